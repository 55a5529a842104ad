/*
 * Shows a list of drivers that can be paged, refreshed by pulling, and ticked. It loads through a
 * NiuDataParser request with command 7106 and fixed filters, including the current user's company
 * ID as excludeCompanyId. The flow mirrors the company list: initView builds the list and fires
 * the first page. doCommit sets the name and the page reset in the shared parser, and
 * constructList reads pageIndex back to either replace or append _listData. Unlike the company
 * list, it searches only by name, sends the first request before the gesture listeners are
 * attached, and on page 0 empties the adapter before looking at the content. The host must
 * implement SendMessageCommunitor and be a GoodsCompanySelectActivity.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.pelvomex.xiaoniuandroid.activity.GoodsCompanySelectActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.GoodsSelectDriverFragmentAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.interfaces.SendMessageCommunitor;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.RecycleViewDivider;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;

public class GoodsSelectDriverFragment extends NiuBaseFragment {
    private String mTitle;
    protected EmptyLayout mErrorLayout = null;

    private View view = null;

    private NiuDataParser _niuDataParser = null;

    /**
     * The only list the adapter displays and getListDate returns; it is changed in place and never
     * reassigned.
     */
    private ArrayList<DriverAbstractInfo> _listData = new ArrayList<>();
    GoodsSelectDriverFragmentAdapter goodsSelectDriverFragmentAdapter;

    private SendMessageCommunitor sendMessage;

    public static GoodsSelectDriverFragment getInstance(String title) {
        GoodsSelectDriverFragment sf = new GoodsSelectDriverFragment();
        sf.mTitle = title;
        return sf;
    }

    public GoodsSelectDriverFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unchecked cast; a host without SendMessageCommunitor throws ClassCastException here.
        sendMessage = (SendMessageCommunitor) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_goods_select_driver_fragment, null);
        initView();
        return view;
    }

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private void initView() {
        mErrorLayout = ((EmptyLayout) view.findViewById(R.id.error_layout));
        // Starts at type 4, but the first doCommit below passes loading true and switches it to
        // type 2 at once.
        mErrorLayout.setErrorType(4);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.g5)));
        goodsSelectDriverFragmentAdapter = new GoodsSelectDriverFragmentAdapter(R.layout.goods_select_driver_item, _listData);
        recyclerView.setAdapter(goodsSelectDriverFragmentAdapter);
        initNiuDataParser();

        // The first request goes out before the gesture listeners are set. Handling the reply
        // needs only refreshLayout, the adapter and the parser, and all three already exist here.
        doCommit(null, 0, true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Stores the next page number in the parser and passes -1 so doCommit keeps it.
                // For example, page 0 becomes 1, and the reply is appended.
                int pageindex = (int) _niuDataParser.getDataByKey("pageIndex");
                _niuDataParser.setData("pageIndex", ++pageindex);
                String name = ((GoodsCompanySelectActivity) getActivity()).getSearchContent();
                if (!TextUtils.isEmpty(name)) {
                    doCommit(name, -1, false);
                } else {
                    doCommit(null, -1, false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Passing 0 resets the stored page, so the next reply clears the list before
                // refilling it.
                String name = ((GoodsCompanySelectActivity) getActivity()).getSearchContent();
                if (!TextUtils.isEmpty(name)) {
                    doCommit(name, 0, false);
                } else {
                    doCommit(null, 0, false);
                }
            }
        });

        goodsSelectDriverFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Flips choose on the tapped row in place, tells the host, then rebinds the same
                // list.
                if (_listData.get(i).getChoose()) {
                    _listData.get(i).setChoose(false);
                } else {
                    _listData.get(i).setChoose(true);
                }
                sendMessage.sendMessage();
                goodsSelectDriverFragmentAdapter.setNewData(_listData);
            }
        });

    }

    NiuAsyncHttp niuAsyncHttp;

    private void initNiuDataParser() {
        _niuDataParser = new NiuDataParser(7106);
        _niuDataParser.setData("transportCapacityOpen", "0");
        _niuDataParser.setData("pageSize", 10);
        _niuDataParser.setData("pageIndex", 0);
        _niuDataParser.setData("relationType", "1");

        // The company ID is read once when the view is built, and every later request reuses it.
        _niuDataParser.setData("excludeCompanyId", NiuApplication.getInstance().getCurrentUserCompanyID());
        niuAsyncHttp = new NiuAsyncHttp(7106, this);

    }

    public ArrayList<DriverAbstractInfo> getListDate() {
        return _listData;
    }

    /**
     * Only the name changes per call. A pageindex of 0 resets paging, other values leave it, and
     * loading only switches the empty layout to type 2.
     */
    public void doCommit(String name, int pageindex, boolean loading) {
        _niuDataParser.setData("name", name);
        if (pageindex == 0) {
            _niuDataParser.setData("pageIndex", 0);
        }
        if (loading) {
            mErrorLayout.setErrorType(2);
        }
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    public void setResultJsonData(JsonObject json, int commandId) {
        constructList(json, commandId);
    }

    private void constructList(JsonObject serverData, int commandId) {
        JsonObject body = null;

        // Any reply first ends both the refresh and load-more animations and resets the empty
        // layout to type 4.
        mErrorLayout.setErrorType(4);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh(true);

        if (serverData != null) {
            body = (JsonObject) serverData.get("body");
        }

        if (body != null && body.get("code").getAsInt() >= 0) {
            int pageIndex = (int) _niuDataParser.getDataByKey("pageIndex");
            // On page 0 the list is emptied and the adapter is told at once. If content is then
            // null, the screen shows an empty list while the layout stays at type 4.
            if (pageIndex == 0) {
                _listData.clear();
                goodsSelectDriverFragmentAdapter.notifyDataSetChanged();
            }
            if (body.get("content") instanceof JsonNull) {
                return;
            }
            switch (commandId) {
                case 7106: {
                    final JsonObject content = body.get("content") instanceof JsonNull ? null : (JsonObject) body.get("content");
                    if (content != null && !(content.get("arrDriverInfo") instanceof JsonNull)) {
                        final JsonArray jsonArrCardInfo = (JsonArray) content.get("arrDriverInfo");
                        ArrayList<DriverAbstractInfo> nextList = Utils.getListFromJson(jsonArrCardInfo, new TypeToken<ArrayList<DriverAbstractInfo>>() {
                        }.getType());
                        // Moves the setLoastOne flag from the previous tail to the new last row,
                        // so exactly one row is flagged whenever the list has rows.
                        if (nextList != null && nextList.size() > 0) {
                            if (_listData != null && _listData.size() > 0) {
                                _listData.get(_listData.size() - 1).setLoastOne(false);
                            }
                            _listData.addAll(nextList);
                            _listData.get(_listData.size() - 1).setLoastOne(true);
                        } else {
                            // An empty first page shows type 8; an empty later page adds nothing.
                            if (pageIndex == 0) {
                                mErrorLayout.setErrorType(8);
                            }
                        }
                        goodsSelectDriverFragmentAdapter.setNewData(_listData);
                    }

                }
                break;
            }
        } else {
            // A missing body or a negative code is passed on to ViewUtils.alertMessage, even when
            // the body is null.
            ViewUtils.alertMessage(this, body);
        }
    }


}
