/*
 * Lists the user's vehicles on top of NiuListActivity, which is configured through a Bundle with
 * service 2020 and the team from the intent. The TRIGGER_EVENT extra changes behavior:
 * CHOOSE_VEHICLE returns the tapped vehicle to the caller and hides the add button, and
 * CREATE_VEHICLE opens the add screen once on start. A non-empty search sets filter fields on the
 * shared parser and calls doService to reload.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.KylinSearchView;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.OnSearchListener;

public class MyVehicleListActivity extends NiuListActivity implements
		View.OnClickListener {

	/**
	 * Null when the intent has no trigger; cleared after CREATE_VEHICLE is handled.
	 */
	private String _strTriggerEvent = null;
	KylinSearchView searchView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This bundle, not savedInstanceState, goes to the parent's onCreate, so saved state is
		// not passed on.
		Bundle bundle = new Bundle();
		bundle.putInt("SERVICE", 2020);
		bundle.putInt("LIST_VIEW_ID", R.id.vehicle_list);
		bundle.putString("TEAM_ID", getIntent().getStringExtra("teamID"));
		bundle.putString("CHECKED_TEAM_NAME",
				getIntent().getStringExtra("CHECKED_TEAM_NAME"));
		// Read before super.onCreate so it is set by the time onStart runs.
		_strTriggerEvent = getIntent().getStringExtra("TRIGGER_EVENT");
		super.onCreate(bundle);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		// The add button appears only when Utils.isAuth grants this permission code.
		if (!Utils.isAuth("Q070100")) {
			findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btn_add_activity).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_add_activity).setOnClickListener(this);
		}
		searchView = (KylinSearchView) findViewById(R.id.SearchView);
		// The search button is hidden but still has a click handler.
		findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
		findViewById(R.id.btn_search_activity).setOnClickListener(this);
		// Choose mode hides the add button even when the permission allows it.
		if (_strTriggerEvent != null
				&& _strTriggerEvent.equals("CHOOSE_VEHICLE")) {
			findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
		}
		searchView.setOnSearchListener(new OnSearchListener() {
			@Override
			public void search(String startStation) {
				// Empty input is ignored; otherwise the error layout is set to type 2 and three
				// filter fields are written before the reload.
				if (!TextUtils.isEmpty(startStation)) {
					mErrorLayout.setErrorType(2);
					getNiuDataParser().setData("isMyVehicle", true);
					getNiuDataParser().setData("vehicleMode", "1071000");
					getNiuDataParser().setData("vehicleCode", startStation);
					doService();
				}
			}
		});
	};

	@Override
	public void onStart() {
		if (_strTriggerEvent != null
				&& _strTriggerEvent.equalsIgnoreCase("CREATE_VEHICLE")) {
			// Cleared first so returning to this screen later does not open the add screen again.
			_strTriggerEvent = null;
			startActivityForResult(new Intent(MyVehicleListActivity.this,
					VehicleAddActivity.class), 20);
		}
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates; any reload on return is left to the parent.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting one maps list row 1 to index 0, so row 0 is not treated as a vehicle.
		if (_strTriggerEvent != null
				&& _strTriggerEvent.equals("CHOOSE_VEHICLE")) {
			Intent i = new Intent();
			i.putExtra("vehicle",
					(VehicleAbstractInfo2) _listData.get(position - 1));
			// Choose mode hands the whole vehicle object back and closes the list.
			setResult(RESULT_OK, i);
			finish();
		} else {
			Intent intent = new Intent(MyVehicleListActivity.this,
					VehicleDetailActivity.class);
			// Only the vehicle id is passed; the detail screen works from the id.
			intent.putExtra("vehicleID",
					((VehicleAbstractInfo2) _listData.get(position - 1))
							.getVehicleID());
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.btn_add_activity:
			// Request code 1 here and 20 in onStart both open the add screen; 21 is used for
			// search.
			startActivityForResult(new Intent(MyVehicleListActivity.this,
					VehicleAddActivity.class), 1);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		case R.id.btn_search_activity:
			Intent i = new Intent(MyVehicleListActivity.this,
					VehicleSearchActivity.class);
			// The current parser, with any filters already set, is passed as the starting search
			// conditions.
			i.putExtra("CONDITIONS", getNiuDataParser());
			i.putExtra("isMyVehicle", true);
			startActivityForResult(i, 21);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
			break;
		default:
			break;
		}
	}

}
