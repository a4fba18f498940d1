/*
 * Shows whether QQ and WeChat accounts are bound and lets the user bind or rebind them through
 * BindAccountPresenter. initView sets the title, hides the right toolbar option and asks the
 * presenter for the current bindings. The presenter reports back through updateQQBindViews and
 * updateWeiXinBindViews. Bind taps pass this activity to the presenter, activity results are
 * forwarded to it, and onDestroy detaches it.
 */
package com.online.aiyi.aiyiart.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.contract.BindAccountContract;
import com.online.aiyi.aiyiart.account.presenter.BindAccountPresenter;
import com.online.aiyi.base.BaseActivity;

public class BindAccountActivity extends BaseActivity implements BindAccountContract.BindAccountView {
    @BindView(R.id.center_tv)
    TextView mTitle;
    @BindView(R.id.tv_wx_account)
    TextView mWxStatus;
    @BindView(R.id.tv_qq_account)
    TextView mQQStatus;
    @BindView(R.id.tv_bind_qq)
    TextView mBindQQView;
    @BindView(R.id.tv_bind_wx)
    TextView mBindWeiXinView;

    private BindAccountContract.BindAccountPresenter mPresenter;

    @Override
    protected int getContentId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initModelObserver() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle.setText("账号绑定");
        findViewById(com.weldemex.aiyilearning.R.id.tv_option_right).setVisibility(View.GONE);

        mPresenter = new BindAccountPresenter(this);
        mPresenter.getBindAccountList();
    }


    @OnClick({com.weldemex.aiyilearning.R.id.iv_option_left, R.id.tv_bind_qq, R.id.tv_bind_wx})
    public void onClick(View view) {
        // Returns before any action, including the back button, whenever isFastClick reports true.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case com.weldemex.aiyilearning.R.id.iv_option_left:
                finish();
                break;
            case R.id.tv_bind_qq:
                //绑定QQ
                mPresenter.bindQQ(this);
                break;
            case R.id.tv_bind_wx:
                //绑定微信
                mPresenter.bindWeiXin(this);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered together with the activity, so deciding which
        // request codes belong to a bind flow is left to the presenter.
        mPresenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void updateQQBindViews(boolean bind) {
        // Only true changes the labels to "bound" and "rebind"; false leaves the text as it is, so
        // a label that already shows bound is not reset.
        if (bind) {
            mQQStatus.setText("已绑定");
            mBindQQView.setText("重新绑定");
        }
    }

    @Override
    public void updateWeiXinBindViews(boolean bind) {
        if (bind) {
            mWxStatus.setText("已绑定");
            mBindWeiXinView.setText("重新绑定");
        }
    }
}
