/*
 * Connects CourseIntroFragment to its layout. The constructor finds each required view by id,
 * assigns it to the matching fragment field and wires the recommen_btn view to the fragment's
 * onClick. unbind sets every field to null, removes the click listener and drops the button
 * reference; a second unbind throws IllegalStateException because target is already null.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class CourseIntroFragment_ViewBinding implements Unbinder {
  private CourseIntroFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View recommenBtn;

  @UiThread
  public CourseIntroFragment_ViewBinding(final CourseIntroFragment target, View source) {
    this.target = target;

    target.mWv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWv'", WebView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mName'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.sale_count, "field 'mCount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mSprice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'mSprice'", TextView.class);
    target.mRecommTitle = Utils.findRequiredViewAsType(source, R.id.recommen_title, "field 'mRecommTitle'", TextView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.vip_tv, "field 'mVip'", TextView.class);
    target.mSummery = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSummery'", TextView.class);
    target.mNoSummery = Utils.findRequiredViewAsType(source, R.id.no_summery, "field 'mNoSummery'", TextView.class);
    target.mDetail_Group = Utils.findRequiredView(source, R.id.detail_rl, "field 'mDetail_Group'");
    // Utils.findRequiredView throws if the id is missing, so a layout that lacks any of these
    // views fails at bind time.
    recommenBtn = Utils.findRequiredView(source, R.id.recommen_btn, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession, then forwards to
    // onClick, which adds its own isFastClick check.
    recommenBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWv = null;
    target.mName = null;
    target.mCount = null;
    target.mPrice = null;
    target.mSprice = null;
    target.mRecommTitle = null;
    target.mVip = null;
    target.mSummery = null;
    target.mNoSummery = null;
    target.mDetail_Group = null;

    // Removing the listener stops the button from calling back into the released fragment.
    recommenBtn.setOnClickListener(null);
    recommenBtn = null;
  }
}
