/*
 * Connects an ArtHomeFragment's fields to views found in a source layout, sends taps on six views
 * to its onClick, and undoes all of that in unbind. The constructor looks up each required view
 * and casts it where a typed field receives it. It also keeps every clickable view in a private
 * field so unbind can later remove that view's listener. Unbind may run only once: it clears the
 * target reference first, so a second call hits the null check and throws.
 */
package com.online.aiyi.aiyiart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

public class ArtHomeFragment_ViewBinding implements Unbinder {
  private ArtHomeFragment target;

  /**
   * The six View fields below hold the clickable views for unbind. Each view's listener is an
   * anonymous class that captures the final target, so the view reaches the fragment until unbind
   * detaches that listener.
   */
  private View view2131296686;

  private View view2131297527;

  private View view2131297780;

  private View view2131297064;

  private View view2131297362;

  private View view2131297195;

  @UiThread
  public ArtHomeFragment_ViewBinding(final ArtHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has the wrong
    // type. The quoted text names the field in that error.
    target.mSwip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'mSwip'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search_tv, "field 'search'", TextView.class);
    view2131297527 = view;
    // DebouncingOnClickListener ignores a further click delivered before it re-enables itself, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_stage, "field 'tv_change_stage' and method 'onClick'");
    target.tv_change_stage = Utils.castView(view, R.id.tv_change_stage, "field 'tv_change_stage'", TextView.class);
    view2131297780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'mMsg'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_data, "field 'mEmty' and method 'onClick'");
    target.mEmty = Utils.castView(view, R.id.ll_no_data, "field 'mEmty'", RelativeLayout.class);
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mError gets no click listener here. Only the separate error_iv view below reacts to taps.
    target.mError = Utils.findRequiredView(source, R.id.ll_service_error, "field 'mError'");
    // error_iv, qr and msg are bound only for clicks, so the fragment gets no field for them.
    // Their View is kept solely so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.error_iv, "method 'onClick'");
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr, "method 'onClick'");
    view2131297362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg, "method 'onClick'");
    view2131297195 = view;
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
    ArtHomeFragment target = this.target;
    // Clearing target before anything else makes a repeated call fail at this check instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed views be collected while the fragment
    // object lives on.
    target.mSwip = null;
    target.search = null;
    target.tv_change_stage = null;
    target.mMsg = null;
    target.mRv = null;
    target.mEmty = null;
    target.mError = null;

    view2131297527.setOnClickListener(null);
    view2131297527 = null;
    view2131297780.setOnClickListener(null);
    view2131297780 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
  }
}
