/*
 * Lists the drivers of a fleet through NiuListFragment, set up by a bundle that names service 802,
 * the layout and the list view id. Tapping a row opens DriverDetailActivity for that driver's ID,
 * and reselecting the tab reloads the list with a fresh request parser.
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
import com.pelvomex.xiaoniuandroid.activity.DriverDetailActivity;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.interf.OnTabReselectListener;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;

public class FleetDriverListFragment extends NiuListFragment implements
		View.OnClickListener, OnTabReselectListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base class reads its configuration from the bundle passed to super.onCreate, so a
		// new bundle is built here and the saved state is not passed on.
		Bundle bundle = new Bundle();
		bundle.putInt("SERVICE", 802);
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
		// Only RESULT_OK results reach the base class handler; any other result is dropped.
		if (resultCode != Activity.RESULT_OK)
			return;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onListItemClick(AdapterView<?> l, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), DriverDetailActivity.class);
		// List positions are one ahead of _listData indexes, so row 1 maps to entry 0; position 0
		// would index -1.
		intent.putExtra("driverID", ((DriverAbstractInfo)_listData.get(position - 1)).getDriverID());
		// Started from the activity, so its result goes to the host activity rather than to this
		// fragment.
		getActivity().startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	public void onTabReselect(int position) {
		// A new 802 parser replaces any earlier request parameters before requestData(true)
		// reloads.
		set_niuDataParser(new NiuDataParser(802));
		requestData(true);
	}
	
	
	@Override
	protected void setRequestDataType() {
	}

}
