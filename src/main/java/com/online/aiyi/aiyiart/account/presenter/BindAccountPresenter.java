/*
 * Binds QQ or WeChat accounts to the user through the Umeng social SDK. bindQQ and bindWeiXin
 * check that the client app is installed and then start an authorization, whose callbacks come
 * back to this class as the UMAuthListener. onComplete sends the platform id and access token to
 * the model. bindSuccess, once called, shows a toast and reloads the bound-account list, and
 * swapBindAccountList marks each bound platform in the view. The hosting activity passes its
 * results to onActivityResult so the SDK can finish the authorization.
 */
package com.online.aiyi.aiyiart.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.online.aiyi.aiyiart.account.contract.BindAccountContract;
import com.online.aiyi.aiyiart.account.model.BindAccountModel;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v2.AccountBindBean;
import com.online.aiyi.util.CommUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class BindAccountPresenter extends BasePresenter<BindAccountContract.BindAccountView, BindAccountContract.BindAccountModel> implements BindAccountContract.BindAccountPresenter, UMAuthListener {
    /**
     * Created from the first activity passed to bindQQ or bindWeiXin and reused afterwards.
     */
    private UMShareAPI mShareAPI;

    public BindAccountPresenter(BindAccountContract.BindAccountView bindAccountView) {
        super(bindAccountView);
    }

    @Override
    public BindAccountContract.BindAccountModel bindModel() {
        return (BindAccountContract.BindAccountModel) BindAccountModel.newInstance();
    }

    private void initUMShareAPI(Context context) {
        mShareAPI = UMShareAPI.get(context);
    }

    @Override
    public void getBindAccountList() {
        mModel.getBindAccountList(this);
    }

    @Override
    public void swapBindAccountList(List<AccountBindBean.DataBean> beans) {
        if (isViewAttached()) {
            // Platforms are only marked as bound. Entries of other types are ignored, and nothing
            // is reset to unbound, so an empty list leaves the views as they were.
            for (AccountBindBean.DataBean accountBind : beans) {
                if (TextUtils.equals(accountBind.getType(), BindAccountModel.AccountType.qq.name())) {
                    mView.updateQQBindViews(true);
                } else if (TextUtils.equals(accountBind.getType(), BindAccountModel.AccountType.weixin.name())) {
                    mView.updateWeiXinBindViews(true);
                }
            }
        }
    }

    @Override
    public void bindWeiXin(Activity activity) {
        if (mShareAPI == null) {
            initUMShareAPI(activity);
        }
        if (mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this);
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(activity).setShareConfig(config);
        } else {
            if (isViewAttached()) mView.showToast("请安装微信客户端");
        }
    }

    @Override
    public void bindQQ(Activity activity) {
        if (mShareAPI == null) {
            initUMShareAPI(activity);
        }
        if (mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
            mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, this);
        } else {
            if (isViewAttached()) mView.showToast("请安装QQ客户端");
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // Passes the activity result to the Umeng SDK so it can finish the authorization started
        // in bindQQ or bindWeiXin.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bindSuccess() {
        if (isViewAttached()) {
            mView.dismissLoading();
            mView.showToast("绑定成功");
        }
        // The list is reloaded even when no view is attached.
        getBindAccountList();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // This loading indicator is dismissed by onError, onCancel or bindSuccess; onComplete
        // leaves it showing while the bind request runs.
        if (isViewAttached()) mView.showLoading(false, "授权中");
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // With no attached view, the authorization result is dropped and no bind request is made.
        if (isViewAttached()) {
            mView.showToast("授权成功,绑定中");
            switch (platform) {
                case WEIXIN:
                    // WeChat is bound by unionid and QQ by openid, each with the access_token from
                    // the authorization data.
                    mModel.updateUserBind(this, BindAccountModel.AccountType.weixin.name(), data.get("unionid"), data.get("access_token"));
                    break;
                case QQ:
                    mModel.updateUserBind(this, BindAccountModel.AccountType.qq.name(), data.get("openid"), data.get("access_token"));
                    break;
                // Any other platform still gets the toast, but no bind request is made.
                default:
            }
            CommUtil.Log_e("other login : onComplete" + data.toString());
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        if (isViewAttached()) {
            mView.dismissLoading();
            mView.showToast("授权拉取失败，请重试");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {
        if (isViewAttached()) {
            mView.dismissLoading();
            mView.showToast("授权取消");
        }
    }
}
