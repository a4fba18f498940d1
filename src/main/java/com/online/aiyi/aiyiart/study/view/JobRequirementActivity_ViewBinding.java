/*
 * Connects JobRequirementActivity's four required views and its two click targets, the back icon
 * and the upload button, when constructed, and undoes this in unbind. Both click targets route to
 * the same onViewClicked, which branches on the clicked view's id. Each target is wrapped in a
 * debouncing listener so that rapid repeated taps are collapsed. Each view that holds a listener
 * is kept in a field so that unbind can clear the listener.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarato.camera.R;
import com.online.aiyi.widgets.CustomRecyclerView;

public class JobRequirementActivity_ViewBinding implements Unbinder {
  private JobRequirementActivity target;

  private View view2131296903;

  private View view2131297957;

  @UiThread
  public JobRequirementActivity_ViewBinding(JobRequirementActivity target) {
    // The default source is the window's decor view, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobRequirementActivity_ViewBinding(final JobRequirementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and names the field in its message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.tv_description, "field 'mDescriptionView'", TextView.class);
    target.mDeadlineViewView = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.tv_time, "field 'mDeadlineViewView'", TextView.class);
    target.mExampleShowView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.grid_view, "field 'mExampleShowView'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.iv_back, "method 'onViewClicked'");
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_upload, "method 'onViewClicked'");
    view2131297957 = view;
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
    JobRequirementActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so this check holds on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDescriptionView = null;
    target.mDeadlineViewView = null;
    target.mExampleShowView = null;

    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131297957.setOnClickListener(null);
    view2131297957 = null;
  }
}
