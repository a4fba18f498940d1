/*
 * Holds the outcome of an order price calculation: whether a discount applies and the discounted
 * price as text.
 */
package com.online.aiyi.bean.v1;

public class CalculateOrderBean {
    /**
     * Defaults to false, and discountPrice to null, until the setters run.
     */
    private boolean discountAble;
    private String discountPrice;

    public boolean isDiscountAble() {
        return discountAble;
    }

    public void setDiscountAble(boolean discountAble) {
        this.discountAble = discountAble;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

}
