/*
 * Shows a header card for the current user, reading the login state from MyApp. The card is
 * rebuilt when inflation finishes and again each time the window becomes visible, so it reflects
 * logins or VIP changes made elsewhere. A logged-out user sees a login prompt with a default
 * avatar and can tap the card to open the login screen. A logged-in user sees their nickname,
 * avatar and one mark per VIP entry.
 */
package com.online.aiyi.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.view.FastLoginActivity
import com.online.aiyi.bean.v1.UserBean

class VipUserInfoView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  init {
    // Tapping opens the login screen only when nobody is logged in; for a logged-in user the tap
    // does nothing.
    findViewById<VipUserInfoView>(R.id.user_info_card)!!.setOnClickListener {
      if (!MyApp.getMyApp().isLogIn) {
        context.startActivity(Intent(context, FastLoginActivity::class.java))
      }
    }
  }
  override fun onFinishInflate() {
    super.onFinishInflate()
    val userInfo = MyApp.getMyApp()
        .userInfo
    initData(userInfo)
  }
  /**
   * Refreshing here picks up changes such as a login that finished in another activity before this
   * window came back into view.
   */
  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    if (View.VISIBLE == visibility) {
      val userInfo = MyApp.getMyApp()
          .userInfo
      initData(userInfo)
    }
  }
  private fun initData(userInfo: UserBean?) {
    // A null user is treated as logged out.
    if (userInfo == null) {//没登陆
      findViewById<RelativeLayout>(R.id.ll_login_parent)!!.visibility = View.GONE
      findViewById<LinearLayout>(R.id.ll_login_or_register)!!.visibility = View.VISIBLE
      Glide.with(this)
          .load(R.mipmap.evaluation_list_usericon)
          .apply(RequestOptions.circleCropTransform())
          .into(findViewById<ImageView>(R.id.iv_user_head)!!)
    } else {//登陆后
      findViewById<RelativeLayout>(R.id.ll_login_parent)!!.visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.ll_login_or_register)!!.visibility = View.GONE
      findViewById<TextView>(R.id.tv_user_name)!!.text = userInfo.nickname
      Glide.with(this)
          .load(userInfo.mediumAvatar)
          .apply(RequestOptions.circleCropTransform()
              .error(R.mipmap.evaluation_list_usericon))
          .into(findViewById<ImageView>(R.id.iv_user_head)!!)
      val vipList = userInfo.vipList
      // Clearing the row first stops marks from piling up, since initData runs on every visibility
      // change.
      findViewById<LinearLayout>(R.id.ll_mark_parent)!!.removeAllViews()
      if (vipList == null || vipList.size == 0) {
        // Passing the parent with attachToRoot false gives the mark the row's layout params
        // without adding it, so it is added once by the explicit addView.
        val markView =
            LayoutInflater.from(findViewById<LinearLayout>(R.id.ll_mark_parent)!!.context).inflate(R.layout.item_accout_mark, findViewById<LinearLayout>(R.id.ll_mark_parent), false) as TextView
        markView.text = "当前未开通艾艺会员"
        // -1 is the colour int 0xFFFFFFFF, which is opaque white.
        markView.setTextColor(-1)
        findViewById<LinearLayout>(R.id.ll_mark_parent)!!.addView(markView)
      } else {
        vipList.forEach {
          val markView =
              LayoutInflater.from(findViewById<LinearLayout>(R.id.ll_mark_parent)!!.context).inflate(R.layout.item_accout_mark, findViewById<LinearLayout>(R.id.ll_mark_parent), false) as TextView
          markView.setBackgroundResource(R.mipmap.btn_vip_center_mark)
          markView.text = it.name
          markView.setTextColor(findViewById<LinearLayout>(R.id.ll_mark_parent)!!.resources.getColor(R.color.rv_text_title))
          findViewById<LinearLayout>(R.id.ll_mark_parent)!!.addView(markView)
        }
      }
    }
  }
}
