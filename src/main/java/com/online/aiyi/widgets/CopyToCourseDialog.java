/*
 * Shows a course's cover image and title, with one button that opens the course's detail screen.
 * getInstence fills a single static instance without showing it. When the system rebuilds the
 * fragment, onCreate recovers the hosting activity and the saved strings that onSaveInstanceState
 * stored. initView renders the fields and resets the clipboard, and onDestroy frees the static
 * slot.
 */
package com.online.aiyi.widgets;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.util.GlideUtil;

public class CopyToCourseDialog extends BaseFDialog implements View.OnClickListener {
    static CopyToCourseDialog dialog;
    ImageView ivImg;
    TextView tvTitle, btOpen;
    BaseActivity context;
    String courseId, title, imgUrl;

    /**
     * Shared static instance, until it is destroyed, with every field overwritten per call. Unlike the copy dialogs,
     * nothing is put on the clipboard here.
     */
    public static CopyToCourseDialog getInstence(String courseId, BaseActivity context, String title, String imgUrl) {
        if (dialog == null)
            dialog = new CopyToCourseDialog();
        dialog.courseId = courseId;
        dialog.context = context;
        dialog.title = title;
        dialog.imgUrl = imgUrl;

        return dialog;
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_copytocourse;
    }

    @Override
    public void onClick(View v) {
        // Only btOpen is registered, so every click here passes courseId under the key courseId to
        // the detail screen and then closes the dialog.
        context.startActivity(CourseDetailActivity.class, "courseId", courseId);
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // An instance rebuilt by the system has no context from getInstence. It borrows the
        // hosting activity when that is a BaseActivity; otherwise context stays null.
        if (context == null && getActivity() instanceof BaseActivity)
            context = (BaseActivity) getActivity();
        // Saved values override whatever getInstence stored, which keeps a restored dialog on the
        // same course.
        if (savedInstanceState != null) {
            courseId = savedInstanceState.getString("courseId");
            title = savedInstanceState.getString("title");
            imgUrl = savedInstanceState.getString("imgUrl");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("courseId", courseId);
        outState.putString("title", title);
        outState.putString("imgUrl", imgUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static slot only when it still points at this instance.
        if (dialog == this)
            dialog = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics display = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
            // The width is 75% of the display width, so a 1440 px display gives 1080 px.
            dialog.getWindow().setLayout((int) (display.widthPixels * 0.75),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        ivImg = view.findViewById(R.id.iv_img);
        tvTitle = view.findViewById(com.quarato.camera.R.id.tv_title);
        btOpen = view.findViewById(R.id.bt_open);
        btOpen.setOnClickListener(this);
        tvTitle.setText(title);
        // Loads the image with the stored context, so that context must have been set by
        // getInstence or by the fallback in onCreate.
        GlideUtil.normalNetImg(context, imgUrl, ivImg);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Every time the view is built, the primary clip is replaced with an unlabeled, empty
        // plain-text clip.
        cmb.setPrimaryClip(ClipData.newPlainText(null, ""));
    }
}
