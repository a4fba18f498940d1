/*
 * Holds a gold coin amount as text in one field that the setter assigns directly.
 */
package com.online.aiyi.bean.v2;

public class IntegralCoinBean {
    private String GoldCoin;

    public String getGoldCoin() {
        return GoldCoin;
    }

    public void setGoldCoin(String goldCoin) {
        GoldCoin = goldCoin;
    }
}
