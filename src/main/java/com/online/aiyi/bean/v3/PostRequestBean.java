/*
 * Empty class with no fields or methods, so it carries no request data.
 */
package com.online.aiyi.bean.v3;

public class PostRequestBean {
}
