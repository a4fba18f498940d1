/*
 * Butter Knife binding for TakeEvalutionActivity: it finds the title, submit button, star view,
 * score label and input field in a source view and assigns them to the activity. Clicks on next_tv
 * and left_btn are forwarded to the activity's onClick. unbind releases the fields and listeners
 * and throws if it is called again.
 */
package com.online.aiyi.activity;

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
    private TakeEvalutionActivity target;

    /**
     * Kept so unbind can detach the next_tv listener; the following field serves left_btn the same
     * way.
     */
    private View view7f0901e5;

    private View view7f09016a;

    /**
     * The decor view is the lookup root, so the whole activity layout is searched.
     */
    @UiThread
    public TakeEvalutionActivity_ViewBinding(TakeEvalutionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeEvalutionActivity_ViewBinding(final TakeEvalutionActivity target, View source) {
        this.target = target;

        View view;
        // next_tv is needed as both a field and a click target, so it is looked up once and cast
        // to TextView, which throws if the type differs.
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNext' and method 'onClick'");
        target.mNext = Utils.castView(view, R.id.next_tv, "field 'mNext'", TextView.class);
        view7f0901e5 = view;
        // The debouncing wrapper drops repeat taps that arrive before the previous click is
        // handled; this adds to the activity's own disabling of the button during submission.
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
        view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
        view7f09016a = view;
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
        // The first unbind nulls target, so calling it again fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNext = null;
        target.topTitle = null;
        target.mSgv = null;
        target.mScore = null;
        target.mInput = null;

        view7f0901e5.setOnClickListener(null);
        view7f0901e5 = null;
        view7f09016a.setOnClickListener(null);
        view7f09016a = null;
    }
}
