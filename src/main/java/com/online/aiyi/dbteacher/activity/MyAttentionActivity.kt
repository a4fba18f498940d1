/*
 * Fills fl_content with an AttentionFragment and hands it a "target_type" string read from the
 * launching intent; the back button closes the screen.
 */
package com.online.aiyi.dbteacher.activity

import android.os.Bundle
import android.view.View
import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.dbteacher.fragment.AttentionFragment
import kotlinx.android.synthetic.main.activity_my_attention.*

/**
 * 我的关注
 */
class MyAttentionActivity: BaseActivity(),View.OnClickListener {

    override fun initModelObserver() {

    }

    override fun getContentId(): Int {
        return R.layout.activity_my_attention
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener(this)
        val bundle = Bundle()
        val fragment = AttentionFragment()

        // The "DoubleTeacher" default is used only when intent is null. If the intent lacks the
        // extra, getStringExtra gives null and null is stored.
        if (intent != null)
            bundle.putString("target_type",intent.getStringExtra("target_type"))
        else
            bundle.putString("target_type", "DoubleTeacher")
        fragment.arguments = bundle
        // replace swaps out any fragment already in fl_content rather than stacking a new one on
        // it.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content,fragment).commit()
    }

    override fun onClick(v: View?) {
        when(v){
            iv_back -> finish()
        }
    }
}
