/*
 * Butter Knife view binding for HomeWorkFragment. The constructor finds 24 views under the given
 * root by id and assigns each to a field of the fragment, and unbind() later sets those same 24
 * fields back to null and drops its own reference to the fragment. The two calls must come in that
 * order, and unbind() can succeed only once per binding instance: a second call throws.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarato.camera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeWorkFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind(). Null afterwards, which is how unbind()
   * detects that it was already called.
   */
  private HomeWorkFragment target;

  /**
   * Must run on the main thread, once the fragment's view hierarchy (source) has been inflated.
   * Otherwise the lookups below find nothing.
   */
  @UiThread
  public HomeWorkFragment_ViewBinding(HomeWorkFragment target, View source) {
    this.target = target;

    // Ids come from three R classes (com.quarato.camera, com.online.aiyi, com.weldemex.aiyilearning).
    // Each id must exist in the resources of the package named on its own line.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the field from
    // the description string, if the id is absent under source or the view is not of the requested
    // class. So any layout change to these ids fails here rather than later.
    target.rvAp = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rv_ap, "field 'rvAp'", RecyclerView.class);
    target.tvQ = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_q, "field 'tvQ'", TextView.class);
    target.mJobShowView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.iv_job, "field 'mJobShowView'", ImageView.class);
    target.jobEvaluationListView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rl_job_evaluation, "field 'jobEvaluationListView'", RelativeLayout.class);
    target.rlWork = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rl_work, "field 'rlWork'", RelativeLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvDp = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_dp, "field 'tvDp'", TextView.class);
    target.rvQa = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rv_qa, "field 'rvQa'", RecyclerView.class);
    target.consultIv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.consult_iv, "field 'consultIv'", ImageView.class);
    target.consultTv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.consult_tv, "field 'consultTv'", TextView.class);
    target.consult = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.consult, "field 'consult'", RelativeLayout.class);
    target.likeIv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.like_iv, "field 'likeIv'", ImageView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.like_tv, "field 'likeTv'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.like, "field 'like'", RelativeLayout.class);
    target.buy = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.buy, "field 'buy'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.askTv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.ask_tv, "field 'askTv'", TextView.class);
    target.buyedRy = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.buyed_ry, "field 'buyedRy'", RelativeLayout.class);
    target.bottomGroup = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.bottom_group, "field 'bottomGroup'", LinearLayout.class);
    // Bound as a RelativeLayout whatever the field name suggests, so the layout's view with this
    // id must be a RelativeLayout or a subclass of it.
    target.tv_nojob = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_nojob, "field 'tv_nojob'", RelativeLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.sv, "field 'sv'", NestedScrollView.class);
    // Bound as the SmartRefreshLayout library's layout class, so the view with id srl has to be
    // that widget or a subclass.
    target.srl = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  /**
   * The annotation requires any subclass that overrides this method to call super, so the fields
   * below still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The binding's reference is copied to a local, checked and cleared before the fields are
    // nulled. A repeated call therefore hits the null check and throws instead of silently doing
    // nothing.
    HomeWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the fragment stops referencing views of a hierarchy it no
    // longer shows. Code in the fragment that touches these fields after unbind() gets null.
    target.tvTitle = null;
    target.rvAp = null;
    target.tvQ = null;
    target.mJobShowView = null;
    target.jobEvaluationListView = null;
    target.rlWork = null;
    target.tvLevel = null;
    target.tvTitle2 = null;
    target.tvDp = null;
    target.rvQa = null;
    target.consultIv = null;
    target.consultTv = null;
    target.consult = null;
    target.likeIv = null;
    target.likeTv = null;
    target.like = null;
    target.buy = null;
    target.commentTv = null;
    target.askTv = null;
    target.buyedRy = null;
    target.bottomGroup = null;
    target.tv_nojob = null;
    target.sv = null;
    target.srl = null;
  }
}
