package com.online.aiyi.bean.v2;

import com.online.aiyi.bean.v1.ClassTimeTableBean;

/**
 * One lesson of the class timetable, looked up by id: status false means it failed, with the
 * reason in msg.
 */
public class TimeTableBean {

    private boolean status;
    private ClassTimeTableBean result;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public ClassTimeTableBean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
