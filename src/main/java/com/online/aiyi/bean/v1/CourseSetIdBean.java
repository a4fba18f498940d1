/*
 * Wraps one course set id, kept as a String even where the sample shows a number.
 */
package com.online.aiyi.bean.v1;

public class CourseSetIdBean {

    /**
     * courseSetId : 2
     */

    private String courseSetId;

    public String getCourseSetId() {
        return courseSetId;
    }

    public void setCourseSetId(String courseSetId) {
        this.courseSetId = courseSetId;
    }
}
