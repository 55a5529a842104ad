/*
 * Builds one dispatch from the dispatch plans carried in the intent's NiuDataParser under
 * "ARR_NIU_DATA_PARSER", then sends it as request 603. onCreate sets up the header, the extra
 * vehicle-and-driver list and the click handlers. initTimeComponents then builds one loading row
 * and one unloading row for each distinct city, and makes four payment fields keep a running
 * total. Selector screens hand their picks back through onActivityResult, which fills the main
 * vehicle, the main driver, the settlement target or one entry of the extra list. doCommit reads
 * those fields and the rows' dates, runs the checks and builds the request, and the two
 * setResultJsonData overloads handle JSON replies.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.ListViewVehicleAndDriverAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchPlanInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchVehicleInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.DriverInfo2;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.PaymentModeInfo;
import com.pelvomex.xiaoniuandroid.model.SettlemtTargetInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.VehicleAndDriverInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleTeamInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.widgets.NoUnderlineSpan;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 派车单编辑
 */
public class DispatchCreatorActivity extends NiuBaseActivity implements
        View.OnClickListener {

    /**
     * Request codes for startActivityForResult, which onActivityResult switches on. Codes 1 and 2
     * fill the main vehicle and driver. Codes 3 and 4 replace the entry of _toVehicleAndDriverList
     * at clickItemPosition. Code 5 is handed to the settlement picker so the chosen target can
     * come back the same way.
     */
    private static final int REQUEST_CODE_VEHICLE_SELECTOR = 1;
    private static final int REQUEST_CODE_DRIVER_SELECTOR = 2;

    private static final int REQUEST_CODE_VEHICLE_SELECTOR_FORLIST = 3;

    private static final int REQUEST_CODE_DRIVER_SELECTOR_FORLIST = 4;

    private static final int REQUEST_CODE_SETTLE_SELECTOR = 5;

    /**
     * Holds request data, but for more than one purpose. onCreate reads it from the intent and
     * initTimeComponents reads the plans from it. requestData1 replaces it with a fresh parser for
     * request 2020. This is why doCommit fetches the intent's parser again before filling in the
     * dispatch fields.
     */
    private NiuDataParser _niuDataParser = null;

    /**
     * The main driver. It is set by request code 2, by a vehicle's default driver (code 1) or by
     * the 2020 reply. doCommit dereferences it without a null check, so a driver must be known
     * before submitting.
     */
    private DriverAbstractInfo _driverAbstractInfo = null;

    /**
     * The main vehicle. It is set by request code 1 or by the first vehicle of the 2020 reply.
     * doCommit reads its ID, isFree() and tonnage, so it must be non-null before submitting.
     */
    private VehicleAbstractInfo2 _vehicleAbstractInfo = null;

    private String _strDeliveryTime = null;

    /**
     * One map per distinct city code, with keys "cityCode" and "cityName", in order of first
     * appearance across the plans. Entry i belongs to child row i of the matching MiniListView,
     * and getDate relies on that pairing.
     */
    private ArrayList<HashMap<String, String>> _arrDeliveryTime = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> _arrDestinationTime = new ArrayList<HashMap<String, String>>();

    private MiniListView _deliveryListView = null;

    private MiniListView _destinationListview = null;

    /**
     * Shows the settlement target text. It is filled after a vehicle is picked or after the
     * settlement picker returns.
     */
    private NiuItem settlementSelector = null;

    private MiniListView _vehicleAndDriverListView = null;

    /**
     * Renders _toVehicleAndDriverList, the same list instance, so every change to that list must
     * be followed by notifyDataSetChanged.
     */
    ListViewVehicleAndDriverAdapter adapter = null;

    /**
     * Settlement type that picks the branch in onActivityResult code 1 and is sent as the
     * settlement type. 2741030 and 2741020 have their own branches. Any other value, this initial
     * one included, falls to the default-driver branch. The settlement picker (code 5) overwrites
     * it.
     */
    String waybillSettlementTargetType = "2741010";
    /**
     * Settlement object ID sent with the dispatch vehicle. It stays null until a vehicle with the
     * needed data or a settlement target is chosen. A later choice that lacks the matching field
     * leaves the previous ID in place.
     */
    String settlementId = null;
    
    /**
     * Extra vehicle/driver pairs added by the user. doCommit only turns them into text lines in
     * "desp"; they are not part of arrDispatchVehicleInfo.
     */
    private ArrayList<VehicleAndDriverInfo> _toVehicleAndDriverList = new ArrayList<VehicleAndDriverInfo>();

    /**
     * The confirmation dialog currently shown. It is held in a field so the anonymous button
     * listeners can dismiss it.
     */
    private NiuDialog niuDialog = null;
    /**
     * Cleared only by one button of the full-load dialog, so after that confirmation the next
     * submit skips the isFree() check.
     */
    private Boolean showIsFreeTip = true;
    /**
     * Cleared as soon as the overweight dialog is shown, so the second submit goes through
     * whichever button was pressed.
     */
    private Boolean showIsOversizeTip = true;

    /**
     * The header depends on the "ACTIVITY_FROM" extra. When it trims to "OrderDetailActivity",
     * compared without case, the back-style header is shown and its back button wired; any other
     * value or none uses the cancel/next header. tvTitle is looked up inside whichever header
     * stays visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_creator);
        this.findViewById(R.id.dispatch_amount_tv).setVisibility(View.VISIBLE);
        //设置标题栏
        String from = getIntent().getStringExtra("ACTIVITY_FROM");
        TextView tvTitle = null;
        settlementSelector = (NiuItem) findViewById(R.id.settlement_selector);

        if (!TextUtils.isEmpty(from)
                && from.trim().equalsIgnoreCase("OrderDetailActivity")) {
            findViewById(R.id.header_back_title).setVisibility(View.VISIBLE);
            findViewById(R.id.header_cancel_title_next).setVisibility(
                    View.GONE);
            tvTitle = (TextView) findViewById(R.id.header_back_title)
                    .findViewById(R.id.activity_title);
            findViewById(R.id.btn_back_activity).setOnClickListener(this);
        } else {
            findViewById(R.id.header_cancel_title_next).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.header_back_title).setVisibility(View.GONE);
            tvTitle = (TextView) findViewById(R.id.header_cancel_title_next)
                    .findViewById(R.id.activity_title);
        }
        
        niAddVehicleAndDriver = (NiuItem)findViewById(R.id.niAddVehicleAndDriver);
        _vehicleAndDriverListView = (MiniListView)findViewById(R.id.vehicleAndDriverlistView);
        // The adapter keeps a reference to _toVehicleAndDriverList, so entries added later show up
        // once notifyDataSetChanged is called.
        adapter = new ListViewVehicleAndDriverAdapter(this,_toVehicleAndDriverList);
        _vehicleAndDriverListView.setAdapter(adapter);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.title_dispatch_creator);
        //获取parser
        _niuDataParser = (NiuDataParser) getIntent().getSerializableExtra(
                "ARR_NIU_DATA_PARSER");
        // Has to run after the parser is read from the intent, because it pulls
        // "arrDispatchPlanInfo" from it and indexes element 0. The intent must therefore carry a
        // non-empty plan list.
        initTimeComponents();
        niAddVehicleAndDriver.setOnClickListener(this);
        //选择车辆
        findViewById(R.id.vehicle_selector).setOnClickListener(this);

        //选择司机
        findViewById(R.id.driver_selector).setOnClickListener(this);
        //选择结算对象
        findViewById(R.id.settlement_selector).setOnClickListener(this);
        findViewById(R.id.btnCreateDispatch).setOnClickListener(this);
        findViewById(R.id.btn_forward_activity).setOnClickListener(this);
        findViewById(R.id.btn_backward_activity).setOnClickListener(this);

        // For company type 2541030, when the logged-in user has a driver ID, that driver's vehicle
        // is prefetched. The reply fills the vehicle and driver selectors before the user picks
        // anything.
        if (NiuApplication.getInstance().getCompanyInfo().getCompanyType()
                .equals("2541030")
                && NiuApplication.getInstance().getUserInfo().getDriverID() != null) {
            requestData1(NiuApplication.getInstance().getUserInfo()
                    .getDriverID());
        }

    }

    /**
     * Sends request 2020 with driverID and isMyVehicle=true. It replaces _niuDataParser with the
     * request's own parser, so the intent's plan data is no longer held in that field. The reply
     * carrying arrVehicleAbstractInfo is handled in the 2020 branch of
     * setResultJsonData(JsonObject, int).
     */
    private void requestData1(String driverID) {
        NiuAsyncHttp asyncHttp = new NiuAsyncHttp(2020, this);
        _niuDataParser = new NiuDataParser(2020);
        _niuDataParser.setData("driverID", driverID);
        _niuDataParser.setData("isMyVehicle", true);
        asyncHttp.doCommunicate(_niuDataParser.getData());

    }

    /**
     * Shows _dFreightSubTotal after it passes through getDecimalFormatStrDisplay.
     */
    private TextView vTotal;
    ArrayList<DispatchPlanInfo> arrData;
    /**
     * Recomputed from scratch on every accepted edit of any payment field, as the sum of all four
     * fields, with empty fields counted as 0.
     */
    private double _dFreightSubTotal;// 总运费
    /**
     * Set only by the settlement picker (code 5). doCommit stores it under "settlemtTargetInfo"
     * even when it is still null.
     */
    private SettlemtTargetInfo settlemtTargetInfo;
    public NiuItem vArrived_payment;// 现金-到付

    public NiuItem vMonth_payment;// 现金-月结

    public NiuItem vCOD_payment;// 现金-货到付款

    public NiuItem vReceipt_payment;// 现金-回单付款

    /**
     * Tapping it appends a blank VehicleAndDriverInfo to the extra list.
     */
    public NiuItem niAddVehicleAndDriver;

    /**
     * Binds the four payment fields and the total, loads the plans into arrData, and builds the
     * city lists that feed both adapters. It then attaches focus-loss formatting and
     * total-updating watchers to the payment fields.
     */
    private void initTimeComponents() {
        vCOD_payment = (NiuItem) findViewById(R.id.COD_payment);
        vReceipt_payment = (NiuItem) findViewById(R.id.receipt_payment);
        vArrived_payment = (NiuItem) findViewById(R.id.arrived_payment);
        vMonth_payment = (NiuItem) findViewById(R.id.month_payment);
        vTotal = (TextView) findViewById(R.id.total_tv);
        arrData = (ArrayList<DispatchPlanInfo>) _niuDataParser
                .getDataByKey("arrDispatchPlanInfo");
        DisplayUtils.getCountDesc(arrData.get(0).getArrCargoInfo().get(0),
                6, 2,
                false, arrData.get(0).getValuationMode());
        ((TextView) findViewById(R.id.dispatch_amount_tv))
                .setText(getIntent().getStringExtra("textHeadShow"));

        // 装货地listview
        _deliveryListView = (MiniListView) findViewById(R.id.loadinglistView);
        // getCount reads _arrDeliveryTime, which is only filled by the loop further down. The rows
        // therefore reflect the cities present when the list is laid out.
        DeliveryAdapter adapter = new DeliveryAdapter(this);
        _deliveryListView.setAdapter(adapter);
        // A row tap opens a date-time picker seeded with the row's content text. returnDate writes
        // the chosen "yyyy-MM-dd HH:mm" value into the row's ext content, which getDate later
        // reads. getChildAt(position) assumes the child index equals the adapter position.
        _deliveryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
                NiuItem niuItem = (NiuItem) _deliveryListView.getChildAt(position);
                String sDate = niuItem.getContentText();

                View parentView = findViewById(R.id.container);
                SelectDateTimePopWin dateDepart = new SelectDateTimePopWin(
                        DispatchCreatorActivity.this, sDate, parentView,
                        "yyyy-MM-dd HH:mm") {

                    @Override
                    public void returnDate(String sDate) {

                        ((NiuItem) _deliveryListView.getChildAt(position))
                                .setExtContent(sDate);
                    }
                };

            }
        });
        // 卸货地listview
        _destinationListview = (MiniListView) findViewById(R.id.unloadlistView);
        DestinationAdapter adapter1 = new DestinationAdapter(this);
        _destinationListview.setAdapter(adapter1);
        // Same picker flow as the loading rows, but for unloading rows. The picked value is what
        // doCommit reads for each consignee city.
        _destinationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
                NiuItem niuItem = (NiuItem) _destinationListview
                        .getChildAt(position);
                String sDate = niuItem.getContentText();

                View parentView = findViewById(R.id.container);
                SelectDateTimePopWin dateDepart = new SelectDateTimePopWin(
                        DispatchCreatorActivity.this, sDate, parentView,
                        "yyyy-MM-dd HH:mm") {

                    @Override
                    public void returnDate(String sDate) {

                        ((NiuItem) _destinationListview.getChildAt(position))
                                .setExtContent(sDate);
                    }
                };

            }
        });
        // Deduplicates cities by code across all plans. For example, plan 1 runs city X to Y and
        // plan 2 runs X to Z. The loading list becomes [X] and the unloading list [Y, Z], so the
        // headers read 1 and 2.
        for (int i = 0; i < arrData.size(); i++) {
            setArrTimes(arrData.get(i).getConsignorInfo().getAddressInfo(),
                    _arrDeliveryTime);
            setArrTimes(arrData.get(i).getConsigneeInfo().getAddressInfo(),
                    _arrDestinationTime);
        }
        // The count is added to the section titles only when non-zero; otherwise the layout's own
        // text stays.
        int iDelivery = _arrDeliveryTime.size();
        if (iDelivery > 0) {
            ((NiuItem) findViewById(R.id.niPlace_of_loading))
                    .setDesc("装货地（" + iDelivery + "）");
        }
        int iDestination = _arrDestinationTime.size();
        if (iDestination > 0) {
            ((NiuItem) findViewById(R.id.niLanding_place))
                    .setDesc("卸货地（" + iDestination + "）");
        }
        ((EditText) vCOD_payment._edit)
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // 失焦时
                        if (!hasFocus) {
                            // An empty field is left empty rather than formatted to 0.00. This
                            // keeps it out of paymentArray in doCommit, which skips empty text.
                            if (!(TextUtils.isEmpty(vCOD_payment
                                    .getEditContent().trim()))) {
                                vCOD_payment
                                        .setEditContent(DisplayUtils
                                                .getDecimalFormatStr(
                                                        vCOD_payment
                                                                .getEditContent()
                                                                .trim(), 2));
                                vCOD_payment
                                        .setEditContent(DisplayUtils
                                                .getDecimalFormatStr(
                                                        vCOD_payment
                                                                .getEditContent()
                                                                .trim(), 2));
                            }
                        }
                    }

                });
        ((EditText) vArrived_payment._edit)
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // 失焦时
                        if (!hasFocus) {
                            if (!(TextUtils.isEmpty(vArrived_payment
                                    .getEditContent().trim()))) {
                                vArrived_payment
                                        .setEditContent(DisplayUtils
                                                .getDecimalFormatStr(
                                                        vArrived_payment
                                                                .getEditContent()
                                                                .trim(), 2));

                                vArrived_payment
                                        .setEditContent(DisplayUtils
                                                .getDecimalFormatStr(
                                                        vArrived_payment
                                                                .getEditContent()
                                                                .trim(), 2));
                            }
                        }

                    }
                });
        ((EditText) vMonth_payment._edit)
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // 失焦时
                        if (!hasFocus) {
                            if (!(TextUtils.isEmpty(vMonth_payment
                                    .getEditContent().trim()))) {
                                vMonth_payment
                                        .setEditContent(DisplayUtils
                                                .getDecimalFormatStr(
                                                        vMonth_payment
                                                                .getEditContent()
                                                                .trim(), 2));
                                vMonth_payment
                                        .setEditContent(DisplayUtils
                                                .getDecimalFormatStr(
                                                        vMonth_payment
                                                                .getEditContent()
                                                                .trim(), 2));
                            }
                        }

                    }
                });
        ((EditText) vReceipt_payment._edit)
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // 失焦时
                        if (!hasFocus) {
                            if (!(TextUtils.isEmpty(vReceipt_payment
                                    .getEditContent().trim()))) {

                                vReceipt_payment
                                        .setEditContent(DisplayUtils
                                                .getDecimalFormatStr(
                                                        vReceipt_payment
                                                                .getEditContent()
                                                                .trim(), 2));
                                vReceipt_payment
                                        .setEditContent(DisplayUtils
                                                .getDecimalFormatStr(
                                                        vReceipt_payment
                                                                .getEditContent()
                                                                .trim(), 2));
                            }
                        }

                    }
                });
        ((EditText) vCOD_payment._edit).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            // Skips recalculation for a lone "." or for text that starts with "0" but whose second
            // character is not "." (such as "05"), so the total keeps its previous value. "0" and
            // "0.5" pass. The other three fields are read as text, and empty or null counts as 0.
            // The edited field's own value comes from arg0, because the new text is already in
            // place.
            public void afterTextChanged(Editable arg0) {
                if (arg0.toString().trim().substring(0).equals(".")) {
                    return;
                }
                if (arg0.toString().startsWith("0")
                        && arg0.toString().trim().length() > 1) {
                    if (!arg0.toString().substring(1, 2).equals(".")) {
                        return;
                    }
                }
                String sRecking = vReceipt_payment.getEditContent();
                String sDestination = vArrived_payment.getEditContent();
                String sMonth = vMonth_payment.getEditContent();
                Double a = Double
                        .valueOf(sRecking == null || sRecking.length() <= 0 ? "0"
                                : sRecking);
                Double b = Double
                        .valueOf(sDestination == null
                                || sDestination.length() <= 0 ? "0"
                                : sDestination);
                Double c = Double
                        .valueOf(sMonth == null || sMonth.length() <= 0 ? "0"
                                : sMonth);
                Double c1 = Double.valueOf(arg0.toString().length() > 0 ? arg0
                        .toString() : "0");
                // For example, COD "100", receipt "50.5", arrived empty and month "20" give 100 +
                // 50.5 + 0 + 20 = 170.5.
                _dFreightSubTotal = c1 + a + b + c;
                vTotal.setText(DisplayUtils.getDecimalFormatStrDisplay(Double
                        .valueOf(_dFreightSubTotal)));
            }
        });
        // 到付的输入事件
        ((EditText) vArrived_payment._edit)
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                            int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                            int count, int after) {
                    }

                    // Same checks and sum as the COD watcher. It also stores the arrived amount in
                    // dArrivedPrice, which doCommit copies into every plan.
                    public void afterTextChanged(Editable arg0) {
                        if (arg0.toString().trim().substring(0).equals(".")) {
                            return;
                        }
                        if (arg0.toString().startsWith("0")
                                && arg0.toString().trim().length() > 1) {
                            if (!arg0.toString().substring(1, 2).equals(".")) {
                                return;
                            }
                        }
                        String sRecking = vReceipt_payment.getEditContent();
                        String sDestination = vCOD_payment.getEditContent();
                        String sMonth = vMonth_payment.getEditContent();
                        Double a = Double
                                .valueOf(sRecking == null
                                        || sRecking.length() <= 0 ? "0"
                                        : sRecking);
                        Double b = Double.valueOf(sDestination == null
                                || sDestination.length() <= 0 ? "0"
                                : sDestination);
                        Double c = Double
                                .valueOf(sMonth == null || sMonth.length() <= 0 ? "0"
                                        : sMonth);
                        Double c1 = Double.valueOf(arg0.toString().length() > 0 ? arg0
                                .toString() : "0");

                        // 到付金额同时记录下来，供派车单计划使用
                        dArrivedPrice = c1;
                        _dFreightSubTotal = b + a + c1 + c;
                        vTotal.setText(DisplayUtils
                                .getDecimalFormatStrDisplay(Double
                                        .valueOf(_dFreightSubTotal)));
                    }
                });
        ((EditText) vMonth_payment._edit)
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                            int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                            int count, int after) {
                    }

                    // Besides the total, it re-reads the arrived field into dArrivedPrice, so that
                    // value is also updated when only the monthly amount changes. The sum is COD +
                    // receipt + arrived + monthly.
                    public void afterTextChanged(Editable arg0) {
                        if (arg0.toString().trim().substring(0).equals(".")) {
                            return;
                        }
                        if (arg0.toString().startsWith("0")
                                && arg0.toString().trim().length() > 1) {
                            if (!arg0.toString().substring(1, 2).equals(".")) {
                                return;
                            }
                        }
                        String sRecking = vReceipt_payment.getEditContent();
                        String sArrived = vArrived_payment.getEditContent();
                        String sDestination = vCOD_payment.getEditContent();
                        Double a = Double
                                .valueOf(sRecking == null
                                        || sRecking.length() <= 0 ? "0"
                                        : sRecking);
                        // 到付金额同时记录下来，供派车单计划使用
                        dArrivedPrice = Double
                                .valueOf(sArrived == null || sArrived.length() <= 0 ? "0"
                                        : sArrived);
                        Double b = Double.valueOf(sDestination == null
                                || sDestination.length() <= 0 ? "0"
                                : sDestination);
                        Double c1 = Double.valueOf(arg0.toString().length() > 0 ? arg0
                                .toString() : "0");
                        _dFreightSubTotal = b + a + dArrivedPrice + c1;
                        vTotal.setText(DisplayUtils
                                .getDecimalFormatStrDisplay(Double
                                        .valueOf(_dFreightSubTotal)));
                    }
                });
        ((EditText) vReceipt_payment._edit)
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                            int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                            int count, int after) {
                    }

                    // Same checks as the other watchers. Here arg0 is the receipt amount and the
                    // other three fields are read from their views. It does not touch
                    // dArrivedPrice.
                    public void afterTextChanged(Editable arg0) {
                        if (arg0.toString().trim().substring(0).equals(".")) {
                            return;
                        }
                        if (arg0.toString().startsWith("0")
                                && arg0.toString().trim().length() > 1) {
                            if (!arg0.toString().substring(1, 2).equals(".")) {
                                return;
                            }
                        }
                        String sDestination = vCOD_payment.getEditContent();
                        String sArrived = vArrived_payment.getEditContent();
                        String sMonth = vMonth_payment.getEditContent();
                        Double b = Double.valueOf(sDestination == null
                                || sDestination.length() <= 0 ? "0"
                                : sDestination);
                        Double d = Double.valueOf(sArrived == null
                                || sArrived.length() <= 0 ? "0" : sArrived);
                        Double c = Double
                                .valueOf(sMonth == null || sMonth.length() <= 0 ? "0"
                                        : sMonth);
                        Double a = Double.valueOf(arg0.toString().length() > 0 ? arg0
                                .toString() : "0");
                        _dFreightSubTotal = a + b + c + d;
                        vTotal.setText(DisplayUtils
                                .getDecimalFormatStrDisplay(Double
                                        .valueOf(_dFreightSubTotal)));
                    }
                });
    }

    /**
     * Arrived amount for the plan-level payment mode. It starts at 0 and is written by the arrived
     * and monthly watchers. doCommit rounds it down to two decimals, so 12.349 becomes 12.34.
     */
    Double dArrivedPrice = Double.valueOf("0");

    /**
     * Linear search on cityCode, ignoring case. A map is appended only when the code is not
     * already present, so the list order is the order in which cities first appear. cityName is
     * the short name passed through DisplayUtils.getCityShortName.
     */
    private void setArrTimes(AddressInfo info,
            ArrayList<HashMap<String, String>> arrTimeDisplay) {
        boolean isExit = false;
        for (int i = 0; i < arrTimeDisplay.size(); i++) {
            if (arrTimeDisplay.get(i).get("cityCode")
                    .equalsIgnoreCase(info.getCityCode())) {
                isExit = true;
                break;
            }
        }
        if (!isExit) {
            HashMap<String, String> timeMap = new HashMap<String, String>();
            timeMap.put("cityCode", info.getCityCode());
            timeMap.put("cityName",
                    DisplayUtils.getCityShortName(info.getCityShortName()));
            arrTimeDisplay.add(timeMap);
        }

    }

    /**
     * Unwraps "body"; a code of 0 or more counts as success. On success it opens
     * DispatchListActivity, removes DispatchAddActivity through the application's activity manager
     * and finishes this screen, each with its own transition. On failure the body, possibly null,
     * goes to ViewUtils.alertMessage.
     */
    public void setResultJsonData(JsonObject jsonObjBody) {
        jsonObjBody = jsonObjBody != null ? (JsonObject) jsonObjBody.get("body") : null;

        if (jsonObjBody != null && jsonObjBody.get("code").getAsInt() >= 0) {
            JsonObject jsonContent = !(jsonObjBody.get("content") instanceof JsonNull) ? (JsonObject) jsonObjBody
                    .get("content") : null;
            jsonContent.get("dispatchBatchID").getAsString();
            // overridePendingTransition right after startActivity sets the enter animation of the
            // list screen. The call after finish() sets the exit animation of this screen.
            Intent intent = new Intent(this, DispatchListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_none);
            NiuApplication.getInstance().getActivityManager()
                    .popActivity(DispatchAddActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_none,
                    R.anim.slide_down_out);
        } else {
            ViewUtils.alertMessage(this, jsonObjBody);
        }
    }

    /**
     * Handles replies by tag. 2080 takes the first driver in arrDriverInfo and calls requestData1
     * with its ID, which chains into 2020. 2020 takes the first vehicle of arrVehicleAbstractInfo
     * and fills the vehicle selector, plus the driver selector when a default driver exists. Other
     * tags are ignored.
     */
    public void setResultJsonData(JsonObject jsonObjBody, int iTag) {

        jsonObjBody = jsonObjBody != null ? (JsonObject) jsonObjBody.get("body") : null;
        if (jsonObjBody != null) {
            if (jsonObjBody.get("code").getAsInt() >= 0) {
                try {
                    if (!(jsonObjBody.get("content") instanceof JsonNull)) {
                        JsonObject jsonContent = null;
                        if (!(jsonObjBody.get("content") instanceof JsonNull)) {
                            jsonContent = (JsonObject) jsonObjBody.get("content");
                        }
                        if (iTag == 2080) {
                            ArrayList<DriverInfo2> arrDriverInfo = (ArrayList<DriverInfo2>) Utils
                                    .getListFromJson((JsonArray) jsonContent
                                            .get("arrDriverInfo"),
                                            new TypeToken<ArrayList<DriverInfo2>>() {
                                            }.getType());
                            if (arrDriverInfo != null
                                    && arrDriverInfo.size() != 0) {
                                requestData1(arrDriverInfo.get(0).getDriverID()
                                        .toString());
                            }
                        } else if (iTag == 2020) {
                            ArrayList<VehicleAbstractInfo2> array = (ArrayList<VehicleAbstractInfo2>) Utils
                                    .getListFromJson(
                                            (JsonArray) jsonContent
                                                    .get("arrVehicleAbstractInfo"),
                                            new TypeToken<ArrayList<VehicleAbstractInfo2>>() {
                                            }.getType());

                            // Only the first returned vehicle is used; a null or empty list leaves
                            // the selectors untouched.
                            if (array != null && array.size() != 0) {
                                _vehicleAbstractInfo = array.get(0);
                                ((NiuItem) findViewById(R.id.vehicle_selector))
                                        .setContents(DisplayUtils
                                                .getVehicleDesc2(_vehicleAbstractInfo));
                                if (array.get(0).getDefaultDriverInfo() != null) {
                                    _driverAbstractInfo = _vehicleAbstractInfo
                                            .getDefaultDriverInfo();
                                    ((NiuItem) findViewById(R.id.driver_selector))
                                            .setContents(_driverAbstractInfo
                                                    .getName());
                                    ((NiuItem) findViewById(R.id.driver_selector))
                                            .setExtContentPhoneNumber(_driverAbstractInfo
                                                    .getMobile());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (jsonObjBody != null) {
                        if (jsonObjBody.get("code").getAsInt() != 0) {
                            ViewUtils.alertMessage(this, jsonObjBody);
                        }
                    }
                }
            } else {
                // Among negative codes, only -99 shows an alert; the others are dropped without
                // feedback.
                if (jsonObjBody.get("code").getAsInt() == -99) {
                    ViewUtils.alertMessage(this, jsonObjBody);
                }
            }
        }
    }

    /**
     * Index into _toVehicleAndDriverList remembered while a selector for a list entry is open.
     * onActivityResult codes 3 and 4 write back at this index, so only one such selection can be
     * pending at a time.
     */
    private int clickItemPosition = 0;

    /**
     * from = 0 opens the vehicle selector and from = 1 the driver selector, both for the list
     * entry at position. Any other value only records the position. HIS_ID carries the ID of the
     * main vehicle or driver, or "" when none is set, not the ID stored in the list entry.
     */
    public void setClickItemPosition(int position, int from) {
        clickItemPosition = position;
        switch (from) {
        case 0:
            Intent intent = new Intent(this, VehicleSelectorActivity.class);
            VehicleAbstractInfo2 vehicle=_vehicleAbstractInfo;
            String vId="";
            if (vehicle != null) {
                vId = vehicle.getVehicleID();
            }
            intent.putExtra("HIS_ID", vId);
            intent.putExtra("fromActivity", "DispatchCreatorActivity");
            startActivityForResult(intent,
                    REQUEST_CODE_VEHICLE_SELECTOR_FORLIST);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
            break;
        case 1:
            Intent intent1 = new Intent(this, DriverSelectorActivity.class);
            String driverId = "";
            if (_driverAbstractInfo != null) {
                driverId = _driverAbstractInfo.getDriverID();
            }
            intent1.putExtra("HIS_ID", driverId);
            intent1.putExtra("fromActivity", "DispatchCreatorActivity");
            startActivityForResult(intent1,
                    REQUEST_CODE_DRIVER_SELECTOR_FORLIST);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
            break;
        default:
            break;
        }

    }

    /**
     * Nothing happens when data is null, for example when a selector closes without returning an
     * intent. resultCode is not checked, so any returned intent is applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
        // Replaces the main vehicle. The settlement type is overwritten only when the selector
        // returned one. A default driver, when present, replaces the main driver and its phone
        // display. Then the settlement text and ID are taken from the branch that matches the
        // current type.
        case REQUEST_CODE_VEHICLE_SELECTOR:
            _vehicleAbstractInfo = (VehicleAbstractInfo2) data
                    .getSerializableExtra("VEHICLE");
            
            if (data.getStringExtra("waybillSettlementTargetType")!=null) {
                waybillSettlementTargetType=data.getStringExtra("waybillSettlementTargetType");
            }
            
            if (_vehicleAbstractInfo.getDefaultDriverInfo() != null) {
                _driverAbstractInfo = _vehicleAbstractInfo
                        .getDefaultDriverInfo();
                ((NiuItem) findViewById(R.id.driver_selector))
                        .setContents(_driverAbstractInfo.getName());
                ((NiuItem) findViewById(R.id.driver_selector))
                        .setExtContentPhoneNumber(_driverAbstractInfo
                                .getMobile());
            }
            ((NiuItem) findViewById(R.id.vehicle_selector))
                    .setContents(DisplayUtils
                            .getVehicleDesc2(_vehicleAbstractInfo));
            
            // For example, with type 2741030 and a non-empty team list, the text becomes "车队："
            // plus the first team's name and settlementId becomes that team's ID. 2741020 uses the
            // vehicle's settle company name and the vehicle ID. Any other type uses the default
            // driver's name and ID. A blank field leaves the earlier value in place.
            if (waybillSettlementTargetType!=null) {
              if (waybillSettlementTargetType.equals("2741030")) {
                  if (_vehicleAbstractInfo.getArrVehicleTeamInfo() != null && _vehicleAbstractInfo.getArrVehicleTeamInfo().size() > 0) {
                      if (!TextUtils.isEmpty(_vehicleAbstractInfo.getArrVehicleTeamInfo().get(0).getTeamName())) {
                          settlementSelector.setContents("车队：" + _vehicleAbstractInfo.getArrVehicleTeamInfo().get(0).getTeamName());
                      }
                      if (!TextUtils.isEmpty(_vehicleAbstractInfo.getArrVehicleTeamInfo().get(0).getTeamID())) {
                          settlementId = _vehicleAbstractInfo.getArrVehicleTeamInfo().get(0).getTeamID();
                      }
                  }             
                
                 }else if(waybillSettlementTargetType.equals("2741020")){
                     if (!TextUtils.isEmpty(_vehicleAbstractInfo.getSettleCompanyName())) {
                         settlementSelector.setContents("车辆：" + _vehicleAbstractInfo.getSettleCompanyName());
                     }
                     if (!TextUtils.isEmpty(_vehicleAbstractInfo.getVehicleID())) {
                         settlementId = _vehicleAbstractInfo.getVehicleID();
                     }
                 } else {
                     if (_vehicleAbstractInfo.getDefaultDriverInfo() != null) {
                         if (!TextUtils.isEmpty(_vehicleAbstractInfo.getDefaultDriverInfo().getName())) {
                             settlementSelector.setContents("主驾驶：" + _vehicleAbstractInfo.getDefaultDriverInfo().getName());
                         }
                         if (!TextUtils.isEmpty(_vehicleAbstractInfo.getDefaultDriverInfo().getDriverID())) {
                             settlementId = _vehicleAbstractInfo.getDefaultDriverInfo().getDriverID();
                         }
                     }
                 }
              
        
            }
            break;
        // Sets the main driver and shows its name and phone. When the ext content text is
        // Spannable, a NoUnderlineSpan is laid over its whole length; plain text is left as is.
        // The settlement target is not recalculated here.
        case REQUEST_CODE_DRIVER_SELECTOR:
            _driverAbstractInfo = (DriverAbstractInfo) data
                    .getSerializableExtra("DRIVER");
            ((NiuItem) findViewById(R.id.driver_selector))
                    .setContents(_driverAbstractInfo.getName());
            ((NiuItem) findViewById(R.id.driver_selector))
                    .setExtContentPhoneNumber(_driverAbstractInfo.getMobile());
            NoUnderlineSpan span = new NoUnderlineSpan();
            if (((TextView) ((NiuItem) findViewById(R.id.driver_selector))._extContent)
                    .getText() instanceof Spannable) {
                Spannable spanText = (Spannable) ((TextView) ((NiuItem) findViewById(R.id.driver_selector))._extContent)
                        .getText();
                spanText.setSpan(span, 0, spanText.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            break;
        // Puts the returned vehicle into the entry at clickItemPosition. The entry's driver
        // becomes that vehicle's default driver, which may be null and then clears any earlier
        // choice. The entry is set back at the same index and the list refreshed.
        case REQUEST_CODE_VEHICLE_SELECTOR_FORLIST:
            VehicleAndDriverInfo vehicle = _toVehicleAndDriverList
                    .get(clickItemPosition);
            VehicleAbstractInfo2 vehicleAbstractInfo = (VehicleAbstractInfo2) data
                    .getSerializableExtra("VEHICLE");
            vehicle.setVehicleAbstractInfo2(vehicleAbstractInfo);
            vehicle.setDriverAbstractInfo(vehicleAbstractInfo
                    .getDefaultDriverInfo());

            _toVehicleAndDriverList.set(clickItemPosition, vehicle);
            adapter.notifyDataSetChanged();
            break;
        // Only the driver of the chosen entry changes; its vehicle stays.
        case REQUEST_CODE_DRIVER_SELECTOR_FORLIST:
            VehicleAndDriverInfo driver = _toVehicleAndDriverList
                    .get(clickItemPosition);
            DriverAbstractInfo driverAbstractInfo2 = (DriverAbstractInfo) data
                    .getSerializableExtra("DRIVER");
            driver.setDriverAbstractInfo(driverAbstractInfo2);
            _toVehicleAndDriverList.set(clickItemPosition, driver);
            adapter.notifyDataSetChanged();
            break;
        // The picker returns a map whose "dict_id" value is a SettlemtTargetInfo. Its name is
        // shown, and its type and ID replace any values derived earlier from the vehicle choice.
        case REQUEST_CODE_SETTLE_SELECTOR:
            HashMap<String, Object> dictCheckedItem = (HashMap<String, Object>) data
                    .getSerializableExtra("DICT_CHECKED_ITEM");
            settlemtTargetInfo = (SettlemtTargetInfo) dictCheckedItem
                    .get("dict_id");

            settlementSelector.setContents(settlemtTargetInfo
                    .getSettlementTargetName());
            waybillSettlementTargetType=settlemtTargetInfo.getSettlementTargetType();
            settlementId=settlemtTargetInfo.getSettlementTargetID();
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The list is shown on the first add; each tap appends one blank entry for the user to
        // fill through setClickItemPosition.
        case R.id.niAddVehicleAndDriver:
            if (_vehicleAndDriverListView.getVisibility() == View.GONE) {
                _vehicleAndDriverListView.setVisibility(View.VISIBLE);
            }
            VehicleAndDriverInfo vehicleAndDriverInfo = new VehicleAndDriverInfo();
            _toVehicleAndDriverList.add(vehicleAndDriverInfo);
            adapter.notifyDataSetChanged();
            break;
        case R.id.driver_selector:
            Intent intent1 = new Intent(this, DispatchChooseDriverActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_DRIVER_SELECTOR);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
            break;
        case R.id.btnCreateDispatch:
            doCommit();
            break;
        case R.id.vehicle_selector:
                 startActivityForResult(new Intent(this,
                         DispatchCreatVehicleChooseActivity.class),
                         REQUEST_CODE_VEHICLE_SELECTOR);
                 overridePendingTransition(R.anim.slide_right_in,
                         R.anim.slide_none);
            break;
        // Needs a main vehicle or driver. The request carries vehiclesID and chiefDriverID. An
        // explicitly chosen driver is put after the vehicle's default driver, so it wins. For
        // example, vehicle V with default D1 plus chosen driver D2 sends chiefDriverID D2.
        case R.id.settlement_selector:
            if (_driverAbstractInfo == null && _vehicleAbstractInfo == null) {
                ToastUtils.showToast("请选择载具或者司机");
            } else {
                ArrayList<HashMap<String, Object>> arrParam = new ArrayList<HashMap<String, Object>>();
                HashMap<String, Object> dictParam = new HashMap<String, Object>();
                if (_vehicleAbstractInfo!=null) {
                    dictParam.put("vehiclesID", _vehicleAbstractInfo.getVehicleID());
                    if (_vehicleAbstractInfo.getDefaultDriverInfo()!=null) {
                        dictParam.put("chiefDriverID", _vehicleAbstractInfo.getDefaultDriverInfo().getDriverID());
                    }
                }
                if (_driverAbstractInfo!=null) {
                    dictParam.put("chiefDriverID", _driverAbstractInfo.getDriverID());
                }
                arrParam.add(dictParam);
        
                NiuApplication.getInstance().getDictSelectedItemByNetwork(
                        this,
                        true,
                        "settle_select",
                        (ArrayList<HashMap<String, Object>>) arrParam,
                        "",
                        REQUEST_CODE_SETTLE_SELECTOR);

            }
            break;
        case R.id.btn_back_activity:
        // Both back buttons close the screen without saving anything.
        case R.id.btn_backward_activity:// 上一步
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            break;
        case R.id.btn_forward_activity:// 下一步
            doCommit();
            break;
        default:
            break;
        }
    }

    /**
     * Runs only when ViewUtils.doVerify passes. Then, in order: the full-load prompt, filling the
     * dispatch fields, a loop over the plans (payment mode, dates and weight), the time-order
     * check and the overweight prompt. After those come payment modes, the description text, and
     * finally request 603 once both date flags are set. Each prompt returns early, so the user
     * submits again after answering.
     */
    private void doCommit() {
        if (ViewUtils.doVerify(this)) {
            // One dialog button clears showIsFreeTip and dismisses; the other only dismisses.
            // Either way this call has already returned, and the check is skipped only on a later
            // submit after the clearing button.
            if (showIsFreeTip && !_vehicleAbstractInfo.isFree()) {
                niuDialog = ViewUtils.showNiuDialog(this,
                        getResources().getString(R.string.title_dialog), "有满载车辆，是否继续调度？",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showIsFreeTip = false;
                                niuDialog.dismiss();
                            }
                        }, getResources().getString(R.string.msg_btn_ok),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                niuDialog.dismiss();
                            }
                        }, null, false);
                return;
            }
            // Reloads the parser from the intent, since requestData1 may have replaced the field
            // with its 2020 request parser. The dispatch fields below are then written onto the
            // plan data.
            _niuDataParser = null;

            _niuDataParser = (NiuDataParser) getIntent().getSerializableExtra(
                    "ARR_NIU_DATA_PARSER");// 拿到dispatchplaninfo
            ArrayList<DispatchPlanInfo> arrDispatchPlanInfo = (ArrayList<DispatchPlanInfo>) _niuDataParser.getDataByKey("arrDispatchPlanInfo");
            _niuDataParser.setData("settlemtTargetInfo", settlemtTargetInfo);
            _niuDataParser.setData("vehicleID",
                    _vehicleAbstractInfo.getVehicleID());
            _niuDataParser.setData("chiefDriverID",
                    _driverAbstractInfo.getDriverID());
            // Exactly one dispatch vehicle is sent, built from the main vehicle, the main driver
            // and the current settlement ID and type.
            List<DispatchVehicleInfo> arrDispatchVehicleInfo = new ArrayList<DispatchVehicleInfo>();
            DispatchVehicleInfo dv = new DispatchVehicleInfo();
            dv.setChiefDriverID(_driverAbstractInfo.getDriverID());
            dv.setVehicleID(_vehicleAbstractInfo.getVehicleID());
            dv.setSettlementObject(settlementId);
            dv.setSettlementType(waybillSettlementTargetType);
            arrDispatchVehicleInfo.add(dv);
            _niuDataParser.setData("arrDispatchVehicleInfo",
                    arrDispatchVehicleInfo);
            DispatchPlanInfo planInfo = null;
            double weight = 0;
            boolean isLoadingcityExit = false;
            boolean isUnLoadingCityExit = false;
            // 只要有一个计划的收货时间不早于发货时间即为true
            boolean isCorrectTime = false;
            // Each plan gets an arrived-payment mode worth dArrivedPrice, rounded down to two
            // decimals. Its loading and unloading dates come from the rows of its cities, and its
            // cargo weight adds to the running total.
            for (int i = 0; i < arrDispatchPlanInfo.size(); i++) {
                planInfo = arrDispatchPlanInfo.get(i);
                PaymentModeInfo modeInfo = new PaymentModeInfo();
                modeInfo.setPaymentMode(PaymentModeInfo.arrived_payment);
                BigDecimal b = BigDecimal.valueOf(dArrivedPrice);
                modeInfo.setMoney(b.setScale(2, BigDecimal.ROUND_DOWN));
                planInfo.setPaymentModeInfo(modeInfo);
                // 装货日期
                LinkmanInfo consignorInfo = arrDispatchPlanInfo.get(i)
                        .getConsignorInfo();
                // A missing date marks a loading row with a warning, shows a toast and stops the
                // loop. isLoadingcityExit stays false, which blocks the final send.
                if (TextUtils.isEmpty(getDate(consignorInfo.getAddressInfo()
                        .getCityCode(), _arrDeliveryTime, _deliveryListView))) {
                    ((NiuItem) _deliveryListView.getChildAt(i)).showInputWarn();
                    Toast.makeText(DispatchCreatorActivity.this,
                            "请输入必要的信息，并确保内容格式的正确性", Toast.LENGTH_LONG).show();
                    isLoadingcityExit = false;
                    break;
                } else {
                    isLoadingcityExit = true;
                    if (i != arrDispatchPlanInfo.size()
                            && i < _arrDeliveryTime.size()) {
                        ((NiuItem) _deliveryListView.getChildAt(i)).showInputOK();
                    }
                }
                // 进行重量判断
                String countDesc = null;
                // For each cargo, the call with argument 5 gives the unit and the call with
                // argument 3 gives the number. A "吨" amount is added as is and any other unit is
                // divided by 1000. For example, 2 吨 plus 500 of another unit adds 2 + 0.5 = 2.5 to
                // the total for all plans.
                for (int j = 0; j < planInfo.getArrCargoInfo().size(); j++) {
                    countDesc = DisplayUtils.getCountDesc(planInfo
                            .getArrCargoInfo().get(j),
                            6,
                            5, false,
                            CargoInfo.VALUATION_MODE_HEAVY);

                    if (countDesc != null && "吨".equals(DisplayUtils.getCountDesc(
                            planInfo.getArrCargoInfo().get(j),
                            6,
                            5, false,
                            CargoInfo.VALUATION_MODE_HEAVY))) {
                        weight += Double.parseDouble(DisplayUtils.getCountDesc(
                                planInfo.getArrCargoInfo().get(j),
                                6,
                                3, false,
                                CargoInfo.VALUATION_MODE_HEAVY));
                    } else {
                        weight += Double.parseDouble(DisplayUtils
                                .getCountDesc(
                                        planInfo.getArrCargoInfo().get(j),
                                        6,
                                        3, false,
                                        CargoInfo.VALUATION_MODE_HEAVY))/1000;
                    }
                }

                LinkmanInfo consigneeInfo = arrDispatchPlanInfo.get(i)
                        .getConsigneeInfo();

                // Same handling for the consignee city. A missing date sets the unloading row's
                // warning and stops the loop, and isUnLoadingCityExit stays false.
                if (TextUtils.isEmpty(getDate(consigneeInfo.getAddressInfo()
                        .getCityCode(), _arrDestinationTime,
                        _destinationListview))) {
                    isUnLoadingCityExit = false;
                    ((NiuItem) _destinationListview.getChildAt(i)).showInputWarn();
                    Toast.makeText(DispatchCreatorActivity.this,
                            "请输入必要的信息，并确保内容格式的正确性", Toast.LENGTH_LONG).show();
                    break;
                } else {
                    isUnLoadingCityExit = true;
                    if (i != arrDispatchPlanInfo.size()
                            && i < _arrDestinationTime.size()) {
                        ((NiuItem) _destinationListview.getChildAt(i)).showInputOK();
                    }
                }
                
                //获取发货时间与收货时间，用于验证时间顺序
                planInfo.setDeliveryDate(getDate(consignorInfo.getAddressInfo()
                        .getCityCode(), _arrDeliveryTime, _deliveryListView));
                // getDate appends ":00", so a row showing "yyyy-MM-dd HH:mm" is stored with
                // seconds. DateUtils.compareDate decides the order for each plan.
                planInfo.setDestinationDate(getDate(
                        consigneeInfo.getAddressInfo().getCityCode(),
                        _arrDestinationTime, _destinationListview));
                if (DateUtils.compareDate(planInfo.getDeliveryDate(),
                        planInfo.getDestinationDate())) {
                    isCorrectTime = true;
                }
            }

            // Also reached when the loop stopped on a missing date before any comparison, or when
            // there were no plans.
            if (!isCorrectTime) {
                Toast.makeText(DispatchCreatorActivity.this, "收货时间不能早于发货时间！", Toast.LENGTH_LONG).show();
                return;
            }
            
            // Compares the vehicle's tonnage with the weight summed over all plans. For example,
            // tonnage "10" against a weight of 12.5 shows the prompt. The flag is cleared before
            // showing it and both buttons only dismiss, so the next submit passes this check.
            if (showIsOversizeTip && _vehicleAbstractInfo.getCarInfo2() != null
                    && !TextUtils.isEmpty(_vehicleAbstractInfo.getCarInfo2().getTonnage()) 
                    && (Double.parseDouble(_vehicleAbstractInfo.getCarInfo2().getTonnage())) < weight) {
                
                showIsOversizeTip = false;
                niuDialog = ViewUtils.showNiuDialog(this,
                        getResources().getString(R.string.title_dialog), "当前车牌配载重量已超出核载吨位，是否继续配载？",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                niuDialog.dismiss();
                            }
                        }, getResources().getString(R.string.msg_btn_ok),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                niuDialog.dismiss();
                            }
                        }, null, false);
                return;
            }

            // Each visible, non-empty payment field becomes one PaymentModeInfo. Its mode depends
            // on the field, its amount is rounded down to two decimals ("15.678" becomes 15.67)
            // and its voucher type is payment_type_readymoney. new BigDecimal(money) expects plain
            // numeric text.
            ArrayList<PaymentModeInfo> paymentArray = new ArrayList<PaymentModeInfo>();
            if (vCOD_payment.getVisibility() == View.VISIBLE) {
                String money = vCOD_payment.getEditContent().toString();
                if (!TextUtils.isEmpty(money)) {
                    PaymentModeInfo modeInfo = new PaymentModeInfo();
                    modeInfo.setPaymentMode(PaymentModeInfo.principal_cash_payment);
                    BigDecimal b = new BigDecimal(money);
                    modeInfo.setMoney(b.setScale(2, BigDecimal.ROUND_DOWN));
                    modeInfo.setVoucherType(PaymentModeInfo.payment_type_readymoney);
                    paymentArray.add(modeInfo);
                }
            }
            if (vArrived_payment.getVisibility() == View.VISIBLE) {

                String money = vArrived_payment.getEditContent().toString();
                if (!TextUtils.isEmpty(money)) {
                    PaymentModeInfo modeInfo = new PaymentModeInfo();
                    modeInfo.setPaymentMode(PaymentModeInfo.arrived_payment);
                    BigDecimal bigDecimal = new BigDecimal(money);
                    modeInfo.setMoney(bigDecimal.setScale(2, BigDecimal.ROUND_DOWN));
                    modeInfo.setVoucherType(PaymentModeInfo.payment_type_readymoney);
                    paymentArray.add(modeInfo);
                }
            }
            if (vMonth_payment.getVisibility() == View.VISIBLE) {
                String money = vMonth_payment.getEditContent().toString();
                if (!TextUtils.isEmpty(money)) {
                    PaymentModeInfo modeInfo = new PaymentModeInfo();
                    modeInfo.setPaymentMode(PaymentModeInfo.monthly_statement_payment);
                    BigDecimal bigDecimal = new BigDecimal(money);
                    modeInfo.setMoney(bigDecimal.setScale(2, BigDecimal.ROUND_DOWN));
                    modeInfo.setVoucherType(PaymentModeInfo.payment_type_readymoney);
                    paymentArray.add(modeInfo);
                }
            }
            if (vReceipt_payment.getVisibility() == View.VISIBLE) {
                String money = vReceipt_payment.getEditContent().toString();
                if (!TextUtils.isEmpty(money)) {
                    PaymentModeInfo modeInfo = new PaymentModeInfo();
                    modeInfo.setPaymentMode(PaymentModeInfo.consignee_cash_panyment);
                    BigDecimal bigDecimal = new BigDecimal(money);
                    modeInfo.setMoney(bigDecimal.setScale(2, BigDecimal.ROUND_DOWN));
                    modeInfo.setVoucherType(PaymentModeInfo.payment_type_readymoney);
                    paymentArray.add(modeInfo);
                }
            }
            // The key is set only when at least one amount was entered; otherwise
            // "arrPaymentModeInfo" keeps whatever the intent's parser held.
            if (paymentArray.size() > 0) {
                if (!paymentArray.isEmpty()&&paymentArray!=null) {
                    _niuDataParser.setData("arrPaymentModeInfo", paymentArray);
                }

            }
            // 将多余详情放入desp中
            String text = null;
            // For each extra entry, adds a line with the vehicle description when one is set, and
            // a "司机 ：" line with name and mobile when a driver is set. An empty list leaves text
            // null, and entries with neither add nothing, so "desp" is not set then.
            if (_toVehicleAndDriverList != null && _toVehicleAndDriverList.size() > 0) {
                text = "";
                for (int i = 0; i < _toVehicleAndDriverList.size(); i++) {
                    VehicleAndDriverInfo vehicleAndDriverInfo = _toVehicleAndDriverList
                            .get(i);
                    if (vehicleAndDriverInfo.getVehicleAbstractInfo2() != null) {
                        text += DisplayUtils
                                .getVehicleDesc2(vehicleAndDriverInfo
                                        .getVehicleAbstractInfo2())
                                + "\n";
                    }
                    if (vehicleAndDriverInfo.getDriverAbstractInfo() != null) {
                        text += "司机 ："
                                + ((TextUtils.isEmpty(vehicleAndDriverInfo
                                        .getDriverAbstractInfo().getName())) ? ""
                                        : vehicleAndDriverInfo
                                                .getDriverAbstractInfo()
                                                .getName())
                                + ((TextUtils.isEmpty(vehicleAndDriverInfo
                                        .getDriverAbstractInfo().getMobile())) ? ""
                                        : vehicleAndDriverInfo
                                                .getDriverAbstractInfo()
                                                .getMobile()) + "\n";
                    }
                }
            }
            if (!TextUtils.isEmpty(text)) {
                _niuDataParser.setData("desp", text);
            }
           
            // The date flags are checked only here, after the parser has been filled. They reflect
            // the last plan the loop reached, and the request is sent only when that plan had both
            // dates.
            if (!isUnLoadingCityExit) {
            	return;
			}
            if (!isLoadingcityExit) {
                return;
            }
            // Request 603 sends the parser's data: plans, vehicle, chief driver, settlement
            // target, payment modes and, when present, "desp".
            new NiuAsyncHttp(603, this).doCommunicate(_niuDataParser
                    .getData());
        }

    }

    /**
     * Finds the index of targetCode in arrTime, ignoring case, and returns the ext content of the
     * list child at the same index with ":00" appended. It returns null when the city is not in
     * the list, which callers treat as a missing date.
     */
    private String getDate(String targetCode,
            ArrayList<HashMap<String, String>> arrTime, ListView listView) {

        for (int i = 0; i < arrTime.size(); i++) {
            if (arrTime.get(i).get("cityCode").equalsIgnoreCase(targetCode)) {
                return (((NiuItem)listView.getChildAt(i))).getExtContentText() + ":00";
            }
        }
        return null;
    }

    /**
     * Builds the loading rows, one per distinct consignor city. The label is desc_cong plus the
     * city name, and each row is marked required.
     */
    private class DeliveryAdapter extends BaseAdapter {

        private Context context;

        public DeliveryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {

            return _arrDeliveryTime.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is ignored and a new NiuItem is built on every call, so a regenerated
            // row starts again from the plan date or the current time.
            final NiuItem item = new NiuItem(context);
            item.setDesc(getResources().getString(R.string.desc_cong)
                    + _arrDeliveryTime.get(position).get("cityName"));
            item.setMust(true);

            item.setOperationIcon(R.drawable.btn_detail_default);

            // When the first plan has a delivery date, the row shows the delivery date of the plan
            // at the same position, reformatted by getDateYYMMDDHHMM; otherwise it shows the
            // current time.
            if (!TextUtils.isEmpty(arrData.get(0).getDeliveryDate())) {
                item.setExtContent(DateUtils
                        .getDateYYMMDDHHMM(arrData.get(position)
                                .getDeliveryDate()));
            } else {
                item.setExtContent(Utils.getNowTime(System.currentTimeMillis()));
            }
            return item;
        }
    }

    /**
     * Builds the unloading rows, one per distinct consignee city. The label is desc_dao plus the
     * city name, and each row is marked required.
     */
    private class DestinationAdapter extends BaseAdapter {

        private Context context;

        public DestinationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {

            return _arrDestinationTime.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NiuItem item = new NiuItem(context);
            item.setDesc(getResources().getString(R.string.desc_dao)
                    + _arrDestinationTime.get(position).get("cityName"));
            item.setMust(true);
            item.setOperationIcon(R.drawable.btn_detail_default);

            // Uses the destination date of the plan at the same position when that date is
            // non-empty; otherwise it falls back to a time two days ahead.
            if (!TextUtils.isEmpty(arrData.get(position).getDestinationDate())) {
                item.setExtContent(DateUtils
                        .getDateYYMMDDHHMM(arrData.get(position)
                                .getDestinationDate()));
            } else {
                // 默认两天后
                item.setExtContent(Utils.getNowTime(System.currentTimeMillis()
                        + 2 * 24 * 60 * 60 * 1000));
            }
            return item;
        }
    }

}
