// Stands in for SmartRefreshLayout 1.x: a layout wrapping its content child that fires refresh / load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mBusy;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    /** Refreshes as a pull-down by the user does; false when it is off, unheard or already running. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mBusy || mRefreshListener == null) {
            return false;
        }
        mBusy = true;
        // The listener runs before this returns, unlike SmartRefreshLayout, which calls it only
        // once its header animation ends.
        mRefreshListener.onRefresh(this);
        return true;
    }

    /** Loads more as a pull-up by the user does; false when it is off, unheard or already running. */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mBusy || mLoadMoreListener == null) {
            return false;
        }
        mBusy = true;
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishRefresh(boolean success) {
        mBusy = false;
    }

    @Override
    public void finishLoadMore() {
        mBusy = false;
    }
}
