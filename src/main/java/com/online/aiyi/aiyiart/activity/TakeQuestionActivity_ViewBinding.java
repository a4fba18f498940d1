/*
 * Connects TakeQuestionActivity's fields to views found by id under a root view, and forwards
 * clicks on next_tv and left_btn to onClick. Every lookup is required, so construction fails if
 * the layout lacks an id. unbind nulls the fields, detaches both listeners, and throws if it is
 * called a second time.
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

public class TakeQuestionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind uses null to detect a repeat call.
     */
    private TakeQuestionActivity target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    private View view7f0903cd;
    private View view7f0902de;

    @UiThread
    public TakeQuestionActivity_ViewBinding(TakeQuestionActivity target) {
        // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeQuestionActivity_ViewBinding(final TakeQuestionActivity target, View source) {
        this.target = target;

        View view;
        target.mQ_title = Utils.findRequiredViewAsType(source, R.id.q_input, "field 'mQ_title'", EditText.class);
        target.mQ_content = Utils.findRequiredViewAsType(source, R.id.qc_input, "field 'mQ_content'", EditText.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.input_count, "field 'mCount'", TextView.class);
        // The same view becomes mNext and also the click target.
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNext' and method 'onClick'");
        target.mNext = Utils.castView(view, R.id.next_tv, "field 'mNext'", TextView.class);
        view7f0903cd = view;
        // Clicks are debounced here as well as by isFastClick in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
        target.mCountGroup = Utils.findRequiredView(source, R.id.input_count_group, "field 'mCountGroup'");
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
        TakeQuestionActivity target = this.target;
        // Throws instead of ignoring a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQ_title = null;
        target.mQ_content = null;
        target.mCount = null;
        target.mNext = null;
        target.topTitle = null;
        target.mCountGroup = null;

        // Detaching the listeners stops the views from calling back into the cleared activity.
        view7f0903cd.setOnClickListener(null);
        view7f0903cd = null;
        view7f0902de.setOnClickListener(null);
        view7f0902de = null;
    }
}
