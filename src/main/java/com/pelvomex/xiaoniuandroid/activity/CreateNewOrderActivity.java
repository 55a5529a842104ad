/*
 * Builds a screen for entering an order by hand. The form's fields are NiuItem views, and most of
 * them open a picker through startActivityForResult or a NiuApplication dictionary helper; each
 * picker's result comes back through onActivityResult, keyed by the request codes below. Chosen
 * values are held either on the views (content, ext content, tag) or in the shared NiuDataParser
 * _orderNiuDataParse, which onCreate seeds and which is filled in full only at submit. Cargo rows
 * are inflated children of cargeInfoView and server-defined extra fields are children of expandLl,
 * and code reads both back by child position. Submitting runs the checks in doCommit, then
 * doService rebuilds the cargo list, copies the form into the parser, appends the extra-field
 * columns and sends request 501, while the JSON reply handlers either close the screen on success
 * or store reasonable-loss rules and build the extra-field rows.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldInfo;
import com.pelvomex.xiaoniuandroid.model.FieldEnumInfo;
import com.pelvomex.xiaoniuandroid.model.FreightInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.InvoiceInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.LocalAddressInfo;
import com.pelvomex.xiaoniuandroid.model.MemberInfo;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.PaymentModeInfo;
import com.pelvomex.xiaoniuandroid.model.PriceModeInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.model.ReasonableLoss;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.IDCardUtil;
import com.pelvomex.xiaoniuandroid.utils.KeyboardBuilder;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 手工录入订单<br>
 * 界面功能：录入订单资料<br>
 */
