/*
 * Binds AskListActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the back and submit buttons to target.onClick through debouncing listeners. The views
 * that receive listeners are kept in fields so unbind can detach them later. unbind clears the
 * target's view fields and listeners once; calling it a second time throws.
 */
package com.online.aiyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.R;

public class AskListActivity_ViewBinding implements Unbinder {
  private AskListActivity target;

  private View view7f09005a;

  private View view7f09016a;

  @UiThread
  public AskListActivity_ViewBinding(AskListActivity target) {
    // With no root view given, the window's decor view is used as the search root, so the whole
    // activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskListActivity_ViewBinding(final AskListActivity target, View source) {
    this.target = target;

    View view;
    target.mPTRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'mPTRv'", PullToRefreshRecyclerView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
    // bottom_btn is both the mCommit field and a click target, so it is found once and then cast.
    // Any missing required view throws at bind time.
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'mCommit' and method 'onClick'");
    target.mCommit = Utils.castView(view, R.id.bottom_btn, "field 'mCommit'", TextView.class);
    view7f09005a = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick, which limits
    // duplicate submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNick = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNick'", TextView.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'mQuestion'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    view7f09016a = view;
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
    // target is nulled on the first call, which is how a second unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPTRv = null;
    target.topTitle = null;
    target.mInput = null;
    target.mCommit = null;
    target.mNick = null;
    target.mQuestion = null;
    target.mContent = null;
    target.mTime = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
  }
}
