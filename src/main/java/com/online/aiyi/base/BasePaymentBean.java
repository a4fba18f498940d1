package com.online.aiyi.base;

/**
 * The part every payment reply shares: which way the user pays (e.g. WXPAY).
 */
public class BasePaymentBean {

    private String paymentMethod;

    public String getPaymentMethod() {
        return paymentMethod;
    }
}
