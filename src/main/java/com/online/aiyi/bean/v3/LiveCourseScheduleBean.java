package com.online.aiyi.bean.v3;

/**
 * The user's role in a live course; result "Assistant" marks the class assistant.
 */
public class LiveCourseScheduleBean {

    private String result;

    public String getResult() {
        return result;
    }
}
