/*
 * A BasePaymentBean subtype that adds no fields or methods, holding only what the base defines.
 */
package com.online.aiyi.bean;

import com.online.aiyi.base.BasePaymentBean;

public class PaymentCoinBean extends BasePaymentBean {
}
