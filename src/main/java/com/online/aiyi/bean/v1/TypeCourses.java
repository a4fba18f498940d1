package com.online.aiyi.bean.v1;

import java.util.List;

/**
 * One course group of the home page. pageSize, cPage and startIndex are view state the home view
 * model keeps while it rotates the group three courses at a time.
 */
public class TypeCourses {
    private String title;
    private String type;
    private List<Course> data;
    public int pageSize;
    public int cPage;
    public int startIndex;

    public String getTitle() {
        return title;
    }

    /**
     * The group's course type ("0" flash, "1" excellent, "2" newest), as MoreCourseActivity takes
     * it.
     */
    public String getType() {
        return type;
    }

    public List<Course> getData() {
        return data;
    }
}
