/*
 * Shows one vehicle's empty-truck report and lets the user edit it or send request type 6060 for
 * it. onCreate reads the VehicleInfo extra, builds the views and sends request type 6050 with its
 * vehicleID, and setResultJsonData fills the items from the returned vehicleQueueInfo. The modify
 * button opens EmptyCarReportAddActivity for a result, and a RESULT_OK return marks the report
 * changed and loads it again. A successful 6060 response ends the screen with RESULT_OK; leaving
 * by back reports RESULT_OK only after an edit.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.VehicleInfo2;
import com.pelvomex.xiaoniuandroid.model.VehicleQueueInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

public class EmptyCarReportDetailActivity extends NiuBaseActivity implements
		View.OnClickListener {

	public static final int ACTIVITY_RESULT_CODE = 0x01;// intent的唯一标识，在车辆修改返回时，我们做一次刷新
	TextView Desc;
	NiuItem carReportState, endTime, startTime, tonnage,
			departureAddress;
	Button btnCarReport;
	NiuDataParser _niuDataParser;
	NiuItem destinationAddress;
	/**
	 * Read once from the launching intent in onCreate; both requests send its vehicleID, so a
	 * missing extra fails before any request is made.
	 */
	private VehicleInfo2 _vehicleInfo = null;
	/**
	 * Stays null until a 6050 response is parsed, so tapping modify before then passes null to the
	 * edit screen; each reload replaces it.
	 */
	VehicleQueueInfo vehicleQueueInfo = null;// 车源信息

	/**
	 * 车辆状态更改标志
	 */
	private boolean ishaveChanged = false;// 车辆方标识位，当车辆状态改变了，我们返回时要通知车辆列表界面要刷新数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_car_report_detail);
		_vehicleInfo = (VehicleInfo2) getIntent().getSerializableExtra(
				"VehicleInfo");
		// initView has to run first, because the response handler writes into the items it looks
		// up.
		initView();
		getDate();

	}

	private void initView() {
		((TextView) findViewById(R.id.activity_title)).setText("空车上报");
		findViewById(R.id.btn_ok_activity).setOnClickListener(this);
		((TextView) findViewById(R.id.btn_ok_sure)).setText("修改");
		Desc = (TextView) findViewById(R.id.Desc);
		tonnage = (NiuItem) findViewById(R.id.tonnage);
		departureAddress = (NiuItem) findViewById(R.id.departureAddress);
		destinationAddress = (NiuItem) findViewById(R.id.destinationAddress);
		btnCarReport = (Button) findViewById(R.id.btnCarReport);
		btnCarReport.setOnClickListener(this);
		startTime = (NiuItem) findViewById(R.id.startTime);
		endTime = (NiuItem) findViewById(R.id.endTime);
		carReportState = (NiuItem) findViewById(R.id.carReportState);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
	}

	private void getDate() {
		// The same code, 6050, goes to the parser and to the HTTP call, and comes back as
		// niuRequestType so setResultJsonData knows which case to run.
		NiuDataParser niuDataParser = new NiuDataParser(6050);
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
				6050, this);
		niuDataParser.setData("vehicleID", _vehicleInfo.getVehicleID());
		niuAsyncHttp.doCommunicate(niuDataParser.getData());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			// Only a completed edit sets RESULT_OK; otherwise the caller gets the default
			// cancelled result and has no reason to reload its list.
			if (ishaveChanged) {
				setResult(RESULT_OK, new Intent());
			}
			this.finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
			break;
		case R.id.btnCarReport:
			cancelPost();
			break;
		case R.id.btn_ok_activity:
			Intent intent = new Intent(EmptyCarReportDetailActivity.this,
					EmptyCarReportAddActivity.class);
			intent.putExtra("vehicleQueueInfo", vehicleQueueInfo);
			intent.putExtra("VehicleInfo", _vehicleInfo);
			// ACTIVITY_RESULT_CODE is the request code that onActivityResult matches before it
			// reloads.
			startActivityForResult(intent, ACTIVITY_RESULT_CODE);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		}
	}

	private void cancelPost() {
		NiuDataParser _niuDataParser = new NiuDataParser(
				6060);
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
				6060, this);
		_niuDataParser.setData("vehicleID", _vehicleInfo.getVehicleID());
		niuAsyncHttp.doCommunicate(_niuDataParser.getData());
	}

	public void setResultJsonData(JsonObject jsonObject, int niuRequestType) {
		JsonObject objBody = null;
		if (jsonObject != null) {
			objBody = (JsonObject) jsonObject.get("body");
		}
		// A missing body or a negative code counts as failure and goes to alertMessage, which may
		// then receive a null objBody.
		if ((objBody != null) && (objBody.get("code").getAsInt() >= 0)) {
			switch (niuRequestType) {
			case 6050:
				// Expects content.vehicleQueueInfo in the body; each item below is set only when
				// its value is present, so a blank field keeps the item's current text.
				JsonObject obji = (JsonObject) objBody.get("content");
				JsonObject object = (JsonObject) obji.get("vehicleQueueInfo");
				vehicleQueueInfo = (VehicleQueueInfo) Utils.getObjectFromJson(
						object, VehicleQueueInfo.class);
				// 填充数据
				if ((vehicleQueueInfo.getPlanDeliveryAddressInfo() != null)
						&& !TextUtils
								.isEmpty(vehicleQueueInfo
										.getPlanDeliveryAddressInfo()
										.getCityShortName())) {
					departureAddress
							.setExtContent(DisplayUtils
									.getCityShortName(vehicleQueueInfo
											.getPlanDeliveryAddressInfo()
											.getCityShortName()));
				}
				if ((vehicleQueueInfo.getDestinationAddressInfo() != null)
						&& !TextUtils
								.isEmpty(vehicleQueueInfo
										.getDestinationAddressInfo()
										.getCityShortName())) {
					destinationAddress
							.setExtContent(DisplayUtils
									.getCityShortName(vehicleQueueInfo
											.getDestinationAddressInfo()
											.getCityShortName()));
				}
				if (!TextUtils.isEmpty(vehicleQueueInfo.getEmptyTonnage())) {
					tonnage.setExtContent(vehicleQueueInfo.getEmptyTonnage());
				}
				// getAcceptAdjust may return null; null and false both show 否.
				if ((vehicleQueueInfo.getAcceptAdjust() != null)
						&& vehicleQueueInfo.getAcceptAdjust()) {
					carReportState.setExtContent("是");
				} else {
					carReportState.setExtContent("否");
				}
				if (!TextUtils
						.isEmpty(vehicleQueueInfo.getPlanDeliveryDate())) {
					startTime.setExtContent(vehicleQueueInfo
							.getPlanDeliveryDate());
				}
				if (!TextUtils.isEmpty(vehicleQueueInfo.getValidEndTime())) {
					endTime.setExtContent(vehicleQueueInfo.getValidEndTime());
				}
				if (!TextUtils.isEmpty(vehicleQueueInfo.getRemark())) {
					Desc.setText(vehicleQueueInfo.getRemark());
				}
				break;
			case 6060:
				// Success returns RESULT_OK whether or not an edit happened, so the caller reloads
				// after this request.
				setResult(RESULT_OK, new Intent());
				this.finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				break;
			}
		} else {
			ViewUtils.alertMessage(this, objBody);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (ishaveChanged) {
				setResult(RESULT_OK, new Intent());
			}
			this.finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
			return true;
		}
		// Other keys, and back key-up events, fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit leaves ishaveChanged and the shown data as they were.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case ACTIVITY_RESULT_CODE:
			// Set before the reload, so leaving afterwards reports the change even if the reload
			// fails.
			ishaveChanged = true;
			getDate();
			break;
		}

	}
}
