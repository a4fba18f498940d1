/*
 * Lists the coursewares of one course schedule and opens a preview of whichever item is tapped.
 * initView sets up a vertical RecyclerView with an adapter that shows an empty-state layout. It
 * then creates the presenter and asks it to load the schedule. The presenter sends results back
 * through swapCourseWares and reads the schedule id from the "target_id" intent extra via
 * getCourseScheduleId. onDestroy detaches the presenter.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.aiyiart.study.adapter.CourseWaresAdapter;
import com.online.aiyi.aiyiart.study.contract.CourseWaresContract;
import com.online.aiyi.aiyiart.study.presenter.CourseWaresPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.ClassTimeTableBean;
import com.online.aiyi.util.CommUtil;

import java.util.List;

public class CourseWaresActivity extends BaseActivity implements CourseWaresContract.CourseWaresView {
    /**
     * The view id comes from the other R class, while the layout ids use com.online.aiyi.R.
     */
    @BindView(R.id.rec_content)
    RecyclerView                        recContent;

    private CourseWaresPresenter        courseWaresPresenter;
    private CourseWaresAdapter          courseWaresAdapter;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_course_wares;
    }

    @Override
    protected void initModelObserver() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        CommUtil.initVerticalRecyclerView(this, recContent, false);
        courseWaresAdapter = new CourseWaresAdapter(this);
        courseWaresAdapter.setEmptyView(com.online.aiyi.R.layout.view_no_data);
        // Only a plain item tap does anything: it asks the presenter to open a preview of that
        // courseware. Long taps and child-view taps are ignored.
        courseWaresAdapter.setCommClickListener(new CommVH.CommClickListener<ClassTimeTableBean.CoursewaresBean>() {
            @Override
            public void onItemClick(int position, ClassTimeTableBean.CoursewaresBean coursewaresBean) {
                // The presenter field is read at tap time, and by then it is assigned a few lines
                // below, so the order inside initView is safe for taps.
                courseWaresPresenter.gotoFilePreview(CourseWaresActivity.this, coursewaresBean);
            }

            @Override
            public void onItemLoneClick(int position, ClassTimeTableBean.CoursewaresBean coursewaresBean) {

            }

            @Override
            public void onItemViewClick(int position, ClassTimeTableBean.CoursewaresBean coursewaresBean) {

            }
        });

        recContent.setAdapter(courseWaresAdapter);
        // The load is started only after the adapter is attached, so the data returned through
        // swapCourseWares always has an adapter to land in.
        courseWaresPresenter = new CourseWaresPresenter(this);
        courseWaresPresenter.getCourseScheduleById();

    }

    @OnClick({R.id.iv_option_left})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void swapCourseWares(List<ClassTimeTableBean.CoursewaresBean> coursewaresBeanList) {
        // Replaces the adapter's whole list; an empty list shows the view_no_data layout.
        courseWaresAdapter.setList(coursewaresBeanList);
    }

    @Override
    public String getCourseScheduleId() {
        // Returns null when the intent has no "target_id" extra.
        return getIntent().getStringExtra("target_id");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops presenter callbacks into a destroyed activity; it relies on
        // initView having created the presenter.
        courseWaresPresenter.onDetach();
    }
}
