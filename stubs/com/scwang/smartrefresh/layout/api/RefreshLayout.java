/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), which no registry
 * serves: pull-to-refresh and pull-up load-more around one list, written from this app's calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The layout that the refresh and load-more listeners receive.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout setEnableLoadmore(boolean enable);
}
