package com.online.aiyi.bean.v2;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a v2 list ("content" plus the paging fields). Serializable because whole pages are
 * put into Intent extras (the gallery screens).
 */
public class ListData<T> implements Serializable {

    private List<T> content;
    private boolean last;
    private int totalPages;
    private int totalElements;
    /**
     * Not sent in the page itself: the caller copies the reply's server time in here
     * (FriendViewModel), so readers can compare times against the server clock.
     */
    public long sysDate;

    public List<T> getContent() {
        return content;
    }

    public boolean isLast() {
        return last;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
