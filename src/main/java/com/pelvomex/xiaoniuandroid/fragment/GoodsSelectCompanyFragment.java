/*
 * Shows a list of companies that can be paged, refreshed by pulling, and ticked. The data comes
 * from a NiuDataParser request with command 7124, sent through NiuAsyncHttp. initView builds the
 * list and wires the refresh and load-more gestures, the item toggle and the add button, then
 * prepares the request parameters and asks for the first page. Before each request, doCommit
 * writes the search and page fields into the one shared parser; constructList later reads the same
 * pageIndex back to decide whether a response replaces _listData or extends it. The host activity
 * must implement SendMessageCommunitor and be a GoodsCompanySelectActivity, because both casts are
 * unchecked.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.pelvomex.xiaoniuandroid.activity.GoodsCreatCompanyListActivity;
import com.pelvomex.xiaoniuandroid.databridge.GoodsSelectCompanyFragmentAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.interfaces.SendMessageCommunitor;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.RecycleViewDivider;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;

public class GoodsSelectCompanyFragment extends NiuBaseFragment {
    private String mTitle;
    protected EmptyLayout mErrorLayout = null;
    private View view = null;
    private NiuDataParser _niuDataParser = null;
    /**
     * The adapter displays this list and getListDate hands it out. It is only changed in place
     * with clear, addAll and the flag setters, so the adapter and any caller share the same
     * object.
     */
    private ArrayList<CompanyInfo> _listData = new ArrayList<>();
    GoodsSelectCompanyFragmentAdapter goodsSelectCompanyFragmentAdapter;

    /**
     * Assigned in onAttach and called after every item toggle, so the host learns that the
     * selection changed.
     */
    private SendMessageCommunitor sendMessage;
    /**
     * Request code for the add-company screen; when that screen returns with data,
     * onActivityResult reloads the list from page 0.
     */
    public static final int REQUEST_CODE_ADD = 100;

    public static GoodsSelectCompanyFragment getInstance(String title) {
        GoodsSelectCompanyFragment sf = new GoodsSelectCompanyFragment();
        sf.mTitle = title;
        return sf;
    }

    public GoodsSelectCompanyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unchecked cast: a host that does not implement SendMessageCommunitor fails here with
        // ClassCastException.
        sendMessage = (SendMessageCommunitor) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container does not resolve the root's layout parameters.
        // initView must run after this, because it finds every child inside view.
        view = inflater.inflate(R.layout.goods_select_company_fragment, null);
        initView();
        return view;
    }

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private void initView() {
        mErrorLayout = ((EmptyLayout) view.findViewById(R.id.error_layout));
        // Starts in error type 2, the same state doCommit sets for a loading request;
        // constructList switches to type 4 as soon as any response arrives.
        mErrorLayout.setErrorType(2);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.g5)));
        // The adapter keeps a reference to _listData, so later in-place changes to the list are
        // what it draws.
        goodsSelectCompanyFragmentAdapter = new GoodsSelectCompanyFragmentAdapter(R.layout.goods_select_driver_item, _listData);
        recyclerView.setAdapter(goodsSelectCompanyFragmentAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more first advances the page counter stored in the parser, then passes -1
                // so doCommit leaves that counter alone. For example, after page 0 this stores 1,
                // and constructList sees 1 and appends instead of clearing.
                int pageindex = (int) _niuDataParser.getDataByKey("pageIndex");
                _niuDataParser.setData("pageIndex", ++pageindex);
                String name = ((GoodsCompanySelectActivity) getActivity()).getSearchContent();
                // A non-empty search text queries by companyName with isMember false; empty text
                // sends a null name with isMember true.
                if (!TextUtils.isEmpty(name)) {
                    doCommit(name, false, -1, false);
                } else {
                    doCommit(null, true, -1, false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh passes 0, which makes doCommit reset the stored page, so the next
                // response clears the list before refilling it.
                String name = ((GoodsCompanySelectActivity) getActivity()).getSearchContent();
                if (!TextUtils.isEmpty(name)) {
                    doCommit(name, false, 0, false);
                } else {
                    doCommit(null, true, 0, false);
                }
            }
        });

        goodsSelectCompanyFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Flips the choose flag on the tapped row in place, notifies the host, then hands
                // the same list back to the adapter to redraw it.
                if (_listData.get(i).getChoose()) {
                    _listData.get(i).setChoose(false);
                } else {
                    _listData.get(i).setChoose(true);
                }
                sendMessage.sendMessage();
                goodsSelectCompanyFragmentAdapter.setNewData(_listData);
            }
        });
        // The parser and HTTP client must exist before doCommit runs. The listeners registered
        // above use them only when a gesture fires.
        initNiuDataParser();

        // First load: page 0, no search name, and loading set to true so the empty layout shows
        // type 2 until the reply comes.
        doCommit(null, true, -1, true);


        view.findViewById(R.id.AddNewMember).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent te = new Intent(getActivity(), GoodsCreatCompanyListActivity.class);
                startActivityForResult(te,REQUEST_CODE_ADD);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent leaves the list as it is.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD: {
                // After a company is added, reload from page 0 with the same search rule as a
                // pull-to-refresh.
                String name = ((GoodsCompanySelectActivity) getActivity()).getSearchContent();
                if (!TextUtils.isEmpty(name)) {
                    doCommit(name, false, 0, false);
                } else {
                    doCommit(null, true, 0, false);
                }
            }
        }
    }

    NiuAsyncHttp niuAsyncHttp;

    private void initNiuDataParser() {
        // All request parameters live in this one parser across calls. Later code changes only
        // pageIndex, isMember and companyName; the page size stays at 10.
        _niuDataParser = new NiuDataParser(7124);
        _niuDataParser.setData("pageSize", 10);
        _niuDataParser.setData("pageIndex", 0);
        niuAsyncHttp = new NiuAsyncHttp(7124, this);
    }

    /**
     * pageindex acts only as a flag: 0 resets the stored page to the first, and any other value
     * keeps whatever onLoadMore stored. loading affects only the empty layout, not the request.
     */
    public void doCommit(String name, boolean isMember, int pageindex, boolean loading) {
        _niuDataParser.setData("isMember", isMember);
        _niuDataParser.setData("companyName", name);
        if (pageindex == 0) {
            _niuDataParser.setData("pageIndex", 0);
        }
        if (loading) {
            mErrorLayout.setErrorType(2);
        }
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    public ArrayList<CompanyInfo> getListDate() {
        return _listData;
    }

    public void setResultJsonData(JsonObject json, int commandId) {
        constructList(json, commandId);
    }

    private void constructList(JsonObject serverData, int commandId) {
        JsonObject body = null;
        // Every reply, success or failure, first ends the load-more and refresh animations and
        // sets error type 4.
        mErrorLayout.setErrorType(4);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh(true);

        if (serverData != null) {
            body = (JsonObject) serverData.get("body");
        }
        // A missing body or a negative code goes to ViewUtils.alertMessage, which receives the
        // body even when it is null.
        if (body != null && body.get("code").getAsInt() >= 0) {
            // This is the page stored when the reply is handled, and it decides between replacing
            // and appending: 0 clears the list.
            int pageIndex = (int) _niuDataParser.getDataByKey("pageIndex");
            if (pageIndex == 0) {
                _listData.clear();
            }
            // Null content on the first page shows type 8 over the now-empty list. On later pages
            // the rows already loaded stay unchanged.
            if (body.get("content") instanceof JsonNull) {
                if (pageIndex == 0) {
                    mErrorLayout.setErrorType(8);
                    goodsSelectCompanyFragmentAdapter.setNewData(_listData);
                }
                return;
            }
            switch (commandId) {
                case 7124: {
                    final JsonObject content = body.get("content") instanceof JsonNull ? null : (JsonObject) body.get("content");
                    if (content != null && !(content.get("arrCompanyInfo") instanceof JsonNull)) {
                        final JsonArray jsonArrCardInfo = (JsonArray) content.get("arrCompanyInfo");
                        ArrayList<CompanyInfo> nextList = Utils.getListFromJson(jsonArrCardInfo, new TypeToken<ArrayList<CompanyInfo>>() {
                        }.getType());
                        if (nextList != null && nextList.size() > 0) {
                            // Only the final row carries the setLoastOne flag. With 10 rows loaded
                            // and 10 more arriving, row 9 is unflagged and row 19 is flagged.
                            if (_listData != null && _listData.size() > 0) {
                                _listData.get(_listData.size() - 1).setLoastOne(false);
                            }
                            _listData.addAll(nextList);
                            _listData.get(_listData.size() - 1).setLoastOne(true);
                        } else {
                            // An empty array on page 0 shows type 8; on a later page it simply
                            // adds no rows.
                            if (pageIndex == 0) {
                                mErrorLayout.setErrorType(8);
                            }
                        }
                        goodsSelectCompanyFragmentAdapter.setNewData(_listData);
                    }
                }
                break;
            }
        } else {
            ViewUtils.alertMessage(this, body);
        }
    }


}
