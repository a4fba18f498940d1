/*
 * Connects CoursesCacheActivity's annotated fields to their views and routes clicks on the back,
 * edit and delete views to onViewClicked. The constructor finds and casts each required view,
 * stores it in the target's field and, for each clickable view, keeps its own reference so unbind
 * can later clear that view's listener. unbind may run only once.
 */
package com.online.aiyi.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.R;

public class CoursesCacheActivity_ViewBinding implements Unbinder {
  private CoursesCacheActivity target;

  private View view2131296587;

  private View view2131297059;

  private View view2131296852;

  @UiThread
  public CoursesCacheActivity_ViewBinding(CoursesCacheActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursesCacheActivity_ViewBinding(final CoursesCacheActivity target, View source) {
    this.target = target;

  View view;
    // findRequiredView fails with this description if the layout lacks the id; castView does the
    // same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    view2131296587 = view;
    // The debouncing listener drops clicks that follow too closely after one already handled, then
    // forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEditView' and method 'onViewClicked'");
    target.mEditView = Utils.castView(view, R.id.tv_edit, "field 'mEditView'", TextView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh view gets no click handler, so only its field is bound.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.rcv_course, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'mDeleteView' and method 'onViewClicked'");
    target.mDeleteView = Utils.castView(view, R.id.rl_delete, "field 'mDeleteView'", RelativeLayout.class);
    view2131296852 = view;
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
    CoursesCacheActivity target = this.target;
    // A second unbind call throws here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mEditView = null;
    target.mRefreshView = null;
    target.mDeleteView = null;

    // The kept references let each listener be removed so the views no longer point back at the
    // activity.
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
  }
}
