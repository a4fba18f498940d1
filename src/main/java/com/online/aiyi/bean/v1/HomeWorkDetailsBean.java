/*
 * Nests the homework reply as result, then ResultBean, which holds the submission and grading
 * flags, the demand with its images, the submitted material's url and the message list. Every
 * level is read through getters only. specialRating reuses JobDetailBean.ListBean rather than a
 * type of its own.
 */
package com.online.aiyi.bean.v1;

import com.online.aiyi.bean.v2.JobDetailBean;

import java.util.List;

/**
 * The homework of a course for the user: the demand (text and images), the submitted work, its
 * grading (level, comment, rating points) and the messages between student and teacher.
 */
public class HomeWorkDetailsBean {
    /**
     * Everything sits under result, so when result is null no field below it can be read.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        /**
         * submit and evaluate are primitive booleans, so a missing value reads false.
         */
        private boolean submit;
        private boolean evaluate;
        private String accid;
        /**
         * jobLevel and multipleEvaluate are text: the level and the comment of the grading.
         */
        private String jobLevel;
        private String multipleEvaluate;
        /**
         * The rating points reuse JobDetailBean.ListBean, so this list and the job detail screen
         * share that type.
         */
        private List<JobDetailBean.ListBean> specialRating;
        private JobMaterialBean jobMaterial;
        private JobDemandModelBean jobDemandModel;
        private List<LeaveWordBean> leaveWord;

        public String getId() {
            return id;
        }

        public boolean isSubmit() {
            return submit;
        }

        public boolean isEvaluate() {
            return evaluate;
        }

        public String getAccid() {
            return accid;
        }

        public String getJobLevel() {
            return jobLevel;
        }

        public String getMultipleEvaluate() {
            return multipleEvaluate;
        }

        public List<JobDetailBean.ListBean> getSpecialRating() {
            return specialRating;
        }

        public JobMaterialBean getJobMaterial() {
            return jobMaterial;
        }

        public JobDemandModelBean getJobDemandModel() {
            return jobDemandModel;
        }

        public List<LeaveWordBean> getLeaveWord() {
            return leaveWord;
        }

        /**
         * The submitted work is a single url.
         */
        public static class JobMaterialBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class JobDemandModelBean {
            private String content;
            private List<ImgBean> img;

            public String getContent() {
                return content;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            /**
             * Demand images, held as a list. This ImgBean is a different class from
             * LeaveWordBean.ImgBean, though both hold only a url.
             */
            public static class ImgBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * A message of the homework thread; role is "Student" for the user's own messages.
         */
        public static class LeaveWordBean {
            private String role;
            private String content;
            /**
             * A message carries at most one image, unlike the demand's list of images.
             */
            private ImgBean img;

            public String getRole() {
                return role;
            }

            public String getContent() {
                return content;
            }

            public ImgBean getImg() {
                return img;
            }

            public static class ImgBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
