/*
 * Builds and submits a full order from an entry form. The form is prefilled from whichever of
 * these the intent carries: a winning quotation, a goods listing, a goods-publish request or a
 * line. onCreate reads the extras, and initView binds the rows. initData then writes the fixed and
 * prefilled values into the single 501 request and the rows' tags. getExpansionField asks service
 * 4080 for the company's custom order fields, which become extra rows. On save, doCommit validates
 * the form and copies it into the request, then either sends 501 or first publishes the goods with
 * 201 and sends 501 after that reply. _nService tells the two replies apart, and coded choices
 * live in row tags until submit.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldInfo;
import com.pelvomex.xiaoniuandroid.model.FreightInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.LineInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.PaymentModeInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.model.UserAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下单（完整订单录入）<br>
 * 由货源+中标报价、货源发布（先发布货源再下单）或线路进入，预填托运/承运方、收发货人、时间、货物与运费，提交501号服务
 */
public class OrderAddActivity extends NiuBaseActivity implements View.OnClickListener {
	/**
	 * Request codes for the pickers opened from onClick. onActivityResult treats every code other
	 * than the two city codes as a dictionary pick.
	 */
	private final int REQUEST_CODE_CITY_FAHUOREN = 0;
	private final int REQUEST_CODE_CITY_SHOUHUOREN = 1;
	private final int REQUEST_CODE_VALUATIONMODE = 2;
	private final int REQUEST_CODE_PAYMENTMODE = 3;
	private final int REQUEST_CODE_INVOICE = 4;

	/**
	 * The one 501 request object for this screen. initData, the date pickers and
	 * prepareSubmitOrderCreUpdData all write into it, and doService sends it as is, so values from
	 * earlier steps persist.
	 */
	private NiuDataParser _orderNiuDataParse = null;
	/**
	 * Set only when entering from a quotation. It supplies the carrier, quotationID, order amount
	 * and total freight, and takes priority over the line and the goods for those.
	 */
	private QuotationInfo3 _quotationInfo = null;
	private GoodsInfo _goodsInfo = null;
	/**
	 * Used only when there is no quotation. It supplies the carrier, both cities and the transport
	 * mode.
	 */
	private LineInfo _lineInfo = null;
	/** 从货源发布进入时先要发布的货源（201号服务的请求数据） */
	private HashMap<String, Object> _hmGoodsConditions = null;
	/** 当前提交中的服务 */
	private int _nService = 501;
	/**
	 * Custom field definitions from the last 4080 reply.
	 */
	private ArrayList<ExpansionFieldInfo> resultListData;

