package com.online.aiyi.bean.v1;

/**
 * One coin record: type "inflow" or "outflow", action "purchase", "recharge" or "refund", and the
 * time in milliseconds as text.
 */
public class RecordBean {
    private String type;
    private String amount;
    private String action;
    private String title;
    private String created_time;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_time() {
        return created_time;
    }
}
