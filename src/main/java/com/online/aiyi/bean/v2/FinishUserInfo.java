/*
 * Pairs an update type string with an int value; both fields are package-private and value
 * defaults to 0.
 */
package com.online.aiyi.bean.v2;

public class FinishUserInfo {
    String updateType;
    int value;

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
