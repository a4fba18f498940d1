package com.online.aiyi.bean.netmsg;

/**
 * A learning stage shown on the stage-choice screen: icon, title, description and the stage code
 * stored when it is picked.
 */
public class StudentState {
    private int resId;
    private String title;
    private String content;
    private String stage_type;

    public StudentState(int resId, String title, String content, String stage_type) {
        this.resId = resId;
        this.title = title;
        this.content = content;
        this.stage_type = stage_type;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStage_type() {
        return stage_type;
    }
}
