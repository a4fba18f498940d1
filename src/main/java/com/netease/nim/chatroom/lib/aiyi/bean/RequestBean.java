package com.netease.nim.chatroom.lib.aiyi.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A cached reply, stored with LitePal: the request url it answers, the JSON of its result and when
 * it was written (epoch milliseconds as text). id is the row id LitePal assigns on save.
 */
public class RequestBean extends LitePalSupport {

    private long id;
    private String url;
    private String resultJson;
    private String creatTime;

    public long getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
}
