/*
 * Binds ReSetPayPWDActivity's annotated fields to views in its layout and sends clicks on send,
 * reset, both clear icons and the back button to the activity's onClick through ButterKnife's
 * debouncing listener. The one-argument constructor searches the window's decor view; the
 * two-argument one searches any given root. Each click-bound view is held in a field so unbind can
 * detach its listener. unbind nulls every bound field on the activity and drops the target, so a
 * second call throws.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class ReSetPayPWDActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the bindings as cleared.
     */
    private ReSetPayPWDActivity target;

    private View view7f090107;
    private View view7f0902de;
    private View view7f090481;
    private View view7f090508;
    private View view7f0903fd;

    @UiThread
    public ReSetPayPWDActivity_ViewBinding(ReSetPayPWDActivity target) {
        // Searches the whole window, so every required id must exist in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReSetPayPWDActivity_ViewBinding(final ReSetPayPWDActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw if the id is absent or the view has another type,
        // so a layout change that drops one of these views fails here.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mNext = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'mNext'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhone'", EditText.class);
        target.mVerifi = Utils.findRequiredViewAsType(source, R.id.verifi_input, "field 'mVerifi'", EditText.class);
        target.mPwd = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'mPwd'", EditText.class);
        // A single lookup serves both as the mSend field and as the click target, so the cast and
        // the listener apply to the same view.
        view = Utils.findRequiredView(source, R.id.send_tv, "field 'mSend' and method 'onClick'");
        target.mSend = Utils.castView(view, R.id.send_tv, "field 'mSend'", TextView.class);
        view7f090508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_tv, "field 'mReset' and method 'onClick'");
        target.mReset = Utils.castView(view, R.id.reset_tv, "field 'mReset'", TextView.class);
        view7f090481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mPhoneClean' and method 'onClick'");
        target.mPhoneClean = Utils.castView(view, R.id.clean_iv, "field 'mPhoneClean'", ImageView.class);
        view7f090107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pclean_iv, "field 'mPwdClean' and method 'onClick'");
        target.mPwdClean = Utils.castView(view, R.id.pclean_iv, "field 'mPwdClean'", ImageView.class);
        view7f0903fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button is bound only for clicks, with no field, and its id comes from a
        // different R class than the others.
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
        ReSetPayPWDActivity target = this.target;
        // Guards against unbinding twice: the target is taken once and then cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mNext = null;
        target.mPhone = null;
        target.mVerifi = null;
        target.mPwd = null;
        target.mSend = null;
        target.mReset = null;
        target.mPhoneClean = null;
        target.mPwdClean = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        view7f090508.setOnClickListener(null);
        view7f090508 = null;
        view7f090481.setOnClickListener(null);
        view7f090481 = null;
        view7f090107.setOnClickListener(null);
        view7f090107 = null;
        view7f0903fd.setOnClickListener(null);
        view7f0903fd = null;
        view7f0902de.setOnClickListener(null);
        view7f0902de = null;
    }
}
