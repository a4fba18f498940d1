/*
 * Holds the evaluation of one homework job: a job level, a multiple-evaluate value and a list of
 * entries, each with a remark, a score, x and y values and a type. ListBean is a static nested
 * class that is also Serializable, so its entries serialize along with the outer object.
 */
package com.online.aiyi.bean.v2;

import java.io.Serializable;
import java.util.List;

public class JobDetailBean implements Serializable {
    /**
     * multipleEvaluate : 1
     * list : [{"specialEvaluate":"这里是粉色部分","specialScore":"2","specialY":"0.16","specialX":"0.15","specialType":"1"},{"specialEvaluate":"蓝色部分的评价","specialScore":"3","specialY":"0.26","specialX":"0.35","specialType":"2"},{"specialEvaluate":"绿色详细评价","specialScore":"4","specialY":"0.36","specialX":"0.55","specialType":"3"},{"specialEvaluate":"紫色详细评价","specialScore":"5","specialY":"0.14","specialX":"0.85","specialType":"4"}]
     * jobLevel : 1
     */

    private String jobLevel;
    private String multipleEvaluate;
    /**
     * Null until set; setList keeps the caller's list reference rather than a copy.
     */
    private List<ListBean> list;

    public String getJobLevel() {
        return jobLevel;
    }

    public void setJobLevel(String jobLevel) {
        this.jobLevel = jobLevel;
    }

    public String getMultipleEvaluate() {
        return multipleEvaluate;
    }

    public void setMultipleEvaluate(String multipleEvaluate) {
        this.multipleEvaluate = multipleEvaluate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be created without an outer JobDetailBean instance.
     */
    public static class ListBean implements Serializable {
        /**
         * specialEvaluate : 这里是粉色部分
         * specialScore : 2
         * specialY : 0.16
         * specialX : 0.15
         * specialType : 1
         */

        private String specialEvaluate;
        /**
         * Kept as text; the sample scores run from 2 to 5, one per entry.
         */
        private String specialScore;
        /**
         * Sample values such as 0.16 and 0.15 lie between 0 and 1 but arrive as text, so callers
         * parse specialX and specialY before using them as numbers.
         */
        private String specialY;
        private String specialX;
        /**
         * Differs per entry in the sample, 1 through 4, and is compared as text.
         */
        private String specialType;
        /**
         * jobName and studentJobId do not appear in the sample and stay null until set.
         */
        private String jobName;
        private String studentJobId;

        public String getStudentJobId() {
            return studentJobId;
        }

        public void setStudentJobId(String studentJobId) {
            this.studentJobId = studentJobId;
        }

        public String getSpecialType() {
            return specialType;
        }

        public void setSpecialType(String specialType) {
            this.specialType = specialType;
        }

        public String getSpecialEvaluate() {
            return specialEvaluate;
        }

        public void setSpecialEvaluate(String specialEvaluate) {
            this.specialEvaluate = specialEvaluate;
        }

        public String getSpecialScore() {
            return specialScore;
        }

        public void setSpecialScore(String specialScore) {
            this.specialScore = specialScore;
        }

        public String getSpecialX() {
            return specialX;
        }

        public void setSpecialX(String specialX) {
            this.specialX = specialX;
        }

        public String getSpecialY() {
            return specialY;
        }

        public void setSpecialY(String specialY) {
            this.specialY = specialY;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }
    }
}
