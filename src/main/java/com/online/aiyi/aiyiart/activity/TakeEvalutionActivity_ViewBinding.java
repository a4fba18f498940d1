/*
 * Binds TakeEvalutionActivity's view fields to views found by id under a root view, and routes
 * clicks on next_tv and left_btn to the activity's onClick. Every lookup is required, so
 * construction throws if the layout lacks any of the ids. unbind nulls the fields and detaches
 * both listeners, and it may be called only once.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.online.aiyi.widgets.StartsGroupView;

public class TakeEvalutionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind uses null to detect that the bindings are already cleared.
     */
    private TakeEvalutionActivity target;

    /**
     * Kept only so that unbind can detach the click listeners.
     */
    private View view7f0903cd;
    private View view7f0902de;

    @UiThread
    public TakeEvalutionActivity_ViewBinding(TakeEvalutionActivity target) {
        // Uses the window's decor view as the search root, so the whole activity hierarchy is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeEvalutionActivity_ViewBinding(final TakeEvalutionActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the mNext field and its click listener.
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNext' and method 'onClick'");
        target.mNext = Utils.castView(view, R.id.next_tv, "field 'mNext'", TextView.class);
        view7f0903cd = view;
        // DebouncingOnClickListener drops a click that follows another too closely, on top of the
        // activity's own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
        target.mSgv = Utils.findRequiredViewAsType(source, R.id.sgv, "field 'mSgv'", StartsGroupView.class);
        target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
        target.mInput = Utils.findRequiredViewAsType(source, R.id.qc_input, "field 'mInput'", EditText.class);
        target.mCountGroup = Utils.findRequiredView(source, R.id.input_count_group, "field 'mCountGroup'");
        target.mCount = Utils.findRequiredViewAsType(source, R.id.input_count, "field 'mCount'", TextView.class);
        // left_btn has no field and is bound only for its click.
        view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.left_btn, "method 'onClick'");
        view7f0902de = view;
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
        TakeEvalutionActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNext = null;
        target.topTitle = null;
        target.mSgv = null;
        target.mScore = null;
        target.mInput = null;
        target.mCountGroup = null;
        target.mCount = null;

        // Removing the listeners stops the views from calling back into the cleared activity.
        view7f0903cd.setOnClickListener(null);
        view7f0903cd = null;
        view7f0902de.setOnClickListener(null);
        view7f0902de = null;
    }
}
