/*
 * Launches DetailReviewActivity for a result, passing the painting under the key that
 * DetailReviewPresenter reads.
 */
@file:JvmName("DetailReviewPresenterKt")

package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent

import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.activity.DetailReviewActivity

/**
 * A null data puts a null extra, which the presenter's non-null cast then rejects.
 */
fun gotoDetailReviewActivityForResult(context: Activity, data: TeacherPaintingBean?, requestCode: Int) {
    val intent = Intent(context, DetailReviewActivity::class.java)
    intent.putExtra("key_target_bean", data)
    context.startActivityForResult(intent, requestCode)
}
