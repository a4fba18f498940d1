package com.netease.nim.chatroom.lib.aiyi.bean;

/**
 * One finished upload reported back to the server: the token id and the object key it was
 * uploaded to. Sent as JSON (fastjson), which reads it through the getters.
 */
public class OssPutResultBean {

    private String id;
    private String filepath;

    public OssPutResultBean(String id, String filepath) {
        this.id = id;
        this.filepath = filepath;
    }

    public String getId() {
        return id;
    }

    public String getFilepath() {
        return filepath;
    }
}
