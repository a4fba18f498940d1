/*
 * Holds the double-teacher student the server returns; it is read-only, because Gson fills its
 * private fields directly.
 */
package com.online.aiyi.bean.v2;

/**
 * The double-teacher student bound to the account.
 */
public class DTStudentInfo {

    /**
     * There are no setters, so these values change only by parsing a new reply.
     */
    private String studentName;
    private String studentCode;
    private String schoolName;
    private String sessionName;
    private String className;

    public String getStudentName() {
        return studentName;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getClassName() {
        return className;
    }
}
