package com.netease.nim.chatroom.lib.im.util.storage;

/**
 * Kinds of files the module writes, each in its own directory.
 */
public enum StorageType {
    TYPE_FILE("file");

    private final String path;

    StorageType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
