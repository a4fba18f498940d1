package com.online.aiyi.bean.v1;

/**
 * Reply of a course exchange with a coupon code; the app reads nothing from it.
 */
public class CouponBean {
}
