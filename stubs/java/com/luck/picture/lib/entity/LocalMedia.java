// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one picked or taken picture.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String cutPath;
    private boolean isCut;

    public LocalMedia() {
    }

    /** Absolute file path of the picture. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Path of the cropped copy; null unless isCut(). */
    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        return isCut;
    }
}
