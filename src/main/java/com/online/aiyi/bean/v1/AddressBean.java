package com.online.aiyi.bean.v1;

import java.util.List;

/**
 * A province with its cities and their areas; an area carries the city code sent with the
 * profile.
 */
public class AddressBean {
    private String name;
    private List<ChildrenBeanX> children;

    public String getName() {
        return name;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public static class ChildrenBeanX {
        private String name;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
