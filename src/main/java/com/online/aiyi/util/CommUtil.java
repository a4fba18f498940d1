/*
 * Static helpers used across the app's screens. They cover screen and unit measurement, timestamp
 * and count formatting, price and membership views, bitmap drawing and scaling, and navigation
 * into chat, live rooms, web pages and home screens. The class keeps no state of its own; shared
 * state lives in SharePreferUtil (stage, push registration ID, push uid, icon choice) and in
 * MyApp's login flags and resources. The push flow starts in doPushBind, whose result leads to
 * bindPushTAG calls, and checkStage flips the stored stage while rebinding the AppVersion tag. The
 * live-course entry points share showPlayBack to decide whether a PlayBack status is offered to
 * the user.
 */
package com.online.aiyi.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.netease.nim.chatroom.lib.aiyi.im.CourseAttachment;
import com.netease.nim.chatroom.lib.aiyi.net.RequestHelper;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.netease.nim.chatroom.lib.base.util.sys.InstallUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity;
import com.online.aiyi.aiyiart.activity.StageActivity;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.bean.v2.PushBinder;
import com.online.aiyi.dbteacher.activity.IndexActivity;
import com.online.aiyi.dbteacher.activity.MicroTListActivity;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.bean.LiveCourseModel;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.widgets.LivePSWDialog;
import com.online.aiyi.widgets.recyclerviewutil.RecycleViewDivider;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Holds only static members; the four time constants further down are its only fields.
 */
public class CommUtil {

    /*****************************************Logger*******************************************************************/
    public static void Log_list(List list) {
        // Hands the list straight to Logger's debug output, which formats the collection itself.
        Logger.d(list);
    }


    public static void Log_e(String msg, Object... args) {
    }

    public static void Log_i(String msg, Object... args) {
    }

    public static void Log_w(String msg, Object... args) {
        Logger.w(msg, args);
    }


    public static void Log_json(String jsonStr) {
    }

    public static void Log_xml(String xmlStr) {
        Logger.xml(xmlStr);
    }


    /*****************************************Logger******************************************************************/

    public static int getWindow_W(Context mContext) {
        // Reads the width in pixels from the context's current display metrics, so the value
        // follows the current orientation.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public static int getContentWindowHeight(Activity context) {
        // Usable height below the status bar, for example 2034 from getWindow_H minus 72 from
        // getStatusBarHeight gives 1962.
        return getWindow_H(context) - getStatusBarHeight(context);
    }

    public static int getWindow_H(Activity mContext) {
        // Goes through the Application's window manager rather than the Activity's, so only the
        // default display is measured.
        WindowManager windowManager = (WindowManager) (mContext.getApplication().getSystemService(Context
                .WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        int height = 0;
        // From KitKat on, a visible navigation bar is subtracted from the full real size, for
        // example 2160 real minus 126 for the bar gives 2034; without a bar the display metrics
        // height is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isNavigationBarShow(mContext)) {
                display.getRealSize(outPoint);
                height = outPoint.y - CommUtil.getNavigationBarHeight(mContext);
            } else {
                height = mContext.getResources().getDisplayMetrics().heightPixels;
            }
        } else {
            // Before KitKat, getSize already excludes system decorations, so no subtraction is
            // done.
            display.getSize(outPoint);
            height = outPoint.y;
        }

        return height;
    }

