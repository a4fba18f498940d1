/*
 * Opens TPaintingDetailActivity with the given bean under key_target_bean, the extra that
 * TPaintingDetailPresenter.paramDataFromIntent reads back.
 */
@file:JvmName("TPaintingDetailPresenterKt")

package com.online.aiyi.dbteacher.presenter

import android.content.Context
import android.content.Intent
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.activity.TPaintingDetailActivity

/**
 * 向TPaintingDetailActivity跳转的公用方法
 */
fun gotoTPaintingDetailActivity(context: Context, data: TeacherPaintingBean?) {
    var intent = Intent(context, TPaintingDetailActivity::class.java)
    intent.putExtra("key_target_bean", data)
    context.startActivity(intent)
}
