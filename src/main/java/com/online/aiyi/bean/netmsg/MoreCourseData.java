/*
 * A page of Course entries with its total as text, which is ListData's shape fixed to Course.
 */
package com.online.aiyi.bean.netmsg;

import com.online.aiyi.bean.v1.Course;

import java.util.List;

public class MoreCourseData {
    private List<Course> data;
    private String total;

    public List<Course> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }
}
