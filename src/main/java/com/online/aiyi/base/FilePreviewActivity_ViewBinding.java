/*
 * Binds a FilePreviewActivity's view fields to views found in its layout and routes three
 * debounced clicks to its handlers: the download view, the open-file view, and the left option
 * icon, which calls onFinishClicked. Each required lookup throws at bind time if its id is absent,
 * and the quoted text names the field or method in that error. The three clickable views are kept
 * in this object so unbind can remove their listeners. unbind also nulls every bound field on the
 * activity and can run only once.
 */
package com.online.aiyi.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarato.camera.R;
import com.online.aiyi.widgets.PercentCircle;

public class FilePreviewActivity_ViewBinding implements Unbinder {
  private FilePreviewActivity target;

  private View tvDownloadView;

  private View tvOpenFileView;

  private View ivOptionLeftView;

  @UiThread
  public FilePreviewActivity_ViewBinding(FilePreviewActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the activity's
    // content must already be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilePreviewActivity_ViewBinding(final FilePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlDownloadParent = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.rl_download, "field 'rlDownloadParent'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_size, "field 'tvSize'", TextView.class);
    target.percentCircle = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.percentCircle, "field 'percentCircle'", PercentCircle.class);
    // A view that is both a field and a click target is found once, then cast and stored, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_download, "field 'tvDownload' and method 'onDownloadClicked'");
    target.tvDownload = Utils.castView(view, com.online.aiyi.R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_open_file, "field 'tvOpenFile' and method 'onOpenFileClicked'");
    target.tvOpenFile = Utils.castView(view, com.online.aiyi.R.id.tv_open_file, "field 'tvOpenFile'", TextView.class);
    tvOpenFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenFileClicked();
      }
    });
    // This view gets a click handler but no field on the activity, so unbind only has to clear its
    // listener.
    view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_option_left, "method 'onFinishClicked'");
    ivOptionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePreviewActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlDownloadParent = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvSize = null;
    target.percentCircle = null;
    target.tvDownload = null;
    target.tvOpenFile = null;

    // The listeners are removed as well as the references dropped, because each anonymous listener
    // still reaches the activity through target.
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvOpenFileView.setOnClickListener(null);
    tvOpenFileView = null;
    ivOptionLeftView.setOnClickListener(null);
    ivOptionLeftView = null;
  }
}
