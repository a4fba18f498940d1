/*
 * Looks up SearchActivity2's views by id inside a source view, stores them in the activity's
 * fields, and sends taps on seven of them (live, course, micro, teacher, the clean icon, cancel
 * and the left button) to the single target.onClick. Each clickable view is also kept in a private
 * field here, because unbind needs it to detach the listener, even for cancel and left_btn, which
 * have no field on the activity. The constructor must run on the UI thread after the layout is in
 * place; unbind then nulls every field and may run only once.
 */
package com.online.aiyi.dbteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private SearchActivity2 target;

  /**
   * Views that were given a click listener, held so unbind can set their listeners back to null.
   */
  private View liveClick;
  private View courseClick;
  private View microClick;
  private View teacherClick;
  private View cleanClick;
  private View cancelClick;
  private View leftBtnClick;

  @UiThread
  public SearchActivity2_ViewBinding(SearchActivity2 target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity2_ViewBinding(final SearchActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field text if the id is absent,
    // so a layout missing any of these ids fails at bind time rather than later with a null field.
    target.emtyGroup = Utils.findRequiredView(source, R.id.emty, "field 'emtyGroup'");
    // The live, course, live_tv, course_tv and left_btn ids come from com.weldemex.aiyilearning.R,
    // not the imported R. Each must still resolve to an id present in this layout.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.live, "field 'live' and method 'onClick'");
    target.live = view;
    liveClick = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives before the previous one has
    // been handled, so a double tap invokes onClick once; all seven listeners call the same
    // onClick, which must tell them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType also casts, and throws if the view at live_tv is not a TextView.
    target.liveTv = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.live_tv, "field 'liveTv'", TextView.class);
    target.liveD = Utils.findRequiredView(source, R.id.live_divider, "field 'liveD'");
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.course, "field 'course' and method 'onClick'");
    target.course = view;
    courseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.courseTv = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.course_tv, "field 'courseTv'", TextView.class);
    target.courseD = Utils.findRequiredView(source, R.id.course_divider, "field 'courseD'");
    view = Utils.findRequiredView(source, R.id.micro, "field 'micro' and method 'onClick'");
    target.micro = view;
    microClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.microTv = Utils.findRequiredViewAsType(source, R.id.micro_tv, "field 'microTv'", TextView.class);
    target.microD = Utils.findRequiredView(source, R.id.micro_divider, "field 'microD'");
    view = Utils.findRequiredView(source, R.id.teacher, "field 'teacher' and method 'onClick'");
    target.teacher = view;
    teacherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teacherTv = Utils.findRequiredViewAsType(source, R.id.teacher_tv, "field 'teacherTv'", TextView.class);
    target.teacherD = Utils.findRequiredView(source, R.id.teacher_divider, "field 'teacherD'");
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'mClean' and method 'onClick'");
    target.mClean = view;
    cleanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmart'", SmartRefreshLayout.class);
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.cours_rv, "field 'courseRv'", RecyclerView.class);
    target.liveRv = Utils.findRequiredViewAsType(source, R.id.live_rv, "field 'liveRv'", RecyclerView.class);
    target.microRv = Utils.findRequiredViewAsType(source, R.id.micro_rv, "field 'microRv'", RecyclerView.class);
    target.teacherRv = Utils.findRequiredViewAsType(source, R.id.teacher_rv, "field 'teacherRv'", RecyclerView.class);
    // cancel_tv and left_btn are bound only for clicks; cancelClick and leftBtnClick are the only
    // references kept to them.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.left_btn, "method 'onClick'");
    leftBtnClick = view;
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
    SearchActivity2 target = this.target;
    // A second unbind throws instead of silently passing, since target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emtyGroup = null;
    target.live = null;
    target.liveTv = null;
    target.liveD = null;
    target.course = null;
    target.courseTv = null;
    target.courseD = null;
    target.micro = null;
    target.microTv = null;
    target.microD = null;
    target.teacher = null;
    target.teacherTv = null;
    target.teacherD = null;
    target.mSearch = null;
    target.mClean = null;
    target.mSmart = null;
    target.courseRv = null;
    target.liveRv = null;
    target.microRv = null;
    target.teacherRv = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    liveClick.setOnClickListener(null);
    liveClick = null;
    courseClick.setOnClickListener(null);
    courseClick = null;
    microClick.setOnClickListener(null);
    microClick = null;
    teacherClick.setOnClickListener(null);
    teacherClick = null;
    cleanClick.setOnClickListener(null);
    cleanClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    leftBtnClick.setOnClickListener(null);
    leftBtnClick = null;
  }
}
