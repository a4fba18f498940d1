package com.netease.nim.chatroom.lib.aiyi.bean;

/**
 * The address of one uploaded picture, as the server answers a reported upload.
 */
public class OssSTSResult {

    private String url;

    public String getUrl() {
        return url;
    }
}
