/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.online.aiyi.bean.eventBean;

public class WebControlBean {
}
