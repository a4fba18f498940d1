package com.online.aiyi.bean.v1;

import com.online.aiyi.base.BasePayBean;

/**
 * Reply of api/orders: the id of the created order, or the error of BasePayBean.
 */
public class PayOrderId extends BasePayBean {
    private String id;
    private String sn;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }
}
