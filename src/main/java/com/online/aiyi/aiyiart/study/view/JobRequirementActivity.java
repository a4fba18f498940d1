/*
 * Shows one job's requirements (title, description, deadline and a grid of example images) and
 * lets the user go on to upload work. initModelObserver reads the JobBean from the "job_bean"
 * intent extra. initView creates the presenter and asks it for that bean's details. The presenter
 * fills the screen back through this view's setter methods. Tapping an example image opens
 * PhotoActivity at that image's position.
 */
package com.online.aiyi.aiyiart.study.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.study.contract.JobRequirementContract;
import com.online.aiyi.aiyiart.study.presenter.JobRequirementPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.widgets.CustomRecyclerView;

import java.util.Arrays;

public class JobRequirementActivity extends BaseActivity implements JobRequirementContract.JobRequirementView {
    @BindView(com.quarato.camera.R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.tv_description)
    TextView mDescriptionView;
    @BindView(R.id.tv_time)
    TextView mDeadlineViewView;
    @BindView(com.online.aiyi.R.id.grid_view)
    CustomRecyclerView mExampleShowView;

    /**
     * Created in initView and detached in onDestroy; the click and destroy paths call it without a
     * null check.
     */
    private JobRequirementContract.JobRequirementPresenter mPresenter;

    /**
     * Passed unchanged to the presenter, both to load details and to open the upload screen; it is
     * null if the intent carries no "job_bean" extra.
     */
    private JobBean jobBean;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_job_requirement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new JobRequirementPresenter(this);
        mPresenter.getJobDetail(jobBean);
    }

    @Override
    protected void initModelObserver() {
        jobBean = (JobBean) getIntent().getSerializableExtra("job_bean");
    }

    @OnClick({R.id.iv_back, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_upload:
                // The upload screen is started, then RESULT_OK is set before finish so the calling
                // screen receives it; this screen does not wait for the upload itself.
                mPresenter.gotoUploadJobActivity(JobRequirementActivity.this, jobBean);
                setResult(RESULT_OK);
                finish();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super stops the presenter from calling back into a destroyed view.
        mPresenter.onDetach();
    }

    @Override
    public void setTitleView(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void setDescriptionView(String description) {
        mDescriptionView.setText(description);
    }

    @Override
    public void setDeadlineView(String deadline) {
        mDeadlineViewView.setText(deadline);
    }

    @Override
    public void setExampleUrls(final String[] urls) {
        // Lays the examples out in three vertical columns.
        mExampleShowView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mExampleShowView.setAdapter(new CommRecyClerAdapter<String>(Arrays.asList(urls), this, com.online.aiyi.R.layout.item_job_requirement) {
            @Override
            protected void coverBind(CommVH holder, final String content, final int position, boolean isLone) {
                ImageView ivImg = (ImageView) holder.getView(R.id.iv_icon);
                int padding = mContext.getResources().getDimensionPixelSize(com.online.aiyi.R.dimen.dp_30);
                int margin = mContext.getResources().getDimensionPixelSize(com.online.aiyi.R.dimen.dp_20);
                // Each cell is a square one third of the window width, after the padding and
                // margin dimens are taken off. For example, a 1080 px window with 90 px padding
                // and 60 px margin gives (1080-90-60)/3 = 310 px.
                final int ITEM_W = (CommUtil.getWindow_W(mContext) - padding - margin) / 3;
                ivImg.setLayoutParams(new RelativeLayout.LayoutParams(ITEM_W, ITEM_W));
                // The same drawable shows while loading and on failure; centerCrop fills the
                // square cell.
                Glide.with(mContext).load(content)
                        .apply(RequestOptions
                                .placeholderOf(com.online.aiyi.R.drawable.ic_general_bg_loading)
                                .error(com.online.aiyi.R.drawable.ic_general_bg_loading)
                                .centerCrop())
                        .into(ivImg);

                ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole urls array and the tapped index are passed so the photo screen
                        // can open on this image and page through the rest.
                        Intent intent = new Intent(JobRequirementActivity.this, PhotoActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("url_list", urls);
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
