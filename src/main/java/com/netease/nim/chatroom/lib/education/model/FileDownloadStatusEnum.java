package com.netease.nim.chatroom.lib.education.model;

/**
 * Download state of a shared document's pages.
 */
public enum FileDownloadStatusEnum {
    NotDownload
}