    /**
     * 判断底部导航栏是否显示
     */
    private static boolean isNavigationBarShow(Activity mContxt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = mContxt.getWindowManager().getDefaultDisplay();
            Point outPoint = new Point();
            Point realSize = new Point();
            display.getSize(outPoint);
            display.getRealSize(realSize);
            if (realSize.y - outPoint.y != 0) {
                return true;
            }
            return false;
        } else {
            boolean menu = ViewConfiguration.get(mContxt).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return (!menu && !back);
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's own status bar dimension by name; if the lookup fails the id is
        // 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        final float scale = MyApp.getMyApp().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Multiplies by density and rounds the same way, for example 16 dp at density 2.75 gives 44.0
     * + 0.5, truncated to 44.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity also carries the user's system font scale, so the result grows when the
        // user enlarges fonts.
        final float fontScale = MyApp.getMyApp().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dip2px(float dipValue) {
        // Same conversion as the Context overload, but it reads the app-wide resources held by
        // MyApp.
        final float scale = MyApp.getMyApp().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Formats a timestamp as hour:minute in the default locale and time zone; the five formatters
     * below share the same null and seconds handling.
     */
    public static String dateHourString(Long ms) {
        if (ms == null) {
            // A null argument means the current time.
            ms = System.currentTimeMillis();
        }
        // A value with exactly 10 digits is taken as seconds and scaled to milliseconds, for
        // example 1700000000 becomes 1700000000000; any other length is used as milliseconds.
        if (String.valueOf(ms).length() == 10) {
            ms = ms * 1000;
        }
        Date date = new Date(ms);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

    public static String date2string(Long ms) {
        if (ms == null) {
            ms = System.currentTimeMillis();
        }
        if (String.valueOf(ms).length() == 10) {
            ms = ms * 1000;
        }
        Date date = new Date(ms);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return simpleDateFormat.format(date);
    }

    public static String dateString(Long ms) {
        if (ms == null) {
            ms = System.currentTimeMillis();
        }
        if (String.valueOf(ms).length() == 10) {
            ms = ms * 1000;
        }
        Date date = new Date(ms);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String dateWeekString(Long ms) {
        if (ms == null) {
            ms = System.currentTimeMillis();
        }
        if (String.valueOf(ms).length() == 10) {
            ms = ms * 1000;
        }
        Date date = new Date(ms);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd EEEE HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * The caller's pattern goes straight into SimpleDateFormat, so a malformed pattern throws
     * IllegalArgumentException here.
     */
    public static String dateStringWithFormat(Long ms, String formate) {
        if (ms == null) {
            ms = System.currentTimeMillis();
        }
        if (String.valueOf(ms).length() == 10) {
            ms = ms * 1000;
        }
        Date date = new Date(ms);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate);
        return simpleDateFormat.format(date);
    }

    public static String dateOnlyWeekString(Long ms) {
        if (ms == null) {
            ms = System.currentTimeMillis();
        }
        if (String.valueOf(ms).length() == 10) {
            ms = ms * 1000;
        }
        Date date = new Date(ms);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd EEEE");
        return simpleDateFormat.format(date);
    }


    /**
     * Duration units in milliseconds, used only by timeTag to bucket elapsed time.
     */
    static final long M = 60 * 1000; // 1分钟 的毫秒数
    static final long H = M * 60; // 1小时的毫秒数
    static final long DAY = H * 24; // 1天的毫秒数
    static final long WEEK = DAY * 7; // 1周 的毫秒数

    /**
     * Builds a relative label by first checking whether both instants fall on the same calendar
     * day. Same day: under a minute gives the just-now label, under an hour gives whole minutes,
     * otherwise whole hours; for example 150000 ms apart gives 150000 / M = 2 minutes. A different
     * day less than 24 hours back gives the yesterday label plus HH:mm, and anything older gives
     * MM-dd HH:mm.
     */
    public static String timeTag(long eventTime, long nowTime) {
        String nowDate = (String) DateFormat.format("yyyy/MM/dd", nowTime);
        String eventDate = (String) DateFormat.format("yyyy/MM/dd", eventTime);
        String eventHour = (String) DateFormat.format("HH:mm", eventTime);
        String rs = "";
        // A future eventTime on the same day makes this negative, which falls into the just-now
        // branch.
        long between = nowTime - eventTime;
        if (nowDate.equals(eventDate)) {
            if (between < M) {
                return "刚刚";
            }
            if (between < H) {
                return (between / M) + "分钟前";
            }
            return (between / H) + "小时前";
        }
        if (between < DAY) {
            return "昨天" + eventHour;
        }
        if (between < WEEK) {
            rs = (String) DateFormat.format("MM-dd HH:mm", eventTime);
        } else {
            rs = (String) DateFormat.format("MM-dd HH:mm", eventTime);
        }
        return rs;
    }

    /**
     * Counts below 10000 print as they are; larger counts are divided by 10000 as a float with a W
     * suffix, for example 15000 gives "1.5W" and 20000 gives "2.0W".
     */
    public static String countTag(int count) {
        String rs = "";
        if (count < 10000) {
            rs = String.valueOf(count);
        } else if (count >= 10000) {
            float wCount = ((float) count) / 10000;
            rs = wCount + "W";
        } else {
            rs = String.valueOf(count);
        }
        return rs;
    }

    public static void updateTextSize(EditText editText) {
        // Uses a smaller 14sp size while the field is empty and switches to 24sp once it holds
        // text; callers invoke it on each text change.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(editText.getText()) ? 14 : 24);
    }

    /**
     * Formats a duration as two hour digits and two minute digits separated by a colon, dropping
     * seconds. For example 3725000 ms gives 1 hour, leaving 125000 ms, which is 2 minutes, so the
     * result is "01:02". A null argument throws NullPointerException when unboxed.
     */
    public static String msec2string(Long msec) {
        StringBuilder stringBuilder = new StringBuilder();
        if (msec >= 60 * 60 * 1000) {
            stringBuilder.append(int2string((int) (msec / (60 * 60 * 1000))));
            // Removes the whole hours so the minute count below comes only from the remainder.
            msec %= 60 * 60 * 1000;
        } else {
            stringBuilder.append("00");
        }
        stringBuilder.append(":");
        if (msec >= 60 * 1000) {
            stringBuilder.append(int2string((int) (msec / (60 * 1000))));
        } else {
            stringBuilder.append("00");
        }
        return stringBuilder.toString();
    }

    /**
     * Pads 0 to 9 with a leading zero; two or more digits are returned unchanged, so 100 hours
     * prints as "100".
     */
    private static String int2string(int i) {
        if (i > 9) {
            return String.valueOf(i);
        } else {
            return String.valueOf("0" + i);
        }
    }

    /**
     * Writes the bitmap as path/photoName.jpg at JPEG quality 100, creating the folder first. It
     * returns true only when compress reports success and the flush completes.
     */
    public static boolean savePhotoToSDCard(Bitmap bitmap, String path, String photoName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path, photoName + ".jpg");
        FileOutputStream fileOutputStream = null;
        boolean rs = false;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    fileOutputStream.flush();
                    rs = true;
                }
            }
        } catch (FileNotFoundException e) {
            // On an open or write failure the partly written file is removed so no broken image
            // remains.
            file.delete();
            e.printStackTrace();
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();
        } finally {
            // The stream is closed on every path; an error while closing is only printed and does
            // not change the result.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rs;
    }

    public static String doubleString(String string) {
        // Parses and prints the number back in Java's double form, so "12" becomes "12.0";
        // non-numeric text throws NumberFormatException.
        Double price = Double.valueOf(string);
        return String.valueOf(price);
    }

    /**
     * Lower-cases every ASCII letter and, when toUpper is true, upper-cases the first character
     * instead, for example "hELLO" with true gives "Hello". Other characters pass through
     * unchanged, and an empty string returns empty without reading toUpper.
     */
    public static String convertString(String string, Boolean toUpper) {
        char[] chars = string.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            if (i == 0 && toUpper) {
                buffer.append(charToUpperCase(chars[i]));
            } else {
                buffer.append(charToLowerCase(chars[i]));
            }
        }
        return buffer.toString();
    }

