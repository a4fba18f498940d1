/*
 * Carries a teacher id and a follow flag as one event object, set in the constructor and
 * replaceable through the setters.
 */
package com.online.aiyi.bean.eventBean;

public class FollowTeacherEvent {
    private String teacherId;
    /**
     * Kept as a String rather than a boolean, so readers compare its text.
     */
    private String isFollow;
    public FollowTeacherEvent(String teacherId, String isFollow) {
        this.teacherId = teacherId;
        this.isFollow = isFollow;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
