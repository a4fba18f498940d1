/*
 * Finds HomeFragment's views in the inflated source view by resource id, stores them in the
 * fragment's fields, and sends clicks on six of them to the fragment's single onClick. All binding
 * happens in the constructor. unbind reverses it once: it clears the fragment's fields and
 * detaches the click listeners, and a second call throws IllegalStateException. The six clickable
 * views are also kept in this object's own fields, so unbind can still reach qr and msg, which
 * have no field in the fragment.
 */
package com.online.aiyi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as cleared.
     */
    private HomeFragment target;

    /**
     * These fields hold the views that got a listener, so unbind can remove it. For qrView and
     * msgView this is the only reference kept.
     */
    private View averView;
    private View tvView;
    private View searchView;
    private View emtyTvView;
    private View qrView;
    private View msgView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, ButterKnife fails, and the quoted
        // text names the field in that error.
        target.mSwip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'mSwip'", SwipeRefreshLayout.class);
        target.mLabel_Rv = Utils.findRequiredViewAsType(source, R.id.label_rv, "field 'mLabel_Rv'", RecyclerView.class);
        // The view is looked up as a plain View first, so the same object can be cast into the
        // field and also receive the listener. The description names both uses.
        View aver = Utils.findRequiredView(source, R.id.aver, "field 'mAver' and method 'onClick'");
        target.mAver = Utils.castView(aver, R.id.aver, "field 'mAver'", ImageView.class);
        averView = aver;
        // The debouncing listener drops a quick repeat tap, so onClick is not run twice for a
        // double tap.
        aver.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures target, and all six listeners call this same method, so
                // onClick must tell the views apart by the id of v.
                target.onClick(v);
            }
        });
        target.h3 = Utils.findRequiredViewAsType(source, R.id.high3_iv, "field 'h3'", ImageView.class);
        target.ft = Utils.findRequiredViewAsType(source, R.id.fteacher_iv, "field 'ft'", ImageView.class);
        View tv = Utils.findRequiredView(source, R.id.tv, "field 'mTv' and method 'onClick'");
        target.mTv = Utils.castView(tv, R.id.tv, "field 'mTv'", TextView.class);
        tvView = tv;
        tv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'mMsg'", ImageView.class);
        target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mMZBanner'", MZBannerView.class);
        target.mCTRv = Utils.findRequiredViewAsType(source, R.id.course_type_rv, "field 'mCTRv'", RecyclerView.class);
        View srch = Utils.findRequiredView(source, R.id.search_tv, "field 'search' and method 'onClick'");
        target.search = Utils.castView(srch, R.id.search_tv, "field 'search'", TextView.class);
        searchView = srch;
        srch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mContent is bound without a cast, so it stays typed as View.
        target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");

        target.mEmty = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mEmty'", RelativeLayout.class);
        View emty = Utils.findRequiredView(source, R.id.emty_tv, "field 'emty_tv' and method 'onClick'");

        target.emty_tv = Utils.castView(emty, R.id.emty_tv, "field 'emty_tv'", TextView.class);
        emtyTvView = emty;
        emty.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // qr and msg are bound only for their clicks, and the fragment has no field for them.
        qrView = Utils.findRequiredView(source, R.id.qr, "method 'onClick'");
        qrView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        msgView = Utils.findRequiredView(source, R.id.msg, "method 'onClick'");
        msgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment mt = target;
        if (mt == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call fails at the guard above.
        target = null;

        mt.mSwip = null;
        mt.mLabel_Rv = null;
        mt.mAver = null;
        mt.h3 = null;
        mt.ft = null;
        mt.mTv = null;
        mt.mMsg = null;
        mt.mMZBanner = null;
        mt.mCTRv = null;
        mt.search = null;
        mt.mContent = null;
        mt.mEmty = null;
        mt.emty_tv = null;

        // Each listener captures the fragment, so detaching them stops the views from keeping it
        // reachable after unbind.
        averView.setOnClickListener(null);
        averView = null;
        tvView.setOnClickListener(null);
        tvView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        emtyTvView.setOnClickListener(null);
        emtyTvView = null;
        qrView.setOnClickListener(null);
        qrView = null;
        msgView.setOnClickListener(null);
        msgView = null;


    }
}
