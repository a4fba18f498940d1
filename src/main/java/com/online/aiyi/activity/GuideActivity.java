/*
 * Shows the full-screen first-launch guide as a banner of three images. The first-launch flag is
 * cleared as soon as the guide is set up. Only the last page shows its button, and either that
 * button or a tap on the last page opens StageActivity and closes the guide.
 */
package com.online.aiyi.activity;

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
import com.online.aiyi.util.SharePreferUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.Arrays;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.mzbv)
    MZBannerView mZBV;
    /**
     * Page order follows this array, and the "last page" checks compare against its length minus
     * one.
     */
    Integer[] guideImages = {R.mipmap.guide_1,R.mipmap.guide_2,R.mipmap.guide_3};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this and the
        // fullscreen flags come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initData2(Bundle bundle) {
        // The flag is cleared when the guide opens, not when it is finished, so leaving the guide
        // early still counts as launched.
        SharePreferUtil.getInstence().setFirstLaunch(false);
        mZBV.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Taps on earlier pages do nothing; with three images only position 2 advances.
                if (position == guideImages.length - 1){
                    goStage();
                }
            }
        });
        mZBV.setPages(Arrays.asList(guideImages), new MZHolderCreator() {
            @Override
            public MZViewHolder<Integer> createViewHolder() {
                // Each holder keeps its own view references, filled in createView, which must run
                // before onBind uses them.
                return new MZViewHolder<Integer>() {
                    TextView button;
                    private ImageView mImageView;

                    @Override
                    public View createView(Context context) {
                        // 返回页面布局文件
                        View view = LayoutInflater.from(context).inflate(R.layout.item_guide_layout, null);
                        mImageView = (ImageView) view.findViewById(R.id.iv);
                        button = (TextView) view.findViewById(R.id.btn);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goStage();
                            }
                        });
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int i, Integer guideImage) {
                        // 数据绑定
                        button.setVisibility((i == guideImages.length - 1) ? View.VISIBLE : View.GONE);
                        mImageView.setImageResource(guideImage);
                    }
                };
            }
        });

    }

    private void goStage() {
        startActivity(StageActivity.class);
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initObservers() {

    }
}
