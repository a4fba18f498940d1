/*
 * Wraps Glide loads into an ImageView with preset transformations and a shared loading drawable
 * used as placeholder and error image. Some variants first pass the URL through paraImgResize,
 * which asks the OSS server for a width-750 version. scalNetImg instead loads into a custom target
 * and resizes the view to keep the image's aspect ratio at a given width. Each method starts its
 * own independent request, and nothing is kept between calls.
 */
package com.online.aiyi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.online.aiyi.R;

public class GlideUtil {

    public static void circleImg(Context context, int res, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions
                .circleCropTransform()
                .error(R.drawable.ic_general_bg_loading)
                .placeholder(R.drawable.ic_general_bg_loading);

        Glide.with(context).load(res).apply(requestOptions).into(imageView);

    }

    /**
     * Unlike the resource overload, a failed URL load shows the user icon rather than the loading
     * drawable.
     */
    public static void circleImg(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions
                .circleCropTransform()
                .error(R.drawable.ic_re_user)
                .placeholder(R.drawable.ic_general_bg_loading);

        Glide.with(context).load(url).apply(requestOptions).into(imageView);

    }

    public static void scalNetImg(Context context, String url, final ImageView imageView, final int width, int round) {
        // Glide's RoundedCorners rejects a radius of 0, so 0 is turned into 1.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(round == 0 ? 1 : round))
                .error(R.drawable.ic_general_bg_loading)
                .placeholder(R.drawable.ic_general_bg_loading);

        // With a SimpleTarget, Glide does not set the image itself, and the placeholder is not
        // shown. The callback sizes the view and then sets the drawable.
        Glide.with(context).load(url).apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int adW = resource.getIntrinsicWidth();
                        int adH = resource.getIntrinsicHeight();

                        // Height over width: a 600×300 image with width 1080 gives a ratio of 0.5
                        // and a height of 540.
                        float hwRadio = (float) adH / adW;

                        LogUtill.Log_i("adImag width:%s height:%s H/W:%s", adW, adH, hwRadio);

                        int adjustWidth = width;
                        int adjustHeight = (int) (adjustWidth * hwRadio);

                        LogUtill.Log_i("ad width:%s height:%s", adjustWidth, adjustHeight);

                        // The view must already have layout params, such as when it is inflated
                        // from XML, or the writes below fail.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                        layoutParams.width = width;
                        layoutParams.height = adjustHeight;
                        imageView.setLayoutParams(layoutParams);

                        imageView.setImageDrawable(resource);
                    }

                });
    }

    public static void normalNetImg(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5))
                .error(R.drawable.ic_general_bg_loading)
                .placeholder(R.drawable.ic_general_bg_loading);

        Glide.with(context).load(paraImgResize(url)).apply(requestOptions).into(imageView);

    }

    public static void RoundCornerImg(Context context, String url, ImageView imageView) {
        // Applies only CenterInside, with no corner rounding.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterInside())
                .error(R.drawable.ic_general_bg_loading)
                .placeholder(R.drawable.ic_general_bg_loading);

        Glide.with(context).load(paraImgResize(url)).apply(requestOptions).into(imageView);


    }

    public static void CenterCropImg(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop())
                .error(R.drawable.ic_general_bg_loading)
                .placeholder(R.drawable.ic_general_bg_loading);

        Glide.with(context).load(paraImgResize(url)).apply(requestOptions).into(imageView);

    }

    /**
     * This overload uses the caller's drawable for the placeholder and error image, and loads the
     * URL unchanged, without the resize parameter.
     */
    public static void CenterCropImg(Context context, String url, int drawable, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop())
                .error(drawable)
                .placeholder(drawable);

        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    public static void RoundCornerImg(Context context, String url, ImageView imageView, int round) {

        if (!TextUtils.isEmpty(url)) {

            // Every occurrence of this literal prefix is removed, and the remaining string is what
            // gets loaded.
            if (url.contains("192.168.1.15///")) {
                url = url.replace("192.168.1.15///", "");
            }

        }

        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(round))
                .error(R.drawable.ic_general_bg_loading)
                .placeholder(R.drawable.ic_general_bg_loading);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);


    }

    // 为 OSS 图片追加缩放参数
    private static String paraImgResize(String url) {
        // The parameter is appended only once, so an already-resized URL is unchanged. For
        // example, "a.jpg" becomes "a.jpg?x-oss-process=image/resize,w_750". A null URL is
        // returned as is.
        if (url != null && !url.contains("?x-oss-process=image/resize")) {
            url = url + "?x-oss-process=image/resize,w_750";
        }

        return url;
    }

}
