/*
 * Binds an UploadJobActivity's views to its fields and click handler. The constructor looks up
 * each required view under a root view and stores the upload text view and the photo view in the
 * activity. Clicks on the upload, back and choose views go to onViewClicked through debouncing
 * listeners. unbind reverses this by nulling the activity's fields and detaching the listeners,
 * and it can run only once.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

import uk.co.senab.photoview.PhotoView;

public class UploadJobActivity_ViewBinding implements Unbinder {

    /**
     * Set until unbind runs; null afterwards marks the binding as cleared.
     */
    private UploadJobActivity target;

    /**
     * Views bound only for their clicks are kept so that unbind can remove their listeners.
     */
    private View tvUploadView;

    private View ivBackView;

    private View tvChooseView;

    @UiThread
    public UploadJobActivity_ViewBinding(UploadJobActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadJobActivity_ViewBinding(final UploadJobActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // without any of these views stops binding.
        view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mUploadView' and method 'onViewClicked'");
        target.mUploadView = Utils.castView(view, R.id.tv_upload, "field 'mUploadView'", TextView.class);
        tvUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivShowView = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.iv_show, "field 'ivShowView'", PhotoView.class);
        view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onViewClicked'");
        tvChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadJobActivity target = this.target;
        // Clearing target before the field cleanup makes a second unbind throw instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUploadView = null;
        target.ivShowView = null;

        tvUploadView.setOnClickListener(null);
        tvUploadView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvChooseView.setOnClickListener(null);
        tvChooseView = null;
    }
}
