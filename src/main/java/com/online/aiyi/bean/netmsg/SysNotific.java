/*
 * One system notice: its content and its creation time, both as strings.
 */
package com.online.aiyi.bean.netmsg;

public class SysNotific {
    private String content;
    private String createdTime;

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
