/*
 * Wires an AddFriendDialog to its inflated layout. The constructor looks up the required views,
 * stores the banner in the target's mzb field, and routes clicks on two views to the target's
 * single onClick. unbind then detaches all of it. The constructor runs on the UI thread, and
 * unbind can succeed only once per instance.
 */
package com.online.aiyi.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * Binds AddFriendDialog's banner field and routes clicks on btn and mask to its onClick.
 * unbind() reverses every binding made here.
 */
public class AddFriendDialog_ViewBinding implements Unbinder {
    private AddFriendDialog target;
    private View view7f0900c1;
    private View view7f090131;

    @UiThread
    public AddFriendDialog_ViewBinding(final AddFriendDialog target, View source) {
        // Kept so that unbind can clear the target's field; its null value also marks the bindings
        // as already cleared.
        this.target = target;
        target.mzb = Utils.findRequiredViewAsType(source, R.id.mzb, "field 'mzb'", MZBannerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn, "method 'onClick'");
        view7f0900c1 = view;
        // The debouncing listener filters out rapid repeat taps. Both views feed the same handler,
        // which tells them apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mask, "method 'onClick'");
        view7f090131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddFriendDialog target = this.target;
        // A second unbind throws here instead of touching views that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mzb = null;

        view7f0900c1.setOnClickListener(null);
        view7f0900c1 = null;
        view7f090131.setOnClickListener(null);
        view7f090131 = null;
    }
}
