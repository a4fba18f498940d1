/*
 * Connects a CourseIntroFragment to its layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and sends clicks on the recommend button to the fragment's
 * onClick. unbind reverses all of this and works once; a second call throws IllegalStateException.
 */
package com.online.aiyi.fragment;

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

  private View recommenBtn;

  @UiThread
  public CourseIntroFragment_ViewBinding(final CourseIntroFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.mWv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWv'", WebView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mName'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.sale_count, "field 'mCount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mSprice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'mSprice'", TextView.class);
    target.mRecommTitle = Utils.findRequiredViewAsType(source, R.id.recommen_title, "field 'mRecommTitle'", TextView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.vip_tv, "field 'mVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recommen_btn, "method 'onClick'");
    recommenBtn = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to target.onClick.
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
    CourseIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later unbind hits the check above.
    this.target = null;

    target.mWv = null;
    target.mName = null;
    target.mCount = null;
    target.mPrice = null;
    target.mSprice = null;
    target.mRecommTitle = null;
    target.mVip = null;

    // Removing the listener lets the button drop its reference to the fragment.
    recommenBtn.setOnClickListener(null);
    recommenBtn = null;
  }
}
