package com.netease.nim.chatroom.lib.aiyi.bean;

/**
 * A local picture to upload: the storage (bucket folder) name to ask a token for, and its file
 * path. Sent to the server as JSON (fastjson, through the getters).
 */
public class OssImgBean {

    private String storageName;
    private String path;

    public OssImgBean(String storageName, String path) {
        this.storageName = storageName;
        this.path = path;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getPath() {
        return path;
    }
}
