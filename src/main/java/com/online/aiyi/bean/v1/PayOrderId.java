package com.online.aiyi.bean.v1;

import com.online.aiyi.base.BasePayBean;

/**
 * Reply of api/orders: the id of the created order, or the error of BasePayBean.
 */
public class PayOrderId extends BasePayBean {
    private String id;

    public String getId() {
        return id;
    }
}
