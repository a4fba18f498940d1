/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.online.aiyi.bean.v2;

public class IsNoticeBean {
}
