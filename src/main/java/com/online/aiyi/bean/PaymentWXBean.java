/*
 * Extends BasePaymentBean with three payment values, each stored and returned unchanged: an HTML
 * string, a URL string, and a form of unspecified type.
 */
package com.online.aiyi.bean;

import com.online.aiyi.base.BasePaymentBean;

public class PaymentWXBean extends BasePaymentBean{

    private String paymentHtml;
    private String paymentUrl;
    /**
     * Typed as Object, so callers must cast it to whatever type it actually holds.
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
