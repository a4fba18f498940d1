/*
 * Collects a course rating made of a star count and written text, then submits it with addRating
 * for the courseId passed in the intent. StartsGroupView reports the chosen count through
 * onClickChild, which stores it in score. The submit button is disabled while a request is pending
 * and re-enabled on every rejection or failure path. Meanwhile a global layout listener keeps
 * keyboardShown in step with whether the soft keyboard takes up the screen.
 */
package com.online.aiyi.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.widgets.StartsGroupView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TakeEvalutionActivity extends BaseActivity
        implements StartsGroupView.ClickCallback {
    @BindView(R.id.title)
    TextView topTitle;
    @BindView(R.id.next_tv)
    TextView mNext;
    @BindView(R.id.sgv)
    StartsGroupView mSgv;
    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.qc_input)
    EditText mInput;
    String courseId;
    /**
     * Zero means no star has been picked yet; addEvalution refuses to send it.
     */
    int score = 0;
    @Override
    protected void initData2(Bundle savedInstanceState) {
        mNext.setText("提交");
        topTitle.setText("课程评价");
        // Starts with no stars, which matches a score of 0.
        mSgv.setStars(0);
        mSgv.setChildClickListener(this);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        // Parsed with Integer.valueOf at submit time, so the extra must be present and numeric or
        // the parse throws.
        courseId = getIntent().getStringExtra("courseId");
        mInput.setFilters(new InputFilter[]{getEditTextFliter()});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_evalution;
    }

    @Override
    protected void initObservers() {

    }

    @OnClick({R.id.left_btn, R.id.next_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.next_tv:
                showToast("提交评价");
                // Only emptiness is checked here. The button is then disabled so that a second tap
                // cannot send a duplicate request while this one runs.
                if (TextUtils.isEmpty(mInput.getText())) {
                    showToast("请输入至少10个字");
                    return;
                }
                mNext.setEnabled(false);
                addEvalution();

                break;
        }
    }

    private void addEvalution() {
        CommUtil.Log_i(" 提交评价 %s 分 ：%s",score,mInput.getText().toString());
        // A zero score ends the submit early and re-enables the button that the click handler
        // disabled.
        if(score==0){
            showToast("最低一颗心");
            mNext.setEnabled(true);
            return;
        }
        RequestManager.getIntance().service().addRating(Integer.valueOf(courseId),score, mInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading(false, "正在提交...");
                    }

                    @Override
                    public void onNext(BaseMsg value) {
                        dismissLoading();
                        // Success closes the screen; a server-side failure is reported and the
                        // button is re-enabled so the user can retry.
                        if (value.isSucceed()) {
                            showToast("评价成功");
                            finish();
                        } else {
                            doNetError(false, value.getErrorCode(), new Throwable(value.getMessage()));
                            mNext.setEnabled(true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        doNetError(false, -1, e);
                        mNext.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onClickChild(int count) {
        // For example, a count of 4 is stored as score 4 and shown as 4.0分.
        score =count;
        mScore.setText(count+".0分");
    }

    boolean keyboardShown=false;

    private class KeyboardOnGlobalChangeListener implements
            ViewTreeObserver.OnGlobalLayoutListener {
        private int getScreenHeight() {
            return ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight();
        }

        private int getScreenWidth() {
            return ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
        }
        @Override
        public void onGlobalLayout() {
            // The visible frame shrinks when the keyboard opens, so the gap between the window
            // height from CommUtil.getWindow_H and the frame's bottom estimates the keyboard's
            // height. With a 2000-pixel window and r.bottom at 1200, the gap is 800, which is
            // above 2000/5 = 400, so keyboardShown becomes true; a gap of 100 sets it false.
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int window_h = CommUtil.getWindow_H(TakeEvalutionActivity.this);
            int heightDifference = window_h - r.bottom;
            boolean wasOpened = keyboardShown;
            if (Math.abs(heightDifference)>window_h/5) {
                keyboardShown = true;
            } else {
                keyboardShown = false;
            }
        }
    };
}
