// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the refresh layout's state, read
// through getState().isHeader / isFooter by the app.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false),
    Refreshing(true, false),
    RefreshFinish(true, false),
    PullUpToLoad(false, true),
    Loading(false, true),
    LoadFinish(false, true);

    /** True while the header is pulled, refreshing or closing. */
    public final boolean isHeader;
    /** True while the footer is pulled, loading or closing. */
    public final boolean isFooter;

    RefreshState(boolean isHeader, boolean isFooter) {
        this.isHeader = isHeader;
        this.isFooter = isFooter;
    }
}
