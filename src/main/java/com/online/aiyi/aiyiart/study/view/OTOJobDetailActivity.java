/*
 * Shows a returned one-to-one job on a full screen: the evaluation text, and the returned material
 * image in a zoomable PhotoView. All setup happens in initView from the "job_bean" extra. Either a
 * tap on the photo or a click on the left option icon closes the screen.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.v2.OTOJobBean;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class OTOJobDetailActivity extends BaseActivity {
    @BindView(R.id.iv_photo)
    PhotoView ivPhotoView;
    @BindView(com.weldemex.aiyilearning.R.id.tv_description)
    TextView tvDescriptionView;

    private OTOJobBean otoJobBean;

    @Override
    protected int getContentId() {
        return R.layout.activity_oto_job_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The cast bean is used right away, so this screen requires the extra to be present.
        otoJobBean = (OTOJobBean) getIntent().getSerializableExtra("job_bean");

        tvDescriptionView.setText(otoJobBean.getEvaluate());
        ivPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
        // The same drawable shows while loading and on error; fitCenter keeps the whole image
        // visible before the user zooms.
        Glide.with(this).load(otoJobBean.getReturnJobMaterial())
                .apply(RequestOptions
                        .placeholderOf(R.drawable.ic_general_bg_loading)
                        .error(R.drawable.ic_general_bg_loading)
                        .fitCenter())
                .into(ivPhotoView);
    }

    @Override
    protected void initModelObserver() {

    }

    @OnClick(com.weldemex.aiyilearning.R.id.iv_option_left)
    public void onClick() {
        finish();
    }
}
