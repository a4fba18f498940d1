/*
 * Holds one lesson's mediaUri string, which its getter reads and its setter replaces.
 */
package com.online.aiyi.bean.netmsg;

public class AppLesson {
    private String mediaUri;

    public String getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }
}
