/*
 * Butter Knife binding for StageActivity: it fills the two RecyclerViews, the content and no-data
 * panels and the retry TextView from a source view. Clicks on emty_tv and skip go to the
 * activity's onClick. unbind clears those fields and listeners and can run only once.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class StageActivity_ViewBinding implements Unbinder {
    private StageActivity target;

    /**
     * Held so unbind can remove the listener from emty_tv; the next field does the same for skip.
     */
    private View view7f0900e1;

    private View view7f090294;

    /**
     * The decor view is the lookup root, which covers the whole activity layout.
     */
    @UiThread
    public StageActivity_ViewBinding(StageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StageActivity_ViewBinding(final StageActivity target, View source) {
        this.target = target;

        View view;
        target.mS1 = Utils.findRequiredViewAsType(source, R.id.stage1_rv, "field 'mS1'", RecyclerView.class);
        target.mS2 = Utils.findRequiredViewAsType(source, R.id.stage2_rv, "field 'mS2'", RecyclerView.class);
        target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
        // emty_tv is both a field and a click target, so the view is found once and then cast to
        // TextView, which throws if the layout holds another type.
        view = Utils.findRequiredView(source, R.id.emty_tv, "field 'emty_tv' and method 'onClick'");
        target.emty_tv = Utils.castView(view, R.id.emty_tv, "field 'emty_tv'", TextView.class);
        view7f0900e1 = view;
        // Repeat clicks that arrive before the previous one has been handled are dropped before
        // onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'mNoData'");
        view = Utils.findRequiredView(source, R.id.skip, "method 'onClick'");
        view7f090294 = view;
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
        StageActivity target = this.target;
        // target is nulled below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mS1 = null;
        target.mS2 = null;
        target.mContent = null;
        target.emty_tv = null;
        target.mNoData = null;

        view7f0900e1.setOnClickListener(null);
        view7f0900e1 = null;
        view7f090294.setOnClickListener(null);
        view7f090294 = null;
    }
}
