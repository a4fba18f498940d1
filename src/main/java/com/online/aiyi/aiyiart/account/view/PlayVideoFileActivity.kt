/*
 * Plays a local video file on a full screen. The path comes from the "key_file_name" extra and is
 * turned into a file URI, which is given to the JzvdStd view and started at once. The lifecycle
 * callbacks forward to JzvdStd's static helpers, so playback pauses and resumes with the activity
 * and is released on destroy. The player handles back presses first.
 */
package com.online.aiyi.aiyiart.account.view

import android.content.pm.ActivityInfo
import android.os.Bundle

import cn.jzvd.JZDataSource
import cn.jzvd.JzvdStd

import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.util.CommUtil

import kotlinx.android.synthetic.main.activity_full_screen_play.*

import java.io.File

class PlayVideoFileActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {

        iv_option_left.setOnClickListener { finish() }
        val videoPath = intent.getStringExtra("key_file_name")
        CommUtil.Log_e(File(videoPath!!).toURI().toString())
        // These orientation settings are static fields of JzvdStd, so they also apply to other
        // players in the process.
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        JzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        (video as JzvdStd).setUp(JZDataSource(File(videoPath).toURI().toString()), 0)
        (video as JzvdStd).startVideo()
    }

    override fun onBackPressed() {
        // backPress returns true when the player took the press itself, and the activity then
        // stays open.
        if (JzvdStd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        JzvdStd.goOnPlayOnResume()
    }

    override fun onPause() {
        JzvdStd.goOnPlayOnPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Players are released before the base class tears down the activity.
        JzvdStd.releaseAllVideos()
        super.onDestroy()
    }

    override fun getContentId(): Int {
        return R.layout.activity_full_screen_play
    }

    override fun initModelObserver() {
    }
}
