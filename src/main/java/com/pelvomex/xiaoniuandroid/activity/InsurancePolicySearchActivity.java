/*
 * Edits the filter conditions for an insurance policy list and hands them back to the caller. The
 * conditions arrive as a NiuDataParser in the "CONDITIONS" extra and are shown in six NiuItem
 * rows. Each row opens a picker for a city, vehicle, driver, insurance product or policy status,
 * and onActivityResult writes both the chosen code and its display text into that same parser.
 * Commit returns the parser under "CONDITIONS" with RESULT_OK, clean empties it in place, and back
 * closes without setting a result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保险保单列表查询条件
 * 
 */
public class InsurancePolicySearchActivity extends NiuBaseActivity implements View.OnClickListener {
	/**
	 * Request codes tie each picker to its branch in onActivityResult, so all of them must stay
	 * distinct; 4 and 7, declared below, belong to the insurance product and status pickers.
	 */
	final int REQUEST_CODE_CITY_FROM = 0;
	final int REQUEST_CODE_CITY_TO = 1;
	final int REQUEST_CODE_ORDER_TYPE = 2;
	final int REQUEST_CODE_ORDER_STATUS = 3;

	final int REQUEST_CODE_VEHICLE = 5;
	final int REQUEST_CODE_DRIVER = 6;
	private static final int REQUEST_CODE_INSURANCE_TYPE = 4;
	private static final int REQUEST_CODE_INSURANCE_STATUS = 7;
	
	/**
	 * Insurance products as DeskItem entries; getHashInsuranceName copies them into
	 * hashInsurancePolicyNameList, the dict_code/dict_name map form that the dictionary picker
	 * takes.
	 */
	private List<DeskItem> insurancePolicyNameList;
	ArrayList<HashMap> hashInsurancePolicyNameList = new ArrayList<HashMap>();
	ArrayList<HashMap> hashInsurancePolicyStatusList = new ArrayList<HashMap>();

	private NiuDataParser _niuDataParser = null;

	private String _strHisOrderType = null;
	private String _strHisOrderStatus = null;

