/*
 * A form for reporting an empty vehicle: departure and destination city, empty tonnage, whether it
 * accepts dispatch, a time window and a remark, for the vehicle in the "VehicleInfo" extra. When a
 * "vehicleQueueInfo" extra is present, initDate prefills the form and submitting sends message
 * 6090; otherwise it sends 6080. City items open a picker through NiuApplication.getCity, and
 * onActivityResult stores the short name as the item text and the city code as the view tag.
 * doPost checks the form, rebuilds _niuDataParser, fills it in addParams and sends it. A
 * successful response returns RESULT_OK and closes the screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleInfo2;
import com.pelvomex.xiaoniuandroid.model.VehicleQueueInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.text.ParseException;

/**
 * 空车上报
 * 
 */
public class EmptyCarReportAddActivity extends NiuBaseActivity implements View.OnClickListener {
	/**
	 * The two request codes let onActivityResult tell which city item a picker result belongs to.
	 */
	private final int	REQUEST_CODE_CITY_DEPARTURE		= 1;
	private final int	REQUEST_CODE_CITY_DESTINATION	= 2;
	NiuItem				startTime;
	NiuItem				endTime;
	NiuItem				departureAddress;
	NiuItem				destinationAddress;
	NiuItem				tonnage;
	EditText			Desc;
	ImageView			carReportState;
	Button				btnCarReport;
	/**
	 * Starts true for a new report. initDate overwrites it, the toggle flips it, and addParams
	 * sends it as acceptAdjust.
	 */
	boolean				allowAdjust						= true;
	private VehicleInfo2 _vehicleInfo							= null;
	/**
	 * Null means a new report; this field alone selects message 6080 or 6090 in doPost.
	 */
	VehicleQueueInfo vehicleQueueInfo						= null;											// 排期信息

