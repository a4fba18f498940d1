/*
 * Dialog fragment that shows the home-screen pop-up ad stored in SharePreferUtil, with a close
 * control. Tapping the image dismisses the dialog and passes the banner's login flag, action, URL
 * and share data to the hosting BaseActivity. A tap on either control records that the pop-up was
 * clicked. A tap within a second of the previous one is ignored, using a static timestamp shared
 * by all instances. Views are bound with ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.online.aiyi.widgets;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.bean.v1.ShareUrlBean;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.util.SharePreferUtil;

/**
 * 首页广告
 */

public class AdFragmentDialog extends DialogFragment {

    @BindView(R.id.ad_cover)
    ImageView mCover;
    String url;
    /**
     * Argument key that onCreate reads from the fragment's arguments.
     */
    public static String URL = "ad_url";

    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    Unbinder unbinder;

    public AdFragmentDialog() {
        CommUtil.Log_i("AdFragmentDialog 构造");
    }

    /**
     * Attaches the bundle through setArguments, so the values come back with the fragment when it
     * is recreated.
     */
    public static AdFragmentDialog newInstence(Bundle bundle) {
        AdFragmentDialog dialog = new AdFragmentDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Needs the arguments set by newInstence; without them getArguments returns null and this
        // line throws.
        url = getArguments().getString(URL);
        super.onCreate(savedInstanceState);
        CommUtil.Log_i("AdFragmentDialog onCreate");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CommUtil.Log_i("AdFragmentDialog onCreateDialog");
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homedialog_ad_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A transparent window background leaves only the layout's own content visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        CommUtil.Log_i("AdFragmentDialog onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        CommUtil.Log_i("AdFragmentDialog onViewCreated");
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View view) {
        Banner banner = SharePreferUtil.getInstence().getPopAd();
        // Loads the stored ad image into the cover with a corner radius of 25.
        GlideUtil.RoundCornerImg(getContext(), banner.getImg(), mCover, 25);
    }

    @OnClick({R.id.ad_cover, R.id.closer})
    public void onClick(View v) {
        // Fast repeat taps return early, so they neither act nor set the pop-up-clicked flag.
        if (isFastClick()) {
            return;
        }
        Banner banner = SharePreferUtil.getInstence().getPopAd();
        switch (v.getId()) {
            case R.id.closer:  //关闭
                dismiss();
                break;
            case R.id.ad_cover:
                doWithAction(banner.getIslogin(), banner.getAction(), banner.getUrl(), banner.getShare());
                break;
        }
        // Set after both close and image taps.
        SharePreferUtil.getInstence().setPopClick(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void doWithAction(String islogin, String action, String url, ShareUrlBean shareUrlBean) {
        // Dismisses first, then delegates; the action is dropped when the host activity is not a
        // BaseActivity.
        dismiss();
        FragmentActivity context = getActivity();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).doWithAction(islogin, action, url, shareUrlBean);
        }
    }

    /**
     * 短时间内按钮多次点击判断
     *
     * @return true:一秒内有多次点击, false:第一次点击
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        // Example: a tap at 10,000 ms after one at 9,400 ms differs by 600, under 1000, so it
        // counts as fast. The timestamp updates either way, so taps kept 600 ms apart keep being
        // rejected.
        if (currentTime - lastClickTime >= MIN_DELAY_TIME) {
            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
