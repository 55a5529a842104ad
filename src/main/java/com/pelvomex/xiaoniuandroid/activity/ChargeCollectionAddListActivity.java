/*
 * Finds platform companies by name (request type 7101) and lists them so one can be chosen for
 * freight-collection setup. A first request goes out on creation. After that, a search action with
 * non-blank text or a cleared box sends a new request with companyName updated on the shared
 * parser. setResultJsonData rebuilds _listData from "arrCompanyQryParamInfo" and sets the
 * EmptyLayout state. Tapping a row opens ChargeCollectionPersonSettingActivity with the collection
 * type id and the company. When that screen returns RESULT_OK, this one also finishes with
 * RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.PlatformCompanyListQryAdapter;
import com.pelvomex.xiaoniuandroid.model.CompanyQryParamInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按公司名称查询货主，设定运费代收
 */
public class ChargeCollectionAddListActivity extends NiuBaseActivity implements View.OnClickListener {
    private NiuDataParser _niuDataParser = null;
    protected EmptyLayout mErrorLayout = null;
    private PullToRefreshListView _pullToRefreshListView = null;
    private ArrayList<CompanyQryParamInfo> _listData = new ArrayList<>();
    PlatformCompanyListQryAdapter platformCompanyListQryAdapter;//公司列表适配器
    String chargeCollectinTypeId;//收费方式Id
    EditText search_view;
    private final int ACTIVITY_RESULT_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_collection_add_list);
        initView();
    }

    private void initView() {
        chargeCollectinTypeId = getIntent().getStringExtra("chargeCollectionType");
        // 请求参数初始化
        _niuDataParser = new NiuDataParser(7101);
        search_view = (EditText) findViewById(R.id.search_view);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_ok_activity).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.activity_title)).setText("根据货主设定运费代收");
        search_view.setHint("公司名称");
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The trimmed text must be non-empty. Returning false leaves the IME's default
                // handling in place.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) && (!"".equals(search_view.getText().toString().trim()))) {

                    // Sets the EmptyLayout to state 2 before requesting, the same state initList
                    // sets at start.
                    mErrorLayout.setErrorType(2);
                    _niuDataParser.setData("companyName", search_view.getText().toString().trim());
                    requestData();

                }
                return false;
            }
        });
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the box becomes exactly empty, then reloads with companyName set
                // to null. Whitespace-only text triggers neither this nor a search.
                if ("".equals(s.toString())) {
                    mErrorLayout.setErrorType(2);
                    _niuDataParser.setData("companyName", null);
                    requestData();
                }
            }
        });
        initList();
        requestData();
    }

    //初始化listView
    private void initList() {
        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        _pullToRefreshListView = (PullToRefreshListView) this
                .findViewById(R.id.driver_list);
        // Pull-to-refresh is disabled, so the list changes only through searches.
        _pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        platformCompanyListQryAdapter = new PlatformCompanyListQryAdapter(ChargeCollectionAddListActivity.this, R.layout.charge_collection_owner_item, _listData);
        _pullToRefreshListView.setAdapter(platformCompanyListQryAdapter);
        _pullToRefreshListView.getRefreshableView().setDivider(
                new ColorDrawable(getResources().getColor(R.color.g5)));
        _pullToRefreshListView.getRefreshableView().setDividerHeight(
                ViewUtils.dip2px(ChargeCollectionAddListActivity.this, 20));
        _pullToRefreshListView.setClickable(false);
        _pullToRefreshListView.getRefreshableView().setCacheColorHint(0);
        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(2);
        }
        _pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ChargeCollectionAddListActivity.this, ChargeCollectionPersonSettingActivity.class);
                intent.putExtra("chargeCollectinTypeId", chargeCollectinTypeId);
                // The inner ListView counts the header row that the pull-to-refresh list adds, so
                // subtracting one maps the tapped position to its _listData index.
                intent.putExtra("CompanyInfo", (Serializable) _listData.get(position - 1));
                // Request code 2 is not checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            }
        });


    }

    private void requestData() {
        // 联网请求,获得公司列表信息
        NiuAsyncHttp ins = new NiuAsyncHttp(7101, this);
        // The request carries the parser's current data, including any companyName set just
        // before.
        ins.doCommunicate(_niuDataParser.getData());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_activity) {
            finish();
        }
    }

    // 返回列表查询数据
    public void setResultJsonData(final JsonObject gsonbody, int requestType) {
        // State 4 is set first, whatever the outcome of the reply.
        mErrorLayout.setErrorType(4);
        JsonObject bodyObj = null;

        if (gsonbody != null) {
            bodyObj = (JsonObject) gsonbody.get("body");
        }
        if (bodyObj != null && !(bodyObj.get("code").getAsInt() < 0)) {
            // The list is cleared only on success; after a failure the old rows stay and an alert
            // is shown instead.
            _listData.clear();
            if (!(bodyObj.get("content") instanceof JsonNull)) {
                // Only type 7101 fills the list; for any other type it stays empty and the no-data
                // state follows.
                if (requestType == 7101) {
                    JsonObject content = !(bodyObj.get("content") instanceof JsonNull) ? (JsonObject) bodyObj
                            .get("content") : null;
                    if (content != null && !(content.get("arrCompanyQryParamInfo") instanceof JsonNull)) {
                        JsonArray arrCompanyQryParamInfo = (JsonArray) content.get("arrCompanyQryParamInfo");
                        // 得到货主列表
                        ArrayList<CompanyQryParamInfo> companyListBox = (ArrayList<CompanyQryParamInfo>) Utils.getListFromJson(
                                arrCompanyQryParamInfo, new TypeToken<ArrayList<CompanyQryParamInfo>>() {
                                }.getType());
                        if ((companyListBox != null) && (companyListBox.size() > 0)) {
                            _listData.addAll(companyListBox);
                        }
                    }

                }
            }
            platformCompanyListQryAdapter.notifyDataSetChanged();
            // An empty result shows the invite message in state 7, and this also covers a content
            // that is null or has no company array.
            if ((_listData == null || _listData.size() == 0)) {
                mErrorLayout.setNoDataContent("平台上没有找到该用户，您可以邀请TA来注册！");
                mErrorLayout.setErrorType(7);
            }
        } else {
            // bodyObj is null here when the reply had no body.
            ViewUtils.alertMessage(ChargeCollectionAddListActivity.this, bodyObj);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // 获取返回值
        switch (resultCode) {

            case RESULT_OK:
                Intent intents=new Intent();
                setResult(RESULT_OK,intents);
                finish();
                break;
            default:
                break;
        }


    }
}
