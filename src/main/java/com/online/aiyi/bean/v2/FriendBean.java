package com.online.aiyi.bean.v2;

public class FriendBean {

    private String uid;
    private String smallAvatar;
    private String nickName;
    /**
     * Milliseconds, compared with the list's sysDate.
     */
    private long lastAccessTime;
    /**
     * Set by the list when the friend has been away long enough to be recalled; not sent.
     */
    public boolean canCallBack;

    public String getUid() {
        return uid;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public String getNickName() {
        return nickName;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }
}
