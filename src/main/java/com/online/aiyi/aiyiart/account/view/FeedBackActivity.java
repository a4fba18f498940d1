/*
 * A feedback form that collects a feedback type, the text in mQQView and a free-text description,
 * then passes all three to FeedBackPresenter. initView sets up the description's filters and
 * character counter before it creates the presenter. The type is picked in a popup WheelPicker
 * that is built on first use. The wheel's current choice is kept in `opinion`, and it reaches
 * mOpinionDesView only when the user confirms. uploadFeedBack reads the three views and hands them
 * to the presenter, which calls sendSuccess to close the screen.
 */
package com.online.aiyi.aiyiart.account.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.itheima.wheelpicker.WheelPicker;
import com.netease.nim.uikit.R;
import com.online.aiyi.aiyiart.account.contract.FeedBackContract;
import com.online.aiyi.aiyiart.account.presenter.FeedBackPresenter;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, FeedBackContract.FeedBackView {

    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(com.online.aiyi.R.id.tv_upload)
    TextView  mUploadView;
    @BindView(com.online.aiyi.R.id.tv_opinion)
    TextView mOpinionDesView;
    @BindView(com.online.aiyi.R.id.ll_opinion)
    LinearLayout mOpinionView;
    @BindView(com.online.aiyi.R.id.et_qq)
    EditText mQQView;
    @BindView(com.online.aiyi.R.id.et_feed_back)
    EditText mFeedBackView;
    @BindView(com.online.aiyi.R.id.tv_text_size)
    TextView mTextSizeView;

    private PopupWindow mOpinionWindow;
    private FeedBackContract.FeedBackPresenter mPresenter;
    private String opinion;// 当前选择的反馈类型

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_feed_back;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initFeedBackView();
        // The presenter is given this activity as its FeedBackView, so its callbacks such as
        // sendSuccess come back here.
        mPresenter = new FeedBackPresenter(this);
    }

    @Override
    protected void initModelObserver() {
    }

    private void initFeedBackView() {
        // Filters run in array order: first the one from getEditTextFliter, then a cap of 150
        // characters on the description.
        mFeedBackView.setFilters(new InputFilter[]{getEditTextFliter(), new InputFilter.LengthFilter(150)});
        mFeedBackView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the length after filtering, so typed or pasted input can show
                // at most 150.
                mTextSizeView.setText(String.valueOf(editable.length()));
            }
        });
    }

    @OnClick({R.id.iv_back, com.online.aiyi.R.id.tv_upload, com.online.aiyi.R.id.ll_opinion})
    public void onViewClicked(View view) {
        // isFastClick comes from BaseActivity and drops a tap that arrives too soon after the
        // previous one.
        if (isFastClick()) return;

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.online.aiyi.R.id.tv_upload:
                uploadFeedBack();
                break;
            case com.online.aiyi.R.id.ll_opinion:
                // The popup is built on the first tap and reused after that, so the wheel keeps
                // its last position.
                if (mOpinionWindow == null)
                    initOpinionWindow();

                hiddenKeybore();

                // The popup is anchored to ll_parent at the top. initOpinionWindow sizes it to the
                // window width and content height, so it covers the content area.
                mOpinionWindow.showAtLocation((View) findViewById(com.online.aiyi.R.id.ll_parent), Gravity.TOP, 0, 0);
                break;
        }
    }

    private void initOpinionWindow() {
        View contentView = LayoutInflater.from(this).inflate(com.online.aiyi.R.layout.popwindow_feedback_opinion, null);
        mOpinionWindow = new PopupWindow(contentView, CommUtil.getWindow_W(this), CommUtil.getContentWindowHeight(this));
        // Cancel and confirm go to this class's onClick, not to the annotated onViewClicked,
        // because these views live in the popup and not in the bound layout.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(com.online.aiyi.R.id.tv_confirm).setOnClickListener(this);
        WheelPicker wheelPicker= contentView.findViewById(com.online.aiyi.R.id.wheel_opinion);
        final List<String> data = new ArrayList();

        data.add("BUG");
        data.add("功能缺失");

        wheelPicker.setItemTextSize(CommUtil.dip2px(mContext, 18));
        wheelPicker.setSelectedItemTextColor(Color.parseColor("#353535"));
        wheelPicker.setCurved(true); // 设置是否是弧形,
        wheelPicker.setData(data); // 设置数据

        // 设置监听事件
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object item, int position) {
                // The choice is only stored here; the visible label changes when the user
                // confirms.
                opinion = data.get(position);
            }
        });
        // The default is the first entry, so confirming without scrolling selects "BUG".
        opinion = data.get(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mOpinionWindow != null)
                    mOpinionWindow.dismiss();
                break;
            case com.online.aiyi.R.id.tv_confirm:
                // Confirming copies the stored choice into the label, which uploadFeedBack later
                // reads as the feedback type.
                mOpinionDesView.setText(opinion);
                mOpinionWindow.dismiss();
                break;
        }
    }

    private void uploadFeedBack() {
        String feedBackDes = mFeedBackView.getText().toString().trim();
        // The type is read from the label text, so if the user never confirmed a choice, the
        // layout's initial text is sent.
        String opnion = mOpinionDesView.getText().toString();
        String qq = mQQView.getText().toString().trim();

        // The trimmed values are passed on without checks here; any empty-field handling is up to
        // the presenter.
        mPresenter. sendAppSuggestion(opnion, qq, feedBackDes);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup first keeps its window from staying attached to a destroyed
        // activity.
        if (mOpinionWindow != null)
            mOpinionWindow.dismiss();
        super.onDestroy();
    }

    @Override
    public void sendSuccess() {
        // The presenter calls this once sending succeeds.
        finish();
    }
}