	private NiuItem vConsignorName, vConsignorMobile, vConsignorCity, vConsignorStreet, vConsigneeName, vConsigneeMobile,
			vConsigneeCity, vConsigneeStreet, vDeliveryTime, vArrivalTime, vCargoName, vValuationMode, vAmount, vFreight,
			vPaymentMode, vInvoice;
	private EditText vDesc;
	/**
	 * Holds one inflated row per custom field. Each row's tag is its ExpansionFieldInfo, which
	 * addExpansionFieldColumn relies on when reading values back.
	 */
	private LinearLayout expandLl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_add);
		((TextView) findViewById(R.id.activity_title)).setText(R.string.title_order_add);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		findViewById(R.id.btn_save_activity).setOnClickListener(this);

		_quotationInfo = (QuotationInfo3) getIntent().getSerializableExtra("quotationInfo");
		_goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
		_lineInfo = (LineInfo) getIntent().getSerializableExtra("lineInfo");
		// The CONDITIONS map is read only when Type equals the name of service 201. The goods
		// converted from that map then replace any goodsInfo extra as the prefill source, and the
		// map itself is published before the order.
		if (NiuApplication.getServiceName(201).equals(getIntent().getStringExtra("Type"))) {
			_hmGoodsConditions = (HashMap<String, Object>) getIntent().getSerializableExtra("CONDITIONS");
			// 货源发布的数据与货源详情同名，按货源预填
			_goodsInfo = Utils.getObjectFromJson(new Gson().toJsonTree(_hmGoodsConditions), GoodsInfo.class);
		}
		// Created before initData, which writes into it, and before any picker can run.
		_orderNiuDataParse = new NiuDataParser(501);
		initView();
		initData();
		// Custom-field rows are added when the 4080 reply is handled, after the form has been
		// filled.
		getExpansionField();
	}

	private void initView() {
		vConsignorName = (NiuItem) findViewById(R.id.ConsignorName);
		vConsignorMobile = (NiuItem) findViewById(R.id.ConsignorMobile);
		vConsignorCity = (NiuItem) findViewById(R.id.ConsignorCity);
		vConsignorStreet = (NiuItem) findViewById(R.id.ConsignorStreet);
		vConsigneeName = (NiuItem) findViewById(R.id.ConsigneeName);
		vConsigneeMobile = (NiuItem) findViewById(R.id.ConsigneeMobile);
		vConsigneeCity = (NiuItem) findViewById(R.id.ConsigneeCity);
		vConsigneeStreet = (NiuItem) findViewById(R.id.ConsigneeStreet);
		vDeliveryTime = (NiuItem) findViewById(R.id.DeliveryTime);
		vArrivalTime = (NiuItem) findViewById(R.id.ArrivalTime);
		vCargoName = (NiuItem) findViewById(R.id.CargoName);
		vValuationMode = (NiuItem) findViewById(R.id.ValuationMode);
		vAmount = (NiuItem) findViewById(R.id.Amount);
		vFreight = (NiuItem) findViewById(R.id.Freight);
		vPaymentMode = (NiuItem) findViewById(R.id.PaymentMode);
		vInvoice = (NiuItem) findViewById(R.id.InvoiceRequest);
		vDesc = (EditText) findViewById(R.id.Desc);
		expandLl = (LinearLayout) findViewById(R.id.expandLl);
		// Only rows that open a picker get a click listener; the remaining rows get none.
		vConsignorCity.setOnClickListener(this);
		vConsigneeCity.setOnClickListener(this);
		vDeliveryTime.setOnClickListener(this);
		vArrivalTime.setOnClickListener(this);
		vValuationMode.setOnClickListener(this);
		vPaymentMode.setOnClickListener(this);
		vInvoice.setOnClickListener(this);
	}

	/**
	 * 预填：托运方为当前用户的公司，承运方为报价人或线路发布者；收发货人、时间、货物、运费取自货源
	 */
	private void initData() {
		UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
		((NiuItem) findViewById(R.id.Trustor)).setExtContent(userInfo.getCompanyInfo().getCompanyName());
		// Trustor company, trustor user and salesman are always the current user, whatever the
		// entry path.
		_orderNiuDataParse.setData("trustorCompanyID", userInfo.getCompanyInfo().getCompanyID());
		_orderNiuDataParse.setData("trustorUserID", userInfo.getUserID());
		_orderNiuDataParse.setData("salesmanUserID", userInfo.getUserID());
		// Fixed delivery-mode and order-origin codes, sent as given.
		_orderNiuDataParse.setData("deliveryMode", "1011000");
		_orderNiuDataParse.setData("orderOrigin", "2201010");
		String transportMode = null;
		// Heavy is the valuation mode unless the goods carry a non-empty one.
		String valuationMode = CargoInfo.VALUATION_MODE_HEAVY;
		// A quotation wins over a line. When a quotation is present, the line's carrier, cities
		// and transport mode are all ignored.
		if (_quotationInfo != null) {
			UserInfo carrier = _quotationInfo.getUserInfo();
			setCarrier(carrier.getCompanyInfo().getCompanyID(), carrier.getUserID(), carrier.getCompanyInfo().getAnyCompanyName());
			_orderNiuDataParse.setData("quotationID", _quotationInfo.getQuotationID());
		} else if (_lineInfo != null) {
			UserAbstractInfo carrier = _lineInfo.getUserAbstractInfo();
			// The line's publisher may have no company. The carrier company ID is then null, and
			// the publisher's user name is shown instead. With no publisher at all, the carrier
			// stays unset.
			CompanyAbstractInfo company = carrier == null ? null : carrier.getCompanyAbstractInfo();
			if (carrier != null) {
				setCarrier(company == null ? null : company.getCompanyID(), carrier.getUserID(),
						company == null ? carrier.getUserName() : company.getCompanyName());
			}
			// setCity skips cities without a code, so a line missing a code leaves that city row
			// empty.
			setCity(vConsignorCity, _lineInfo.getDeliveryCity(), _lineInfo.getDeliveryCityCode());
			setCity(vConsigneeCity, _lineInfo.getDestinationCity(), _lineInfo.getDestinationCityCode());
			// The goods prefill below runs later, so contact cities and transport mode from the
			// goods can overwrite what the line set here.
			transportMode = _lineInfo.getTransportMode();
		}
		if (_goodsInfo != null) {
			setLinkman(_goodsInfo.getConsignorInfo(), vConsignorName, vConsignorMobile, vConsignorCity, vConsignorStreet);
			setLinkman(_goodsInfo.getConsigneeInfo(), vConsigneeName, vConsigneeMobile, vConsigneeCity, vConsigneeStreet);
			ViewUtils.setDate(vDeliveryTime, _orderNiuDataParse, "deliveryDate", _goodsInfo.getDeliveryDate());
			ViewUtils.setDate(vArrivalTime, _orderNiuDataParse, "arrivalDate", _goodsInfo.getArrivalDate());
			if (!TextUtils.isEmpty(_goodsInfo.getValuationMode())) {
				valuationMode = _goodsInfo.getValuationMode();
			}
			// Name and amount rows are filled only when the goods list at least one cargo item;
			// otherwise both stay empty.
			ArrayList<CargoInfo> arrCargoInfo = _goodsInfo.getArrCargoInfo();
			if (arrCargoInfo != null && !arrCargoInfo.isEmpty()) {
				vCargoName.setEditContent(DisplayUtils.getAmountNewDesc(arrCargoInfo, 1, DisplayUtils.CARGOINFO_NAME, false, valuationMode));
				// 中标报价的承运量即下单量
				vAmount.setEditContent(_quotationInfo != null && _quotationInfo.getAmountInfo() != null
						? DisplayUtils.getCount(_quotationInfo.getAmountInfo(), valuationMode)
						: DisplayUtils.getAmountNewDesc(arrCargoInfo, 1, DisplayUtils.CARGOINFO_COUNT, true, valuationMode));
			}
			// Freight prefers the quotation's total, written in plain notation; for example,
			// 1.2005E+3 becomes 1200.5. It falls back to the goods' consignor total.
			String freight = _quotationInfo != null && _quotationInfo.getTotalPrice() != null
					? _quotationInfo.getTotalPrice().toPlainString() : _goodsInfo.getConsignorTotalPrice();
			vFreight.setEditContent(freight);
			setDictItem(vPaymentMode, _goodsInfo.getPaymentMode(), _goodsInfo.getPaymentModeDesc());
			// No name is passed for the invoice row, because setDictItem derives the invoice label
			// from the code.
			setDictItem(vInvoice, _goodsInfo.getInvoiceRequest(), null);
			vDesc.setText(_goodsInfo.getDesc());
			// Replaces the line's transport mode even when the goods value is empty. In that case
			// the default code below is sent.
			transportMode = _goodsInfo.getTransportMode();
		}
		_orderNiuDataParse.setData("transportMode", TextUtils.isEmpty(transportMode) ? "1041000" : transportMode);
		// The label comes from CargoInfo for the chosen mode. setValuationMode also sets the
		// amount unit.
		setValuationMode(valuationMode, new CargoInfo().getGoodTypeVal(valuationMode));
		// 公司设置固定开票/不开票时不可选
		if (NiuApplication.getIsInvoiceRequest() == 1) {
			// Runs after the goods prefill, so the company setting overrides any invoice choice
			// from the goods. Setting 1 forces the true code and setting 2 the false code. onClick
			// opens the invoice picker only when the setting is 0.
			setDictItem(vInvoice, GoodsInfo.invoice_request_true, null);
		} else if (NiuApplication.getIsInvoiceRequest() == 2) {
			setDictItem(vInvoice, GoodsInfo.invoce_request_false, null);
		}
	}

	/**
	 * Shows the carrier name and stores both IDs in the request. companyID may be null for a line
	 * publisher without a company.
	 */
	private void setCarrier(String companyID, String userID, String name) {
		((NiuItem) findViewById(R.id.Carrier)).setExtContent(name);
		_orderNiuDataParse.setData("carrierCompanyID", companyID);
		_orderNiuDataParse.setData("carrierUserID", userID);
	}

	private void setLinkman(LinkmanInfo linkman, NiuItem name, NiuItem mobile, NiuItem city, NiuItem street) {
		// A null contact leaves all four rows unchanged. A contact without an address fills only
		// name and mobile.
		if (linkman == null) {
			return;
		}
		name.setEditContent(linkman.getName());
		mobile.setEditContent(linkman.getMobile());
		if (linkman.getAddressInfo() != null) {
			setCity(city, linkman.getAddressInfo().getCityShortName(), linkman.getAddressInfo().getCityCode());
			street.setEditContent(linkman.getAddressInfo().getAddress());
		}
	}

	private void setCity(NiuItem item, String cityName, String cityCode) {
		// A city without a code is ignored, so the row keeps any earlier city. The code goes into
		// the tag, which getLinkman reads back as cityCode.
		if (!TextUtils.isEmpty(cityCode)) {
			item.setContents(DisplayUtils.getCityShortName(cityName));
			item.setTag(cityCode);
		}
	}

	/**
	 * 字典项：编码放在tag，开票要求按编码显示
	 */
	private void setDictItem(NiuItem item, String code, String name) {
		// An empty code leaves the row unchanged. For example, goods with no payment mode leave
		// the payment row empty.
		if (TextUtils.isEmpty(code)) {
			return;
		}
		if (item == vInvoice) {
			// For the invoice row the label always comes from the code, and any passed name is
			// dropped. The true code shows the open-invoice text; any other code shows the
			// no-invoice text.
			name = getString(GoodsInfo.invoice_request_true.equals(code) ? R.string.desc_open_invoice : R.string.desc_no_invoice);
		}
		item.setTag(code);
		item.setExtContent(name);
	}

	private void setValuationMode(String valuationMode, String name) {
		vValuationMode.setTag(valuationMode);
		vValuationMode.setExtContent(name);
		// The unit follows the mode: light gives m³, deadweight gives 件, and heavy or any other
		// mode gives 吨. prepareSubmitOrderCreUpdData appends this unit to the amount.
		vAmount.setExtContent(CargoInfo.VALUATION_MODE_LIGHT.equals(valuationMode) ? "m³"
				: (CargoInfo.VALUATION_MODE_DEADWEIGHT.equals(valuationMode) ? "件" : "吨"));
	}

	private void getExpansionField() {
		NiuDataParser dataParser = new NiuDataParser(4080);
		// Asks for the custom fields of this document-type code for the current user's company.
		dataParser.setData("documentType", "1133000");
		dataParser.setData("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());
		new NiuAsyncHttp(4080, this).doCommunicate(dataParser.getData());
	}

	@Override
	public void onClick(View v) {
		NiuApplication niuApplication = NiuApplication.getInstance();
		switch (v.getId()) {
			case R.id.btn_back_activity:
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				break;
			case R.id.btn_save_activity:
				doCommit();
				break;
			case R.id.ConsignorCity:
				// Both city rows open the same picker and are told apart by request code in
				// onActivityResult.
				niuApplication.getCity(this, 3, true, REQUEST_CODE_CITY_FAHUOREN);
				break;
			case R.id.ConsigneeCity:
				niuApplication.getCity(this, 3, true, REQUEST_CODE_CITY_SHOUHUOREN);
				break;
			case R.id.DeliveryTime:
				ViewUtils.pickDate(this, vDeliveryTime, _orderNiuDataParse, "deliveryDate");
				break;
			case R.id.ArrivalTime:
				ViewUtils.pickDate(this, vArrivalTime, _orderNiuDataParse, "arrivalDate");
				break;
			case R.id.ValuationMode:
				niuApplication.getDictSelectedItem(this, true, "valuation_mode", (String) vValuationMode.getTag(), REQUEST_CODE_VALUATIONMODE);
				break;
			case R.id.PaymentMode:
				niuApplication.getDictSelectedItem(this, true, "payment_mode", (String) vPaymentMode.getTag(), REQUEST_CODE_PAYMENTMODE);
				break;
			case R.id.InvoiceRequest:
				// When the company fixes the invoice setting, taps are ignored and the value
				// forced in initData stays.
				if (NiuApplication.getIsInvoiceRequest() == 0) {
					niuApplication.getDictSelectedItem(this, true, "invoice_request", (String) vInvoice.getTag(), REQUEST_CODE_INVOICE);
				}
				break;
			default:
				break;
		}
	}

	private void doCommit() {
		// Nothing is sent if ViewUtils.doVerify rejects the form.
		if (!ViewUtils.doVerify(this)) {
			return;
		}
		String deliveryDate = (String) _orderNiuDataParse.getDataByKey("deliveryDate");
		String arrivalDate = (String) _orderNiuDataParse.getDataByKey("arrivalDate");
		// An arrival date earlier than the delivery date is rejected, which compare_date signals
		// by returning -1. An empty arrival date skips the check.
		if (!TextUtils.isEmpty(arrivalDate) && DateUtils.compare_date(arrivalDate, deliveryDate) == -1) {
			ToastUtils.showToast("到货时间不能早于发货时间");
			return;
		}
		// The request is refilled from the form before every send, so a retry after a failed reply
		// picks up any edits.
		prepareSubmitOrderCreUpdData();
		// Disabled to block double submits. setResultJsonData re-enables it only when a reply
		// fails.
		findViewById(R.id.btn_save_activity).setEnabled(false);
		if (_hmGoodsConditions != null) {
			// 先发布货源，成功后再下单
			_nService = 201;
			// _nService is set before sending so the reply handler knows this was the publish
			// step.
			new NiuAsyncHttp(201, this).doCommunicate(_hmGoodsConditions);
		} else {
			doService();
		}
	}

	private void doService() {
		// Reset here so the next reply is handled as the order result.
		_nService = 501;
		new NiuAsyncHttp(501, this).doCommunicate(_orderNiuDataParse);
	}

	/**
	 * Copies every form row into the 501 request, overwriting values from earlier attempts.
	 */
	public void prepareSubmitOrderCreUpdData() {
		_orderNiuDataParse.setData("consignorInfo", getLinkman(vConsignorName, vConsignorMobile, vConsignorCity, vConsignorStreet));
		_orderNiuDataParse.setData("consigneeInfo", getLinkman(vConsigneeName, vConsigneeMobile, vConsigneeCity, vConsigneeStreet));

		String valuationMode = (String) vValuationMode.getTag();
		CargoInfo cargoInfo = new CargoInfo();
		cargoInfo.setValuationMode(valuationMode);
		cargoInfo.setCargoName(vCargoName.getEditContent());
		// The unit suffix is appended to the typed number. For example, 12 in weight mode is sent
		// as 12吨.
		String amount = vAmount.getEditContent() + vAmount.getExtContentText();
		// Exactly one CargoInfo is sent. The amount goes to volume, quantity or weight by mode,
		// and heavy or any unknown mode goes to weight.
		if (CargoInfo.VALUATION_MODE_LIGHT.equals(valuationMode)) {
			cargoInfo.setVolume(AmountInfo.BIZ_TYPE_NON_ORDER, amount);
		} else if (CargoInfo.VALUATION_MODE_DEADWEIGHT.equals(valuationMode)) {
			cargoInfo.setQuantity(AmountInfo.BIZ_TYPE_NON_ORDER, amount);
		} else {
			cargoInfo.setWeight(AmountInfo.BIZ_TYPE_NON_ORDER, amount);
		}
		ArrayList<CargoInfo> arrCargoInfo = new ArrayList<CargoInfo>();
		arrCargoInfo.add(cargoInfo);
		_orderNiuDataParse.setData("arrCargoInfo", arrCargoInfo);
		_orderNiuDataParse.setData("valuationMode", valuationMode);

		FreightInfo freightInfo = new FreightInfo();
		PaymentModeInfo paymentModeInfo = new PaymentModeInfo();
		paymentModeInfo.setVoucherType(PaymentModeInfo.payment_type_readymoney);
		paymentModeInfo.setPaymentMode((String) vPaymentMode.getTag());
		if (!TextUtils.isEmpty(vFreight.getEditContent())) {
			// Freight is cut to two decimals, not rounded; for example, 123.456 becomes 123.45.
			// The same total becomes the payment amount, and an empty freight leaves both unset.
			freightInfo.setTotal(new BigDecimal(vFreight.getEditContent()).setScale(2, BigDecimal.ROUND_DOWN));
			paymentModeInfo.setMoney(freightInfo.getTotal());
		}
		// One payment entry is sent, carrying the payment-mode tag and the freight total.
		ArrayList<PaymentModeInfo> arrPaymentModeInfo = new ArrayList<PaymentModeInfo>();
		arrPaymentModeInfo.add(paymentModeInfo);
		_orderNiuDataParse.setData("freightInfo", freightInfo);
		_orderNiuDataParse.setData("paymentMode", vPaymentMode.getTag());
		_orderNiuDataParse.setData("arrPaymentModeInfo", arrPaymentModeInfo);
		_orderNiuDataParse.setData("invoiceRequest", vInvoice.getTag());
		String desc = vDesc.getText().toString().trim();
		// Blank or whitespace-only notes send null instead of an empty string.
		_orderNiuDataParse.setData("desc", TextUtils.isEmpty(desc) ? null : desc);
		// Runs last so the custom field values reflect the rows as currently typed.
		addExpansionFieldColumn();
	}

	private LinkmanInfo getLinkman(NiuItem name, NiuItem mobile, NiuItem city, NiuItem street) {
		LinkmanInfo linkmanInfo = new LinkmanInfo();
		linkmanInfo.setName(name.getEditContent());
		linkmanInfo.setMobile(mobile.getEditContent());
		AddressInfo addressInfo = new AddressInfo();
		// The city code comes from the row's tag, and the shown short name fills both city name
		// fields. An empty street is sent as null.
		addressInfo.setCityCode((String) city.getTag());
		addressInfo.setCityName(city.getContentText());
		addressInfo.setCityShortName(city.getContentText());
		addressInfo.setAddress(TextUtils.isEmpty(street.getEditContent()) ? null : street.getEditContent());
		linkmanInfo.setAddressInfo(addressInfo);
		return linkmanInfo;
	}

	/**
	 * 201 货源发布、501 订单创建
	 */
	public void setResultJsonData(JsonObject json) {
		JsonObject body = json != null ? (JsonObject) json.get("body") : null;
		// A failure at either step re-enables save and shows the alert. _hmGoodsConditions is
		// kept, so the next save publishes the goods again.
		if (body == null || body.get("code").getAsInt() < 0) {
			findViewById(R.id.btn_save_activity).setEnabled(true);
			ViewUtils.alertMessage(this, body);
			return;
		}
		if (_nService == 201) {
			// Cleared after a successful publish, so retrying a failed order does not publish the
			// goods a second time.
			_hmGoodsConditions = null;
			doService();
			return;
		}
		// Announces the new order on EventBus, then returns RESULT_OK with the original intent.
		EventBus.getDefault().post(new MessageEventInfo("CreateNewOrderActivity"));
		setResult(RESULT_OK, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * 4080 订单自定义字段：收集文本、整数、小数类字段
	 */
	public void setResultJsonData(JsonObject json, int requestCode) {
		JsonObject body = json != null ? (JsonObject) json.get("body") : null;
		// A missing or failed reply, or null content, quietly leaves the form without custom rows.
		if (body == null || body.get("code").getAsInt() < 0 || body.get("content") instanceof JsonNull) {
			return;
		}
		resultListData = Utils.getListFromJson((JsonArray) ((JsonObject) body.get("content")).get("arrExpansionFieldInfo"),
				new TypeToken<ArrayList<ExpansionFieldInfo>>() {
				}.getType());
		if (resultListData == null) {
			return;
		}
		for (ExpansionFieldInfo info : resultListData) {
			int fieldType = info.getFieldType().intValue();
			// Only types 2521000 to 2521002 get a row. 2521001 gets number input, 2521002 decimal
			// input, and 2521000 keeps the row's default input type.
			if (fieldType < 2521000 || fieldType > 2521002) {
				continue;
			}
			View view = LayoutInflater.from(this).inflate(R.layout.item_order_add_field, expandLl, false);
			NiuItem niuItem = (NiuItem) view.findViewById(R.id.textItem);
			niuItem.setDesc(info.getFieldName());
			// A non-zero isEmpty marks the row as required; null or 0 leaves it optional.
			niuItem.setMust(info.getIsEmpty() != null && info.getIsEmpty() != 0);
			if (fieldType == 2521001) {
				niuItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (fieldType == 2521002) {
				niuItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			// The tag carries the field definition so its ID and name can be read back at submit.
			view.setTag(info);
			expandLl.addView(view);
		}
	}

	private void addExpansionFieldColumn() {
		ArrayList<ExpansionFieldColumn> expansionFieldColumns = new ArrayList<ExpansionFieldColumn>();
		// Every child of expandLl carries an ExpansionFieldInfo tag, set when the row was added.
		// With no custom rows, an empty list is sent.
		for (int i = 0; i < expandLl.getChildCount(); i++) {
			ExpansionFieldInfo info = (ExpansionFieldInfo) expandLl.getChildAt(i).getTag();
			ExpansionFieldColumn column = new ExpansionFieldColumn();
			column.setColumnID(info.getExpansionFieldID());
			column.setColumnName(info.getFieldName());
			// The raw typed text is sent, with no conversion for number fields.
			column.setColumnValue(((NiuItem) expandLl.getChildAt(i).findViewById(R.id.textItem)).getEditContent());
			expansionFieldColumns.add(column);
		}
		_orderNiuDataParse.setData("arrExpansionFieldColumn", expansionFieldColumns);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves the form unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_CITY_FAHUOREN:
				// City pickers return CITES_NAME and CITY_CODE. A result without a code is ignored
				// by setCity.
				setCity(vConsignorCity, data.getStringExtra("CITES_NAME"), data.getStringExtra("CITY_CODE"));
				break;
			case REQUEST_CODE_CITY_SHOUHUOREN:
				setCity(vConsigneeCity, data.getStringExtra("CITES_NAME"), data.getStringExtra("CITY_CODE"));
				break;
			default:
				// Any other request code is a dictionary pick. Its dict_id becomes the row's tag
				// and dict_name its label.
				HashMap<String, Object> item = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
				if (requestCode == REQUEST_CODE_VALUATIONMODE) {
					setValuationMode((String) item.get("dict_id"), (String) item.get("dict_name"));
				} else if (requestCode == REQUEST_CODE_PAYMENTMODE) {
					setDictItem(vPaymentMode, (String) item.get("dict_id"), (String) item.get("dict_name"));
				} else if (requestCode == REQUEST_CODE_INVOICE) {
					// The name is dropped for the invoice row because the label is derived from
					// the code.
					setDictItem(vInvoice, (String) item.get("dict_id"), null);
				}
				break;
		}
	}
}
