/*
 * Holds one course thread: its id, title, author nickname and small avatar, content, creation time
 * and postNum. All of these are strings, exposed through getters with no setters, so this class
 * never changes them once they are filled.
 */
package com.online.aiyi.bean.netmsg;

public class CourseThread {
    private String id;
    private String title;
    private String nickname;
    private String content;
    private String createdTime;
    private String postNum;
    private String smallAvatar;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPostNum() {
        return postNum;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }
}
