package com.online.aiyi.bean.v2;

/**
 * One lesson of a one-to-one (OTO) course schedule.
 */
public class OTOCourseScheduleBean {

    /**
     * The lesson id, which is also the key of its chat room.
     */
    private String id;
    /**
     * Start time in epoch milliseconds.
     */
    private long startTime;
    private String courseName;
    private String courseType;
    private String teacherName;
    private String teacherId;
    private String appointmentName;
    private String appointmentId;
    /**
     * The name of one of the CourseStatus constants.
     */
    private String otoState;

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getAppointmentName() {
        return appointmentName;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getOtoState() {
        return otoState;
    }

    /**
     * The states of a lesson; otoState and the list filters carry their names.
     */
    public enum CourseStatus {
        Starting,
        NoStart,
        SubmitJob,
        UnSubmitJob,
        Cancel,
        Invalid
    }
}
