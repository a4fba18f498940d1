/*
 * Binds GallaryBigPicActivity's views. The constructor looks up iv_download and iv_big under a
 * root view, stores them in the activity's ivDownload and ivBig fields, and forwards download
 * clicks to onViewClicked; unbind clears the fields and the listener. The views must already exist
 * in the layout, because the required lookups throw when one is missing.
 */
package com.online.aiyi.aiyiart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.online.aiyi.R;

public class GallaryBigPicActivity_ViewBinding implements Unbinder {
  private GallaryBigPicActivity target;

  private View view2131296916;

  @UiThread
  public GallaryBigPicActivity_ViewBinding(GallaryBigPicActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GallaryBigPicActivity_ViewBinding(final GallaryBigPicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    // This reference is kept only so that unbind can remove the click listener.
    view2131296916 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", PhotoView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GallaryBigPicActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDownload = null;
    target.ivBig = null;

    view2131296916.setOnClickListener(null);
    view2131296916 = null;
  }
}
