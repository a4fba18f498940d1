/*
 * Connects CategoryFragment's view fields to views found by id under the given root view. It
 * routes clicks on the banner image and on the no-data view to bannerClick through debouncing
 * listeners, so rapid repeat taps are dropped. unbind reverses all of this by nulling every field
 * and removing both listeners, and it may run only once per binding.
 */
package com.online.aiyi.fragment;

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

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    private View adView;
    private View noDataView;

    @UiThread
    public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mCategory_1 = Utils.findRequiredViewAsType(source, R.id.category_1_rv, "field 'mCategory_1'", RecyclerView.class);
        target.mCategory_2 = Utils.findRequiredViewAsType(source, R.id.category_2_rv, "field 'mCategory_2'", RecyclerView.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom_rv, "field 'mBottom'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.ad_iv, "field 'mAd' and method 'bannerClick'");
        target.mAd = Utils.castView(view, R.id.ad_iv, "field 'mAd'", ImageView.class);
        // Both clickable views are kept in fields so that unbind can detach their listeners later.
        adView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bannerClick(v);
            }
        });
        target.mBottom_title = Utils.findRequiredView(source, R.id.bottom_title, "field 'mBottom_title'");
        view = Utils.findRequiredView(source, R.id.ll_no_data, "field 'mNoData' and method 'bannerClick'");
        target.mNoData = view;
        noDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bannerClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFragment target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mCategory_1 = null;
        target.mCategory_2 = null;
        target.mBottom = null;
        target.mAd = null;
        target.mBottom_title = null;
        target.mNoData = null;

        // Removing the listeners stops the detached views from calling back into the fragment.
        adView.setOnClickListener(null);
        adView = null;
        noDataView.setOnClickListener(null);
        noDataView = null;
    }
}
