/*
 * Shows a searchable list of vehicles and returns the picked one together with the company's
 * default waybill payee type. On create it sets up the base list for service 7111. It also sends a
 * company-settings request for service 7112, and the reply, handled in setResultJsonData, may
 * replace waybillSettlementTargetType. Searches set the vehicleCode filter and reload with
 * doService. A row click returns the vehicle and the current payee type under RESULT_FIRST_USER.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

public class DispatchCreatVehicleChooseActivity extends NiuListActivity implements View.OnClickListener, SearchView.OnQueryTextListener {
    /**
     * Keeps this literal default until a successful 7112 reply arrives, so a row picked before
     * then returns the default.
     */
    String waybillSettlementTargetType = "2741010"; //运单默认收款方
    private SearchView _searchView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle initParam = new Bundle();
        initParam.putInt("SERVICE", 7111);
        initParam.putInt("LIST_VIEW_ID", R.id.dispatch_list);
        initParam.putString("CHECKED_TEAM_NAME", getTitle().toString());

        super.onCreate(initParam);

        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
        findViewById(R.id.btn_search_activity).setVisibility(View.GONE);

        _searchView = (SearchView) findViewById(R.id.search_view);
        int searchSrcTextId = _searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) _searchView.findViewById(searchSrcTextId);
        textView.setTextColor(getResources().getColor(R.color.g1));
        textView.setHintTextColor(getResources().getColor(R.color.g3));
        _searchView.setIconifiedByDefault(false);
        _searchView.setOnQueryTextListener(this);
        _searchView.setSubmitButtonEnabled(false);

        getCompanySettingQry();
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = getIntent();
        intent.putExtra("VEHICLE", (VehicleAbstractInfo2) _listData.get(position - 1));
        // Sent as it stands at click time; this is null when the company settings exist but lack
        // this field.
        intent.putExtra("waybillSettlementTargetType", waybillSettlementTargetType);
        setResult(Activity.RESULT_FIRST_USER, intent);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /*------------------------------------------------------------
     * Description:点击回退按钮
     *------------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_activity:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
        }
    }

    /**
     * 查询公司配置信息
     */
    private void getCompanySettingQry() {
        // Reads the company id from the logged-in user info held by the application, and sends the
        // request with this activity as the callback target.
        UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
        NiuDataParser data = new NiuDataParser(7112);
        data.setData("companyId", userInfo.getCompanyInfo().getCompanyID());
        NiuAsyncHttp asyn = new NiuAsyncHttp(7112, this);
        asyn.doCommunicate(data.getData());
    }

    /**
     * 解释返回的服务数据
     */
    @Override
    public void setResultJsonData(JsonObject rootElement, int serviceID) {
        JsonObject jsonBody = null;
        if (rootElement != null) {
            jsonBody = (JsonObject) rootElement.get("body");
        }
        // Only replies for service 7112 are handled in this override; replies with any other
        // service ID lead to no action here.
        if (serviceID == 7112) {
            // A missing body gives code -1, which sends control to the alert branch; code 0 or
            // above counts as success.
            final int code = null == jsonBody ? -1 : jsonBody.get("code").getAsInt();
            if (null != jsonBody && code >= 0) {
                JsonObject companySetting = null;
                // A JSON null content leaves companySetting null, so the current payee type stays
                // unchanged.
                if (!(jsonBody.get("content") instanceof JsonNull)) {
                    companySetting = (JsonObject) jsonBody.get("content");
                }
                // When settings exist, a missing or JSON-null waybillSettlementTargetType replaces
                // the default with null rather than keeping it.
                if (companySetting != null) {
                    //公司定义运单的默认收款方
                    waybillSettlementTargetType = (companySetting.get("waybillSettlementTargetType") != null && !(companySetting.get("waybillSettlementTargetType") instanceof JsonNull)) ? companySetting.get("waybillSettlementTargetType").getAsString() : null;
                }

            } else { //获取公司配置失败
                // Shows the error from the reply body, which is null when the reply had no body.
                ViewUtils.alertMessage(this, jsonBody);
            }
        }
    }

    /*------------------------------------------------------------
     * Description:搜索车辆
     *------------------------------------------------------------*/
    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box removes the vehicleCode filter and reloads the full list; other edits
        // wait for submit.
        if (TextUtils.isEmpty(newText)) {
            getNiuDataParser().setData("vehicleCode", null);
            doService();
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The submitted text is used as typed, without trimming, as the vehicleCode filter.
        if (!TextUtils.isEmpty(query)) {
            getNiuDataParser().setData("vehicleCode", query);
            doService();
        }
        return false;
    }
}
