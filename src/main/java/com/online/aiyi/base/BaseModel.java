/*
 * Contract for any model that can report whether a user is logged in.
 */
package com.online.aiyi.base;

public interface BaseModel {

    boolean isLogin();
}
