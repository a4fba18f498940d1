/*
 * Adds nothing to BasePaymentBean, giving this payment response its own type with only the
 * inherited members.
 */
package com.online.aiyi.bean.v1;

import com.online.aiyi.base.BasePaymentBean;

public class PaymentCoinBean extends BasePaymentBean{
}
