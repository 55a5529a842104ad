/*
 * Collects the inputs for a new insurance policy on the dispatch batch passed in the intent, then
 * hands them to the next-step screen. onCreate reads the batch and builds the insured-party and
 * address choices from it. It also starts three lookup requests, whose replies fill the selector
 * lists, and then calls initView to show defaults. Each selector screen returns through
 * onActivityResult, which updates the visible NiuItem and the shared _niuDataParser; that parser
 * is the one object that carries every chosen value forward. The product code 4001000 switches the
 * form between the hwLL section, where the premium is rate times cargo value, and the hcLl
 * section, where limit and premium come from a chosen rate entry.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInsuranceRateInfo;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.PolicyObjectInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VoyagesInsuranceCargoTypeInfo;
import com.pelvomex.xiaoniuandroid.model.VoyagesInsuranceRateInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsurancePolicyAddActivity extends NiuBaseActivity implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which selector returned; REQUEST_CODE_INSURANCE_BD
     * is also passed when the clause pages are opened.
     */
    private static final int REQUEST_CODE_INSURANCE_TYPE = 1;
    private static final int REQUEST_CODE_INSURANCE_BD = 2;
    private static final int REQUEST_CODE_INSURANCE_STARTADDRESS = 3;
    private static final int REQUEST_CODE_INSURANCE_ENDADDRESS = 4;
    private static final int REQUEST_CODE_INSURANCE_GOOD_HW = 5;
    private static final int REQUEST_CODE_INSURANCE_GOOD_HC = 6;
    private static final int REQUEST_CODE_INSURANCE_LIMIT = 7;

    NiuItem insuranceGoodsType;
    NiuItem insuranceName;
    NiuItem startTime;
    NiuItem insuranceLimit;
    NiuItem insuranceLimitHc;
    NiuItem bdPerson;
    NiuItem startAddress;
    NiuItem endAddress;
    NiuItem Amount;
    NiuItem insurancePremium;
    NiuItem insuranceRate;
    NiuItem insurancePremiumHc;
    LinearLayout goodsLl;
    LinearLayout hwLL;
    LinearLayout hcLl;
    /**
     * Maps with dict_code and dict_name keys, built by getHashInsuranceName from
     * insurancePolicyNameList in the same order, and handed to the product picker.
     */
    ArrayList<HashMap> hashInsurancePolicyNameList = new ArrayList<HashMap>();
    /**
     * Accumulates every value the next screen needs, under keys such as insuranceProduct, linkman,
     * startAddressInfo and startDate; created with request id 4010 and passed whole as the
     * CONDITIONS extra.
     */
    NiuDataParser _niuDataParser = null;
    private List<DeskItem> insurancePolicyNameList;
    /**
     * One entry per dispatch in the batch, built from its trustor; offered as the insured party
     * when the stored product code is 4001000.
     */
    List<LinkmanInfo> hwPersonList = new ArrayList<LinkmanInfo>();
    /**
     * Holds two entries after addChooseInfo, the logged-in user and then the chief driver; offered
     * for any product code other than 4001000.
     */
    List<LinkmanInfo> hcPersonList = new ArrayList<LinkmanInfo>();
    /**
     * Consignor addresses, one per dispatch in batch order, which may repeat; getCurrentAddress
     * removes repeats before they reach the selector.
     */
    List<AddressInfo> startAddressList = new ArrayList<AddressInfo>();
    /**
     * Consignee addresses, one per dispatch in batch order, deduplicated the same way before
     * display.
     */
    List<AddressInfo> endAddressList = new ArrayList<AddressInfo>();
    DispatchBatchInfo dispatchBatchInfo;
    UserInfo userInfo;
    DriverAbstractInfo driverAbstractInfo;
    private LayoutInflater mInflater;
    /**
     * These three lists stay null until setResultJsonData stores the reply for 4020, 4030 or 4040;
     * a selector opened before that receives the null.
     */
    ArrayList<CargoInsuranceRateInfo> cargoInsuranceRateInfoList = null;
    ArrayList<VoyagesInsuranceRateInfo> voyagesInsuranceRateQryList = null;
    ArrayList<VoyagesInsuranceCargoTypeInfo> voyagesInsuranceCargoTypeQryList = null;
    /**
     * Every cargo of every dispatch in batch order, filled in initView.
     */
    ArrayList<CargoInfo> goodsList = new ArrayList<CargoInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_insurance_policy_add);
        // Registered so Event can close this screen on request; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(this);
        _niuDataParser = new NiuDataParser(4010);
        // The batch must be present: addChooseInfo, initView and addGoodView all dereference it
        // and its dispatch list without a null check.
        dispatchBatchInfo = (DispatchBatchInfo) getIntent().getSerializableExtra("dispatchBatchInfo");

        ((TextView) this.findViewById(R.id.tv_edit)).setText("下一步");
        this.findViewById(R.id.btn_edit_activity).setOnClickListener(this);
        this.findViewById(R.id.btn_back_activity).setOnClickListener(this);
        this.findViewById(R.id.bdPerson).setOnClickListener(this);
        hcLl = (LinearLayout) findViewById(R.id.hcLl);
        hwLL = (LinearLayout) findViewById(R.id.hwLL);
        insurancePremiumHc = (NiuItem) findViewById(R.id.insurancePremiumHc);
        bdPerson = (NiuItem) findViewById(R.id.bdPerson);
        startAddress = (NiuItem) findViewById(R.id.startAddress);
        endAddress = (NiuItem) findViewById(R.id.endAddress);
        goodsLl = (LinearLayout) findViewById(R.id.goodsLl);
        Amount = (NiuItem) findViewById(R.id.Amount);
        Amount.setExtContent("元");
        // Right-aligns the typed amount so it sits next to the unit suffix set above.
        Amount.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        insuranceGoodsType = (NiuItem) findViewById(R.id.insuranceGoodsType);
        ((TextView) this.findViewById(R.id.activity_title)).setText(this.getTitle());
        insuranceName = (NiuItem) findViewById(R.id.insuranceName);
        startTime = (NiuItem) findViewById(R.id.startTime);
        insuranceRate = (NiuItem) findViewById(R.id.insuranceRate);
        insuranceLimit = (NiuItem) findViewById(R.id.insuranceLimit);
        insurancePremium = (NiuItem) findViewById(R.id.insurancePremium);
        insuranceLimitHc = (NiuItem) findViewById(R.id.insuranceLimitHc);
        insuranceLimitHc.setOnClickListener(this);
        startTime.setOnClickListener(this);
        insurancePremium.setExtContent("元");
        insurancePremiumHc.setExtContent("元");
        insuranceGoodsType.setOnClickListener(this);
        insuranceName.setOnClickListener(this);
        startAddress.setOnClickListener(this);
        endAddress.setOnClickListener(this);
        this.findViewById(R.id.btnNext).setOnClickListener(this);
        this.findViewById(R.id.clause_one).setOnClickListener(this);
        this.findViewById(R.id.clause_two).setOnClickListener(this);
        this.findViewById(R.id.clause_three).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.clause_one)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) this.findViewById(R.id.clause_two)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) this.findViewById(R.id.clause_three)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Must hold at least one entry, because initView shows the first one as the default
        // product.
        insurancePolicyNameList = Utils.getInsuranceGoodName();
        // Both calls must run before initView, which reads the first entries of the lists they
        // fill.
        getHashInsuranceName();
        addChooseInfo();
        // Fires the three lookups; replies come later, so the goods-type and limit selectors may
        // still see null lists right after onCreate.
        getGoodsName(4020);
        getGoodsName(4030);
        getGoodsName(4040);

        // Recomputes the hwLL premium on every amount edit as displayed rate times amount, rounded
        // to two decimals by the ####0.00 pattern. With rate text 0.002 and amount 1500 it shows
        // 3.00. If the amount or the rate text is empty, the premium is cleared.
        Amount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("") && !Amount.getEditText().getText().toString().equals("") && !"".equals(insuranceRate.getExtContentText().toString())) {
                    DecimalFormat df = new DecimalFormat("####0.00");
                    String sprice_value = df.format(Double.valueOf(insuranceRate.getExtContentText()) * Double.valueOf(Amount.getEditContent().toString()));
                    insurancePremium.setExtContent(sprice_value + "");
                } else {
                    insurancePremium.setExtContent("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Runs last, once the product names and the lists from addChooseInfo exist.
        initView();
    }

    //初始化界面
    private void initView() {
        // Fixed text shown as the 4001000 limit; no limit value is written into _niuDataParser for
        // that product.
        insuranceLimit.setExtContent("3000000元");
        // Defaults shown are the first product, the first trustor and the first consignor and
        // consignee cities, matching what is stored in the parser just below.
        insuranceName.setExtContent(insurancePolicyNameList.get(0).getName());
        bdPerson.setExtContent(hwPersonList.get(0).getName());
        // Only a shortened city name is shown; the full AddressInfo is what goes into the parser.
        startAddress.setExtContent(DisplayUtils.getCityShortName(startAddressList.get(0).getCityName()));
        endAddress.setExtContent(DisplayUtils.getCityShortName(endAddressList.get(0).getCityName()));
        // Seeds the parser with the same first entries that are displayed, so a user who keeps
        // every default still sends a complete set; the selectors later overwrite these keys.
        _niuDataParser.setData("linkman", hwPersonList.get(0));
        // The product is stored by its code from getCount, not its name; the bdPerson, goods-type
        // and Next branches compare this code with 4001000.
        _niuDataParser.setData("insuranceProduct", insurancePolicyNameList.get(0).getCount());
        _niuDataParser.setData("destAddressInfo", endAddressList.get(0));
        _niuDataParser.setData("dispatchBatchID", dispatchBatchInfo.getDispatchBatchID());
        _niuDataParser.setData("startAddressInfo", startAddressList.get(0));
        // Flattens all cargo into goodsList in dispatch order; this loop needs each dispatch's
        // cargo list to be non-null.
        for (int i = 0; i < dispatchBatchInfo.getArrDispatchAbstractInfo().size(); i++) {
            for (int j = 0; j < dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo().size(); j++) {
                goodsList.add(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo().get(j));
            }
        }
        // Builds the list sent as arrCargoInfo, skipping dispatches whose cargo list is null or
        // empty; with dispatches holding 2, none and 1 cargo it holds 3 items.
        List<CargoInfo> cargoInfoList = new ArrayList<CargoInfo>();
        if (dispatchBatchInfo.getArrDispatchAbstractInfo() != null && dispatchBatchInfo.getArrDispatchAbstractInfo().size() > 0) {
            for (int i = 0; i < dispatchBatchInfo.getArrDispatchAbstractInfo().size(); i++) {
                if (dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo() != null && dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo().size() > 0) {
                    cargoInfoList.addAll(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo());
                }
            }
        }
        _niuDataParser.setData("arrCargoInfo", cargoInfoList);
        // Draws one row per cargo under goodsLl.
        addGoodView();
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle per click, filled only by the branch that needs it.
        Bundle bd = new Bundle();
        switch (v.getId()) {
            // Each clause link opens ShowUrlActivity with type 3 and a URL built from a fixed
            // prefix of the base address string plus an endpoint name; the first two links use the
            // same endpoint.
            case R.id.clause_one: {
                Intent intent = new Intent(this, ShowUrlActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("Url", "https://www.logistics.example/api/".substring(0, 30) + "getInsuranceClause");
                startActivityForResult(intent, REQUEST_CODE_INSURANCE_BD);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }

            case R.id.clause_two: {
                Intent intent = new Intent(this, ShowUrlActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("Url", "https://www.logistics.example/api/".substring(0, 30) + "getInsuranceClause");
                startActivityForResult(intent, REQUEST_CODE_INSURANCE_BD);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }

            case R.id.clause_three: {
                Intent intent = new Intent(this, ShowUrlActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("Url", "https://www.logistics.example/api/".substring(0, 30) + "getInsuranceInsts");
                startActivityForResult(intent, REQUEST_CODE_INSURANCE_BD);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }

            case R.id.insuranceName://险种
                // Opens the shared dictionary picker over the code/name maps; the chosen map comes
                // back as DICT_CHECKED_ITEM under REQUEST_CODE_INSURANCE_TYPE.
                NiuApplication.getInstance().getDictSelectedItemByData(this, true, "insuranceNameType", hashInsurancePolicyNameList, null, REQUEST_CODE_INSURANCE_TYPE);
                break;

            case R.id.bdPerson://被投保人
                // Normally passes, since initView already shows the first product. Which person
                // list is offered depends on the product code held in the parser.
                if (!"".equals(insuranceName.getExtContentText())) {
                    Intent intent = new Intent(this, PolicySelectorActivity.class);
                    if (_niuDataParser.getDataByKey("insuranceProduct").equals("4001000")) {
                        bd.putSerializable("LinkmanInfo", (Serializable) hwPersonList);
                        intent.putExtras(bd);
                    } else {
                        bd.putSerializable("LinkmanInfo", (Serializable) hcPersonList);
                        intent.putExtras(bd);
                    }
                    startActivityForResult(intent, REQUEST_CODE_INSURANCE_BD);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    Utils.showToast(this, "请先选择产品");
                }
                break;

            case R.id.startAddress://起运地
                // Declared in this case label but in scope for all later labels of the switch,
                // which is why later cases assign intent without declaring it. The clause cases
                // declare their own inside braces.
                Intent intent = new Intent(this, PolicyAddressStartSelectActivity.class);
                // The selector receives the addresses with duplicate IDs removed and sorted by ID.
                bd.putSerializable("ADDRESS", (Serializable) getCurrentAddress((List<AddressInfo>) startAddressList));
                bd.putSerializable("TYPE", "ADDRESS");
                intent.putExtras(bd);
                startActivityForResult(intent, REQUEST_CODE_INSURANCE_STARTADDRESS);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.endAddress://目的地
                intent = new Intent(this, PolicyAddressStartSelectActivity.class);
                bd.putSerializable("ADDRESS", (Serializable) getCurrentAddress((List<AddressInfo>) endAddressList));
                bd.putSerializable("TYPE", "ADDRESS");
                intent.putExtras(bd);
                startActivityForResult(intent, REQUEST_CODE_INSURANCE_ENDADDRESS);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.insuranceGoodsType://货物种类
                intent = new Intent(this, PolicyAddressStartSelectActivity.class);
                // Product 4001000 picks from the cargo rate list and returns under GOOD_HW. Other
                // products pick a voyages cargo type and return under GOOD_HC, so onActivityResult
                // knows which model class to cast.
                if (_niuDataParser.getDataByKey("insuranceProduct").equals("4001000")) {
                    bd.putSerializable("ADDRESS", (Serializable) cargoInsuranceRateInfoList);
                    bd.putSerializable("TYPE", "cargoInsuranceRateInfo");
                    intent.putExtras(bd);
                    startActivityForResult(intent, REQUEST_CODE_INSURANCE_GOOD_HW);
                } else {
                    bd.putSerializable("ADDRESS", (Serializable) voyagesInsuranceCargoTypeQryList);
                    bd.putSerializable("TYPE", "voyagesInsuranceCargoTypeQry");
                    intent.putExtras(bd);
                    startActivityForResult(intent, REQUEST_CODE_INSURANCE_GOOD_HC);
                }
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.insuranceLimitHc://保险限额
                intent = new Intent(this, PolicyAddressStartSelectActivity.class);
                // The rate entries from request 4030; each carries an indemnity limit, a premium
                // and its own rate ID.
                bd.putSerializable("ADDRESS", (Serializable) voyagesInsuranceRateQryList);
                bd.putSerializable("TYPE", "voyagesInsuranceRateQryList");
                intent.putExtras(bd);
                startActivityForResult(intent, REQUEST_CODE_INSURANCE_LIMIT);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.startTime:
                // The anonymous subclass only overrides returnDate and nothing keeps the instance.
                // The picked date, in yyyy-MM-dd form, goes to both the visible field and the
                // parser's startDate key.
                new SelectDateTimePopWin(this, startAddress.getExtContentText(), (View) findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String sdate) {
                        startTime.setExtContent(sdate);
                        _niuDataParser.setData("startDate", sdate);
                    }
                };
                break;

            case R.id.btnNext:
            case R.id.btn_edit_activity:
                // Product 4001000 needs goods type, amount and start date, and copies the amount
                // into cargoValue only here, after the check passes. Other products need goods
                // type, limit and start date. In both cases this screen stays open behind the next
                // one.
                if (_niuDataParser.getDataByKey("insuranceProduct").equals("4001000")) {//货物保险
                    if ("".equals(insuranceGoodsType.getExtContentText().toString()) || "".equals(Amount.getEditContent().toString()) || "".equals(startTime.getExtContentText().toString().trim())) {
                        Utils.showToast(this, "请检查你填写的信息是否完善");
                        return;
                    } else {
                        _niuDataParser.setData("cargoValue", Amount.getEditContent());
                        intent = new Intent(this, InsurancePolicyAddNextActivity.class);
                        // The whole parser travels as the CONDITIONS extra, so every key set so
                        // far reaches the next screen.
                        intent.putExtra("CONDITIONS", this._niuDataParser);
                        startActivity(intent);
                        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                } else {
                    if ("".equals(insuranceGoodsType.getExtContentText().toString()) || "".equals(insuranceLimitHc.getExtContentText().toString()) || "".equals(startTime.getExtContentText().toString().trim())) {
                        Utils.showToast(this, "请检查你填写的信息是否完善");
                        return;
                    } else {
                        intent = new Intent(this, InsurancePolicyAddNextActivity.class);
                        intent.putExtra("CONDITIONS", this._niuDataParser);
                        startActivity(intent);
                        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;

            case R.id.btn_back_activity:
                this.finish();
                break;

        }
    }

    /**
     * Turns each DeskItem into a map, with dict_code from getCount and dict_name from getName,
     * keeping list order; it appends, so a second call would duplicate every entry.
     */
    private void getHashInsuranceName() {
        for (int i = 0; i < insurancePolicyNameList.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("dict_code", insurancePolicyNameList.get(i).getCount());
            map.put("dict_name", insurancePolicyNameList.get(i).getName());
            hashInsurancePolicyNameList.add(map);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector leaves both the display and the parser unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_INSURANCE_TYPE:
                HashMap<String, String> insuranceNamType = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                insuranceName.setExtContent(insuranceNamType.get("dict_name"));
                _niuDataParser.setData("insuranceProduct", insuranceNamType.get("dict_code"));
                // The goods type is cleared because the two products draw goods types from
                // different lists; the Next check then blocks until a new one is chosen.
                insuranceGoodsType.setExtContent("");
                // Code 4001000 shows hwLL and hides hcLl; any other code does the reverse.
                if (insuranceNamType.get("dict_code").toString().equals("4001000")) {
                    hcLl.setVisibility(View.GONE);
                    hwLL.setVisibility(View.VISIBLE);
                } else {
                    hcLl.setVisibility(View.VISIBLE);
                    hwLL.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CODE_INSURANCE_BD:
                LinkmanInfo linkmanInfo = (LinkmanInfo) data.getSerializableExtra("LinkmanInfo");
                // Falls back to the company name only when the name is the empty string, which
                // addChooseInfo stores when the source name is empty.
                bdPerson.setExtContent("".equals(linkmanInfo.getName()) ? linkmanInfo.getCompanyName() : linkmanInfo.getName());
                _niuDataParser.setData("linkman", linkmanInfo);
                break;
            case REQUEST_CODE_INSURANCE_STARTADDRESS:
                AddressInfo startaddressInfo = (AddressInfo) data.getSerializableExtra("ADDRESS");
                startAddress.setExtContent(DisplayUtils.getCityShortName(startaddressInfo.getCityName()));
                _niuDataParser.setData("startAddressInfo", startaddressInfo);
                break;
            case REQUEST_CODE_INSURANCE_ENDADDRESS:
                AddressInfo endaddressInfo = (AddressInfo) data.getSerializableExtra("ADDRESS");
                endAddress.setExtContent(DisplayUtils.getCityShortName(endaddressInfo.getCityName()));
                _niuDataParser.setData("destAddressInfo", endaddressInfo);
                break;
            case REQUEST_CODE_INSURANCE_GOOD_HW:
                CargoInsuranceRateInfo cargoinfo = (CargoInsuranceRateInfo) data.getSerializableExtra("ADDRESS");
                insuranceGoodsType.setExtContent(cargoinfo.getCargoTypeName());
                // Only the rate ID is stored; the rate itself lives in the displayed text.
                _niuDataParser.setData("cargoInsuranceRateID", cargoinfo.getCargoTypeRateID());
                // The rate is shown through NumberFormat, and that shown text is parsed back
                // whenever the premium is computed.
                insuranceRate.setExtContent(NumberFormat.getInstance().format(Double.valueOf(cargoinfo.getPremiumRate())));

                // The TextWatcher reacts only to amount edits, so a newly chosen rate must
                // recompute the premium here with the same rate-times-amount rule and two-decimal
                // pattern.
                if (!Amount.getEditText().getText().toString().equals("")) {
                    DecimalFormat df = new DecimalFormat("####0.00");
                    String sprice_value = df.format(Double.valueOf(insuranceRate.getExtContentText()) * Double.valueOf(Amount.getEditContent().toString()));
                    insurancePremium.setExtContent(sprice_value + "");
                }
                break;
            case REQUEST_CODE_INSURANCE_GOOD_HC:
                VoyagesInsuranceCargoTypeInfo cargoTypeInfo = (VoyagesInsuranceCargoTypeInfo) data.getSerializableExtra("ADDRESS");
                insuranceGoodsType.setExtContent(cargoTypeInfo.getCargoTypeDesc());
                _niuDataParser.setData("voyagesInsuranceCargoType", cargoTypeInfo.getCargoTypeID());
                break;
            case REQUEST_CODE_INSURANCE_LIMIT:
                VoyagesInsuranceRateInfo voyagesInsuranceRateInfo = (VoyagesInsuranceRateInfo) data.getSerializableExtra("ADDRESS");
                // The limit gets a ten-thousand-yuan unit suffix. The premium is taken as given
                // from the rate entry, with no calculation.
                insuranceLimitHc.setExtContent(voyagesInsuranceRateInfo.getIndemnityLimit() + "万元");
                insurancePremiumHc.setExtContent(voyagesInsuranceRateInfo.getPremium() + "元");
                _niuDataParser.setData("voyagesInsuranceRateID", voyagesInsuranceRateInfo.getVoyagesInsuranceRateID());
                break;
        }
    }

    /**
     * For each dispatch in order, adds a LinkmanInfo from its trustor to hwPersonList (left blank
     * when there is no trustor). It also adds the consignor and consignee addresses to the start
     * and end lists, so all three lists get one entry per dispatch. It then adds the logged-in
     * user and the chief driver to hcPersonList.
     */
    private void addChooseInfo() {
        for (int i = 0; i < dispatchBatchInfo.getArrDispatchAbstractInfo().size(); i++) {
            LinkmanInfo linkmanInfo = new LinkmanInfo();
            PolicyObjectInfo policyObjectInfo = new PolicyObjectInfo();
            userInfo = dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getTrustorInfo();
            if (userInfo != null && !"".equals(userInfo)) {
                // Empty source values become "" so later equals("") checks, such as the name
                // fallback in onActivityResult, behave; getCompanyInfo must be non-null here.
                linkmanInfo.setUserID(TextUtils.isEmpty(userInfo.getUserID()) ? "" : userInfo.getUserID());
                linkmanInfo.setCompanyName(TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyName()) ? "" : userInfo.getCompanyInfo().getCompanyName());
                linkmanInfo.setName(TextUtils.isEmpty(userInfo.getUserName()) ? "" : userInfo.getUserName());
                linkmanInfo.setMobile(TextUtils.isEmpty(userInfo.getMobile()) ? "" : userInfo.getMobile());
                // The organisation type is kept in the fax field.
                linkmanInfo.setFax(userInfo.getCompanyInfo().getOrgType());
            }
            hwPersonList.add(linkmanInfo);
            // The consignor and consignee and their address objects must be non-null for every
            // dispatch.
            startAddressList.add(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getConsignorInfo().getAddressInfo());
            endAddressList.add(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getConsigneeInfo().getAddressInfo());
        }

        LinkmanInfo linkmanInfo = new LinkmanInfo();
        userInfo = NiuApplication.getInstance().getUserInfo();
        if (userInfo != null && !"".equals(userInfo)) {
            linkmanInfo.setUserID(TextUtils.isEmpty(userInfo.getUserID()) ? "" : userInfo.getUserID());
            linkmanInfo.setCompanyName(TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyName()) ? "" : userInfo.getCompanyInfo().getCompanyName());
            linkmanInfo.setName(TextUtils.isEmpty(userInfo.getUserName()) ? "" : userInfo.getUserName());
            linkmanInfo.setMobile(TextUtils.isEmpty(userInfo.getMobile()) ? "" : userInfo.getMobile());
            // Marked with a carrier user-type label.
            linkmanInfo.setUserType("承运人");
        }
        hcPersonList.add(linkmanInfo);

        linkmanInfo = new LinkmanInfo();
        driverAbstractInfo = dispatchBatchInfo.getChiefDriver();
        // The driver is copied only when it has a non-empty user ID. A blank LinkmanInfo is still
        // added otherwise, so hcPersonList always gets its second entry.
        if (driverAbstractInfo != null && !"".equals(driverAbstractInfo) && driverAbstractInfo.getUserID() != null && !"".equals(driverAbstractInfo.getUserID())) {
            linkmanInfo.setUserID(TextUtils.isEmpty(driverAbstractInfo.getUserID()) ? "" : driverAbstractInfo.getUserID());
            linkmanInfo.setCompanyName(TextUtils.isEmpty(driverAbstractInfo.getUserCompanyName()) ? "" : driverAbstractInfo.getUserCompanyName());
            linkmanInfo.setName(TextUtils.isEmpty(driverAbstractInfo.getName()) ? "" : driverAbstractInfo.getName());
            linkmanInfo.setMobile(TextUtils.isEmpty(driverAbstractInfo.getMobile()) ? "" : driverAbstractInfo.getMobile());
            linkmanInfo.setUserType("司机");
        }
        hcPersonList.add(linkmanInfo);
    }

    /**
     * Removes addresses that share an addressID and sorts the rest by that ID through a
     * comparator-ordered TreeSet; the first address seen for an ID is kept. With IDs B, A, B it
     * returns [A, B], where B is the first B. Every address and its ID must be non-null, since the
     * comparator calls compareTo on them.
     */
    private ArrayList<AddressInfo> getCurrentAddress(List<AddressInfo> addressList) {
        Set<AddressInfo> tableSet = new TreeSet<AddressInfo>(new Comparator<AddressInfo>() {
            @Override
            public int compare(AddressInfo o1, AddressInfo o2) {
                return o1.getAddressID().compareTo(o2.getAddressID());
            }
        });
        tableSet.addAll(addressList);
        return new ArrayList<AddressInfo>(tableSet);
    }

    /**
     * Adds one inflated row per cargo of every dispatch to goodsLl, showing the cargo name and the
     * amount text from DisplayUtils.goodDetail. Only the very last row hides its llView. With
     * dispatches of 2 and 1 cargo, rows 1 and 2 keep it and row 3 hides it.
     */
    private void addGoodView() {
        for (int i = 0; i < dispatchBatchInfo.getArrDispatchAbstractInfo().size(); i++) {
            for (int j = 0; j < dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo().size(); j++) {
                View layoutGoods = mInflater.inflate(R.layout.policy_goods_item, null);
                TextView goodName = (TextView) layoutGoods.findViewById(R.id.goodName);
                TextView goodDetail = (TextView) layoutGoods.findViewById(R.id.goodNameDetail);
                goodName.setText(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo().get(j).getCargoName());
                goodDetail.setText(DisplayUtils.goodDetail(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo().get(j).getArrAmountInfo()));
                if (i == dispatchBatchInfo.getArrDispatchAbstractInfo().size() - 1 && j == dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo().size() - 1) {
                    layoutGoods.findViewById(R.id.llView).setVisibility(View.GONE);
                }
                goodsLl.addView(layoutGoods);
            }
        }
    }

    /**
     * Each lookup gets its own parser built with the request id, plus a NiuAsyncHttp bound to this
     * activity; setResultJsonData's switch has one case for each of 4020, 4030 and 4040.
     */
    private void getGoodsName(int requestId) {
        NiuDataParser dataParser = new NiuDataParser(requestId);
        NiuAsyncHttp _niuAsyncHttp = new NiuAsyncHttp(requestId, InsurancePolicyAddActivity.this);
        _niuAsyncHttp.doCommunicate(dataParser.getData());
    }

    /**
     * Stores a lookup reply in the list matching operateId. A missing body or a negative code
     * shows an alert and leaves the lists as they were.
     */
    public void setResultJsonData(JsonObject data, int operateId) {
        JsonObject body = null;
        JsonObject content = null;
        if (data != null) {
            body = (JsonObject) data.get("body");
        }
        if (body == null || body.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(this, body);
        } else {
            // A JsonNull content leaves content null.
            if (!(body.get("content") instanceof JsonNull)) {
                content = (JsonObject) body.get("content");
            }
            switch (operateId) {
                case 4020: {
                    JsonArray arr = (JsonArray) content.get("arrCargoInsuranceRateInfo");
                    // Each reply replaces the list wholesale instead of adding to it.
                    cargoInsuranceRateInfoList = Utils.getListFromJson(arr, new TypeToken<ArrayList<CargoInsuranceRateInfo>>() {
                    }.getType());
                    break;
                }
                case 4030: {
                    JsonArray arr = (JsonArray) content.get("arrVoyagesInsuranceRateInfo");
                    voyagesInsuranceRateQryList = Utils.getListFromJson(arr, new TypeToken<ArrayList<VoyagesInsuranceRateInfo>>() {
                    }.getType());
                    break;
                }
                case 4040: {
                    JsonArray arr = (JsonArray) content.get("arrVoyagesInsuranceCargoTypeInfo");
                    voyagesInsuranceCargoTypeQryList = Utils.getListFromJson(arr, new TypeToken<ArrayList<VoyagesInsuranceCargoTypeInfo>>() {
                    }.getType());
                    break;
                }
                // Replies for any other id are ignored.
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so unregister runs only for a registered instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. A MessageEventInfo whose message equals the string
     * InsurancePolicyAddActivity closes this screen; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventInfo event) {
        if (event.getMessage().equals("InsurancePolicyAddActivity")) {
            InsurancePolicyAddActivity.this.finish();
        }
    }
}
