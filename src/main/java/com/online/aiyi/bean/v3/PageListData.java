package com.online.aiyi.bean.v3;

import java.util.List;

/**
 * One page of a v3 list: the items and the number of pages.
 */
public class PageListData<T> {

    private List<T> data;
    private int totalPage;

    public List<T> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
