/*
 * Binds JobDetailActivity's views and its one click handler when constructed, and releases them in
 * unbind. The constructor looks up four required views in the given source view and assigns them
 * to the activity's fields. It then wires the left option icon to onViewClicked through a
 * debouncing listener. unbind reverses both steps and can succeed only once per binding.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class JobDetailActivity_ViewBinding implements Unbinder {
  private JobDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View view2131296933;

  @UiThread
  public JobDetailActivity_ViewBinding(JobDetailActivity target) {
    // With no explicit source view, every lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDetailActivity_ViewBinding(final JobDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mJobShowView = Utils.findRequiredViewAsType(source, R.id.iv_job, "field 'mJobShowView'", ImageView.class);
    target.mEvaluationLevelView = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_level, "field 'mEvaluationLevelView'", TextView.class);
    target.mEvaluateView = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'mEvaluateView'", TextView.class);
    target.jobEvaluationListView = Utils.findRequiredViewAsType(source, R.id.rl_job_evaluation, "field 'jobEvaluationListView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onViewClicked'");
    view2131296933 = view;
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
    JobDetailActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJobShowView = null;
    target.mEvaluationLevelView = null;
    target.mEvaluateView = null;
    target.jobEvaluationListView = null;

    view2131296933.setOnClickListener(null);
    view2131296933 = null;
  }
}
