/*
 * Binds SearchActivity's annotated fields to its layout and sends clicks on the clear icon, the
 * history-delete control and the cancel control to the activity's onClick through ButterKnife's
 * debouncing listener. Each click-bound view is held in a field so unbind can detach it. unbind
 * clears the target's fields, and a second call throws.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View view7f090107;
    private View view7f090243;
    private View view7f0900e3;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searches the window's decor view, so all required ids must be in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearch'", EditText.class);
        target.mTopRv = Utils.findRequiredViewAsType(source, R.id.top_search_rv, "field 'mTopRv'", RecyclerView.class);
        target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.history_search_rv, "field 'mHistoryRv'", RecyclerView.class);
        // mClean is stored as a plain View, so no cast is needed and the same view takes the click
        // listener.
        view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mClean' and method 'onClick'");
        target.mClean = view;
        view7f090107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Required, with no click binding; a missing hot_title view makes binding throw.
        target.mHot_title = Utils.findRequiredView(source, R.id.hot_title, "field 'mHot_title'");
        // Bound only for clicks; no field receives this view.
        view = Utils.findRequiredView(source, R.id.history_delete, "method 'onClick'");
        view7f090243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
        view7f0900e3 = view;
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
        SearchActivity target = this.target;
        // A null target means unbind already ran, so the second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearch = null;
        target.mTopRv = null;
        target.mHistoryRv = null;
        target.mClean = null;
        target.mHot_title = null;

        // Listeners are removed so the retained views stop calling the activity after unbinding.
        view7f090107.setOnClickListener(null);
        view7f090107 = null;
        view7f090243.setOnClickListener(null);
        view7f090243 = null;
        view7f0900e3.setOnClickListener(null);
        view7f0900e3 = null;
    }
}
