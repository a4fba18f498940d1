package com.online.aiyi.bean.v1;

import com.online.aiyi.base.BasePayBean;

/**
 * What an order costs (totalPrice, coinPayAmount) and the user's coin account, or the error of
 * BasePayBean. Amounts come as text.
 */
public class PayOrderInfoBean extends BasePayBean {
    private AccountBean account;
    private String totalPrice;
    private String coinPayAmount;

    public AccountBean getAccount() {
        return account;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCoinPayAmount() {
        return coinPayAmount;
    }

    public static class AccountBean {
        private String cash;

        public String getCash() {
            return cash;
        }
    }
}
