/*
 * Opens TPaintingJobActivity for a result with one painting bean, and JvmName gives Java callers
 * the class name TPaintingJobPresenterKt.
 */
@file:JvmName("TPaintingJobPresenterKt")

package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent

import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.activity.TPaintingJobActivity
import com.online.aiyi.util.Constants

import java.io.Serializable

/**
 * The bean goes under key_target_bean, which paramDataFromIntent reads; REQUEST_PAINTING is what
 * TeacherPaintingPresenter.onActivityResult matches.
 */
fun gotoTPaintingJobActivityForResult(context: Activity, data: TeacherPaintingBean?){
    context.startActivityForResult(Intent(context,TPaintingJobActivity::class.java).apply {
        // The cast to Serializable? selects that putExtra overload and lets a null bean through.
        putExtra("key_target_bean",data as Serializable?)
    }, Constants.REQUEST_PAINTING)
}
