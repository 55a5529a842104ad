/*
 * Base for screens showing a pull-to-refresh ListView. onCreate first runs the parent setup, then
 * sets the layout from getLayoutId, then calls initView and initData in that order. initView wires
 * the SwipeRefreshLayout, the ListView and an EmptyLayout found by id, and routes refresh, item
 * clicks, scrolling and error-layout taps to this activity's empty hooks for subclasses to
 * override.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.interf.BaseFragmentInterface;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

public class NiuBaseListActivity extends NiuBaseActivity implements BaseFragmentInterface,
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * 错误提示
     */
    protected EmptyLayout mErrorLayout;

    protected ListView mListView;

    protected int mCurrentPage = 0;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning 0 skips setContentView; initView still looks up the three ids and calls
        // methods on them, so the content must already contain swipeRefreshLayout, listview and
        // error_layout.
        if(getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Passes null because every view is found on the activity's own content rather than on a
        // given root.
        initView(null);
        initData();
    }

    protected View inflateView(int resId){
        // Uses mInflater, which the parent's onCreate sets only on its normal path; inflates with
        // no parent root.
        return mInflater.inflate(resId, null);
    }

    public void initView(View view) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mListView = (ListView) findViewById(R.id.listview);
        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the error layout restarts paging at page 0, sets the shared static mState to
        // STATE_REFRESH, sets error type 2 and calls onRefresh, which does nothing here unless a
        // subclass overrides it.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 0;
                mState = STATE_REFRESH;
                mErrorLayout.setErrorType(2);
                onRefresh();
            }
        });

        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    protected int getLayoutId() {
        return R.layout.activity_base_pull_refresh_listview;
    }

    public void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
    }

}
