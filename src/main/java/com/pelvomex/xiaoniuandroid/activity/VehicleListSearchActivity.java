/*
 * Searches vehicles by plate number through service 403 with isMyVehicle set to true and shows the
 * results in a pull-to-refresh list. _niuDataParser holds the query ("vehicleCode", "pageIndex"),
 * and every change to the search text, search action or pull gesture edits it and calls
 * requestData. setResultJsonData uses the same pageIndex to decide whether a reply replaces or
 * extends _listData. Tapping a vehicle opens ChargeCollectionPersonSettingActivity, and an OK
 * result from it closes this screen with OK as well.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;

public class VehicleListSearchActivity extends NiuBaseActivity implements View.OnClickListener{
    
    private NiuDataParser _niuDataParser = null;
    
    /*          加载列表  */
    protected EmptyLayout mErrorLayout = null;
    private PullToRefreshListView _pullToRefreshListView = null;
    private ArrayList<VehicleAbstractInfo2> _listData = new ArrayList<VehicleAbstractInfo2>();
    private NiuAdapter _niuAdapter = null;
    EditText search_view;
    /**
     * Read from the "chargeCollectionType" extra and passed on unchanged under the key
     * "chargeCollectinTypeId".
     */
    String chargeCollectinTypeId;
    
    /**
     * Request code for the settings screen; onActivityResult checks only the result code, not this
     * value.
     */
    private final int ACTIVITY_RESULT_CODE = 2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_list_search);
        
        initView();
        
    }
    
    private void initView() {
        chargeCollectinTypeId = getIntent().getStringExtra("chargeCollectionType");
        _niuDataParser = new NiuDataParser(403);
        // Set once here, so every request from this screen carries isMyVehicle = true.
        _niuDataParser.setData("isMyVehicle", true);
        
        search_view = (EditText)findViewById(R.id.search_view);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_ok_activity).setVisibility(View.GONE);
        
        ((TextView)findViewById(R.id.activity_title)).setText("根据车辆设定运费代收");
        
        search_view.setHint("车牌号码");
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action runs a query; text that is blank after
                // trimming is ignored, and returning false leaves the default action handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!"".equals(search_view.getText().toString().trim())) {
                        // Puts the empty layout into state 2, the same state initList sets before
                        // the first load.
                        mErrorLayout.setErrorType(2);
                        _niuDataParser.setData("vehicleCode", search_view.getText().toString().trim());
                        // Page 0 makes setResultJsonData clear the list, so a new plate replaces
                        // the old results.
                        _niuDataParser.setData("pageIndex", 0);
                        requestData();
                    }
                }
                return false;
            }
        });
        search_view.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully empty field drops the plate filter and reloads from page 0;
                // whitespace alone does not trigger this.
                if ("".equals(s.toString())) {
                    mErrorLayout.setErrorType(2);
                    _niuDataParser.setData("vehicleCode", null);
                    _niuDataParser.setData("pageIndex", 0);
                    requestData();
                }
            }
        });
        
        // 初始化列表视图
        initList();
        requestData();
        
    }
    
    private void initList() {
        mErrorLayout = (EmptyLayout)findViewById(R.id.error_layout);
        _pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.driver_list);
        // BOTH enables a pull down to reload from page 0 and a pull up to fetch the next page.
        _pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        _niuAdapter = new NiuAdapter(403, _listData, this);      //get对应的适配器  
        _pullToRefreshListView.setAdapter(_niuAdapter);
        _pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.g5)));
        // The 20 dp divider height is converted to pixels for this screen's density.
        _pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(this, 20.0F));
        _pullToRefreshListView.setClickable(false);
        _pullToRefreshListView.getRefreshableView().setCacheColorHint(0);

        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(2);
        }
        
        _pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2< ListView >() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                _niuDataParser.setData("pageIndex", 0);
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves one page on, e.g. pageIndex 2 becomes 3, and because it is not 0 the reply
                // is appended.
                int iCurrentPageID = (Integer)_niuDataParser.getDataByKey("pageIndex");
                _niuDataParser.setData("pageIndex", iCurrentPageID + 1);
                requestData();
            }
        });       
        
        _pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(VehicleListSearchActivity.this, ChargeCollectionPersonSettingActivity.class);
                it.putExtra("chargeCollectinTypeId", chargeCollectinTypeId);
                // Rows are offset by one, so position 1 maps to _listData.get(0).
                it.putExtra("vehicleID", ((VehicleAbstractInfo2)_listData.get(position -1)).getVehicleID());
                startActivityForResult(it, ACTIVITY_RESULT_CODE);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    
    private void requestData() {
        NiuAsyncHttp _asyncHttp = new NiuAsyncHttp(403, this);
        // Sends only the parser's current data, so the query fields set before this call decide
        // what is fetched.
        _asyncHttp.doCommunicate(_niuDataParser.getData());
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_activity:
                VehicleListSearchActivity.this.finish();
                break;
        }
        
    }
    
      
    public void setResultJsonData(JsonObject jsonData, int iServiceID) {
        
        // Loading state and refresh spinner are cleared first, whether the reply succeeds or
        // fails.
        mErrorLayout.setErrorType(4);
        _pullToRefreshListView.onRefreshComplete();
        JsonObject bodyObject = null;
        if (jsonData != null) {
            bodyObject = (JsonObject)jsonData.get("body");
        }
        if (bodyObject != null  && bodyObject.get("code").getAsInt() >= 0) {
            if (bodyObject.get("content") instanceof JsonNull) {
                
            }else {
                if (iServiceID == 403) {
                    
                    int iPageIndex = (Integer)_niuDataParser.getDataByKey("pageIndex");
                    // Page 0 replaces the list and later pages append; e.g. 10 rows on page 0 then
                    // 10 on page 1 give 20 rows.
                    if (iPageIndex == 0) {
                        _listData.clear();      // 清空数据列表
                    }
                    JsonObject contentObject = null;
                    
                    if (!(bodyObject.get("content") instanceof JsonNull)) {
                        contentObject = (JsonObject)bodyObject.get("content");
                    }
                    
                    if ((contentObject != null) && !(contentObject.get("arrVehicleAbstractInfo") instanceof JsonNull)) {
                        ArrayList <VehicleAbstractInfo2> listData = (ArrayList <VehicleAbstractInfo2>)Utils.getListFromJson((JsonArray)contentObject.get("arrVehicleAbstractInfo"), new TypeToken< ArrayList<VehicleAbstractInfo2> >() {}.getType());
                        if ((listData != null) && (listData.size() > 0)) {
                            _listData.addAll(listData);
                        }
                        // The adapter is refreshed only when the reply carries an
                        // arrVehicleAbstractInfo array, even an empty one.
                        _niuAdapter.notifyDataSetChanged();
                    }
                }

            }
            
            // Any successful reply that leaves no rows, including a null content, shows the
            // not-found text in state 7.
            if (_listData == null || _listData.size() == 0) {
                mErrorLayout.setNoDataContent("平台上没有找到该车辆，您可以邀请TA来注册！");
                mErrorLayout.setErrorType(7);
            }
        }else {
            // On failure the alert is shown and the current rows stay as they were.
            ViewUtils.alertMessage(this, bodyObject);
        }
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any OK result from a screen started here closes this one with OK and an empty intent.
        switch (resultCode) {
            case RESULT_OK:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }

    }

}
