/*
 * Binds PhotoFragment's PhotoView from the fragment's root view and sets it to null on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.online.aiyi.aiyiart.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.aiyi.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    // Throws if iv_photo is absent or is not a PhotoView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
