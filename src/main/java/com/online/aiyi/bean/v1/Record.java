package com.online.aiyi.bean.v1;

import java.util.List;

/**
 * The coin (ATB) balance of the user and a page of its records.
 */
public class Record {
    private String coin;
    private List<RecordBean> data;
    private int total;
    private int start;
    private int limit;

    public String getCoin() {
        return coin;
    }

    public List<RecordBean> getData() {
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
