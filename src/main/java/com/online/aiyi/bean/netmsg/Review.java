/*
 * One course review: its text, the reviewer's nickname and small avatar, the rating and the update
 * time. All are held as strings, so the rating must be parsed before any arithmetic.
 */
package com.online.aiyi.bean.netmsg;

public class Review {
    private String content;
    private String nickname;
    private String smallAvatar;
    private String rating;
    private String updatedTime;

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public String getRating() {
        return rating;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }
}
