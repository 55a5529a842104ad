// Stands in for SmartRefreshLayout 1.x RefreshLayout: what a refresh listener may call back on.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(boolean success);

    void finishLoadMore();
}
