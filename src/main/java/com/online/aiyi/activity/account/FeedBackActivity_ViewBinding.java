/*
 * Connects the feedback activity's fields to views found in its layout and routes the back,
 * category and upload clicks to onViewClicked. The constructor must run before those fields are
 * used; a missing or wrongly typed view makes the lookup throw at binding time. unbind reverses
 * all of it once and refuses a second call.
 */
package com.online.aiyi.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear its fields; null after unbind.
     */
    private FeedBackActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View viewIvBack;
    private View viewTvUpload;
    private View viewLlOpinion;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Binding an activity uses its window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
        target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener from ButterKnife ignores further clicks that arrive in quick
        // succession, so a double tap on upload sends once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mUploadView' and method 'onViewClicked'");
        target.mUploadView = Utils.castView(view, R.id.tv_upload, "field 'mUploadView'", TextView.class);
        viewTvUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The label only needs to be found; it gets no click listener.
        target.mOpinionDesView = Utils.findRequiredViewAsType(source, R.id.tv_opinion, "field 'mOpinionDesView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_opinion, "field 'mOpinionView' and method 'onViewClicked'");
        target.mOpinionView = Utils.castView(view, R.id.ll_opinion, "field 'mOpinionView'", LinearLayout.class);
        viewLlOpinion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mQQView = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mQQView'", EditText.class);
        target.mFeedBackView = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'mFeedBackView'", EditText.class);
        target.mTextSizeView = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'mTextSizeView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind call fails here instead of touching already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackView = null;
        target.mUploadView = null;
        target.mOpinionDesView = null;
        target.mOpinionView = null;
        target.mQQView = null;
        target.mFeedBackView = null;
        target.mTextSizeView = null;

        // Listeners are removed so the views stop referring back to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvUpload.setOnClickListener(null);
        viewTvUpload = null;
        viewLlOpinion.setOnClickListener(null);
        viewLlOpinion = null;
    }
}
