/*
 * Connects ATBWalletActivity's four view fields and its back-button click to the views under a
 * layout root, and undoes all of this in unbind. The one-argument constructor uses the window's
 * decor view as that root. Each required lookup throws if the id is missing or the view has a
 * different type, so binding fails at once instead of leaving a null field.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.online.aiyi.widgets.CustomTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ATBWalletActivity_ViewBinding implements Unbinder {
    private ATBWalletActivity target;

    /**
     * Kept so unbind can remove the click listener from the back button.
     */
    private View view375f;

    @UiThread
    public ATBWalletActivity_ViewBinding(ATBWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ATBWalletActivity_ViewBinding(final ATBWalletActivity target, View source) {
        this.target = target;

        View view;
        target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceView'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
        target.vpWallet = Utils.findRequiredViewAsType(source, R.id.vp_wallet, "field 'vpWallet'", ViewPager.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onViewClicked'");
        view375f = view;
        // The debouncing listener forwards clicks to onViewClicked, which finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ATBWalletActivity target = this.target;
        // A second unbind throws instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBalanceView = null;
        target.tabLayout = null;
        target.vpWallet = null;
        target.smartRefresh = null;

        // Removing the listener drops its captured reference to the activity.
        view375f.setOnClickListener(null);
        view375f = null;
    }
}
