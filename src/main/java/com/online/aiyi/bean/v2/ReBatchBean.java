/*
 * Holds one coupon row as plain strings plus a target class, all filled in by callers through
 * setters before the row is read. Nothing is computed or checked here. Every field starts as null
 * and keeps whatever was last set, so a getter on an unset field returns null. Values are stored
 * as given, with no trimming.
 */
package com.online.aiyi.bean.v2;

/**
 * A coupon row ready for display, built by the presenters from a BatchBean: the type and rate are
 * display texts, the deadline a formatted date, and toClass the screen a tap on the row opens.
 */
public class ReBatchBean {

    private String id;
    private String code;
    private String type;
    private String rate;
    private String deadline;
    private String targetType;
    private String targetName;
    private String overprice;
    private String overprice_desc;
    private String targetId;
    /**
     * Typed as Class<?>, so any class can be stored. Nothing here checks what kind of class it is,
     * and it stays null until setToClass is called.
     */
    private Class<?> toClass;
    private String name;
    private String fullDiscountPrice;
    private String batchId;
    private String status;

    /**
     * Setters return void, so a row is filled by separate calls, not chained ones.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setOverprice(String overprice) {
        this.overprice = overprice;
    }

    public String getOverprice_desc() {
        return overprice_desc;
    }

    public void setOverprice_desc(String overprice_desc) {
        this.overprice_desc = overprice_desc;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Class<?> getToClass() {
        return toClass;
    }

    public void setToClass(Class<?> toClass) {
        this.toClass = toClass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFullDiscountPrice(String fullDiscountPrice) {
        this.fullDiscountPrice = fullDiscountPrice;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * Status is kept as text rather than a boolean, so callers compare it as a string.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
