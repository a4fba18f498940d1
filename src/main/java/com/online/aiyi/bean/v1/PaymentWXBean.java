/*
 * Extends BasePaymentBean with the payment page HTML, a payment URL and a payment form object for
 * the WXPAY method shown in the sample.
 */
package com.online.aiyi.bean.v1;

import com.online.aiyi.base.BasePaymentBean;

public class PaymentWXBean extends BasePaymentBean{

    /**
     * paymentMethod : WXPAY
     * paymentHtml : 自动跳转到微信,如果没有,请再点击一下支付图标
     * paymentForm : {}
     */

    private String paymentHtml;
    private String paymentUrl;
    /**
     * Typed as Object, so it accepts any shape, such as the empty object in the sample; readers
     * must check its type before casting.
     */
    private Object paymentForm;

    public String getPaymentHtml() {
        return paymentHtml;
    }

    public void setPaymentHtml(String paymentHtml) {
        this.paymentHtml = paymentHtml;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public Object getPaymentForm() {
        return paymentForm;
    }

    public void setPaymentForm(Object paymentForm) {
        this.paymentForm = paymentForm;
    }
}
