/*
 * Builds a tabbed pager with one MyPaintFragment per works type. initView attaches an empty
 * adapter and asks the presenter for the types. swapWorksType then adds the pages and links the
 * tabs. The presenter is nullable and is created in initModelObserver, and every !! use needs that
 * call to have run first.
 */
package com.online.aiyi.dbteacher.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View
import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.adapter.VPAdapter
import com.online.aiyi.dbteacher.bean.WorksTypeBean
import com.online.aiyi.dbteacher.contract.MyPaintContract
import com.online.aiyi.dbteacher.fragment.MyPaintFragment
import com.online.aiyi.dbteacher.presenter.MyPaintParentPresenter
import kotlinx.android.synthetic.main.activity_my_paint.*

/**
 * 我的作品
 */
class MyPaintActivity : BaseActivity(), View.OnClickListener, MyPaintContract.MyPaintParentView {

    private var adapter: VPAdapter? = null
    private var presenter: MyPaintParentPresenter? = null
    override fun initModelObserver() {
        presenter = MyPaintParentPresenter(this)
    }

    override fun getContentId(): Int {
        return R.layout.activity_my_paint
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener(this)

        adapter = VPAdapter(supportFragmentManager)
        vp_oto.adapter = adapter
        // Swiping pages moves the tab indicator; the tabs are linked back to the pager only after
        // the types arrive.
        vp_oto.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout.tabLayout))
        presenter!!.getWorksType()
    }

    override fun swapWorksType(content: List<WorksTypeBean>) {
        for (bean in content) {
            val fragment = MyPaintFragment()
            val bundle = Bundle()
            // The fragment receives the type's int key under "target_type", and the type's name
            // becomes its tab title.
            bundle.putInt("target_type", bean.key)
            fragment.arguments = bundle
            adapter!!.addFragment(fragment, bean.name)
        }
        adapter!!.notifyDataSetChanged()
        // A limit of size minus one keeps every page alive; with 4 types the limit is 3.
        vp_oto.offscreenPageLimit = content.size - 1
        tab_layout.setupWithViewPager(vp_oto)
        // The first tab is selected explicitly, and the safe call skips this when no types came
        // back.
        tab_layout.tabLayout.getTabAt(0)?.select()
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_back -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter!!.onDetach()
    }

}
