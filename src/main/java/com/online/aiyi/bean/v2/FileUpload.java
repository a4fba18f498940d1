package com.online.aiyi.bean.v2;

/**
 * Reply to the avatar upload: the id under which the server keeps the file.
 */
public class FileUpload {

    private String id;

    public String getId() {
        return id;
    }
}
