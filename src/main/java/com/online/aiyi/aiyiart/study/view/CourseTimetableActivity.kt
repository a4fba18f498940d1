/*
 * Hosts a back button and a three-tab pager of timetable fragments for all, finished and
 * unfinished courses. initView builds the pager and links it with the custom tab layout.
 * initModelObserver gives each fragment a course_type argument that selects which courses it
 * shows. Activity results are forwarded to all three fragments.
 */
package com.online.aiyi.aiyiart.study.view

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView

import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.adapter.VPAdapter
import com.online.aiyi.widgets.CustomTabLayout

class CourseTimetableActivity : BaseActivity(), View.OnClickListener {

    private var adapter: VPAdapter? = null
    /**
     * The fragments are created with the activity, so both setup methods and onActivityResult work
     * on the same three instances.
     */
    private var all =   CourseTimetableFragment() // 全部
    private var unFinish = CourseTimetableFragment()  // 未上课
    private var finish: CourseTimetableFragment = CourseTimetableFragment() //已上课
    override fun getContentId() = R.layout.activity_course_timetable
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        adapter = VPAdapter(supportFragmentManager)
        if (adapter != null) {
            adapter!!.addFragment(all, "全部")
            // Tabs appear in the order they are added, so the finished tab comes second even
            // though its field is declared last.
            adapter!!.addFragment(finish, "已上课")
            adapter!!.addFragment(unFinish, "未上课")
        }
        findViewById<ViewPager>(R.id.vp_oto).adapter = adapter
        // Forwards pager page changes to the inner tab layout, so swiping moves the selected tab.
        findViewById<ViewPager>(R.id.vp_oto).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<CustomTabLayout>(R.id.tab_layout).tabLayout))
        findViewById<CustomTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.vp_oto))
        // A limit equal to the page count (3) keeps every tab's fragment alive while it is
        // off-screen, so each one keeps its state.
        findViewById<ViewPager>(R.id.vp_oto).offscreenPageLimit = adapter!!.list.size
    }

    override fun initModelObserver() {
        val args = Bundle()
        // Each bundle is a copy of the empty args, so the three fragments get separate bundles
        // that differ only in course_type.
        val b_all = Bundle(args)
        b_all.putString("course_type", "all")
        all.arguments = b_all
        val b_unFinish = Bundle(args)
        b_unFinish.putString("course_type", "unfinished")
        unFinish.arguments = b_unFinish
        val b_Finished = Bundle(args)
        b_Finished.putString("course_type", "finish")
        finish.arguments = b_Finished

    }

    override fun onClick(v: View?) {
        when (v)
        {
            findViewById<ImageView>(R.id.iv_back) -> finish()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment receives every result, so each one must check requestCode itself to
        // ignore results meant for another.
        all.onActivityResult(requestCode,resultCode,data)
        finish.onActivityResult(requestCode,resultCode,data)
        unFinish.onActivityResult(requestCode,resultCode,data)
    }
}
