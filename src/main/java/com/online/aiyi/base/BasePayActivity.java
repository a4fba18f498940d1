/*
 * Drives the purchase flow for course and VIP screens, with subclasses supplying the target,
 * prices, payment type and view updates through the abstract hooks. Each payWith* method leads
 * into getOrderId, which creates an order on the server, and then into getPayInfo, which asks the
 * server to pay it. A paid status refreshes the user through getUserInfo and ends in onPaySuccess,
 * while WeChat and Alipay hand off to AlipayActivity. Coin payment first collects a password of at
 * least six characters in PayPswDialog. The couponCode field is shared state: the ticket picker
 * result sets it, calculatePayOrder reads it to recompute the price, and it is cleared after a
 * refresh that follows payment or when the coupon is rejected.
 */
package com.online.aiyi.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.account.view.FindLoginPWDActivity;
import com.online.aiyi.aiyiart.account.view.OpenVipActivity;
import com.online.aiyi.aiyiart.activity.OrderActivity;
import com.online.aiyi.aiyiart.activity.PickTicketActivity;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.CalculateOrderBean;
import com.online.aiyi.bean.v1.PayOrderId;
import com.online.aiyi.bean.v1.PayOrderInfoBean;
import com.online.aiyi.bean.v1.Record;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.WeldeMex;
import com.online.aiyi.widgets.CustomDialog;
import com.online.aiyi.widgets.PayPswDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class BasePayActivity extends BaseActivity {

    /**
     * Payment method values sent as the payment argument of the order requests and compared in
     * getPayInfo to choose the hand-off.
     */
    public static final String TYPE_COIN = "coin";
    public static final String TYPE_ALIPAY = "alipay";
    public static final String TYPE_WEIXIN = "wechat";

    /**
     * Target type values; getOrderPaymentInfo only issues a request for these two.
     */
    protected static final String TARGETTYPE_COURSE = "course";
    protected static final String TARGETTYPE_VIP = "vip";

    /**
     * Request code that onActivityResult matches to recognise the ticket picker's result.
     */
    private static final int PICK_TICKET = 100;

    /**
     * Coupon code chosen in the ticket picker. It is null until a pick, and it is set to an empty
     * string after a user refresh or when the server says the coupon cannot be applied; either
     * value stops calculatePayOrder from sending a request.
     */
    protected String couponCode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The coin balance is loaded once at view setup, not on every resume.
        initCoin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the discounted price each time the screen comes back. onActivityResult runs
        // before onResume, so after a ticket pick both of them call calculatePayOrder.
        calculatePayOrder();
    }

    /**
     * 微信支付 (专门为课程支付准备)
     *
     * @param targetId 课程/vip ID
     */
    protected void payWithWiXin(String targetId, String ticketCode) {
        // A course purchase over WeChat passes null for amount, password, num and unit.
        getOrderId(TARGETTYPE_COURSE, targetId,  TYPE_WEIXIN, null, null, null, null, ticketCode);
    }

    /**
     * 微信支付 (专门为vip支付准备)
     *
     * @param vipLevelId vipLevel ID
     * @param num        开完次数
     * @param unit       次数类型
     */
    protected void payWithWiXin(String vipLevelId, String num, String unit,String ticketCode) {
        // The VIP variant keeps num and unit for the period, while amount and password stay null
        // because only the coin path fills them.
        getOrderId(TARGETTYPE_VIP, vipLevelId, TYPE_WEIXIN, null, null, num, unit, ticketCode);
    }

    /**
     * 支付宝支付(专门为课程支付准备)
     *
     * @param targetId 课程/VipId
     */
    protected void payWithAlipay(String targetId, String ticketCode) {
        payWithAlipay(TARGETTYPE_COURSE, targetId, null, null, ticketCode);
    }

    /**
     * 支付宝支付
     *
     * @param targetId 课程/VipId
     * @param num      开完次数
     * @param unit     次数类型
     */
    protected void payWithAlipay(String targetType, String targetId, String num, String unit, String ticketCode) {
        getOrderId(targetType, targetId, TYPE_ALIPAY, null, null, num, unit, ticketCode);
    }

    /**
     * 爱艺币支付(为课程支付准备)
     *
     * @param targetId       课程/VipId
     * @param coinPayAmount  爱艺币总额
     */
    protected void payWithCoin( String targetId, final String coinPayAmount, String ticketCode) {
        payWithCoin(TARGETTYPE_COURSE, targetId, coinPayAmount, null, null, ticketCode);
    }

    /**
     * 爱艺币支付
     *
     * @param targetId       课程/VipId
     * @param coinPayAmount  爱艺币总额
     * @param num            开通次数
     * @param unit           次数类型
     */
    protected void payWithCoin(final String targetType, final String targetId, final String coinPayAmount,
                               final String num, final String unit, final String ticketCode) {
        // A new dialog is made for each call. Its listeners capture the final parameters, so the
        // order uses the values from when the dialog opened.
        final PayPswDialog payPswDialog = new PayPswDialog();
        payPswDialog.setOnForgetPswClick(new PayPswDialog.OnForgetPswClick() {
            @Override
            public void onForgetPswClick() {
                // Sends the user to the recovery screen in its pay-password mode instead of
                // paying.
                startActivity(FindLoginPWDActivity.class, "sms_type", "sms_forget_pay_password");
            }
        });
        payPswDialog.setOnInputSuccess(new PayPswDialog.OnInputSuccess() {
            @Override
            public void onInputSuccess(String result) {
                // Input shorter than six characters keeps the dialog open and shows a toast. Any
                // other result closes it and starts the coin order with the amount and the
                // encrypted password.
                if (result != null && result.length()<6) {
                    showToast("请输入正确的支付密码");
                }else{
                    payPswDialog.dismiss();
                    // The password is sent only in the form returned by WeldeMex.getEncryptString.
                    getOrderId(targetType, targetId, TYPE_COIN, coinPayAmount, WeldeMex.getEncryptString(result), num, unit, ticketCode);
                }
            }
        });
        payPswDialog.show(getSupportFragmentManager(),"支付密码");
    }

    /**
     * 获取订单信息
     * @param targetType 课程或者vip
     * @param targetId 课程或者vip的Id
     */
    protected void getOrderPaymentInfo(final String targetType, String targetId) {
        // Only the course and VIP types issue a request; any other targetType leaves the screen
        // without order info.
        if (TextUtils.equals(targetType, TARGETTYPE_COURSE)) {
            RequestManager.getIntance().getCoursePayOrderInfo(targetType, targetId, new BasePayObserver<PayOrderInfoBean>() {
                @Override
                public void onSuccess(PayOrderInfoBean data) {
                    // The response can arrive after the activity is gone, and the view update is
                    // skipped then.
                    if (isDestroyed()) {return;}
                    updateOrderInfo(targetType, data);
                    // The coupon count is fetched only after updateOrderInfo, so getTargetType,
                    // getTargetId and getTargetPrice are read after the subclass has handled the
                    // order info.
                    initTicket();
                }

                @Override
                public void onFailed(int errorCode, Throwable e) {
                    // Passes true for isOverClose, unlike the coupon and price requests, which
                    // pass false.
                    doNetError(true, errorCode, e);
                }
            });
        } else if (TextUtils.equals(targetType, TARGETTYPE_VIP)) {
            RequestManager.getIntance().getVipPayOrderInfo(targetType, targetId, new BasePayObserver<PayOrderInfoBean>() {
                @Override
                public void onSuccess(PayOrderInfoBean data) {
                    if (isDestroyed()) {return;}
                    updateOrderInfo(targetType, data);
                    initTicket();
                }

                @Override
                public void onFailed(int errorCode, Throwable e) {
                    doNetError(true, errorCode, e);
                }
            });
        }
    }

    /**
     * 获取订单id
     *
     * @param targetType 课程或者vip
     * @param targetFrom 课程或者vip的Id
     * @param payment    支付方式
     * @param amount     爱艺币总额
     * @param payPassword     支付密码
     * @param num        开通次数
     * @param unit       次数类型
     * @param ticketCode 优惠券券码
     */
    private void getOrderId(final String targetType, final String targetFrom, final String payment, String amount,
                            String payPassword, String num, String unit, String ticketCode) {

        // An empty target id throws before the loading indicator is shown, so no loading state is
        // left behind.
        if (TextUtils.isEmpty(targetFrom)) {
            throw new NullPointerException("the targetType must be set with courseId or vipLevelId");
        }

        showLoading(false, "支付中...");
        // amount and payPassword are non-null only on the coin path. On success the returned order
        // id goes straight into getPayInfo with the same target and payment.
        RequestManager.getIntance().getPayOrderId(targetType,targetFrom, payment, amount, payPassword, num, unit, ticketCode, new BasePayObserver<PayOrderId>() {
            @Override
            public void onSuccess(PayOrderId data) {
                getPayInfo(data.getId(), targetFrom, targetType, payment);
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                doNetError(true,errorCode,e);
            }
        });

    }

    /**
     * 根据订单Id开始支付
     * @param  orderId 订单Id
     * @param  targetType 课程或者vip
     * @param  payment 支付方式
     */
    private void getPayInfo(final String orderId, final String targetFrom, final String targetType, final String payment) {
        // Reads the raw body as JSON because the reply depends on the payment method: a paid
        // status, a paymentUrl for WeChat, or a paymentHtml for Alipay.
        RequestManager.getIntance().goPayOrder(orderId, targetType, payment, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                showLoading(false, "支付中");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                dismissLoading();
                try {
                    // The body can be read only once, so every later lookup uses jsonObject.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    Log.e("payment", jsonObject.toString());
                    // For example, a coin order answered with any status other than paid falls to
                    // the final else, where it is reported as a failure and onPayFailed runs.
                    if (TextUtils.equals(jsonObject.getString("status"), "paid")) {
                        showToast("购买成功");
                        getUserInfo();
                    } else {
                        boolean isFromAliOrWeiPay = false;
                        if (TextUtils.equals(payment, TYPE_WEIXIN)) {
                            CommUtil.Log_e("weixin : " + jsonObject.getString("paymentUrl"));
                            // The completion dialog below is offered only when the context is an
                            // OrderActivity or OpenVipActivity; other subclasses get just the
                            // hand-off.
                            if (mContext instanceof OrderActivity || mContext instanceof OpenVipActivity) {
                                isFromAliOrWeiPay = true;
                            }
                            // WeChat uses launchForResult with the payment URL, while Alipay below
                            // uses launch and also passes the target id.
                            AlipayActivity.launchForResult(BasePayActivity.this, jsonObject.getString("paymentUrl"), payment);
                        } else if (TextUtils.equals(payment, TYPE_ALIPAY)) {
                            CommUtil.Log_e("alipay : " + jsonObject.getString("paymentHtml"));
                            if (mContext instanceof OrderActivity || mContext instanceof OpenVipActivity) {
                                isFromAliOrWeiPay = true;
                            }
                            // Integer.parseInt needs a numeric target id. A non-numeric one
                            // throws, is caught below and is reported through doNetError with code
                            // -1.
                            AlipayActivity.launch(BasePayActivity.this, jsonObject.getString("paymentHtml"), Integer.parseInt(targetFrom), targetType, payment);
                        } else {
                            showToast("购买失败,请联系客服" );
                            onPayFailed();
                        }
                        if (isFromAliOrWeiPay) {
                            // Asks the user whether they paid. Both buttons refresh the user
                            // through getUserInfo, which calls onPaySuccess if that refresh
                            // succeeds. Only 已付款 also stamps the cached user with the current time
                            // and clears couponCode at once.
                            new CustomDialog.Builder(mContext)
                                    .setTitle("是否完成支付")
                                    .setLeftButton("取消", new CustomDialog.OnClickListener() {
                                        @Override
                                        public void onClick(CustomDialog dialog) {
                                            dialog.dismiss();
                                            getUserInfo();
                                        }
                                    })
                                    .setRightButton("已付款", new CustomDialog.OnClickListener() {
                                        @Override
                                        public void onClick(CustomDialog dialog) {
                                            dialog.dismiss();
                                            if (MyApp.getMyApp().getUserInfo() != null) {
                                                MyApp.getMyApp().getUserInfo().setUpdatedTime(String.valueOf(System.currentTimeMillis()));
                                            }
                                            getUserInfo();
                                            couponCode = "";
                                        }
                                    }).build().show();
                        }
                    }
                } catch (Exception e) {
                    // This catch covers a failed body read, a missing status or payment key, and a
                    // parse error, and reports each with code -1.
                    e.printStackTrace();
                    doNetError(true, -1, e);
                }
            }

            @Override
            public void onError(Throwable e) {
                doNetError(true, -1, e);
                // Transport errors also go to CommUtil.UmReportError, in addition to doNetError.
                CommUtil.UmReportError(null, e);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * 支付成功再获取个人信息
     */
    private void getUserInfo() {
        // A user who is not logged in is sent to the quick login screen, and onPaySuccess is not
        // called.
        if (!MyApp.getMyApp().isLogIn()) {
            Intent intent = new Intent(BasePayActivity.this, FastLoginActivity.class);
            startActivity(intent);
        } else {
            // Reloads the profile by the cached user's id. The new user replaces the cached one
            // with updatedTime set to now, and only then does onPaySuccess run and couponCode get
            // cleared.
            RequestManager.getIntance().getAppUserInfo(MyApp.getMyApp().getUserInfo().getId(), new BaseObserver<LogInMsg>() {
                @Override
                public void onSuccess(LogInMsg data) {
                    data.getUser().setUpdatedTime(String.valueOf(System.currentTimeMillis()));
                    MyApp.getMyApp().setUserBean(data.getUser());
                    onPaySuccess();
                    couponCode = "";
                }

                @Override
                public void onFailed(int code, Throwable e) {
                    doNetError(true, code, e);
                }
            });
        }

    }

    protected void initCoin() {
        // Nothing is loaded for a guest, so updateCoinView is not called then.
        if (MyApp.getMyApp().isLogIn()) {
            RequestManager.getIntance().getAppUserCoin(new BaseObserver<Record>() {
                @Override
                public void onSuccess(Record data) {
                    updateCoinView(data.getCoin());
                }

                @Override
                public void onFailed(int code, Throwable e) {
                    // On failure the cached user's coin is shown instead, so the view still gets a
                    // value.
                    updateCoinView(MyApp.getMyApp().getUserInfo().getCoin());
                }
            });
        }
    }

    /**
     * 初始化课程优惠券信息
     */
    private void initTicket() {
        // Asks for the coupons usable on this target at the target price and shows their count;
        // for example, a total of 3 becomes 3张可用.
        RequestManager.getIntance().getAvailableCouponListByUserId(getTargetType(), getTargetId(), getTargetPrice(), new BaseObserver<BaseListData<BatchBean>>() {
            @Override
            public void onSuccess(BaseListData<BatchBean> data) {
                // Skips the view update while the screen is paused.
                if (pause) {return;}
                setTicketView(data.getTotal() + "张可用");
            }

            @Override
            public void onFailed(int code, Throwable e) {
                doNetError(false, code, e);
            }
        });
    }

    /**
     * 打开爱艺付款协议页面
     */
    protected void openPayAgreementActivity() {
        WebActivity.StartWebActivity(this, getString(R.string.URL_PAY_AGREEMENT));
    }

    protected String formatPrice(String totalPrice) {
        // Strips thousands separators and .00: 1,299.00 becomes 1299, while 12.50 stays as it is.
        // replace removes every .00 in the string, not just a trailing one.
        return totalPrice.replaceAll(",", "").replace(".00", "");
    }
    protected void gotoPickTicketActivity(String targetId){
        // Passes the current couponCode to the picker. The result comes back to onActivityResult
        // under PICK_TICKET.
        Intent intent = new Intent(this, PickTicketActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("target_type", getTargetType());
        intent.putExtra("target_price",getTargetPrice());
        intent.putExtra("ticket_code",couponCode);
        startActivityForResult(intent,PICK_TICKET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data counts; a cancelled picker leaves the coupon
        // and the price unchanged.
        if (resultCode == RESULT_OK && requestCode == PICK_TICKET && data != null){
            setTicketView(data.getStringExtra("ticket_name"));
            // The code is stored before the recalculation because calculatePayOrder reads
            // couponCode.
            couponCode = data.getStringExtra("ticket_code");
            calculatePayOrder();
        }

    }
    public void calculatePayOrder(){
        CommUtil.Log_e("" + couponCode);
        // With no coupon there is nothing to discount, so no request is made and the shown price
        // stays as it is.
        if (!TextUtils.isEmpty(couponCode)){
            // Amount and password go as empty strings because this request only prices the order.
            RequestManager.getIntance().calculatePayOrder(getTargetType(), getTargetId(), getPayment(),"","",
                    getNum(), getUnit(), couponCode, new BaseObserver<CalculateOrderBean>() {

                        @Override
                        public void onSuccess(CalculateOrderBean data) {
                            // A discountable coupon shows the server's discount price. Otherwise
                            // the price resets to the target price, the coupon is dropped, the
                            // ticket label is cleared and the available count is reloaded.
                            if (data.isDiscountAble()){
                                updatePayPrice(data.getDiscountPrice());
                            }else{
                                showToast("当前优惠券不可用");
                                updatePayPrice(getTargetPrice());
                                couponCode = "";
                                setTicketView("");
                                initTicket();
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, Throwable e) {
                            doNetError(false,errorCode,e);
                        }
                    });
        }
    }

    /**
     * Hooks the subclass implements to show order info, prices, coin balance and the ticket label,
     * and to react when a payment ends.
     */
    public abstract void updateOrderInfo(String targetType, PayOrderInfoBean data);

    public abstract void updatePayPrice(String payPrice);

    public abstract void updateCoinView(String coin);

    public abstract void setTicketView(String text);

    public abstract void onPaySuccess();

    public abstract void onPayFailed();

    /**
     * Values the subclass supplies for the coupon list, price calculation and ticket picker
     * requests.
     */
    public abstract String getTargetId();
    public abstract String getTargetType();
    public abstract String getTargetPrice();
    public abstract String getPayPrice();
    public abstract String getPayment();
    public abstract String getUnit();
    public abstract String getNum();
}