	/**
	 * Created anew on each submit in doPost just before addParams fills it, so addParams must not
	 * run before doPost sets it.
	 */
	NiuDataParser _niuDataParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_car_report_add);
		_vehicleInfo = (VehicleInfo2) getIntent().getSerializableExtra("VehicleInfo");
		if (getIntent().getSerializableExtra("vehicleQueueInfo") != null) {
			vehicleQueueInfo = (VehicleQueueInfo) getIntent().getSerializableExtra("vehicleQueueInfo");
		}
		initView();
		// Only the edit case prefills. It must follow initView because it writes into the bound
		// views.
		if (vehicleQueueInfo != null)
			initDate();
	}

	private void initView() {
		// 设置标题
		((TextView) findViewById(R.id.activity_title)).setText("空车上报");
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		findViewById(R.id.btn_ok_activity).setOnClickListener(this);
		Desc = (EditText) findViewById(R.id.Desc);
		tonnage = (NiuItem) findViewById(R.id.tonnage);
		departureAddress = (NiuItem) findViewById(R.id.departureAddress);
		departureAddress.setOnClickListener(this);
		destinationAddress = (NiuItem) findViewById(R.id.destinationAddress);
		destinationAddress.setOnClickListener(this);
		btnCarReport = (Button) findViewById(R.id.btnCarReport);
		btnCarReport.setOnClickListener(this);
		startTime = (NiuItem) findViewById(R.id.startTime);
		startTime.setOnClickListener(this);
		endTime = (NiuItem) findViewById(R.id.endTime);
		endTime.setOnClickListener(this);
		carReportState = (ImageView) findViewById(R.id.carReportState);
		carReportState.setOnClickListener(this);
	}

	private void initDate() {
		if (vehicleQueueInfo.getPlanDeliveryAddressInfo() != null && !TextUtils.isEmpty(vehicleQueueInfo.getPlanDeliveryAddressInfo().getCityShortName())) {
			departureAddress.setContents(DisplayUtils.getCityShortName(vehicleQueueInfo.getPlanDeliveryAddressInfo().getCityShortName()));
			// The tag carries the city code that addParams later reads back for the request.
			departureAddress.setTag(vehicleQueueInfo.getPlanDeliveryAddressInfo().getCityCode());
		}
		if (vehicleQueueInfo.getDestinationAddressInfo() != null && !TextUtils.isEmpty(vehicleQueueInfo.getDestinationAddressInfo().getCityShortName())) {
			destinationAddress.setContents(DisplayUtils.getCityShortName(vehicleQueueInfo.getDestinationAddressInfo().getCityShortName()));
			destinationAddress.setTag(vehicleQueueInfo.getDestinationAddressInfo().getCityCode());
		}
		if (!TextUtils.isEmpty(vehicleQueueInfo.getEmptyTonnage())) {
			tonnage.setEditContent(vehicleQueueInfo.getEmptyTonnage());
		}
		// A null acceptAdjust is treated as false, so an edited entry without the flag shows the
		// switch off.
		if (vehicleQueueInfo.getAcceptAdjust() != null && vehicleQueueInfo.getAcceptAdjust()) {
			allowAdjust = true;
			carReportState.setImageResource(R.drawable.btn_boolean_true);
		} else {
			allowAdjust = false;
			carReportState.setImageResource(R.drawable.btn_boolean_false);
		}
		if (!TextUtils.isEmpty(vehicleQueueInfo.getPlanDeliveryDate())) {
			// Written to the ext content, the same slot the date pickers set and that doPost and
			// addParams read.
			startTime.setExtContent(DateUtils.getDateYYMMDDHHMM(vehicleQueueInfo.getPlanDeliveryDate()));
		}
		if (!TextUtils.isEmpty(vehicleQueueInfo.getValidEndTime())) {
			endTime.setExtContent(DateUtils.getDateYYMMDDHHMM(vehicleQueueInfo.getValidEndTime()));
		}
		if (!TextUtils.isEmpty(vehicleQueueInfo.getRemark())) {
			Desc.setText(vehicleQueueInfo.getRemark());
		}
		Desc.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
			break;
		case R.id.btnCarReport:
		// The in-form button and the title-bar OK both submit through doPost.
		case R.id.btn_ok_activity:
			try {
				doPost();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.departureAddress:
			((NiuApplication) getApplication()).getCity(this, 3, true, REQUEST_CODE_CITY_DEPARTURE);
			break;
		case R.id.destinationAddress:
			((NiuApplication) getApplication()).getCity(this, 3, true, REQUEST_CODE_CITY_DESTINATION);
			break;
		case R.id.carReportState:
			// Flips the flag and the icon together, so the picture always matches the value that
			// will be sent.
			if (allowAdjust) {
				allowAdjust = false;
				carReportState.setImageResource(R.drawable.btn_boolean_false);
			} else {
				allowAdjust = true;
				carReportState.setImageResource(R.drawable.btn_boolean_true);
			}
			break;
		case R.id.endTime:
			// The popup is seeded from the item's current text; the chosen date, formatted as
			// "yyyy-MM-dd HH:mm", is written as ext content, which doPost compares and addParams
			// sends.
			new SelectDateTimePopWin(this, endTime.getContentText(), findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
				public void returnDate(String date) {
					EmptyCarReportAddActivity.this.endTime.setExtContent(date);
				}
			};
			break;
		case R.id.startTime:
			new SelectDateTimePopWin(this, startTime.getContentText(), findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
				public void returnDate(String date) {
					EmptyCarReportAddActivity.this.startTime.setExtContent(date);
				}
			};
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a choice gives no data and changes nothing; the result code is
		// not examined.
		if (null == data) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_CITY_DESTINATION:
			// The display shows the shortened name, while the tag keeps the full city code for the
			// request.
			destinationAddress.setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			destinationAddress.setTag(data.getStringExtra("CITY_CODE"));
			break;
		case REQUEST_CODE_CITY_DEPARTURE:
			departureAddress.setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			departureAddress.setTag(data.getStringExtra("CITY_CODE"));
			break;
		}
	}

	private void addParams() {
		AddressInfo Destination = new AddressInfo();
		AddressInfo Departure = new AddressInfo();
		// With no city chosen, the AddressInfo is sent with no fields set rather than being left
		// out.
		if (!TextUtils.isEmpty(departureAddress.getContentText())) {
			Departure.setCityShortName(!TextUtils.isEmpty(departureAddress.getContentText()) ? departureAddress.getContentText() : null);
			Departure.setCityName(!TextUtils.isEmpty(departureAddress.getContentText()) ? departureAddress.getContentText() : null);
			// A non-empty item text relies on the tag having been set by initDate or by a picker
			// result.
			Departure.setCityCode(!TextUtils.isEmpty(departureAddress.getTag().toString()) ? departureAddress.getTag().toString() : null);
		}
		if (!TextUtils.isEmpty(destinationAddress.getContentText())) {
			Destination.setCityShortName(!TextUtils.isEmpty(destinationAddress.getContentText()) ? destinationAddress.getContentText() : null);
			Destination.setCityName(!TextUtils.isEmpty(destinationAddress.getContentText()) ? destinationAddress.getContentText() : null);
			Destination.setCityCode(!TextUtils.isEmpty(destinationAddress.getTag().toString()) ? destinationAddress.getTag().toString() : null);
		}
		_niuDataParser.setData("vehicleID", _vehicleInfo.getVehicleID()); // 车辆id
		_niuDataParser.setData("deliveryAddressInfo", Departure); // 上货地址
		_niuDataParser.setData("destinationAddressInfo", Destination); // 目的地址
		_niuDataParser.setData("emptyTonnage", tonnage.getEditContent().toString().trim()); // 空载吨位
		_niuDataParser.setData("acceptAdjust", Boolean.valueOf(allowAdjust)); // 服从调配
		// Seconds are appended to the picker's minute precision, so "yyyy-MM-dd HH:mm" becomes
		// "yyyy-MM-dd HH:mm:ss". An empty field is sent as ":00" alone.
		_niuDataParser.setData("planDeliveryDate", startTime.getExtContentText().toString().trim() + ":00"); // 开始时间
		_niuDataParser.setData("validEndTime", endTime.getExtContentText().toString().trim() + ":00");// 结束时间
		_niuDataParser.setData("remark", Desc.getText().toString().trim()); // 备注
	}

	private void doPost() throws ParseException {
		// When ViewUtils.doVerify returns false, nothing further happens here.
		if (ViewUtils.doVerify(EmptyCarReportAddActivity.this)) {
			// 比较开始时间与结束时间，结束时间不能小于开始时间
			if (!TextUtils.isEmpty(startTime.getExtContentText().trim()) && !TextUtils.isEmpty(endTime.getExtContentText().trim())) {
				if (!Utils.compareYMDHM(startTime.getExtContentText().trim(), endTime.getExtContentText().trim())) {
					Toast.makeText(EmptyCarReportAddActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// 空载吨位不能大于核定吨位
			if (!TextUtils.isEmpty(tonnage.getEditContent().trim()) && _vehicleInfo.getCarInfo2() != null && !TextUtils.isEmpty(_vehicleInfo.getCarInfo2().getTonnage())) {
				if (Double.valueOf(tonnage.getEditContent().trim().toString()) > Double.valueOf(_vehicleInfo.getCarInfo2().getTonnage())) {
					Toast.makeText(EmptyCarReportAddActivity.this, "空载吨位不能大于核定吨位", Toast.LENGTH_LONG).show();
					return;
				}
			}
			NiuAsyncHttp _asyCall;
			// The same form sends one message type for a new report and a different one for an
			// edit.
			if (vehicleQueueInfo == null) {
				_niuDataParser = new NiuDataParser(6080);
				_asyCall = new NiuAsyncHttp(6080, this);
			} else {
				_niuDataParser = new NiuDataParser(6090);
				_asyCall = new NiuAsyncHttp(6090, this);
			}
			// Must follow the parser creation above, since addParams writes into that new parser.
			addParams();
			_asyCall.doCommunicate(_niuDataParser.getData());
		}
	}

	public void setResultJsonData(JsonObject response, int tMessageType) {
		JsonObject body = response != null ? (JsonObject) response.get("body") : null;
		if (null != body && body.get("code").getAsInt() >= 0) // 请求成功
		{
			// RESULT_OK with an empty intent is the signal the calling list screen uses to reload
			// its entry.
			setResult(RESULT_OK, new Intent());
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		} else {
			// On failure the form stays open with its input intact, so the user can retry.
			ViewUtils.alertMessage(this, body);
		}
	}
}
