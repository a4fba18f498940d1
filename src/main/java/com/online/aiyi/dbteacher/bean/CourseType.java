package com.online.aiyi.dbteacher.bean;

/**
 * A micro-course type (a tab of the micro-course lists). Getters and setters because the config
 * is cached through fastjson.
 */
public class CourseType {

    private String id;
    private String courseTypeName;
    /**
     * Whether the tab is the selected one; kept by the screens, not sent.
     */
    public boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }
}
