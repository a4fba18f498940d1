/*
 * Binds AskListActivity's views and clicks. The constructor finds each required view in the source
 * view, checks its type and assigns it to the matching activity field. It also routes the submit
 * and back buttons to the activity's onClick through debouncing listeners. unbind clears every
 * field and removes both listeners, and it may run only once.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.aiyilearning.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AskListActivity_ViewBinding implements Unbinder {
    private AskListActivity target;
    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View bottomBtnView;
    private View leftBtnView;

    @UiThread
    public AskListActivity_ViewBinding(AskListActivity target) {
        // Uses the window's decor view as the source, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskListActivity_ViewBinding(final AskListActivity target, View source) {
        this.target = target;

        View view;
        target.mSmart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'mSmart'", SmartRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'mList'", RecyclerView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.title, "field 'topTitle'", TextView.class);
        target.mInput = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.input, "field 'mInput'", EditText.class);
        // bottom_btn is looked up once and serves as both the mCommit field and a click source;
        // castView checks that it is a TextView.
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.bottom_btn, "field 'mCommit' and method 'onClick'");
        target.mCommit = Utils.castView(view, com.online.aiyi.R.id.bottom_btn, "field 'mCommit'", TextView.class);
        bottomBtnView = view;
        // Clicks pass through ButterKnife's debouncing listener before reaching onClick, which
        // then applies its own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mNick = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.user_name, "field 'mNick'", TextView.class);
        target.mQuestion = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.question, "field 'mQuestion'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.content, "field 'mContent'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.time, "field 'mTime'", TextView.class);
        target.mTopIcon = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.user_icon, "field 'mTopIcon'", ImageView.class);
        // left_btn has no field; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
        leftBtnView = view;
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
        AskListActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmart = null;
        target.mList = null;
        target.topTitle = null;
        target.mInput = null;
        target.mCommit = null;
        target.mNick = null;
        target.mQuestion = null;
        target.mContent = null;
        target.mTime = null;
        target.mTopIcon = null;

        // Clearing the listeners removes the views' references to the anonymous listeners that
        // hold the activity.
        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;
        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
    }
}
