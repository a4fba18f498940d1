/*
 * Hosts three OTOLessonFragment pages in a ViewPager linked to a tab layout, labelled all, already
 * attended and not yet attended. Each fragment gets its own copy of the activity's intent extras
 * plus a course_type string naming its subset. A share dialog is shown on resume when an app-wide
 * flag is set, and again whenever an EventCourse arrives on the main thread.
 */
package com.online.aiyi.dbteacher.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View

import com.netease.nim.chatroom.lib.aiyi.bean.eventBean.EventCourse
import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.adapter.VPAdapter
import com.online.aiyi.dbteacher.fragment.OTOLessonFragment
import com.online.aiyi.widgets.OTOShareDialog
import kotlinx.android.synthetic.main.activity_oto_lesson.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OTOLessonActivity : BaseActivity(), View.OnClickListener {

    private var all = OTOLessonFragment()

    private var unFinish = OTOLessonFragment()

    private var finish = OTOLessonFragment()

    private var adapter: VPAdapter? = null

    var shareDialog=OTOShareDialog()

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener(this)

        adapter = VPAdapter(supportFragmentManager)
        // Insertion order sets tab order: all, then finish, then unFinish, which differs from the
        // field order.
        adapter!!.addFragment(all, "全部")
        adapter!!.addFragment(finish, "已上课")
        adapter!!.addFragment(unFinish, "未上课")
        vp_oto.adapter = adapter
        vp_oto.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout.tabLayout))
        tab_layout.setupWithViewPager(vp_oto)
        // With the limit equal to the page count (3), every fragment stays alive while tabs are
        // switched.
        vp_oto.offscreenPageLimit = adapter!!.list.size

    }


    override fun getContentId(): Int {
        return R.layout.activity_oto_lesson
    }

    override fun initModelObserver() {
        val extras = intent.extras
        if (extras != null) {

            // Copying extras per fragment lets each one carry a different course_type without
            // overwriting the others; with no extras, the fragments get no arguments.
            val bundle = Bundle(extras)
            bundle.putString("course_type", "all")
            all.arguments = bundle
            val bundle1 = Bundle(extras)
            bundle1.putString("course_type", "unfinished")
            unFinish.arguments = bundle1

            val bundle2 = Bundle(extras)
            bundle2.putString("course_type", "finish")
            finish.arguments = bundle2
        }
    }


    override fun onClick(v: View?) {
        if (v == iv_back) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        if(MyApp.getMyApp().isShowOTOShare){
            // The flag is cleared before showing, so one set flag produces one dialog.
            MyApp.getMyApp().setOtoShare(false)
            shareDialog.show(supportFragmentManager,"")


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOTOCourseFinish(event:EventCourse){


    shareDialog.show(supportFragmentManager,"")

    }

}
