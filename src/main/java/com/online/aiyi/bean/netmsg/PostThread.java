/*
 * One post of a thread with its content, author nickname and small avatar. createdTime is a long
 * here, unlike the text times in CourseThread and Review.
 */
package com.online.aiyi.bean.netmsg;

public class PostThread {
    private String content;
    private String smallAvatar;
    private String nickname;
    private long createdTime;

    public String getContent() {
        return content;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
