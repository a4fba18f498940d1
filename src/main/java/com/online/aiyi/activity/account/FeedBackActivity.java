/*
 * Runs the feedback screen, where the user picks a category, types up to 150 characters and can
 * add a QQ contact before submitting. The category is chosen in a bottom popup holding a wheel
 * picker; the wheel updates the opinion field as it scrolls, and only the confirm button copies
 * that value into the visible label. Submission reads the label, the feedback text and the QQ
 * text, checks the first two, then sends all three through the request manager and reports success
 * or the network error.
 */
package com.online.aiyi.activity.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.itheima.wheelpicker.WheelPicker;
import com.online.aiyi.R;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView mBackView;

    @BindView(R.id.et_qq)
    EditText mQQView;

    @BindView(R.id.ll_opinion)
    LinearLayout mOpinionView;

    @BindView(R.id.tv_opinion)
    TextView mOpinionDesView;

    @BindView(R.id.et_feed_back)
    EditText mFeedBackView;

    @BindView(R.id.tv_text_size)
    TextView mTextSizeView;

    @BindView(R.id.tv_upload)
    TextView mUploadView;

    /**
     * popWindow
     */
    private PopupWindow mOpinionWindow;
    /**
     * 选择意见类型
     */
    private String opinion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        initFeedBackView();
    }

    private void initFeedBackView() {
        // The length filter drops typed or pasted input beyond 150 characters, so the counter
        // below can never show more than 150.
        mFeedBackView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        mFeedBackView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including deletions, so the counter follows the current
            // length; a 200-character paste is cut by the filter and the counter shows "150".
            @Override
            public void afterTextChanged(Editable s) {
                mTextSizeView.setText(String.valueOf(s.length()));
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_opinion, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_opinion://选择意见
                // The popup is built once and reused on later clicks, so the opinion field is
                // reset to the first item only on that first build.
                if (mOpinionWindow == null) {
                    initOpinionWindow();
                }

                // Anchored to the root layout's bottom edge with no offset, so it slides over the
                // bottom of the screen.
                mOpinionWindow.showAtLocation(findViewById(R.id.ll_parent), Gravity.BOTTOM, 0, 0);

                break;
            case R.id.tv_upload://上传
                uploadFeedBack();
                break;
        }
    }

    /**
     * 初始化选择意见类型窗口
     */
    private void initOpinionWindow() {
        // Inflated with no parent; the popup's size therefore comes from the layout mode set
        // below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.popwindow_feedback_opinion, null);
        mOpinionWindow = new PopupWindow(inflate);
        // Full screen width and only as tall as the picker content needs.
        mOpinionWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cancel and confirm are both routed to this activity's onClick.
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(this);
        WheelPicker wheelPicker = (WheelPicker) inflate.findViewById(R.id.wheel_opinion);
        final List items = new ArrayList();
        items.add("BUG");
        items.add("功能缺失");
        wheelPicker.setData(items);
        wheelPicker.setIndicator(true);
        // Starts the field at the first entry so confirming without scrolling still picks "BUG".
        opinion = String.valueOf(items.get(0));
        wheelPicker.setIndicatorColor(Color.parseColor("#33212121"));
        wheelPicker.setSelectedItemTextColor(getColor(R.color.text_orange));
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                // The index i is used to read the local list, so the field always holds one of the
                // two entries.
                opinion = String.valueOf(items.get(i));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mOpinionWindow != null) {
                    mOpinionWindow.dismiss();
                }
                break;
            case R.id.tv_confirm:
                // Confirm reaches this only from inside the popup, so the window exists here;
                // cancel leaves the label as it was.
                mOpinionDesView.setText(opinion);
                mOpinionWindow.dismiss();
                break;
        }
    }

    /**
     * 意见反馈
     */
    private void uploadFeedBack() {
        String feedBack = mFeedBackView.getText().toString().trim();
        // This local shadows the field and reads the label, so an unconfirmed wheel choice is not
        // sent.
        String opinion = mOpinionDesView.getText().toString();
        String qq = mQQView.getText().toString().trim();
        // Category is checked before the text, so with both empty only the category toast appears.
        if (TextUtils.isEmpty(opinion)) {
            showToast("请选择分类");
            return;
        }
        if (TextUtils.isEmpty(feedBack)) {
            showToast("请提出您宝贵的意见反馈");
            return;
        }
        // The QQ text is sent even when empty; only category and feedback are required.
        RequestManager.getIntance().sendAppSuggestion(opinion, qq, feedBack, new BaseObserver<Void>() {
            @Override
            public void onSuccess(Void data) {
                showToast("意见提交成功");
            }
            @Override
            public void onFailed(int errorCode, Throwable msg) {
                // Passes false as the first argument, where the VIP screen passes true for its
                // list load.
                doNetError(false, errorCode, msg);
            }
        });
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is torn down so its window is not left
        // attached.
        if (mOpinionWindow != null) {
            mOpinionWindow.dismiss();
        }
        super.onDestroy();
    }
}
