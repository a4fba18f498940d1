package com.online.aiyi.aiyiart.account.view

import android.content.Context
import android.content.Intent
import com.online.aiyi.util.Constants

/**
 * Plays a downloaded video file full screen in PlayVideoFileActivity.
 */
fun Context.startFullScreenPlayActivity(path: String) {
    val intent = Intent(this, PlayVideoFileActivity::class.java)
    intent.putExtra(Constants.KEY_FILE_NAME, path)
    startActivity(intent)
}
