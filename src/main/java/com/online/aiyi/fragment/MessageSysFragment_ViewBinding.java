/*
 * Binds MessageSysFragment's pull-to-refresh list, found under R.id.menu_rv, into its mPTR field.
 * unbind clears that field and can be called only once.
 */
package com.online.aiyi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.R;

public class MessageSysFragment_ViewBinding implements Unbinder {
    private MessageSysFragment target;


    @UiThread
    public MessageSysFragment_ViewBinding(MessageSysFragment target, View source) {
        this.target = target;
        // If no PullToRefreshRecyclerView exists under menu_rv, ButterKnife fails here and names
        // mPTR in the error.
        target.mPTR = Utils.findRequiredViewAsType(source, R.id.menu_rv, "field 'mPTR'", PullToRefreshRecyclerView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        MessageSysFragment mt=target;
        if(mt==null)throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the field, so a repeated unbind throws at the guard instead of
        // clearing twice.
        target=null;
        mt.mPTR=null;
    }
}
