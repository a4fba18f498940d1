package com.online.aiyi.bean.v1;

import java.util.List;

/**
 * The questions of a lesson evaluation, each with its options; selected is the user's choice.
 */
public class CourseEvaluteQsBean {
    private List<QuestionListBean> questionList;

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public static class QuestionListBean {
        private String id;
        private String qstName;
        private List<OptionBean> option;

        /**
         * The question's id, sent back as courseScheduleEvaluateQstId with the chosen score.
         */
        public String getId() {
            return id;
        }

        public String getQstName() {
            return qstName;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public static class OptionBean {
            private String optName;
            private String score;
            private boolean selected;

            /**
             * The score this option gives the question when it is chosen.
             */
            public String getScore() {
                return score;
            }

            public String getOptName() {
                return optName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
