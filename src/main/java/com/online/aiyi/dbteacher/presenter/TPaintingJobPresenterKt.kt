@file:JvmName("TPaintingJobPresenterKt")

package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent

import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.activity.TPaintingJobActivity

import java.io.Serializable

/**
 * The bean goes under key_target_bean, which paramDataFromIntent reads; code 105 is what
 * TeacherPaintingPresenter.onActivityResult matches.
 */
fun gotoTPaintingJobActivityForResult(context: Activity, data: TeacherPaintingBean?){
    context.startActivityForResult(Intent(context,TPaintingJobActivity::class.java).apply {
        putExtra("key_target_bean",data as Serializable?)
    }, 105)
}
