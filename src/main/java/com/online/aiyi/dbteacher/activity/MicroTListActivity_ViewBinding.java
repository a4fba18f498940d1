/*
 * Binds the views that MicroTListActivity needs (title text, refresh layout, list) into its fields
 * and sends clicks on the left option icon to its onClick. unbind reverses this by nulling those
 * fields and detaching the listener. It can run only once per binding.
 */
package com.online.aiyi.dbteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MicroTListActivity_ViewBinding implements Unbinder {
    private MicroTListActivity target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was attached to.
     */
    private View view2131296933;

    @UiThread
    public MicroTListActivity_ViewBinding(MicroTListActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MicroTListActivity_ViewBinding(final MicroTListActivity target, View source) {
        this.target = target;

        View view;
        target.mtitle = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'mtitle'", TextView.class);
        target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onClick'");
        view2131296933 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so rapid taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MicroTListActivity target = this.target;
        // A second unbind call fails here, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtitle = null;
        target.mSmart = null;
        target.mRv = null;

        // Removing the listener drops the anonymous class's hold on target, which would otherwise
        // keep the finished activity reachable from the view.
        view2131296933.setOnClickListener(null);
        view2131296933 = null;
    }
}
