/*
 * Assigns OTOJobDetailActivity's PhotoView and description TextView from the source view. It sends
 * clicks on the left option icon to the activity's onClick, debounced against rapid repeats.
 * unbind nulls the two fields and removes the listener, and it succeeds only once.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.online.aiyi.R;

import uk.co.senab.photoview.PhotoView;

public class OTOJobDetailActivity_ViewBinding implements Unbinder {
  private OTOJobDetailActivity target;

  private View view2131296933;

  @UiThread
  public OTOJobDetailActivity_ViewBinding(OTOJobDetailActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTOJobDetailActivity_ViewBinding(final OTOJobDetailActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the iv_photo id is absent or its view is not a PhotoView.
    target.ivPhotoView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhotoView'", PhotoView.class);
    target.tvDescriptionView = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.tv_description, "field 'tvDescriptionView'", TextView.class);
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onClick'");
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OTOJobDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoView = null;
    target.tvDescriptionView = null;

    view2131296933.setOnClickListener(null);
    view2131296933 = null;
  }
}