	/**
	 * Last picked driver and vehicle, kept to derive their display text; the values that go back
	 * to the caller live in the parser.
	 */
	private DriverAbstractInfo _driverAbstractInfo = null;
	private VehicleAbstractInfo2 _vehicleAbstractInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_policy_search);

		TextView tvTitle = (TextView) findViewById(R.id.activity_title);
		tvTitle.setText(getTitle());

		// The caller must supply this extra: it is dereferenced without a null check a few lines
		// below, and the same object is edited and returned on commit.
		_niuDataParser = (NiuDataParser) (getIntent().getSerializableExtra("CONDITIONS"));
		
		findViewById(R.id.add_img).setVisibility(View.GONE);

		
		// The name list must be loaded before getHashInsuranceName, which iterates it; the status
		// list replaces the empty one created in the field initializer.
		insurancePolicyNameList = Utils.getInsuranceGoodName();
		getHashInsuranceName();
		hashInsurancePolicyStatusList = Utils.getHashInsuranceType();

		((NiuItem)findViewById(R.id.Depart)).setContents((String)_niuDataParser.getDataByKey("deliveryCity"));
		((NiuItem)findViewById(R.id.Arrive)).setContents((String)_niuDataParser.getDataByKey("destinationCity"));
		((NiuItem)findViewById(R.id.Driver)).setContents((String)_niuDataParser.getDataByKey("driverName"));
		((NiuItem)findViewById(R.id.Vehicle)).setContents((String)_niuDataParser.getDataByKey("vehicleCode"));
		((NiuItem)findViewById(R.id.OrderType)).setContents((String)_niuDataParser.getDataByKey("insuranceProductDesc"));
		((NiuItem)findViewById(R.id.OrderStatus)).setContents((String)_niuDataParser.getDataByKey("policyStatusDesc"));
		

		// Every row and button routes through onClick, which switches on the view id.
		findViewById(R.id.Depart).setOnClickListener(this);
		findViewById(R.id.Arrive).setOnClickListener(this);
		findViewById(R.id.OrderType).setOnClickListener(this);
		findViewById(R.id.Vehicle).setOnClickListener(this);
		findViewById(R.id.Driver).setOnClickListener(this);
		findViewById(R.id.OrderStatus).setOnClickListener(this);

		findViewById(R.id.btnClean).setOnClickListener(this);
		findViewById(R.id.btnCommit).setOnClickListener(this);
		findViewById(R.id.btn_backward).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no Intent changes nothing; resultCode is not checked, so any
		// returned Intent is applied.
		if (data == null) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_VEHICLE:
			_vehicleAbstractInfo = (VehicleAbstractInfo2) (data.getSerializableExtra("VEHICLE"));
			_niuDataParser.setData("vehicleCode", DisplayUtils.getVehicleCode(_vehicleAbstractInfo));
			((NiuItem)findViewById(R.id.Vehicle)).setContents(DisplayUtils.getVehicleCode(_vehicleAbstractInfo));
			break;
		case REQUEST_CODE_DRIVER:
			_driverAbstractInfo = (DriverAbstractInfo) (data.getSerializableExtra("DRIVER"));
			_niuDataParser.setData("driverName", DisplayUtils.getDriverDesc(_driverAbstractInfo));
			((NiuItem)findViewById(R.id.Driver)).setContents(DisplayUtils.getDriverDesc(_driverAbstractInfo));
			break;
		// Each city picker stores two keys: the code (startCityCode or destCityCode) and a short
		// display name (deliveryCity or destinationCity), which onCreate reads back into the row
		// the next time this screen opens.
		case REQUEST_CODE_CITY_FROM:
			_niuDataParser.setData("startCityCode", data.getStringExtra("CITY_CODE"));
			_niuDataParser.setData("deliveryCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			((NiuItem)findViewById(R.id.Depart)).setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			break;
		case REQUEST_CODE_CITY_TO:
			_niuDataParser.setData("destCityCode", data.getStringExtra("CITY_CODE"));
			_niuDataParser.setData("destinationCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			((NiuItem)findViewById(R.id.Arrive)).setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			break;
		// Dictionary pickers return the chosen map under DICT_CHECKED_ITEM; its dict_code goes
		// into the query key and its dict_name into the matching Desc key shown on the row.
		case REQUEST_CODE_INSURANCE_TYPE:
			HashMap hashm=(HashMap)data.getSerializableExtra("DICT_CHECKED_ITEM");
			_niuDataParser.setData("insuranceProduct", hashm.get("dict_code"));
			_niuDataParser.setData("insuranceProductDesc", (String)hashm.get("dict_name"));
			((NiuItem)findViewById(R.id.OrderType)).setContents((String)hashm.get("dict_name"));
			break;
		case REQUEST_CODE_INSURANCE_STATUS:
			HashMap hashst=(HashMap)data.getSerializableExtra("DICT_CHECKED_ITEM");
			_niuDataParser.setData("policyStatus", hashst.get("dict_code"));
			_niuDataParser.setData("policyStatusDesc", (String)hashst.get("dict_name"));
			((NiuItem)findViewById(R.id.OrderStatus)).setContents((String)hashst.get("dict_name"));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_backward:
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		case R.id.btnCommit:
			// The edited parser goes back under the same "CONDITIONS" key it arrived with.
			Intent intent = new Intent();
			intent.putExtra("CONDITIONS", _niuDataParser);
			setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		case R.id.btnClean:
			// The parser object is reset in place rather than replaced, so a later commit returns
			// it; the six rows are blanked to match.
			_niuDataParser.clearAndRebuild();
			((NiuItem)findViewById(R.id.Depart)).setContents(null);
			((NiuItem)findViewById(R.id.Arrive)).setContents(null);
			((NiuItem)findViewById(R.id.OrderType)).setContents(null);
			((NiuItem)findViewById(R.id.OrderStatus)).setContents(null);
			((NiuItem)findViewById(R.id.Vehicle)).setContents(null);
			((NiuItem)findViewById(R.id.Driver)).setContents(null);
			break;
		case R.id.Depart:
			((NiuApplication) getApplication()).getCity(InsurancePolicySearchActivity.this, 2, false, REQUEST_CODE_CITY_FROM);
			break;
		case R.id.Arrive:
			((NiuApplication) getApplication()).getCity(InsurancePolicySearchActivity.this, 2, false, REQUEST_CODE_CITY_TO);
			break;
		case R.id.Vehicle:
			// The selector gets an empty HIS_ID and the fromActivity value
			// "DispatchSearchActivity"; its reply comes back under REQUEST_CODE_VEHICLE.
			Intent intentVehicle = new Intent(InsurancePolicySearchActivity.this, VehicleSelectorActivity.class);
			intentVehicle.putExtra("HIS_ID", "");
			intentVehicle.putExtra("fromActivity", "DispatchSearchActivity");
			startActivityForResult(intentVehicle, REQUEST_CODE_VEHICLE);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
			break;
		case R.id.Driver:
			Intent intentDriver = new Intent(InsurancePolicySearchActivity.this, DriverSelectorActivity.class);
			intentDriver.putExtra("HIS_ID", "");
			intentDriver.putExtra("fromActivity", "DispatchSearchActivity");
			startActivityForResult(intentDriver, REQUEST_CODE_DRIVER);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
			break;
		case R.id.OrderType:
			// Opens the dictionary picker over the locally built hashInsurancePolicyNameList; the
			// selection returns under REQUEST_CODE_INSURANCE_TYPE.
			NiuApplication.getInstance().getDictSelectedItemByData(InsurancePolicySearchActivity.this, true, "insuranceNameType",hashInsurancePolicyNameList , null, REQUEST_CODE_INSURANCE_TYPE);
			break;
		case R.id.OrderStatus:
			NiuApplication.getInstance().getDictSelectedItemByData(InsurancePolicySearchActivity.this, true, "insuranceStatusType",hashInsurancePolicyStatusList , null, REQUEST_CODE_INSURANCE_STATUS);
			break;
		default:
			break;
		}
	}
	
	// 将保险名称列表转换为字典选择所用的格式
	private void getHashInsuranceName(){
		// Each DeskItem becomes one map with dict_code from getCount() and dict_name from
		// getName(); an item with count 3 and name "A" yields {dict_code=3, dict_name="A"}.
		// Entries are appended, so a second call would duplicate them.
		for(int i=0;i<insurancePolicyNameList.size();i++){
			HashMap hash=new HashMap();
			hash.put("dict_code", insurancePolicyNameList.get(i).getCount());
			hash.put("dict_name", insurancePolicyNameList.get(i).getName());
			hashInsurancePolicyNameList.add(hash);
		}
	}
}
