package com.online.aiyi.bean.v2;

import java.io.Serializable;
import java.util.List;

/**
 * The gallery's categories: first-level titles, each with its second-level children.
 */
public class GallaryTypeBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * Serializable because a category's child list goes into Fragment arguments.
         */
        public static class ChildBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
