/*
 * Butter Knife binding for SearchActivity: it looks up the search field, two RecyclerViews, the
 * clean icon and the hot-title view under a source view and stores them in the activity's fields.
 * Clicks on clean_iv, history_delete and cancel_tv all go to the activity's single onClick. unbind
 * reverses this and may be called only once.
 */
package com.online.aiyi.activity;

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
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private SearchActivity target;

    /**
     * Held only so unbind can detach the click listener from the clean_iv view; the next two
     * fields keep history_delete and cancel_tv the same way.
     */
    private View view7f090080;

    private View view7f090122;

    private View view7f090070;

    /**
     * Uses the window's decor view as the lookup root, so every view in the activity's layout can
     * be found.
     */
    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the given type;
        // the quoted description names the field in that error.
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearch'", EditText.class);
        target.mTopRv = Utils.findRequiredViewAsType(source, R.id.top_search_rv, "field 'mTopRv'", RecyclerView.class);
        target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.history_search_rv, "field 'mHistoryRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mClean' and method 'onClick'");
        target.mClean = view;
        view7f090080 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, then forwards the view to onClick, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mHot_title = Utils.findRequiredView(source, R.id.hot_title, "field 'mHot_title'");
        view = Utils.findRequiredView(source, R.id.history_delete, "method 'onClick'");
        view7f090122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
        view7f090070 = view;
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
        // A second unbind call fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearch = null;
        target.mTopRv = null;
        target.mHistoryRv = null;
        target.mClean = null;
        target.mHot_title = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners, which capture target.
        view7f090080.setOnClickListener(null);
        view7f090080 = null;
        view7f090122.setOnClickListener(null);
        view7f090122 = null;
        view7f090070.setOnClickListener(null);
        view7f090070 = null;
    }
}
