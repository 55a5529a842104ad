/*
 * Receives the search text after trimming, which may be an empty string.
 */
package com.pelvomex.xiaoniuandroid.view.Search.view.seach;

/**
 * 搜索框提交搜索时回调
 */
public interface OnSearchListener {
    public void search(String keyword);
}
