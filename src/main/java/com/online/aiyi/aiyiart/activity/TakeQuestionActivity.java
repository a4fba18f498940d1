/*
 * Lets the user post a question about a course: a title of up to 20 characters and content of up
 * to 150, sent with the course id from the intent's "courseId" extra. initView sets the input
 * filters, a live length counter for the content, and a layout listener that moves the counter by
 * the keyboard's height. Tapping next_tv checks that both fields are filled, copies them into
 * fields and calls addThread, which sends the request on an IO thread and handles the reply on the
 * main thread. The button stays disabled until a failure re-enables it or success finishes the
 * activity.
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 创建/填写 话题
 * 标题最多20字，内容最多150字
 */

public class TakeQuestionActivity extends BaseActivity {

    @BindView(R.id.next_tv)
    TextView mNext;
    @BindView(R.id.title)
    TextView topTitle;
    @BindView(R.id.q_input)
    EditText mQ_title;
    @BindView(R.id.qc_input)
    EditText mQ_content;
    @BindView(R.id.input_count_group)
    View mCountGroup;
    @BindView(R.id.input_count)
    TextView mCount;
    /**
     * Snapshot of the content taken in onClick just before addThread reads it.
     */
    String content;
    /**
     * Snapshot of the title, taken together with the content.
     */
    String title;
    String courseId;

    @Override
    protected void initView(Bundle bundle) {
        mNext.setText("提交");
        topTitle.setText("课程提问");
        courseId = getIntent().getStringExtra("courseId");
        // Filters run in array order, so getEditTextFliter runs before each length cap: 150 for
        // the content and 20 for the title.
        mQ_content.setFilters(new InputFilter[]{getEditTextFliter(), new InputFilter.LengthFilter(150)});
        mQ_title.setFilters(new InputFilter[]{getEditTextFliter(), new InputFilter.LengthFilter(20)});
        mQ_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Counts only the content field; the title's length is not shown.
                mCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Fires on every global layout of the decor view, which is how keyboard changes are
        // noticed.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
    }

    @OnClick({com.weldemex.aiyilearning.R.id.left_btn, R.id.next_tv})
    public void onClick(View v) {
        // Ignores taps that isFastClick reports as coming too quickly.
        if (isFastClick()) return;
        switch (v.getId()) {
            case com.weldemex.aiyilearning.R.id.left_btn:
                finish();
                break;
            case R.id.next_tv:
                // An empty title or empty content shows a toast and sends nothing. Whitespace-only
                // text has a non-zero length, so it passes this check.
                if (TextUtils.isEmpty(mQ_content.getText()) || TextUtils.isEmpty(mQ_title.getText())) {
                    showToast("没有标题/内容");
                    break;
                }
                // Copied into fields because addThread reads these fields, not the views.
                content = mQ_content.getText().toString();
                title = mQ_title.getText().toString();
                addThread();
                // The button stays disabled until a failed reply or an error re-enables it.
                mNext.setEnabled(false);
                showToast("提交问题");
                break;
        }
    }

    private void addThread() {
        // Arguments are given in the order content, course id, title, and courseId is parsed to an
        // int here.
        RequestManager.getIntance().service().addThread(content, Integer.valueOf(courseId), title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading(false, "正在提交...");
                    }

                    @Override
                    public void onNext(BaseMsg baseMsg) {
                        dismissLoading();
                        // A reply with isSucceed false re-enables the button and passes the
                        // server's code and message to doNetError.
                        if (baseMsg.isSucceed()) {
                            showToast("提问成功");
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
                        mNext.setEnabled(true);
                        doNetError(false, -1, e);
                        CommUtil.UmReportError(null, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initModelObserver() {

    }

    /**
     * Estimates the keyboard height on each layout pass and applies it to the counter group's
     * margin.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int getScreenHeight() {
            return ((WindowManager) TakeQuestionActivity.this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                    .getHeight();
        }


        private int getScreenWidth() {
            return ((WindowManager) TakeQuestionActivity.this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth();
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            TakeQuestionActivity.this.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(r);
            final int screenHeight = CommUtil.getWindow_H(TakeQuestionActivity.this);
            // For example, a window height of 2000 and a visible bottom of 1200 gives 800, while a
            // hidden keyboard gives about 0.
            int heightDifference = screenHeight - r.bottom;
            // The cast requires the counter group's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCountGroup.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The margin follows the covered height, so it changes each time the keyboard opens or
            // closes.
            layoutParams.bottomMargin = heightDifference;
            mCountGroup.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_take_question;
    }
}
