/*
 * Runs a form that creates a new shipment listing or edits the one passed in the intent extra
 * "goodsInfo", and submits it through service 201. One NiuDataParser (_niuDataParser) holds the
 * request: onCreate seeds it from the intent or from defaults, picker results in onActivityResult
 * write into it, and prepareSubmitData copies view contents into it just before sending. Server
 * replies come back through setResultJsonData, which branches on the service ID: 4080 builds the
 * extra-field rows, 7091 caches the vehicle type dictionary, 215 reads company settings, and any
 * other ID is treated as the submit reply. Two groups of child views are kept by position. Cargo
 * rows live in cargeInfoView, and extra-field rows live in expandLl in the same order as
 * resultListData. Submission runs doCommit, then sendRequest, then prepareSubmitData,
 * addExpansionFieldColumn and the network call, in that order.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.ListViewNeedsEditAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CarAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.DictionaryInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldInfo;
import com.pelvomex.xiaoniuandroid.model.FieldEnumInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.PaymentModeInfo;
import com.pelvomex.xiaoniuandroid.model.PriceModeInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleNeedsInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.KeyboardBuilder;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.SelectTypePopWin;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.NiuItemBoolean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class GoodsAddActivity extends NiuBaseActivity implements OnClickListener {
    /**
     * Request codes given to the pickers and matched in onActivityResult. They must stay distinct
     * from one another and from 21, 22 and 23 below. The literal 10 passed when a cargo row's type
     * picker opens is the same value as REQUEST_CODE_CARGOTYPE.
     */
    final int REQUEST_CODE_CITY_FAHUOREN = 0;
    final int REQUEST_CODE_CITY_SHOUHUOREN = 1;
    final int REQUEST_CODE_PAYMENTMODE = 3;
    final int REQUEST_CODE_INVOICE = 4;
    final int REQUEST_CODE_VALUATIONMODE = 5;
    final int REQUEST_CODE_CARGOTYPE = 10;
    final int REQUEST_CODE_APPOINT_TO = 6;
    final int REQUEST_CODE_PRICETYPE = 7;
    final int REQUEST_CODE_PLATFORMCOMPANYINFO = 8;
    final int REQUEST_CODE_DING_PRICE = 9;
    /**
     * Holds the request under string keys and doubles as the form's working state. It is built for
     * service 201, the same ID used to submit, and sendRequest passes this object itself to the
     * network call.
     */
    private NiuDataParser _niuDataParser = null;
    /**
     * True only when an existing goodsInfo arrived in the intent. initView uses it to decide
     * whether to prefill dates, addresses, prices and appointed companies.
     */
    private boolean _bIsUpdate = false;
    /**
     * Reassigned by creatLayout for every image-type extra field, so it refers to the NiuImager of
     * the last image row that was built.
     */
    NiuImager _niuImagerIdFront = null;
    private NiuItem vConsignorCity = null;
    private NiuItem vDeliveryDate = null;
    private NiuItem vArrivalDate = null;
    private NiuItem vConsigneeCity = null;
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    private NiuItem vValuationMode = null;
    private NiuItem vCargoName = null;
    private NiuItem vWeightOrVolume = null;
    private NiuItem volume = null;
    private NiuItem vQuantity = null;
    private NiuItem vPaymentMode = null;
    private NiuItem maxPrice = null;
    private NiuItem vPriceMode = null;
    private NiuItem vPriceType = null;
    private NiuItem vGoodsValue = null;
    private NiuItem vConsignorPrice = null;
    private NiuItem vUnitPrice = null;
    private NiuItemBoolean vPublicGoods = null;
    private NiuItem ConsignorCityAddress = null;
    private NiuItem ConsigneeAddress = null;
    private NiuItem vAppointTo = null;
    private NiuItem endTime = null;
    private EditText vDesc = null;
    private NiuItem niAddVehicleNeeds = null;
    private MiniListView mlvVehicleNeedEdit = null;
    /**
     * Cleared on the first onStart; later onStart calls return right after super.onStart().
     */
    private boolean isFirstIn = true;
    /**
     * Listing being edited, read from the intent. Null means a new listing. creatLayout also reads
     * it to prefill extra fields, and the InvoiceRequest click checks it to decide whether the
     * invoice picker may open.
     */
    private GoodsInfo goodsInfo = null;
    /**
     * Passed as extras to OrderAddActivity in the positive button of alertMessage.
     */
    private GoodsInfo _goodsInfo = null;
    private QuotationInfo3 _quotationInfo = null;
    private ArrayList<CompanyInfo> arrCompanyInfo = null;
    /**
     * Backing list of _editAdapter. It grows through the niAddVehicleNeeds click or the 7091 reply
     * and is edited in place by setClickItemPosition. Any change to it must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<VehicleNeedsInfo> _toVehicleNeedEditList = new ArrayList<VehicleNeedsInfo>();
    private ListViewNeedsEditAdapter _editAdapter = null;
    /**
     * Set true by the service 215 reply when the company setting's forceToOpt equals 2.
     */
    private boolean allowPublishPublicGoods = false;
    private List<DeskItem> payModeList;
    LinearLayout cargeInfoView;
    /**
     * Every cargo row creates its own keyboard builders, so these fields always refer to the
     * keyboards of the most recently built row. hideniuKeyboard, onBackPressed and
     * dispatchTouchEvent only check those.
     */
    private KeyboardBuilder weightOrVolumeBuilder;
    private KeyboardBuilder volumeBuilder;
    private KeyboardBuilder builder;
    LayoutInflater inflater;
    /**
     * Option maps (dict_code, dict_name) built from Utils.getPayModeList by
     * getHashInsuranceInvoiceTypeList. They are the choices shown by the PriceMode picker.
     * REQUEST_CODE_DING_PRICE reads dict_code back as the priceMode value.
     */
    ArrayList<HashMap> hashPayModeList = new ArrayList<HashMap>();
    /**
     * Holds one row per extra field. Child i matches resultListData.get(i) and carries that
     * ExpansionFieldInfo as its tag. Picker and photo results find their row by this index.
     */
    private LinearLayout expandLl;
    private final static int REQUEST_CODE_EXANPAND_FIELD = 21;
    private final static int REQUEST_CODE_EXANPAND_FIELD_MULTISELECT = 23;
    /**
     * Running ID for cargo rows added by addSingleGoodsView. It starts at -1, so the first added
     * row gets 0. indexList records the IDs of rows that still exist, so each delete button can
     * find its own entry.
     */
    private int goodsIndex = -1;
    private ArrayList<Integer> indexList = new ArrayList<Integer>();
    /**
     * Equals REQUEST_CODE_EXANPAND_FIELD + 1 (21 + 1 = 22). Results from the image pickers built
     * in creatLayout are therefore handled by the REQUEST_CODE_EXANPAND_FIELD + 1 case in
     * onActivityResult.
     */
    private final static int REQUEST_CODE_IDFONT = 22;
    /**
     * Extra-field definitions from the service 4080 reply; null until that reply arrives. doCommit
     * and addExpansionFieldColumn walk this list and expandLl in step, so both must keep the same
     * order and length.
     */
    ArrayList<ExpansionFieldInfo> resultListData;
    private NiuItem vInvoiceRequest;
    /**
     * Position in _toVehicleNeedEditList of the vehicle need last opened for editing.
     */
    private int clickItemPosition = 0;
    /**
     * Count of appointed companies from the last company selection; companyName next to it holds
     * the first selected name.
     */
    private int arrCompanys;
    private String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_add);
        ((TextView) findViewById(R.id.activity_title))
                .setText(getTitle());
        findViewById(R.id.btn_cancel_activity).setOnClickListener(this);
        findViewById(R.id.btn_save_activity).setOnClickListener(this);
        expandLl = (LinearLayout) findViewById(R.id.expandLl);
        // payModeList must be loaded before getHashInsuranceInvoiceTypeList runs, because that
        // method loops over it.
        payModeList = Utils.getPayModeList();
        getHashInsuranceInvoiceTypeList();
        // The inflater is needed by addGoodsItem here and by creatLayout later, when the
        // extra-field reply arrives.
        inflater = LayoutInflater.from(this);
        goodsInfo = (GoodsInfo) this.getIntent().getSerializableExtra("goodsInfo");
        //先获取扩展信息
        getExpansionField();
        if (goodsInfo != null) {
            // Edit path: initData loads the existing listing into the parser, and _bIsUpdate
            // switches on the prefill branch in initView.
            _niuDataParser = new NiuDataParser(201);
            _bIsUpdate = true;
            _niuDataParser.initData(goodsInfo);
        } else {
            // New path: the consignor is seeded from the logged-in user. The address text and
            // address ID are cleared, so only city-level data carries over from the user's
            // address.
            _niuDataParser = new NiuDataParser(201);
            UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
            LinkmanInfo consignorInfo = new LinkmanInfo();
            if (userInfo != null) {
                // Empty user name or mobile becomes null rather than an empty string.
                consignorInfo.setName(TextUtils.isEmpty(userInfo.getUserName()) ?
                        null : userInfo.getUserName());
                consignorInfo.setMobile(TextUtils.isEmpty(userInfo.getMobile()) ?
                        null : userInfo.getMobile());
                consignorInfo.setAddressInfo(userInfo.getAddressInfo() != null ?
                        userInfo.getAddressInfo() : new AddressInfo());
                consignorInfo.getAddressInfo().setAddress(null);
                consignorInfo.getAddressInfo().setAddressID(null);
            } else {
                consignorInfo.setAddressInfo(new AddressInfo());
            }
            LinkmanInfo consigneeInfo = new LinkmanInfo();
            consigneeInfo.setAddressInfo(new AddressInfo());
            _niuDataParser.setData("consignorInfo", consignorInfo);
            _niuDataParser.setData("consigneeInfo", consigneeInfo);
            // A new listing starts with one CargoInfo holding one AmountInfo. That first row is
            // shown without a delete button. The log call in setResultJsonData also reads this
            // first cargo and its first amount.
            ArrayList _arrCargoInfo = new ArrayList();
            ArrayList<AmountInfo> arrAmount = new ArrayList<AmountInfo>();
            AmountInfo amount = new AmountInfo();
            arrAmount.add(amount);
            CargoInfo c = new CargoInfo();
            c.setArrAmountInfo(arrAmount);
            _arrCargoInfo.add(c);
            _niuDataParser.setData("arrCargoInfo", _arrCargoInfo);
            // Defaults are heavy valuation, logistics provider pricing and a non-public listing.
            // Price type 1181000 is the one the code labels 按整单, and the two rows get matching
            // labels here because initView only fills labels on the edit path.
            _niuDataParser.setData("valuationMode", CargoInfo.VALUATION_MODE_HEAVY);
            _niuDataParser.setData("priceMode", PriceModeInfo.logistics_provider_price);
            _niuDataParser.setData("publicGoods", false);
            ((NiuItem) (findViewById(R.id.PriceMode))).setExtContent("物流商报价");
            ((NiuItem) (findViewById(R.id.PriceType))).setExtContent("按整单");
            _niuDataParser.setData("priceType", "1181000");
        }
        // The field keeps the list stored under arrCargoInfo. Row add and delete handlers edit
        // this list, but at submit creatArrCargInfo rebuilds the key from the row views instead.
        arrCargoInfo = (ArrayList<CargoInfo>) _niuDataParser.getDataByKey("arrCargoInfo");
        initView();
    }

    /**
     * 获取扩展信息
     */
    private void getExpansionField() {
        // Asks service 4080 for the extra-field definitions of the given document type and the
        // current company. The reply is handled in the 4080 branch of setResultJsonData.
        NiuDataParser niuDataParser = new NiuDataParser(4080);
        niuDataParser.setData("documentType", "1133090");
        niuDataParser.setData("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());
        new NiuAsyncHttp(4080, this).doCommunicate(niuDataParser.getData());
    }

    /**
     * 车辆类型
     */
    ArrayList<DictionaryInfo> carDicList = null;

    /**
     * Loads the "car_type" dictionary through service 7091. The 7091 reply caches it in carDicList
     * and then adds the first vehicle need row.
     */
    private void getDictForType() {
        NiuDataParser niuDataParser = new NiuDataParser(7091);
        niuDataParser.setData("type", "car_type");
        new NiuAsyncHttp(7091, this).doCommunicate(niuDataParser.getData());
    }

    /**
     * Requests the company settings of the logged-in user's company through service 215. The
     * user's company info must be non-null here. The reply may set allowPublishPublicGoods.
     */
    private void getPlatformCompanySettingInfo() {
        UserInfo userinfo = NiuApplication.getInstance().getUserInfo();
        NiuDataParser request = new NiuDataParser(215);
        request.setData("companyId", userinfo.getCompanyInfo().getCompanyID());
        NiuAsyncHttp till = new NiuAsyncHttp(215, this);
        till.doCommunicate(request.getData());
    }

    private void initView() {
        ConsignorCityAddress = (NiuItem) findViewById(R.id.ConsignorCityAddress);
        ConsigneeAddress = (NiuItem) findViewById(R.id.ConsigneeAddress);
        vConsignorCity = (NiuItem) findViewById(R.id.ConsignorCity);
        vConsigneeCity = (NiuItem) findViewById(R.id.ConsigneeCity);
        vDeliveryDate = (NiuItem) findViewById(R.id.DeliveryDate);
        vArrivalDate = (NiuItem) findViewById(R.id.arrivalDate);
        endTime = (NiuItem) findViewById(R.id.endTime);
        maxPrice = (NiuItem) findViewById(R.id.maxPrice);
        // The quotation closing time row is shown only when the company setting enables it. The
        // nested checks keep a missing company or setting from being dereferenced.
        if (NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null) {
            if (NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanySettingInfo() != null) {
                if (NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanySettingInfo().getQuotationClosingTime()) {
                    endTime.setVisibility(View.VISIBLE);
                }
            }
        }
        vValuationMode = (NiuItem) findViewById(R.id.ValuationMode);
        niAddVehicleNeeds = (NiuItem) findViewById(R.id.niAddVehicleNeeds);
        mlvVehicleNeedEdit = (MiniListView) findViewById(R.id.mlvVehicleNeedEdit);
        vPaymentMode = (NiuItem) findViewById(R.id.PaymentMode);
        vInvoiceRequest = (NiuItem) findViewById(R.id.InvoiceRequest);
        vGoodsValue = (NiuItem) findViewById(R.id.goodsValue);
        vPriceMode = (NiuItem) findViewById(R.id.PriceMode);
        vPriceType = (NiuItem) findViewById(R.id.PriceType);
        vConsignorPrice = (NiuItem) findViewById(R.id.consignorPrice);
        vUnitPrice = (NiuItem) findViewById(R.id.unitPrice);
        vAppointTo = (NiuItem) findViewById(R.id.AppointTo);
        vDesc = (EditText) findViewById(R.id.Desc);
        vPublicGoods = (NiuItemBoolean) findViewById(R.id.publicGoods);
        // Snapshot of parser values used to fill the form. On the new path most of them are null,
        // and only the branches that test for that are safe to reach.
        LinkmanInfo consignorInfo = (LinkmanInfo)
                _niuDataParser.getDataByKey("consignorInfo");
        LinkmanInfo consigneeInfo = (LinkmanInfo)
                _niuDataParser.getDataByKey("consigneeInfo");
        String deliveryDate = (String) _niuDataParser.getDataByKey
                ("deliveryDate");
        String arrivalDate = (String) _niuDataParser.getDataByKey
                ("arrivalDate");
        String valuationModeDesc = (String) _niuDataParser.getDataByKey
                ("valuationModeDesc");
        ArrayList<CargoInfo> arrCargoInfo = (ArrayList<CargoInfo>)
                _niuDataParser
                        .getDataByKey("arrCargoInfo");
        String consignorTotalPrice = (String) _niuDataParser.getDataByKey
                ("consignorTotalPrice");
        String paymentMode = (String) _niuDataParser.getDataByKey
                ("paymentMode");
        String invoiceRequest = (String) _niuDataParser.getDataByKey
                ("invoiceRequest");
        String goodsValue = (String) _niuDataParser.getDataByKey
                ("goodsValue");
        String priceMode = (String) _niuDataParser.getDataByKey
                ("priceMode");
        String consignorPrice = (String) _niuDataParser.getDataByKey
                ("consignorPrice");
        String unitPrice = (String) _niuDataParser.getDataByKey
                ("unitPrice");
        String quotationClosingTime = (String) _niuDataParser.getDataByKey
                ("quotationClosingTime");
        String desc = (String) _niuDataParser.getDataByKey
                ("desc");
        ArrayList<VehicleNeedsInfo> arrVehicleNeedsInfo = (ArrayList<VehicleNeedsInfo>)
                _niuDataParser
                        .getDataByKey
                                ("arrVehicleNeedsInfo");
        // The consignor must have an AddressInfo here. The new path always sets one; the edit path
        // relies on initData.
        String cityShortName = consignorInfo.getAddressInfo().getCityShortName();
        vConsignorCity.setExtContent(!TextUtils.isEmpty(cityShortName) ?
                DisplayUtils.getCityShortName(cityShortName) : null);
        // The adapter wraps _toVehicleNeedEditList directly, so later additions to that list
        // appear after notifyDataSetChanged.
        mlvVehicleNeedEdit.setVisibility(View.VISIBLE);
        _editAdapter = new ListViewNeedsEditAdapter(this,
                _toVehicleNeedEditList);
        mlvVehicleNeedEdit.setAdapter(_editAdapter);
        if (_bIsUpdate) {
            // This local hides the field of the same name. A null list from goodsInfo becomes an
            // empty list, so the size check further down never sees null.
            ArrayList<CompanyInfo> arrCompanyInfo = null;
            if (_bIsUpdate) {
                arrCompanyInfo = goodsInfo
                                .getArrCompanyInfo() !=
                                null ? goodsInfo.getArrCompanyInfo()
                                : new ArrayList<CompanyInfo>();
            }
            // Stored dates are full date-time strings; DateUtils reformats them for display only,
            // and the parser keeps the stored form.
            if (!TextUtils.isEmpty((deliveryDate))) {
                vDeliveryDate.setExtContent(DateUtils
                        .getStringByDateYYMMDDHHMM
                                (deliveryDate));
            }
            if (!TextUtils.isEmpty((arrivalDate))) {
                vArrivalDate
                        .setExtContent(DateUtils
                                .getStringByDateYYMMDDHHMM(arrivalDate));
            }
            endTime.setExtContent(quotationClosingTime);
            // Vehicle needs are loaded into the edit list only when the first entry's mode is
            // 1071000, the mode the code marks as the default "needs vehicle". If the first entry
            // has any other mode, both the list and its add button are hidden, and none of the
            // entries are loaded.
            if (arrVehicleNeedsInfo != null && arrVehicleNeedsInfo
                    .size() > 0) {
                //如果info里的第一个不是需要车辆就隐藏
                if (arrVehicleNeedsInfo.get(0).getVehicleMode()
                        .equalsIgnoreCase("1071000")) {
                    mlvVehicleNeedEdit.setVisibility(View.VISIBLE);
                    //循环添加
                    for (int i = 0; i <
                            arrVehicleNeedsInfo.size(); i++) {
                        VehicleNeedsInfo vehicleNeedsInfo =
                                arrVehicleNeedsInfo.get(i);
                        if (vehicleNeedsInfo != null) {
                            _toVehicleNeedEditList.add
                                    (vehicleNeedsInfo);
                        }
                    }
                    _editAdapter
                            .notifyDataSetChanged();
                } else {
                    mlvVehicleNeedEdit.setVisibility(View.GONE);
                    niAddVehicleNeeds.setVisibility(View.GONE);
                }
            }
            // The consignee is dereferenced without a null check here, unlike the checked blocks
            // below. It depends on initData always providing a consignee with an address.
            vConsigneeCity.setExtContent(DisplayUtils
                    .getCityShortName
                            (consigneeInfo.getAddressInfo
                                    ().getCityShortName()));
            if (consignorInfo != null &&
                    consignorInfo.getAddressInfo() !=
                            null) {
                if (!TextUtils.isEmpty
                        (consignorInfo.getAddressInfo
                                ().getAddress())) {
                    ConsignorCityAddress
                            .setEditContent(consignorInfo.getAddressInfo().getAddress());
                }
            }
            if (consigneeInfo != null &&
                    consigneeInfo.getAddressInfo
                            () != null) {
                if (!TextUtils.isEmpty(consigneeInfo
                        .getAddressInfo()
                        .getAddress())) {
                    ConsigneeAddress
                            .setEditContent(consigneeInfo
                                    .getAddressInfo()
                                    .getAddress());
                }
            }
            // Maps the stored invoice code to its label: 1031000 shows the no-invoice text and
            // 1031010 the open-invoice text. Any other code leaves the row text as it is.
            if (!TextUtils.isEmpty(invoiceRequest)) {
                switch (invoiceRequest) {
                    case "1031000":
                        vInvoiceRequest.setExtContent(getResources().getString(R.string.desc_no_invoice));
                        break;
                    case "1031010":
                        vInvoiceRequest.setExtContent(getResources().getString(R.string.desc_open_invoice));
                        break;
                }
            }
            //显示货值
            if
                    (NiuApplication.getInstance()
                            .getCompanyInfo().getCompanySettingInfo().getGoodsInsureEnable() != null) {
                if (NiuApplication.getInstance()
                        .getCompanyInfo().getCompanySettingInfo().getGoodsInsureEnable()) {
                    vGoodsValue
                            .setEditContent(DisplayUtils
                                    .getDecimalFormatStr(goodsValue, 2));
                }
            }
            //如果是更新，显示指定了子公司货源并拿到GoodsInfo可见物流公司的信息；
            if (_bIsUpdate && arrCompanyInfo.size() > 0) {
                vAppointTo.setContents("指定了" + arrCompanyInfo.size() +
                        "家物流公司可见");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < arrCompanyInfo.size(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(arrCompanyInfo.get(i)
                            .getCompanyID());
                }
                _niuDataParser.setData
                        ("appointToCompanies", sb
                                .toString());
            }
            // priceMode and priceType are dereferenced without null checks, so an edited listing
            // must carry both. The setData calls below store the same values again; in the
            // owner-price branch they also pick which price row is shown and prefilled.
            String priceType = (String) _niuDataParser.getDataByKey
                    ("priceType");
            if
                    (priceMode.equals
                            (PriceModeInfo
                                    .owner_price)) {
                _niuDataParser.setData("priceMode",
                        PriceModeInfo
                                .owner_price);

                ((NiuItem) (findViewById(R.id.PriceMode)))
                        .setExtContent("货主定价");
                // Owner pricing by unit price (1181010) shows the unit price row with the stored
                // consignorPrice, formatted to 2 decimals. By whole order (1181000) it shows the
                // total price row with consignorTotalPrice instead.
                if (priceType.equalsIgnoreCase
                        ("1181010")) { // 按单价
                    vPriceType.setExtContent("按单价");
                    vUnitPrice.setVisibility(View
                            .VISIBLE);
                    if (!TextUtils.isEmpty(consignorPrice)) {
                        vUnitPrice.setEditContent
                                (DisplayUtils
                                        .getDecimalFormatStr
                                                (consignorPrice, 2));
                    }
                    _niuDataParser.setData("priceType", "1181010");// 单价方式
                } else if
                        (priceType
                                .equalsIgnoreCase("1181000")) {
                    // 按 整单
                    vPriceType.setExtContent
                            ("按整单");
                    vConsignorPrice.setVisibility
                            (View
                                    .VISIBLE);
                    if (!TextUtils.isEmpty
                            (consignorTotalPrice)) {
                        vConsignorPrice
                                .setEditContent(DisplayUtils
                                        .getDecimalFormatStr
                                                (consignorTotalPrice, 2));
                    }
                    _niuDataParser.setData("priceType", "1181000");// 整单 方式
                }
            } else {
                // Under logistics provider pricing both owner price rows are hidden.
                // prepareSubmitData leaves consignorPrice and consignorTotalPrice untouched in
                // this mode.
                _niuDataParser.setData("priceMode",
                        PriceModeInfo
                                .logistics_provider_price);
                ((NiuItem) (findViewById(R.id.PriceMode)))
                        .setExtContent("物流商报价");
                if (priceType.equalsIgnoreCase
                        ("1181010")) { // 按单价
                    vPriceType.setExtContent("按单价");
                    _niuDataParser.setData("priceType", "1181010");// 单价方式
                } else if (priceType
                        .equalsIgnoreCase("1181000")) {
                    //按 整单
                    vPriceType.setExtContent
                            ("按整单");
                    _niuDataParser.setData("priceType", "1181000");// 整单 方式
                }
                vUnitPrice.setVisibility(View.GONE);
                vConsignorPrice.setVisibility(View
                        .GONE);
            }
        }
        // Runs on both paths: the goods value row becomes visible when goods insurance is enabled.
        // On the edit path the earlier block has already filled its value.
        if (NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getGoodsInsureEnable() != null) {
            if (NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getGoodsInsureEnable()) {
                vGoodsValue.setVisibility(View.VISIBLE);
            }
        }
        // The row's tag holds the valuation code. addSingleGoodsView and onActivityResult compare
        // it with CargoInfo constants, and creatArrCargInfo copies it into every cargo. On the new
        // path the description is null, so the row shows no text while the tag holds
        // VALUATION_MODE_HEAVY.
        vValuationMode.setExtContent(valuationModeDesc);
        vValuationMode.setTag(_niuDataParser
                .getDataByKey("valuationMode"));
        // The payment mode code is kept both in the parser and as the row tag, and its label comes
        // from PaymentModeInfo.
        if (!TextUtils.isEmpty(paymentMode)) {
            vPaymentMode.setExtContent(PaymentModeInfo
                    .getPaymentModeDesc
                            (paymentMode));
            vPaymentMode.setTag(paymentMode);
        }
        ((EditText) findViewById(R.id.Desc))
                .setText(desc);
        vConsignorCity.setOnClickListener(this);
        vConsigneeCity.setOnClickListener(this);
        vValuationMode.setOnClickListener(this);
        niAddVehicleNeeds.setOnClickListener(this);
        vPublicGoods.setOnClickListener(this);
        findViewById(R.id.endTime)
                .setOnClickListener(this);
        findViewById(R.id.DeliveryDate)
                .setOnClickListener(this);
        findViewById(R.id.arrivalDate)
                .setOnClickListener(this);
        findViewById(R.id.PaymentMode)
                .setOnClickListener(this);
        findViewById(R.id.InvoiceRequest)
                .setOnClickListener(this);
        findViewById(R.id.PriceMode)
                .setOnClickListener(this);
        findViewById(R.id.PriceType)
                .setOnClickListener(this);
        // For new listings, a nonzero app-level invoice flag fixes the choice and hides the row's
        // icon. Flag 1 stores 1031010 (open invoice) and flag 2 stores 1031000 (no invoice). The
        // InvoiceRequest click only opens a picker when the flag is 0.
        if (goodsInfo == null) {
            if (NiuApplication.getIsInvoiceRequest() != 0) {
                vInvoiceRequest._operationIcon.setVisibility(View.GONE);
                if (NiuApplication.getIsInvoiceRequest() == 1) {
                    vInvoiceRequest.setExtContent(getResources().getString(R.string.desc_open_invoice));
                    _niuDataParser.setData("invoiceRequest", "1031010");
                } else if (NiuApplication.getIsInvoiceRequest() == 2) {
                    vInvoiceRequest.setExtContent(getResources().getString(R.string.desc_no_invoice));
                    _niuDataParser.setData("invoiceRequest", "1031000");
                }
            }
        }
        // When the company is a freight broker with forceToOpt 1, the listing is appointed to the
        // company's operator company. For company type 2541010 the row is hidden; otherwise it
        // shows the operator's name and stays clickable. Both cases store getOptCompanyID as
        // appointToCompanies.
        CompanySettingInfo companySettingInfo = NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo();
        if (companySettingInfo.getIsFregihtBroker() != null
                && companySettingInfo.getIsFregihtBroker() && companySettingInfo.getForceToOpt() == 1) {
            if (NiuApplication.getInstance().getCompanyInfo().getCompanyType().equalsIgnoreCase("2541010")) {
                vAppointTo.setVisibility(View.GONE);
                _niuDataParser.setData("appointToCompanies", NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getOptCompanyID());
            } else {
                //否则可以指定物流公司
                vAppointTo.setVisibility(View.VISIBLE);
                vAppointTo.setContents("指定了" + NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getOptCompanyName() + "物流公司");
                _niuDataParser.setData("appointToCompanies", NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getOptCompanyID());
                vAppointTo.setOnClickListener(this);
            }
        } else {
            vAppointTo.setOnClickListener(this);
        }
        // btnGo and the save button both route to doCommit through onClick.
        findViewById(R.id.btnGo).setOnClickListener(this);
        ((NiuItem) (findViewById(R.id.addGoods))).setOnClickListener(this);
        cargeInfoView = (LinearLayout) findViewById(R.id.cargeInfoView);
        // Cargo rows are built only after valuation and other rows are set up, from the list
        // snapshot read earlier in initView.
        addGoodsItem(arrCargoInfo);
        // This check runs last, so with forceToOpt 1 it overrides any appointToCompanies set
        // above. It hides the public toggle, disables the appoint row and removes its icon (-1),
        // and shows only the operator company's name.
        if (companySettingInfo.getForceToOpt() == 1) {
            vPublicGoods.setVisibility(View.GONE);
            vAppointTo.setEnabled(false);
            vAppointTo.setOperationIcon(-1);
            _niuDataParser.setData("appointToCompanies", companySettingInfo.getOptCompanyID());
            vAppointTo.setContents(companySettingInfo.getOptCompanyName());
        }
    }

    /**
     * Shared cargo list, kept index-aligned with cargeInfoView children by the row add and delete
     * handlers.
     */
    ArrayList<CargoInfo> arrCargoInfo;

    /**
     * Builds one row per existing cargo. Each row is filled from the CargoInfo, gets its own
     * keyboards and is appended to cargeInfoView. The row at index 0 has no delete button, so a
     * list that starts non-empty always keeps at least that row.
     */
    private void addGoodsItem(final ArrayList<CargoInfo> arrCargoInfo) {
        for (int i = 0; i < arrCargoInfo.size(); i++) {
            final CargoInfo cargoInfo = arrCargoInfo.get(i);
            View view = inflater.inflate(R.layout.goods_creat_item, null);
            TextView key = (TextView) view.findViewById(R.id.tvIndex);
            NiuItem vModel = (NiuItem) view.findViewById(R.id.modelDesc);
            NiuItem vCargoNm = (NiuItem) view.findViewById(R.id.CargoName);
            NiuItem vWeight = (NiuItem) view.findViewById(R.id.WeightOrVolume);
            NiuItem vVolume = (NiuItem) view.findViewById(R.id.volume);
            NiuItem vQuantity = (NiuItem) view.findViewById(R.id.Quantity);
            NiuItem vGoodsNo = (NiuItem) view.findViewById(R.id.goodsNo);
            final NiuItem vCargoType = (NiuItem) view.findViewById(R.id.cargoType);
            final ImageView ivDel = (ImageView) view.findViewById(R.id.ivDel);
            ivDel.setTag(i);
            if (i == 0)
                ivDel.setVisibility(View.GONE);
            key.setText("货物");
            if (!TextUtils.isEmpty(cargoInfo.getModel())) {
                vModel.setEditContent(cargoInfo.getModel());
            }

            if (!TextUtils.isEmpty(cargoInfo.getCargoName())) {
                vCargoNm.setEditContent(cargoInfo.getCargoName());
            }
            if (!TextUtils.isEmpty(cargoInfo.getCargoCode())) {
                vGoodsNo.setEditContent(cargoInfo.getCargoCode());
            }
            //重量
            vWeight.setEditContent(DisplayUtils.getCountDesc(cargoInfo, 1, 3, false));
            if (!TextUtils.isEmpty(cargoInfo.getDisplayWeightUnit(1))) {
                vWeight.setExtContent(cargoInfo.getDisplayWeightUnit(1));
            }
            //数量
            String strQuantity = DisplayUtils.getCountDesc(cargoInfo, 1, 4, false);
            if (!TextUtils.isEmpty(strQuantity)) {
                vQuantity.setEditContent(strQuantity);
            }
            if (!TextUtils.isEmpty(cargoInfo.getDisplayQuantityUnit(1))) {
                vQuantity.setExtContent(cargoInfo.getDisplayQuantityUnit(1));
            }
            //体积
            if (0d != cargoInfo.getDisplayDoubleVolume(1)) {
                vVolume.setEditContent("" + cargoInfo.getDisplayDoubleVolume(1));
                if (!TextUtils.isEmpty(cargoInfo.getDisplayVolumeUnit(1))) {
                    vVolume.setExtContent(cargoInfo.getDisplayVolumeUnit(1));
                }
            }
            // A cargo without a type falls back to code 4590100, labelled 煤炭及制品. The tag holds the
            // code, and creatArrCargInfo reads it back.
            if (!TextUtils.isEmpty(cargoInfo.getCargoType())) {
                vCargoType.setExtContent(com.pelvomex.xiaoniuandroid.utils.Utils.returnCodeName(com.pelvomex.xiaoniuandroid.utils.Utils.getGoodType(), cargoInfo.getCargoType()));
                vCargoType.setTag(cargoInfo.getCargoType());
            } else {
                vCargoType.setExtContent("煤炭及制品");
                vCargoType.setTag("4590100");
            }
            // New builders replace the activity fields, so only the last row's keyboards are
            // reachable through them.
            weightOrVolumeBuilder = new KeyboardBuilder(this, vWeight, R.xml.niuheavykeyboard);
            volumeBuilder = new KeyboardBuilder(this, vVolume, R.xml.niuvolumekeyboard);
            weightOrVolumeBuilder.registerEditText((EditText) vWeight._edit);
            volumeBuilder.registerEditText((EditText) vVolume._edit);
            //初始化键盘按钮
            builder = new KeyboardBuilder(this, vQuantity, R.xml.niuquantitykeyboard);
            builder.registerEditText((EditText) vQuantity._edit);
            vCargoType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NiuApplication niuApplication = (NiuApplication) GoodsAddActivity.this.getApplication();
                    // Passes 10 (REQUEST_CODE_CARGOTYPE) and the row's current position in
                    // cargeInfoView. The position is computed at click time, so it stays right
                    // after earlier rows are deleted. onActivityResult gets it back as the INDEX
                    // extra.
                    niuApplication.getDictSelectedItem(GoodsAddActivity.this, true, "cargo_type", null, 10, cargeInfoView.indexOfChild(view));
                }
            });
            ivDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position must be read before removeView, because a removed view no
                    // longer has a position in its parent. Removing the list entry and the view
                    // together keeps arrCargoInfo aligned with the rows.
                    GoodsAddActivity.this.arrCargoInfo.remove(cargeInfoView.indexOfChild(view));
                    cargeInfoView.removeView(view);
                }
            });
            cargeInfoView.addView(view);
        }
    }

    /**
     * Appends a blank CargoInfo and an empty row with the default cargo type. Required flags match
     * the current valuation mode: light makes volume required, deadweight makes quantity required,
     * and heavy keeps the layout's defaults.
     */
    private void addSingleGoodsView() {
        goodsIndex++;
        arrCargoInfo.add(new CargoInfo());
        View view = inflater.inflate(R.layout.goods_creat_item, null);
        TextView key = (TextView) view.findViewById(R.id.tvIndex);
        NiuItem vModel = (NiuItem) view.findViewById(R.id.modelDesc);
        NiuItem vCargoNm = (NiuItem) view.findViewById(R.id.CargoName);
        NiuItem vWeight = (NiuItem) view.findViewById(R.id.WeightOrVolume);
        NiuItem vVolume = (NiuItem) view.findViewById(R.id.volume);
        NiuItem vQuantity = (NiuItem) view.findViewById(R.id.Quantity);
        NiuItem vGoodsNo = (NiuItem) view.findViewById(R.id.goodsNo);
        final NiuItem vCargoType = (NiuItem) view.findViewById(R.id.cargoType);
        vCargoType.setExtContent("煤炭及制品");
        vCargoType.setTag("4590100");
        key.setText("货物");
        if (vValuationMode.getTag().equals(CargoInfo.VALUATION_MODE_LIGHT)) {
            vVolume.setMust(true);
            vQuantity.setMust(false);
        } else if (vValuationMode.getTag().equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
            vVolume.setMust(false);
            vQuantity.setMust(true);
        }
        final ImageView ivDel = (ImageView) view.findViewById(R.id.ivDel);
        // The row's running ID is stored on the delete button and in indexList. The delete handler
        // uses it to find this row's entry.
        ivDel.setTag(goodsIndex);
        indexList.add(goodsIndex);
        //初始化键盘按钮
        weightOrVolumeBuilder = new KeyboardBuilder(this, vWeight, R.xml.niuheavykeyboard);
        volumeBuilder = new KeyboardBuilder(this, vVolume, R.xml.niuvolumekeyboard);
        weightOrVolumeBuilder.registerEditText((EditText) vWeight._edit);
        volumeBuilder.registerEditText((EditText) vVolume._edit);
        //初始化键盘按钮
        builder = new KeyboardBuilder(this, vQuantity, R.xml.niuquantitykeyboard);
        builder.registerEditText((EditText) vQuantity._edit);
        vCargoType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NiuApplication niuApplication = (NiuApplication) GoodsAddActivity.this.getApplication();
                niuApplication.getDictSelectedItem(GoodsAddActivity.this, true, "cargo_type", null, 10, cargeInfoView.indexOfChild(view));
            }
        });
        ivDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks for this row's ID in indexList. On a match it removes the cargo at the
                // row's current position, the ID entry and the view, in that order.
                for (int i = 0; i < indexList.size(); i++) {
                    //遍历找到position相等的值
                    if (indexList.get(i) == ivDel.getTag()) {
                        arrCargoInfo.remove(cargeInfoView.indexOfChild(view));
                        indexList.remove(i);
                        cargeInfoView.removeView(view);
                    }
                }
            }
        });
        cargeInfoView.addView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isFirstIn) {
            return;
        }
        isFirstIn = false;
    }

    /**
     * Opens a SelectTypePopWin for the vehicle need at the given position, using carDicList as
     * choices. The position must be within _toVehicleNeedEditList. A non-null result copies car,
     * vehicle mode and ship info into the existing entry in place, so the list object stays the
     * same, and then the adapter refreshes.
     */
    public void setClickItemPosition(int clickItemPosition) {
        this.clickItemPosition = clickItemPosition;
        final VehicleNeedsInfo vehicleNeedsInfo =
                _toVehicleNeedEditList.get(this.clickItemPosition);
        new SelectTypePopWin(this, findViewById
                (R.id.container), vehicleNeedsInfo, carDicList) {
            @Override
            public void returnData(Object data) {
                if (data != null) {
                    VehicleNeedsInfo data1 = (VehicleNeedsInfo) data;
                    vehicleNeedsInfo
                            .setCarAbstractInfo(data1.getCarAbstractInfo());
                    vehicleNeedsInfo.setVehicleMode(data1.getVehicleMode());
                    vehicleNeedsInfo.setShipAbstractInfo(data1.getShipAbstractInfo());
                    _editAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The custom keyboard is hidden on every return, including returns that carry no data.
        hideniuKeyboard();
        // Without a result intent there is nothing to apply, so every case below can assume data
        // is non-null.
        if (null == data) {
            return;
        }
        HashMap<String, Object>
                checkedItem = null;
        switch (requestCode) {
            // A city pick replaces the whole AddressInfo, so any earlier detail address and
            // address ID are dropped. prepareSubmitData writes the detail address again from its
            // text field. Both the full and the short city name come from the same CITES_NAME
            // extra.
            case REQUEST_CODE_CITY_FAHUOREN:
                LinkmanInfo consignorInfo = (LinkmanInfo) _niuDataParser.getDataByKey("consignorInfo");
                AddressInfo addInfo = new AddressInfo();
                addInfo.setCityCode(data
                        .getStringExtra("CITY_CODE"));
                addInfo.setCityName(data
                        .getStringExtra("CITES_NAME"));
                addInfo.setCityShortName(data
                        .getStringExtra("CITES_NAME"));
                consignorInfo.setAddressInfo(addInfo);
                _niuDataParser.setData("consignorInfo", consignorInfo);
                vConsignorCity.setExtContent(DisplayUtils.getCityShortName(data
                        .getStringExtra("CITES_NAME")));
                break;
            case REQUEST_CODE_CITY_SHOUHUOREN:
                LinkmanInfo consigneeInfo = (LinkmanInfo) _niuDataParser.getDataByKey("consigneeInfo");
                AddressInfo addInfo2 = new AddressInfo();
                addInfo2.setCityCode(data
                        .getStringExtra("CITY_CODE"));
                addInfo2.setCityName(data
                        .getStringExtra("CITES_NAME"));
                addInfo2.setCityShortName(data
                        .getStringExtra("CITES_NAME"));
                consigneeInfo.setAddressInfo(addInfo2);
                _niuDataParser.setData("consigneeInfo", consigneeInfo);
                vConsigneeCity.setExtContent(DisplayUtils.getCityShortName(data
                        .getStringExtra("CITES_NAME")));
                break;
            // The picked dict_id is stored in the parser and as the row tag; dict_name is only
            // displayed.
            case REQUEST_CODE_PAYMENTMODE:
                checkedItem = (HashMap<String, Object>) data
                        .getSerializableExtra
                                ("DICT_CHECKED_ITEM");
                String tag = (String) checkedItem
                        .get("dict_id");
                String dict_name = (String) checkedItem
                        .get("dict_name");
                _niuDataParser.setData("paymentMode", tag);
                vPaymentMode.setTag(tag);
                vPaymentMode.setExtContent(dict_name);
                break;
            // The invoice code is stored whatever it is. Only 1031000 and 1031010 change the
            // label.
            case REQUEST_CODE_INVOICE:
                checkedItem = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                String invoiceRequest = (String) checkedItem.get("dict_id");
                switch (invoiceRequest) {
                    case "1031000":
                        vInvoiceRequest.setExtContent(getResources().getString(R.string.desc_no_invoice));
                        break;
                    case "1031010":
                        vInvoiceRequest.setExtContent(getResources().getString(R.string.desc_open_invoice));
                        break;
                }
                _niuDataParser.setData("invoiceRequest", invoiceRequest);
                break;
            // Only the row tag changes here. creatArrCargInfo reads this tag, while the
            // ValuationMode click preselects from the parser key. Required flags are then applied
            // to every existing cargo row.
            case REQUEST_CODE_VALUATIONMODE:
                HashMap<String, Object> hsValuationModeResult1 = (HashMap<String, Object>) data
                        .getSerializableExtra
                                ("DICT_CHECKED_ITEM");
                vValuationMode.setTag(hsValuationModeResult1
                        .get("dict_id"));
                vValuationMode
                        .setExtContent((String) hsValuationModeResult1
                                .get("dict_name"));
                // Heavy makes neither volume nor quantity required, light requires volume only,
                // and deadweight requires quantity only. Any other code leaves the flags
                // unchanged.
                if (vValuationMode.getTag().equals(CargoInfo.VALUATION_MODE_HEAVY)) {
                    for (int i = 0; i < cargeInfoView.getChildCount(); i++) {
                        ((NiuItem) cargeInfoView.getChildAt(i).findViewById(R.id.volume)).setMust(false);
                        ((NiuItem) cargeInfoView.getChildAt(i).findViewById(R.id.Quantity)).setMust(false);
                    }
                } else if (vValuationMode.getTag().equals(CargoInfo.VALUATION_MODE_LIGHT)) {
                    for (int i = 0; i < cargeInfoView.getChildCount(); i++) {
                        ((NiuItem) cargeInfoView.getChildAt(i).findViewById(R.id.volume)).setMust(true);
                        ((NiuItem) cargeInfoView.getChildAt(i).findViewById(R.id.Quantity)).setMust(false);
                    }
                } else if (vValuationMode.getTag().equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
                    for (int i = 0; i < cargeInfoView.getChildCount(); i++) {
                        ((NiuItem) cargeInfoView.getChildAt(i).findViewById(R.id.volume)).setMust(false);
                        ((NiuItem) cargeInfoView.getChildAt(i).findViewById(R.id.Quantity)).setMust(true);
                    }
                }
                break;
            // Company IDs are deduplicated in first-seen order and joined with commas. For
            // example, [A, B, A] gives "A,B" and the text "指定了2家物流公司可见".
            case REQUEST_CODE_APPOINT_TO:
                ArrayList<String> arr = (ArrayList<String>) data
                        .getSerializableExtra
                                ("DICT_CHECKED_ITEM");
                ArrayList<String> arrCompaysName = (ArrayList<String>) data
                        .getSerializableExtra(
                                "DICT_CHECKED_ITEM_COMPANY_NAME");
                // removeDuplicate changes the list it is given and returns that same list.
                if (arr.size() > 0) {
                    arr = removeDuplicate(arr);
                }
                String result = "";
                for (int i = 0; i < arr.size(); i++) {
                    if (i == 0) {
                        result += arr.get(i);
                    } else {
                        result += "," + arr.get(i);
                    }
                }
                // An empty selection clears appointToCompanies to null. doCommit then rejects a
                // non-public listing until companies are chosen again. The first name is read only
                // when IDs were chosen.
                if (result.length() > 0) {
                    //此处存储的是String
                    _niuDataParser.setData(
                            "appointToCompanies", result);
                    vAppointTo.setContents("指定了" +
                            arr.size() + "家物流公司可见");
                    companyName = arrCompaysName.get(0);
                    arrCompanys = arr.size();
                } else {
                    vAppointTo.setContents("", false);
                    _niuDataParser.setData
                            ("appointToCompanies", null);
                }
                break;
            // Stores the new price type and then recalculates which price rows are visible. Only
            // 1181000 and 1181010 change the label.
            case REQUEST_CODE_PRICETYPE:
                HashMap<String, Object> priceType =
                        (HashMap<String, Object>) data
                                .getSerializableExtra("DICT_CHECKED_ITEM");
                String priceTypeCode = (String) priceType.get("dict_id");
                switch (priceTypeCode) {
                    case "1181000":
                        vPriceType.setExtContent("按整单");
                        break;
                    case "1181010":
                        vPriceType.setExtContent("按单价");
                        break;
                }
                _niuDataParser.setData("priceType", priceTypeCode);
                checkShowOrGone();
                break;
            case REQUEST_CODE_PLATFORMCOMPANYINFO:
                break;
            // dict_code here is the getCount value placed into hashPayModeList, and it becomes the
            // priceMode that checkShowOrGone compares.
            case REQUEST_CODE_DING_PRICE:
                HashMap<String, Object> priceMode =
                        (HashMap<String, Object>) data
                                .getSerializableExtra("DICT_CHECKED_ITEM");
                _niuDataParser.setData("priceMode", priceMode.get("dict_code"));
                vPriceMode.setExtContent((String) priceMode.get("dict_name"));
                checkShowOrGone();
                break;
            case REQUEST_CODE_CARGOTYPE:
                HashMap<String, Object> cargoType = (HashMap<String, Object>) data
                        .getSerializableExtra("DICT_CHECKED_ITEM");
                // INDEX carries the row position given when the cargo type picker was opened; that
                // row's type tag and label are updated.
                int position = Integer.parseInt(String.valueOf(data.getIntExtra("INDEX", -1)));
                NiuItem goodTypeItem = (NiuItem) cargeInfoView.getChildAt(position).findViewById(R.id.cargoType);
                goodTypeItem.setTag(cargoType.get("dict_id"));
                goodTypeItem.setExtContent((String) cargoType.get("dict_name"));
                break;
            // dict_id carries the extra-field row index put into the option maps by creatLayout,
            // which finds the row in expandLl. The tag keeps the enum ID and the label keeps the
            // name.
            case REQUEST_CODE_EXANPAND_FIELD:
                checkedItem = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                NiuItem niuItem = (NiuItem) expandLl.getChildAt(Integer.parseInt(String.valueOf(checkedItem.get("dict_id")))).findViewById(R.id.textClickItem);
                niuItem.setExtContent(String.valueOf(checkedItem.get("dict_name")));
                niuItem.setTag(String.valueOf(checkedItem.get("dict_code")));
                break;
            // Names are joined with 、 and the trailing separator is cut off. For example, X and Y
            // give "X、Y、", which becomes "X、Y". The row comes from the first item's dict_id, which
            // is the same for every option of one field. An empty list changes nothing.
            case REQUEST_CODE_EXANPAND_FIELD_MULTISELECT:
                ArrayList<HashMap<String, Object>> checkedItemList = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < checkedItemList.size(); i++) {
                    HashMap<String, Object> hmItem = checkedItemList.get(i);
                    String strCode = (String) hmItem.get("dict_code");
                    String strName = (String) hmItem.get("dict_name");
                    sb.append(strName);
                    sb.append("、");
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    String strNam = sb.substring(0, sb.lastIndexOf("、")).toString();
                    NiuItem item = (NiuItem) expandLl.getChildAt(Integer.parseInt(String.valueOf(checkedItemList.get(0).get("dict_id")))).findViewById(R.id.textClickItem);
                    item.setExtContent(strNam);
                }
                break;
            // Photo result, handled under code 22 (REQUEST_CODE_IDFONT). A 200x200 preview is
            // shown, and the local path becomes the row's tag. doCommit and
            // addExpansionFieldColumn treat that tag as a pending upload.
            case REQUEST_CODE_EXANPAND_FIELD + 1:
                NiuImageItem item = (NiuImageItem) expandLl.getChildAt(data.getIntExtra("takePhotoCount", 0)).findViewById(R.id.imgItem);
                item.setImage(BitmapUtils.getBitmapBySize(data.getStringExtra("IMAGE_PATH"), 200, 200));
                ((NiuImageItem) expandLl.getChildAt(data.getIntExtra("takePhotoCount", 0)).findViewById(R.id.imgItem)).setTag(data.getStringExtra("IMAGE_PATH"));
                break;
            default:
                break;
        }
    }

    /**
     * Handles every server reply by service ID. A null jsonObj leaves body null, which takes the
     * failure branch. A reply succeeds only when body.code is at least 0.
     */
    public void setResultJsonData(JsonObject jsonObj, int nServiceID) {
        // Logs the first amount of the first cargo, so the parser must hold at least one cargo
        // with at least one amount when any reply arrives.
        Log.e("Data----->", ((CargoInfo)
                ((List) _niuDataParser
                        .getData().get(
                                "arrCargoInfo")).get(0))
                .getArrAmountInfo().get(0).toString());
        JsonObject body = null;
        if (jsonObj != null) {
            body = (JsonObject) jsonObj.get("body");
        }
        if (nServiceID == 215) {
            if (body != null &&
                    body.get("code").getAsInt() >= 0) {
                JsonObject contentJO = null;
                if
                        (!(body.get("content") instanceof JsonNull)) {
                    contentJO = (JsonObject)
                            body.get("content");
                }
                // A successful 215 reply with null content ends processing here.
                if (contentJO == null) {
                    return;
                }
                // forceToOpt 2 marks the company as allowed to publish public listings.
                CompanySettingInfo companySetting = (CompanySettingInfo)
                        Utils
                                .getObjectFromJson(contentJO
                                                .get("companySettingInfo"),
                                        CompanySettingInfo.class);
                //允许公开发布货源
                if (companySetting.getForceToOpt() == 2) {
                    allowPublishPublicGoods = true;
                }
            } else {
                // Each failure branch re-enables the save and go buttons, which doCommit disables,
                // and then shows the server's message.
                findViewById(R.id.btn_save_activity)
                        .setEnabled(true);
                findViewById(R.id.btnGo).setEnabled(
                        true);
                ViewUtils.alertMessage(this, body);
            }
            if (allowPublishPublicGoods) {
                vPublicGoods.setVisibility(View.VISIBLE);
            } else {
                vPublicGoods.setVisibility(View.VISIBLE);
            }
        } else if (nServiceID == 4080) {
            if (body != null &&
                    body.get("code").getAsInt() >= 0) {
                JsonObject contentJO = null;
                if
                        (!(body.get("content") instanceof JsonNull)) {
                    contentJO = (JsonObject)
                            body.get("content");
                }
                // The reply's arrExpansionFieldInfo becomes resultListData. Rows are built only
                // when it holds at least one field, so doCommit and addExpansionFieldColumn later
                // find expandLl in step with it.
                if (contentJO != null) {
                    Type listType = new TypeToken<ArrayList<ExpansionFieldInfo>>() {
                    }.getType();
                    resultListData = Utils.getListFromJson((JsonArray) contentJO.get("arrExpansionFieldInfo"), listType);
                    if (resultListData != null && resultListData.size() > 0) {
                        creatLayout(resultListData);
                    }
                }
            } else {
                findViewById(R.id.btn_save_activity)
                        .setEnabled(true);
                findViewById(R.id.btnGo).setEnabled(
                        true);
                ViewUtils.alertMessage(this, body);
            }
        } else if (nServiceID == 7091) {
            if (body != null &&
                    body.get("code").getAsInt() >= 0) {
                JsonObject contentJO = null;
                if
                        (!(body.get("content") instanceof JsonNull)) {
                    contentJO = (JsonObject)
                            body.get("content");
                }
                if (contentJO != null) {
                    Type listType = new TypeToken<ArrayList<DictionaryInfo>>() {
                    }.getType();
                    carDicList = (ArrayList<DictionaryInfo>)
                            Utils
                                    .getListFromJson((JsonArray) contentJO.get("arrDicts"), listType);
                }
                if (mlvVehicleNeedEdit.getVisibility() ==
                        View.GONE) {
                    mlvVehicleNeedEdit
                            .setVisibility(View
                                    .VISIBLE);
                }
                // New rows default to mode 1071000, the mode the code marks as "needs vehicle",
                // with an empty CarAbstractInfo.
                VehicleNeedsInfo vehicleNeedsInfo =
                        new VehicleNeedsInfo();
                //	默认 需要车辆
                vehicleNeedsInfo.setVehicleMode
                        ("1071000");
                CarAbstractInfo carType = new CarAbstractInfo();
                vehicleNeedsInfo.setCarAbstractInfo
                        (carType);
                _toVehicleNeedEditList.add
                        (vehicleNeedsInfo);
                _editAdapter
                        .notifyDataSetChanged();
            } else {
                findViewById(R.id.btn_save_activity)
                        .setEnabled(true);
                findViewById(R.id.btnGo).setEnabled(
                        true);
                ViewUtils.alertMessage(this, body);
            }
        } else {
            // Any other service ID is treated as the submit reply. Success returns RESULT_OK with
            // the original intent and closes the screen. Failure re-enables the buttons so the
            // user can retry.
            if (body != null &&
                    body.get("code").getAsInt() >= 0) {
                setResult(RESULT_OK,
                        getIntent());
                finish();
                overridePendingTransition(
                        R.anim.slide_left_in, R.anim
                                .slide_right_out);
            } else {
                findViewById(R.id.btn_save_activity)
                        .setEnabled(true);
                findViewById(R.id.btnGo).setEnabled(
                        true);
                ViewUtils.alertMessage(this, body);
            }
        }
    }

    @Override
    protected void hideniuKeyboard() {
        if (builder != null) {
            if (builder.isCustomKeyboardVisible()) {
                builder.hideCustomKeyboard();
            }
        }
        if (weightOrVolumeBuilder != null) {
            if (weightOrVolumeBuilder.isCustomKeyboardVisible()) {
                weightOrVolumeBuilder.hideCustomKeyboard();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NiuApplication niuApplication = (NiuApplication)
                getApplication();
        switch (v.getId()) {
            case R.id.btn_cancel_activity:
                hideniuKeyboard();
                finish();
                overridePendingTransition
                        (R.anim.slide_none, R.anim
                                .slide_down_out);
                break;
            // Both submit buttons share doCommit, which disables both while a request is in
            // flight.
            case R.id.btn_save_activity:
                doCommit();
                break;
            case R.id.btnGo:
                doCommit();
                break;
            // Consignor and consignee use the same city picker with different request codes, so
            // onActivityResult can tell which side was picked.
            case R.id.ConsignorCity:
                niuApplication.getCity(this, 3, true,
                        REQUEST_CODE_CITY_FAHUOREN);
                break;
            case R.id.ConsigneeCity:
                niuApplication.getCity(this, 3, true,
                        REQUEST_CODE_CITY_SHOUHUOREN);
                break;
            case R.id.ValuationMode:
                // Calls toString on the stored valuation mode, so the key must be non-null. The
                // new path sets VALUATION_MODE_HEAVY, and the edit path relies on initData.
                String strValue3 = _niuDataParser
                        .getDataByKey("valuationMode").toString();
                niuApplication.getDictSelectedItem
                        (this, true, "valuation_mode", strValue3,
                                REQUEST_CODE_VALUATIONMODE);
                break;
            case R.id.PaymentMode:
                String strValue4 = (String)
                        _niuDataParser.getDataByKey
                                ("paymentMode");
                niuApplication.getDictSelectedItem
                        (this, true, "payment_mode", strValue4,
                                REQUEST_CODE_PAYMENTMODE);
                break;
            case R.id.InvoiceRequest:
                // The invoice picker opens only for new listings whose app-level invoice flag is
                // 0. In every other case the invoice stays as set in initView.
                if (goodsInfo == null&&NiuApplication.getIsInvoiceRequest() == 0) {
                    String strValue5 = (String)
                            _niuDataParser.getDataByKey
                                    ("invoiceRequest");
                    niuApplication.getDictSelectedItem
                            (this, true, "invoice_request", strValue5,
                                    REQUEST_CODE_INVOICE);
                }
                break;
            case R.id.AppointTo:
                // Sends the current comma-separated company IDs as HIS_IDS so the selection screen
                // can show them as chosen.
                Intent requestForCompanyInfo = new Intent
                        (this, GoodsCompanySelectActivity.class);
                String strValue6 = (String)
                        _niuDataParser.getDataByKey
                                ("appointToCompanies");
                requestForCompanyInfo.putExtra("HIS_IDS", strValue6);
                startActivityForResult
                        (requestForCompanyInfo,
                                REQUEST_CODE_APPOINT_TO);
                overridePendingTransition
                        (R.anim.slide_right_in, R.anim
                                .slide_none);
                break;
            case R.id.PriceType:
                String strValue7 = (String)
                        _niuDataParser.getDataByKey
                                ("priceType");
                niuApplication.getDictSelectedItem
                        (this, true, "price_type", strValue7,
                                REQUEST_CODE_PRICETYPE);
                break;
            // Appends a blank cargo row without touching existing rows.
            case R.id.addGoods:
                addSingleGoodsView();
                break;
            case R.id.DeliveryDate:
                // Dates are shown as yyyy-MM-dd HH:mm and stored with ":00" seconds appended. The
                // picker opens at the row's current text.
                new SelectDateTimePopWin(this, vDeliveryDate.getContentText(),
                        findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
                    @Override
                    public void returnDate(String Date) {
                        vDeliveryDate
                                .setExtContent(Date);
                        _niuDataParser.setData("deliveryDate",
                                Date + ":00");
                    }
                };
                break;
            case R.id.arrivalDate:
                new SelectDateTimePopWin(this, vArrivalDate.getContentText(),
                        findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
                    @Override
                    public void returnDate(String Date) {
                        vArrivalDate
                                .setExtContent(Date);
                        _niuDataParser.setData("arrivalDate",
                                Date + ":00");
                    }
                };
                break;
            case R.id.PriceMode:
                // The price mode options come from hashPayModeList rather than a named dictionary.
                // No current value is passed, so nothing is preselected.
                niuApplication.getDictSelectedItemByData
                        (this, true, "price_mode",
                                hashPayModeList, null,
                                REQUEST_CODE_DING_PRICE);
                break;
            // When isChecked reports true here, the listing is stored as not public, and the
            // appoint row is shown and made required. Otherwise the listing becomes public and the
            // appoint row is hidden and made optional. doCommit checks appointToCompanies only
            // when publicGoods is false.
            case R.id.publicGoods:
                if (vPublicGoods.isChecked()) {
                    _niuDataParser.setData
                            ("publicGoods", false);
                    vAppointTo.setVisibility(View.VISIBLE);
                    vAppointTo.setMust(true);
                } else {
                    _niuDataParser.setData
                            ("publicGoods", true);
                    vAppointTo.setVisibility(View.GONE);
                    vAppointTo.setMust(false);
                }
                break;
            case R.id.niAddVehicleNeeds:
                // Without the vehicle type dictionary, the first click only sends the 7091
                // request, and the row is added when that reply arrives. Later clicks add a
                // default row at once.
                if (carDicList == null) {
                    getDictForType();
                } else {
                    if (mlvVehicleNeedEdit.getVisibility() ==
                            View.GONE) {
                        mlvVehicleNeedEdit
                                .setVisibility(View
                                        .VISIBLE);
                    }
                    VehicleNeedsInfo vehicleNeedsInfo =
                            new VehicleNeedsInfo();
                    //	默认 需要车辆
                    vehicleNeedsInfo.setVehicleMode
                            ("1071000");
                    CarAbstractInfo carType = new CarAbstractInfo();
                    vehicleNeedsInfo.setCarAbstractInfo
                            (carType);
                    _toVehicleNeedEditList.add
                            (vehicleNeedsInfo);
                    _editAdapter
                            .notifyDataSetChanged();
                }
                break;
            case R.id.endTime:
                // A closing time is accepted only when DateUtils.compare_date with the current
                // time returns anything other than -1. A rejected pick leaves both the row and the
                // parser unchanged and shows a toast.
                new SelectDateTimePopWin(this, endTime.getContentText(),
                        findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
                    @Override
                    public void returnDate(String Date) {
                        if (DateUtils.compare_date(Date + ":00", DateUtils
                                .getCurrentDateTime()) != -1) {
                            endTime.setExtContent(Date);
                            _niuDataParser.setData("quotationClosingTime",
                                    Date + ":00");
                        } else {
                            ToastUtils.showToast("请填写正确时间");
                        }
                    }
                };
                break;
        }
    }

    /**
     * Rebuilds the cargo list from the rows in cargeInfoView, in view order. The arrCargoInfo list
     * is ignored, so only what the rows show is submitted.
     */
    private void creatArrCargInfo() {
        ArrayList<CargoInfo> arrCargoIf = new ArrayList<CargoInfo>();
        for (int i = 0; i < cargeInfoView.getChildCount(); i++) {
            CargoInfo cargoInfo = new CargoInfo();
            View view = cargeInfoView.getChildAt(i);
            NiuItem vModel = (NiuItem) view.findViewById(R.id.modelDesc);
            NiuItem vCargoNm = (NiuItem) view.findViewById(R.id.CargoName);
            NiuItem vWeight = (NiuItem) view.findViewById(R.id.WeightOrVolume);
            NiuItem vVolume = (NiuItem) view.findViewById(R.id.volume);
            NiuItem vQuantity = (NiuItem) view.findViewById(R.id.Quantity);
            NiuItem vGoodsNo = (NiuItem) view.findViewById(R.id.goodsNo);
            NiuItem vCargoType = (NiuItem) view.findViewById(R.id.cargoType);
            // Every cargo gets the valuation code from the valuation row's tag, not from the
            // parser's valuationMode key.
            cargoInfo.setValuationMode(vValuationMode.getTag().toString());
            if (!TextUtils.isEmpty(vModel.getEditContent())) {
                cargoInfo.setModel(vModel.getEditContent());
            }
            if (!TextUtils.isEmpty(vCargoNm.getEditContent())) {
                cargoInfo.setCargoName(vCargoNm.getEditContent());
            }
            if (!TextUtils.isEmpty(vGoodsNo.getEditContent())) {
                cargoInfo.setCargoCode(vGoodsNo.getEditContent());
            }
            // The row tag holds the cargo type code, either the default or a picked dict_id.
            cargoInfo.setCargoType(String.valueOf(vCargoType.getTag()));
            // Each amount is the edit text, or "0" when blank, followed by the unit text. For
            // example, a blank weight with unit text U becomes "0U". Quantity, volume and weight
            // are all stored under index 1.
            cargoInfo
                    .setQuantity(
                            1,
                            (vQuantity.getEditContent().trim()
                                    .length() > 0 ?
                                    vQuantity
                                            .getEditContent()
                                    : "0")
                                    + vQuantity
                                    .getExtContentText
                                            ());
            cargoInfo.setVolume(1,
                    (vVolume.getEditContent().trim()
                            .length() > 0 ?
                            vVolume
                                    .getEditContent()
                            : "0")
                            + vVolume
                            .getExtContentText()
            );
            cargoInfo
                    .setWeight(
                            1,
                            (vWeight.getEditContent().trim()
                                    .length() > 0 ?
                                    vWeight
                                            .getEditContent() : "0")
                                    + vWeight
                                    .getExtContentText());
            arrCargoIf.add(cargoInfo);
        }
        _niuDataParser.setData("arrCargoInfo", arrCargoIf);
    }

    /**
     * Copies view contents into the parser just before sending. Cargo comes first, then vehicle
     * needs, goods value, owner prices, description, addresses and the maximum price. Only fields
     * the user can edit are touched; all other keys keep their stored values.
     */
    public void prepareSubmitData() {
        creatArrCargInfo();
        String priceMode = (String) _niuDataParser.getDataByKey
                ("priceMode");
        String vGoodsValueString = vGoodsValue.getEditContent().toString();
        String vConsignorPriceString = vConsignorPrice
                .getEditContent()
                .toString();
        String unitPrice = vUnitPrice.getEditContent().toString();
        ArrayList<VehicleNeedsInfo>
                arrVehicleNeedsInfoList = new ArrayList<VehicleNeedsInfo>();
        if (_toVehicleNeedEditList != null && _toVehicleNeedEditList.size() > 0) {
            for (
                    int i = 0;
                    i < _toVehicleNeedEditList.size(); i++) {
                VehicleNeedsInfo vehicleNeedsInfo =
                        _toVehicleNeedEditList.get(i);
                // A vehicle need is submitted only if DisplayUtils gives it a non-empty
                // description, so untouched default rows are dropped.
                if (vehicleNeedsInfo != null) {
                    String desc = DisplayUtils
                            .getVehicleNeedsDesc
                                    (vehicleNeedsInfo);
                    if (!TextUtils.isEmpty(desc)) {
                        arrVehicleNeedsInfoList
                                .add(vehicleNeedsInfo);
                    }
                }
            }
        }
        // Goods value is written only when goods insurance is enabled. Otherwise the stored value,
        // if any, is kept.
        if (NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getGoodsInsureEnable() != null) {
            if (NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getGoodsInsureEnable()) {
                _niuDataParser.setData("goodsValue", vGoodsValueString);
            }
        }
        // priceMode must be non-null. Under owner pricing, whole-order type 1181000 sends the
        // total and clears the unit price; any other type sends the unit price and clears the
        // total, so only one price goes out.
        if (priceMode.equalsIgnoreCase(PriceModeInfo
                .owner_price)) {
            if ((_niuDataParser
                    .getDataByKey("priceType"))
                    .toString()
                    .equalsIgnoreCase("1181000")) {
                _niuDataParser
                        .setData(
                                "consignorTotalPrice",
                                vConsignorPriceString);
                _niuDataParser.setData
                        ("consignorPrice", null);
            } else {
                _niuDataParser.setData
                        ("consignorPrice", unitPrice);
                _niuDataParser.setData
                        ("consignorTotalPrice", null);
            }
        }
        _niuDataParser.setData(
                "arrVehicleNeedsInfo",
                arrVehicleNeedsInfoList);
        // Blank or whitespace-only descriptions are stored as null.
        String strDesc = vDesc.getText().toString()
                .trim();
        _niuDataParser.setData("desc", TextUtils
                .isEmpty(strDesc) ? null : strDesc);
        //保存收发货详细地址
        if (!TextUtils.isEmpty(ConsigneeAddress.getEditContent().toString().trim())) {
            LinkmanInfo consigneeInfo = (LinkmanInfo) _niuDataParser.getDataByKey("consigneeInfo");
            consigneeInfo.getAddressInfo().setAddress(ConsigneeAddress.getEditContent().toString().trim());
            _niuDataParser.setData("consigneeInfo", consigneeInfo);
        }
        if (!TextUtils.isEmpty(ConsignorCityAddress.getEditContent().toString().trim())) {
            LinkmanInfo consignorInfo = (LinkmanInfo) _niuDataParser.getDataByKey("consignorInfo");
            consignorInfo.getAddressInfo().setAddress(ConsignorCityAddress.getEditContent().toString().trim());
            _niuDataParser.setData("consignorInfo", consignorInfo);
        }
        //存放货主限定最高报价
        if (!TextUtils.isEmpty(maxPrice.getEditContent())) {
            _niuDataParser.setData("limitHighestPrice", maxPrice.getEditContent());
        }
    }

    /**
     * Must run in this order: addExpansionFieldColumn adds attachments and the field list to the
     * parser after prepareSubmitData. The parser itself, not just its data map, then goes to
     * service 201.
     */
    private void sendRequest() {
        prepareSubmitData();
        addExpansionFieldColumn();
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(201, this);
        niuAsyncHttp.doCommunicate(_niuDataParser);
    }

    private void doCommit() {
        // Runs only when ViewUtils.doVerify passes. A non-public listing must then have a
        // non-null, non-empty appointToCompanies before anything is sent.
        if (ViewUtils.doVerify(this)) {
            if (!((boolean) _niuDataParser
                    .getDataByKey("publicGoods"))) {
                if (_niuDataParser.getDataByKey
                        ("appointToCompanies") == null) {
                    ToastUtils.showToast("请选择发布范围！");
                    return;
                }
                if ((_niuDataParser.getDataByKey
                        ("appointToCompanies")).toString
                        ().length() == 0) {
                    ToastUtils.showToast("请选择发布范围！");
                    return;
                }
            }
            // Required image fields (type 2521006 with isEmpty not 0) must have either a local
            // photo path as the row tag or a loaded URL as the image view tag. Otherwise a toast
            // names the field and submission stops. This walks resultListData and expandLl by the
            // same index.
            if (resultListData != null && resultListData.size() > 0) {
                for (int j = 0; j < resultListData.size(); j++) {
                    View expandView = expandLl.getChildAt(j);
                    ExpansionFieldInfo information = (ExpansionFieldInfo) expandView.getTag();
                    if (Integer.parseInt(information.getFieldType() + "") == 2521006) {
                        if (information.getIsEmpty() != 0) {
                            NiuItem cardImgItem = (NiuItem) expandLl.getChildAt(j).findViewById(R.id.imgItem);
                            if (cardImgItem.getTag() == null && ((NiuImageItem) cardImgItem).getImageView().getTag() == null) {
                                Toast.makeText(this, "请上传" + cardImgItem.getDescText() + "照片", Toast.LENGTH_LONG).show();
                                return;
                            }
                            continue;
                        }
                    }
                }
            }
            // Both submit buttons are disabled until a reply arrives; only failure replies in
            // setResultJsonData enable them again.
            findViewById(R.id.btn_save_activity)
                    .setEnabled(false);
            findViewById(R.id.btnGo).setEnabled(false);
            sendGoods();
        }
    }


    /**
     * Public entry point that submits the current form through sendRequest.
     */
    public void sendGoods() {
        sendRequest();
    }

    /**
     * Returns the activity's own parser instance, so callers that change it change the data that
     * will be submitted.
     */
    public NiuDataParser getNiuDataParser() {
        return _niuDataParser;
    }

    /**
     * Shows at most one dialog at a time, using the dialog stored in NiuApplication as the guard.
     * Each button dismisses it and clears the stored reference so later alerts can appear.
     */
    public void alertMessage(Context context, String msg) {
        if (NiuApplication.getInstance().getNiuDialog() != null)
            return;
        NiuApplication.getInstance().setNiuDialog(ViewUtils.showNiuDialog
                (
                        context,
                        context.getResources().getString(
                                R.string.title_dialog),
                        msg,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The yes button submits, then opens OrderAddActivity with the
                                // parser data, the quotation, the goods and the service name for
                                // ID 201, and closes this screen. The no button only submits.
                                sendRequest();
                                Intent intent = new Intent(
                                        GoodsAddActivity.this,
                                        OrderAddActivity.class);
                                intent.putExtra("quotationInfo",
                                        _quotationInfo);
                                intent.putExtra("goodsInfo",
                                        _goodsInfo);
                                intent.putExtra("CONDITIONS",
                                        _niuDataParser.getData());
                                intent.putExtra("Type",
                                        NiuApplication.getServiceName(201));
                                startActivity(intent);
                                finish();
                                overridePendingTransition(
                                        R.anim.slide_right_in,
                                        R.anim.slide_left_out);
                                NiuApplication.getInstance().getNiuDialog().dismiss();
                                NiuApplication.getInstance().setNiuDialog(null);
                            }
                        },
                        context.getResources().getString(
                                R.string.msg_btn_yes),
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendGoods();
                                NiuApplication.getInstance().getNiuDialog().dismiss();
                                NiuApplication.getInstance().setNiuDialog(null);
                            }
                        },
                        context.getResources().getString(
                                R.string.msg_btn_no), true));
    }

    @Override
    public void onBackPressed() {
        if (builder != null && builder.isCustomKeyboardVisible()) {
            builder.hideCustomKeyboard();
        } else if (weightOrVolumeBuilder != null && weightOrVolumeBuilder.isCustomKeyboardVisible()) {
            weightOrVolumeBuilder.hideCustomKeyboard();
        } else {
            this.finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down closes a visible custom keyboard before normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (builder != null && builder.isCustomKeyboardVisible()) {
                builder.hideCustomKeyboard();
            } else if (weightOrVolumeBuilder != null && weightOrVolumeBuilder.isCustomKeyboardVisible()) {
                weightOrVolumeBuilder.hideCustomKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // For all other actions this is the same path Activity's default dispatch takes: the
        // window first, then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * LinkedHashSet keeps first-seen order. For example, [a, b, a, c] becomes [a, b, c]. The
     * argument list is cleared, refilled and returned, so it is the same list object.
     */
    private ArrayList<String> removeDuplicate(ArrayList<String> list) {
        LinkedHashSet<String> set = new LinkedHashSet<String>(list.size());
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 得到付款方式
     */
    private void getHashInsuranceInvoiceTypeList() {
        for (int i = 0; i < payModeList.size(); i++) {
            HashMap<String, Object> hashInsuranceInvoiceTypeList = new HashMap<String, Object>();
            hashInsuranceInvoiceTypeList
                    .put("dict_code", payModeList.get(i).getCount());
            hashInsuranceInvoiceTypeList
                    .put("dict_name", payModeList.get(i).getName());
            hashPayModeList.add(hashInsuranceInvoiceTypeList);
        }
    }

    /**
     * Logistics provider pricing hides both owner price rows and shows the maximum price row.
     * Owner pricing hides the maximum price and shows the total row for 1181000 or the unit row
     * for 1181010. Any other price type leaves the price rows as they were.
     */
    private void checkShowOrGone() {
        if (_niuDataParser.getDataByKey("priceMode").equals(
                PriceModeInfo
                        .logistics_provider_price)) {
            vUnitPrice.setVisibility(View.GONE);
            vConsignorPrice.setVisibility(View
                    .GONE);
            maxPrice.setVisibility(View.VISIBLE);
        } else {
            maxPrice.setVisibility(View.GONE);
            if (_niuDataParser.getDataByKey("priceType")
                    .equals
                            ("1181000")) {
                vUnitPrice.setVisibility(View.GONE);
                vConsignorPrice.setVisibility(View
                        .VISIBLE);
            } else if (_niuDataParser
                    .getDataByKey("priceType")
                    .equals
                            ("1181010")) {
                vUnitPrice.setVisibility(View.VISIBLE);
                vConsignorPrice.setVisibility(View
                        .GONE);
            }
        }
    }

    /**
     * Inflates one row per extra field in list order and tags it with its ExpansionFieldInfo. Each
     * row shows the control that matches its field type. A field is required when its isEmpty
     * value is not 0. For an edited listing, the stored column values are then copied into the
     * matching rows.
     */
    private void creatLayout(ArrayList<ExpansionFieldInfo> resultListData) {
        for (int i = 0; i < resultListData.size(); i++) {
            //设置TAG用来获取ExpansionFieldID
            View view = inflater.inflate(R.layout.item_img_item, null);
            NiuItem niuItem = (NiuItem) view.findViewById(R.id.textItem);
            final NiuItem niuItemClick = (NiuItem) view.findViewById(R.id.textClickItem);
            niuItem.setMust(resultListData.get(i).getIsEmpty() != 0);
            niuItemClick.setMust(resultListData.get(i).getIsEmpty() != 0);
            view.setTag(resultListData.get(i));
            // getFieldType is turned into text and parsed back to an int to pick the case. Unknown
            // types still get a row with the layout's default controls.
            switch (Integer.parseInt(resultListData.get(i).getFieldType() + "")) {
                case 2521000://单行文本
                    niuItem.setHintText(resultListData.get(i).getFieldName());
                    niuItem.setEditEnabled(true);
                    break;
                case 2521001://数字
                    niuItem.setHintText(resultListData.get(i).getFieldName());
                    niuItem.setEditEnabled(true);
                    niuItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 2521002://小数
                    niuItem.setHintText(resultListData.get(i).getFieldName());
                    niuItem.setEditEnabled(true);
                    niuItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                // Date and time fields swap the text row for a clickable row. A pick only updates
                // the displayed text, which addExpansionFieldColumn later reads.
                case 2521003://日期(日期选择控件)
                    niuItem.setVisibility(View.GONE);
                    niuItemClick.setVisibility(View.VISIBLE);
                    niuItemClick.setDesc(resultListData.get(i).getFieldName());
                    niuItemClick.setEditEnabled(false);
                    niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
                    niuItemClick.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final View parentView = findViewById(R.id.container);
                            new SelectDateTimePopWin(GoodsAddActivity.this, "", parentView, "yyyy-MM-dd") {
                                @Override
                                public void returnDate(String Date) {
                                    niuItemClick
                                            .setExtContent(Date);
                                }
                            };
                        }
                    });
                    break;
                case 2521004://时间
                    niuItem.setVisibility(View.GONE);
                    niuItemClick.setVisibility(View.VISIBLE);
                    niuItemClick.setDesc(resultListData.get(i).getFieldName());
                    niuItemClick.setEditEnabled(false);
                    niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
                    niuItemClick.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final View parentView = findViewById(R.id.container);
                            new SelectDateTimePopWin(GoodsAddActivity.this, "", parentView, "yyyy-MM-dd HH:mm") {
                                @Override
                                public void returnDate(String Date) {
                                    niuItemClick.setExtContent(Date);
                                }
                            };
                        }
                    });
                    break;
                // Each option map stores the row index i as dict_id, so onActivityResult can find
                // this row again. The enum ID goes in dict_code and the enum value in dict_name.
                case 2521005://枚举字段(单选)
                    niuItem.setVisibility(View.GONE);
                    niuItemClick.setVisibility(View.VISIBLE);
                    niuItemClick.setEditEnabled(false);
                    niuItemClick.setDesc(resultListData.get(i).getFieldName());
                    niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
                    final ArrayList<HashMap<String, Object>> hmResultArray = new ArrayList<HashMap<String, Object>>();
                    if (resultListData.get(i).getArrFieldEnumInfo() != null && resultListData.size() > 0) {
                        for (int j = 0; j < resultListData.get(i).getArrFieldEnumInfo().size(); j++) {
                            HashMap<String, Object> hmItem = new HashMap<String, Object>();
                            hmItem.put("dict_id", i);
                            hmItem.put("dict_code", ((FieldEnumInfo) resultListData.get(i).getArrFieldEnumInfo().get(j)).getFieldEnumID());
                            hmItem.put("dict_name", ((FieldEnumInfo) resultListData.get(i).getArrFieldEnumInfo().get(j)).getFieldEnumValue());
                            hmResultArray.add(hmItem);
                        }
                    }
                    // The picker opens only when the field has options. true selects single-choice
                    // mode, and the result comes back under REQUEST_CODE_EXANPAND_FIELD.
                    niuItemClick.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hmResultArray != null && hmResultArray.size() > 0) {
                                NiuApplication niuApplication = (NiuApplication) GoodsAddActivity.this.getApplication();
                                niuApplication.getDictSelectedItemByData(GoodsAddActivity.this, true, "exanpand_field", hmResultArray, null, REQUEST_CODE_EXANPAND_FIELD);
                            }

                        }
                    });
                    break;
                // Image fields show the image row instead of the text row. NiuImager gets
                // REQUEST_CODE_IDFONT and this row's index, and the result is handled under code
                // 22.
                case 2521006: //图片
                    niuItem.setVisibility(View.GONE);
                    final NiuItem cardImgItem = (NiuItem) view.findViewById(R.id.imgItem);
                    cardImgItem.setDesc(resultListData.get(i).getFieldName());
                    cardImgItem.setMust(resultListData.get(i).getIsEmpty() != 0);
                    view.findViewById(R.id.imgItem).setVisibility(View.VISIBLE);
                    final NiuImager niuImager = new NiuImager(this, REQUEST_CODE_IDFONT, i);
                    _niuImagerIdFront = niuImager;
                    view.findViewById(R.id.imgItem).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            niuImager.popImagerMenu();
                        }
                    });
                    break;
                case 2521007://枚举字段(多选)
                    niuItem.setVisibility(View.GONE);
                    niuItemClick.setVisibility(View.VISIBLE);
                    niuItemClick.setEditEnabled(false);
                    niuItemClick.setDesc(resultListData.get(i).getFieldName());
                    niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
                    final ArrayList<HashMap<String, Object>> hmResultArray2 = new ArrayList<HashMap<String, Object>>();
                    if (resultListData.get(i).getArrFieldEnumInfo() != null && resultListData.size() > 0) {
                        for (int j = 0; j < resultListData.get(i).getArrFieldEnumInfo().size(); j++) {
                            HashMap<String, Object> hmItem = new HashMap<String, Object>();
                            hmItem.put("dict_id", i);
                            hmItem.put("dict_code", ((FieldEnumInfo) resultListData.get(i).getArrFieldEnumInfo().get(j)).getFieldEnumID());
                            hmItem.put("dict_name", ((FieldEnumInfo) resultListData.get(i).getArrFieldEnumInfo().get(j)).getFieldEnumValue());
                            hmResultArray2.add(hmItem);
                        }
                    }
                    niuItemClick.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hmResultArray2 != null && hmResultArray2.size() > 0) {
                                NiuApplication niuApplication = (NiuApplication) GoodsAddActivity.this.getApplication();
                                // false selects multi-choice mode, and the list of picked maps
                                // comes back under REQUEST_CODE_EXANPAND_FIELD_MULTISELECT.
                                niuApplication.getDictSelectedItemByData(GoodsAddActivity.this, false, "exanpand_field", hmResultArray2, null, REQUEST_CODE_EXANPAND_FIELD_MULTISELECT);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            expandLl.addView(view);
            // Stored columns are matched to fields by column ID. Text types fill the edit field,
            // and date, time and single-choice fill the display text. Images load from their URL
            // into the image view tag, not the row tag, so they are not sent again as uploads.
            if (goodsInfo != null) {
                if (goodsInfo.getArrExpansionFieldColumn() != null && goodsInfo.getArrExpansionFieldColumn().size() > 0) {
                    for (int j = 0; j < goodsInfo.getArrExpansionFieldColumn().size(); j++) {
                        ExpansionFieldColumn column = (ExpansionFieldColumn) goodsInfo.getArrExpansionFieldColumn().get(j);
                        if (column.getColumnID().equals(resultListData.get(i).getExpansionFieldID())) {
                            if (resultListData.get(i).getFieldType() == 2521000 || resultListData.get(i).getFieldType() == 2521001 || resultListData.get(i).getFieldType() == 2521002) {
                                ((NiuItem) view.findViewById(R.id.textItem)).setEditContent(column.getColumnValue());
                            } else if (resultListData.get(i).getFieldType() == 2521003 || resultListData.get(i).getFieldType() == 2521004 || resultListData.get(i).getFieldType() == 2521005) {
                                ((NiuItem) view.findViewById(R.id.textClickItem)).setExtContent(column.getColumnValue());
                            } else if (resultListData.get(i).getFieldType() == 2521006) {
                                // 以url形式显示在ImageView上
                                _imageLoader.displayImage(
                                        column.getColumnValue(), ((NiuImageItem) view.findViewById(R.id.imgItem)).getImageView());
                                ((NiuImageItem) view.findViewById(R.id.imgItem)).getImageView().setTag(column.getColumnValue());
                            } else if (resultListData.get(i).getFieldType() == 2521007) {
                                // Several stored columns with the same ID build a multi-choice
                                // value joined by 、. For example, X then Y shows "X、Y", which
                                // addExpansionFieldColumn splits back into two columns.
                                if (!TextUtils.isEmpty(((NiuItem) view.findViewById(R.id.textClickItem)).getExtContentText())) {
                                    ((NiuItem) view.findViewById(R.id.textClickItem)).setExtContent(((NiuItem) view.findViewById(R.id.textClickItem)).getExtContentText() + "、" + column.getColumnValue());
                                } else {
                                    ((NiuItem) view.findViewById(R.id.textClickItem)).setExtContent(column.getColumnValue());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 把扩展字段以及选中的信息放入字段集合中
     */
    private void addExpansionFieldColumn() {
        // Builds the extra-field list sent under arrExpansionFieldColumn. It walks resultListData
        // and expandLl by the same index and makes one column per field, except that multi-choice
        // values are split into one column per name.
        ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn = new ArrayList<>();
        if (resultListData != null && resultListData.size() > 0) {
            for (int i = 0; i < resultListData.size(); i++) {
                ExpansionFieldInfo expansionFieldInfo = (ExpansionFieldInfo) expandLl.getChildAt(i).getTag();
                final NiuItem niuItem = (NiuItem) expandLl.getChildAt(i).findViewById(R.id.textItem);
                final NiuItem niuItemClick = (NiuItem) expandLl.getChildAt(i).findViewById(R.id.textClickItem);
                final NiuItem cardImgItem = (NiuItem) expandLl.getChildAt(i).findViewById(R.id.imgItem);
                ExpansionFieldColumn expansionFieldColumn = new ExpansionFieldColumn();
                expansionFieldColumn.setColumnID(expansionFieldInfo.getExpansionFieldID());
                expansionFieldColumn.setColumnName(expansionFieldInfo.getFieldName());
                switch (Integer.parseInt(expansionFieldInfo.getFieldType() + "")) {
                    case 2521000: //单行文本
                    case 2521001: //数字
                    case 2521002://小数
                        // Text, number and decimal fields send the edit text as typed.
                        expansionFieldColumn.setColumnValue(niuItem.getEditContent());
                        arrExpansionFieldColumn.add(expansionFieldColumn);
                        break;
                    case 2521003://日期(日期选择控件)
                    case 2521004://时间
                    case 2521005://枚举字段(单选)
                        // Date, time and single-choice fields send the displayed text. For single
                        // choice that is the enum value shown, not the code kept in the row tag.
                        expansionFieldColumn.setColumnValue(niuItemClick.getExtContentText());
                        arrExpansionFieldColumn.add(expansionFieldColumn);
                        break;
                    case 2521006://图片
                        //有本地图片路径时作为附件上传
                        if (cardImgItem.getTag() != null) {
                            NiuFileInfo niuFileInfo = new NiuFileInfo(expansionFieldInfo.getExpansionFieldID(), (String) cardImgItem.getTag(), 8);
                            _niuDataParser.addAttachmentFile(niuFileInfo);
                        } else { //否则使用已有图片地址
                            NiuImageItem item = (NiuImageItem) expandLl.getChildAt(i).findViewById(R.id.imgItem);
                            expansionFieldColumn.setColumnValue(item.getImageView().getTag() + "");
                        }
                        arrExpansionFieldColumn.add(expansionFieldColumn);
                        break;
                    case 2521007://枚举字段(多选)
                        // Values are split on 、. For example, "X、Y" gives two columns with the
                        // same ID and name. A value without the separator, including an empty one,
                        // gives a single column.
                        String strValue = niuItemClick.getExtContentText();
                        //如果存在顿号 代表多个 需要拆分
                        if (strValue.contains("、")) {
                            List<String> lists = Arrays.asList(strValue.split("、"));
                            for (int j = 0; j < lists.size(); j++) {
                                ExpansionFieldColumn expansionFieldColumn1 = new ExpansionFieldColumn();
                                expansionFieldColumn1.setColumnID(expansionFieldInfo.getExpansionFieldID());
                                expansionFieldColumn1.setColumnName(expansionFieldInfo.getFieldName());
                                expansionFieldColumn1.setColumnValue(lists.get(j));
                                arrExpansionFieldColumn.add(expansionFieldColumn1);
                            }
                        } else { //未拆分 就一样了
                            ExpansionFieldColumn expansionFieldColumn2 = new ExpansionFieldColumn();
                            expansionFieldColumn2.setColumnID(expansionFieldInfo.getExpansionFieldID());
                            expansionFieldColumn2.setColumnName(expansionFieldInfo.getFieldName());
                            expansionFieldColumn2.setColumnValue(strValue);
                            arrExpansionFieldColumn.add(expansionFieldColumn2);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // The list is always stored, even when empty, replacing any earlier list in the parser.
        _niuDataParser.setData("arrExpansionFieldColumn", arrExpansionFieldColumn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
