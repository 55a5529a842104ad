/*
 * Declares hooks for refreshing, loading more items and reporting load state.
 */
package com.pelvomex.xiaoniuandroid.callback;

public interface PullCallback {
    void onLoadMore();
    boolean isLoading();
    boolean hasLoadedAllItems();
    void onRefresh();

}
