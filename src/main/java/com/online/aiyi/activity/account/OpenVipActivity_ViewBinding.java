/*
 * Connects the VIP activity's fields to views found in its layout and sends back and pay clicks to
 * onViewClicked. Binding must happen before those fields are read; a missing or wrongly typed view
 * throws during lookup. unbind clears the fields and listeners once and rejects a second call.
 */
package com.online.aiyi.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class OpenVipActivity_ViewBinding implements Unbinder {
    /**
     * Kept only for unbind; set to null after unbind.
     */
    private OpenVipActivity target;

    /**
     * The two clickable views are kept so their listeners can be removed later.
     */
    private View viewIvBack;
    private View viewTvPay;

    @UiThread
    public OpenVipActivity_ViewBinding(OpenVipActivity target) {
        // Uses the activity's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
        target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
        viewIvBack = view;
        // Debounced, so rapid repeat taps on pay start the order screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list and total label are found and cast without click handling.
        target.mVipView = Utils.findRequiredViewAsType(source, R.id.rcv_vip, "field 'mVipView'", RecyclerView.class);
        target.mTotalMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTotalMoneyView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mPayView' and method 'onViewClicked'");
        target.mPayView = Utils.castView(view, R.id.tv_pay, "field 'mPayView'", TextView.class);
        viewTvPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenVipActivity target = this.target;
        // Repeated unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackView = null;
        target.mVipView = null;
        target.mTotalMoneyView = null;
        target.mPayView = null;

        // Removing listeners drops the views' references to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvPay.setOnClickListener(null);
        viewTvPay = null;
    }
}
