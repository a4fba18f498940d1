/*
 * Keeps an Object-typed lname and a share bean in fields with no accessors.
 */
package com.online.aiyi.bean.v2;

import com.online.aiyi.bean.v1.ShareUrlBean;

public class LiveAdBean {
    Object lname;
    private ShareUrlBean share;
}
