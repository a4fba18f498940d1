/*
 * Connects a VipCourseFragment to the views under the root it is given. Each required id is looked
 * up and stored in the fragment's fields. The name, open and renew views forward clicks to
 * onViewClicked through debouncing listeners. unbind clears all nine fields and three listeners,
 * and throws if called again.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VipCourseFragment_ViewBinding implements Unbinder {

    private VipCourseFragment target;

    /**
     * Kept only so that unbind can detach these views' click listeners.
     */
    private View tvVipNameView;

    private View tvOpenVipView;

    private View tvVipRenewView;

    @UiThread
    public VipCourseFragment_ViewBinding(VipCourseFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_vip_name, "field 'mVipNameView' and method 'onViewClicked'");
        target.mVipNameView = Utils.castView(view, R.id.tv_vip_name, "field 'mVipNameView'", TextView.class);
        tvVipNameView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.tv_total_vip, "field 'mTotalCountView'", TextView.class);
        target.mSmart = Utils.findRequiredViewAsType(source, R.id.rcv_vip_course, "field 'mSmart'", SmartRefreshLayout.class);
        target.mVipCourseListView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mVipCourseListView'", RecyclerView.class);
        target.mVipParentView = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mVipParentView'", LinearLayout.class);
        target.mVipDeadLine = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.tv_vip_deadline, "field 'mVipDeadLine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'mOpenVipView' and method 'onViewClicked'");
        target.mOpenVipView = Utils.castView(view, R.id.tv_open_vip, "field 'mOpenVipView'", TextView.class);
        tvOpenVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNoVipParentView = Utils.findRequiredViewAsType(source, R.id.ll_no_vip, "field 'mNoVipParentView'", LinearLayout.class);
        target.mVipInfoParent = Utils.findRequiredViewAsType(source, R.id.ll_vip_info_parent, "field 'mVipInfoParent'", LinearLayout.class);
        // The renew view has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tv_vip_renew, "method 'onViewClicked'");
        tvVipRenewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCourseFragment target = this.target;
        // target is cleared first, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVipNameView = null;
        target.mTotalCountView = null;
        target.mSmart = null;
        target.mVipCourseListView = null;
        target.mVipParentView = null;
        target.mVipDeadLine = null;
        target.mOpenVipView = null;
        target.mNoVipParentView = null;
        target.mVipInfoParent = null;

        // Detaching the listeners drops the fragment reference that each anonymous listener holds.
        tvVipNameView.setOnClickListener(null);
        tvVipNameView = null;
        tvOpenVipView.setOnClickListener(null);
        tvOpenVipView = null;
        tvVipRenewView.setOnClickListener(null);
        tvVipRenewView = null;
    }
}
