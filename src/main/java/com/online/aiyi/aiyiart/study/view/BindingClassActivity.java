/*
 * Collects the details needed to bind a student to a class: a study number, a student name, a
 * training institution and two yes/no answers. Typing in the study-number field enables or
 * disables the bind button. The presenter is built at the end of initView, and tapping the bind
 * button hands off to it. The presenter pulls the entered values back through the BindingClassView
 * getters, and closing happens in onBindSuccess. When the "re_bind_student" extra is true, the
 * base-info block is hidden, so only the study number and the bind action remain.
 */
package com.online.aiyi.aiyiart.study.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.contract.BindingClassContract;
import com.online.aiyi.aiyiart.study.presenter.BindingClassPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.util.CommUtil;

/**
 * 绑定班级
 */
public class BindingClassActivity extends BaseActivity implements BindingClassContract.BindingClassView {

    /**
     * Study number, the only field watched for changes; its trimmed text is what getStudyNum
     * returns.
     */
    @BindView(R.id.et_study_num)
    EditText etStudyNum;
    @BindView(R.id.tv_bind_class)
    TextView mBindClassView;
    @BindView(R.id.tv_opinion_one_yes)
    TextView tvOpinionOneYes;
    @BindView(R.id.tv_opinion_one_no)
    TextView tvOpinionOneNo;
    @BindView(R.id.tv_opinion_two_yes)
    TextView tvOpinionTwoYes;
    @BindView(R.id.tv_opinion_two_no)
    TextView tvOpinionTwoNo;
    @BindView(R.id.et_training_institution)
    EditText etTrainingInstitution;
    @BindView(R.id.ll_base_info)
    LinearLayout llBaseInfo;
    @BindView(R.id.et_student_name)
    EditText etStudentName;

    private BindingClassContract.BindingClassPresenter mPresenter;

    public BindingClassActivity() {
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_binding_class;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The visibility is decided once, from the intent extra read by isReBindStudent, and is
        // not re-evaluated later.
        if (isReBindStudent()) {
            llBaseInfo.setVisibility(View.GONE);
        } else {
            llBaseInfo.setVisibility(View.VISIBLE);
        }

        etStudyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length of 1 means any non-blank entry enables the button; clearing the field
                // or typing only spaces disables it again.
                isRead(etStudyNum, mBindClassView, 1);
            }
        });

        // The presenter is created after the watcher is attached, but the watcher never touches
        // it, so early text changes are harmless.
        mPresenter = new BindingClassPresenter(this);
    }

    @Override
    protected void initModelObserver() {

    }

    /**
     * The back arrow's id is taken from the other R class, unlike the rest, and must match the id
     * the binder registers.
     */
    @OnClick({com.weldemex.aiyilearning.R.id.iv_option_left, R.id.tv_bind_class, R.id.tv_opinion_one_yes, R.id.tv_opinion_two_yes, R.id.tv_opinion_one_no, R.id.tv_opinion_two_no})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs, so one tap on bind starts one
        // request.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case com.weldemex.aiyilearning.R.id.iv_option_left:
                finish();
                break;
            case R.id.tv_bind_class:
                mPresenter.bindStudyNum();
                break;
            case R.id.tv_opinion_one_yes:
                chooseJoinStudy(true);
                break;
            case R.id.tv_opinion_one_no:
                chooseJoinStudy(false);
                break;
            case R.id.tv_opinion_two_yes:
                chooseJoinTrain(true);
                break;
            case R.id.tv_opinion_two_no:
                chooseJoinTrain(false);
                break;
        }
    }

    /**
     * Selects exactly one of the pair, which keeps the two options mutually exclusive.
     */
    private void chooseJoinStudy(boolean isYes) {
        tvOpinionOneYes.setSelected(isYes);
        tvOpinionOneNo.setSelected(!isYes);
    }

    private void chooseJoinTrain(boolean isYes) {
        tvOpinionTwoYes.setSelected(isYes);
        tvOpinionTwoNo.setSelected(!isYes);
    }

    /**
     * Spaces are removed everywhere, not just at the ends, before measuring. For example, " a b "
     * becomes "ab", length 2 ≥ 1, so the button is enabled. "   " becomes "" and disables it.
     */
    private void isRead(EditText editText, TextView textView, int strLength) {
        CommUtil.updateTextSize(editText);
        String str = editText.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(str) || str.length() < strLength)
            CommUtil.btnEnable(textView, false);
        else
            CommUtil.btnEnable(textView, true);
    }

    @Override
    public String getStudentName() {
        return etStudentName.getText().toString().trim();
    }

    @Override
    public String getStudyNum() {
        return etStudyNum.getText().toString().trim();
    }

    /**
     * Three states: false if "no" is selected, true if "yes" is, and null if neither has been
     * tapped yet. "No" is checked first, so it wins if both were somehow selected.
     */
    @Override
    public Boolean getJoinStudy() {
        if (tvOpinionOneNo.isSelected())
            return false;
        if (tvOpinionOneYes.isSelected())
            return true;
        return null;
    }

    /**
     * Same three-state rule as getJoinStudy, applied to the second question.
     */
    @Override
    public Boolean getJoinTrain() {
        if (tvOpinionTwoNo.isSelected())
            return false;
        if (tvOpinionTwoYes.isSelected())
            return true;
        return null;
    }

    @Override
    public String getTrainingAgency() {
        return etTrainingInstitution.getText().toString().trim();
    }

    @Override
    public boolean isReBindStudent() {
        // Missing intent or missing extra both count as a first-time bind (false).
        return getIntent() != null && getIntent().getBooleanExtra("re_bind_student", false);
    }

    @Override
    public void onBindSuccess() {
        finish();
    }
}
