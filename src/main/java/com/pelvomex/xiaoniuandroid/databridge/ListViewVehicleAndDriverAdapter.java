/*
 * Lists vehicle and driver pairs for a dispatch form, with a vehicle selector and a driver
 * selector in each row. A row is filled from the driver's name and mobile and from a vehicle
 * description built by DisplayUtils. Either half may be null, and that selector is then left
 * unfilled. Tapping a selector reports the row position to the hosting DispatchCreatorActivity, so
 * the context must be that activity.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DispatchCreatorActivity;
import com.pelvomex.xiaoniuandroid.model.VehicleAndDriverInfo;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class ListViewVehicleAndDriverAdapter extends CommonListAdapter {

	public ListViewVehicleAndDriverAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	/**
	 * Removes one pair and redraws the list; the index must lie within the list.
	 */
	public void notifyDataUpdate(int position) {
		dataList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = inflater.inflate(R.layout.item_vehicleanddriver, null);

		VehicleAndDriverInfo info = (VehicleAndDriverInfo) getItem(position);

		NiuItem vehicleNiu = (NiuItem) view.findViewById(R.id.vehicle_selector);
		NiuItem driverNiu = (NiuItem) view.findViewById(R.id.driver_selector);
		// A null element is allowed and leaves both selectors as the layout defines them.
		if (info != null) {
			if (info.getDriverAbstractInfo() != null) {
				driverNiu.setContents(info.getDriverAbstractInfo().getName());
				driverNiu.setExtContentPhoneNumber(info.getDriverAbstractInfo().getMobile());
			}
			if (info.getVehicleAbstractInfo2() != null) {
				vehicleNiu.setContents(DisplayUtils.getVehicleDesc(info
						.getVehicleAbstractInfo2()));
			}
		}

		// The second argument tells the activity which half was tapped: 0 for the vehicle here,
		// and 1 for the driver below.
		vehicleNiu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((DispatchCreatorActivity) cx).setClickItemPosition(position, 0);
			}
		});
		driverNiu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((DispatchCreatorActivity) cx).setClickItemPosition(position, 1);
			}
		});

		return view;
	}
}
