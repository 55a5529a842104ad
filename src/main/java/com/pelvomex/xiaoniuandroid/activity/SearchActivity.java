/*
 * Searches documents by code and shows the results in a paged list. One NiuDataParser for code
 * 7115 is built in initDate and reused for every request, so its pageIndex is state shared by the
 * search view, the search button, pull-to-refresh, load-more and the response handler. A new
 * search or a refresh sets pageIndex to 0 and load-more increments it. setResultJsonData clears
 * the list on page 0 and appends on later pages. Tapping a document of type 1133000 that has order
 * info opens OrderDetailActivity.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.MainSearchAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.DocumentInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.RecycleViewDivider;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.KylinSearchView;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.OnSearchListener;

import java.util.ArrayList;

public class SearchActivity extends NiuBaseActivity implements View.OnClickListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView search;
    KylinSearchView searchView;

    MainSearchAdapter mainSearchAdapter;

    /**
     * Set to type 2 when a search starts and to type 4 when any response arrives; type 8 marks a
     * first page with no results.
     */
    protected EmptyLayout mErrorLayout = null;

    private NiuDataParser _niuDataParser = null;
    /**
     * Backing list shared with the adapter; it is changed in place and then passed back through
     * setNewData.
     */
    private ArrayList<DocumentInfo> _listData = new ArrayList<DocumentInfo>();  // 列表数据

    /**
     * Replaced with a new instance on every request.
     */
    NiuAsyncHttp niuAsyncHttp =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();

        // The listeners registered in initView use _niuDataParser, which initDate creates, so it
        // must exist before the user can trigger a search.
        initDate();
    }

    /**
     * Request code used when opening an order's details.
     */
    public static final int ORDER_UPDATE = 1;

    private void initView() {
        search = findViewById(R.id.search);
        searchView = findViewById(R.id.SearchView);


        search.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);

        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(4);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Vertical list with a divider of size 20 in colour g5 between items.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, OrientationHelper.VERTICAL, 20, this.getResources().getColor(R.color.g5)));
        mainSearchAdapter = new MainSearchAdapter(_listData);
        recyclerView.setAdapter(mainSearchAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more needs a non-empty query. For example, pageIndex 0 becomes 1 and the
                // same key is sent again. Without a query both indicators are stopped right away
                // so they don't keep spinning.
                if (!TextUtils.isEmpty(searchView.getSearchContent())) {
                    // The cast relies on pageIndex holding an Integer, as initDate and every reset
                    // store it.
                    int page = (int) _niuDataParser.getDataByKey("pageIndex");
                    _niuDataParser.setData("pageIndex", page + 1);


                    requestData(searchView.getSearchContent());
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh(true);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(searchView.getSearchContent())) {
                    // Resetting to page 0 makes the response handler clear the list before adding
                    // the fresh results.
                    _niuDataParser.setData("pageIndex", 0);

                    requestData(searchView.getSearchContent());
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh(true);
                }

            }
        });

        searchView.setOnSearchListener(new OnSearchListener() {
            @Override
            public void search(String key) {
                // An empty key is ignored: no loading state and no request.
                if (!TextUtils.isEmpty(key)) {
                    mErrorLayout.setErrorType(2);
                    _niuDataParser.setData("pageIndex", 0);
                    requestData(key);
                }
            }
        });

        mainSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only documents of type 1133000 that carry order info open details; taps on other
                // rows do nothing.
                if (_listData.get(position).getDocumentType() == 1133000 && _listData.get(position).getOrderAbstractInfo() != null) {
                    Intent intent = new Intent(SearchActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderID", _listData.get(position).getOrderAbstractInfo().getOrderID());
                    startActivityForResult(intent, ORDER_UPDATE);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        });
    }

    private void initDate() {
        _niuDataParser = new NiuDataParser(7115);
        _niuDataParser.setData("pageIndex", 0);
        _niuDataParser.setData("pageSize", 10);
    }

    /**
     * Only documentCode changes here; pageIndex and pageSize come from the shared parser's current
     * state.
     */
    private void requestData(String key) {
        niuAsyncHttp = new NiuAsyncHttp(7115, this);
        _niuDataParser.setData("documentCode", key);
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());

    }

    /**
     * Both refresh indicators are stopped on every response, failures included, so neither stays
     * active.
     */
    public void setResultJsonData(JsonObject result, int methodCode) {
        //隐藏动画
        mErrorLayout.setErrorType(4);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh(true);

        JsonObject body = null;
        if (result != null) {
            body = (JsonObject) result.get("body");
        }

        if (body != null && body.get("code").getAsInt() >= 0) {

            // For example, pageIndex 0 clears the list and then adds the results, while pageIndex
            // 2 only appends. The clear happens even when the content turns out to be null.
            if ((int) _niuDataParser.getDataByKey("pageIndex") == 0) {
                _listData.clear();
            }

            if (!(body.get("content") instanceof JsonNull)) {

                JsonObject object = null;
                if (methodCode == 7115) {

                    if (!(body.get("content") instanceof JsonNull)) {

                        object = (JsonObject) body.get("content");
                    }
                    if (object != null && !(object.get("arrDocumentInfo") instanceof JsonNull)) {
                        ArrayList<DocumentInfo> list = Utils.getListFromJson((JsonArray) object.get("arrDocumentInfo"), new TypeToken<ArrayList<DocumentInfo>>() {
                        }.getType());

                        if (list != null && list.size() > 0) {
                            _listData.addAll(list);
                        } else {
                            // An empty first page shows the empty state (type 8); an empty later
                            // page leaves the list as it was.
                            if ((int) _niuDataParser.getDataByKey("pageIndex") == 0) {
                                mErrorLayout.setErrorType(8);
                            }

                        }
                        // Runs even when nothing was added, so a cleared page 0 still reaches the
                        // adapter.
                        mainSearchAdapter.setNewData(_listData);
                    }

                }
            }

        } else {
            // A missing body or a negative code is passed to alertMessage.
            ViewUtils.alertMessage(this, body);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.search:
                // Does the same as the search view's listener: it resets to page 0 and searches
                // only for a non-empty query.
                if (!TextUtils.isEmpty(searchView.getSearchContent())) {
                    mErrorLayout.setErrorType(2);
                    _niuDataParser.setData("pageIndex", 0);
                    requestData(searchView.getSearchContent());
                }
                break;
        }
    }
}
