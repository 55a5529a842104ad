/*
 * Shows a server-queried list of collection accounts, lets the user check one, and submits it as
 * the collection party for a driver, an existing collection record, an order or a dispatch batch,
 * chosen by the intent extras. Every request goes through NiuAsyncHttp with a protocol serial, and
 * every reply comes back into setResultJsonData. That method branches on the serial to refill the
 * list, chain the next request or finish with RESULT_OK. The 7117 reply sets isNongshang, and
 * while it is set, submitting first asks 7097 about authorization and continues through
 * driverChargeCollectionCre only if the reply allows it. The field index is set by
 * collectionSettingService and read again by the order and dispatch batch update methods, so those
 * must only run after it.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.ChargeCollectionPersonSettingAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.ChargeCollectionAccountInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyQryParamInfo;
import com.pelvomex.xiaoniuandroid.model.OrderChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.model.VasBalanceInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.util.ArrayList;

public class ChargeCollectionPersonSettingActivity extends NiuBaseActivity implements OnClickListener {
    /**
     * Holds the parameters of the 7094 list query across calls, so the search text stored under
     * queryParam stays in effect for every later requestData until the search box is cleared.
     */
    private NiuDataParser _niuDataParser = null;
    private PullToRefreshListView _pullToRefreshListView = null;
    protected EmptyLayout mErrorLayout = null;
    /**
     * The same list object is handed to the adapter in initList, so it is cleared and refilled in
     * place and the adapter is then told to redraw; replacing the reference would leave the
     * adapter showing the old rows.
     */
    private ArrayList<ChargeCollectionAccountInfo> _listData = new ArrayList<ChargeCollectionAccountInfo>(); // 数据
    ChargeCollectionPersonSettingAdapter chargeCollectionPersonSettingAdapter;
    EditText search_view; // 搜索条
    CompanyQryParamInfo companyInfo = null;
    /**
     * A non-empty collectionID makes driverChargeCollectionCre update that existing record through
     * 7096 instead of creating a new driver relation through 7095.
     */
    String vehicleID , collectionID ; // 车辆ID
    /**
     * Position in _listData of the checked row, or -1 when none is checked; kept as a field
     * because the 7097 reply arrives later and must submit the same choice.
     */
    int index = -1;
    NiuDialog niuDialog = null ;
    /**
     * Becomes true only when the 7117 reply carries the expected account path; until that reply
     * arrives it is false and submitting skips the 7097 step.
     */
    boolean isNongshang = false ;
    /**
     * The current collection relation passed in by the caller; when present it is prepended to
     * each list result as an already checked row.
     */
    OrderChargeCollectionInfo orderChargeCollectionInfo ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_collection_person_setting);
        initView();
    }

    private void initView() {
        _niuDataParser = new NiuDataParser(
                7094);
        // Starts with no filter so the first query returns the unfiltered list.
        _niuDataParser.setData("queryParam", null);

        search_view = (EditText) findViewById(R.id.search_view);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.commonTitle).findViewById(R.id.okLl)
                .setOnClickListener(this);
        TextView activity_title = (TextView) findViewById(R.id.activity_title);
        activity_title.setText("设定代收人");
        TextView btn_ok_sure = (TextView) findViewById(R.id.btn_ok_sure);
        btn_ok_sure.setText("设定");

        companyInfo = (CompanyQryParamInfo) getIntent().getSerializableExtra(
                "CompanyInfo");

        vehicleID = getIntent().getStringExtra("vehicleID");

        collectionID = getIntent().getStringExtra("collectionID");

        orderChargeCollectionInfo = (OrderChargeCollectionInfo) getIntent().getSerializableExtra("chargeCollect");



        // Runs a filtered query when the keyboard search action is pressed; text made only of
        // spaces trims to empty and is ignored, so the previous filter stays.
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 键盘搜索事件监听

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!"".equals(search_view.getText().toString().trim())) {
                        _niuDataParser.setData("queryParam", search_view.getText().toString().trim());
                        mErrorLayout.setErrorType(2);
                        requestData();
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling of the key
                // still happens.
                return false;

            }
        });

        search_view.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // Only an exactly empty box resets the filter and reloads the full list; deleting
                // down to spaces does not.
                if ("".equals(arg0.toString())) {
                    _niuDataParser.setData("queryParam", null);
                    mErrorLayout.setErrorType(2);
                    requestData();
                }
            }
        });

        // initList must run before the two requests because both call mErrorLayout, which is only
        // assigned inside initList. The 7117 and 7094 requests are sent one after another without
        // waiting, so their replies may arrive in either order.
        initList();
        commonBankQueryBalance();  
        requestData();
    }

    private void initList() {
        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        _pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.driver_list);
        // With the mode set to DISABLED, pull gestures are turned off and the refresh listener
        // below is not started by the user.
        _pullToRefreshListView.setMode(Mode.DISABLED);

        chargeCollectionPersonSettingAdapter = new ChargeCollectionPersonSettingAdapter(ChargeCollectionPersonSettingActivity.this, R.layout.charge_collection_setting_person_item, _listData);
        _pullToRefreshListView.setAdapter(chargeCollectionPersonSettingAdapter);

        // 设置分割线
        _pullToRefreshListView.getRefreshableView().setDivider(
                new ColorDrawable(getResources().getColor(R.color.g5)));
        // 设置分割线高度
        _pullToRefreshListView.getRefreshableView().setDividerHeight(
                ViewUtils.dip2px(this, 20));

        _pullToRefreshListView.setClickable(false);
        _pullToRefreshListView.getRefreshableView().setCacheColorHint(0);

        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(2);
        }

        _pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                _niuDataParser.setData("pageIndex", 0);
                requestData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                int index = (Integer) _niuDataParser.getDataByKey("pageIndex");
                _niuDataParser.setData("pageIndex", index + 1);
                requestData();
            }

        });
        _pullToRefreshListView.getRefreshableView().setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int position, long id) {
                        // Keeps at most one row checked: every other row is cleared and the tapped
                        // row is toggled, so tapping the checked row again leaves nothing
                        // selected. Positions run one ahead of _listData, so position 1 is element
                        // 0, while position 0 matches no element and clears every row.
                        for (int i = 0; i < _listData.size(); i++) {
                            if (i != position - 1) {
                                _listData.get(i).setCheck(false);
                            } else {
                                if (_listData.get(position - 1).isCheck()) {
                                    _listData.get(position - 1).setCheck(false);
                                } else {
                                    _listData.get(position - 1).setCheck(true);
                                }
                            }
                        }
                        chargeCollectionPersonSettingAdapter
                                .notifyDataSetChanged();
                    }
                });


    }

    /**
     * 请求网络数据
     */
    private void requestData()
    {
        // Sets pageIndex to 0 on every call, so each query, including one started from the refresh
        // listener, asks for the first page with whatever queryParam is stored.
        _niuDataParser.setData("pageIndex", 0);
        new NiuAsyncHttp(7094, this).doCommunicate(_niuDataParser.getData());
    }


    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_back_activity) // 返回
        {
            finish();

        } else if (id == R.id.okLl) // 确定按钮
        {
            collectionSettingService();
        }

    }

    /**
     * Reads the checked row into the field index, then decides whether to submit. With no row
     * checked, the driver flow stops with a toast, while an order or dispatch batch flow continues
     * with index -1, which later selects the delete request. When isNongshang is set, submission
     * waits on the 7097 reply instead of going straight to driverChargeCollectionCre.
     */
    private void collectionSettingService(){
        index = chooseIndex();
        if (index == -1) {
            if (getIntent().getStringExtra("orderID") == null &&
                    getIntent().getStringExtra("dispatchBatchID") == null) {
                ToastUtils.showToast("请选择代收人");
            }else{
                if (isNongshang){
                    isTransferAuthorization();
                }else {
                    driverChargeCollectionCre(index);
                }
            }
        }else {
            if (isNongshang){
                isTransferAuthorization();
            }else {
                driverChargeCollectionCre(index);
            }
        }
    }

    //是否转移农商行付款授权码
    private void isTransferAuthorization(){
        // The reply is handled in setResultJsonData under serial 7097, which either calls
        // driverChargeCollectionCre with the stored index or shows the account dialog.
        mErrorLayout.setErrorType(2);
        NiuDataParser niuDataParser = new NiuDataParser(
                7097);
        niuDataParser.setData("bankCode","nongshang");
        new NiuAsyncHttp(7097, this)
                .doCommunicate(niuDataParser.getData());
    }

    //查询农商专户
    private void commonBankQueryBalance() {
        // Sends no parameters; the reply sets isNongshang, and a failed reply is ignored, leaving
        // it false.
        mErrorLayout.setErrorType(2);
        NiuDataParser niuDataParser = new NiuDataParser(
                7117);
        new NiuAsyncHttp(7117, this)
                .doCommunicate(niuDataParser.getData());
    }


    /*
	 * 代收关系设定（货单/调度批次/司机）
	 */
    private void driverChargeCollectionCre(int index) {
        mErrorLayout.setErrorType(2);

        // The orderID extra wins over dispatchBatchID. Only when neither is present does the
        // driver branch run, and that branch reads _listData at index, so it needs a checked row,
        // which collectionSettingService requires for this case.
        if (getIntent().getStringExtra("orderID") != null) {
            if (index == -1) {
                // 代收关系删除
                orderChargeCollectionDel();
            } else {
                // 代收关系修改
                orderChargeCollectionUpd();
            }
        }else if (getIntent().getStringExtra("dispatchBatchID") != null) {
            if (index == -1) {
                // 代收关系删除
                dispatchBatchChargeCollectionDel();
            } else {
                // 代收关系修改
                dispatchBatchChargeCollectionUpd();
            }
        }else {
            // Editing an existing record sends only the new collection party with collectionID,
            // without driver, type, company or vehicle.
            if (!TextUtils.isEmpty(collectionID)){
                NiuDataParser niuDataParser = new NiuDataParser(
                        7096);
                niuDataParser.setData("collectionID", collectionID);
                niuDataParser.setData("collectionCompanyID", _listData.get(index)
                        .getCompanyID());
                niuDataParser.setData("collectionAccountType", _listData.get(index)
                        .getCollectionAccountType());
                niuDataParser.setData("collectionUserID", _listData.get(index)
                        .getUserID());
                new NiuAsyncHttp(7096, this)
                        .doCommunicate(niuDataParser.getData());
            }else {
                // Creating a relation ties it to the logged-in driver from NiuApplication and to
                // the collection type passed in the intent.
                NiuDataParser niuDataParser = new NiuDataParser(
                        7095);
                niuDataParser.setData("driverID",
                        NiuApplication.getInstance().getUserInfo().getDriverID());
                niuDataParser.setData("chargeCollectionType",
                        getIntent().getStringExtra("chargeCollectinTypeId"));
                niuDataParser.setData("collectionCompanyID", _listData.get(index)
                        .getCompanyID());
                niuDataParser.setData("collectionAccountType", _listData.get(index)
                        .getCollectionAccountType());
                niuDataParser.setData("collectionUserID", _listData.get(index)
                        .getUserID());
                // companyID and vehicleID are sent only when the caller supplied them; otherwise
                // those keys are left out of the request.
                if (companyInfo != null) {
                    niuDataParser.setData("companyID", companyInfo.getCompanyID());
                }
                if (!TextUtils.isEmpty(vehicleID)) {
                    niuDataParser.setData("vehicleID", vehicleID);
                }
                new NiuAsyncHttp(
                        7095,
                        this).doCommunicate(niuDataParser.getData());
            }

        }
    }

    // 判断选中的那一条
    private int chooseIndex() {
        // When several rows are checked, the last one wins, since the loop keeps overwriting
        // index; an empty list returns -1.
        int index = -1;
        if (_listData.size() > 0) {
            for (int i = 0; i < _listData.size(); i++) {
                if (_listData.get(i).isCheck()) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * 设置数据
     *
     * @param pJsonData 服务器返回数据
     * @param pSerial   协议号
     */
    public void setResultJsonData(final JsonObject pJsonData, int pSerial) {
        // Every reply first completes the refresh view and switches the layout state, before the
        // serial is looked at.
        mErrorLayout.setErrorType(4);
        _pullToRefreshListView.onRefreshComplete();

        ArrayList<ChargeCollectionAccountInfo> listInfo = null;
        Intent intent = new Intent();

        JsonObject body = null;
        if (pJsonData != null) {
            body = ((JsonObject) pJsonData.get("body"));
        }

        // body && body.code && body.code<0 有错误
        if (body == null || body.get("code").getAsInt() < 0) {
            // Failure replies raise an alert and stop, except for 7117, which falls through with
            // nothing else done because the success branch is skipped.
            if (pSerial != 7117){
                ViewUtils.alertMessage(ChargeCollectionPersonSettingActivity.this, body);
                return;
            }
        } else {
            // Only the list query clears the rows; other serials keep the list and its checked row
            // untouched.
            if (pSerial == 7094) {
                _listData.clear();
            }

            JsonObject content = null; // 内容体

            // A JsonNull content skips all serial-specific parsing below, so a 7095 reply with
            // null content does not finish the screen, while 7096, 7099 and 7102 still finish
            // further down.
            if (!(body.get("content") instanceof JsonNull)) {
                content = body.get("content") instanceof JsonNull ? null
                        : (JsonObject) body.get("content");

                if (pSerial == 7094) { // 查询代收人

                    // 解析数据并设置
                    if (content != null) {
                        if (!(content.get("arrChargeCollectionAccountInfo") instanceof JsonNull)) {
                            listInfo = Utils
                                    .getListFromJson(
                                            (JsonArray) content
                                                    .get("arrChargeCollectionAccountInfo"),
                                            new TypeToken<ArrayList<ChargeCollectionAccountInfo>>() {
                                            }.getType());

                            // The caller's current relation is added first and checked, so it
                            // shows at the top and is the default choice before the server rows
                            // are appended.
                            if (orderChargeCollectionInfo != null) {
                                ChargeCollectionAccountInfo accountInfo = new ChargeCollectionAccountInfo();
                                accountInfo.setCheck(true);
                                accountInfo.setCompanyID(orderChargeCollectionInfo.getCollectionCompanyID());
                                accountInfo.setUserID(orderChargeCollectionInfo.getCollectionUserID());
                                accountInfo.setCollectionAccountType(orderChargeCollectionInfo.getCollectionAccountType());
                                accountInfo.setUserName(orderChargeCollectionInfo.getCollectionUserName());
                                accountInfo.setMobile(orderChargeCollectionInfo.getCollectionMobile());
                                accountInfo.setCompanyName(orderChargeCollectionInfo.getCollectionCompanyName());
                                _listData.add(accountInfo);
                            }

                            if (listInfo != null && listInfo.size() > 0) {
                                for (int i = 0; i < listInfo.size(); i++) {
                                    // Drops the first server entry whose companyID equals the
                                    // current relation's, so it is not listed twice; only
                                    // companyID is compared and the loop stops after one removal.
                                    // Example: current company A and a reply of A, B, A gives rows
                                    // current-A, B, A.
                                    if (orderChargeCollectionInfo != null && !TextUtils.isEmpty(listInfo.get(i).getCompanyID())) {
                                        if (listInfo.get(i).getCompanyID().equals(orderChargeCollectionInfo.getCollectionCompanyID())) {
                                            listInfo.remove(i);
                                            break;
                                        }
                                    }
                                }

                                _listData.addAll(listInfo);
                            }
                        }
                    }

                } else if (pSerial == 7095) { // 司机代收关系新增
                    // A created relation closes the screen with RESULT_OK and an intent carrying
                    // no extras.
                    setResult(RESULT_OK, intent);
                    finish();
                }else if (pSerial == 7097) {//是否转移农商行付款授权码
                    // A missing isAuth key gives null rather than JsonNull, so it also leaves
                    // isAuth null and leads to the dialog.
                    JsonElement isAuth = null;
                    if (!(content.get("isAuth") instanceof JsonNull)) {
                        isAuth = content.get("isAuth");
                    }
                    // Any value other than "0" counts as authorized. For example, "1" submits the
                    // stored choice, while "0", JsonNull or a missing key shows the dialog and
                    // submits nothing.
                    if (isAuth != null && !isAuth.getAsString().equals("0") ) {
                        driverChargeCollectionCre(index);
                    }else {
                        showDialog();
                    }

               }else if (pSerial == 7117){
                    // isNongshang is set only when the parsed url equals the account path exactly;
                    // an empty or different url leaves it unchanged.
                    VasBalanceInfo info = Utils.getObjectFromJson(content, VasBalanceInfo.class);
                    if (info!=null) {
                        if (! TextUtils.isEmpty(info.getUrl())) {
                            if (info.getUrl().equals("nsBank/account")){
                                isNongshang = true;
                            }
                        }
                    }
                }
            }

            if (pSerial == 7094) { // 查询代收人
                chargeCollectionPersonSettingAdapter.notifyDataSetChanged();
            }

            // 如果没有数据 显示空白
            if (pSerial == 7094) {
                // An empty result, such as a search with no match and no prepended row, shows the
                // no-data message in place of the list.
                if (_listData == null || _listData.size() == 0) {
                    mErrorLayout.setNoDataContent("平台上没有找到该用户，您可以邀请TA来注册！");
                    mErrorLayout.setErrorType(7);
                }
            }
            // 修改完毕 返回上一页面
            if (pSerial == 7096 || pSerial == 7099 || pSerial == 7102) {
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }



    /**
     * The confirm button opens the account page in NewsActivity, ending with the same account path
     * the 7117 check compares against, then closes the dialog. The cancel button only closes it,
     * so no relation is submitted either way.
     */
    private void showDialog(){
        niuDialog = ViewUtils.showNiuDialog(this,getResources().getString(R.string.title_dialog),getResources().getString(R.string.collection_dialog_show),new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChargeCollectionPersonSettingActivity.this,
                        NewsActivity.class);
                intent.putExtra("url", "https://www.logistics-platform.example/api/appApi/"
                        + "nsBank/account");
                intent.putExtra("name", getResources().getString(R.string.title_account));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                niuDialog.dismiss();
            }
        },null,new OnClickListener() {
            @Override
            public void onClick(View v) {
                niuDialog.dismiss();
            }
        },null,false);
    }




    // 货单代收关系修改
    private void orderChargeCollectionUpd() {
        // Reads the field index rather than a parameter, so collectionSettingService must have set
        // it; driverChargeCollectionCre only calls this when index is not -1.
        NiuDataParser niuDataParser = new NiuDataParser(
                7099);
        niuDataParser.setData("orderID", getIntent().getStringExtra("orderID"));
        niuDataParser.setData("chargeCollectionType",
                getIntent().getStringExtra("chargeCollectinTypeId"));
        niuDataParser.setData("collectionCompanyID", _listData.get(index)
                .getCompanyID());
        niuDataParser.setData("collectionAccountType", _listData.get(index)
                .getCollectionAccountType());
        niuDataParser.setData("collectionUserID", _listData.get(index)
                .getUserID());
        new NiuAsyncHttp(7099, this)
                .doCommunicate(niuDataParser.getData());

    }

    // 货单代收关系删除
    private void orderChargeCollectionDel() {
        // Shares serial 7099 with the update but sends only orderID and no collection fields; its
        // reply closes the screen the same way.
        NiuDataParser niuDataParser = new NiuDataParser(
                7099);
        niuDataParser.setData("orderID", getIntent().getStringExtra("orderID"));
        new NiuAsyncHttp(7099, this)
                .doCommunicate(niuDataParser.getData());

    }

    // 调度批次代收关系修改
    private void dispatchBatchChargeCollectionUpd() {
        // Mirrors the order update but is keyed by dispatchBatchID and serial 7102; it also
        // depends on the field index.
        NiuDataParser niuDataParser = new NiuDataParser(
                7102);
        niuDataParser.setData("dispatchBatchID",
                getIntent().getStringExtra("dispatchBatchID"));
        niuDataParser.setData("chargeCollectionType",
                getIntent().getStringExtra("chargeCollectinTypeId"));
        niuDataParser.setData("collectionCompanyID", _listData.get(index)
                .getCompanyID());
        niuDataParser.setData("collectionAccountType", _listData.get(index)
                .getCollectionAccountType());
        niuDataParser.setData("collectionUserID", _listData.get(index)
                .getUserID());
        new NiuAsyncHttp(7102,
                this).doCommunicate(niuDataParser.getData());

    }

    // 调度批次代收关系删除
    private void dispatchBatchChargeCollectionDel() {
        // Sends only dispatchBatchID under 7102, with no collection fields; its reply closes the
        // screen like the update.
        NiuDataParser niuDataParser = new NiuDataParser(
                7102);
        niuDataParser.setData("dispatchBatchID",
                getIntent().getStringExtra("dispatchBatchID"));
        new NiuAsyncHttp(7102,
                this).doCommunicate(niuDataParser.getData());

    }

}
