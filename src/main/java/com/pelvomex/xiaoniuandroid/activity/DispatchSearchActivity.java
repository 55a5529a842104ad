/*
 * Lets the user edit the filter conditions for a dispatch list and sends them back. The conditions
 * arrive as a NiuDataParser under the "CONDITIONS" extra, and onCreate fills the on-screen items
 * from it. A click on an item opens a city, vehicle, driver, order or dictionary picker with its
 * own request code. onActivityResult writes each pick into both the parser and the matching item.
 * Commit sends the same parser back with RESULT_OK; back finishes without setting a result, so the
 * caller gets RESULT_CANCELED with no data.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.NiuItemBoolean;

import java.util.HashMap;

public class DispatchSearchActivity extends NiuBaseActivity implements View.OnClickListener {
	/**
	 * The switch in onActivityResult matches on these request codes, so each one must stay
	 * distinct.
	 */
	final int REQUEST_CODE_CITY_FROM = 0;
	final int REQUEST_CODE_CITY_TO = 1;
	final int REQUEST_CODE_ORDER = 2;
	final int REQUEST_CODE_VEHICLE = 3;
	final int REQUEST_CODE_DRIVER = 4;
	final int REQUEST_CODE_DISPATCH_STATUS = 5;

	/**
	 * Holds the query fields, such as vehicleID, and also the display objects and names needed to
	 * show them again when the screen is reopened.
	 */
	private NiuDataParser _niuDataParser = null;
	private String _strHisDispatchStatus = null;
	private DriverAbstractInfo _driverAbstractInfo = null;
	private VehicleAbstractInfo2 _vehicleAbstractInfo = null;
	private OrderAbstractInfo _orderAbstractInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dispatch_search);

		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		/*------------------------------------------------------------
		 * 从跳转的activity获得数据
		 *------------------------------------------------------------*/
		_niuDataParser = (NiuDataParser) getIntent().getSerializableExtra("CONDITIONS");
		// The caller must supply the CONDITIONS extra. The picked vehicle, driver and order are
		// stored in it as whole objects so their text can be redrawn here.
		_vehicleAbstractInfo = (VehicleAbstractInfo2) _niuDataParser.getDataByKey("vehicleAbstractInfo");
		_driverAbstractInfo = (DriverAbstractInfo) _niuDataParser.getDataByKey("driverAbstractInfo");
		_orderAbstractInfo = (OrderAbstractInfo) _niuDataParser.getDataByKey("orderAbstractInfo");
		findViewById(R.id.add_img).setVisibility(View.GONE);

		/*------------------------------------------------------------
		 * 显示数据
		 *------------------------------------------------------------*/
		NiuItem order = (NiuItem) findViewById(R.id.Order);
		// With no saved order, the item shows an empty string.
		order.setContents(_orderAbstractInfo != null ? _orderAbstractInfo.getOrderCode() : "", false);

		NiuItem depart = (NiuItem) findViewById(R.id.Depart);
		// City names and the status text are stored in the parser as display strings alongside
		// their codes, so they can be shown without another lookup.
		depart.setContents((String) _niuDataParser.getDataByKey("deliveryCity"));

		NiuItem arrive = (NiuItem) findViewById(R.id.Arrive);
		arrive.setContents((String) _niuDataParser.getDataByKey("destinationCity"));

		NiuItem vehicle = (NiuItem) findViewById(R.id.Vehicle);
		vehicle.setContents(DisplayUtils.getVehicleCode(_vehicleAbstractInfo));

		NiuItem driver = (NiuItem) findViewById(R.id.Driver);
		driver.setContents(DisplayUtils.getDriverDesc(_driverAbstractInfo));

		NiuItem status = (NiuItem) findViewById(R.id.DispatchStatus);
		status.setContents((String) _niuDataParser.getDataByKey("dispatchStatusDesc"));

		NiuItemBoolean myDispatch = (NiuItemBoolean) findViewById(R.id.MyDispatch);
		// A missing isMyDispatch value shows as unchecked.
		myDispatch.setChecked(_niuDataParser.getDataByKey("isMyDispatch") != null ? (Boolean) _niuDataParser.getDataByKey("isMyDispatch") : false);

		/*------------------------------------------------------------
		 * 设置监听器
		 *------------------------------------------------------------*/
		findViewById(R.id.Order).setOnClickListener(this);
		findViewById(R.id.Depart).setOnClickListener(this);
		findViewById(R.id.Arrive).setOnClickListener(this);
		findViewById(R.id.Vehicle).setOnClickListener(this);
		findViewById(R.id.Driver).setOnClickListener(this);
		findViewById(R.id.DispatchStatus).setOnClickListener(this);
		findViewById(R.id.MyDispatch).setOnClickListener(this);

		findViewById(R.id.btnClean).setOnClickListener(this);
		findViewById(R.id.btnCommit).setOnClickListener(this);
		findViewById(R.id.btn_backward).setOnClickListener(this);
	}

	/*------------------------------------------------------------
	 * Description:接收选择页面返回的结果
	 *------------------------------------------------------------*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without returning an intent changes nothing. resultCode is not checked,
		// so any returned intent is applied.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_CITY_FROM:
			// The query uses the code; the short name is kept for display and is read back by
			// onCreate the next time the screen opens.
			_niuDataParser.setData("deliveryCityCode", data.getStringExtra("CITY_CODE"));
			_niuDataParser.setData("deliveryCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));

			NiuItem depart = (NiuItem) findViewById(R.id.Depart);
			depart.setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			break;
		case REQUEST_CODE_CITY_TO:
			_niuDataParser.setData("destinationCityCode", data.getStringExtra("CITY_CODE"));
			_niuDataParser.setData("destinationCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			NiuItem arrive = (NiuItem) findViewById(R.id.Arrive);
			arrive.setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			break;
		case REQUEST_CODE_VEHICLE:
			_vehicleAbstractInfo = (VehicleAbstractInfo2) data.getSerializableExtra("VEHICLE");
			// The whole object is kept for redisplay and for HIS_ID on the next pick, and the id
			// is kept for the query.
			_niuDataParser.setData("vehicleAbstractInfo", _vehicleAbstractInfo);
			_niuDataParser.setData("vehicleID", _vehicleAbstractInfo.getVehicleID());

			NiuItem vehicle = (NiuItem) findViewById(R.id.Vehicle);
			vehicle.setContents(DisplayUtils.getVehicleCode(_vehicleAbstractInfo));
			break;
		case REQUEST_CODE_DRIVER:
			_driverAbstractInfo = (DriverAbstractInfo) data.getSerializableExtra("DRIVER");
			_niuDataParser.setData("driverAbstractInfo", _driverAbstractInfo);
			// As with the vehicle, the driver object is kept for redisplay and its id for the
			// query.
			_niuDataParser.setData("driverID", _driverAbstractInfo.getDriverID());

			NiuItem driver = (NiuItem) findViewById(R.id.Driver);
			driver.setContents(DisplayUtils.getDriverDesc(_driverAbstractInfo));
			break;
		case REQUEST_CODE_ORDER:
			_orderAbstractInfo = (OrderAbstractInfo) data.getSerializableExtra("ORDER");
			_niuDataParser.setData("orderAbstractInfo", _orderAbstractInfo);
			// The order object also feeds HIS_ID when the order picker is opened again.
			_niuDataParser.setData("orderID", _orderAbstractInfo.getOrderID());

			NiuItem order = (NiuItem) findViewById(R.id.Order);
			order.setContents(_orderAbstractInfo.getOrderCode(), false);
			break;
		case REQUEST_CODE_DISPATCH_STATUS:
			// The dictionary picker returns a map. Its dict_id goes into the query, and its
			// dict_name is shown and saved as dispatchStatusDesc.
			HashMap<String, String> dict = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");
			_niuDataParser.setData("dispatchStatus", dict.get("dict_id"));
			_niuDataParser.setData("dispatchStatusDesc", dict.get("dict_name"));

			NiuItem dispatchStatus = (NiuItem) findViewById(R.id.DispatchStatus);
			dispatchStatus.setContents(dict.get("dict_name"));
			break;
		}
	}

	/*------------------------------------------------------------
	 * Description:点击事件
	 *------------------------------------------------------------*/
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_backward://返回
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		// The city picker is launched through the application with this request code, and its
		// result comes back to onActivityResult.
		case R.id.Depart://出发地
			((NiuApplication) getApplication()).getCity(DispatchSearchActivity.this, 2, false, REQUEST_CODE_CITY_FROM);
			break;
		case R.id.Arrive://目的地
			((NiuApplication) getApplication()).getCity(DispatchSearchActivity.this, 2, false, REQUEST_CODE_CITY_TO);
			break;
		case R.id.Vehicle://车辆
			intent = new Intent(this, VehicleSelectorActivity.class);
			// Passes the current vehicle id as HIS_ID, or an empty string when none is set, along
			// with the name of this screen as fromActivity.
			intent.putExtra("HIS_ID", _vehicleAbstractInfo != null ? _vehicleAbstractInfo.getVehicleID() : "");
			intent.putExtra("fromActivity", "DispatchSearchActivity");
			startActivityForResult(intent, REQUEST_CODE_VEHICLE);
			break;
		case R.id.Driver://司机
			intent = new Intent(this, DriverListActivity.class);
			// The driver list opens in its chooseDriver mode, and the result is read from its
			// DRIVER extra.
			intent.putExtra("type", "chooseDriver");
			startActivityForResult(intent, REQUEST_CODE_DRIVER);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
			break;
		case R.id.Order://订单
			intent = new Intent(this, OrderSelectorActivity.class);
			intent.putExtra("HIS_ID", _orderAbstractInfo != null ? _orderAbstractInfo.getOrderID() : "");
			startActivityForResult(intent, REQUEST_CODE_ORDER);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
			break;
		case R.id.DispatchStatus://调度状态
			// The current status id is passed as the previous selection, or null when none is set.
			_strHisDispatchStatus = (String) _niuDataParser.getDataByKey("dispatchStatus");
			((NiuApplication) getApplication()).getDictSelectedItem(DispatchSearchActivity.this, true, "dispatch_status", _strHisDispatchStatus, REQUEST_CODE_DISPATCH_STATUS);
			break;
		case R.id.MyDispatch://我的调度
			// Stores the item's checked state as it reads at click time.
			_niuDataParser.setData("isMyDispatch", ((NiuItemBoolean) v).isChecked());
			break;
		case R.id.btnClean://重置
			// Resets the parser's conditions, then blanks each displayed item and unchecks My
			// Dispatch so the screen matches.
			_niuDataParser.clearAndRebuild();

			((NiuItem) findViewById(R.id.Depart)).setContents(null);
			((NiuItem) findViewById(R.id.Arrive)).setContents(null);
			((NiuItem) findViewById(R.id.Order)).setContents(null);
			((NiuItem) findViewById(R.id.Vehicle)).setContents(null);
			((NiuItem) findViewById(R.id.Driver)).setContents(null);
			((NiuItem) findViewById(R.id.DispatchStatus)).setContents(null);
			((NiuItemBoolean) findViewById(R.id.MyDispatch)).setChecked(false);
			break;
		case R.id.btnCommit://提交
			intent = new Intent();
			// Returns the same parser object that was edited, carrying both the query fields and
			// the display values.
			intent.putExtra("CONDITIONS", _niuDataParser);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		}
	}
}
