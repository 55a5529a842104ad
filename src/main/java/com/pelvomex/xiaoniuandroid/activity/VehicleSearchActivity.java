/*
 * Edits a set of vehicle search conditions received through the "CONDITIONS" intent extra and
 * returns the edited set to the caller. onCreate reads the shared NiuDataParser to fill the item
 * views, and it shows either the car group or the ship group according to the vehicle mode.
 * onClick opens a city or dictionary picker with a request code. onActivityResult writes the
 * picked id and name back into the parser and into the matching view. Commit copies the tonnage
 * text into the parser and returns it with RESULT_OK, Clean empties the parser and the views, and
 * back only finishes, so every handler depends on the parser set in onCreate.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CityInfo;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class VehicleSearchActivity extends NiuBaseActivity implements
		View.OnClickListener {

	/**
	 * Each picker is started with one of these codes and onActivityResult routes its result by the
	 * code, so the values must stay distinct.
	 */
	final int REQUEST_CODE_CITY_LOCATION = 0;
	final int REQUEST_CODE_CITY_TO = 1;
	final int REQUEST_CODE_VEHICLE_MODE = 2;
	final int REQUEST_CODE_CAR_TYPE = 3;
	final int REQUEST_CODE_CAR_LENGTH = 4;
	final int REQUEST_CODE_SHIP_TYPE = 5;
	final int REQUEST_CODE_SHIP_ZONE = 6;

	/**
	 * Holds the conditions being edited; onCreate dereferences it without a null check, so the
	 * caller must supply the "CONDITIONS" extra.
	 */
	private NiuDataParser _niuDataParser = null;

	/**
	 * These fields keep the value that was current when a picker was opened, and that value is
	 * passed to the picker as its preselected item.
	 */
	private String _strHisVehicleMode = null;
	private String _strHisCarType = null;
	private String _strHisCarLength = null;
	private String _strHisCarTone = null;
	private String _strHisShipType = null;
	private String _strHisShipZone = null;
	private String _strHisShipTone = null;
	
	/**
	 * Copied into the conditions on commit only when true.
	 */
	private boolean isMyVehicle = false; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_search);

		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		_niuDataParser = (NiuDataParser) getIntent().getSerializableExtra(
				"CONDITIONS");
		isMyVehicle = getIntent().getBooleanExtra("isMyVehicle",false);

		// A missing city or an empty city name leaves the location item set to null rather than to
		// a short name.
		CityInfo cityInfo = (CityInfo) _niuDataParser
				.getDataByKey("locationCityInfo");
		String strLocationCity = null;
		if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getCityName())) {
			strLocationCity = DisplayUtils.getCityShortName(cityInfo
					.getCityName());
		}

		@SuppressWarnings("unchecked")
		ArrayList<CityInfo> arrCityinfo = (ArrayList<CityInfo>) _niuDataParser
				.getDataByKey("arrCityInfo");
		// Only the first entry of the destination list is shown.
		String strToCity = null;
		if (arrCityinfo != null && arrCityinfo.get(0) != null
				&& !TextUtils.isEmpty(arrCityinfo.get(0).getCityName())) {
			strToCity = DisplayUtils.getCityShortName(arrCityinfo.get(0)
					.getCityName());
		}
		((NiuItem) findViewById(R.id.locationCity))
				.setContents(strLocationCity);
		((NiuItem) findViewById(R.id.toCity)).setContents(strToCity);

		((NiuItem) findViewById(R.id.VehicleMode))
				.setContents((String) _niuDataParser
						.getDataByKey("vehicleModeDesc"));

		String strVehicleMode = (String) _niuDataParser
				.getDataByKey("vehicleMode");
		// Mode "1071000" shows the car group; any other non-empty mode shows the ship group. A
		// null or empty mode leaves both groups at their layout visibility. Both groups read the
		// same "tonnage" key.
		if (strVehicleMode != null && strVehicleMode.length() > 0) {
			if (strVehicleMode.equalsIgnoreCase("1071000")) {
				findViewById(R.id.CarConditions).setVisibility(View.VISIBLE);
				((NiuItem) findViewById(R.id.CarType))
						.setContents((String) _niuDataParser
								.getDataByKey("carTypeDesc"));
				((NiuItem) findViewById(R.id.CarLength))
						.setContents((String) _niuDataParser
								.getDataByKey("carLengthDesc"));
				((NiuItem) findViewById(R.id.CarTone))
				.setEditContent((String) _niuDataParser
						.getDataByKey("tonnage"));
			} else {
				findViewById(R.id.ShipConditions).setVisibility(View.VISIBLE);
				((NiuItem) findViewById(R.id.ShipType))
						.setContents((String) _niuDataParser
								.getDataByKey("shipTypeDesc"));
				((NiuItem) findViewById(R.id.ShipZone))
						.setContents((String) _niuDataParser
								.getDataByKey("shipZoneDesc"));
				((NiuItem) findViewById(R.id.ShipTone))
				.setEditContent((String) _niuDataParser
						.getDataByKey("tonnage"));
			}
		}

		// Listeners are attached to both groups, including the one that stays hidden.
		findViewById(R.id.locationCity).setOnClickListener(this);
		findViewById(R.id.toCity).setOnClickListener(this);
		findViewById(R.id.VehicleMode).setOnClickListener(this);
		findViewById(R.id.CarType).setOnClickListener(this);
		findViewById(R.id.CarLength).setOnClickListener(this);
		findViewById(R.id.ShipType).setOnClickListener(this);
		findViewById(R.id.ShipZone).setOnClickListener(this);
		findViewById(R.id.btnClean).setOnClickListener(this);
		findViewById(R.id.btnCommit).setOnClickListener(this);
		findViewById(R.id.btn_backward).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any returned intent is applied, and a null intent leaves
		// everything unchanged.
		if (data == null)
			return;
		CityInfo cityinfo = null;
		// Read for every result but used only by the dictionary cases; the city cases read
		// "CITY_CODE" and "CITES_NAME" directly.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> hashDict = (HashMap<String, Object>) data
				.getSerializableExtra("DICT_CHECKED_ITEM");

		switch (requestCode) {
		case REQUEST_CODE_CITY_LOCATION:
			cityinfo = new CityInfo();
			cityinfo.setCityCode(data.getStringExtra("CITY_CODE"));
			// The short name is stored in the parser, and the display line shortens it again.
			cityinfo.setCityName(DisplayUtils.getCityShortName(data
					.getStringExtra("CITES_NAME")));
			_niuDataParser.setData("locationCityInfo", cityinfo);
			((NiuItem) findViewById(R.id.locationCity))
					.setContents(DisplayUtils.getCityShortName(cityinfo
							.getCityName()));
			break;
		case REQUEST_CODE_CITY_TO:
			// The destination is replaced by a one-element list, which drops any earlier entries.
			ArrayList<CityInfo> arrCityinfo = new ArrayList<CityInfo>();
			cityinfo = new CityInfo();
			cityinfo.setCityCode(data.getStringExtra("CITY_CODE"));
			cityinfo.setCityName(DisplayUtils.getCityShortName(data
					.getStringExtra("CITES_NAME")));
			arrCityinfo.add(cityinfo);

			_niuDataParser.setData("arrCityInfo", arrCityinfo);
			((NiuItem) findViewById(R.id.toCity)).setContents(DisplayUtils
					.getCityShortName(arrCityinfo.get(0).getCityName()));
			break;
		case REQUEST_CODE_VEHICLE_MODE:
			_niuDataParser.setData("vehicleMode", hashDict.get("dict_id"));
			_niuDataParser.setData("vehicleModeDesc", hashDict.get("dict_name"));
			((NiuItem) findViewById(R.id.VehicleMode))
					.setContents((String) hashDict.get("dict_name"));
			// Unlike onCreate, this toggles both groups. Values already chosen for the hidden
			// group stay in the parser.
			if (((String) _niuDataParser.getDataByKey("vehicleMode"))
					.equalsIgnoreCase("1071000")) {
				findViewById(R.id.CarConditions).setVisibility(
						View.VISIBLE);
				findViewById(R.id.ShipConditions).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ShipConditions).setVisibility(
						View.VISIBLE);
				findViewById(R.id.CarConditions).setVisibility(View.GONE);
			}
			break;
		case REQUEST_CODE_CAR_TYPE:
			_niuDataParser.setData("carType", hashDict.get("dict_id"));
			_niuDataParser.setData("carTypeDesc", hashDict.get("dict_name"));
			((NiuItem) findViewById(R.id.CarType)).setContents((String) hashDict
					.get("dict_name"));
			break;
		case REQUEST_CODE_CAR_LENGTH:
			_niuDataParser.setData("carLength", hashDict.get("dict_id"));
			_niuDataParser.setData("carLengthDesc", hashDict.get("dict_name"));
			((NiuItem) findViewById(R.id.CarLength))
					.setContents((String) hashDict.get("dict_name"));
			break;
		case REQUEST_CODE_SHIP_TYPE:
			_niuDataParser.setData("shipType", hashDict.get("dict_id"));
			_niuDataParser.setData("shipTypeDesc", hashDict.get("dict_name"));
			((NiuItem) findViewById(R.id.ShipType))
					.setContents((String) hashDict.get("dict_name"));
			break;
		case REQUEST_CODE_SHIP_ZONE:
			_niuDataParser.setData("shipZone", hashDict.get("dict_id"));
			_niuDataParser.setData("shipZoneDesc", hashDict.get("dict_name"));
			((NiuItem) findViewById(R.id.ShipZone))
					.setContents((String) hashDict.get("dict_name"));
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.locationCity:
			((NiuApplication) getApplication()).getCity(this, 2, false,
					REQUEST_CODE_CITY_LOCATION);
			break;
		case R.id.toCity:
			((NiuApplication) getApplication()).getCity(this, 2, false,
					REQUEST_CODE_CITY_TO);
			break;
		case R.id.VehicleMode:
			// Passes the current mode so the dictionary picker can preselect it.
			_strHisVehicleMode = (String) _niuDataParser
					.getDataByKey("vehicleMode");
			((NiuApplication) getApplication()).getDictSelectedItem(
					VehicleSearchActivity.this, true, "carrier_mode",
					_strHisVehicleMode, REQUEST_CODE_VEHICLE_MODE);
			break;
		case R.id.CarType:
			_strHisCarType = (String) _niuDataParser.getDataByKey("carType");
			((NiuApplication) getApplication()).getDictSelectedItem(
					VehicleSearchActivity.this, true, "car_type", _strHisCarType,
					REQUEST_CODE_CAR_TYPE);
			break;
		case R.id.CarLength:
			_strHisCarLength = (String) _niuDataParser
					.getDataByKey("carLength");
			((NiuApplication) getApplication()).getDictSelectedItem(
					VehicleSearchActivity.this, true, "car_length",
					_strHisCarLength, REQUEST_CODE_CAR_LENGTH);
			break;
		case R.id.ShipType:
			_strHisShipType = (String) _niuDataParser.getDataByKey("shipType");
			((NiuApplication) getApplication()).getDictSelectedItem(
					VehicleSearchActivity.this, true, "ship_type", _strHisShipType,
					REQUEST_CODE_SHIP_TYPE);
			break;
		case R.id.ShipZone:
			_strHisShipZone = (String) _niuDataParser.getDataByKey("shipZone");
			((NiuApplication) getApplication()).getDictSelectedItem(
					VehicleSearchActivity.this, true, "ship_zone", _strHisShipZone,
					REQUEST_CODE_SHIP_ZONE);
			break;
		case R.id.btnClean:
			// The parser is rebuilt first, then each view is blanked to match it. Group visibility
			// is left as it was.
			_niuDataParser.clearAndRebuild();
			((NiuItem) findViewById(R.id.locationCity)).setContents(null);
			((NiuItem) findViewById(R.id.toCity)).setContents(null);
			((NiuItem) findViewById(R.id.VehicleMode)).setContents(null);
			((NiuItem) findViewById(R.id.CarType)).setContents(null);
			((NiuItem) findViewById(R.id.CarLength)).setContents(null);
			((NiuItem) findViewById(R.id.CarTone)).setEditContent(null);
			((NiuItem) findViewById(R.id.ShipType)).setContents(null);
			((NiuItem) findViewById(R.id.ShipZone)).setContents(null);
			((NiuItem) findViewById(R.id.ShipTone)).setEditContent(null);
			break;
		case R.id.btnCommit:
			Intent intent = new Intent();
			// Tonnage is taken only from the group that matches the mode, and empty text is stored
			// as null. With no mode set, any earlier tonnage stays untouched.
			if (!TextUtils.isEmpty(((String) _niuDataParser
					.getDataByKey("vehicleMode")))) {
				if (((String) _niuDataParser.getDataByKey("vehicleMode"))
						.equalsIgnoreCase("1071000")) {
					String strCarTone = ((NiuItem) findViewById(R.id.CarTone)).getEditContent();
					_niuDataParser.setData("tonnage", TextUtils.isEmpty(strCarTone)?null:strCarTone);
				} else {
					String strShipTone = ((NiuItem) findViewById(R.id.ShipTone)).getEditContent();
					_niuDataParser.setData("tonnage", TextUtils.isEmpty(strShipTone)?null:strShipTone);
				}
			}
			// The key is written only when true, so a false flag leaves any value already in the
			// parser unchanged.
			if(isMyVehicle){
				_niuDataParser.setData("isMyVehicle", isMyVehicle);
			}
			// The same parser instance that this screen edited is returned, including keys from
			// the group that is now hidden.
			intent.putExtra("CONDITIONS", _niuDataParser);
			setResult(RESULT_OK, intent);
			finish();
			// The slide-out animation is applied after finish so that it plays for this screen's
			// exit.
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		case R.id.btn_backward:
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		}
	}
}
