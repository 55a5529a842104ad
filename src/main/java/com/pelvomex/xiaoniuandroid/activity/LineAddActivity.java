/*
 * Lets the user create a new line or edit an existing one on a single form, then submits it
 * through NiuAsyncHttp. onCreate seeds a NiuDataParser from a LineInfo passed in the intent (edit
 * mode) or with empty and default fields (add mode), and initView copies those values into the
 * NiuItem rows. Tapping a picker row asks NiuApplication for a selection, and onActivityResult
 * writes the choice back into the row and, for dictionary picks, into the parser. Saving runs
 * doCommit, which verifies the form, copies it into the parser through prepareSubmitData and sends
 * it; setResultJsonData then either closes the screen or restores the form.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AgingTypeModeInfo;
import com.pelvomex.xiaoniuandroid.model.DeliveryModeInfo;
import com.pelvomex.xiaoniuandroid.model.LineInfo;
import com.pelvomex.xiaoniuandroid.model.TransportModeInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks for both save controls and every picker row itself. Each picker row's tag holds
 * the code to submit, and its content holds the readable name.
 */
public class LineAddActivity extends NiuBaseActivity implements View.OnClickListener {

	private NiuItem niDepart;
	private NiuItem niArrive;
	private NiuItem niTransportMode;
	private NiuItem niTimeType;
	private NiuItem niDeliveryMode;
	private NiuItem niETA;
	private NiuItem niHeavyCargoUnitPrice;
	private NiuItem niLightCargoUnitPrice;
	private NiuItem niHeavyLightCargo;
	private NiuItem niPriceDescription;
	private Button btnGo;

	/**
	 * Picker result codes dispatched in onActivityResult. The trailing integers that onClick
	 * passes to getCity and getDictSelectedItem carry the same values 1 to 5.
	 */
	private final int REQUEST_CODE_DEPART = 1;
	private final int REQUEST_CODE_ARRIVE = 2;
	private final int REQUEST_CODE_TRANSPORTMODE = 3;
	private final int REQUEST_CODE_TIMETYPEMODE = 4;
	private final int REQUEST_CODE_DELIVERYMODE = 5;
	private final int REQUEST_CODE_ETA = 6;

