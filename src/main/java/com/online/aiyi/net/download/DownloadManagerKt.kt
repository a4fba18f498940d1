/*
 * Builds a download's file path and returns the app's external cache directory, under which
 * downloads are stored.
 */
@file:JvmName("DownloadManagerKt")

package com.online.aiyi.net.download

import com.online.aiyi.MyApp

import java.io.File

fun DownloadBean.getDownloadPath() = filePath + File.separator + fileName

fun getDownloadParentFile() = MyApp.getMyApp().applicationContext.externalCacheDir!!