    /**
     * @param mContext
     * @param origin   原价textview
     * @param price    售价textview
     * @param originP  原价
     * @param priceP   售价
     */
    public static void priceFormate(Context mContext, View origin, View price, String originP, String priceP) {
        if (origin instanceof TextView && price instanceof TextView) {
            TextView originTv = (TextView) origin;
            // The strike-through is applied before the branches, so the original price view keeps
            // it in every case.
            originTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            if (isFree(priceP)) {
                origin.setVisibility(View.GONE);
                TextView priceTv = (TextView) price;
                priceTv.setText("免费");
                priceTv.setTextColor(Color.parseColor("#12BB78"));
                return;
            }
            // This is a plain string comparison, so "10" and "10.00" count as different prices and
            // both stay visible.
            if (originP.equals(priceP)) {
                origin.setVisibility(View.GONE);

                TextView priceTv = (TextView) price;
                priceTv.setTextColor(Color.parseColor("#F75801"));
                priceTv.setText(mContext.getString(R.string.course_price, priceP));
            } else {
                originTv.setTextColor(Color.parseColor("#C7C9CE"));

                TextView priceTv = (TextView) price;
                priceTv.setTextColor(Color.parseColor("#F75801"));
                originTv.setText(mContext.getString(R.string.course_price, originP));
                priceTv.setText(mContext.getString(R.string.course_price, priceP));
            }

        }
    }


    /**
     * An empty string counts as free. Thousands separators are stripped before parsing, so "1,200"
     * parses to 1200.0; a parsed value of zero counts as free, and text that is not a number
     * throws NumberFormatException.
     */
    private static boolean isFree(String price) {
        if (TextUtils.isEmpty(price)) {
            return true;
        }
        if (price.contains(",")) {
            price = price.replace(",", "");
        }
        Double p = Double.valueOf(price);
        if (p == 0) {
            return true;
        }
        return false;
    }

    /**
     * Opens a one-to-one chat only when both the app login and the IM login hold. With an empty
     * accid it shows a busy toast and stops; otherwise the course card, when given, is sent before
     * the chat opens. Without both logins it only requests the IM account through RequestHelper
     * when a token exists, and does not open the chat in this call.
     */
    public static void goChart(BaseActivity baseActivity, String accid, CourseDetial detial) {
        if (MyApp.getMyApp().isLogIn() && MyApp.getMyApp().isIMLogin()) {
            if (TextUtils.isEmpty(accid)) {
                baseActivity.showToast("咨询忙碌中...");
                return;
            } else {
                if (detial != null) {
                    sendCourseMsg(detial);
                }
                NimUIKit.startP2PSession(baseActivity, accid);
            }
        } else {
            if (!TextUtils.isEmpty(MyApp.getMyApp().getToken())) {
                RequestHelper.getAccId();
            } else {
                LogUtill.Log_i("没有accToken");
            }
        }
    }

