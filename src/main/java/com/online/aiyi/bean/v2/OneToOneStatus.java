package com.online.aiyi.bean.v2;

/**
 * Whether the user takes part in one-to-one lessons.
 */
public class OneToOneStatus {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
