/*
 * A course's catalogue rows as CourseTask entries, alongside a list of Course entries that comes
 * with them.
 */
package com.online.aiyi.bean.netmsg;

import com.online.aiyi.bean.v1.Course;

import java.util.List;

public class TaskData {
    private List<CourseTask> task;
    private List<Course> course;

    public List<CourseTask> getTask() {
        return task;
    }

    public List<Course> getCourse() {
        return course;
    }
}
