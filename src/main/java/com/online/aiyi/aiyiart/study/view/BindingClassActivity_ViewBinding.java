/*
 * Connects the BindingClassActivity fields to views in its layout and routes clicks on six views
 * to onViewClicked. The constructor looks up every view by id, assigns the activity's fields, and
 * wraps each clickable view in a debouncing listener. It also keeps the clickable views in its own
 * fields, because unbind later has to detach those listeners. unbind may be called only once: it
 * clears the activity's fields and then removes every listener.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class BindingClassActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private BindingClassActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so their listeners can be
   * removed even though the back arrow has no field on the activity at all.
   */
  private View bindClassView;

  private View opinionOneYesView;

  private View opinionOneNoView;

  private View opinionTwoYesView;

  private View opinionTwoNoView;

  private View ivOptionLeftView;

  @UiThread
  public BindingClassActivity_ViewBinding(BindingClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingClassActivity_ViewBinding(final BindingClassActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the given description when the id is absent from
    // the layout, so a layout missing any of these views fails during binding.
    target.etStudyNum = Utils.findRequiredViewAsType(source, R.id.et_study_num, "field 'etStudyNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_class, "field 'mBindClassView' and method 'onViewClicked'");
    target.mBindClassView = Utils.castView(view, R.id.tv_bind_class, "field 'mBindClassView'", TextView.class);
    bindClassView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread. This sits on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion_one_yes, "field 'tvOpinionOneYes' and method 'onViewClicked'");
    target.tvOpinionOneYes = Utils.castView(view, R.id.tv_opinion_one_yes, "field 'tvOpinionOneYes'", TextView.class);
    opinionOneYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion_one_no, "field 'tvOpinionOneNo' and method 'onViewClicked'");
    target.tvOpinionOneNo = Utils.castView(view, R.id.tv_opinion_one_no, "field 'tvOpinionOneNo'", TextView.class);
    opinionOneNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion_two_yes, "field 'tvOpinionTwoYes' and method 'onViewClicked'");
    target.tvOpinionTwoYes = Utils.castView(view, R.id.tv_opinion_two_yes, "field 'tvOpinionTwoYes'", TextView.class);
    opinionTwoYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion_two_no, "field 'tvOpinionTwoNo' and method 'onViewClicked'");
    target.tvOpinionTwoNo = Utils.castView(view, R.id.tv_opinion_two_no, "field 'tvOpinionTwoNo'", TextView.class);
    opinionTwoNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTrainingInstitution = Utils.findRequiredViewAsType(source, R.id.et_training_institution, "field 'etTrainingInstitution'", EditText.class);
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
    target.etStudentName = Utils.findRequiredViewAsType(source, R.id.et_student_name, "field 'etStudentName'", EditText.class);
    // Only a click handler is bound for the back arrow; the activity has no field for it, so only
    // this binder keeps the reference.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onViewClicked'");
    ivOptionLeftView = view;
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
    BindingClassActivity target = this.target;
    // Reading target before nulling it means a repeated call fails loudly instead of silently
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStudyNum = null;
    target.mBindClassView = null;
    target.tvOpinionOneYes = null;
    target.tvOpinionOneNo = null;
    target.tvOpinionTwoYes = null;
    target.tvOpinionTwoNo = null;
    target.etTrainingInstitution = null;
    target.llBaseInfo = null;
    target.etStudentName = null;

    // Listeners are removed so the views no longer hold lambdas that reference the activity.
    bindClassView.setOnClickListener(null);
    bindClassView = null;
    opinionOneYesView.setOnClickListener(null);
    opinionOneYesView = null;
    opinionOneNoView.setOnClickListener(null);
    opinionOneNoView = null;
    opinionTwoYesView.setOnClickListener(null);
    opinionTwoYesView = null;
    opinionTwoNoView.setOnClickListener(null);
    opinionTwoNoView = null;
    ivOptionLeftView.setOnClickListener(null);
    ivOptionLeftView = null;
  }
}
