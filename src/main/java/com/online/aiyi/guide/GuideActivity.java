/*
 * Runs a full-screen guide that pages through three images in a banner and then moves on to
 * StageActivity. The banner gets the list of image ids plus a holder creator; each holder inflates
 * one page and binds an image id and page position into it. Only the last page moves on, either by
 * a click on the page or through a button shown only there. Opening the guide at all clears the
 * first-launch flag, so later starts skip it.
 */
package com.online.aiyi.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.StageActivity;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.util.SharePreferUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.Arrays;

public class GuideActivity extends BaseActivity{

    @BindView(R.id.mzbv)
    MZBannerView mZBV;

    /**
     * Page images in display order. The last index (2 here) is the only page whose click or button
     * moves on.
     */
    Integer[] guidesRes = new Integer[]{R.mipmap.guide_1,R.mipmap.guide_2,R.mipmap.guide_3};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content view is set, so both window calls
        // run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clearing the flag here means SplashActivity.doNextStep sends later starts straight home
        // instead of to PermissionActivity.
        SharePreferUtil.getInstence().setFirstLaunch(false);
        mZBV.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int pos) {
                // With three images, only pos 2 matches.
                if (pos == guidesRes.length - 1) {
                    goStage();
                }
            }
        });
        // Arrays.asList wraps guidesRes, so each page's data is the Integer resource id at that
        // position.
        mZBV.setPages(Arrays.asList(guidesRes), new MZHolderCreator() {

            @Override
            public MZViewHolder<Integer> createViewHolder() {
                return new MZViewHolder<Integer>() {
                    TextView btn;
                    private ImageView mImageView;

                    // Runs once per holder, before any onBind. It sets mImageView and btn, which
                    // onBind then reuses for whichever position the holder shows.
                    @Override
                    public View createView(Context context) {
                        // 返回页面布局
                        View view = LayoutInflater.from(context).inflate(R.layout.item_guide_layout, null);
                        mImageView = (ImageView) view.findViewById(R.id.iv);
                        btn = (TextView) view.findViewById(R.id.btn);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A click is dropped when isFastClick reports true, so quick
                                // repeated taps don't start StageActivity twice.
                                if (isFastClick()) return;
                                goStage();
                            }
                        });
                        return view;
                    }

                    // The same holder can show different positions, so the button's visibility is
                    // set on every bind: visible only at position 2, gone elsewhere.
                    @Override
                    public void onBind(Context context, int position, Integer data) {
                        // 数据绑定
                        btn.setVisibility(position == guidesRes.length - 1 ? View.VISIBLE: View.GONE);
                        mImageView.setImageResource(data);
                    }
                };
            }
        });
    }

    @Override
    protected void initModelObserver() {

    }

    /**
     * Passes this activity's intent extras on to StageActivity, then finishes so Back does not
     * return to the guide.
     */
    private void goStage() {
        startActivity(StageActivity.class, getIntent().getExtras());
        finish();
    }

}
