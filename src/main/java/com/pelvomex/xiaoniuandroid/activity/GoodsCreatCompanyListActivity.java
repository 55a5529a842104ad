/*
 * Lists logistics companies fetched page by page with request type 7124, lets the user toggle
 * rows, and submits the chosen companies' IDs with request type 1101. _niuDataParser holds the
 * list request's parameters: pageSize, pageIndex, isMember and companyName. Search,
 * pull-to-refresh and load-more all write into these parameters through doCommit before sending.
 * setResultJsonData handles responses of both types. A 7124 response replaces or extends _listData
 * depending on pageIndex. A successful 1101 response shows a dialog whose button closes the screen
 * with RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.pelvomex.xiaoniuandroid.databridge.GoodsCreatCompanyListActivityAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.RecycleViewDivider;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.KylinSearchView;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.OnSearchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
 * 添加物流商
 */

public class GoodsCreatCompanyListActivity extends NiuBaseActivity implements View.OnClickListener {

    ImageView add_img;
    TextView tvTitle;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    KylinSearchView searchView;
    GoodsCreatCompanyListActivityAdapter goodsCreatCompanyListActivityAdapter;
    NiuAsyncHttp niuAsyncHttp;
    /**
     * Not updated anywhere in this class; refresh and load-more read the keyword from searchView
     * instead.
     */
    String searchContent = "";

    protected EmptyLayout mErrorLayout = null;
    private NiuDataParser _niuDataParser = null;

