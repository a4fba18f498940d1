/*
 * Drives the purchase of a course or VIP plan through WeChat, Alipay or an in-app coin balance,
 * and leaves screen updates to subclasses through abstract callbacks. Every pay entry point ends
 * in getOrderId, which asks the server for an order id and serial number; getPayInfo then requests
 * the payment payload for that order. If the reply is already marked paid with the same serial,
 * the user is refreshed through getUserInfo and onPaySuccess is called. Otherwise the WeChat URL
 * or Alipay HTML is handed to AlipayActivity. Coin payments first collect a password in a dialog,
 * and the coin balance is loaded once when initData2 runs.
 */
package com.online.aiyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FindLoginPWDActivity;
import com.online.aiyi.aiyiart.activity.OrderActivity;
import com.online.aiyi.activity.account.VipOrderActivity;
import com.online.aiyi.base.AlipayActivity;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.BasePayObserver;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.bean.v1.PayOrderId;
import com.online.aiyi.bean.v1.PayOrderInfoBean;
import com.online.aiyi.bean.v1.Record;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.WeldeMex;
import com.online.aiyi.widgets.CustomDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 支付支持基类
 */
public abstract class BasePayActivity extends BaseActivity {

    /**
     * The two target types sent as targetType; the three constants below are payment methods sent
     * as payment and compared against in getPayInfo.
     */
    protected static final String TYPE_COURSE = "course";

    protected static final String TYPE_VIP = "vip";

    public static final String TYPE_WEIXIN = "wechat";

    public static final String TYPE_ALIPAY = "alipay";

