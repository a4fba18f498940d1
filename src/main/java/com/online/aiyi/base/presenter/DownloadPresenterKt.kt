/*
 * Builds a course DownloadBean from a URL and a cover image URL.
 */
@file:JvmName("DownloadPresenterKt")

package com.online.aiyi.base.presenter

import com.netease.nim.uikit.common.util.string.MD5
import com.online.aiyi.net.download.DownloadBean
import com.online.aiyi.net.download.getDownloadParentFile

import java.io.File

/**
 * 初始化一个下载
 */
fun initDownload(url: String, coverUrl: String): DownloadBean {
    val bean = DownloadBean()
    bean.url = url
    bean.courseCover = coverUrl
    // The path is only the directory, parent/download/course; the file name inside it is set on
    // the next line.
    bean.filePath = File(getDownloadParentFile(), "download").absolutePath + File.separator + "course"
    bean.fileName = MD5.getStringMD5(bean.url)
    return bean
}
