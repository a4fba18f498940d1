/*
 * Collects a star rating and a text review for one course and posts them to the server, using the
 * course id from the launching intent's "courseId" extra. initView sets up the star widget, a
 * 150-character input with a live length counter, and a layout listener that moves the counter by
 * the keyboard's height. Tapping next_tv checks the text length and disables the button, then
 * addEvalution checks the rating and sends addRating on an IO thread, handling the reply on the
 * main thread. The button is re-enabled on each path that stops without success, so the user can
 * retry.
 */
package com.online.aiyi.aiyiart.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.TaskHelper;
import com.online.aiyi.widgets.StartsGroupView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 填写 课程评价
 */

public class TakeEvalutionActivity extends BaseActivity implements StartsGroupView.ClickCallback {
    @BindView(R.id.next_tv)
    TextView mNext;
    @BindView(R.id.title)
    TextView topTitle;
    @BindView(R.id.sgv)
    StartsGroupView mSgv;
    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.qc_input)
    EditText mInput;
    @BindView(R.id.input_count_group)
    View mCountGroup;
    @BindView(R.id.input_count)
    TextView mCount;

    /**
     * Rating picked in mSgv and stored by onClickChild. 0 means no star has been tapped yet, and
     * addEvalution refuses to submit in that case.
     */
    int star = 0;
    /**
     * Kept as a string from the intent and parsed with Integer.valueOf only when submitting.
     */
    String courseId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNext.setText("提交");
        topTitle.setText("课程评价");
        // Starts with no stars selected, which matches the initial star value of 0.
        mSgv.setStars(0, 28);
        mSgv.setChildClickListener(this);
        // Runs on every global layout of the decor view, which is how the keyboard opening or
        // closing is noticed.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        courseId = getIntent().getStringExtra("courseId");
        // Filters are applied in array order, so getEditTextFliter runs before the 150-character
        // cap.
        mInput.setFilters(new InputFilter[]{getEditTextFliter(), new InputFilter.LengthFilter(150)});
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Shows the length after each edit. Because the LengthFilter caps the input, the
                // count never goes above 150.
                mCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Set by the layout listener to whether the keyboard appears to be up.
     */
    boolean mIsSoftKeyBoardShowing = false;

    @OnClick({com.weldemex.aiyilearning.R.id.left_btn, R.id.next_tv})
    public void onClick(View v) {
        // Ignores taps that isFastClick reports as coming too quickly.
        if (isFastClick()) return;
        switch (v.getId()) {
            case com.weldemex.aiyilearning.R.id.left_btn:
                finish();
                break;
            case R.id.next_tv:
                // Empty text or fewer than 10 characters shows the toast and leaves the button
                // enabled. For example, 9 characters is refused and 10 passes on to the rating
                // check.
                if (TextUtils.isEmpty(mInput.getText()) || mInput.getText().length() < 10) {
                    showToast("请输入至少10个字");
                    break;
                }
                // Disabled before the request so a second tap can't send another rating while one
                // is in flight.
                mNext.setEnabled(false);
                addEvalution();
                break;
        }
    }

    private void addEvalution() {
        // No request is made here, so the button disabled in onClick has to be re-enabled.
        if (star == 0) {
            showToast("最低一颗心");
            mNext.setEnabled(true);
            return;
        }
        // The raw text is sent as typed. Work runs on the IO scheduler and callbacks come back on
        // the main thread, so they can touch views.
        RequestManager.getIntance().service().addRating(Integer.valueOf(courseId), star, mInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the loading dialog as soon as the subscription starts, before any
                        // response arrives.
                        showLoading(false, "正在提交...");
                    }

                    @Override
                    public void onNext(BaseMsg baseMsg) {
                        dismissLoading();
                        // A reply with isSucceed false counts as a failure: the button is
                        // re-enabled and the server's code and message go to doNetError.
                        if (baseMsg.isSucceed()) {
                            showToast("评价成功");
                            // Called only after a successful submit, before the screen closes.
                            TaskHelper.doCourseAppraise();
                            finish();
                        } else {
                            mNext.setEnabled(true);
                            doNetError(false, baseMsg.getErrorCode(), new Throwable(baseMsg.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors use code -1 and are also reported through
                        // CommUtil.UmReportError.
                        dismissLoading();
                        doNetError(false, -1, e);
                        mNext.setEnabled(true);
                        CommUtil.UmReportError(null, e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void initModelObserver() {

    }

    @Override
    public void onClickChild(int position) {
        // The position reported by the star widget is stored directly as the rating.
        star = position;
    }


    /**
     * Estimates the keyboard height from the visible display frame and applies it to the counter's
     * margin.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int getScreenHeight() {
            return ((WindowManager) TakeEvalutionActivity.this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                    .getHeight();
        }


        private int getScreenWidth() {
            return ((WindowManager) TakeEvalutionActivity.this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth();
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            TakeEvalutionActivity.this.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(r);
            final int screenHeight = CommUtil.getWindow_H(TakeEvalutionActivity.this);
            // r.bottom is the bottom of the visible area. For example, a window height of 2000 and
            // r.bottom of 1200 gives 800 pixels covered, while a hidden keyboard gives about 0.
            int heightDifference = screenHeight - r.bottom;
            boolean isKeyboardShowing = mIsSoftKeyBoardShowing;

            // a visible frame more than a fifth shorter than the window means the soft keyboard is up
            if (Math.abs(heightDifference) > screenHeight / 5) {
                mIsSoftKeyBoardShowing = true;
            } else {
                mIsSoftKeyBoardShowing = false;
            }
            // The cast requires the counter group's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCountGroup.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The margin follows the covered height: 800 in the example while the keyboard is
            // open, about 0 once it closes.
            layoutParams.bottomMargin = heightDifference;
            // Setting the params requests a new layout, so this listener runs again, but it
            // computes the same values.
            mCountGroup.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_take_evalution;
    }
}
