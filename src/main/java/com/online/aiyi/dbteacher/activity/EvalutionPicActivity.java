/*
 * Shows one image at full window width and lets the user share it through the Umeng share panel.
 * The image path is passed through the static IMG field: startActivity stores it before launching,
 * initView loads it with Glide, and shareImag reuses it, so the path must be set before the
 * activity is created. When the picture arrives, the view is resized to the window width with its
 * aspect ratio kept, and a loading indicator stays up until the load ends. The share panel offers
 * only platforms whose client is installed, and the share API is released in onDestroy.
 */
package com.online.aiyi.dbteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.util.CommUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EvalutionPicActivity extends BaseActivity {
    @BindView(R.id.iv_photo)
    PhotoView photo;
    @BindView(R.id.scroller)
    NestedScrollView scroller;
    /**
     * Static, so it is shared by every instance and outlives the activity. A later startActivity
     * call overwrites it for any screen still open. It starts empty, which shareImag treats as
     * nothing to share.
     */
    static String IMG = "";

    public static void startActivity(Context mContext, String imgPath) {
        IMG = imgPath;
        mContext.startActivity(new Intent(mContext, EvalutionPicActivity.class));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_evalution_pic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The loading image is used both as placeholder and as error drawable. Loading into a
        // custom target rather than straight into the view lets onResourceReady set the view's
        // size before the picture is laid out.
        Glide.with(this).load(IMG).apply(RequestOptions.placeholderOf(R.drawable.ic_general_bg_loading).error(R.drawable.ic_general_bg_loading)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Shown when the request starts; it is dismissed on both the failure path and the
                // success path.
                showLoading(false, "");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                dismissLoading();

            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                photo.setImageDrawable(resource);
                // Width divided by height, for example 800 by 400 gives 2.0. On a 1080 px wide
                // window the height then becomes (int)(1080 / 2.0) = 540. The trailing * 1.0f
                // leaves the value unchanged.
                float ratio = (resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight() * 1.0f);
                int newH = (int) (CommUtil.getWindow_W(getApplication()) / ratio);

                ViewGroup.LayoutParams params = photo.getLayoutParams();
                params.width = CommUtil.getWindow_W(getApplication());
                params.height = newH;
                photo.setLayoutParams(params);

                dismissLoading();
            }
        });

    }

    @Override
    protected void initModelObserver() {
    }

    @OnClick({R.id.iv_back, R.id.contorl_share})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.contorl_share:
                shareImag();
                break;
        }
    }

    private void shareImag() {
        // TextUtils.isEmpty also returns true for null, so an unset path shows a toast and opens
        // no panel.
        if (TextUtils.isEmpty(IMG)) {
            showToast("没有要分享数据");
            return;

        }

        ShareAction shareAction = new ShareAction(this).withMedia(new UMImage(this, IMG)).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                CommUtil.Log_e("share request : " + share_media.toString());

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                throwable.printStackTrace();

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        // requireNonNull on this never throws; it only passes the activity through.
        UMShareAPI umShareAPI = UMShareAPI.get(Objects.requireNonNull(this));

        List<SHARE_MEDIA> showList = new ArrayList<>();


        // Each platform is added only if its client is detected. WeChat adds both chat and
        // moments, and QQ adds QQ and Qzone through a separate helper check.
        if (umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            showList.add(SHARE_MEDIA.WEIXIN);
            showList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        if (CommUtil.isQQClientAvailable(this)) {
            showList.add(SHARE_MEDIA.QQ);
            showList.add(SHARE_MEDIA.QZONE);
        }

        if (umShareAPI.isInstall(this, SHARE_MEDIA.SINA)) {
            showList.add(SHARE_MEDIA.SINA);
        }
        // With no client found, the panel is not opened and a toast asks the user to install one.
        if (showList.size() > 0) {
            shareAction.setDisplayList(showList.toArray(new SHARE_MEDIA[]{}));
            shareAction.open();
        } else {
            showToast("请安装QQ，微信或新浪微博使用该功能");

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API obtained for this activity, after the superclass teardown has
        // run.
        UMShareAPI.get(EvalutionPicActivity.this).release();

    }
}
