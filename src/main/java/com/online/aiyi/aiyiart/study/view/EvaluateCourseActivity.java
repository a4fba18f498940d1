/*
 * Runs the lesson evaluation. initView checks the lesson extra and asks the presenter for the page
 * list; swapPageDate turns each type into an adapter and a tab, and swapPageDateList fills one
 * tab's questions when its data arrives. Selecting a tab puts that tab's adapter on the single
 * RecyclerView. On submit, the click handler checks that getEvaluateList has answers before
 * calling the presenter, and evaluateSuccess then closes the screen or leaves it open. The
 * contract also exposes getCourseScheduleId and getEvaluateList for reading the lesson id and the
 * answers.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.adapter.CourseEvaluateOptionAdapter;
import com.online.aiyi.aiyiart.study.contract.EvaluateCourseContract;
import com.online.aiyi.aiyiart.study.model.EvaluateCourseModel;
import com.online.aiyi.aiyiart.study.presenter.EvaluateCoursePresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.v1.ClassTimeTableBean;
import com.online.aiyi.bean.v1.CourseEvaluteQsBean;
import com.online.aiyi.util.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:课程评价
 * Evaluates one finished lesson (extra course_table). Each evaluation object type is a tab with its
 * single-choice questions; submitting sends one score per question of every tab and returns
 * RESULT_OK to the timetable.
 */
public class EvaluateCourseActivity extends BaseActivity implements EvaluateCourseContract.EvaluateCourseView {

    @BindView(R.id.tv_course_name)
    TextView mCourseName;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private EvaluateCourseContract.EvaluateCoursePresenter mPresenter;
    /**
     * Set in initView; the screen finishes when it is missing, so later methods treat it as
     * non-null.
     */
    private ClassTimeTableBean mCourseTable;
    /**
     * One adapter per evaluation object type, in tab order. The options' selected flags live on
     * the beans, so switching tabs keeps the choices.
     */
    private final Map<String, CourseEvaluateOptionAdapter> mPages = new LinkedHashMap<>();

    @Override
    protected int getContentId() {
        return R.layout.activity_evaluate_course;
    }

    @Override
    protected void initModelObserver() {
        mPresenter = new EvaluateCoursePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCourseTable = (ClassTimeTableBean) getIntent().getSerializableExtra(Constants.KEY_COURSE_TIME_TABLE);
        if (mCourseTable == null) {
            showToast("数据丢失，请重试");
            finish();
            // Returning skips all setup, so no page request is made.
            return;
        }
        mCourseName.setText(mCourseTable.getCourseName());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's tag is its type string, which is the key into mPages; a tag with no page
                // sets a null adapter.
                mRv.setAdapter(mPages.get((String) tab.getTag()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        showLoading(false, "");
        mPresenter.getPageData();
    }

    @Override
    public String getCourseScheduleId() {
        return mCourseTable.getId();
    }

    @Override
    public void swapPageDate(List<String> data) {
        // Only the page list closes the dialog; question lists arrive later without one.
        dismissLoading();
        // Earlier pages and tabs are dropped, so a repeated page list does not duplicate them.
        mPages.clear();
        mTab.removeAllTabs();
        for (String type : data) {
            // A repeated type keeps one adapter but still gets two tabs, e.g. ["A", "A"] shows two
            // tabs on the same question list, and its questions are answered once.
            mPages.put(type, new CourseEvaluateOptionAdapter(this));
        }
        // Tabs are added after the adapters exist, because adding the first tab selects it.
        for (String type : data) {
            mTab.addTab(mTab.newTab().setText(type).setTag(type));
        }
    }

    @Override
    public void swapPageDateList(String pageId, CourseEvaluteQsBean data) {
        // pageId must equal one of the type strings; an unknown id or null data is ignored.
        CourseEvaluateOptionAdapter adapter = mPages.get(pageId);
        if (adapter != null && data != null) {
            adapter.setList(data.getQuestionList());
        }
    }

    /**
     * One answer per question of every tab. A question whose tab was never opened has nothing
     * chosen yet and takes its first option, which is what the list preselects when shown.
     */
    @Override
    public List<EvaluateCourseModel.EvaluateItemBean> getEvaluateList() {
        List<EvaluateCourseModel.EvaluateItemBean> list = new ArrayList<>();
        for (CourseEvaluateOptionAdapter adapter : mPages.values()) {
            if (adapter.getData() == null) continue;
            for (CourseEvaluteQsBean.QuestionListBean question : adapter.getData()) {
                List<CourseEvaluteQsBean.QuestionListBean.OptionBean> options = question.getOption();
                // A question with no options sends no answer.
                if (options == null || options.isEmpty()) continue;
                // E.g. options scored 5, 3 and 1 send 3 when the second is selected and 5 when
                // none is; when several are selected, the first one wins.
                CourseEvaluteQsBean.QuestionListBean.OptionBean chosen = options.get(0);
                for (CourseEvaluteQsBean.QuestionListBean.OptionBean option : options) {
                    if (option.isSelected()) {
                        chosen = option;
                        break;
                    }
                }
                list.add(new EvaluateCourseModel.EvaluateItemBean(question.getId(), chosen.getScore()));
            }
        }
        return list;
    }

    @Override
    public void evaluateSuccess(boolean isSuccess) {
        dismissLoading();
        // A false result keeps the screen open with the choices intact for another try.
        if (isSuccess) {
            // No data is attached; the caller only learns that the lesson was evaluated.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void doNetError(boolean isOverClose, int code, Throwable e) {
        // Closes the dialog of whichever request failed before the shared error handling runs.
        dismissLoading();
        super.doNetError(isOverClose, code, e);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Empty when no tab's questions have loaded, or when none of the loaded questions
                // has options.
                if (getEvaluateList().isEmpty()) {
                    showToast("评价内容还未加载");
                    return;
                }
                showLoading(false, "");
                mPresenter.evaluateCourse(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }
}