public class CreateNewOrderActivity extends NiuBaseActivity implements View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult or to the NiuApplication picker helpers.
	 * onActivityResult dispatches on all of them in one switch, so every value must stay distinct.
	 * The current set uses 0 to 6 and 8 to 26 with no repeats, and it mixes decimal and hex
	 * literals (0x14 to 0x18 and 0x1a fall between 19 and 25), so check the hex values before
	 * adding a new code.
	 */
	private final int REQUEST_CODE_LINKMAN_FAHUOREN = 0;
	private final int REQUEST_CODE_LINKMAN_SHOUHUOREN = 1;
	private final int REQUEST_CODE_CITY_FAHUOREN = 2;
	private final int REQUEST_CODE_CITY_SHOUHUOREN = 3;
	private static final int REQUEST_FREIGHT = 0x04;
	private static final int REQUEST_CODE_EXANPAND_FIELD = 0x15;
	private static final int REQUEST_CODE_IDFONT = 0x16;
	private static final int REQUEST_CODE_EXANPAND_FIELD_MULTISELECT = 0x17;
	final int REQUEST_CODE_CARGOTYPE = 0x18;
	private final int REQUEST_CODE_CARRIER = 14;

	private final int REQUEST_CODE_CITY_FAHUOREN_ADDRESS = 5;
	private final int REQUEST_CODE_CITY_SHOUHUOREN_ADDRESS = 6;
	private final int REQUEST_CODE_VALUATIONMODE = 8;
	private final int REQUEST_CODE_PAYMENTMODE = 9;
	private final int REQUEST_CODE_INVOICE = 10;
	private final int REQUEST_CODE_PODTYPE = 11;
	private final int REQUEST_CODE_ORDER_CONTRACT = 12;
	private final int REQUEST_CODE_SHOUFAHUODANWEI = 13;
	private final int REQUEST_CODE_FREQUENTADDRESS = 15;
	private final int REQUEST_CODE_FREQUENTADDREFH = 17;
	private final int REQUEST_CODE_FREQUENTCONSIGNEE = 16;
	private final int REQUEST_CODE_FREQUENTCONSIGNER = 18;
	private final int REQUEST_CODE_ORDER_TYPE = 19;
	private static final int REQUEST_CODE_TRANSPORTMODE = 25;
	private final int REQUEST_CODE_YWY = 0x14;

	/**
	 * Request code for the compensation-clause picker, whose two options are built locally in
	 * onClick instead of coming from a dictionary.
	 */
	private static final int REQUEST_CODE_CALCULA_TYPE = 0x1a;
	private EditText vDesc;

	/**
	 * Form fields. Throughout the class, a picker's code is stored in the item's tag and its
	 * display name in the ext content, so submission reads codes from getTag and labels from
	 * getExtContentText, and reads typed values from getEditContent.
	 */
	private NiuItem vAddOrderTrustor,orderType, vAddOrderConsignor,
			vAddorderCarrierContacts, vAddorderCarrierPhone, vTransportMode,
			getvDeliveryMode, vAddOrderGoodsType, vAddOrderGoodsName,
			vAddOrderGoodsWeightOrVolume,

			vAddOrderGoodsQuantity, vAddOrderGoodsContract, vConsignorName,
			vConsignorMobile, vConsignorCity, vConsignorStreet, vDeliveryTime,
			addGoods, vConsigneeName, vConsigneeCompany, vConsignerCompany,
			vConsigneeMobile, vConsigneeCity, vConsigneeStreet, vArrivalTime,
			ywy, vPodType, vPaymentMode, vInvoice, consigneeIdcardNo,
			consignorIdcardNo, outCode_edit,calculationRulesType,calculateRuleValue,goodsValue;
	/**
	 * User picked in the ywy row. init sets it to the logged-in user and the ywy picker replaces
	 * it; prepareSubmitOrderCreUpdData reads its user ID as salesmanUserID without a null check,
	 * so it must be set before any submit.
	 */
	private UserInfo ywyInfo;
	/**
	 * Extra parameters for the network dictionary lookup behind the transport mode picker;
	 * onCreate appends the single map with type transport_mode.
	 */
	ArrayList<HashMap<String, Object>> arrPara = new ArrayList<HashMap<String, Object>>();
	/*** 所有网络请求共用一个解析的类 **/
	private NiuDataParser _orderNiuDataParse = null;

	private LocalAddressInfo localAddressInfo = null;
	private QuotationInfo3 _quotationInfo = null;
	/********
	 * 页面运价的相关操作之间传递数据用
	 ******/
	private GoodsInfo _goodsInfo = null;

	/** call back of image menu *** */
	NiuImager _niuImagerIdFront = null;

	/**
	 * 加载布局文件用
	 */
	LayoutInflater inflater;
	/**
	 * Container whose children are the inflated cargo rows. Every read of cargo data walks it by
	 * child position, so the on-screen order is the order in which cargo is sent.
	 */
	LinearLayout cargeInfoView;
	/**
	 * After onCreate this is the same list object the parser holds under arrCargoInfo. Adding or
	 * deleting a row in the UI adds to or removes from it, but doService later stores a new list,
	 * rebuilt from the views, under that key.
	 */
	ArrayList<CargoInfo> arrCargoInfo;

	/**
	 * Custom keyboard builders for quantity, weight and volume. Building each cargo row replaces
	 * all three, so they refer to the most recently built row, and the hide logic in
	 * hideniuKeyboard, onBackPressed and dispatchTouchEvent looks only at these three.
	 */
	private KeyboardBuilder builder;
	private KeyboardBuilder weightOrVolumeBuilder;
	private KeyboardBuilder volumeBuilder;
	/**
	 * Holds one inflated row per extra field, added by creatLayout in the same order as
	 * resultListData. doCommit, addExpansionFieldColumn and the photo and picker results all rely
	 * on child i matching entry i.
	 */
	private LinearLayout expandLl;
	/**
	 * Name of the current user's company, set in initData. setOrderStyle shows it on the trustor
	 * side or the carrier side depending on the order type.
	 */
	String trustorCompanyName;

	/**
	 * Last member picked from either frequent-company list, consignee or consignor; each such
	 * result overwrites it.
	 */
	private MemberInfo addressMemberInfo;
	// 选择的承运人
	private MemberInfo carrierMemberInfo;
	// 选择的托运人
	private MemberInfo trustorMemberInfo;
	private NiuItem volume;
	/**
	 * Unit text shown after 元/ on goodsValue. keyboardCallBack and the valuation mode result
	 * choose it from weightUnit, volumeUnit or QuantityUnit according to the current valuation
	 * mode.
	 */
	private String damageUnit = "\u5428"; //货损赔偿额
	/**
	 * Units read back from the first cargo row's ext content by keyboardCallBack; the initial
	 * values stand until that runs.
	 */
	private String weightUnit = "\u5428";
	private String volumeUnit = "m\u00b3";
	private String QuantityUnit = "\u4ef6";

	/**
	 * The single payment entry sent as arrPaymentModeInfo. The payment picker sets its mode and
	 * the contract result sets its money, while prepareSubmitOrderCreUpdData fixes its voucher
	 * type and places it as the only element of paymentModeInfoList.
	 */
	PaymentModeInfo paymentModeInfo = new PaymentModeInfo();
	List<PaymentModeInfo> paymentModeInfoList = new ArrayList<PaymentModeInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_create_manual);
		// addGoodsItem, which runs inside init, inflates rows with this, so it must be set before
		// init.
		inflater = LayoutInflater.from(this);
		// 总运价相关信息聚合
		_goodsInfo = new GoodsInfo();
		/****** 构建网络通信解析 ******/
		_orderNiuDataParse = new NiuDataParser(501); // 创建订单
		// Seeds one cargo holding one empty AmountInfo. The form therefore starts with exactly one
		// cargo row and the list is never empty; arrCargoInfo below aliases this same list.
		ArrayList<CargoInfo> cargoInfos = new ArrayList<>();
		ArrayList<AmountInfo> arrAmountInfo = new ArrayList<AmountInfo>();
		arrAmountInfo.add(new AmountInfo());
		CargoInfo cargoInfo  = new CargoInfo();
		cargoInfo.setArrAmountInfo(arrAmountInfo);
		cargoInfos.add(cargoInfo);
		_orderNiuDataParse.setData("arrCargoInfo", cargoInfos);
		// Defaults are heavy valuation mode with its description and the provider price mode.
		// Several click and result paths call equals or toString on valuationMode, so it has to
		// exist before the first click.
		_orderNiuDataParse.setData("valuationMode", CargoInfo.VALUATION_MODE_HEAVY);
		_orderNiuDataParse.setData("valuationModeDesc", getResources().getString(R.string.desc_heavy_cargo));
		_orderNiuDataParse.setData("priceMode", PriceModeInfo.logistics_provider_price);
		//  默认给个数组,用来避免下边报空指针
		arrCargoInfo = (ArrayList<CargoInfo>) _orderNiuDataParse
				.getDataByKey("arrCargoInfo");
		// Looked up before the extra-field request goes out, so creatLayout always has a container
		// to append to.
		expandLl = (LinearLayout) findViewById(R.id.expandLl);
		// Order matters here: init binds the views and builds the first cargo row, initData fills
		// defaults on those bound views, and only then are the two server requests sent, so their
		// replies find the views already in place.
		init();
		initData();
		getExpansionField();
		getCompanySettingQry();
		// Companies of this type get a fixed order type through shipperInit; getCompanyType is
		// dereferenced directly, so a null type throws here.
		if (NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541010")){
			shipperInit();
		}
		// Appended after the requests are sent; arrPara is only read when the transport mode
		// picker opens.
		HashMap<String, Object> map = new HashMap<>();
		map.put("type", "transport_mode");
		arrPara.add(map);
	}

	/**
	 * Locks the order type to tag 1 with the text 委托订单 and removes its click and its icon, then
	 * lets setOrderStyle lay out the form for that type, which also clears any chosen trustor or
	 * carrier. Both ID rows end up visible.
	 */
	private void shipperInit() {
		orderType.setTag("1");
		orderType.setExtContent("委托订单");
		orderType.setClickable(false);
		orderType.setOperationIcon(-1);
		setOrderStyle();
		consigneeIdcardNo.setVisibility(View.VISIBLE);
		consignorIdcardNo.setVisibility(View.VISIBLE);

	}

	/**
	 * Reasonable-loss rules from the request-7112 reply. The list is null until that reply
	 * arrives, and the cargo-name watcher does no matching while it is null or empty.
	 */
	ArrayList<ReasonableLoss> reasonableLossList;
	// 获取合理裕度
	private void getCompanySettingQry() {
		// Reads the operating company ID through the user's company settings; a null anywhere in
		// that chain throws before the request is sent.
		UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
		NiuDataParser niuDataParser = new NiuDataParser(7112); // 获取合理裕度 需要传companyId
		niuDataParser.setData("companyId", userInfo.getCompanyInfo().getCompanySettingInfo().getOptCompanyID());
		// setResultJsonData(JsonObject, int) recognises code 7112 and parses the reply's
		// reasonableLossList into reasonableLossList.
		new NiuAsyncHttp(7112, this)
				.doCommunicate(niuDataParser.getData());
	}

	/**
	 * Asks request 4080 for the extra fields of document type 1133000 for the current company.
	 * setResultJsonData(JsonObject, int) treats any reply whose code is not 7112 as this field
	 * list and turns it into rows.
	 */
	private void getExpansionField() {
		NiuDataParser dataParser = new NiuDataParser(4080);
		dataParser.setData("documentType", "1133000");
		dataParser.setData("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());
		new NiuAsyncHttp(4080, this).doCommunicate(dataParser.getData());

	}

	/**
	 * 初使化控件对象
	 */

	public void init() {
		((TextView) findViewById(R.id.activity_title))
				.setText(getTitle());
		// The back button closes the screen with a slide-down animation; overridePendingTransition
		// has to follow finish to apply to this exit.
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
					}
				});
		View titleSubmit = findViewById(R.id.btn_ok_activity);

		//委托人
		vAddOrderTrustor = (NiuItem) findViewById(R.id.AddOrderTrustor);
		consigneeIdcardNo= (NiuItem) findViewById(R.id.consigneeIdcardNo);
		consignorIdcardNo= (NiuItem) findViewById(R.id.consignorIdcardNo);
		vAddOrderTrustor.setOnClickListener(this);
		//承运人名称
		vAddOrderConsignor = (NiuItem) findViewById(R.id.niAddOrderConsignor);
		vAddorderCarrierContacts = (NiuItem) findViewById(R.id.niCarrierContacts);
		vAddorderCarrierPhone = (NiuItem) findViewById(R.id.niCarrierPhone);

		//订单类型
		orderType = (NiuItem) findViewById(R.id.orderType);
		//运输方式 默认 整车
		vTransportMode = (NiuItem) findViewById(R.id.TransportMode);
		//送货方式 默认 门到门
		getvDeliveryMode = (NiuItem) findViewById(R.id.DeliveryMode);

		//发货单位
		vConsignorName = (NiuItem) findViewById(R.id.ConsignorName);
		vConsignorMobile = (NiuItem) findViewById(R.id.ConsignorMobile);
		vConsignorCity = (NiuItem) findViewById(R.id.ConsignorCity);
		vConsignorStreet = (NiuItem) findViewById(R.id.ConsignorStreet);
		vDeliveryTime = (NiuItem) findViewById(R.id.DeliveryTime);



		//收货单位
		findViewById(R.id.ConsigneeCompany).setOnClickListener(this);
		findViewById(R.id.ConsignerCompany).setOnClickListener(this);
		vConsigneeName = (NiuItem) findViewById(R.id.ConsigneeName);
		vConsigneeCompany = (NiuItem) findViewById(R.id.ConsigneeCompany);
		vConsignerCompany = (NiuItem) findViewById(R.id.ConsignerCompany);
		vConsigneeMobile = (NiuItem) findViewById(R.id.ConsigneeMobile);
		vConsigneeCity = (NiuItem) findViewById(R.id.ConsigneeCity);
		vConsigneeStreet = (NiuItem) findViewById(R.id.ConsigneeStreet);


		vArrivalTime = (NiuItem) findViewById(R.id.ArrivalTime);
		//业务员
		ywy = (NiuItem) findViewById(R.id.ywy);
		//计价方式
		vAddOrderGoodsType = (NiuItem) findViewById(R.id.ValuationMode);
		ywy.setOnClickListener(this);
		vAddOrderGoodsContract = (NiuItem) findViewById(R.id.OrderContract);

		vPodType = (NiuItem) findViewById(R.id.PodType);
		vPaymentMode = (NiuItem) findViewById(R.id.PaymentMode);
		vInvoice = (NiuItem) findViewById(R.id.InvoiceRequest);
		outCode_edit=(NiuItem) findViewById(R.id.outCode_edit);
		calculationRulesType=(NiuItem) findViewById(R.id.calculationRulesType);//赔偿条款
		calculateRuleValue=(NiuItem) findViewById(R.id.calculateRuleValue);//赔偿金额
		goodsValue=(NiuItem) findViewById(R.id.goodsValue);// 货损赔偿额
		// The compensation heading and rows are shown only when the company's cargo damage setting
		// is 1. prepareSubmitOrderCreUpdData still reads calculateRuleValue and goodsValue either
		// way, sending null for empty text.
		if (NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getCargoDamage()==1){
			findViewById(R.id.tv_damage).setVisibility(View.VISIBLE);
			calculationRulesType.setVisibility(View.VISIBLE);
			calculateRuleValue.setVisibility(View.VISIBLE);
			goodsValue.setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.tv_damage).setVisibility(View.GONE);
			calculationRulesType.setVisibility(View.GONE);
			calculateRuleValue.setVisibility(View.GONE);
			goodsValue.setVisibility(View.GONE);
		}
		vDesc = (EditText) findViewById(R.id.Desc);


		orderType.setOnClickListener(this);
		vAddOrderConsignor.setOnClickListener(this);
		// Tag 0 is the starting order type code until shipperInit or the order type picker
		// replaces it.
		orderType.setTag("0");
		// The valuation mode row starts at 重量, matching the heavy mode seeded in onCreate.
		vAddOrderGoodsType.setExtContent("重量");

		// These contact pickers open from the operation icon, not the whole row, and their results
		// arrive under the carrier, consignor or consignee linkman codes.
		vAddorderCarrierContacts._operationIcon
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((NiuApplication) getApplication()).getLinkman(
								CreateNewOrderActivity.this,
								REQUEST_CODE_CARRIER);
					}
				});

		vConsignorName._operationIcon
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((NiuApplication) getApplication()).getLinkman(
								CreateNewOrderActivity.this,
								REQUEST_CODE_LINKMAN_FAHUOREN);
					}
				});

		vConsigneeName._operationIcon
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((NiuApplication) getApplication()).getLinkman(
								CreateNewOrderActivity.this,
								REQUEST_CODE_LINKMAN_SHOUHUOREN);
					}
				});

		// Both submit buttons appear only when Utils.isAuth grants Q020020. The title button calls
		// doCommit directly, while btnCreateAdd goes through onClick, which first clears the
		// payment list.
		if (Utils.isAuth("Q020020")) {
			findViewById(R.id.btnCreateAdd).setVisibility(
					View.VISIBLE);
			titleSubmit.setVisibility(View.VISIBLE);

			findViewById(R.id.btnCreateAdd)
					.setOnClickListener(this);
			titleSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doCommit();
				}
			});
		} else {
			titleSubmit.setVisibility(View.GONE);
			findViewById(R.id.btnCreateAdd)
					.setVisibility(View.GONE);
		}
		//业务员，默认当前用户
		ywy.setExtContent(NiuApplication.getInstance().getUserInfo().getUserName());
		// ywyInfo starts as the same logged-in user shown in the row, so submit has a user ID even
		// if the picker is never opened.
		ywyInfo = NiuApplication.getInstance().getUserInfo();
		vConsignorStreet.setOnClickListener(this);
		vConsigneeStreet.setOnClickListener(this);
		vConsignorCity.setOnClickListener(this);
		vDeliveryTime.setOnClickListener(this);
		vConsigneeCity.setOnClickListener(this);
		vArrivalTime.setOnClickListener(this);
		calculationRulesType.setOnClickListener(this);//赔偿条款
		vAddOrderGoodsType.setOnClickListener(this);//计价方式 设置字典表
		vAddOrderGoodsContract.setOnClickListener(this);//货物合同
		// 绑定时回单类型固定为：发货单（客户文件）、货物托运单
		if (Utils.bindLian) {
			ArrayList<String> arrPodType = new ArrayList<String>();
			arrPodType.add("2001000");
			arrPodType.add("2001010");
			vPodType.setExtContent("发货单（客户文件）、货物托运单");
			_orderNiuDataParse.setData("arrPodType", arrPodType);
		}else {
			vPodType.setOnClickListener(this);
		}
		vInvoice.setOnClickListener(this);
		vPaymentMode.setOnClickListener(this);
		vTransportMode.setOnClickListener(this);

		// getIsInvoiceRequest gives a company-wide setting: 1 and 2 fix the invoice value here and
		// hide the picker icon, 0 leaves the picker usable from onClick, and any other value
		// leaves invoiceRequest unset in the parser.
		if (NiuApplication.getIsInvoiceRequest() == 1) {// 开票
			vInvoice._operationIcon.setVisibility(View.GONE);
			vInvoice.setExtContent(getResources().getString(
					R.string.desc_open_invoice));
			_orderNiuDataParse.setData("invoiceRequest", "1031010");
			_orderNiuDataParse.setData("invoiceRequestName", getResources()
					.getString(R.string.desc_open_invoice));
		} else if (NiuApplication.getIsInvoiceRequest() == 2) {// 不开票
			vInvoice._operationIcon.setVisibility(View.GONE);
			vInvoice.setExtContent(getResources().getString(
					R.string.desc_no_invoice));
			_orderNiuDataParse.setData("invoiceRequest", "1031000");
			_orderNiuDataParse.setData("invoiceRequestName", getResources()
					.getString(R.string.desc_no_invoice));
		}

		addGoods = (NiuItem) findViewById(R.id.addGoods);
		addGoods.setOnClickListener(this);
		cargeInfoView= (LinearLayout) findViewById(R.id.cargeInfoView);
		// Builds the one seeded cargo row; it runs after every field it touches, including
		// calculationRulesType, has been bound.
		addGoodsItem(arrCargoInfo);
	}

	/**
	 * Inflates one cargo row per list element and appends it to cargeInfoView. Each row gets a
	 * default cargo type, three custom keyboards, a cargo type picker, a delete handler, and a
	 * name watcher that fills the compensation rule from reasonableLossList. init calls it once
	 * with the seeded one-element list.
	 */
	private void addGoodsItem(ArrayList<CargoInfo> arrCargoInfo) {
		for (int m = 0; m < arrCargoInfo.size(); m++) {
			final CargoInfo cargoInfo = arrCargoInfo.get(m);
			final View view = inflater.inflate(R.layout.goods_creat_item, null);
			//index
			TextView tvIndex = (TextView) view.findViewById(R.id.tvIndex);
			//结构化货物信息货物规格
			NiuItem model = (NiuItem) view.findViewById(R.id.modelDesc);
			NiuItem niCargoName = (NiuItem) view.findViewById(R.id.CargoName);
			final NiuItem weightOrVolume = (NiuItem) view.findViewById(R.id.WeightOrVolume);
			final NiuItem volume = (NiuItem) view.findViewById(R.id.volume);

			final NiuItem quantity = (NiuItem) view.findViewById(R.id.Quantity);
			//货物编号
			final NiuItem goodsNo = (NiuItem) view.findViewById(R.id.goodsNo);
			//字典项 货物类型
			final NiuItem cargoType = (NiuItem) view.findViewById(R.id.cargoType);
			// Default cargo type: the display name goes in the ext content and the code in the
			// tag, and creatArrCargInfo sends String.valueOf of that tag.
			cargoType.setExtContent("煤炭及制品");
			cargoType.setTag("4590100");
			ImageView ivDel = (ImageView) view.findViewById(R.id.ivDel);
			final int index= m;
			ivDel.setTag(Integer.valueOf(index));
			// The first row's delete icon is hidden, so cargo row 0 always exists;
			// prepareSubmitOrderCreUpdData reads list element 0 and keyboardCallBack reads child
			// 0.
			if (index==0){
				ivDel.setVisibility(View.GONE);
			}
			((EditText)niCargoName.findViewById(R.id.edit)).addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each edit rescans the rules. An entry whose goods name equals the text sets
					// the clause and the value and stops at once. The entry named 无特别指定货物时 sets
					// them too but the loop goes on, so an exact match later in the list still
					// wins: with [无特别指定货物时, X] and text X, X's rule ends up shown. Text matching
					// nothing, with no fallback entry, leaves both fields as they were.
					if (reasonableLossList!=null&&reasonableLossList.size()>0){
						for (int i = 0; i <reasonableLossList.size() ; i++) {
							if (reasonableLossList.get(i).getGoodsName().equals(s.toString())){
								// Rule type "1" shows 按千分比 and any other value shows 按固定值; the raw
								// type is also written to the parser under calculationRulesType.
								calculationRulesType.setContents(reasonableLossList.get(i).getCalculationRulesType().equals("1")?"按千分比":"按固定值");
								_orderNiuDataParse.setData("calculationRulesType", reasonableLossList.get(i).getCalculationRulesType());
								// A calculate value of 0 clears the value field by passing null;
								// any other value is formatted through DisplayUtils before
								// display.
								calculateRuleValue.setEditContent(reasonableLossList.get(i).getCalculateRuleValue()==0?null:"" + DisplayUtils.getDecimalFormatStrDisplay(Double.valueOf(reasonableLossList.get(i).getCalculateRuleValue())));
								return;
							}else if (reasonableLossList.get(i).getGoodsName().equals("无特别指定货物时")){
								calculationRulesType.setContents(reasonableLossList.get(i).getCalculationRulesType().equals("1")?"按千分比":"按固定值");
								_orderNiuDataParse.setData("calculationRulesType", reasonableLossList.get(i).getCalculationRulesType());
								calculateRuleValue.setEditContent(reasonableLossList.get(i).getCalculateRuleValue()==0?null:"" + DisplayUtils.getDecimalFormatStrDisplay(reasonableLossList.get(i).getCalculateRuleValue()));
							}

						}
					}
				}
			});
			tvIndex.setText("货物");


			// Each builder attaches a custom keyboard with its own key layout to one edit field of
			// this row, and assigning them replaces the activity fields, so afterwards those
			// fields point at this row's keyboards.
			weightOrVolumeBuilder = new KeyboardBuilder(this, weightOrVolume,
					R.xml.niuheavykeyboard);
			volumeBuilder = new KeyboardBuilder(this, volume,
					R.xml.niuvolumekeyboard);
			weightOrVolumeBuilder.registerEditText((EditText) weightOrVolume._edit);
			volumeBuilder.registerEditText((EditText) volume._edit);
			builder = new KeyboardBuilder(this, quantity,
					R.xml.niuquantitykeyboard);
			builder.registerEditText((EditText) quantity._edit);
			volumeBuilder.setNeedCallback(true);
			weightOrVolumeBuilder.setNeedCallback(true);
			builder.setNeedCallback(true);
			// The row position is taken when the item is clicked, not when it is built, so it
			// stays correct after earlier rows are deleted; onActivityResult uses that position to
			// find the row again.
			cargoType.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((NiuApplication) getApplication())
								.getDictSelectedItem(CreateNewOrderActivity.this, true,
										"cargo_type", null, REQUEST_CODE_CARGOTYPE,cargeInfoView.indexOfChild(view));

				}
			});
			ivDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes by the view's current position from both the list and the container,
					// which keeps the two aligned index for index.
					arrCargoInfo.remove(cargeInfoView.indexOfChild(view));
									cargeInfoView.removeView(view);

				}
			});
			cargeInfoView.addView(view);
		}

	}

	/**
	 * Re-reads the unit text of the first cargo row's weight, volume and quantity items, then
	 * picks the compensation unit by valuation mode: volume for light, weight for heavy, quantity
	 * for deadweight. goodsValue then shows 元/ followed by that unit. A mode outside those three
	 * keeps the previous unit, and only row 0 is ever consulted.
	 */
	public void keyboardCallBack(){

		View view = cargeInfoView.getChildAt(0);
		NiuItem weightOrVolumeTv = (NiuItem) view.findViewById(R.id.WeightOrVolume);
		NiuItem volumeTv = (NiuItem) view.findViewById(R.id.volume);
		NiuItem quantityTv = (NiuItem) view.findViewById(R.id.Quantity);
		weightUnit =weightOrVolumeTv.getExtContentText();
		volumeUnit = volumeTv.getExtContentText();
		QuantityUnit =quantityTv.getExtContentText();
		if (_orderNiuDataParse
				.getDataByKey("valuationMode")
				.equals(CargoInfo.VALUATION_MODE_LIGHT)) {
			damageUnit = volumeUnit;
		} else if (_orderNiuDataParse
				.getDataByKey("valuationMode")
				.equals(CargoInfo.VALUATION_MODE_HEAVY)) {
			damageUnit = weightUnit;
		} else if (_orderNiuDataParse
				.getDataByKey("valuationMode")
				.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
			damageUnit = QuantityUnit;
		}
	   goodsValue.setExtContent("元/"+damageUnit);

	}
	/**
	 * Appends one empty CargoInfo and one row built like those in addGoodsItem but without the
	 * cargo-name watcher, and with its delete icon left visible. The list entry is only a
	 * placeholder, because doService rebuilds the cargo list from the rows.
	 */
	private void addSingleGoodsView() {
		 arrCargoInfo.add(new CargoInfo());
		final View view = inflater.inflate(R.layout.goods_creat_item, null);
		//index
		TextView tvIndex = (TextView) view.findViewById(R.id.tvIndex);
		//结构化货物信息货物规格
		NiuItem model = (NiuItem) view.findViewById(R.id.modelDesc);
		NiuItem niCargoName = (NiuItem) view.findViewById(R.id.CargoName);
		final NiuItem weightOrVolume = (NiuItem) view.findViewById(R.id.WeightOrVolume);
		final NiuItem volume = (NiuItem) view.findViewById(R.id.volume);

		final NiuItem quantity = (NiuItem) view.findViewById(R.id.Quantity);
		//货物编号
		final NiuItem goodsNo = (NiuItem) view.findViewById(R.id.goodsNo);
		//字典项 货物类型
		final NiuItem cargoType = (NiuItem) view.findViewById(R.id.cargoType);
		cargoType.setExtContent("煤炭及制品");
		cargoType.setTag("4590100");

		tvIndex.setText("货物");
		final ImageView ivDel = (ImageView) view.findViewById(R.id.ivDel);
		// The tag records the list position at creation time, while the delete handler uses the
		// view's live position instead.
		ivDel.setTag(Integer.valueOf(arrCargoInfo.size()-1));
		weightOrVolumeBuilder = new KeyboardBuilder(this, weightOrVolume,
				R.xml.niuheavykeyboard);
		volumeBuilder = new KeyboardBuilder(this, volume,
				R.xml.niuvolumekeyboard);
		weightOrVolumeBuilder.registerEditText((EditText) weightOrVolume._edit);
		volumeBuilder.registerEditText((EditText) volume._edit);
		builder = new KeyboardBuilder(this, quantity,
				R.xml.niuquantitykeyboard);
		builder.registerEditText((EditText) quantity._edit);
		cargoType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((NiuApplication) getApplication())
						.getDictSelectedItem(CreateNewOrderActivity.this, true,
								"cargo_type", null, REQUEST_CODE_CARGOTYPE,cargeInfoView.indexOfChild(view));

			}
		});
		ivDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				arrCargoInfo.remove(cargeInfoView.indexOfChild(view));
				cargeInfoView.removeView(view);

			}
		});
		cargeInfoView.addView(view);
	}

	/**
	 * Fills defaults on the views that init has bound: the user's company as carrier name,
	 * transport mode 整车 with code 1041000, and the delivery mode text. Carrier contact rows start
	 * hidden, and setOrderStyle later changes these per order type.
	 */
	public void initData() {
		trustorCompanyName = NiuApplication.getInstance()
				.getUserInfo().getCompanyInfo().getCompanyName();
		vAddOrderConsignor.setExtContent(trustorCompanyName);
		vAddOrderConsignor.setClickable(false);
		vAddOrderConsignor.setOperationIcon(-1);
		vTransportMode.setExtContent("整车");
		vTransportMode.setTag("1041000");
		getvDeliveryMode.setExtContent("门到门");
		vAddOrderConsignor.setOnClickListener(this);
		vAddorderCarrierContacts.setVisibility(View.GONE);
		vAddorderCarrierPhone.setVisibility(View.GONE);
	}

	/**
	 * 点击触发事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Trustor picker: FrequentAddressActivity filtered by member type 2505010, returning
			// the chosen MemberInfo as frequentAress under REQUEST_CODE_FREQUENTCONSIGNER.
			case R.id.AddOrderTrustor:
				Intent intentA = new Intent(this, FrequentAddressActivity.class);
				intentA.putExtra("memberType",
						"2505010");
				intentA.putExtra("title", "托运人管理");
				startActivityForResult(intentA, REQUEST_CODE_FREQUENTCONSIGNER);
				break;
			// Consignee and consignor companies use the same member type list with different
			// request codes, which is the only way onActivityResult knows which side to fill.
			case R.id.ConsigneeCompany:
				Intent intentC = new Intent(this,
						FrequentAddressActivity.class);
				intentC.putExtra("memberType",
						"2505020");
				intentC.putExtra("title", "常用收发货单位");
				startActivityForResult(intentC, REQUEST_CODE_FREQUENTADDRESS);
				break;
			case R.id.ConsignerCompany:
				Intent intentB = new Intent(this,
						FrequentAddressActivity.class);
				intentB.putExtra("memberType",
						"2505020");
				intentB.putExtra("title", "常用收发货单位");
				startActivityForResult(intentB, REQUEST_CODE_FREQUENTADDREFH);
				break;
			// Carrier picker, member type 2505030; its result sets carrierMemberInfo, which
			// doCommit requires for 委托订单.
			case R.id.niAddOrderConsignor:// 承运人
				Intent intentE = new Intent(this,
						FrequentAddressActivity.class);
				intentE.putExtra("memberType",
						"2505030");
				intentE.putExtra("title", "承运人管理");
				startActivityForResult(intentE, REQUEST_CODE_FREQUENTCONSIGNEE);
				break;
			case R.id.btnCreateAdd:  //继续新增
			// Both buttons clear the payment list before doCommit; prepareSubmitOrderCreUpdData
			// clears and refills it again before sending.
			case R.id.btn_save_activity: // 保存订单
				paymentModeInfoList.clear();
				doCommit();
				break;
			case R.id.ConsignorStreet:// 发货单位详细地址
				Intent intent = new Intent(CreateNewOrderActivity.this,
						LocalDataActivity.class);
				// Passes city plus street as the starting address when a street exists, so city A
				// and street B give AB; otherwise it passes the empty street. The from value 2
				// marks the consignor side, matching the 2 given to Utils.addAddressToLocal at
				// submit.
				intent.putExtra(
						"address",
						!TextUtils.isEmpty(vConsignorStreet.getContentText()
								.toString().trim()) ? vConsignorCity
								.getContentText()
								+ vConsignorStreet.getContentText().toString()
								.trim() : vConsignorStreet.getContentText()
								.toString().trim());
				intent.putExtra("from", "2");
				startActivityForResult(intent,
						REQUEST_CODE_CITY_FAHUOREN_ADDRESS);
				break;
			case R.id.DeliveryTime:// 出发时间
				// The picker works in yyyy-MM-dd HH:mm. At submit, prepareSubmitOrderCreUpdData
				// appends :00 to the shown text and overwrites the deliveryDate stored here.
				new SelectDateTimePopWin(CreateNewOrderActivity.this,
						vDeliveryTime.getContentText(),
						findViewById(R.id.container),
						"yyyy-MM-dd HH:mm") {
					@Override
					public void returnDate(String result) {
						vDeliveryTime.setContents(result, false);
						_orderNiuDataParse.setData("deliveryDate", result);
					}
				};

				break;

			case R.id.ConsigneeStreet:// 收货单位详细地址
				Intent intent1 = new Intent(CreateNewOrderActivity.this,
						LocalDataActivity.class);
				intent1.putExtra(
						"address",
						!TextUtils.isEmpty(vConsigneeStreet.getContentText()
								.toString().trim()) ? vConsigneeCity
								.getContentText()
								+ vConsigneeStreet.getContentText().toString()
								.trim() : vConsigneeStreet.getContentText()
								.toString().trim());
				intent1.putExtra("from", "1");
				startActivityForResult(intent1,
						REQUEST_CODE_CITY_SHOUHUOREN_ADDRESS);
				break;
			// Opens single-choice valuation_mode with the current mode preselected; toString would
			// throw if valuationMode were missing, which the default from onCreate prevents.
			case R.id.ValuationMode:
				((NiuApplication) getApplication())
						.getDictSelectedItem(CreateNewOrderActivity.this, true,
								"valuation_mode",
								_orderNiuDataParse.getDataByKey("valuationMode").toString(),
								REQUEST_CODE_VALUATIONMODE);

				break;
			case R.id.ArrivalTime:// 到货时间
				new SelectDateTimePopWin(CreateNewOrderActivity.this, vArrivalTime.getContentText(), findViewById(R.id.container),
						"yyyy-MM-dd HH:mm") {

					@Override
					public void returnDate(String result) {
						vArrivalTime.setContents(result, false);
						_orderNiuDataParse.setData("arrivalDate", result);
					}
				};
				break;
			case R.id.OrderContract:// 合同金额
				// Opens the contract screen only when the summed measure for the current mode is
				// nonzero, passing it as a plain string; otherwise it toasts which measure is
				// missing. A mode outside the three sums to zero and shows no toast.
				BigDecimal weightOrVolume = orderContract((String) _orderNiuDataParse.getDataByKey("valuationMode"));
				if (weightOrVolume.equals(BigDecimal.ZERO)) {
					if (_orderNiuDataParse
							.getDataByKey("valuationMode")
							.equals(CargoInfo.VALUATION_MODE_LIGHT)) {

						ToastUtils.showToast("请填写体积");
					} else if (_orderNiuDataParse
							.getDataByKey("valuationMode")
							.equals(CargoInfo.VALUATION_MODE_HEAVY)) {

						ToastUtils.showToast("请填写重量");
					} else if (_orderNiuDataParse
							.getDataByKey("valuationMode")
							.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {

						ToastUtils.showToast("请填写数量");
					}
				} else {
					Intent intentAmount = new Intent(CreateNewOrderActivity.this,
							OrderContractActivity.class);
					intentAmount.putExtra("weightOrVolume",
							weightOrVolume.toString());
					startActivityForResult(intentAmount,
							REQUEST_CODE_ORDER_CONTRACT);
				}
				break;
			case R.id.PodType: // 回单类型
				// Multi-choice pod_type with the current code list preselected; this case is
				// reachable only when Utils.bindLian was false at init.
				ArrayList<String> arrPodType = (ArrayList<String>) _orderNiuDataParse
						.getDataByKey("arrPodType");
				((NiuApplication) getApplication()).getDictSelectedItem(
						CreateNewOrderActivity.this, false, "pod_type",
						arrPodType, REQUEST_CODE_PODTYPE);
				break;
			case R.id.PaymentMode: // 付款方式
				String paymentMode = (String) _orderNiuDataParse
						.getDataByKey("paymentMode");

				((NiuApplication) getApplication()).getDictSelectedItem(
						CreateNewOrderActivity.this, true, "payment_mode",
						paymentMode, REQUEST_CODE_PAYMENTMODE);
				break;
			case R.id.InvoiceRequest: // 发票申请
				// The picker opens only when the company leaves invoicing open (0); under 1 or 2
				// the value fixed in init stands.
				if (NiuApplication.getIsInvoiceRequest() == 0) {
					String invoiceRequest = (String) _orderNiuDataParse
							.getDataByKey("invoiceRequest");
					((NiuApplication) getApplication()).getDictSelectedItem(
							CreateNewOrderActivity.this, true, "invoice_request",
							invoiceRequest, REQUEST_CODE_INVOICE);
				}
				break;
			// The current tag is passed as the preselection, or an empty string while no tag is
			// set.
			case R.id.orderType:
				((NiuApplication) getApplication()).getDictSelectedItem(
						CreateNewOrderActivity.this, true, "newOrderType",
						orderType.getTag() == null ? "" : orderType.getTag()
								.toString(), REQUEST_CODE_ORDER_TYPE);
				break;

			// Both city pickers call getCity with level 3 and true; the name and code come back as
			// CITES_NAME and CITY_CODE.
			case R.id.ConsignorCity:// 选择发货单位城市
				((NiuApplication) getApplication()).getCity(this, 3, true,
						REQUEST_CODE_CITY_FAHUOREN);
				break;
			case R.id.ConsigneeCity:// 选择收货单位城市
				((NiuApplication) getApplication()).getCity(this, 3, true,
						REQUEST_CODE_CITY_SHOUHUOREN);
				break;
			case R.id.addGoods:
				addSingleGoodsView();
				break;
			case R.id.TransportMode:// 选择运输方式
				// Fetches transport_mode options over the network using arrPara, with no
				// preselection; onActivityResult stores the chosen code and name on
				// vTransportMode.
				NiuApplication.getInstance().getDictSelectedItemByNetwork(
						CreateNewOrderActivity.this, true, "transport_mode", arrPara,
						"", REQUEST_CODE_TRANSPORTMODE);

				break;
			case R.id.ywy: // 选择业务员
				Intent intentD = new Intent(CreateNewOrderActivity.this,
						ColleaguesListActivity.class);
				startActivityForResult(intentD, REQUEST_CODE_YWY);
				break;
			case R.id.calculationRulesType:// 选择赔偿条款
				// Options built in place, code 1 按千分比 and code 2 按固定值, the same code-to-label
				// pairing the cargo-name watcher uses.
				ArrayList<HashMap<String, Object>>  hmResultArray = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> map2 = new HashMap<String, Object>();
				map2.put("dict_code", "1");
				map2.put("dict_name", "按千分比");
				hmResultArray.add(map2);
				HashMap<String, Object> map3 = new HashMap<String, Object>();
				map3.put("dict_code", "2");
				map3.put("dict_name", "按固定值");
				hmResultArray.add(map3);
				((NiuApplication) getApplication())
						.getDictSelectedItemByData(this, true, "calculationRulesType", hmResultArray, null, REQUEST_CODE_CALCULA_TYPE);
				break;
			default:
				break;
		}
	}

	/**
	 * Sums weight, volume and quantity over all cargo rows as BigDecimal, skipping blank fields,
	 * then returns the sum that matches the valuation mode, or zero for any other mode. Example:
	 * rows weighing 1.5 and 2 under heavy mode give 3.5. Non-numeric text makes new BigDecimal
	 * throw NumberFormatException.
	 */
	private BigDecimal orderContract(String valuation_mode) {
		BigDecimal weight = BigDecimal.valueOf(0);
		BigDecimal volume = BigDecimal.valueOf(0);
		BigDecimal quantity = BigDecimal.valueOf(0);
		for (int i = 0; i < cargeInfoView.getChildCount(); i++) {
			CargoInfo addOrderGgoodsOrExpandField = new CargoInfo();

			View view = cargeInfoView.getChildAt(i);
			NiuItem weig = (NiuItem) view
					.findViewById(R.id.WeightOrVolume);
			NiuItem volume_edit = (NiuItem) view.findViewById(R.id.volume);
			NiuItem quantity_edit = (NiuItem) view
					.findViewById(R.id.Quantity);
			if (!TextUtils.isEmpty(weig.getEditContent().toString().trim())) {
				weight = weight.add(new BigDecimal(weig
						.getEditContent().toString().trim()));
			}
			if (!TextUtils.isEmpty(volume_edit.getEditContent().toString()
					.trim())) {
				volume = volume.add(new BigDecimal(volume_edit.getEditContent()
						.toString().trim()));
			}

			if (!TextUtils.isEmpty(quantity_edit.getEditContent().toString()
					.trim())) {
				quantity = quantity.add(new BigDecimal(quantity_edit
						.getEditContent().toString().trim()));
			}
		}
		if (valuation_mode.equals(CargoInfo.VALUATION_MODE_HEAVY)) {
			return weight;
		}
		if (valuation_mode.equals(CargoInfo.VALUATION_MODE_LIGHT)) {

			return volume;
		}

		if (valuation_mode.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {

			return quantity;
		}
		return BigDecimal.valueOf(0);
	}

	/**
	 * Runs its checks in order and stops at the first failure with a message: ViewUtils.doVerify,
	 * the counterpart the order type requires, arrival not earlier than delivery, required photo
	 * fields, and then both ID rows. Only when all of them pass does doService send the order.
	 */
	private void doCommit() {
		if (ViewUtils.doVerify(this)) {
			// 委托订单 needs a chosen carrier and 承运订单 needs a chosen trustor. setOrderStyle clears
			// both choices on every type change, so switching type forces a new pick.
			if (orderType.getExtContentText().equals("委托订单")) {
				if (carrierMemberInfo == null) {
					Toast.makeText(CreateNewOrderActivity.this, "请选择承运人!",
							Toast.LENGTH_LONG).show();
					return;
				}
			}else if (orderType.getExtContentText().equals("承运订单")){
				if (trustorMemberInfo == null) {
					Toast.makeText(CreateNewOrderActivity.this, "请选择托运人!",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			// 判断到货时间是否早于发货时间
			if (DateUtils.compare_date(vArrivalTime.getContentText()+":00",vDeliveryTime.getContentText()+":00")==-1){
				ToastUtils.showToast("到货时间不能早于发货时间");
				return;
			}
			// Walks the extra fields by position, since expandLl child i carries entry i as its
			// tag. Only photo fields whose isEmpty is nonzero are checked, and an image item with
			// no tag means no photo was taken.
			if (resultListData!=null&&resultListData.size()>0){
				//判断必填的拍照项是否已上传
				for (int i = 0; i < resultListData.size(); i++) {
					ExpansionFieldInfo addOrderExpansionresultListData2 = (ExpansionFieldInfo) expandLl.getChildAt(i).getTag();

					switch (Integer.parseInt( addOrderExpansionresultListData2.getFieldType() + "")) {
						case 2521006:// 类型：拍照
							if (addOrderExpansionresultListData2.getIsEmpty().longValue() != 0) {
								NiuItem iten = (NiuItem) expandLl.getChildAt(i).findViewById(R.id.imgItem);
								if (iten.getTag() == null) {
									Toast.makeText(CreateNewOrderActivity.this, "请上传"+iten.getDescText()+"照片",
											Toast.LENGTH_LONG).show();
									return;
								}
							}
							break;
					}
				}
			}
			// An empty company name means the ID row holds a personal ID card number; a filled one
			// means it holds a unified social credit identifier. A blank ID passes in both cases,
			// and prepareSubmitOrderCreUpdData applies the same rule to decide where the value is
			// stored.
			if (TextUtils.isEmpty(vConsignerCompany.getEditContent().toString().trim())){
				if (!TextUtils.isEmpty(consignorIdcardNo.getEditContent().toString().trim())&&!IDCardUtil.isIDCard(consignorIdcardNo.getEditContent().toString().trim())){
					ToastUtils.showToast("请检查发货人身份证号是否有效");
					return;
				}
			}else {
				if (!TextUtils.isEmpty(consignorIdcardNo.getEditContent().toString().trim())&&!Utils.isUnifiedSocialCreditIdentifier(consignorIdcardNo.getEditContent().toString().trim())){
					ToastUtils.showToast("发货人统一社会标识（公司）填写格式错误，请重新填写");
					return;
				}
			}
			if (TextUtils.isEmpty(vConsigneeCompany.getEditContent().toString().trim())){
				if (!TextUtils.isEmpty(consigneeIdcardNo.getEditContent().toString().trim())&&!IDCardUtil.isIDCard(consigneeIdcardNo.getEditContent().toString().trim())){
					ToastUtils.showToast("请检查收货人身份证号是否有效");
					return;
				}
			}else {
				if (!TextUtils.isEmpty(consigneeIdcardNo.getEditContent().toString().trim())&&!Utils.isUnifiedSocialCreditIdentifier(consigneeIdcardNo.getEditContent().toString().trim())){
					ToastUtils.showToast("收货人统一社会标识（公司）填写格式错误，请重新填写");
					return;
				}
			}
			doService();
		}
	}


	/**
	 * Handles a reply body. A code of 0 or more posts a MessageEventInfo tagged
	 * CreateNewOrderActivity on EventBus, returns RESULT_OK with the original intent and closes
	 * the screen. Anything else re-enables both submit buttons and passes the body, possibly null,
	 * to ViewUtils.alertMessage.
	 */
	public void setResultJsonData(JsonObject json) {
		JsonObject body = null;
		if (json != null) {
			body = (JsonObject) ((json.get("body")));
		}

		if (body != null && body.get("code").getAsInt() >= 0) {

			EventBus.getDefault().post(
					new MessageEventInfo("CreateNewOrderActivity"));

			setResult(RESULT_OK, getIntent());
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		} else {

			findViewById(R.id.btn_ok_activity).setEnabled(true);
			findViewById(R.id.btnCreateAdd).setEnabled(true);
			ViewUtils.alertMessage(this,body);
		}
	}

	/**
	 * Copies the form into _orderNiuDataParse just before sending: trustor and carrier IDs by
	 * order type, consignor and consignee contacts and addresses, contract total, dates, transport
	 * mode and the remaining keys. doService calls it after creatArrCargInfo, so arrCargoInfo
	 * already holds the rebuilt rows.
	 */
	public void prepareSubmitOrderCreUpdData() {
		// The one payment entry is always sent with the ready-money voucher type, carrying
		// whatever mode and amount the pickers set.
		paymentModeInfo.setVoucherType(PaymentModeInfo.payment_type_readymoney);
		paymentModeInfoList.clear();
		paymentModeInfoList.add(paymentModeInfo);

		String desc = vDesc.getText().toString();
		ArrayList<CargoInfo> arrCargoInfo = (ArrayList<CargoInfo>) _orderNiuDataParse
				.getDataByKey("arrCargoInfo");
		CargoInfo cInfo = arrCargoInfo.get(0);
		/*****************************************************/
		String trustorCompanyID ;
		String trustorUserID;
		String carrierCompanyID;
		String carrierUserID;
		// For 委托订单 the user's company and user are the trustor, and the chosen carrier member
		// supplies the carrier IDs; for any other type the roles swap. When no member has been
		// chosen, that side's IDs become empty strings rather than null.
		if (orderType.getExtContentText().equals("委托订单")) {
			UserInfo mInfo = NiuApplication.getInstance().getUserInfo();
			CompanyInfo cInfo2 =mInfo.getCompanyInfo();
			 trustorCompanyID = cInfo2==null?null:cInfo2.getCompanyID();
			 trustorUserID = TextUtils.isEmpty(mInfo.getUserID())
					?null:mInfo.getUserID() ;
			if (carrierMemberInfo!=null){
				LinkmanInfo carrierMemberLinkmanInfo=carrierMemberInfo.getLinkmanInfo();
				carrierCompanyID = carrierMemberInfo.getCompanyAbstractInfo()==null ? null :carrierMemberInfo.getCompanyAbstractInfo().getCompanyID();
				carrierUserID = (carrierMemberLinkmanInfo!=null&&!TextUtils.isEmpty(carrierMemberLinkmanInfo.getUserID()))
						?carrierMemberLinkmanInfo.getUserID():null ;
			}else {
				carrierCompanyID = "";
				carrierUserID ="";
			}
		} else {
			UserInfo mInfo = NiuApplication.getInstance().getUserInfo();
			CompanyInfo cInfo2 =mInfo.getCompanyInfo();
			carrierCompanyID = cInfo2==null ? null :cInfo2.getCompanyID();
			carrierUserID = TextUtils.isEmpty(mInfo.getUserID())
					?null:mInfo.getUserID() ;
			if (trustorMemberInfo!=null){
				LinkmanInfo trustorMemberLinkmanInfo=trustorMemberInfo.getLinkmanInfo();
				trustorCompanyID = trustorMemberInfo.getCompanyAbstractInfo() == null ? null : trustorMemberInfo.getCompanyAbstractInfo().getCompanyID();
				trustorUserID = (trustorMemberLinkmanInfo==null?null: (TextUtils.isEmpty(trustorMemberLinkmanInfo.getUserID())
						?null:trustorMemberLinkmanInfo.getUserID())) ;
			}else {
				trustorCompanyID = "";
				trustorUserID ="";
			}
		}

		LinkmanInfo consignorInfo = new LinkmanInfo();
		LinkmanInfo consigneeInfo = new LinkmanInfo();
		AddressInfo vConsignorAddress= new AddressInfo();
		AddressInfo vConsignorAddress2 = new AddressInfo();
		// Each optional text becomes null when it is empty, so blank fields are sent as absent
		// values rather than empty strings; the city short name and the city name both take the
		// city row's shown text.
		consignorInfo
				.setName(!TextUtils.isEmpty(vConsignorName.getEditContent()) ? vConsignorName
						.getEditContent() : null);
		consignorInfo
				.setMobile(!TextUtils.isEmpty(vConsignorMobile.getEditContent()) ? vConsignorMobile
						.getEditContent() : null);
		vConsignorAddress
				.setAddress(!TextUtils.isEmpty(vConsignorStreet
						.getContentText()) ? vConsignorStreet
						.getContentText() : null);
		vConsignorAddress
				.setCityShortName(!TextUtils.isEmpty(vConsignorCity
						.getContentText()) ? vConsignorCity.getContentText()
						: null);

		vConsignorAddress.setCityName(!TextUtils.isEmpty(vConsignorCity
				.getContentText()) ? vConsignorCity.getContentText()
				: null);
		// The city code comes from the tag set by the city or address pickers; without a tag the
		// address has no code and is not saved locally below.
		if (vConsignorCity.getTag() != null) {
			vConsignorAddress.setCityCode(!TextUtils.isEmpty(vConsignorCity
					.getTag().toString()) ? vConsignorCity.getTag().toString(): null);
		}
		consignorInfo.setAddressInfo(vConsignorAddress);


		consignorInfo
				.setCompanyName(!TextUtils.isEmpty(vConsignerCompany
					.getEditContent()) ? vConsignerCompany
					.getEditContent() : null);

		// Saves the consignor address for later picks only when both a code and a street exist;
		// the 2 matches the from value this side passes to LocalDataActivity.
		if (vConsignorAddress.getCityCode() != null && vConsignorAddress.getAddress() != null) {
			Utils.addAddressToLocal(vConsignorAddress.getCityCode().trim(), vConsignorCity.getContentText().trim(),vConsignorAddress.getAddress().trim(),"2");
		}


		consigneeInfo
				.setName(!TextUtils.isEmpty(vConsigneeName.getEditContent()) ? vConsigneeName
						.getEditContent() : null);
		consigneeInfo.setMobile(!TextUtils.isEmpty(vConsigneeMobile
				.getEditContent()) ? vConsigneeMobile.getEditContent() : null);
		vConsignorAddress2
				.setAddress(!TextUtils.isEmpty(vConsigneeStreet
						.getContentText()) ? vConsigneeStreet.getContentText()
						: null);
		vConsignorAddress2
				.setCityShortName(!TextUtils.isEmpty(vConsigneeCity
						.getContentText()) ? vConsigneeCity.getContentText()
						: null);
		vConsignorAddress2
				.setCityName(!TextUtils.isEmpty(vConsigneeCity
						.getContentText()) ? vConsigneeCity.getContentText()
						: null);
		if (vConsigneeCity.getTag() != null) {
			vConsignorAddress2
					.setCityCode(!TextUtils.isEmpty(vConsigneeCity.getTag().toString()) ? vConsigneeCity
							.getTag().toString() : null);
		}
		consigneeInfo.setAddressInfo(vConsignorAddress2);
		consigneeInfo
				.setCompanyName(!TextUtils.isEmpty(vConsigneeCompany.getEditContent()) ? vConsigneeCompany
						.getEditContent() : null);


		// Same local save for the consignee side, tagged 1 to match that side's from value.
		if (vConsignorAddress2.getCityCode() != null && vConsignorAddress2.getAddress() != null) {
			Utils.addAddressToLocal(vConsignorAddress2.getCityCode().trim(),vConsigneeCity.getContentText().trim(), vConsignorAddress2.getAddress().trim(),"1");
		}

		FreightInfo mFreightInfo = new FreightInfo();
		// The contract total is parsed from the shown amount, which the contract result already
		// cut to two decimals; an empty amount leaves the freight total unset.
		if (!TextUtils.isEmpty(vAddOrderGoodsContract.getExtContentText())) {
			mFreightInfo.setTotal(BigDecimal.valueOf(Double
					.parseDouble(vAddOrderGoodsContract.getExtContentText())));
		}
		CompanyInfo senderCompanyInfo = new CompanyInfo();
		CompanyInfo consigneeCompanyInfo = new CompanyInfo();
		// A personal ID is put on the contact only when it is valid. A company identifier goes on
		// a separate CompanyInfo under senderCompanyInfo, or consigneeCompanyInfo below, and that
		// key is written only when the ID row is filled.
		if (TextUtils.isEmpty(vConsignerCompany.getEditContent().toString().trim())){
			if (!TextUtils.isEmpty(consignorIdcardNo.getEditContent().toString().trim())&&IDCardUtil.isIDCard(consignorIdcardNo.getEditContent().toString().trim()))
			consignorInfo.setIdcardNo(consignorIdcardNo.getEditContent().toString().trim());
		}else {
			if (!TextUtils.isEmpty(consignorIdcardNo.getEditContent().toString().trim())){
				senderCompanyInfo.setUnifiedSocialCreditIdentifier(consignorIdcardNo.getEditContent().toString().trim());
				_orderNiuDataParse.setData("senderCompanyInfo", senderCompanyInfo);
			}		}
		if (TextUtils.isEmpty(vConsigneeCompany.getEditContent().toString().trim())){
			if (!TextUtils.isEmpty(consigneeIdcardNo.getEditContent().toString().trim())&&IDCardUtil.isIDCard(consigneeIdcardNo.getEditContent().toString().trim()))
			consigneeInfo.setIdcardNo(consigneeIdcardNo.getEditContent().toString().trim());
		}else {
			if (!TextUtils.isEmpty(consigneeIdcardNo.getEditContent().toString().trim())){
				consigneeCompanyInfo.setUnifiedSocialCreditIdentifier(consigneeIdcardNo.getEditContent().toString().trim());
				_orderNiuDataParse.setData("consigneeCompanyInfo", consigneeCompanyInfo);
			}		}
		// The shown yyyy-MM-dd HH:mm text gets :00 appended for seconds, replacing whatever the
		// date picker stored earlier.
		_orderNiuDataParse.setData("deliveryDate", (TextUtils.isEmpty(vDeliveryTime.getContentText()) ? null : vDeliveryTime.getContentText()) + ":00");
		_orderNiuDataParse.setData("arrivalDate", (TextUtils.isEmpty(vArrivalTime.getContentText()) ? null : vArrivalTime.getContentText()) + ":00");
		_orderNiuDataParse.setData("trustorCompanyID", trustorCompanyID);
		_orderNiuDataParse.setData("carrierCompanyID", carrierCompanyID);
		_orderNiuDataParse.setData("trustorUserID", trustorUserID);
		_orderNiuDataParse.setData("carrierUserID", carrierUserID);
		_orderNiuDataParse.setData("consignorInfo", consignorInfo);
		_orderNiuDataParse.setData("consigneeInfo", consigneeInfo);
		_orderNiuDataParse.setData("arrCargoInfo", arrCargoInfo);
		_orderNiuDataParse.setData("transportMode", vTransportMode.getTag());
		// This second write replaces the first; an empty tag falls back to code 1041000, the
		// default that initData sets.
		_orderNiuDataParse
				.setData(
						"transportMode",
						!TextUtils.isEmpty(vTransportMode.getTag().toString()) ? vTransportMode
								.getTag().toString() : "1041000");
		// Delivery mode is sent as a fixed code whatever the row shows.
		_orderNiuDataParse.setData("deliveryMode",
				"1011000");
		_orderNiuDataParse.setData("freightInfo", mFreightInfo);
		_orderNiuDataParse.setData("salesmanUserID",
				ywyInfo.getUserID());
		_orderNiuDataParse.setData("desc", TextUtils.isEmpty(desc) ? null
				: desc);
		_orderNiuDataParse.setData("outerOrderCode", !TextUtils.isEmpty(outCode_edit.getEditContent()) ? outCode_edit.getEditContent() : null);
		_orderNiuDataParse.setData("arrPaymentModeInfo", paymentModeInfoList);
		// Order origin is always sent as this fixed code.
		_orderNiuDataParse.setData("orderOrigin", "2201010");
		_orderNiuDataParse.setData("calculateRuleValue", !TextUtils.isEmpty(calculateRuleValue.getEditContent())?calculateRuleValue.getEditContent():null);
		_orderNiuDataParse.setData("goodsValue",  !TextUtils.isEmpty(goodsValue.getEditContent())?goodsValue.getEditContent():null);


	}

	/**
	 * Order matters: creatArrCargInfo must run before prepareSubmitOrderCreUpdData, which reads
	 * element 0 of the rebuilt list, and addExpansionFieldColumn adds its columns and photo
	 * attachments to the same parser before request 501 sends it.
	 */
	private void doService() {
		creatArrCargInfo();

		// 进行数据的组织
		prepareSubmitOrderCreUpdData();
		addExpansionFieldColumn();
		new NiuAsyncHttp(501, this)
				.doCommunicate(_orderNiuDataParse);
	}

	/**
	 * Rebuilds the cargo list from the rows in on-screen order, replacing whatever the old list
	 * held, and stores it under arrCargoInfo. Every cargo gets the current valuation mode. A blank
	 * quantity, volume or weight is sent as 0, each joined with its unit text: typed 12 with unit
	 * U gives 12U, and a blank weight gives 0 followed by the weight unit.
	 */
	private void creatArrCargInfo() {
		ArrayList<CargoInfo> arrCargoInfo = new ArrayList<>();
		for (int i = 0; i < cargeInfoView.getChildCount(); i++) {
			CargoInfo cargoInfo = new CargoInfo();
			View view = cargeInfoView.getChildAt(i);
			NiuItem modelDesc= (NiuItem) view.findViewById(R.id.modelDesc);
			NiuItem CargoName = (NiuItem) view
					.findViewById(R.id.CargoName);
			NiuItem weig = (NiuItem) view
					.findViewById(R.id.WeightOrVolume);
			NiuItem volume_edit = (NiuItem) view.findViewById(R.id.volume);
			NiuItem quantity_edit = (NiuItem) view
					.findViewById(R.id.Quantity);
			NiuItem goodsNo = (NiuItem) view
					.findViewById(R.id.goodsNo);
			NiuItem cargoType = (NiuItem) view
					.findViewById(R.id.cargoType);

			cargoInfo.setValuationMode((String) _orderNiuDataParse.getDataByKey("valuationMode"));// 计价方式
			if (!TextUtils.isEmpty(modelDesc.getEditContent())){
				cargoInfo.setModel(modelDesc.getEditContent());
			}
			if (!TextUtils.isEmpty(CargoName.getEditContent())){
				cargoInfo.setCargoName(CargoName.getEditContent());
			}
			if (!TextUtils.isEmpty(goodsNo.getEditContent()))
				cargoInfo.setCargoCode(goodsNo.getEditContent());
			// String.valueOf turns a missing tag into the text null instead of throwing.
			cargoInfo.setCargoType(String.valueOf(cargoType.getTag()));
			cargoInfo
							.setQuantity(3,
									(quantity_edit.getEditContent().trim().length() > 0 ? quantity_edit
											.getEditContent() : "0")
											+ quantity_edit.getExtContentText());
			cargoInfo
							.setVolume(
									3,
									(volume_edit.getEditContent().trim().length() > 0 ? volume_edit
											.getEditContent() : "0")
											+ volume_edit.getExtContentText());
			cargoInfo
							.setWeight(
									3,
									(weig.getEditContent().trim().length() > 0 ? weig
											.getEditContent() : "0")
											+ weig.getExtContentText());
			arrCargoInfo.add(cargoInfo);
		}
		_orderNiuDataParse.setData("arrCargoInfo", arrCargoInfo);

	}

	/**
	 * Routes each picker's result by request code into the views or the parser. A null data intent
	 * returns at once, so a picker closed without returning an intent changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data == null) {
			return;
		}
		switch (requestCode) {
			// 发货卸货地点管理
			case REQUEST_CODE_CITY_FAHUOREN_ADDRESS:// 发货
				// Address results overwrite the street, city name and city code only with their
				// non-empty parts, so a result without a code keeps the old tag.
				LocalAddressInfo info1 = (LocalAddressInfo)
						data.getSerializableExtra("LocalAddressInfo");
				if (info1 != null) {
					if (!TextUtils.isEmpty(info1.getAddress())) {
						vConsignorStreet.setContents(info1.getAddress());
					}
					if (!TextUtils.isEmpty(info1.getCityName())) {
						vConsignorCity.setContents(info1.getCityName());
					}
					if (!TextUtils.isEmpty(info1.getCityCode())) {
						vConsignorCity.setTag(info1.getCityCode());
					}

				}

				break;
			case REQUEST_CODE_CITY_SHOUHUOREN_ADDRESS:// 收货
				LocalAddressInfo info2 = (LocalAddressInfo)
						data.getSerializableExtra("LocalAddressInfo");

				if (info2 != null) {
					if (!TextUtils.isEmpty(info2.getAddress())) {
						vConsigneeStreet.setContents(info2.getAddress());
					}
					if (!TextUtils.isEmpty(info2.getCityName())) {
						vConsigneeCity.setContents(info2.getCityName());
					}
					if (!TextUtils.isEmpty(info2.getCityCode())) {
						vConsigneeCity.setTag(info2.getCityCode());
					}
					break;
				}
				break;
			// Fills the name and mobile from the picked contact with dashes removed from the
			// mobile, so 010-1234 becomes 0101234.
			case REQUEST_CODE_LINKMAN_FAHUOREN:
				// 选择联系人
				LinkmanInfo linkman1 = (LinkmanInfo) data.getSerializableExtra("LINKMAN");

				vConsignorName.setEditContent(linkman1.getName());
				vConsignorMobile.setEditContent(linkman1.getMobile().replace("-", ""));


				break;
			case REQUEST_CODE_LINKMAN_SHOUHUOREN:
				LinkmanInfo linkman2 = (LinkmanInfo) data.getSerializableExtra("LINKMAN");

				vConsigneeName.setEditContent(linkman2.getName());
				vConsigneeMobile.setEditContent(linkman2.getMobile().replace("-", ""));
				break;

			case REQUEST_CODE_CARRIER:// 承运人联系人
				LinkmanInfo linkman3 = (LinkmanInfo) data.getSerializableExtra("LINKMAN");
				vAddorderCarrierContacts.setEditContent(linkman3.getName()
						);
				vAddorderCarrierPhone.setEditContent(linkman3.getMobile().replace("-", ""));
				break;
			case REQUEST_CODE_CITY_FAHUOREN:
				// The city name is shortened by DisplayUtils.getCityShortName for display, and the
				// code goes in the tag that submission reads.
				vConsignorCity.setContents(DisplayUtils.getCityShortName(data
						.getStringExtra("CITES_NAME")));
				// 设置地区编码
				vConsignorCity.setTag(data.getStringExtra("CITY_CODE"));

				break;
			case REQUEST_CODE_CITY_SHOUHUOREN:
				vConsigneeCity.setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
				vConsigneeCity.setTag(data.getStringExtra("CITY_CODE"));
				break;

			// Stores the new mode in the parser and on the row, recomputes the compensation unit
			// the same way keyboardCallBack does, and resets which cargo fields are required:
			// light needs volume, deadweight needs quantity, heavy needs neither. Weight is left
			// alone, and only rows present now are updated.
			case REQUEST_CODE_VALUATIONMODE: // 计价方式
				@SuppressWarnings("unchecked")
				HashMap<String, Object> itemValuationMode = (HashMap<String, Object>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");
				_orderNiuDataParse
						.setData("valuationMode", itemValuationMode.get("dict_id"));
				vAddOrderGoodsType.setTag(itemValuationMode.get("dict_id"));
				vAddOrderGoodsType.setExtContent((String) itemValuationMode
						.get("dict_name"));
				if (_orderNiuDataParse.getDataByKey("valuationMode").equals(CargoInfo.VALUATION_MODE_LIGHT)) {
					damageUnit = volumeUnit;
				} else if (_orderNiuDataParse.getDataByKey("valuationMode").equals(CargoInfo.VALUATION_MODE_HEAVY)) {
					damageUnit = weightUnit;
				} else if (_orderNiuDataParse.getDataByKey("valuationMode").equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
					damageUnit = QuantityUnit;
				}
			   goodsValue.setExtContent("元/"+damageUnit);
				// 按计价方式设置体积、数量是否必填
				for (int i = 0; i <cargeInfoView.getChildCount() ; i++) {
					CargoInfo addOrderGgoodsOrExpandField = new CargoInfo();
					View view = cargeInfoView.getChildAt(i);
					NiuItem weig = (NiuItem) view
							.findViewById(R.id.WeightOrVolume);
					NiuItem volume_edit = (NiuItem) view.findViewById(R.id.volume);
					NiuItem quantity_edit = (NiuItem) view
							.findViewById(R.id.Quantity);

					if (_orderNiuDataParse.getDataByKey("valuationMode").equals(CargoInfo.VALUATION_MODE_LIGHT)) {
						volume_edit.setMust(true);
						quantity_edit.setMust(false);
					} else if (_orderNiuDataParse
							.getDataByKey("valuationMode")
							.equals(CargoInfo.VALUATION_MODE_HEAVY)) {

						volume_edit.setMust(false);
						quantity_edit.setMust(false);
					} else if (_orderNiuDataParse
							.getDataByKey("valuationMode")
							.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {

						volume_edit.setMust(false);
						quantity_edit.setMust(true);
					}
				}

				break;
			case REQUEST_CODE_PAYMENTMODE: // 付款方式
				@SuppressWarnings("unchecked")
				HashMap<String, Object> itemPayment = (HashMap<String, Object>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");

				// The chosen mode goes to the parser, the row tag and paymentModeInfo, so the
				// payment entry sent at submit carries it.
				String paymentMode = (String) itemPayment.get("dict_id");
				String paymentModeName = (String) itemPayment.get("dict_name");
				_orderNiuDataParse.setData("paymentMode", paymentMode); // 支付方式
				_orderNiuDataParse.setData("paymentModeName", paymentModeName); // 支付方式
				vPaymentMode.setTag(paymentMode);
				vPaymentMode.setExtContent(paymentModeName);
				paymentModeInfo.setPaymentMode(paymentMode);
				break;
			case REQUEST_CODE_PODTYPE: // 回单类型
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> mapPodType = (ArrayList<HashMap<String, Object>>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");
				// Names are joined with 、 and the trailing one is cut off, so picks A and B give
				// A、B. An empty selection leaves the previous codes and text in place.
				StringBuffer s = new StringBuffer();
				ArrayList<String> arrPodType = new ArrayList<String>();
				for (int i = 0; i < mapPodType.size(); i++) {
					HashMap<String, Object> item = mapPodType.get(i);
					String paymentMode1 = (String) item.get("dict_id");
					s.append((String) item.get("dict_name") + "、");
					arrPodType.add(paymentMode1);
				}
				if (!TextUtils.isEmpty(s.toString())){
					String podTypeName = s.substring(0,s.lastIndexOf("、")).toString();
					vPodType.setExtContent(podTypeName);
					_orderNiuDataParse.setData("arrPodType", arrPodType); // 回单类型
					_orderNiuDataParse.setData("arrPodTypeName", podTypeName); // 回单类型名称

				}

				break;
			case REQUEST_CODE_INVOICE: // 开具发票
				@SuppressWarnings("unchecked")
				HashMap<String, Object> itemInvoice = (HashMap<String, Object>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");
				// Only the two known invoice codes change the shown text; any other code keeps the
				// old text but is still stored, and invoiceRequestName copies whatever the row
				// shows.
				String invoice = (String) itemInvoice.get("dict_id");
				switch (invoice) {
					case "1031000":
						vInvoice.setExtContent(getResources().getString(
								R.string.desc_no_invoice));
						break;
					case "1031010":

						vInvoice.setExtContent(getResources().getString(
								R.string.desc_open_invoice));

						break;
				}
				_orderNiuDataParse.setData("invoiceRequest", invoice); // 1031010：开票 1031000：不开票
				_orderNiuDataParse
						.setData("invoiceRequestName", vInvoice.getExtContentText()); // 开票具体信息

				break;
			case REQUEST_CODE_ORDER_CONTRACT:
				// Both the shown amount and the payment amount are cut to two decimals rather than
				// rounded, so 123.456 becomes 123.45; new BigDecimal throws on a missing or
				// non-numeric extra.
				String orderContractAmount = (String) data
						.getSerializableExtra("totalPrice");
				vAddOrderGoodsContract
						.setExtContent((new BigDecimal(orderContractAmount))
								.setScale(2, BigDecimal.ROUND_DOWN).toString());
				paymentModeInfo.setMoney((new BigDecimal(orderContractAmount))
						.setScale(2, BigDecimal.ROUND_DOWN)); // 设置第一个付款方式付款金额
				break;
			// Fills the consignee side from the picked member. Company name and identifier are
			// taken only when the member has company info, and contact and address only when it
			// has a linkman, so a missing part keeps the old values, while empty address fields
			// inside an existing address are set to null.
			case REQUEST_CODE_FREQUENTADDRESS:

				// 选择常用收货单位
				addressMemberInfo = (MemberInfo) data
						.getSerializableExtra("frequentAress");
				if (addressMemberInfo != null) {
					if (addressMemberInfo.getCompanyAbstractInfo() != null) {
						vConsigneeCompany
								.setEditContent(addressMemberInfo
										.getCompanyAbstractInfo()
										.getCompanyName());
						consigneeIdcardNo
								.setEditContent( StringUtils.getString(addressMemberInfo
										.getCompanyAbstractInfo().getUnifiedSocialCreditIdentifier(),""));
					}

					if (addressMemberInfo.getLinkmanInfo() != null) {
						vConsigneeName
								.setEditContent(addressMemberInfo
										.getLinkmanInfo().getName());
						vConsigneeMobile
								.setEditContent(addressMemberInfo
										.getLinkmanInfo().getMobile());

						if (addressMemberInfo.getLinkmanInfo()
								.getAddressInfo() != null) {
							AddressInfo address = addressMemberInfo
									.getLinkmanInfo().getAddressInfo();
							vConsigneeCity
									.setContents(!TextUtils.isEmpty(address
											.getCityShortName()) ? DisplayUtils
											.getCityShortName(address
													.getCityShortName())
											: null);
							vConsigneeCity
									.setTag(!TextUtils.isEmpty(address
											.getCityCode()) ? address
											.getCityCode() : null);
							vConsigneeStreet
									.setContents(!TextUtils.isEmpty(address
											.getAddress()) ? address
											.getAddress() : null);
						}
					}
				}
				break;
			case REQUEST_CODE_FREQUENTCONSIGNEE: // 承运人
				// carrierMemberInfo is stored before any check and is what doCommit tests; the
				// carrier name, contact and phone rows are filled only from non-empty values.
				carrierMemberInfo = (MemberInfo) data
							.getSerializableExtra("frequentAress");
				if (carrierMemberInfo.getCompanyAbstractInfo() != null) {
					if (!TextUtils.isEmpty(carrierMemberInfo
							.getCompanyAbstractInfo().getCompanyName())) {
						vAddOrderConsignor
								.setExtContent(carrierMemberInfo
										.getCompanyAbstractInfo()
										.getCompanyName().length() > 0 ? carrierMemberInfo
										.getCompanyAbstractInfo()
										.getCompanyName() : "");
					}
					}
				if (carrierMemberInfo.getLinkmanInfo() != null) {
					if (!TextUtils.isEmpty(carrierMemberInfo
							.getLinkmanInfo().getName())) {
						vAddorderCarrierContacts
								.setEditContent(carrierMemberInfo
										.getLinkmanInfo().getName()
										.length() > 0 ? carrierMemberInfo
										.getLinkmanInfo().getName()
										: "");
					}
					if (!TextUtils.isEmpty(carrierMemberInfo
							.getLinkmanInfo().getMobile())) {
						vAddorderCarrierPhone.setEditContent(carrierMemberInfo
								.getLinkmanInfo().getMobile().length() > 0 ? carrierMemberInfo
								.getLinkmanInfo().getMobile()
								: "");
					}
				}
				break;
			case REQUEST_CODE_FREQUENTADDREFH: // 常用发货单位
				// Mirror of the consignee case for the consignor side, filling the consignor
				// company, identifier, contact, city and street.
				addressMemberInfo = (MemberInfo) data
						.getSerializableExtra("frequentAress");
				if (addressMemberInfo != null) {
					if (addressMemberInfo.getCompanyAbstractInfo() != null) {
						vConsignerCompany
								.setEditContent(addressMemberInfo
										.getCompanyAbstractInfo()
										.getCompanyName());
						consignorIdcardNo
								.setEditContent(StringUtils.getString(addressMemberInfo
										.getCompanyAbstractInfo().getUnifiedSocialCreditIdentifier(),""));
					}

					if (addressMemberInfo.getLinkmanInfo() != null) {
						vConsignorName
								.setEditContent(addressMemberInfo
										.getLinkmanInfo().getName());
						vConsignorMobile
								.setEditContent(addressMemberInfo
										.getLinkmanInfo().getMobile());

						if (addressMemberInfo.getLinkmanInfo()
								.getAddressInfo() != null) {
							AddressInfo address = addressMemberInfo
									.getLinkmanInfo().getAddressInfo();
							vConsignorCity
									.setContents(!TextUtils.isEmpty(address
											.getCityShortName()) ? DisplayUtils
											.getCityShortName(address
													.getCityShortName())
											: null);
							vConsignorCity
									.setTag(!TextUtils.isEmpty(address
											.getCityCode()) ? address
											.getCityCode() : null);
							vConsignorStreet
									.setContents(!TextUtils.isEmpty(address
											.getAddress()) ? address
											.getAddress() : null);
						}
					}
				}
				break;
			case REQUEST_CODE_FREQUENTCONSIGNER: //托运人信息
				// Only the company name is shown; the whole member is kept in trustorMemberInfo to
				// supply the trustor IDs at submit.
				trustorMemberInfo = (MemberInfo) data
						.getSerializableExtra("frequentAress");
				if (trustorMemberInfo.getCompanyAbstractInfo() != null) {
					if (!TextUtils.isEmpty(trustorMemberInfo
							.getCompanyAbstractInfo().getCompanyName())) {
						vAddOrderTrustor
								.setExtContent(trustorMemberInfo
										.getCompanyAbstractInfo()
										.getCompanyName().length() > 0 ? trustorMemberInfo
										.getCompanyAbstractInfo()
										.getCompanyName() : "");
					}
				}
				break;
			case REQUEST_CODE_ORDER_TYPE:
				// 选择订单类型
				HashMap<String, Object> orderTypeItem = (HashMap<String, Object>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");
				// setOrderStyle swaps the roles and clears both chosen members, and afterwards
				// both ID rows are shown whatever type was picked.
				orderType.setTag(orderTypeItem.get("dict_id"));
				orderType.setExtContent((String) orderTypeItem.get("dict_name"));
				setOrderStyle();
				if (orderType.getExtContentText().equals("委托订单")) {
					consigneeIdcardNo.setVisibility(View.VISIBLE);
					consignorIdcardNo.setVisibility(View.VISIBLE);
				}else {
					consigneeIdcardNo.setVisibility(View.VISIBLE);
					consignorIdcardNo.setVisibility(View.VISIBLE);

				}
				break;
			case REQUEST_CODE_YWY:
				// 选择业务员成功
				ywyInfo = (UserInfo) data
						.getSerializableExtra("userinfo");
				ywy.setExtContent(ywyInfo.getUserName());
				_orderNiuDataParse.setData("salesmanUser", ywyInfo);
				break;
			case REQUEST_CODE_IDFONT: // 扩展字段拍照
				String path = data.getStringExtra("IMAGE_PATH");// 图片路径
				NiuImageItem ni = null;
				// The takePhotoCount extra is read as the expandLl child position; creatLayout
				// gives each NiuImager its row index. The path kept in the tag is what doCommit
				// and addExpansionFieldColumn test for.
				int index = data.getIntExtra("takePhotoCount",0);
				ni = (NiuImageItem) expandLl.getChildAt(index)
						.findViewById(R.id.imgItem);
				// Shows a bitmap decoded at 200 by 200 while the tag keeps the full path for the
				// attachment.
				ni.setImage(BitmapUtils.getBitmapBySize(path,200,200));

				ni.setTag(data.getStringExtra("IMAGE_PATH"));

				break;
			case REQUEST_CODE_EXANPAND_FIELD:
				//选择器扩展字段
				HashMap<String, Object> itemExpand = (HashMap<String, Object>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");
				// dict_id holds the row index that creatLayout put into every option, so it finds
				// the row; dict_code, the enum ID, goes into the tag and the name into the shown
				// text.
				NiuItem niuItem = (NiuItem) expandLl.getChildAt(Integer.parseInt(String.valueOf(itemExpand.get("dict_id"))))
						.findViewById(R.id.textClickItem);
				niuItem.setExtContent( String.valueOf(itemExpand.get("dict_name")));
				niuItem.setTag(String.valueOf(itemExpand.get("dict_code")));
				break;
			case REQUEST_CODE_EXANPAND_FIELD_MULTISELECT:
				//多选
				ArrayList<HashMap<String, Object>> mapPodType2 = (ArrayList<HashMap<String, Object>>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");
				StringBuffer ss = new StringBuffer();
				for (int i = 0; i < mapPodType2.size(); i++) {
					HashMap<String, Object> item = mapPodType2.get(i);
					String paymentMode1 = (String) item.get("dict_code");
					ss.append((String) item.get("dict_name") + "、");
				}
				if (!TextUtils.isEmpty(ss.toString())) {
					String podTypeName = ss.substring(0, ss.lastIndexOf("、")).toString();
					NiuItem niuItem2 = (NiuItem) expandLl.getChildAt(Integer.parseInt(String.valueOf(mapPodType2.get(0).get("dict_id"))))
							.findViewById(R.id.textClickItem);
					niuItem2.setExtContent(podTypeName);
				}

				break;
			case REQUEST_CODE_CARGOTYPE://货物类型
				HashMap<String, Object> item = (HashMap<String, Object>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");
				// INDEX is read as the cargo row position passed when the picker opened; the
				// picked dict_id becomes the tag that creatArrCargInfo sends.
				int index1 = data.getIntExtra("INDEX",-1);
				NiuItem type = (NiuItem) cargeInfoView.getChildAt(index1).findViewById(R.id.cargoType);
				type.setTag(item.get("dict_id"));
				type.setExtContent((String) item.get("dict_name"));
				break;
			case REQUEST_CODE_TRANSPORTMODE: //运输方式
				@SuppressWarnings("unchecked")
				HashMap<String, Object> itemCompanySetting = (HashMap<String, Object>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");
				String transPortMode = (String) itemCompanySetting.get("dict_id");
				String transPortModeName= (String) itemCompanySetting.get("dict_name");
				// The code goes into the tag that prepareSubmitOrderCreUpdData sends as
				// transportMode.
				vTransportMode.setTag(transPortMode);
				vTransportMode.setExtContent(transPortModeName);
				break;
			case REQUEST_CODE_CALCULA_TYPE://赔偿条款
				@SuppressWarnings("unchecked")
				HashMap<String, Object> itemCompanySetting2 = (HashMap<String, Object>) data
						.getSerializableExtra("DICT_CHECKED_ITEM");// 2 代表按固定值，1 代表按千分比
				calculationRulesType.setContents((String) itemCompanySetting2.get("dict_name"));
				// dict_code 1 or 2 from the locally built options goes to the parser, replacing
				// any value the reasonable-loss rules set earlier.
				_orderNiuDataParse.setData("calculationRulesType",itemCompanySetting2.get("dict_code"));
				break;
			default:
				break;
		}
	}

	/**
	 * For 承运订单 the user's company is shown as carrier and locked, the trustor row becomes
	 * pickable, the ywy row shows and the ID rows hide. Any other type puts the company on the
	 * trustor side, unlocks the carrier row, shows the carrier contact rows and the ID rows, and
	 * hides ywy. Both paths clear trustorMemberInfo and carrierMemberInfo, so a pick made under
	 * the old layout cannot carry into the new one.
	 */
	private void setOrderStyle() {
		if (orderType.getExtContentText().equals("承运订单")) {
			vAddorderCarrierContacts.setVisibility(View.GONE);
			vAddorderCarrierPhone.setVisibility(View.GONE);
			vAddOrderConsignor.setExtContent(trustorCompanyName);
			vAddOrderTrustor.setExtContent("");

			vAddOrderConsignor.setClickable(false);
			vAddOrderConsignor.hideOperationIcon();
			vAddOrderTrustor.showOperationIcon();
			vAddOrderTrustor.setClickable(true);
			ywy.setVisibility(View.VISIBLE);
			trustorMemberInfo = null;
			carrierMemberInfo = null;
			consigneeIdcardNo.setVisibility(View.GONE);
			consignorIdcardNo.setVisibility(View.GONE);

		} else {
			ywy.setVisibility(View.GONE);
			vAddorderCarrierContacts.setVisibility(View.VISIBLE);
			vAddorderCarrierPhone.setVisibility(View.VISIBLE);
			vAddOrderTrustor.setExtContent(trustorCompanyName);
			vAddOrderConsignor.setExtContent("");
			vAddOrderTrustor.setClickable(false);
			vAddOrderTrustor.hideOperationIcon();
			vAddOrderConsignor.showOperationIcon();
			vAddOrderConsignor.setClickable(true);
			consigneeIdcardNo.setVisibility(View.VISIBLE);
			consignorIdcardNo.setVisibility(View.VISIBLE);
			trustorMemberInfo = null;
			carrierMemberInfo = null;

		}

	}

	/**
	 * Hides every visible keyboard among the three current builders, whereas onBackPressed hides
	 * only one per press.
	 */
	@Override
	protected void hideniuKeyboard() {
		if (builder != null && builder.isCustomKeyboardVisible()) {
			builder.hideCustomKeyboard();
		}
		if (weightOrVolumeBuilder != null && weightOrVolumeBuilder.isCustomKeyboardVisible()) {
			weightOrVolumeBuilder.hideCustomKeyboard();
		}
		if (volumeBuilder != null && volumeBuilder.isCustomKeyboardVisible()) {
			volumeBuilder.hideCustomKeyboard();
		}
	}

	/**
	 * Returns a bracketed tax-included note for invoice type 1031010, and null for 1031000, for
	 * any other type or when there is no invoice info. _goodsInfo starts empty in onCreate, and a
	 * switch on a null invoice type throws NullPointerException.
	 */
	public String getPriceDesc() {
		InvoiceInfo invoiceInfo = _goodsInfo.getInvoiceInfo();
		if (invoiceInfo != null) {
			String invoiceId = invoiceInfo.getInvoiceType();
			String priceDesc = null;
			switch (invoiceId) {
				case "1031000":
					// 不开票
					break;
				case "1031010":
					priceDesc = "（"
							+ getResources().getString(
							R.string.desc_price_includes_tax) + "）";
					break;
			}
			return priceDesc;
		}
		return null;
	}
	/**
	 * Each press hides at most one visible keyboard, checking quantity, then weight, then volume;
	 * only when none is visible does it finish, without the slide animation the title back button
	 * uses.
	 */
	@Override
	public void onBackPressed() {
		if (builder != null && builder.isCustomKeyboardVisible()) {
			builder.hideCustomKeyboard();
		}else if(weightOrVolumeBuilder != null && weightOrVolumeBuilder.isCustomKeyboardVisible()){
			weightOrVolumeBuilder.hideCustomKeyboard();
		}else if(volumeBuilder != null && volumeBuilder.isCustomKeyboardVisible()){
			volumeBuilder.hideCustomKeyboard();
		}else {
			finish();
		}
	}

	/**
	 * On ACTION_DOWN one visible keyboard is hidden, in the same order as onBackPressed, and then
	 * the normal Activity dispatch runs. Other actions go straight to the window and then to
	 * onTouchEvent, the same steps the default Activity dispatch takes for them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handleActivityDispatcher = false;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (builder != null && builder.isCustomKeyboardVisible()) {
					builder.hideCustomKeyboard();
				}else if(weightOrVolumeBuilder != null && weightOrVolumeBuilder.isCustomKeyboardVisible()){
					weightOrVolumeBuilder.hideCustomKeyboard();
				}
				else if(volumeBuilder != null && volumeBuilder.isCustomKeyboardVisible()){
					volumeBuilder.hideCustomKeyboard();
				}
				handleActivityDispatcher = super.dispatchTouchEvent(ev);
				return handleActivityDispatcher;
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}

		return onTouchEvent(ev);
	}


	/**
	 * Splits replies by request code: 7112 fills reasonableLossList from
	 * content.reasonableLossList, and any other code parses content.arrExpansionFieldInfo into
	 * resultListData and builds rows when the list is non-empty. A negative code, a missing body
	 * or JSON null content leaves both untouched, and because creatLayout only appends, a repeated
	 * field reply adds the rows a second time.
	 */
	public void setResultJsonData(JsonObject json, int requestCode) {
		JsonObject body = null;
		if (json != null) {
			body = (JsonObject) ((json.get("body")));
		}
		JsonObject content = null;
		if (body != null && body.get("code").getAsInt() >= 0) {
			// JSON null content is skipped so the cast below never receives a JsonNull.
			if (!(body.get("content") instanceof JsonNull)) {
				content = (JsonObject) body.get("content");
			}
			if (requestCode == 7112){
				if (content!=null){
					 reasonableLossList = Utils.getListFromJson(
							(JsonArray) content.get("reasonableLossList"),
							new TypeToken<ArrayList<ReasonableLoss>>() {
							}.getType());

				}
			}else {
				if (content!=null){
					resultListData = Utils.getListFromJson(
							(JsonArray) content.get("arrExpansionFieldInfo"),
							new TypeToken<ArrayList<ExpansionFieldInfo>>() {
							}.getType());
					if (resultListData!=null&&resultListData.size()>0)
					creatLayout(resultListData);
				}

			}

		}
	}
	/**
	 * Extra-field definitions in the order the server sent them; expandLl children are built from
	 * this list one to one.
	 */
	ArrayList<ExpansionFieldInfo> resultListData;
	ArrayList<HashMap<String, Object>> hmResultArray = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> hmResultArray2 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Inflates one row per field and appends it to expandLl, tagging the row with its
	 * ExpansionFieldInfo; an isEmpty of 0 marks the field optional and any other value marks it
	 * required. Text, number and decimal fields use the inline edit; date, date-time, dropdown and
	 * multi-select fields hide it and use the clickable item; photo fields use the image item.
	 * Unknown types keep the layout defaults.
	 */
	private void creatLayout(ArrayList<ExpansionFieldInfo> resultListData) {
		for (int i = 0; i <resultListData.size() ; i++) {

			View view = inflater.inflate(R.layout.item_img_item, null);
			NiuItem niuItem = (NiuItem) view.findViewById(R.id.textItem);
			final NiuItem niuItemClick = (NiuItem) view.findViewById(R.id.textClickItem);
			niuItem.setMust(resultListData.get(i).getIsEmpty()==0 ?false:true);
			niuItemClick.setMust(resultListData.get(i).getIsEmpty()==0 ?false:true);
			view.setTag(resultListData.get(i));
			// The field type is turned into a string and parsed back, so a non-numeric or
			// out-of-range type throws NumberFormatException.
			switch (Integer.parseInt(resultListData.get(i).getFieldType()+"")) {
				case 2521000:// 类型：文本输入
					niuItem.setHintText(resultListData.get(i).getFieldName());
					niuItem.setEditEnabled(true);
					break;
				case 2521001:// 类型：数字输入
					niuItem.setHintText(resultListData.get(i).getFieldName());
					niuItem.setEditEnabled(true);
					niuItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
					break;
				case 2521002:// 类型：小数输入
					niuItem.setHintText(resultListData.get(i).getFieldName());
					niuItem.setEditEnabled(true);
					niuItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					break;
				// Dates are shown as yyyy-MM-dd and date-times as yyyy-MM-dd HH:mm, and that shown
				// text is what addExpansionFieldColumn sends.
				case 2521003:// 类型：日期选择
					niuItem.setVisibility(View.GONE);
					niuItemClick.setVisibility(View.VISIBLE);
					niuItemClick.setDesc(resultListData.get(i).getFieldName());
					niuItemClick.setEditEnabled(false);
					niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
					niuItemClick.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							View parentView = findViewById(R.id.container);
							new SelectDateTimePopWin(CreateNewOrderActivity.this,"",parentView,"yyyy-MM-dd") {
								@Override
								public void returnDate(String result) {
									niuItemClick.setExtContent(result);
								}
							};

						}
					});
					break;
				case 2521004:// 类型：日期时间选择
					niuItem.setVisibility(View.GONE);
					niuItemClick.setVisibility(View.VISIBLE);
					niuItemClick.setDesc(resultListData.get(i).getFieldName());
					niuItemClick.setEditEnabled(false);
					niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
					niuItemClick.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							View parentView = findViewById(R.id.container);
							new SelectDateTimePopWin(CreateNewOrderActivity.this, "", parentView, "yyyy-MM-dd HH:mm") {
								@Override
								public void returnDate(String result) {
									niuItemClick.setExtContent(result);
								}
							};

						}
					});
					break;
				case 2521005:// 类型：下拉菜单
					niuItem.setVisibility(View.GONE);
					niuItemClick.setVisibility(View.VISIBLE);
					niuItemClick.setEditEnabled(false);
					niuItemClick.setDesc(resultListData.get(i).getFieldName());
					niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
					// Every option carries the row index i as dict_id, so the picker result can
					// find this row again in onActivityResult.
					ArrayList<FieldEnumInfo> mArrFieldEnumInfo =resultListData.get(i).getArrFieldEnumInfo();
					final ArrayList<HashMap<String, Object>> fieldOptions = new ArrayList<HashMap<String, Object>>();
					if (mArrFieldEnumInfo!=null&&resultListData.size()>0){
						for (int j = 0; j <mArrFieldEnumInfo.size() ; j++) {
							HashMap<String, Object> item = new HashMap<String, Object>();
							item.put("dict_id", i);
							item.put("dict_code", mArrFieldEnumInfo.get(j).getFieldEnumID());
							item.put("dict_name",mArrFieldEnumInfo.get(j).getFieldEnumValue());

							fieldOptions.add(item);
						}

					}
					niuItemClick.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (fieldOptions!=null&&fieldOptions.size()>0){
								((NiuApplication) getApplication())
										.getDictSelectedItemByData(
												CreateNewOrderActivity.this, true,
												"exanpand_field", fieldOptions,
												null, REQUEST_CODE_EXANPAND_FIELD);
							}

						}
					});
					break;
				case 2521006:// 类型：拍照
					niuItem.setVisibility(View.GONE);
					NiuItem ni = (NiuItem) view.findViewById(R.id.imgItem);
					ni.setDesc(resultListData.get(i).getFieldName());
					ni.setMust(resultListData.get(i).getIsEmpty()==0 ?false:true);
					view.findViewById(R.id.imgItem).setVisibility(View.VISIBLE);
					// Each photo row gets its own NiuImager with REQUEST_CODE_IDFONT and its row
					// index; _niuImagerIdFront keeps the last one created.
					final NiuImager niuImager = new NiuImager(this, REQUEST_CODE_IDFONT, i);
					_niuImagerIdFront = niuImager;
					view.findViewById(R.id.imgItem).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							niuImager.popImagerMenu();
						}
					});
					break;
				// Options take the same shape as the dropdown's, but the picker is opened with
				// false for multiple choice and with its own request code.
				case 2521007:// 类型：多选
					niuItem.setVisibility(View.GONE);
					niuItemClick.setVisibility(View.VISIBLE);
					niuItemClick.setEditEnabled(false);
					niuItemClick.setDesc(resultListData.get(i).getFieldName());
					niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
					ArrayList<FieldEnumInfo> mArrFieldEnumInfo2 =resultListData.get(i).getArrFieldEnumInfo();
					final ArrayList<HashMap<String, Object>> fieldOptions2 = new ArrayList<HashMap<String, Object>>();
					if (mArrFieldEnumInfo2!=null&&resultListData.size()>0){
						for (int j = 0; j <mArrFieldEnumInfo2.size() ; j++) {
							HashMap<String, Object> item = new HashMap<String, Object>();
							item.put("dict_id", i);
							item.put("dict_code", mArrFieldEnumInfo2.get(j).getFieldEnumID());
							item.put("dict_name",mArrFieldEnumInfo2.get(j).getFieldEnumValue());
							fieldOptions2.add(item);
						}
					}
					niuItemClick.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (fieldOptions2!=null&&fieldOptions2.size()>0){
								((NiuApplication) getApplication())
										.getDictSelectedItemByData(
												CreateNewOrderActivity.this, false, "exanpand_field",
												fieldOptions2, null, REQUEST_CODE_EXANPAND_FIELD_MULTISELECT);
							}
						}
					});
					break;
				default:
					break;
			}

			expandLl.addView(view);
		}
	}

	/**
	 * Turns each extra-field row back into ExpansionFieldColumn values carrying the field's ID and
	 * name, and stores them under arrExpansionFieldColumn, which becomes an empty list when there
	 * are no fields. Text types send the edit text, and picker types send the shown text.
	 */
	private void addExpansionFieldColumn() {
		ArrayList<ExpansionFieldColumn> expansionFieldColumns = new ArrayList<>();
		if (resultListData!=null&&resultListData.size()>0){
			for (int i = 0; i <resultListData.size() ; i++) {
				ExpansionFieldInfo addOrderExpansionresultListData2 = (ExpansionFieldInfo) expandLl.getChildAt(i).getTag();
				NiuItem niuItem1 = (NiuItem) expandLl.getChildAt(i).findViewById(R.id.textItem);
				NiuItem niuItem3 = (NiuItem) expandLl.getChildAt(i).findViewById(R.id.textClickItem);
				NiuItem niuItem2 = (NiuItem) expandLl.getChildAt(i).findViewById(R.id.imgItem);
				ExpansionFieldColumn expansionFieldColumn = new ExpansionFieldColumn();
				expansionFieldColumn.setColumnID(addOrderExpansionresultListData2.getExpansionFieldID());
				expansionFieldColumn.setColumnName(addOrderExpansionresultListData2.getFieldName());

				switch (Integer.parseInt( addOrderExpansionresultListData2.getFieldType() + "")) {
					case 2521000:// 类型：文本输入
					case 2521001:// 类型：数字输入
					case 2521002:// 类型：小数输入
						expansionFieldColumn.setColumnValue(niuItem1.getEditContent());
						expansionFieldColumns.add(expansionFieldColumn);
						break;

					case 2521003:// 类型：日期选择
					case 2521004:// 类型：日期时间
					case 2521005:// 类型：下拉菜单
						expansionFieldColumn.setColumnValue(niuItem3.getExtContentText());
						expansionFieldColumns.add(expansionFieldColumn);
						break;
					case 2521007:// 类型：多选
						// Multi-select text is split on 、 into one column per value, so A、B gives
						// two columns, A and B; text without 、, even empty text, gives a single
						// column.
						String a = niuItem3.getExtContentText();

						if (a.contains("、")) {
							List<String> arrA = Arrays.asList(a.split("、"));

							for (int i1 = 0; i1 < arrA.size(); i1++) {
								ExpansionFieldColumn expansionFieldColumn2 = new ExpansionFieldColumn();
								expansionFieldColumn2.setColumnID(addOrderExpansionresultListData2.getExpansionFieldID());
								expansionFieldColumn2.setColumnName(addOrderExpansionresultListData2.getFieldName());
								expansionFieldColumn2.setColumnValue(arrA.get(i1));
								expansionFieldColumns.add(expansionFieldColumn2);
							}
						}else {
							ExpansionFieldColumn expansionFieldColumn2 = new ExpansionFieldColumn();
							expansionFieldColumn2.setColumnID(addOrderExpansionresultListData2.getExpansionFieldID());
							expansionFieldColumn2.setColumnName(addOrderExpansionresultListData2.getFieldName());
							expansionFieldColumn2.setColumnValue(a);
							expansionFieldColumns.add(expansionFieldColumn2);
						}
						break;
					case 2521006:// 类型：拍照
						// A photo with a stored path becomes a parser attachment keyed by the
						// field ID with type 8. Without a path, the column value is the image
						// view's tag as text, which is the text null when no tag is set, and the
						// column is added in either case.
						if (niuItem2.getTag() != null ) {
							//添加附件
							_orderNiuDataParse.addAttachmentFile(new NiuFileInfo(addOrderExpansionresultListData2.getExpansionFieldID(), (String) niuItem2
									.getTag(),  8));
						}else {
							expansionFieldColumn.setColumnValue((String.valueOf(((NiuImageItem)expandLl.getChildAt(i).findViewById(R.id.imgItem)).getImageView().getTag())));
						}
						expansionFieldColumns.add(expansionFieldColumn);
						break;
					default:
						break;
				}
			}
		}
		_orderNiuDataParse.setData("arrExpansionFieldColumn",expansionFieldColumns);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
