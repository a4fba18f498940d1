package com.online.aiyi.bean.v2;

/**
 * One coupon as the server sends it. The screens turn it into a ReBatchBean for display.
 */
public class BatchBean {

    private String id;
    private String code;
    /**
     * "minus" or "discount" (MyCardTicketModel.Type).
     */
    private String type;
    private String rate;
    /**
     * Epoch time as text, either 13 digits (milliseconds) or seconds.
     */
    private String deadline;
    /**
     * "all", "vip" or "course" (MyCardTicketModel.TargetType).
     */
    private String targetType;
    private String targetName;
    private String overprice;
    private String overprice_desc;
    private String targetId;
    private String name;
    private String fullDiscountPrice;
    private String batchId;
    /**
     * The name of one of the CouponStatus constants.
     */
    private String coupon_status;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getRate() {
        return rate;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getOverprice() {
        return overprice;
    }

    public String getOverprice_desc() {
        return overprice_desc;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getFullDiscountPrice() {
        return fullDiscountPrice;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    /**
     * A coupon's state; the remark is the text of the row's action button. Only a coupon in
     * receive state can be used.
     */
    public enum CouponStatus {
        receive("去使用"),
        using("使用中"),
        used("已使用"),
        expired("已过期");

        private final String remark;

        CouponStatus(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }
    }
}
