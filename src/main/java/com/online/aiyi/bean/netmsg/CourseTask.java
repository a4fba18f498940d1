package com.online.aiyi.bean.netmsg;

import com.online.aiyi.bean.v1.Task;

/**
 * One row of a course catalogue: a "chapter" heading or a "task" carrying its Task. checked and
 * tryLook are view state set by the app.
 */
public class CourseTask {
    private String type;
    private String title;
    private Task task;
    public boolean checked;
    public boolean tryLook;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Task getTask() {
        return task;
    }
}