    /**
     * Builds a custom course-card message from the course's cover, title and id, with a fixed
     * label in the price field. It is addressed to data.getAccid(), not to goChart's accid
     * parameter.
     */
    private static void sendCourseMsg(CourseDetial data) {
        CourseAttachment courseAttachment = new CourseAttachment();
        courseAttachment.setCover(data.getCover().getMiddle());
        courseAttachment.setPrice("点击查看详情");
        courseAttachment.setTitle(data.getTitle());
        courseAttachment.setCourseId(data.getId());

        IMMessage message = MessageBuilder.createCustomMessage(data.getAccid(), SessionTypeEnum.P2P,
                courseAttachment);

        // Enables history roaming, push and self-sync for this message, so the card appears in
        // synced history and on the user's other devices.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;// 开启历史消息漫游
        config.enablePush = true;
        config.enableSelfSync = true;
        message.setConfig(config);

        // The send is asynchronous; the callbacks only log, so the chat opens whether or not the
        // card was delivered.
        NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                com.netease.nim.chatroom.lib.aiyi.util.LogUtill.Log_E("消息发送成功");
            }

            @Override
            public void onFailed(int code) {
                com.netease.nim.chatroom.lib.aiyi.util.LogUtill.Log_E("消息发送失败：%s", code);
            }

