package com.online.aiyi.aiyiart.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.contract.CoursesForContract;
import com.online.aiyi.aiyiart.account.presenter.CoursesForPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.util.Constants;
import com.online.aiyi.widgets.CustomDialog;

/**
 * @description:课程兑换
 * Redeems an exchange code. On success a dialog leads back with RESULT_OK; the result's
 * course_type is the study tab page that shows what was redeemed.
 */
public class CoursesForActivity extends BaseActivity implements CoursesForContract.CoursesForView {

    /**
     * Pages of the study tab (StudyFragment): 1 bought courses, 2 member courses.
     */
    private static final int PAGE_BOUGHT = 1;
    private static final int PAGE_VIP = 2;

    @BindView(R.id.et_course_code)
    EditText mCourseCodeView;

    private CoursesForContract.CoursesForPresenter mPresenter;

    @Override
    protected int getContentId() {
        return R.layout.activity_course_exchange;
    }

    @Override
    protected void initModelObserver() {
        mPresenter = new CoursesForPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.iv_back, R.id.tv_exchange})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exchange:
                // The presenter refuses an empty code with a toast.
                mPresenter.changeCourse(mCourseCodeView.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void swapChangeSuccess(String code) {
        // Membership codes start with GSM or JCM; anything else redeems a course.
        boolean isVip = code != null && (code.startsWith("GSM") || code.startsWith("JCM"));
        final Intent intent = new Intent();
        intent.putExtra(Constants.KEY_COURSE_TYPE, isVip ? PAGE_VIP : PAGE_BOUGHT);
        new CustomDialog.Builder(this)
                .setTitle(isVip ? "恭喜，会员兑换成功！" : "恭喜，课程兑换成功！")
                .setRightButton("前往学习", new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        setResult(RESULT_OK, intent);
                        dialog.dismiss();
                        finish();
                    }
                })
                .build().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }
}
