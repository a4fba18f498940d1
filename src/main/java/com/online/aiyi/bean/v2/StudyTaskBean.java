package com.online.aiyi.bean.v2;

/**
 * One study-task notice: its text, whether it was read, and the course it points at
 * (courseType "RecordCourse" for a recorded course, otherwise a live course).
 */
public class StudyTaskBean {

    private String id;
    private String content;
    private boolean read;
    private String courseType;
    private String courseId;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCourseId() {
        return courseId;
    }
}
