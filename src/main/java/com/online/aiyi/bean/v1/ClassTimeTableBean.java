package com.online.aiyi.bean.v1;

import java.io.Serializable;
import java.util.List;

/**
 * One lesson of the double-teacher class timetable with its coursewares. Serializable, because it
 * is handed to the evaluation screen as an Intent extra.
 */
public class ClassTimeTableBean implements Serializable {
    private String id;
    private Long startTime;
    private String courseName;
    private String scheduleStatus;
    private boolean score;
    private String teacherName;
    private List<CoursewaresBean> coursewares;

    public String getId() {
        return id;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public boolean isScore() {
        return score;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public List<CoursewaresBean> getCoursewares() {
        return coursewares;
    }

    /**
     * A file of the lesson: type is "word", "video" or "ppt"; size is in bytes.
     */
    public static class CoursewaresBean implements Serializable {
        private String name;
        private long size;
        private String type;
        private String url;

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
