package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's {@code RefreshLayout}: what a refresh listener gets back to end
 * the refresh or the load-more it was asked for.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();
}
