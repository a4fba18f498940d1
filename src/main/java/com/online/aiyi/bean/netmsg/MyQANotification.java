/*
 * A notification about a question-and-answer thread. ContentBean names the thread, its course and
 * the thread author's nickname, ThreadBean gives the thread's id and content, and createdTime
 * dates the notice. Both nested classes are static and expose getters only.
 */
package com.online.aiyi.bean.netmsg;

public class MyQANotification {
    private ContentBean content;
    private String createdTime;
    private ThreadBean thread;

    public ContentBean getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public ThreadBean getThread() {
        return thread;
    }

    /**
     * Holds the text shown in the notice, kept apart from the thread's own id and body in
     * ThreadBean.
     */
    public static class ContentBean {
        private String threadTitle;
        private String courseTitle;
        private String threadUserNickname;

        public String getThreadTitle() {
            return threadTitle;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getThreadUserNickname() {
            return threadUserNickname;
        }
    }

    public static class ThreadBean {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
