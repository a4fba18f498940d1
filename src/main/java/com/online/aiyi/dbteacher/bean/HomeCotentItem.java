/*
 * Pairs an integer type code with a list of items of any element type; both fields are public and
 * stay mutable.
 */
package com.online.aiyi.dbteacher.bean;

import java.util.List;

public class HomeCotentItem<T> {
    public int type;
    public List<T> list;

    public HomeCotentItem(int type, List<T> list) {
        this.type = type;
        this.list = list;
    }
}
