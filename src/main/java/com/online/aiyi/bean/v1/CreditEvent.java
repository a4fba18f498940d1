package com.online.aiyi.bean.v1;

/**
 * EventBus event: the user earned value credits for the task named title.
 */
public class CreditEvent {
    private int value;
    private String title;

    public CreditEvent(int value, String title) {
        this.value = value;
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
