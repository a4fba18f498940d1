/*
 * Connects BindAccountActivity's five text fields and three click targets to views under a layout
 * root, and clears them in unbind. The QQ and WeChat bind buttons are both fields and click
 * targets, so each is looked up once, cast to TextView and given a listener. The back button is
 * only a click target. All three listeners call the same onClick with the tapped view, and onClick
 * switches on its id. The one-argument constructor binds against the window's decor view.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;

    /**
     * One reference is kept per clickable view so unbind can remove each listener.
     */
    private View view375f;
    private View view2111;
    private View view2112;

    @UiThread
    public BindAccountActivity_ViewBinding(BindAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'mTitle'", TextView.class);
        target.mWxStatus = Utils.findRequiredViewAsType(source, R.id.tv_wx_account, "field 'mWxStatus'", TextView.class);
        target.mQQStatus = Utils.findRequiredViewAsType(source, R.id.tv_qq_account, "field 'mQQStatus'", TextView.class);
        // Looked up once as a plain View; castView then checks that it is a TextView before
        // storing it in the field.
        view = Utils.findRequiredView(source, R.id.tv_bind_qq, "field 'mBindQQView' and method 'onClick'");
        target.mBindQQView = Utils.castView(view, R.id.tv_bind_qq, "field 'mBindQQView'", TextView.class);
        view2111 = view;
        // The anonymous listener captures target, which keeps the activity reachable until unbind
        // clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_wx, "field 'mBindWeiXinView' and method 'onClick'");
        target.mBindWeiXinView = Utils.castView(view, R.id.tv_bind_wx, "field 'mBindWeiXinView'", TextView.class);
        view2112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button has no field, so it only needs the plain lookup.
        view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onClick'");
        view375f = view;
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
        BindAccountActivity target = this.target;
        // Calling unbind a second time throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mWxStatus = null;
        target.mQQStatus = null;
        target.mBindQQView = null;
        target.mBindWeiXinView = null;

        // Removing each listener drops its captured reference to the activity.
        view2111.setOnClickListener(null);
        view2111 = null;
        view2112.setOnClickListener(null);
        view2112 = null;
        view375f.setOnClickListener(null);
        view375f = null;
    }
}