            @Override
            public void onException(Throwable exception) {
                com.netease.nim.chatroom.lib.aiyi.util.LogUtill.Log_E("消息发送onException：%s", exception.getMessage());
            }
        });
    }

    /**
     * Scans every installed package for one exact package name. The result depends on which
     * packages the platform lets this app see.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    public static SpannableString setSpan(String source, int dp, int start, int end) {
        SpannableString ss = new SpannableString(source);
        // The single-argument AbsoluteSizeSpan takes its size in pixels, and the span covers
        // characters start to end-1.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(dp);
        ss.setSpan(span, start, end, 0);
        return ss;
    }

    public static SpannableString setSpanWithColot(String source, int start, int end, String color) {
        SpannableString ss = new SpannableString(source);
        // parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException on anything else.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        ss.setSpan(span, start, end, 0);
        return ss;
    }

    public static void btnEnable(TextView textView, boolean b) {
        textView.setEnabled(b);
        if (textView.isEnabled()) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }


    /**
     * Returns a copy of the bitmap stretched to 260 x 400 dp, with the text drawn in the given
     * ARGB color at 28sp.
     */
    public static Bitmap drawTextToCenter(Context mContext, Bitmap bitmap, String content, int textResId, int color) {
        // 定义画笔
        Paint t = new Paint(Paint.ANTI_ALIAS_FLAG);
        t.setColor(color);
        // 设置字体大小
        t.setTextSize(sp2px(28));

        int offsetX = 0;
        int offsetY = 0;

        Rect r = new Rect();
        // Scaling happens before measuring, so the offsets below are in the scaled bitmap's
        // coordinates.
        bitmap = scaleWithWH(bitmap, dip2px(260), dip2px(400));
        // 获取字体的宽、高
        t.getTextBounds(content, 0, content.length(), r);
        // 获取位图的宽高
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // 计算X坐标
        offsetX = (bWidth - r.width()) / 2;
        // 计算Y坐标
        offsetY = (bHeight + 0) / 2;

        return drawTextToBitmap(mContext, bitmap, content, t, r, offsetX, offsetY);

    }

    /**
     * Works on a mutable copy because a Canvas can only draw into a mutable bitmap; the input
     * bitmap is left untouched.
     */
    private static Bitmap drawTextToBitmap(Context mContext, Bitmap bitmap, String content, Paint t, Rect r, int offsetX,
                                           int offsetY) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        t.setDither(true); // 获取跟清晰的图像采样
        t.setFilterBitmap(true); // 过滤一些
        if (bitmapConfig == null) {
            // getConfig can return null for some bitmaps, so ARGB_8888 is used for the copy in
            // that case.
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        // 拿到画笔绘制文字
        canvas.drawText(content, offsetX, offsetY, t);
        return bitmap;
    }

    /**
     * Stretches to the exact target size with separate x and y factors, so the aspect ratio is not
     * kept; for example 520 x 800 to 715 x 1100 uses 1.375 on both axes. A zero target or a null
     * bitmap returns the input unchanged.
     */
    private static Bitmap scaleWithWH(Bitmap bitmap, double width, double height) {
        // 如果需要处理的bitmap的宽高，任意一个为零将其返回
        if (width == 0 || height == 0) {
            return bitmap;
        }
        if (bitmap == null) {
            return bitmap;
        }
        // 获取这个图片的宽和高
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // 设置缩放比例
        matrix.postScale((float) (width / w), (float) (height / h));
        // 重新创建缩放后的图片
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return newbmp;
    }

    /**
     * Sets a vertical LinearLayoutManager and returns the same view for chaining.
     */
    public static RecyclerView initVerticalRecyclerView(Context mContext, RecyclerView recyclerView, boolean divider) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (divider) {
            // A divider is added only when the list has no decorations yet, so calling this again
            // on the same view does not stack dividers.
            if (recyclerView.getItemDecorationCount() == 0) {
                RecycleViewDivider recycleViewDivider = new RecycleViewDivider(mContext,
                        LinearLayoutManager.HORIZONTAL, 2,
                        mContext.getResources().getColor(R.color.item_divider_E8E8E8));
                recyclerView.addItemDecoration(recycleViewDivider);
            }
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        return recyclerView;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {

        // From Android O, a blocked app-level importance answers false at once, before the app-ops
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
            if (notificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        final String CHECK_OP_NO_THROW = "checkOpNoThrow";
        final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        // Reads the AppOpsManager OP_POST_NOTIFICATION constant and calls checkOpNoThrow through
        // reflection with the app's uid and package; the result is true only when that call
        // returns MODE_ALLOWED.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String
                    .class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds the row from scratch: one orange tag per membership entry, or a single differently
     * styled prompt tag when the list is null or empty.
     */
    public static void initMarkViews(LinearLayout markLayout, List<UserBean.VipBean> vipList) {
        markLayout.removeAllViews();
        if (vipList != null && 0 != vipList.size()) {
            for (UserBean.VipBean vip : vipList) {
                // Inflating with attachToRoot false applies the parent's layout params; the view
                // is then added explicitly below.
                TextView tv = (TextView) LayoutInflater.from(markLayout.getContext()).inflate(R.layout
                        .item_accout_mark, markLayout, false);
                tv.setBackgroundResource(R.drawable.btn_vip);
                tv.setText(vip.getName());
                tv.setTextColor(markLayout.getResources().getColor(R.color.text_orange));
                markLayout.addView(tv);
            }
        } else {
            TextView tv = (TextView) LayoutInflater.from(markLayout.getContext()).inflate(R.layout
                    .item_accout_mark, markLayout, false);
            tv.setText("开通会员");
            tv.setTextColor(markLayout.getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.btn_no_vip);
            markLayout.addView(tv);
        }
    }

    /**
     * Returns 0 when the device has a permanent menu key or the framework dimension is missing;
     * otherwise the framework's navigation bar height in pixels.
     */
    public static int getNavigationBarHeight(Context activity) {
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int h = 0;
        if (id > 0 && !hasMenuKey) {
            h = activity.getResources().getDimensionPixelSize(id);
        }
        return h;
    }

    /**
     * Sends the stored push registration ID to the bind endpoint on an IO thread and handles the
     * reply on the main thread. A reply with data stores the returned uid, sets it as the push
     * alias when it is non-empty, then binds an Area tag with an empty value and an AppVersion tag
     * chosen by the stored stage.
     */
    public static void doPushBind(Context ctx) {

        String registrationID = SharePreferUtil.getInstence().getJpushRegId();
        Observable<PushBinder> observable = RequestManager.getIntance().serviceV2().pushBind(
                "https://gw.company.example/pushcenter/bindInfo/bind",
                registrationID);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PushBinder>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PushBinder pushBinder) {
                        // A missing body or missing data stops here, so the stored uid and the
                        // tags stay as they were.
                        if (pushBinder == null || pushBinder.getData() == null) {
                            return;
                        }
                        String bind_uid = pushBinder.getData().getUid();
                        Log_i("doPushBing  status:%s", pushBinder.getStatus());

                        // The uid is stored even when empty, replacing any earlier value.
                        SharePreferUtil.getInstence().setJUid(bind_uid);
                        if (!TextUtils.isEmpty(bind_uid)) {
                            Log_i("设置Jpush别名：%s", bind_uid);
                            JPushInterface.setAlias(ctx, 110, bind_uid);
                        }
                        bindPushTAG("Area", "");
                        // Stages other than the two known values bind no AppVersion tag.
                        if (TextUtils.equals(SharePreferUtil.getInstence().getStage(), "double_teacher")) {
                            bindPushTAG("AppVersion", "DoubleTeacher");
                        } else if (TextUtils.equals(SharePreferUtil.getInstence().getStage(), "Arts_exam")) {
                            bindPushTAG("AppVersion", "ArtExamination");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported under the endpoint string as the tag.
                        UmReportError("https://gw.company.example/pushcenter/bindInfo/bind", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Binds one tag to the stored registration ID; both callbacks are empty, so the outcome is not
     * acted on.
     */
    public static void bindPushTAG(String type, String tag) {
        RequestManager.getIntance().bindPushTag(SharePreferUtil.getInstence().getJpushRegId(), type, tag, new
                V2BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onFailed(int status, Throwable e) {

                    }
                });
    }

    public static void UmReportError(String tag, Throwable e) {
        e.printStackTrace();
        // Only the message text is carried over: the report is a new Throwable whose message joins
        // the tag, a separator and the original message, without the original stack.
        MobclickAgent.reportError(MyApp.getMyApp(), new Throwable(tag + "appServer::::::" + e.getMessage()));
    }

    /**
     * Scales the drawable's rendered bitmap so its width becomes w; an h of 0 reuses the width
     * factor to keep the aspect ratio. For example an intrinsic size of 100 x 50 with w 200 and h
     * 0 gives a factor of 2.0 on both axes and a 200 x 100 result.
     */
    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = (h == 0 ? scaleWidth : ((float) h / height));
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        // Passing null resources leaves the BitmapDrawable at the default density.
        return new BitmapDrawable(null, newbmp);
    }

    /**
     * Renders at the drawable's intrinsic size, using RGB_565 for opaque drawables and ARGB_8888
     * otherwise so transparency survives. Drawables with no intrinsic size report -1, and
     * createBitmap then throws.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config
                .ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw so the drawable fills the whole bitmap; this also changes
        // the bounds of the drawable passed in.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the package lookup fails, the empty string set above is returned.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getMimeTypeFromUrl(String url) {
        String MIMEType = null;
        // The extension is taken from the URL text; an unknown or empty extension makes the MIME
        // type null.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (fileExtension != null) {
            MIMEType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        }
        Log_e("系统定义的MIME类型为：" + MIMEType);
        return MIMEType;
    }

    /**
     * Opens the file in another app. On Android N and above it shares a content Uri through
     * FileProvider, whose authority of package name plus ".fileprovider" must match a provider
     * declared in the manifest; older versions use a file Uri.
     */
    public static void openFileWithOtherApp(Context ctx, File file) {
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
        } else {
            photoURI = Uri.fromFile(file);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK allows starting from a non-Activity context, and the grant flags let the
            // receiving app read and write the content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // The MIME type is guessed from the extension at the end of the Uri string.
            intent.setDataAndType(photoURI, getMimeTypeFromUrl(photoURI.toString()));
            intent.putExtra("OpenMode", "ReadOnly");
            ctx.startActivity(intent);
            return;
        } catch (Exception e) {
        }
        // The fallback sends the bare Uri with no type and no flags; if this also throws, a toast
        // tells the user no app can open the file.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(photoURI);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(ctx, "无可用打开方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes by the stored stage: none stored goes to the stage picker, and either known stage
     * goes to HomeActivity. An unknown stage only shows a toast, and the current activity is
     * finished in every case.
     */
    public static void gotoHomeActivity(BaseActivity ctx, Bundle data) {
        SharePreferUtil instence = SharePreferUtil.getInstence();
        Class target = null;
        if (TextUtils.isEmpty(instence.getStage())) {
            target = StageActivity.class;
        } else if (TextUtils.equals(instence.getStage(), "double_teacher")) {
            target = HomeActivity.class;
        } else if (TextUtils.equals(instence.getStage(), "Arts_exam")) {
            target = HomeActivity.class;
        } else {
            ctx.showToast("版本出错，请重试");
        }
        if (target != null) {
            ctx.startActivity(target, data);
        }
        ctx.finish();
    }

    /**
     * Switches the launcher icon among activity-aliases. The two string arrays must be the same
     * length and arg a valid index, or nothing changes. The calling activity's own component is
     * disabled, only the chosen alias is enabled, the choice is saved, and background processes of
     * every home launcher are killed so they reload the icon.
     */
    public static void changeIcon(Activity act, int arg) {
        String[] title = act.getResources().getStringArray(R.array.mult);
        String[] alias = act.getResources().getStringArray(R.array.app_alias_arr);
        if (title.length != alias.length) {
            return;
        }
        if (arg >= alias.length) {
            return;
        }
        PackageManager pm = act.getApplicationContext().getPackageManager();
        pm.setComponentEnabledSetting(act.getComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        String enableAlias = alias[arg];
        // 将选中的activity-alias设置为enable，其他alias设为不可用
        for (String sAlias : alias) {
            ComponentName enableComponentName = new ComponentName(act,
                    sAlias);
            pm.setComponentEnabledSetting(enableComponentName, sAlias.equals(enableAlias) ?
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
        SharePreferUtil.getInstence().setCurrAppType(arg);
        Intent startIntent = new Intent(
                Intent.ACTION_MAIN);
        startIntent.addCategory(Intent.CATEGORY_HOME);
        startIntent.addCategory(Intent.CATEGORY_DEFAULT);

        List<ResolveInfo> app_list = pm.queryIntentActivities(startIntent,
                0); // 获取可用的Launcher列表
        for (ResolveInfo ri : app_list) {
            if (ri.activityInfo != null) {
                // 结束各Launcher的后台进程
                ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
                am.killBackgroundProcesses(ri.activityInfo.packageName);
            }
        }
    }

    public static boolean showPlayBack(Context context) {
        // True only when the installed version code is above this fixed threshold; it gates the
        // PlayBack handling in the status mappers and in goLivePage.
        return InstallUtil.getVersionCode(context) > 100073;
    }

    /**
     * Maps a schedule status to its display label. PlayBack below the version threshold and any
     * unknown status both fall through to the ended label, and a null status throws
     * NullPointerException.
     */
    public static String getScheduleStatusString(Context context, String status) {
        if (status.equals("Ready")) {
            return "即将开始";
        }
        if (status.equals("Starting")) {
            return "直播中";
        }
        if (status.equals("NoStart")) {
            return "未开始";
        }
        if (status.equals("PlayBack") && showPlayBack(context)) {
            return "回放";
        }
        return "已结束";
    }

    /**
     * Same branches as getScheduleStatusString, returning a background resource; PlayBack shares
     * the starting background.
     */
    public static int getScheduleStatusBgRes(Context context, String status) {
        if (status.equals("Ready")) {
            return R.drawable.bg_live_ready;
        }
        if (status.equals("Starting")) {
            return R.drawable.bg_live_starting;
        }
        if (status.equals("NoStart")) {
            return R.drawable.bg_live_unstart;
        }
        if (status.equals("PlayBack") && showPlayBack(context)) {
            return R.drawable.bg_live_starting;
        }
        return R.drawable.bg_live_over;
    }

    /**
     * Toggles between the two stages: it binds the AppVersion tag for the new stage, saves it,
     * opens that stage's home screen and finishes the caller. Any other stored value does nothing.
     */
    public static void checkStage(BaseActivity act) {

        if (TextUtils.equals(SharePreferUtil.getInstence().getStage(), "Arts_exam")) {
            bindPushTAG("AppVersion", "DoubleTeacher");
            SharePreferUtil.getInstence().setStage("double_teacher");
            act.startActivity(IndexActivity.class);
            act.finish();
        } else if (TextUtils.equals(SharePreferUtil.getInstence().getStage(), "double_teacher")) {
            bindPushTAG("AppVersion", "ArtExamination");
            SharePreferUtil.getInstence().setStage("Arts_exam");
            act.startActivity(HomeActivity.class);
            act.finish();
        }
    }


    /**
     * The DoubleTeacher version opens the teacher list with the name, teacherId and version as
     * extras; any other version opens a web page built from teacherId2.
     */
    public static void goTeacherDetail(String mAppVersion, Context act, String teacher, String teacherId, String
            teacherId2) {
        if (mAppVersion.equals("DoubleTeacher")) {
            Intent intent = new Intent(act, MicroTListActivity.class);
            intent.putExtra("teachername", teacher);
            intent.putExtra("teacherId", teacherId);
            intent.putExtra("appVersion", mAppVersion);
            act.startActivity(intent);
        } else {
            String url = "http://web.company.example/hotteacher/#/Plbteans?id=" + teacherId2;
            LogUtill.Log_i("名师网页:%s", url);
            WebActivity.StartWebActivity(act, url);
        }
    }

    /**
     * Entry point for a home-screen live course card, branching first on the live channel and then
     * on the schedule status.
     */
    public static void goLivePage(BaseActivity baseActivity, HomeLiveCourse mData) {
        if (mData == null) {
            return;
        }
        // Channels other than these three and Other fall through every branch, so nothing happens.
        if (mData.getLiveChannel().equals("AiYi") ||
                mData.getLiveChannel().equals("PCLive") ||
                mData.getLiveChannel().equals("RecordVideo")) {
            // Ready, Starting and version-gated PlayBack all open the live room once the course
            // model exists, both logins hold and the course is open; a course that is not open
            // shows the password dialog instead.
            if (mData.getScheduleStatus().equals("Ready") ||
                    mData.getScheduleStatus().equals("Starting") ||
                    (mData.getScheduleStatus().equals("PlayBack") && CommUtil.showPlayBack
                            (baseActivity))) {
                LiveCourseModel cModel = mData.getLiveCourseModel();
                if (cModel == null) {
                    return;
                }
                // A missing app login or IM login sends the user to fast login instead.
                if (!MyApp.getMyApp().isLogIn() || !MyApp.getMyApp().isIMLogin()) {
                    baseActivity.startActivity(FastLoginActivity.class);
                    return;
                }
                if (!mData.isOpen()) {
                    LivePSWDialog.getInstence(mData, true).show(baseActivity.getSupportFragmentManager(), "livepwd");
                } else {
                    // The RTMP pull URL is preferred, and the HTTP pull URL is used only when RTMP
                    // is empty.
                    String playUrl = TextUtils.isEmpty(cModel.getRtmpPullUrl()) ? cModel.getHttpPullUrl() : cModel
                            .getRtmpPullUrl();
                    // For playback, the first recorded video's m3u8 URL, if any, replaces the live URL.
                    if (mData.getScheduleStatus().equals("PlayBack") && mData.getRecordVideos() != null && !mData.getRecordVideos().isEmpty()) {
                        playUrl = mData.getRecordVideos().get(0).getM3u8Url();
                    }
                    LiveStudentRoomActivity.startLiveStudentRoomActivity(baseActivity, cModel.getChatRoomId(), mData
                            .getId(), playUrl, mData.getRemark(), TextUtils.equals(mData.getScheduleStatus(),
                            "PlayBack"), mData.getCourseName(), mData.getLiveChannel(), mData.getStartTime
                            (), mData.getScheduleStatus());
                }
            } else if (mData.getScheduleStatus().equals("NoStart")) {
                //直播未开始
                LiveCourseModel cModel = mData.getLiveCourseModel();
                // NoStart follows the same checks and also opens the live room.
                if (cModel == null) {
                    return;
                }
                if (!MyApp.getMyApp().isLogIn() || !MyApp.getMyApp().isIMLogin()) {
                    baseActivity.startActivity(FastLoginActivity.class);
                    return;
                }
                if (!mData.isOpen()) {
                    LivePSWDialog.getInstence(mData, true).show(baseActivity.getSupportFragmentManager(), "livepwd");
                } else {
                    String playUrl = TextUtils.isEmpty(cModel.getRtmpPullUrl()) ? cModel.getHttpPullUrl() : cModel
                            .getRtmpPullUrl();
                    if (mData.getScheduleStatus().equals("PlayBack") && mData.getRecordVideos() != null) {
                        playUrl = mData.getRecordVideos().get(0).getM3u8Url();
                    }
                    LiveStudentRoomActivity.startLiveStudentRoomActivity(baseActivity, cModel.getChatRoomId(), mData
                            .getId(), playUrl, mData.getRemark(), TextUtils.equals(mData.getScheduleStatus(),
                            "PlayBack"), mData.getCourseName(), mData.getLiveChannel(), mData.getStartTime
                            (), mData.getScheduleStatus());
                }
            } else if (mData.getScheduleStatus().equals("Completed")) {
                //直播已结束
                baseActivity.showToast("课程已结束");
            } else {
                // Any other status, including PlayBack below the version threshold, shows the
                // course-ended toast.
                baseActivity.showToast("课程已结束");
            }
        } else if (mData.getLiveChannel().equals("Other")) {
            if (mData.getScheduleStatus().equals("NoStart")) {
                baseActivity.showToast("课程未开始");
                return;
            } else {
                // Only courses flagged as needing login check the app login here; the IM login is
                // not checked on this channel.
                if (mData.isLogin() && !MyApp.getMyApp().isLogIn()) {
                    baseActivity.startActivity(FastLoginActivity.class);
                    return;
                }
                if (!mData.isOpen()) {
                    // A course that is not open passes its play URL to the password dialog; an
                    // open one loads that URL in WebActivity.
                    LivePSWDialog.getInstence(mData, false).setOtherUrl(mData.getPlayUrl()).show(baseActivity
                            .getSupportFragmentManager(), "livepwd");
                } else {
                    WebActivity.StartWebActivity(baseActivity, mData.getPlayUrl(), null);
                }
            }
        }
    }

    /**
     * ASCII-only lowering by adding the 32 that separates the two letter ranges, for example 'G'
     * (71) becomes 'g' (103); any other character is returned unchanged.
     */
    private static char charToLowerCase(char c) {
        int i = c;
        if (i <= 'Z' && i >= 'A') {
            i += 32;
        }
        return (char) i;
    }

    /**
     * The reverse of charToLowerCase: ASCII 'a' to 'z' move down by 32, for example 'h' (104)
     * becomes 'H' (72).
     */
    private static char charToUpperCase(char c) {
        int i = c;
        if (i <= 'z' && i >= 'a') {
            i -= 32;
        }
        return (char) i;
    }
}
