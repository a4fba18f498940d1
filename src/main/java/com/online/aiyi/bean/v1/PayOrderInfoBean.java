/*
 * Order pricing reply that extends BasePayBean, so callers check getError() first and read the
 * amounts only when it is null. The nested beans give the coin account's cash and the VIP level's
 * month and year prices.
 */
package com.online.aiyi.bean.v1;

import com.online.aiyi.base.BasePayBean;

/**
 * What an order costs (totalPrice, coinPayAmount) and the user's coin account, or the error of
 * BasePayBean. Amounts come as text.
 */
public class PayOrderInfoBean extends BasePayBean {
    private AccountBean account;
    private String totalPrice;
    /**
     * totalPrice and coinPayAmount are text and must be parsed before any sum or comparison.
     */
    private String coinPayAmount;
    private OrderInfoBean orderInfo;

    public AccountBean getAccount() {
        return account;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCoinPayAmount() {
        return coinPayAmount;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean {
        private Level level;

        public Level getLevel() {
            return level;
        }

        /**
         * The month and year prices are text, so both must be parsed before, for example, working
         * out a per-month saving.
         */
        public static class Level {
            private String monthPrice;
            private String yearPrice;

            public String getMonthPrice() {
                return monthPrice;
            }

            public String getYearPrice() {
                return yearPrice;
            }
        }
    }

    /**
     * The user's coin account, of which only cash is read.
     */
    public static class AccountBean {
        private String cash;

        public String getCash() {
            return cash;
        }
    }
}
