/*
 * Shows the first queue entry for the vehicle passed in the "VehicleInfo" extra, or an empty view
 * with an add button when there is none. onCreate binds the views, then sends message type 6030
 * through NiuAsyncHttp for page 0 with a page size of 1. setResultJsonData takes a response and
 * its message type and fills the state, city and time fields from the first list entry. The add
 * button and the content row both open another screen for result with request code 1. A RESULT_OK
 * coming back repeats the request, so the card shows current data.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.VehicleInfo2;
import com.pelvomex.xiaoniuandroid.model.VehicleQueueInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 空车排期信息
 * 
 */
public class EmptyCarReportActivity extends NiuBaseActivity {
	public static final int				ACTIVITY_RESULT_CODE	= 1;
	LinearLayout btn_add_activity;
	/**
	 * Read from the intent in initDate, which must run before getDate reads its vehicle ID; passed
	 * on unchanged to the add and detail screens.
	 */
	private VehicleInfo2				_vehicleInfo			= null;
	TextView							tvState;								// 状态
	TextView							vehicleCode;							// 车牌
	TextView							tvCity;									// 地点
	TextView							tvTime;									// 时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_car_report);
		// Views are bound first because the response handler writes into them.
		initDate();
		getDate();
	}

	private void initDate() {
		_vehicleInfo = (VehicleInfo2) getIntent().getSerializableExtra("VehicleInfo");
		// 设置标题
		((TextView) findViewById(R.id.activity_title)).setText("空车上报");
		btn_add_activity = (LinearLayout) findViewById(R.id.btn_add_activity);
		vehicleCode = (TextView) findViewById(R.id.vehicleCode);
		tvState = (TextView) findViewById(R.id.tvState);
		tvCity = (TextView) findViewById(R.id.tvCity);
		tvTime = (TextView) findViewById(R.id.tvTime);
		btn_add_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EmptyCarReportActivity.this, EmptyCarReportAddActivity.class);
				intent.putExtra("VehicleInfo", _vehicleInfo);
				// Request code 1 is the value onActivityResult checks before reloading.
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			}
		});
		findViewById(R.id.rlContent).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EmptyCarReportActivity.this, EmptyCarReportDetailActivity.class);
				intent.putExtra("VehicleInfo", _vehicleInfo);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			}
		});
		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
	}

	private void getDate() {
		NiuDataParser parser = new NiuDataParser(6030);
		NiuAsyncHttp asyCall = new NiuAsyncHttp(6030, this);
		parser.setData("vehicleID", _vehicleInfo.getVehicleID());
		// Page index 0 with page size 1 asks for a single entry, which is all this screen shows.
		parser.setData("pageIndex", Integer.valueOf(0));
		parser.setData("pageSize", Integer.valueOf(1));
		asyCall.doCommunicate(parser.getData());
	}

	public void setResultJsonData(JsonObject response, int tMessageType) {
		// A null response gives a null body, which falls through to the failure branch with the
		// empty view and alert.
		JsonObject body = response != null ? (JsonObject) response.get("body") : null;
		// A code of zero or above counts as success; any negative code takes the else branch.
		if (null != body && body.get("code").getAsInt() >= 0) // 请求成功
		{
			JsonObject content = (JsonObject) body.get("content");
			if (tMessageType == 6030) {
				// An explicit JSON null for the list shows the empty view, the same as an empty
				// list.
				if (!(content.get("arrVehicleQueueInfo") instanceof JsonNull)) {
					ArrayList<VehicleQueueInfo> list = Utils.getListFromJson((JsonArray) content.get("arrVehicleQueueInfo"), new TypeToken<ArrayList<VehicleQueueInfo>>() {
					}.getType());
					if (list == null || list.size() <= 0) {
						showEmptyView();
						return;
					}
					// Only the first entry is shown; showing the content hides the add button and
					// the no-data text.
					findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
					findViewById(R.id.rlContent).setVisibility(View.VISIBLE);
					findViewById(R.id.noDataTxt).setVisibility(View.GONE);
					vehicleCode.setText(TextUtils.isEmpty(list.get(0).getVehicleCode()) ? "" : list.get(0).getVehicleCode());
					// Joins departure and destination with "~": both present give "A~B", only
					// departure gives "A~", only destination gives "B", neither gives an empty
					// string.
					String city = "";
					if (list.get(0).getPlanDeliveryAddressInfo() != null && !TextUtils.isEmpty(list.get(0).getPlanDeliveryAddressInfo().getCityShortName())) {
						city = DisplayUtils.getCityShortName(list.get(0).getPlanDeliveryAddressInfo().getCityShortName()) + "~";
					}
					if (list.get(0).getDestinationAddressInfo() != null && !TextUtils.isEmpty(list.get(0).getDestinationAddressInfo().getCityShortName())) {
						city += DisplayUtils.getCityShortName(list.get(0).getDestinationAddressInfo().getCityShortName());
					}
					tvCity.setText(city);
					// Built like the city line: the planned delivery date and the valid end time
					// are joined with "~", and a missing part is dropped.
					String time = "";
					if (!TextUtils.isEmpty(list.get(0).getPlanDeliveryDate())) {
						time = list.get(0).getPlanDeliveryDate() + "~";
					}
					if (!TextUtils.isEmpty(list.get(0).getValidEndTime())) {
						time += list.get(0).getValidEndTime();
					}
					tvTime.setText(time);
					// An empty status hides the label. A status matching none of the three codes
					// leaves the label visible with its previous text and color.
					if (!TextUtils.isEmpty(list.get(0).getQueueStatus())) {
						tvState.setVisibility(View.VISIBLE);
						if (list.get(0).getQueueStatus().equals("2998010")) {
							tvState.setText("排队中");
							tvState.setBackgroundColor(getResources().getColor(R.color.flag_yellow));
						} else if (list.get(0).getQueueStatus().equals("2998020")) {
							tvState.setText("已调配");
							tvState.setBackgroundColor(getResources().getColor(R.color.flag_green));
						} else if (list.get(0).getQueueStatus().equals("2998030")) {
							tvState.setText("已失效");
							tvState.setBackgroundColor(getResources().getColor(R.color.flag_gray));
						}
					} else {
						tvState.setVisibility(View.GONE);
					}
				} else {
					showEmptyView();
				}
			}
		} else {
			showEmptyView();
			ViewUtils.alertMessage(this, body);
		}
	}

	/**
	 * Swaps the content row for the no-data text and brings back the add button, so an entry can
	 * still be created.
	 */
	private void showEmptyView() {
		findViewById(R.id.rlContent).setVisibility(View.GONE);
		findViewById(R.id.noDataTxt).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_add_activity).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a back press, returns without reloading.
		switch (resultCode) {
		case RESULT_OK:
			break;
		default:
			return;
		}
		// Both the add and the detail screens use request code 1, so a successful return from
		// either one refreshes the card.
		if (requestCode == 1) {
			getDate();
		}
	}
}
