package com.online.aiyi.bean.v1;

import java.util.List;

/**
 * A page of courses; total, start and limit come as text.
 */
public class CourseList {
    private List<Course> data;
    private String total;
    private String start;
    private String limit;

    public List<Course> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    public String getStart() {
        return start;
    }

    public String getLimit() {
        return limit;
    }
}
