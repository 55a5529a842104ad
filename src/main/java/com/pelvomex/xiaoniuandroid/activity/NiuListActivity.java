/*
 * An abstract base activity that shows one paged, pull-to-refresh list. The integer service code
 * read in onCreate picks the layout, the default query, the permission key, the JSON array parsed
 * from replies, the model type and the field used to drop duplicates. onCreate fills a
 * NiuDataParser with the query, builds the list and adapter over the shared _listData, and calls
 * requestData. setResultJsonData merges one reply page into _listData and ends in
 * onRefreshComplete, which sets the EmptyLayout state. Pull-down, pull-up, search results,
 * EventBus messages and delete confirmations each reset or advance the page number and then call
 * requestData again.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CentreAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySupplyInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.model.LineAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.PolicyInfo;
import com.pelvomex.xiaoniuandroid.model.RouteInfo;
import com.pelvomex.xiaoniuandroid.model.UserAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NiuListActivity extends NiuBaseActivity implements View.OnClickListener
{
    public static final int ACTIVITY_DISPATCH_REFASH = 18;
    private NiuDialog niuDialog = null;
    /**
     * Request codes compared in onActivityResult. The seven search codes share one branch, which
     * swaps in the query returned by the search screen. The two city codes have their own
     * branches. Any other code with an OK result falls to the branch that rebuilds the current
     * query.
     */
    final int ACTIVITY_ORDER_SEARCH = 10;
    public static final int ACTIVITY_DISPATCH_SEARCH = 11;
    final int ACTIVITY_VEHICLE_SEARCH = 21;
    final int ACTIVITY_DRIVER_SEARCH = 13;
    final int ACTIVITY_CENTRE_SEARCH = 14;
    final int ACTIVITY_GOODS_SEARCH = 15;
    final int ACTIVITY_LINE_SEARCH = 16;
    final int ACTIVITY_VEHICLE_CREATE =20;
    /**
     * An OK result for this request code is ignored: onActivityResult breaks out before touching
     * the query or reloading.
     */
    public static final int ACTIVITY_ORDER_DISPATCH = 2;
    private static final int REQUEST_CODE_PROCESS = 1;

    /**
     * Service code from the launch bundle. It picks the layout, the default query, the permission
     * key, the JSON array parsed and the field compared for duplicates, so a new list type needs a
     * case in each of those switches.
     */
    private int _nService = -1;
    /**
     * Sent as queryType when positive. For service 116 it also picks one of three layouts, and 1
     * selects the colleague empty message. A value of 2 changes how onRefreshComplete reports a
     * traffic failure, whatever the service.
     */
    private int _queryType = -1;
    private String teamID;
    private String titleName;
    private String fromActivity;
    String type;
    private PullToRefreshListView _pullToRefreshListView = null;
    private NiuAdapter _niuAdapter = null;
    /**
     * This same list instance is handed to NiuAdapter, so every clear, remove and addAll here
     * changes what the adapter draws once notifyDataSetChanged runs.
     */
    ArrayList<Object> _listData = new ArrayList<Object>();
    private View _progressBar = null;
    TextView activity_title;

    /**
     * requestData sends one of these tags with each request: the new-data tag when isUpdate is
     * true and the history tag for a pull-up page.
     */
    private static final String PRIVATE_LOAD_HIS_DATA = "LOAD_HIS_DATA";
    private static final String PRIVATE_LOAD_NEW_DATA = "LOAD_NEW_DATA";

    /**
     * Page counter for pull-up paging. Every path that restarts from the top sets both this field
     * and the parser's pageIndex to 0, so the two stay equal.
     */
    private int _nDownCurPageIndex = 0;
    private String _strFirstUpdateTime = null;
    private String _strLastUpdateTime = null;

    /**
     * Holds the whole query. onActivityResult can replace it outright with a parser returned by a
     * search screen, so code should read it through this field or getNiuDataParser rather than
     * keep its own reference.
     */
    private NiuDataParser _niuDataParser = null;
    protected EmptyLayout mErrorLayout = null;
    /**
     * When a subclass leaves this at anything other than -1, onCreate applies it to the error
     * layout right after the first request is sent, overriding state 2.
     */
    protected int mStoreEmptyState = -1;
    public static final int ACTIVITY_RESULT_CODE = 1;
    final int REQUEST_CODE_CITY_FROM = 111;
    final int REQUEST_CODE_CITY_TO = 112;
    private DispatchBatchInfo clickDispatchBatchInfo;
    private ArrayList<DispatchAbstractInfo2> dispatchAbstractInfo2s = new ArrayList<>();

    /**
     * Reads every setting from the bundle passed in as savedInstanceState, so that bundle must be
     * non-null and carry at least SERVICE and LIST_VIEW_ID. The order matters:
     * setContentViewByService must run before any findViewById. The parser must also exist before
     * the presets, buildDefaultCondition and the first requestData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so Event receives the CreateNewOrderActivity
        // and payDispatch messages for the life of the activity.
        EventBus.getDefault().register(this);

        Bundle params = savedInstanceState;
        _nService = params.getInt("SERVICE");
        _queryType = params.getInt("QUERYTYPE");
        teamID = params.getString("TEAM_ID");
        titleName = params.getString("CHECKED_TEAM_NAME");
        type = params.getString("type");
        fromActivity = params.getString("ACTIVITY_FROM");
        // Id of the PullToRefreshListView inside the layout chosen below. Each layout must also
        // contain activity_title and error_layout, which are looked up unconditionally.
        final int nListViewId = params.getInt("LIST_VIEW_ID");

        setContentViewByService();

        activity_title = (TextView) findViewById(R.id.activity_title);

        // The parser is built for the same service code as the request. Every later setData call
        // adds or overrides one query key on it.
        _niuDataParser = new NiuDataParser(_nService);

        // Opened from the policy list, the query starts filtered to one dispatchStatus value. For
        // service 612, buildDefaultCondition writes dispatchStatus again later.
        if (!TextUtils.isEmpty(fromActivity) && fromActivity.equals("InsurancePolicyListActivity")) {
            _niuDataParser.setData("dispatchStatus", "1141000");
        }

        // Service 4000 always takes its title from CHECKED_TEAM_NAME, and service 802 uses it only
        // when it is non-empty. Every other service shows the activity's own title.
        if (4000 == _nService ) {
            activity_title.setText(titleName);
        } else {
            activity_title.setText(getTitle());
        }

        if (802 == _nService ) {
            if (TextUtils.isEmpty(titleName)) {
                activity_title.setText(getTitle());
            } else {
                activity_title.setText(titleName);
            }
        }

        // goodsStatus is copied only when present and non-empty, so an empty string never reaches
        // the query.
        if (null != savedInstanceState.getString("goodsStatus") && !"".equals(savedInstanceState.getString("goodsStatus"))) {
            _niuDataParser.setData("goodsStatus", savedInstanceState.getString("goodsStatus"));
        }
        
        // A missing QUERYTYPE reads as 0 and is not sent. A -1 is not sent either.
        if (_queryType > 0) {
            _niuDataParser.setData("queryType", _queryType);
        }
        
        if (null != type && type.equals("chooseDriver")) {
            _niuDataParser.setData("isPlatForm", "1");
        }
        
        buildDefaultCondition(params);

        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the error layout restarts from the first page with both time bounds cleared,
        // puts the layout back into state 2 and reloads.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _niuDataParser.setData("pageIndex", 0);
                _niuDataParser.setData("afterTime",null);
                _niuDataParser.setData("beforeTime",null);
                mErrorLayout.setErrorType(2);
                requestData(true);
            }
        });

        _pullToRefreshListView = (PullToRefreshListView) findViewById(nListViewId);
        // Mode BOTH enables both pull-down refresh and pull-up paging; the listener for both is
        // attached in onStart.
        _pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        _pullToRefreshListView.setVisibility(View.GONE);
        _niuAdapter = new NiuAdapter(_nService, _listData, this);
        _pullToRefreshListView.setAdapter(_niuAdapter);
        // The transparent selector hides the press highlight. cacheColorHint 0 stops the ListView
        // from painting a solid background behind rows while scrolling.
        Drawable saw = getResources().getDrawable(R.color.transparent);
        _pullToRefreshListView.getRefreshableView().setSelector(saw);
        _pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.colorBackground)));

        // Service 612 gets no item-click listener, so onListItemClick is never called for it.
        // Every other service forwards taps to the subclass.
        if(_nService == 612) {
            _pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(this, 15));
            _pullToRefreshListView.setClickable(false);
        } else {
            if (_nService == 503 || _nService == 203) {
                _pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(this, 15));
            } else {
                _pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(this, 15));
            }
            _pullToRefreshListView.setClickable(true);
            _pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    onListItemClick(parent, view, position, id);
                }
            });
        }

        _pullToRefreshListView.getRefreshableView().setCacheColorHint(0);

        // Before the first request the error layout is set to state 2, as it is before every full
        // reload in this class. onRefreshComplete replaces it with state 4 once a reply is
        // handled.
        if(null != mErrorLayout) {
            mErrorLayout.setErrorType(2);
        }
        requestData(true);
        if (mStoreEmptyState != -1){
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
        // Only these two services, whose replies are parsed as drivers and vehicles, get
        // long-press deletion.
        if (802 == _nService || 2020 == _nService) {
            delInfo();
        }
    }

    /**
     * Long-press asks for confirmation, then sends a delete for the pressed row: by driverID as
     * service 801, or by vehicleID as service 7110. setResultJsonData(JsonObject, int) handles the
     * reply for those codes and reloads from page 0. Each branch also requires the permission
     * checked by Utils.isAuth; without it no dialog appears.
     */
    private void delInfo() {
        _pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                if (_nService == 802 && Utils.isAuth("Q070080")) {
                    niuDialog = ViewUtils.showNiuDialog(NiuListActivity.this,
                            getResources().getString(R.string.title_dialog),
                            getResources().getString(R.string.desc_dialog_del),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // position - 1 maps the list-view position back to an index in
                                    // _listData, so the code relies on exactly one leading row in
                                    // the list view ahead of the data.
                                    DriverAbstractInfo driverInfoList = (DriverAbstractInfo)_listData.get(position - 1);
                                    NiuDataParser niuDataParser = new NiuDataParser(801);
                                    niuDataParser.setData("driverID", driverInfoList.getDriverID());
                                    NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(801, NiuListActivity.this);
                                    niuAsyncHttp.doCommunicate(niuDataParser.getData());
                                    niuDialog.dismiss();
                                }
                            }, null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    niuDialog.dismiss();
                                }
                            }, null, false);
                } else if (_nService == 2020 && Utils.isAuth("Q070120")){
                    niuDialog = ViewUtils.showNiuDialog(NiuListActivity.this,
                            getResources().getString(R.string.title_dialog),
                            getResources().getString(R.string.desc_dialog_del),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VehicleAbstractInfo2 vehicleAbstractInfo = (VehicleAbstractInfo2) _listData.get(position - 1);
                                    NiuDataParser niuDataParser = new NiuDataParser(7110);
                                    niuDataParser.setData("vehicleID", vehicleAbstractInfo.getVehicleID());
                                    NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(7110, NiuListActivity.this);
                                    niuAsyncHttp.doCommunicate(niuDataParser.getData());
                                    niuDialog.dismiss();
                                }
                            }, null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    niuDialog.dismiss();
                                }
                            }, null, false);
                }
                // Returning true consumes the long-press in every case, including when permission
                // is missing and no dialog opens.
                return true;
            }
        });
    }

    /**
     * Sends the current query for _nService, but only after isAuth passes. isAuth also writes
     * teamID into the query for services 403, 2020 and 802, so it must run before getData is
     * taken. The page size is set again on every call: 5 for service 612 and 10 otherwise.
     * isUpdate only chooses the tag; the page fetched is whatever pageIndex the parser already
     * holds.
     */
    protected void requestData(boolean isUpdate)
    {
        if(isAuth()){
            NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(_nService,this);            
            if (_nService == 612) {
                _niuDataParser.setData("pageSize", 5);
            } else {
                _niuDataParser.setData("pageSize", 10);
            }
            System.out.println("requestData" + isUpdate);
            if (isUpdate == true)
            {
                niuAsyncHttp.doCommunicate(_niuDataParser.getData(), PRIVATE_LOAD_NEW_DATA);
            }
            else
            {
                niuAsyncHttp.doCommunicate(_niuDataParser.getData(), PRIVATE_LOAD_HIS_DATA);
            }
        }
        else {
            // Without permission no request goes out, and the layout shows the no-auth text in
            // state 5.
            mErrorLayout.setNoDataContent(getString(R.string.desc_no_auth));
            mErrorLayout.setErrorType(5);
        }
    }

    /**
     * A service is allowed when the application property named by its permission key is non-empty.
     * Services without a case are always allowed. Example: service 802 with an empty Q070050
     * property returns false, and requestData shows the no-auth state instead of sending.
     */
    private boolean isAuth() {
        boolean isAvail = true;
        switch (_nService) {
            case 503:
                isAvail = !TextUtils.isEmpty(NiuApplication.getInstance().getProperty("Q020010"));
                break;
            case 403:
            case 2020:
                _niuDataParser.setData("teamID", teamID);
                isAvail = !TextUtils.isEmpty(NiuApplication.getInstance().getProperty("Q070090"));
                break;
            case 802:
                _niuDataParser.setData("teamID", teamID);
                isAvail = !TextUtils.isEmpty(NiuApplication.getInstance().getProperty("Q070050"));
                break;
            case 203:
                isAvail = !TextUtils.isEmpty(NiuApplication.getInstance().getProperty("Q010010"));
                break;
            case 612:
                isAvail = !TextUtils.isEmpty(NiuApplication.getInstance().getProperty("Q040010"));
                break;
            default:
                break;
        }
        return isAvail;
    }

    /**
     * Public entry that acts for service 612 only: it filters the query by dispatchBatchID, clears
     * the list and reloads. For any other service the call does nothing. pageIndex is left as the
     * parser last held it.
     */
    public void refreshList(String dispatchBatchID) {
        if (_nService == 612 ) {
            _listData.clear();
            _niuDataParser.setData("dispatchBatchID", dispatchBatchID);

            if (null != mErrorLayout) {
                mErrorLayout.setErrorType(2);
            }

            requestData(true);
        }
    }
    /**
     * Adds the per-service default filters from the launch bundle. It runs after the presets in
     * onCreate, so any key it sets replaces a preset of the same name. For service 612,
     * dispatchStatus ends up as the bundle's value or -1. Service 6020 reads the company id and
     * the current longitude and latitude from NiuApplication, so user info must already be loaded.
     */
    private void buildDefaultCondition(Bundle params)
    {
        if (_nService == 612) {
            String orderID = params.getString("ORDER_ID");
            if (!TextUtils.isEmpty(orderID)) {
                _niuDataParser.setData("orderID", orderID);
                _niuDataParser.setData("pageSize", -1);
            }
            String dispatchStatus = params.getString("dispatchStatus");
            if (!TextUtils.isEmpty(dispatchStatus)) {
                _niuDataParser.setData("dispatchStatus", dispatchStatus);
            } else {
                _niuDataParser.setData("dispatchStatus", -1);
            }
        }
        
        else if(_nService==2020)
        {
            _niuDataParser.setData("isMyVehicle", true);
        }
        else if (_nService == 503)
        {
            String strOrderStatus = params.getString("orderStatus");
            if (!TextUtils.isEmpty(strOrderStatus))
            {
                _niuDataParser.setData("orderStatus", strOrderStatus);
            }
            else
            {
                // An absent orderStatus is sent as the string "-1", whereas service 612 sends its
                // dispatchStatus default -1 as a number.
                _niuDataParser.setData("orderStatus", "-1");
            }
        }
        else if(_nService == 203)
        {
            if(params.getBoolean("isMyGoods", false))
            {
                _niuDataParser.setData("isMyGoods", true);
            }
            else
            {
                // When the flag is absent or false, isMyGoods is set to null rather than false.
                _niuDataParser.setData("isMyGoods", null);
            }
        } else if (_nService == 6020) {
            _niuDataParser.setData("companyID", NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyID());
            _niuDataParser.setData("longitude", NiuApplication.getInstance().getLongitude());
            _niuDataParser.setData("latitude",NiuApplication.getInstance().getLatitude());
            _niuDataParser.setData("supplyType", "2531030");
        }
    }

    /**
     * Picks the layout from the service code, and for 116 from _queryType as well. Every code used
     * with this activity needs a case here, because onCreate looks up views immediately after this
     * call.
     */
    private void setContentViewByService()
    {
        switch (_nService)
        {
            case 503:
                setContentView(R.layout.activity_order_list);
                break;
            case 403:
                setContentView(R.layout.activity_vehicle_list);
                break;
            case 2020:
                setContentView(R.layout.activity_my_vehicle_list);
                break;
            case 802:
                setContentView(R.layout.activity_driver_list);
                break;
            case 703:
                setContentView(R.layout.activity_centre_list);
                break;
            case 203:
                setContentView(R.layout.activity_goods_list);
                break;
            case 612:
            case 4000:
                setContentView(R.layout.activity_dispatch_list);
                break;
            case 303:
                setContentView(R.layout.activity_line_list);
                break;
            case 116:
                switch (_queryType)
                {
                    case 1:
                        setContentView(R.layout.activity_colleagues);
                        break;
                    case 2:
                        setContentView(R.layout.activity_paisans);
                        break;
                    case 3:
                        setContentView(R.layout.activity_trade_purviews);
                        break;
                    default:
                        break;
                }
                break;

            case 7111:
                setContentView(R.layout.activity_dispatch_creat_vehicle_choose);
                break;
            case 7105:
                setContentView(R.layout.activity_order_list);
                break;
            case 7106:
                setContentView(R.layout.activity_dispatch_choose_driver);
                break;
            case 6020:
                setContentView(R.layout.activity_dispatch_list);
                break;
            default:
                break;
        }
    }

    /**
     * Merges one reply page into _listData. When the query's pageIndex is 0 the list is emptied
     * first, so a reload replaces the rows rather than appending. A body code of 0 or more is
     * parsed. Code -99 shows the server message. A missing body or any other negative code is
     * treated as a traffic failure. Every path ends in onRefreshComplete.
     */
    public void setResultJsonData(JsonObject data)
    {
        // The stored value's toString is compared, so pageIndex held as the number 0 or the string
        // "0" both count as the first page.
        if(_niuDataParser.getDataByKey("pageIndex").toString().equals("0"))
        {
            _listData.clear();
        }
        JsonObject wholeBody = null;
        if(data != null)
        {
            wholeBody = (JsonObject) data.get("body");
        }

        if (wholeBody != null && wholeBody.get("code").getAsInt() >= 0)
        {
            try
            {
                JsonObject header = (JsonObject) data.get("header");
                // The header timestamp is converted by DateUtils. onRefreshComplete then stores it
                // as _strLastUpdateTime.
                String strRefreshTime = DateUtils.getStringByTimestamp(header.get("timestamp").getAsString());
                String strPrivateField = null;
                // privateField is optional: a missing field throws inside this inner try and
                // leaves the value null, instead of failing the whole reply.
                try
                {
                    strPrivateField = header.get("privateField").getAsString();
                }
                catch (Exception e)
                {
                }

                // A JsonNull content counts as a successful empty page. The list keeps whatever
                // survived the page-0 clear, and onRefreshComplete decides whether to show the
                // no-data state.
                if(wholeBody.get("content") instanceof  JsonNull)
                {
                    onRefreshComplete(true, strPrivateField, strRefreshTime, false);
                    return;
                }

                JsonObject wholeContent = wholeBody.get("content") instanceof JsonNull ? null :(JsonObject) wholeBody.get("content");
                // For service 7105 the title shows the reply's totalCount. For example, a count of
                // 12 ends the route title with (12).
                if(_nService == 7105 && !(wholeContent.get("totalCount") instanceof  JsonNull))
                {
                    activity_title.setText("全部路线（" + wholeContent.get("totalCount").getAsString() + "）");
                }

                // Each service reads its own array key into its own model type. A service without
                // a case leaves this null.
                ArrayList<? extends Object> unitInfoArray = null;
                switch (_nService){
                    case 612:
                        // a malformed dispatch list leaves the list empty instead of failing the request
                        try {
                            unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrDispatchBatchInfo"), new TypeToken<ArrayList<DispatchBatchInfo>>() {}.getType());
                        } catch (Exception e) {
                        }
                        break;
                    case 4000:
                        // Only service 4000 checks for a missing array before parsing.
                        JsonArray policyListArray  = (JsonArray) wholeContent.get("arrPolicyInfo");
                        if (policyListArray != null) {
                            unitInfoArray = Utils.getListFromJson(policyListArray, new TypeToken<ArrayList<PolicyInfo>>() {
                            }.getType());
                        }
                        break;
                    case 503:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrOrderAbstractInfo"), new TypeToken<ArrayList<OrderAbstractInfo>>() {}.getType());
                        break;
                    case 303:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrLineAbstractInfo"), new TypeToken<ArrayList<LineAbstractInfo>>() {}.getType());
                        break;
                    case 403:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrVehicleAbstractInfo"), new TypeToken<ArrayList<VehicleAbstractInfo2>>() {}.getType());
                        break;
                    case 802:
                        unitInfoArray = Utils.getListFromJson((JsonArray)wholeContent.get("arrDriverInfo"),new TypeToken<ArrayList<DriverAbstractInfo>>() {}.getType());
                        break;
                    case 703:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrCentreAbstractInfo"), new TypeToken<ArrayList<CentreAbstractInfo>>() {}.getType());
                        break;
                    case 203:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrGoodsAbstractInfo"), new TypeToken<ArrayList<GoodsAbstractInfo4>>() {}.getType());
                        break;
                    case 116:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrUserAbstractInfo"), new TypeToken<ArrayList<UserAbstractInfo>>() {}.getType());
                        break;
                    case 2020:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrVehicleAbstractInfo"), new TypeToken<ArrayList<VehicleAbstractInfo2>>() {}.getType());
                        break;
                    case 7111:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrVehicleAbstractInfo"), new TypeToken<ArrayList<VehicleAbstractInfo2>>() {}.getType());
                        break;
                    case 7105:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("routeInfoList"), new TypeToken<ArrayList<RouteInfo>>() {}.getType());
                        break;
                    case 7106:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrDriverInfo"), new TypeToken<ArrayList<DriverAbstractInfo>>() {}.getType());
                        break;
                    case 6020:
                        unitInfoArray = Utils.getListFromJson((JsonArray) wholeContent.get("arrCompanySupplyInfo"), new TypeToken<ArrayList<CompanySupplyInfo>>() {}.getType());
                        break;
                    default:
                        break;
                }
                Log.e("数量---a----", getListData().size() + "--------");
                try {
                    // A null array, from a service without a case or from a failed 612 parse,
                    // throws here. The empty catch then leaves the list unchanged and the reply
                    // still counts as a success. An empty array adds nothing.
                    if (unitInfoArray.size() > 0) {
                        // drop entries already in the list that the new page contains again
                        for (int j = 0; j < unitInfoArray.size(); j++) {
                            for (int i = 0; i < getListData().size(); i++) {
                                String id = null;
                                String _id = null;
                                switch (_nService) {
                                    case 612:
                                        id = ((DispatchBatchInfo) unitInfoArray.get(j)).getDispatchBatchID();
                                        _id = ((DispatchBatchInfo) getListData().get(i)).getDispatchBatchID();
                                        break;
                                    case 4000:
                                        id = ((PolicyInfo) unitInfoArray.get(j)).getDispatchBatchID();
                                        _id = ((PolicyInfo) getListData().get(i)).getDispatchBatchID();
                                        break;
                                    case 503:
                                        id = ((OrderAbstractInfo) unitInfoArray.get(j)).getOrderID();
                                        _id = ((OrderAbstractInfo) getListData().get(i)).getOrderID();
                                        break;
                                    case 303:
                                        id = ((LineAbstractInfo) unitInfoArray.get(j)).getLineID();
                                        _id = ((LineAbstractInfo) getListData().get(i)).getLineID();
                                        break;
                                    case 403:
                                        id = ((VehicleAbstractInfo2) unitInfoArray.get(j)).getVehicleID();
                                        _id = ((VehicleAbstractInfo2) getListData().get(i)).getVehicleID();
                                        break;
                                    case 802:
                                        id = ((DriverAbstractInfo) unitInfoArray.get(j)).getDriverID();
                                        _id = ((DriverAbstractInfo) getListData().get(i)).getDriverID();
                                        break;
                                    // Services 703, 7111, 7105 and 6020 leave id null, so no
                                    // existing row is ever dropped for them.
                                    case 703:
                                        break;
                                    case 203:
                                        id = ((GoodsAbstractInfo4) unitInfoArray.get(j)).getGoodsID();
                                        _id = ((GoodsAbstractInfo4) getListData().get(i)).getGoodsID();
                                        break;
                                    case 116:
                                        id = ((UserAbstractInfo) unitInfoArray.get(j)).getUserID();
                                        _id = ((UserAbstractInfo) getListData().get(i)).getUserID();
                                        break;
                                    case 2020:
                                        id = ((VehicleAbstractInfo2) unitInfoArray.get(j)).getVehicleID();
                                        _id = ((VehicleAbstractInfo2) getListData().get(i)).getVehicleID();
                                        break;
                                    case 7111:
                                        break;
                                    case 7105:
                                        break;
                                    case 7106:
                                        id = ((DriverAbstractInfo) unitInfoArray.get(j)).getDriverID();
                                        _id = ((DriverAbstractInfo) getListData().get(i)).getDriverID();
                                        break;
                                    case 6020:
                                        break;
                                }
                                // IDs match case-insensitively and the old copy is removed, so the
                                // new copy lands at the end. Example: the list [A, B, C] with the
                                // page [b, D] loses B and then becomes [A, C, b, D].
                                if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(_id)) {
                                    getListData().remove(i);
                                }
                            }
                        }
                        Log.e("数量---b----", getListData().size() + "--------");
                        // New items always go after the surviving old rows.
                        getListData().addAll(unitInfoArray);
                    }
                } catch (Exception e) {
                }

                onRefreshComplete(true, strPrivateField, strRefreshTime, false);

            }
            catch (Exception e)
            {
                e.printStackTrace();
                onRefreshComplete(false,null,null,false);
                if(wholeBody != null && wholeBody.get("code").getAsInt() != 0)
                {
                    ViewUtils.alertMessage(this, wholeBody);
                }
            }
        }
        else if (wholeBody != null && wholeBody.get("code").getAsInt() == -99)
        {
            onRefreshComplete(false, null, null, false);
            ViewUtils.alertMessage(this, wholeBody);
        }
        else
        {
            onRefreshComplete(false, null, null, true);
        }
    }

    /**
     * Returns the live list rather than a copy; it is the same list the adapter draws.
     */
    public ArrayList<Object> getListData(){
        return _listData;
    }

    /**
     * Acts only on resultCode -1, which is Activity.RESULT_OK. Each handled request ends by
     * clearing the list and calling requestData(true). The search branch resets paging first; the
     * other branches keep the current pageIndex.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case -1:
                if (requestCode == ACTIVITY_ORDER_DISPATCH) {
                    break;
                }
                Object statusOfDispatch = null;
                Object statusOfDispatchBatch = null;
                // For service 612, the two dispatch-status keys are captured here and written back
                // at the end, so they survive a replaced search parser or a rebuilt query.
                if(_nService == 612) {
                    statusOfDispatch = _niuDataParser.getDataByKey("dispatchStatus");
                    statusOfDispatchBatch = _niuDataParser.getDataByKey("dispatchBatchStatus");
                }
                switch(requestCode){
                    case ACTIVITY_ORDER_SEARCH:
                    case ACTIVITY_DISPATCH_SEARCH:
                    case ACTIVITY_VEHICLE_SEARCH:
                    case ACTIVITY_DRIVER_SEARCH:
                    case ACTIVITY_CENTRE_SEARCH:
                    case ACTIVITY_GOODS_SEARCH:
                    case ACTIVITY_LINE_SEARCH:
                        // The search screen returns a complete NiuDataParser under CONDITIONS,
                        // replacing every condition set so far. Paging and both time bounds are
                        // then reset, so page 0 is fetched.
                        _niuDataParser = (NiuDataParser)data.getSerializableExtra("CONDITIONS");
                        _nDownCurPageIndex = 0;
                        _niuDataParser.setData("pageIndex", 0);
                        _niuDataParser.setData("afterTime",null);
                        _niuDataParser.setData("beforeTime",null);
                        break;
                    case REQUEST_CODE_CITY_FROM:
                        // A city pick sets both the city code and the short name as filters, and
                        // copies the short name into one_textView or two_textView. That view must
                        // exist in the current layout.
                        getNiuDataParser().setData("deliveryCityCode",data.getStringExtra("CITY_CODE"));
                        getNiuDataParser().setData("deliveryCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                        ((TextView)findViewById(R.id.one_textView)).setText(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                        break;
                    case REQUEST_CODE_CITY_TO:
                        getNiuDataParser().setData("destinationCityCode",data.getStringExtra("CITY_CODE"));
                        getNiuDataParser().setData("destinationCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                        ((TextView)findViewById(R.id.two_textView)).setText(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                        break;
                    default:
                        // Any other OK result rebuilds the query through buildData.
                        // buildDefaultCondition is not rerun, so of its defaults only isMyVehicle
                        // for service 2020 is put back here.
                        _niuDataParser.buildData();
                        if(_nService == 2020)
                        {
                            _niuDataParser.setData("isMyVehicle", true);
                        }
                        break;
                }
                if(_nService == 612){
                    _niuDataParser.setData("dispatchStatus", statusOfDispatch);
                    _niuDataParser.setData("dispatchBatchStatus", statusOfDispatchBatch);
                }
                _listData.clear();
                if(null != _progressBar && _progressBar.getVisibility() != View.VISIBLE )
                {
                    _progressBar.setVisibility(View.VISIBLE );
                }
                if(null != mErrorLayout) {
                    mErrorLayout.setErrorType(2);
                }
                requestData(true);

                break;
            default:
                break;
        }
    }

    public NiuDataParser getNiuDataParser()
    {
        return _niuDataParser;
    }
    /**
     * setCheck and the four methods after it forward to NiuAdapter and add no logic of their own.
     */
    public void setCheck(int position,int dispatchStatus){
        _niuAdapter.setDefSelect(position,dispatchStatus);
    }
    public String getDispatchCode(){
       return _niuAdapter.getDispatchCode();
    }
    public boolean isContainer(){
        return _niuAdapter.isContainer();
    }
    public  void notifyDataSetChanged(){
        _niuAdapter.notifyDataSetChanged();
    }
    public  ArrayList<DispatchAbstractInfo2> getDispatchAbstractInfo2(){
        return _niuAdapter.getDispatchAbstractInfo2();
    }

    /**
     * Ends every reply: the list is shown and state 4 is set, then one outcome follows. If
     * isUpdateList is true, the adapter is refreshed, strRefreshTime is recorded, and an empty
     * list shows state 3 with a no-data message. If false with isTraffic, state 1 is shown and the
     * error reported. If false without it, state 3 appears only when the failed request was for
     * page 0, so a failed pull-up keeps the rows already shown.
     */
    public void onRefreshComplete(boolean isUpdateList,String strPrivateField,String strRefreshTime,boolean isTraffic)
    {
        mErrorLayout.setErrorType(4);
        _pullToRefreshListView.setVisibility(View.VISIBLE);
        if(isUpdateList==true)
        {
            if(_niuAdapter!=null)
            {
                _strLastUpdateTime = strRefreshTime;
                _niuAdapter.notifyDataSetChanged();
            }
            else
            {
                _niuAdapter.notifyDataSetChanged();
            }

            if (_listData == null || _listData.size() == 0)
            {
                // With service 116, queryType 1 gets the colleague-specific message and any other
                // type gets the generic one. Both then call showNiuMoreMenu.
                if (_nService == 116) {
                    String errorMessage = "";
                    if (_queryType == 1) {
                        errorMessage = getResources().getString(R.string.desc_no_colleague_data);
                    } else {
                        errorMessage = getResources().getString(R.string.desc_no_matching_data);
                    }
                    mErrorLayout.setNoDataContent(errorMessage);
                    showNiuMoreMenu();
                } else {
                    mErrorLayout.setNoDataContent(getResources().getString(R.string.desc_no_matching_data));
                }
                mErrorLayout.setErrorType(3);
            }
        }
        else
        {
            if(isTraffic)
            {
                mErrorLayout.setErrorType(1);
                // queryType 2 shows an alert carrying ACTIVITY_RESULT_CODE. Other types instead
                // queue an unknown-error message, stamped with the current user and time, in
                // NiuApplication.
                if(_queryType==2)
                {
                    ViewUtils.alertMessage(this, getString(R.string.desc_idcard_info), ACTIVITY_RESULT_CODE, false);
                }
                else
                {
                    ((NiuApplication) getApplication()).addMsgToQueue(4, -1, getResources().getString(R.string.desc_unknow_error), null, DateUtils.getStringByDate(new Date()), NiuApplication.getInstance().getCurrentUserID(), 0);
                }
            }
            else
            {
                if(_niuDataParser.getDataByKey("pageIndex").toString().equals("0"))
                {
                    mErrorLayout.setNoDataContent(getResources().getString(R.string.desc_no_matching_data));
                    mErrorLayout.setErrorType(3);
                }
            }
        }
        // The pull-to-refresh indicator is closed after a fixed 2000 ms, not when the data
        // arrives. The no-argument Handler posts to the looper of the thread running this method.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                _pullToRefreshListView.onRefreshComplete();
            }
        }, 2000);
    }

    /**
     * Undoes the registration made in onCreate, so Event is no longer delivered after the activity
     * is destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called for taps on every service except 612. position is the list-view position, which
     * delInfo maps to _listData with position - 1.
     */
    public abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * Delivered on the main thread, which the list and adapter require. A new order restarts from
     * page 0 and clears the list immediately. payDispatch restarts from page 0 with state 2 shown,
     * and relies on setResultJsonData to clear the list when the page-0 reply comes back. Other
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventInfo tEvent) {
        if (tEvent.getMessage().equals("CreateNewOrderActivity")) {
            _nDownCurPageIndex = 0;
            getListData().clear();
            _niuDataParser.setData("pageIndex", 0);
            requestData(true);
        } else if (tEvent.getMessage().equals("payDispatch")) {
            if (null != mErrorLayout) {
                mErrorLayout.setErrorType(2);
            }
            _nDownCurPageIndex = 0;
            _niuDataParser.setData("pageIndex", 0);
            requestData(true);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * The refresh listener is attached on every start, and each call replaces the previous
     * listener. Pull-down resets paging to 0, clears the list and both time bounds, then stamps
     * _strLastUpdateTime with the local time; a successful reply overwrites that stamp.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        _pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                _nDownCurPageIndex = 0;
                getListData().clear();
                _niuDataParser.setData("pageIndex", _nDownCurPageIndex);
                _niuDataParser.setData("afterTime",null);
                _niuDataParser.setData("beforeTime",null);
                Date d1 = new Date(System.currentTimeMillis());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                _strLastUpdateTime = format.format(d1);
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Pull-up advances the page counter and sends the history-tagged request. For
                // example, after two pull-ups from a fresh load, pageIndex is 2 and that page is
                // appended after duplicates are dropped.
                _nDownCurPageIndex ++ ;
                _niuDataParser.setData("pageIndex", _nDownCurPageIndex);
                _niuDataParser.setData("beforeTime",null);
                _niuDataParser.setData("afterTime",null);
                requestData(false);
            }
        });
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
    /**
     * Handles replies for follow-up services, identified by whichService rather than by the list's
     * own service. On success, 611 shows a notice whose OK reloads. 801 and 7110, the deletes sent
     * from delInfo, show a notice whose OK clears the list and reloads page 0. 607 and 5000 reload
     * page 0 at once. Other success codes are ignored.
     */
    public void setResultJsonData(JsonObject data,int whichService){
        JsonObject wholeBody = null;
        if(data != null)
        {
            wholeBody = (JsonObject) data.get("body");
        }
        if (wholeBody != null
                && wholeBody.get("code").getAsInt() >= 0)
        {
            switch (whichService){
                case 611:
                    niuDialog = ViewUtils.showNiuDialog(NiuListActivity.this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.desc_dialog_message_dispatch_succ), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestData(true);
                            niuDialog.dismiss();
                        }
                    }, getResources().getString(R.string.msg_btn_ok), null, null, false);
                    break;
                case 801:
                case 7110:
                    niuDialog = ViewUtils.showNiuDialog(NiuListActivity.this, getResources().getString(R.string.title_dialog),
                            getResources().getString(R.string.desc_shanchu_success),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    _listData.clear();
                                    _nDownCurPageIndex = 0;
                                    _niuDataParser.setData("pageIndex", 0);
                                    requestData(true);
                                    niuDialog.dismiss();
                                }
                            }, getResources().getString(R.string.msg_btn_ok),
                            null, null, false);
                    break;
                case 607:
                    _niuDataParser.setData("pageIndex", 0);
                    mErrorLayout.setErrorType(2);
                    requestData(true);
                    break;
                case 5000:
                    _niuDataParser.setData("pageIndex", 0);
                    mErrorLayout.setErrorType(2);
                    requestData(true);
                    break;
            }
        }else {
            // On failure every code except 7135 shows the server message.
            switch (whichService){
                case 7135:
                    break;
                default:
                    ViewUtils.alertMessage(this, wholeBody);
            }
        }
    }
    /** 保存当前点击的配载信息 */
    public void getClickDispatchBatchInfo(DispatchBatchInfo dispatchBatchInfo){
        this.clickDispatchBatchInfo = dispatchBatchInfo;
    }
    /**
     * Public reset: it clears the list, returns to page 0 with state 2 shown and reloads. The
     * filters in the query are kept.
     */
    public void doService() {
        _listData.clear();
        _nDownCurPageIndex = 0;
        getNiuDataParser().setData("pageIndex", 0);
        if (null != mErrorLayout) {
            mErrorLayout.setErrorType(2);
        }
        requestData(true);
    }

}