	/**
	 * Key-value store shared across the screen. onCreate seeds it, initView and onClick read it,
	 * and onActivityResult and prepareSubmitData update it. doCommit sends whatever getData()
	 * returns from it.
	 */
	private NiuDataParser _niuDataParser = null;
	public ProgressDialog progressDialog;
	private LineInfo info = null;
	/**
	 * Also decides whether prepareSubmitData keeps the existing lineID, and which result code and
	 * animation setResultJsonData uses.
	 */
	private boolean _bIsUpdate = false;//由于修改与新增是同一个Activity，设置_bIsUpdate:true表示修改，false表示新增
	/**
	 * The current delivery-mode selection. Each delivery-mode pick replaces it with a new list;
	 * onClick reads it to preselect items, and prepareSubmitData reads it to build the submitted
	 * array.
	 */
	ArrayList<DeliveryModeInfo> arrDeliveryModeInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_add);

		// The same 301 is passed to NiuAsyncHttp in doCommit.
		_niuDataParser = new NiuDataParser(301);
		// A LineInfo extra switches the screen into edit mode. Without one, it opens as an add
		// form.
		info = (LineInfo) getIntent().getSerializableExtra("LineInfo");
		if (info != null) {
			_bIsUpdate = true;
			_niuDataParser.initData(info);
		} else {

			// New model objects supply the starting transport and aging values, so add mode begins
			// with whatever those objects hold before any pick.
			TransportModeInfo transportModeInfo = new TransportModeInfo();
			AgingTypeModeInfo agingTypeModeInfo = new AgingTypeModeInfo();
			// Uses an empty list rather than null, because initView and onClick both call size()
			// on it.
			arrDeliveryModeInfo = new ArrayList<DeliveryModeInfo>();

			// The keys initView reads are registered here, mostly as null, so add mode goes
			// through the same lookups as edit mode.
			_niuDataParser.setData("lineID", null);
			_niuDataParser.setData("deliveryCityCode", null);
			_niuDataParser.setData("deliveryCity", null);
			_niuDataParser.setData("destinationCityCode", null);
			_niuDataParser.setData("destinationCity", null);
			_niuDataParser.setData("transportMode",
					transportModeInfo.getTransportType());
			_niuDataParser.setData("transportModeDesc",
					transportModeInfo.getTransportTypeDesc());
			_niuDataParser.setData("agingType",
					agingTypeModeInfo.getAgingType());
			_niuDataParser.setData("agingTypeDesc",
					agingTypeModeInfo.getAgingTypeDesc());
			_niuDataParser.setData("arrDeliveryModeInfo", arrDeliveryModeInfo);

			_niuDataParser.setData("planDateDesc", null);
			_niuDataParser.setData("heavyPrice", null);
			_niuDataParser.setData("lightPrice", null);
			_niuDataParser.setData("deadweightPrice", null);
			_niuDataParser.setData("desc", null);
		}

		// Must run after the parser is seeded, because initView reads its values.
		initView();
	}

	public void initView() {
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		// Cancel finishes without calling setResult and uses the slide_down_out exit animation.
		findViewById(R.id.btn_cancel_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						// 底部隐藏
						overridePendingTransition(R.anim.slide_none,
								R.anim.slide_down_out);
					}
				});
		findViewById(R.id.btn_save_activity).setOnClickListener(this);

		niDepart = (NiuItem) findViewById(R.id.niDepart);
		niArrive = (NiuItem) findViewById(R.id.niArrive);
		niTransportMode = (NiuItem) findViewById(R.id.niTransportMode);
		niTimeType = (NiuItem) findViewById(R.id.niTimeType);
		niDeliveryMode = (NiuItem) findViewById(R.id.niDeliveryMode);
		niETA = (NiuItem) findViewById(R.id.niETA);
		niHeavyCargoUnitPrice = (NiuItem) findViewById(R.id.niHeavyCargoUnitPrice);
		niLightCargoUnitPrice = (NiuItem) findViewById(R.id.niLightCargoUnitPrice);
		niHeavyLightCargo = (NiuItem) findViewById(R.id.niHeavyLightCargo);
		niPriceDescription = (NiuItem) findViewById(R.id.niPriceDescription);

		btnGo = (Button) findViewById(R.id.btnGo);

		// Values are read in both modes, but the rows are filled only in edit mode below.
		String deliveryCity = (String) _niuDataParser
				.getDataByKey("deliveryCity");
		String deliveryCityCode = (String) _niuDataParser
				.getDataByKey("deliveryCityCode");
		String destinationCity = (String) _niuDataParser
				.getDataByKey("destinationCity");
		String destinationCityCode = (String) _niuDataParser
				.getDataByKey("destinationCityCode");
		String transportMode = (String) _niuDataParser
				.getDataByKey("transportMode");
		String transportModeDesc = (String) _niuDataParser
				.getDataByKey("transportModeDesc");
		String agingType = (String) _niuDataParser.getDataByKey("agingType");
		String agingTypeDesc = (String) _niuDataParser
				.getDataByKey("agingTypeDesc");
		AgingTypeModeInfo agingTypeModeInfo = (AgingTypeModeInfo) _niuDataParser
				.getDataByKey("agingTypeModeInfo");
		// In edit mode, this is whatever initData stored under the key. The loop below calls
		// size() on it, so it must not be null.
		arrDeliveryModeInfo = (ArrayList<DeliveryModeInfo>) _niuDataParser
				.getDataByKey("arrDeliveryModeInfo");

		// Builds the display text and the code string side by side, with no separator after the
		// last item. For example, modes with descriptions A and B and codes 1 and 2 give "A | B"
		// and "1,2".
		StringBuffer DeliveryModeDesc = new StringBuffer();
		StringBuffer DeliveryModeCode = new StringBuffer();
		for (int i = 0; i < arrDeliveryModeInfo.size(); i++) {
			DeliveryModeDesc.append(arrDeliveryModeInfo.get(i)
					.getDeliveryModeDesc());
			DeliveryModeCode.append(arrDeliveryModeInfo.get(i)
					.getDeliveryMode());
			if (i != arrDeliveryModeInfo.size() - 1) {
				DeliveryModeDesc.append(" | ");
				DeliveryModeCode.append(",");
			}
		}
		String planDateDesc = (String) _niuDataParser
				.getDataByKey("planDateDesc");
		// Each price is passed to DisplayUtils.getDecimalFormatStr with 2 as its second argument
		// before being shown.
		String heavyPrice = DisplayUtils.getDecimalFormatStr(_niuDataParser.getDataByKey("heavyPrice"), 2);
		String lightPrice = DisplayUtils.getDecimalFormatStr(_niuDataParser.getDataByKey("lightPrice"), 2);
		String deadweightPrice = DisplayUtils.getDecimalFormatStr(_niuDataParser
				.getDataByKey("deadweightPrice"), 2);
		String desc = (String) _niuDataParser.getDataByKey("desc");

		// Each picker row gets the readable text as content and the matching code as tag. Empty
		// strings are passed as null.
		if (_bIsUpdate) {// if modify
			niDepart.setContents(TextUtils.isEmpty(deliveryCity) ? null
					: deliveryCity);
			niDepart.setTag(deliveryCityCode);

			niArrive.setContents(TextUtils.isEmpty(destinationCity) ? null
					: destinationCity);
			niArrive.setTag(destinationCityCode);

			niTransportMode
					.setContents(TextUtils.isEmpty(transportModeDesc) ? null
							: transportModeDesc);
			niTransportMode.setTag(transportMode);

			niTimeType.setContents(TextUtils.isEmpty(agingTypeDesc) ? null
					: agingTypeDesc);
			niTimeType.setTag(agingType);

			niDeliveryMode
					.setContents(TextUtils.isEmpty(DeliveryModeDesc.toString()) ? null
							: DeliveryModeDesc.toString());
			niDeliveryMode.setTag(DeliveryModeCode.toString());

			// Text-entry rows use setEditContent rather than setContents and get no tag.
			niETA.setEditContent(TextUtils.isEmpty(planDateDesc) ? null
					: planDateDesc);
			niHeavyCargoUnitPrice
					.setEditContent(TextUtils.isEmpty(heavyPrice) ? null
							: heavyPrice);
			niLightCargoUnitPrice
					.setEditContent(TextUtils.isEmpty(lightPrice) ? null
							: lightPrice);
			niHeavyLightCargo
					.setEditContent(TextUtils.isEmpty(deadweightPrice) ? null
							: deadweightPrice);
			niPriceDescription.setEditContent(TextUtils.isEmpty(desc) ? null
					: desc);
		}
		// Only the picker rows and btnGo are wired here. The ETA and price rows get no click
		// handler.
		niDepart.setOnClickListener(this);
		niArrive.setOnClickListener(this);
		niTransportMode.setOnClickListener(this);
		niTimeType.setOnClickListener(this);
		niDeliveryMode.setOnClickListener(this);
		btnGo.setOnClickListener(this);
	}

	/**
	 * 接收异步请求的返回结果
	 */
	public void setResultJsonData(JsonObject jsonObject) {
		// Success needs a "body" object whose "code" is zero or more. A null response, a missing
		// body, or a negative code such as -1 takes the failure branch.
		JsonObject jsonBody = null;
		if (jsonObject != null) {
			jsonBody = (JsonObject) jsonObject
					.get("body");
		}

		if (!(jsonBody != null && jsonBody.get("code").getAsInt() >= 0)) {
			// Undoes what doCommit did before sending (disabled buttons, hidden container), so the
			// user can correct the form and submit again.
			findViewById(R.id.btn_save_activity).setEnabled(true);
			findViewById(R.id.btnGo).setEnabled(true);
			findViewById(R.id.container).setVisibility(View.VISIBLE);
			ViewUtils.alertMessage(LineAddActivity.this, jsonBody);
			return;
		} else {
			// Edit mode returns result code 1 with a new empty intent. Add mode returns RESULT_OK
			// with the launching intent. The two modes also use different closing animations.
			if (_bIsUpdate) {
				Intent intent = new Intent();
				setResult(1, intent);
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
			} else {
				setResult(Activity.RESULT_OK, getIntent());
				finish();

				// 底部隐藏
				overridePendingTransition(R.anim.slide_none,
						R.anim.slide_down_out);
			}

		}

	}

	public void prepareSubmitData() {

		// Reads the form back from the rows rather than the parser, so the rows' current tags and
		// contents are what get submitted. toString() is called on each picker tag, so those tags
		// must already be set.
		String deliveryCity = niDepart.getContentText();
		String destinationCity = niArrive.getContentText();

		String deliveryCityCode = niDepart.getTag().toString();
		String destinationCityCode = niArrive.getTag().toString();
		String transportMode = niTransportMode.getTag().toString();
		String agingType = niTimeType.getTag().toString();
		String ETA = niETA.getEditContent().toString();
		String heavyPrice = niHeavyCargoUnitPrice.getEditContent().toString();
		String lightPrice = niLightCargoUnitPrice.getEditContent().toString();
		String deadweightPrice = niHeavyLightCargo.getEditContent().toString();
		String priceDescription = niPriceDescription.getEditContent().toString();
		// Copies each selected mode into a new DeliveryModeInfo that holds only its code and
		// description. The result stays null when nothing is selected. The array, not the list, is
		// what gets stored under arrDeliveryModeInfo.
		DeliveryModeInfo[] deliveryModeInfo = null;
		if (arrDeliveryModeInfo != null && arrDeliveryModeInfo.size() > 0) {
			deliveryModeInfo = new DeliveryModeInfo[arrDeliveryModeInfo.size()];
			for (int i = 0; i < arrDeliveryModeInfo.size(); i++) {
				DeliveryModeInfo testDeliverMode = new DeliveryModeInfo();
				testDeliverMode.setDeliveryMode(arrDeliveryModeInfo.get(i)
						.getDeliveryMode());
				testDeliverMode.setDeliveryModeDesc(arrDeliveryModeInfo.get(i)
						.getDeliveryModeDesc());
				deliveryModeInfo[i] = testDeliverMode;
			}
		}
		// Add mode clears lineID, while edit mode writes back the value initData stored.
		if (!_bIsUpdate) {
			_niuDataParser.setData("lineID", null);
		} else {
			_niuDataParser.setData("lineID", _niuDataParser.getDataByKey("lineID"));
		}
		// Empty codes and text fields are stored as null. The two city names are stored exactly as
		// read.
		_niuDataParser
				.setData("deliveryCityCode", TextUtils.isEmpty(deliveryCityCode) ? null
						: deliveryCityCode);
		_niuDataParser.setData("deliveryCity", deliveryCity);
		_niuDataParser
				.setData("destinationCityCode", TextUtils.isEmpty(destinationCityCode) ? null
						: destinationCityCode);
		_niuDataParser.setData("destinationCity", destinationCity);
		_niuDataParser.setData("transportMode",
				TextUtils.isEmpty(transportMode) ? null : transportMode);

		_niuDataParser.setData("agingType",
				TextUtils.isEmpty(agingType) ? null : agingType);
		_niuDataParser.setData("arrDeliveryModeInfo", deliveryModeInfo);
		_niuDataParser.setData("planDateDesc",
				TextUtils.isEmpty(ETA) ? null : ETA);
		_niuDataParser.setData("heavyPrice",
				TextUtils.isEmpty(heavyPrice) ? null : heavyPrice);
		_niuDataParser.setData("lightPrice",
				TextUtils.isEmpty(lightPrice) ? null : lightPrice);
		_niuDataParser.setData("deadweightPrice",
				TextUtils.isEmpty(deadweightPrice) ? null : deadweightPrice);
		_niuDataParser.setData("desc",
				TextUtils.isEmpty(priceDescription) ? null : priceDescription);

	}

	public void showLoadingDialog() {
		progressDialog = ProgressDialog.show(this, "星途运输", "请稍候...");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		// Both save controls share the same commit path.
		switch (v.getId()) {
		case R.id.btn_save_activity:
		case R.id.btnGo:
			doCommit();
			break;

		// The trailing 1 and 2 match REQUEST_CODE_DEPART and REQUEST_CODE_ARRIVE, the cases
		// onActivityResult uses to fill these rows.
		case R.id.niDepart:
			((NiuApplication) getApplication()).getCity(this, 3, true, 1);
			break;

		case R.id.niArrive:
			((NiuApplication) getApplication()).getCity(this, 3, true, 2);
			break;

		// Concatenating with "" turns a null stored code into the text "null". The trailing 3
		// matches REQUEST_CODE_TRANSPORTMODE, and the aging case below follows the same pattern
		// with 4.
		case R.id.niTransportMode:
			((NiuApplication) getApplication()).getDictSelectedItem(this, true,
					"transport_mode", "" + _niuDataParser
							.getDataByKey("transportMode"), 3);
			break;
			
		case R.id.niTimeType:
			((NiuApplication) getApplication()).getDictSelectedItem(this, true,
					"aging_type", "" + _niuDataParser
							.getDataByKey("agingType"), 4);
			break;

		// Passes the codes of the current selection as strings, so codes 1 and 3 give ["1", "3"].
		// The trailing 5 matches REQUEST_CODE_DELIVERYMODE.
		case R.id.niDeliveryMode:
			ArrayList<DeliveryModeInfo> tmpArrlist = arrDeliveryModeInfo;
			ArrayList<String> checkedIndexList = new ArrayList<String>();
			for (int i = 0; i < tmpArrlist.size(); i++) {
				checkedIndexList.add(tmpArrlist.get(i).getDeliveryMode()
						.toString());
			}
			((NiuApplication) getApplication()).getDictSelectedItem(this,
					false, "delivery_mode", checkedIndexList, 5);
			break;

		default:
			break;
		}
	}

	private void doCommit() {
		// Returns before any state changes if verification fails.
		if (!ViewUtils.doVerify(LineAddActivity.this)) {
			return;
		}
		// Disabling both buttons blocks a second submit while the request is pending.
		// setResultJsonData re-enables them only on failure.
		findViewById(R.id.btn_save_activity).setEnabled(false);
		findViewById(R.id.btnGo).setEnabled(false);
		// Must run before getData() so the request carries the current form values.
		prepareSubmitData();
		// Hidden while sending and made visible again by setResultJsonData on failure.
		findViewById(R.id.container).setVisibility(View.GONE);
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(301,
				LineAddActivity.this);
		niuAsyncHttp.doCommunicate(_niuDataParser.getData());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When no intent comes back, every row and parser value keeps what it had.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// 出发地
		case REQUEST_CODE_DEPART:
			// City picks update only the row's tag and content, not the parser; prepareSubmitData
			// copies them later. toString() is called on the CITY_CODE extra, so that extra must
			// be present.
			niDepart.setTag(data.getStringExtra("CITY_CODE").toString());
			niDepart.setContents(DisplayUtils.getCityShortName(data
					.getStringExtra("CITES_NAME")));
			break;
		// 目的地
		case REQUEST_CODE_ARRIVE:
			niArrive.setTag(data.getStringExtra("CITY_CODE").toString());
			niArrive.setContents(DisplayUtils.getCityShortName(data
					.getStringExtra("CITES_NAME")));
			break;
		// 运输方式
		case REQUEST_CODE_TRANSPORTMODE:
			// A single-select result is one map: dict_id becomes the code and dict_name the
			// description. Both go to the parser, which onClick reads for preselection, and to the
			// row, which prepareSubmitData reads.
			HashMap<String, Serializable> resultMap = (HashMap<String, Serializable>) data
					.getSerializableExtra("DICT_CHECKED_ITEM");
			TransportModeInfo transportModeInfo = new TransportModeInfo();
			transportModeInfo.setTransportType((String) resultMap
					.get("dict_id"));
			transportModeInfo
					.setTransportTypeDesc((String) resultMap.get("dict_name"));

			_niuDataParser.setData("transportMode",
					transportModeInfo.getTransportType());
			_niuDataParser.setData("transportModeDesc",
					transportModeInfo.getTransportTypeDesc());

			niTransportMode.setTag(transportModeInfo.getTransportType());
			niTransportMode.setContents(transportModeInfo
					.getTransportTypeDesc());
			break;
		// 时效类型
		case REQUEST_CODE_TIMETYPEMODE:
			HashMap<String, Serializable> resultMap2 = (HashMap<String, Serializable>) data
					.getSerializableExtra("DICT_CHECKED_ITEM");
			AgingTypeModeInfo agingTypeModeInfo = new AgingTypeModeInfo();
			agingTypeModeInfo
					.setAgingType((String) resultMap2.get("dict_id"));
			agingTypeModeInfo.setAgingTypeDesc((String) resultMap2
					.get("dict_name"));
			_niuDataParser
					.setData("agingType", agingTypeModeInfo.getAgingType());
			_niuDataParser.setData("agingTypeDesc",
					agingTypeModeInfo.getAgingTypeDesc());
			niTimeType.setTag(agingTypeModeInfo.getAgingType());
			niTimeType.setContents(agingTypeModeInfo.getAgingTypeDesc());

			break;
		// 运送方式
		case REQUEST_CODE_DELIVERYMODE:
			String DeliveryModeCode = "";
			String DeliveryModeString = "";

			// Rebuilt from scratch, so an empty result clears the selection. A separator is added
			// only once some text exists. For example, picks (1, Door) then (2, Pickup) give "Door
			// | Pickup" and "1,2".
			arrDeliveryModeInfo = new ArrayList<DeliveryModeInfo>();
			ArrayList<HashMap<String, Serializable>> arrResultMap3 = (ArrayList<HashMap<String, Serializable>>) data
					.getSerializableExtra("DICT_CHECKED_ITEM");
			for (int i = 0; i < arrResultMap3.size(); i++) {
				DeliveryModeInfo deliveryModeInfo = new DeliveryModeInfo();
				deliveryModeInfo.setDeliveryMode((String) arrResultMap3.get(i).get(
						"dict_id"));
				deliveryModeInfo.setDeliveryModeDesc((String) arrResultMap3.get(i)
						.get("dict_name"));
				arrDeliveryModeInfo.add(deliveryModeInfo);

				if (DeliveryModeString.length() > 0) {
					DeliveryModeString += " | ";
					DeliveryModeCode += ",";
				}
				DeliveryModeString += deliveryModeInfo.getDeliveryModeDesc();
				DeliveryModeCode += deliveryModeInfo.getDeliveryMode();
			}
			// Stores the list form again, replacing any array that prepareSubmitData left under
			// this key.
			_niuDataParser.setData("arrDeliveryModeInfo", arrDeliveryModeInfo);
			niDeliveryMode.setTag(DeliveryModeCode);
			niDeliveryMode.setContents(DeliveryModeString);
			break;
		default:
			break;
		}
	}
}
