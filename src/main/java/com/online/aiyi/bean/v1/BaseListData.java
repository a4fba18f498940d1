/*
 * A generic page of items whose total, start and limit are ints, unlike CourseList, which carries
 * the same paging fields as text.
 */
package com.online.aiyi.bean.v1;

import java.util.List;

public class BaseListData<T> {
    private List<T> data;
    private int total;
    private int start;
    private int limit;

    public List<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getStart() {
        return start;
    }

    public int getLimit() {
        return limit;
    }
}
