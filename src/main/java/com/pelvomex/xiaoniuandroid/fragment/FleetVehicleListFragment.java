/*
 * Lists the vehicles of a fleet through NiuListFragment, set up by a bundle that names service
 * 2020, the shared fleet list layout and the list view id. A row tap opens VehicleDetailActivity
 * for that vehicle's ID, and reselecting the tab reloads with a new request parser.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.VehicleDetailActivity;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.interf.OnTabReselectListener;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;

public class FleetVehicleListFragment extends NiuListFragment implements
		View.OnClickListener, OnTabReselectListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Configuration for the base class travels in this new bundle, so savedInstanceState never
		// reaches super.onCreate.
		Bundle bundle = new Bundle();
		bundle.putInt("SERVICE", 2020);
		bundle.putInt("FRAGMENT_RESOURCE_ID", R.layout.activity_my_fleet_list);
		bundle.putInt("LIST_VIEW_ID", R.id.fleet_list);
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK return early and never reach the base class.
		if (resultCode != Activity.RESULT_OK)
			return;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onListItemClick(AdapterView<?> l, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), VehicleDetailActivity.class);
		// _listData is indexed at position minus one, so the first tappable row is entry 0;
		// position 0 would request index -1.
		intent.putExtra("vehicleID", ((VehicleAbstractInfo2)_listData.get(position - 1)).getVehicleID());
		// The activity starts the detail page, so the result is delivered to the host activity's
		// onActivityResult.
		getActivity().startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	public void onTabReselect(int position) {
		// Replacing the parser with a new 2020 one drops earlier request parameters;
		// requestData(true) then reloads.
		set_niuDataParser(new NiuDataParser(2020));
		requestData(true);
	}

	@Override
	protected void setRequestDataType() {
	}
}
