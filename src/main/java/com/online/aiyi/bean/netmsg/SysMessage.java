/*
 * One row of the system message list: title, subtitle, creation time and noReadNum, all as text.
 * An int type tells the kinds of message apart.
 */
package com.online.aiyi.bean.netmsg;

public class SysMessage {
    private String title;
    private String noReadNum;
    private String createTime;
    private String subTitle;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getNoReadNum() {
        return noReadNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }
}
