/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves:
 * the view handed to OnRefreshListener / OnLoadMoreListener. Written from the app's callers. */
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局：回调参数里的类型，调用方在回调中结束刷新。
 */
public interface RefreshLayout {

    /** Ends a running refresh; harmless when none runs. */
    RefreshLayout finishRefresh();
}