    public static final String TYPE_COIN = "coin";

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Runs during base data setup, so subclasses get updateCoinView before any payment is
        // started.
        initCoin();
    }

    /**
     * Receives the balance as a string, taken either from the server or from the cached user when
     * the request fails.
     */
    public abstract void updateCoinView(String coin);

    /**
     * 微信支付课程
     */
    protected void payCourseByWechat(String id) {
        // Course purchases by WeChat send no coin, password or coupon values.
        getOrderId(TYPE_COURSE, id, TYPE_WEIXIN, null, null, null, null);
    }

    /**
     * 微信 支付VIP
     */
    protected void payVipByWechat(String vipId, String coupon, String clientCoupon) {
        getOrderId(TYPE_VIP, vipId, TYPE_WEIXIN, null, null, coupon, clientCoupon);
    }

    /**
     * 支付宝支付课程
     */
    protected void payCourseByAlipay(String id) {
        payByAlipay(TYPE_COURSE, id, null, null);
    }

    /**
     * 支付宝支付课程或vip
     *
     * @param targetType 支付课程传{@link #TYPE_COURSE} vip传{@link #TYPE_VIP}
     * @param targetId   课程Id或者vip类型Id
     */
    protected void payByAlipay(String targetType, String targetId, String coupon, String clientCoupon) {
        // Alipay shares this entry for both course and VIP, so coupons are forwarded only when the
        // caller provides them.
        getOrderId(targetType, targetId, TYPE_ALIPAY, null, null, coupon, clientCoupon);
    }

    /**
     * 用学点支付
     */
    protected void payCourseWithCoin(final String id, final String useCoins) {
        final String type = TYPE_COURSE;
        showPayPasswordDialog(type, id, useCoins, null, null);
    }

    /**
     * Nothing is requested until the right button is pressed; the left button only closes the
     * dialog.
     */
    protected void showPayPasswordDialog(final String type, final String id, final String useCoins, final String coupon, final String clientCoupon) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_password, null);
        final EditText et = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.tv_forget_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens password recovery with an sms_type extra that selects the pay-password
                // flow.
                startActivity(FindLoginPWDActivity.class, "sms_type", "sms_forget_pay_password");
            }
        });
        new CustomDialog.Builder(this)
                .addMainBodyView(view)
                .setTitle("支付密码")
                .setLeftButton("取消", new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("确定", new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        String password = et.getText().toString().trim();
                        // The dialog closes before validation, so a rejected password means the
                        // user must reopen it.
                        dialog.dismiss();
                        // Input shorter than six characters after trimming, e.g. "12345", only
                        // shows a toast; six or more goes to the server with payment "coin".
                        if (password != null && password.length() < 6) {
                            showToast("请输入正确的支付密码");
                        } else {
                            // The typed password is passed through WeldeMex.getEncryptString
                            // before it is sent.
                            getOrderId(type, id, TYPE_COIN, useCoins, WeldeMex.getEncryptString(password), coupon, clientCoupon);
                        }
                    }
                }).build().show();
    }

    /**
     * 查询订单信息
     */
    protected void loadOrderInfo(final String type, String orderId) {
        // Only "course" and "vip" are handled; any other type sends no request and never calls
        // updateOrderInfo.
        if (TextUtils.equals(type, TYPE_COURSE)) {
            RequestManager.getIntance().getCoursePayOrderInfo(type, orderId, new BasePayObserver<PayOrderInfoBean>() {
                @Override
                public void onSuccess(PayOrderInfoBean bean) {
                    // The reply can arrive after the activity is gone; returning here keeps
                    // updateOrderInfo from touching a destroyed screen.
                    if (isDestroyed()) {
                        return;
                    }
                    updateOrderInfo(type, bean);
                }

                @Override
                public void onFailed(int error, Throwable throwable) {
                    doNetError(true, error, throwable);
                }
            });
        } else if (TextUtils.equals(type, TYPE_VIP)) {
            RequestManager.getIntance().getVipPayOrderInfo(type, orderId, new BasePayObserver<PayOrderInfoBean>() {
                @Override
                public void onSuccess(PayOrderInfoBean bean) {
                    if (isDestroyed()) {
                        return;
                    }
                    updateOrderInfo(type, bean);
                }

                @Override
                public void onFailed(int error, Throwable throwable) {
                    doNetError(true, error, throwable);
                }
            });
        }
    }

    /**
     * @param targetType 支付课程传"course" vip传"vip"
     * @param targetId   课程Id或者vip类型Id
     * @param payment    支付方式  alipay
     */
    private void getOrderId(final String targetType, final String targetId, final String payment, final String useCoin, final String password,
                            String coupon, String clientCoupon) {
        // This loading indicator is dismissed in getPayInfo's onNext or onComplete; a failure here
        // goes to doNetError instead.
        showLoading(false, "支付中...");
        RequestManager.getIntance().getPayOrderId(targetType, targetId, payment, useCoin, password, coupon, clientCoupon, null, new BasePayObserver<PayOrderId>() {
            @Override
            public void onSuccess(PayOrderId orderId) {
                // The serial number is carried forward so the payment reply can be matched to this
                // order.
                getPayInfo(orderId.getId(), targetId, targetType, payment, orderId.getSn());
            }

            @Override
            public void onFailed(int error, Throwable throwable) {
                doNetError(true, error, throwable);
            }
        });
    }

    /**
     * @param payOrderId 支付的订单号
     */
    private void getPayInfo(String payOrderId, final String targetId, final String targetType, final String payment, final String sn) {

        RequestManager.getIntance().goPayOrder(payOrderId, targetType, payment, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Shown again on subscribe because the second request has its own lifecycle.
                showLoading(false, "支付中");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                dismissLoading();
                try {
                    // The whole body is read as text and parsed; bad JSON or a missing key throws
                    // and lands in the catch below.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    boolean isRevert = false;

                    Log.e("payment", jsonObject.toString());
                    // The order counts as paid only when status is "paid" and sn equals the serial
                    // from getOrderId.
                    if (TextUtils.equals(jsonObject.getString("status"), "paid") && TextUtils.equals(jsonObject.getString("sn"), sn)) {
                        showToast("购买成功");
                        getUserInfo();
                    } else if (TextUtils.equals(payment, TYPE_WEIXIN)) {
                        CommUtil.Log_e("weixin : " + jsonObject.getString("paymentUrl"));
                        // Payment finishes in another screen, so when this activity is an
                        // OrderActivity or VipOrderActivity the user is asked afterwards whether
                        // they paid.
                        isRevert = context instanceof OrderActivity || context instanceof VipOrderActivity;
                        // WeChat uses a result-returning launch with the URL; Alipay below uses a
                        // plain launch with HTML.
                        AlipayActivity.launchForResult(BasePayActivity.this, jsonObject.getString("paymentUrl"), payment);
                    } else if (TextUtils.equals(payment, TYPE_ALIPAY)) {
                        CommUtil.Log_e("alipay : " + jsonObject.getString("paymentHtml"));
                        isRevert = context instanceof OrderActivity || context instanceof VipOrderActivity;
                        // targetId must be numeric here; a non-numeric id throws
                        // NumberFormatException, which is caught below and reported with error -1.
                        AlipayActivity.launch(BasePayActivity.this, jsonObject.getString("paymentHtml"),
                                Integer.parseInt(targetId), targetType, payment);
                    } else {
                        // Reached when the payment is neither reported as paid with a matching sn
                        // nor WeChat or Alipay, e.g. a coin payment in that state.
                        showToast("购买失败");
                        onPayFailed();
                    }
                    if (isRevert) {
                        new CustomDialog.Builder(context)
                                .setTitle("是否完成支付")
                                .setLeftButton("取消", new CustomDialog.OnClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setRightButton("已付款", new CustomDialog.OnClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                        // getUserInfo also calls onPaySuccess after a successful
                                        // refresh, so subclasses may receive onPaySuccess twice on
                                        // this path.
                                        getUserInfo();
                                        onPaySuccess();
                                    }
                                }).build().show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and launch failures take the same error path as network failures, with
                    // code -1.
                    doNetError(true, -1, e);
                }
            }

            @Override
            public void onError(Throwable e) {
                doNetError(true, -1, e);
            }

            @Override
            public void onComplete() {
                // Also dismissed here, covering a stream that completes without calling onNext.
                dismissLoading();
            }
        });
    }

    private void getUserInfo() {
        // A logged-out user is sent to login, and onPaySuccess is not called.
        if (!MyApp.getMyApp().isLogIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        RequestManager.getIntance().getAppUserInfo(MyApp.getMyApp().getUserInfo().getId(), new BaseObserver<LogInMsg>() {
            @Override
            public void onSuccess(LogInMsg logInMsg) {
                // Stores the refreshed user, including any new coin balance, before notifying the
                // subclass.
                MyApp.getMyApp().setUserBean(logInMsg.getUser());
                onPaySuccess();
            }

            @Override
            public void onFailed(int error, Throwable throwable) {
                doNetError(true, error, throwable);
            }
        });
    }

    private void initCoin() {
        RequestManager.getIntance().getAppUserCoin(new BaseObserver<Record>() {
            @Override
            public void onSuccess(Record record) {
                updateCoinView(record.getCoin());
            }

            @Override
            public void onFailed(int error, Throwable throwable) {
                // Falls back to the coin value cached on the current user when the request fails.
                updateCoinView(MyApp.getMyApp().getUserInfo().getCoin());
            }
        });
    }

    /**
     * 更新界面的订单信息
     */
    public abstract void updateOrderInfo(String targetType, PayOrderInfoBean bean);

    /**
     * 支付成功回调
     */
    public abstract void onPaySuccess();

    /**
     * 支付失败回调
     */
    public abstract void onPayFailed();

    protected void openPayAgreement() {
        WebActivity.StartWebActivity(this, getString(R.string.URL_PAY_AGREEMENT));
    }

    /**
     * 格式化金额，去掉逗号和".00"
     */
    protected String formatPrice(String str) {
        // Strips every comma and every ".00", e.g. "1,299.00" becomes "1299" while "1,299.50"
        // becomes "1299.50".
        return str.replaceAll(",", "").replace(".00", "");
    }
}
