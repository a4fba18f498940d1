/*
 * Binds TicketListFragment's views. The constructor looks up the RecyclerView and the
 * SmartRefreshLayout inside the given root view and assigns them to the fragment's fields, failing
 * if either is missing or has the wrong type. unbind clears both fields again.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.aiyilearning.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TicketListFragment_ViewBinding implements Unbinder {
    private TicketListFragment target;

    @UiThread
    public TicketListFragment_ViewBinding(TicketListFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRv'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TicketListFragment target = this.target;
        // unbind works once only; target is cleared afterwards, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.smartRefreshLayout = null;
    }
}
