/*
 * A generic page of items of type T, with its total carried as text.
 */
package com.online.aiyi.bean.netmsg;

import java.util.List;

public class ListData<T> {
    private List<T> data;
    private String total;

    public List<T> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }
}