    /**
     * Backing list shared with the adapter; rows are toggled in place, and the list is cleared
     * when a first-page response arrives.
     */
    private ArrayList<CompanyInfo> _listData = new ArrayList<CompanyInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_creat_company_list);
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("添加物流商");
        add_img = findViewById(R.id.add_img);
        add_img.setVisibility(View.VISIBLE);
        add_img.setOnClickListener(this);
        add_img.setBackgroundResource(R.drawable.creat_button);
        mErrorLayout = findViewById(R.id.error_layout);
        // The same error type is set again when the first page comes back empty.
        mErrorLayout.setErrorType(8);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        searchView = findViewById(R.id.searchView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.g5)));
        goodsCreatCompanyListActivityAdapter = new GoodsCreatCompanyListActivityAdapter(R.layout.goods_select_add_company_item, _listData);
        recyclerView.setAdapter(goodsCreatCompanyListActivityAdapter);
        // Load-more raises pageIndex before sending and passes -1 so doCommit keeps the raised
        // value, for example 0 becomes 1 for the second page. Refresh passes 0 to restart from the
        // first page. Both pass false as the last argument, so the loading state is not shown over
        // the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The cast works because initNiuDataParser and doCommit store pageIndex as an int.
                int _pageIndex = (Integer) _niuDataParser.getDataByKey("pageIndex");
                _niuDataParser.setData("pageIndex", _pageIndex + 1);
                String keyword = searchView.getSearchContent();
                if (!TextUtils.isEmpty(keyword)) {
                    doCommit(keyword, false, -1, false);
                } else {
                    doCommit(null, true, -1, false);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!TextUtils.isEmpty(searchView.getSearchContent())) {
                    doCommit(searchView.getSearchContent(), false, 0, false);
                } else{
                    doCommit(null, true, 0, false);
                }
            }
        });


        // Flips the choose flag of the tapped row in place, then hands the same list back to the
        // adapter so the row is redrawn.
        goodsCreatCompanyListActivityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (_listData.get(position).getChoose()) {
                    _listData.get(position).setChoose(false);
                } else {
                    _listData.get(position).setChoose(true);
                }
                goodsCreatCompanyListActivityAdapter.setNewData(_listData);
            }
        });

        // A new search always restarts at page 0 and passes true, so the error layout switches to
        // its loading type while waiting.
        searchView.setOnSearchListener(new OnSearchListener() {
            @Override
            public void search(String keyword) {
                if (!TextUtils.isEmpty(keyword)) {
                    doCommit(keyword, false, 0, true);
                } else {
                    doCommit(null, true, 0, true);
                }
            }
        });

        // Every listener above dereferences _niuDataParser when it fires, so the parser has to
        // exist by then; no listener uses it during onCreate itself.
        initNiuDataParser();
    }

    private void initNiuDataParser() {
        // Both the parser and the NiuAsyncHttp below use 7124, the type that setResultJsonData
        // checks for list responses.
        _niuDataParser = new NiuDataParser(7124);
        //必要参数
        _niuDataParser.setData("pageSize", 10);
        _niuDataParser.setData("pageIndex", 0);
        niuAsyncHttp = new NiuAsyncHttp(7124, GoodsCreatCompanyListActivity.this);
    }

    /**
     * 提交数据
     *
     * @param companyName 关键字
     */
    public void doCommit(String companyName, boolean isMember, int startBy, boolean isStyle) {
        // isMember and companyName are overwritten on every call, so a search without a keyword
        // sends null. A startBy of 0 resets to the first page, and any other value, such as the -1
        // from load-more, leaves pageIndex as it is.
        _niuDataParser.setData("isMember", isMember);
        _niuDataParser.setData("companyName", companyName);
        if (startBy == 0) {
            _niuDataParser.setData("pageIndex", 0);
        }
        if (isStyle) {
            mErrorLayout.setErrorType(2);
        }
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    //添加公司成员
    private void addCompanyMember() {
        // Guards the case where no companies have been loaded at all; the check below catches a
        // loaded list with no row chosen.
        if (_listData == null || _listData.size() == 0) {
            ToastUtils.showToast("请选择要添加的物流商");
            return;
        }
        // Joins the chosen IDs with commas and no trailing comma: IDs A, B and C give "A,B,C".
        StringBuffer companyIds = new StringBuffer();

        List<CompanyInfo> chooseCompanyInfo = new ArrayList<>();
        for (int i = 0; i < _listData.size(); i++) {
            Boolean isChoose = _listData.get(i).getChoose();
            if (isChoose) {
                chooseCompanyInfo.add(_listData.get(i));
            }
        }
        if (chooseCompanyInfo.size() == 0) {
            ToastUtils.showToast("请选择要添加的物流商");
            return;
        }
        for (int i = 0; i < chooseCompanyInfo.size(); i++) {
            if (i == chooseCompanyInfo.size() - 1) {
                companyIds.append(chooseCompanyInfo.get(i).getCompanyID());
            } else {
                companyIds.append(chooseCompanyInfo.get(i).getCompanyID());
                companyIds.append(",");
            }
        }

        // A separate parser and NiuAsyncHttp are used for 1101, so the paging parameters of the
        // 7124 parser are left untouched.
        NiuDataParser addCompanyParserParser = new NiuDataParser(1101);
        addCompanyParserParser.setData("companyIDs", companyIds.toString());
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(1101, this);
        niuAsyncHttp.doCommunicate(addCompanyParserParser.getData());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.add_img:
                addCompanyMember();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the refresh and load-more spinners and leaves the loading state first, whatever the
     * outcome. A missing body, or a body whose code is negative, shows an alert and returns
     * without changing the list.
     */
    public void setResultJsonData(JsonObject obj, final int requestType) {
        mErrorLayout.setErrorType(4);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh(true);

        JsonObject body = null;
        if (obj != null) {
            body = (JsonObject) obj.get("body");
        }
        if (body == null || body.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(GoodsCreatCompanyListActivity.this, body);
            return;
        }
        // Page 0 means a fresh query, so old rows are dropped; later pages append to what is
        // already shown.
        int _pageIndex = (Integer) _niuDataParser.getDataByKey("pageIndex");
        if (_pageIndex == 0) {
            _listData.clear();
        }

        JsonObject content = null;

        // Only list responses (7124) with non-null content are parsed into CompanyInfo rows.
        if (!(body.get("content") instanceof JsonNull) && requestType == 7124) {
            if (!(body.get("content") instanceof JsonNull)) {
                content = (JsonObject) body.get("content");
            }
            if (content != null && !(content.get("arrCompanyInfo") instanceof JsonNull)) {
                JsonArray dataArray = (JsonArray) content.get("arrCompanyInfo");
                Type listType = new TypeToken<ArrayList<CompanyInfo>>() {
                }.getType();
                ArrayList<CompanyInfo> dataList = Utils.getListFromJson(dataArray, listType);
                // An empty result on page 0 shows the empty state; on a later page it just leaves
                // the existing rows.
                if (dataList != null && dataList.size() > 0) {
                    _listData.addAll(dataList);
                } else {
                    if (_pageIndex == 0) {
                        mErrorLayout.setErrorType(8);
                    }
                }
                goodsCreatCompanyListActivityAdapter.setNewData(_listData);
            }
        }


        // The dialog's button sets RESULT_OK with an empty Intent and finishes, so the caller only
        // learns that the add succeeded.
        if (requestType == 1101) {
            ViewUtils.showNiuDialog(GoodsCreatCompanyListActivity.this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.msg_company_member), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_right_out);
                }
            }, getResources().getString(R.string.msg_btn_ok), null, null, false);
        }

    }
}
