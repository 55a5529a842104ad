/*
 * Lists the cities of a vehicle form, one NiuItem per entry, where each entry is a map read
 * through its "isMust" and "CityName" keys. The delete icon drops the entry and redraws the list.
 * Tapping the row records its position on the hosting VehicleAddActivity and asks the application
 * for a city picker, so the context must be that activity.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.VehicleAddActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewEditAdapter extends CommonListAdapter {

	public ListViewEditAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}
	
	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, and convertView is not used.
		View view = inflater.inflate(R.layout.item_car_intention_direction,
				null);

		HashMap<String, Object> city = (HashMap<String, Object>) getItem(position);

		NiuItem itemViewgiven = (NiuItem) view.findViewById(R.id.toCityValue);
		// "isMust" must be present, because equals is called on it; the value "1" marks the field
		// as required, and any other value makes it optional.
		String provinceName = (String) city.get("isMust");
		if (provinceName.equals("1")) {
			itemViewgiven.setMust(true);
		}else{
			itemViewgiven.setMust(false);
		}
		
		itemViewgiven.setDelAble(true);
		itemViewgiven._icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the row is built; notifyDataSetChanged rebuilds
				// the rows, so later rows pick up their shifted positions.
				dataList.remove(position);
				notifyDataSetChanged();
			}
		});
		itemViewgiven.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((VehicleAddActivity) cx)
						.setClickItemPosition(position);
				((NiuApplication) ((VehicleAddActivity) cx)
						.getApplication()).getCity(cx,
						3, true,
						9);
			}
		});
		String cityName = (String) city.get("CityName");
		// An empty or missing city name shows the warning state with a placeholder label instead.
		if (!TextUtils.isEmpty(cityName)) {
			itemViewgiven.showInputOK();
			itemViewgiven.setContents(cityName);
		} else {
			itemViewgiven.showInputWarn();
			itemViewgiven.setDesc("常跑城市");
		}

		return view;
	}
}
