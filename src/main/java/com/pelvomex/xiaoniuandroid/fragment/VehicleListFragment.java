/*
 * Vehicle list page built on NiuListFragment with service code 403. onCreate gives the parent the
 * service code, layout and list view ID; a tapped row opens VehicleDetailActivity, and the
 * header's add and search buttons are forwarded to MainActivity.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleDetailActivity;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;

/**
 * 旧版主界面（MainActivity）的车辆列表页：车辆列表查询（403）
 */
public class VehicleListFragment extends NiuListFragment implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The parent gets only these three settings; the incoming saved state is not passed on.
		Bundle args = new Bundle();
		args.putInt("SERVICE", 403);
		args.putInt("FRAGMENT_RESOURCE_ID", R.layout.fragment_vehicle);
		args.putInt("LIST_VIEW_ID", R.id.vehicle_list);
		super.onCreate(args);
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position runs one ahead of the data index, so a tap at position 1 reads
		// _listData.get(0).
		VehicleAbstractInfo2 info = (VehicleAbstractInfo2) _listData.get(position - 1);
		Intent intent = new Intent(getActivity(), VehicleDetailActivity.class);
		intent.putExtra("vehicleID", info.getVehicleID());
		intent.putExtra("vehicleMode", info.getVehicleMode());
		// Started from the host activity, so the result for ACTIVITY_VEHICLE_UPDATE goes to
		// MainActivity.
		getActivity().startActivityForResult(intent, MainActivity.ACTIVITY_VEHICLE_UPDATE);
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void onStart() {
		super.onStart();
		View view = getView();
		((TextView) view.findViewById(R.id.activity_title)).setText(getResources().getString(R.string.title_vehicle));
		view.findViewById(R.id.btn_add_activity).setOnClickListener(this);
		view.findViewById(R.id.btn_search_activity).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The host must be a MainActivity; other view IDs are ignored.
		switch (v.getId()) {
		case R.id.btn_add_activity:
			((MainActivity) getActivity()).onHeaderBtnClick(MainActivity.ACTIVITY_VEHICLE_ADD);
			break;
		case R.id.btn_search_activity:
			((MainActivity) getActivity()).onHeaderBtnClick(MainActivity.ACTIVITY_VEHICLE_SEARCH);
			break;
		}
	}
}
