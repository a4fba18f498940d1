/*
 * Fills two option layouts with an icon, title, description and a string tag, then turns a tap on
 * either layout into a saved stage choice. A tap requests storage read and write permissions
 * first. Only if both are granted is the tapped view's tag written to the SharePreferUtil
 * instance's stage, and the home activity opened with this activity's extras. getStageInfo runs in
 * onStart, so the tags are always set before the user can tap.
 */
package com.online.aiyi.aiyiart.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.bean.netmsg.StudentState
import com.online.aiyi.util.CommUtil
import com.online.aiyi.util.SharePreferUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_stage.*

class StageActivity : BaseActivity() {
    override fun getContentId(): Int {
        return R.layout.activity_stage
    }

    override fun initModelObserver() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        initClickListener()
        // The extra defaults to false, so without it the left option icon stays hidden and offers
        // no way back.
        val from_home = intent.getBooleanExtra("from_home", false)
        iv_option_left.visibility = if (from_home) View.VISIBLE else View.GONE
        UmengAgent("welcome_page")
    }

    private fun initClickListener() {
        iv_option_left.setOnClickListener { view ->
            finish()
        }
        layout_double_teacher.setOnClickListener(itemClick)
        layout_art.setOnClickListener(itemClick)
    }

    // Shared by both layouts: the choice comes only from the clicked view's tag, not from which
    // listener fired.
    private val itemClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // RxPermissions emits a single Boolean that is true only when every requested
            // permission is granted.
            RxPermissions(this@StageActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(granted: Boolean) {
                            if (granted) {
                                val instence = SharePreferUtil.getInstence()
                                // Stores the stage_type that getStageInfo put on this layout, for
                                // example "double_teacher" for layout_double_teacher.
                                instence.stage = v!!.tag as String
                                // The extras passed on include from_home, so the home screen
                                // receives the same launch flags.
                                CommUtil.gotoHomeActivity(this@StageActivity, intent.extras)
                            } else {
                                showToast("请打开权限")
                            }
                        }
                    })
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start, so the images, texts and tags are rebound each time the activity
        // comes back to the foreground.
        getStageInfo()
    }

    private fun getStageInfo() {
        var data : MutableList<StudentState> = mutableListOf()
        data.add(StudentState(R.mipmap.step_db, "专注4-12岁孩子", "艺术素养与创造力开发","double_teacher"))
        data.add(StudentState(R.mipmap.step_art,  "致力为艺考生", "量身定制专业级美术课程","Arts_exam"))
        val iv_icon = layout_double_teacher.findViewById<ImageView>(R.id.iv_icon)
        // Entries are matched to views by position: data[0] fills layout_double_teacher and
        // data[1] fills layout_art. Both lists must keep the same order and length.
        val list_view = listOf(layout_double_teacher, layout_art)
        for (stage in data) {
            val index = data.indexOf(stage)
            Glide.with(mContext).load(stage.resId).into(list_view[index].findViewById<ImageView>(R.id.iv_icon))
            list_view[index].findViewById<TextView>(R.id.tv_title).text=stage.title
            list_view[index].findViewById<TextView>(R.id.tv_description).text=stage.content
            list_view[index].tag=stage.stage_type
        }

    }
}
