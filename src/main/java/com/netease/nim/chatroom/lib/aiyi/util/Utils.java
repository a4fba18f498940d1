/*
 * Looks up locally stored LitePal records by a single key column (channel rows by room id, cached
 * request rows by url, AiYi rows by user id) and scales a bitmap to a target size. Each query
 * passes its key as a bound "?" argument of LitePal's where clause.
 */
package com.netease.nim.chatroom.lib.aiyi.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.netease.nim.chatroom.lib.aiyi.bean.AiYiBean;
import com.netease.nim.chatroom.lib.aiyi.bean.ChannelBean;
import com.netease.nim.chatroom.lib.aiyi.bean.RequestBean;

import java.util.List;

import org.litepal.LitePal;

public class Utils {

    /**
     * Returns true when at least one ChannelBean row has this roomId; a null or empty result gives
     * false.
     */
    public static boolean isChannelCreated(String roomId){

        List<ChannelBean> list = LitePal.where("roomId = ?",roomId).find(ChannelBean.class);
        if (list!=null&&list.size()>0){
            return true;
        }
        return false;
    }

    /**
     * Returns the first matching row and logs how many matched; returns null when none match.
     */
    public static RequestBean getRequstBean(String url){
        List<RequestBean> r= LitePal.where("url = ?",url).find(RequestBean.class);
        if (r!=null&&r.size()>0){
            LogUtill.Log_i("配置缓存记录：%s",r.size());
            return r.get(0);
        }
        return null;
    }

    public static AiYiBean getAiyiBean(String userId){
        AiYiBean aiyi= LitePal.where("userId = ?",userId).findFirst(AiYiBean.class);

        return aiyi;
    }

    /** 具体过程类似于android.graphics.Bitmap.createScaledBitmap(Bitmap src, int dstWidth, int
     * dstHeight, boolean filter)
     * @param bitmap
     * @param dwidth
     * @param dheight
     * @return Bitmap
     */
    private static Bitmap scaleWithWH(Bitmap bitmap, double dwidth, double dheight) {
        // A zero target size or a null bitmap returns the input unchanged, so no division by a
        // zero target is attempted.
        if (dwidth == 0 || dheight == 0 || bitmap == null) {
            return bitmap;
        } else {
            Bitmap croppedImage = null;
            // This is used for computing a matrix, using the scale to
            // change the original width and height
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Scale factors are target over source per axis, e.g. 200x100 to 100x50 gives 0.5 and
            // 0.5; the axes may differ, so the aspect ratio is not kept.
            float xscale = (float) (dwidth / bmpWidth);
            float yscale = (float) (dheight / bmpHeight);
            matrix.postScale(xscale, yscale);
            croppedImage = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);

            return croppedImage;
        }
    }

}
