package com.online.aiyi.bean.eventBean;

/**
 * Sticky EventBus event: the logged-in user changed (logged in, logged out or bought a VIP), so
 * screens showing user-dependent data reload.
 */
public class UserChangeEvent {
    public static final int LOGIN = 1;
    public static final int LOGOUT = 2;
    public static final int BUY_VIP = 3;

    private int type;

    public UserChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
