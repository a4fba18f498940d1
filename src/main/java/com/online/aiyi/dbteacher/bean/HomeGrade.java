package com.online.aiyi.dbteacher.bean;

/**
 * A grade of the double-teacher home page (MicroCourse.grade, the home and config grade lists).
 * check is view state: the grade currently picked on the home page.
 */
public class HomeGrade {
    private String id;
    private String gradeName;
    public boolean check;

    /**
     * Sent as gradeId when the grade's micro courses are requested.
     */
    public String getId() {
        return id;
    }

    public String getGradeName() {
        return gradeName;
    }
}
