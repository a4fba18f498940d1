/*
 * A Butterknife Unbinder that fills FeedBackActivity's @BindView fields and sends clicks on the
 * back, upload and opinion views to onViewClicked. The constructor finds each view by id under
 * `source` and casts it to the field's type. If a required lookup fails, Butterknife's Utils
 * throws, using the description string to name the field. The three clickable views are also kept
 * here so that unbind can remove their listeners. unbind clears every field and can succeed only
 * once.
 */
package com.online.aiyi.aiyiart.account.view;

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

import com.netease.nim.uikit.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * This holds the bound activity until unbind; a null value marks the binding as cleared.
   */
  private FeedBackActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners without looking them up
   * again.
   */
  private View view2131297069;

  private View view2131297957;

  private View view2131296903;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no source given, views are found under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    view2131296903 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked, which also runs
    // its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_upload, "field 'mUploadView' and method 'onViewClicked'");
    target.mUploadView = Utils.castView(view, com.online.aiyi.R.id.tv_upload, "field 'mUploadView'", TextView.class);
    view2131297957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are assigned directly and not kept in a field.
    target.mOpinionDesView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_opinion, "field 'mOpinionDesView'", TextView.class);
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.ll_opinion, "field 'mOpinionView' and method 'onViewClicked'");
    target.mOpinionView = Utils.castView(view, com.online.aiyi.R.id.ll_opinion, "field 'mOpinionView'", LinearLayout.class);
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mQQView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.et_qq, "field 'mQQView'", EditText.class);
    target.mFeedBackView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.et_feed_back, "field 'mFeedBackView'", EditText.class);
    target.mTextSizeView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_text_size, "field 'mTextSizeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above rejects any later call.
    this.target = null;

    target.mBackView = null;
    target.mUploadView = null;
    target.mOpinionDesView = null;
    target.mOpinionView = null;
    target.mQQView = null;
    target.mFeedBackView = null;
    target.mTextSizeView = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131297957.setOnClickListener(null);
    view2131297957 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
  }
}
