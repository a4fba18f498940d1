/*
 * Wires the views of `IndexActivity`: the constructor looks up each required view by id in the
 * source view, stores it in the matching activity field, and attaches a click listener to the four
 * tab views that calls `target.click`. `unbind` clears those fields and listeners and can run only
 * once, because it nulls `target` and throws on a second call.
 */
package com.online.aiyi.dbteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.litepal.R;

public class IndexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which uses it as the already-cleared check.
   */
  private IndexActivity target;

  /**
   * The clickable views are kept here so that `unbind` can remove their listeners; of the four,
   * only `home` is also stored on the activity.
   */
  private View homeView;
  private View dbteacherView;
  private View p2pView;
  private View accountView;

  /**
   * Uses the window's decor view as the root in which every id is looked up.
   */
  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails with the given description when the id is not found, so each of
    // these views must exist in the layout.
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'click'");
    target.home = view;
    homeView = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable has run, so
    // rapid taps reach `click` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.home_iv = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.home_iv, "field 'home_iv'", ImageView.class);
    target.home_tv = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.home_tv, "field 'home_tv'", TextView.class);
    target.dbteacher_iv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.dbteacher_iv, "field 'dbteacher_iv'", ImageView.class);
    target.dbteacher_tv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.dbteacher_tv, "field 'dbteacher_tv'", TextView.class);
    target.p2p_iv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.p2p_iv, "field 'p2p_iv'", ImageView.class);
    target.p2p_tv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.p2p_tv, "field 'p2p_tv'", TextView.class);
    target.account_iv = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.account_iv, "field 'account_iv'", ImageView.class);
    target.account_tv = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.account_tv, "field 'account_tv'", TextView.class);
    target.tabPatent = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.bottom, "field 'tabPatent'", LinearLayout.class);
    // The dbteacher, p2p and account containers get only the listener; the activity has no field
    // for them.
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.dbteacher, "method 'click'");
    dbteacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.p2p, "method 'click'");
    p2pView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.account, "method 'click'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.home_iv = null;
    target.home_tv = null;
    target.dbteacher_iv = null;
    target.dbteacher_tv = null;
    target.p2p_iv = null;
    target.p2p_tv = null;
    target.account_iv = null;
    target.account_tv = null;
    target.tabPatent = null;

    // Listeners are removed so that the views no longer hold the anonymous listeners, which
    // reference the activity.
    homeView.setOnClickListener(null);
    homeView = null;
    dbteacherView.setOnClickListener(null);
    dbteacherView = null;
    p2pView.setOnClickListener(null);
    p2pView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}
