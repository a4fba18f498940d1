package com.online.aiyi.bean.v2;

/**
 * Reply to the upload check: the address of the uploaded file.
 */
public class FileCheckBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
