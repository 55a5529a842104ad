/*
 * Lists the vehicle requirement entries of a goods form as NiuItem rows, whose text comes from
 * DisplayUtils.getVehicleNeedsDesc. The delete icon removes the entry and redraws the list.
 * Tapping a row only records its position on the hosting GoodsAddActivity, so the context must be
 * that activity.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.GoodsAddActivity;
import com.pelvomex.xiaoniuandroid.model.VehicleNeedsInfo;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class ListViewNeedsEditAdapter extends CommonListAdapter {

	public ListViewNeedsEditAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(
				R.layout.item_goods_intention_direction, null);

		// Each list element must be a VehicleNeedsInfo, or this cast throws.
		VehicleNeedsInfo vehicleNeedsInfo = (VehicleNeedsInfo) getItem(position);

		NiuItem toNeedsValue = (NiuItem) view.findViewById(R.id.toNeedsValue);
		toNeedsValue.setDelAble(true);
		toNeedsValue._icon
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removing an entry shifts later entries down; notifyDataSetChanged
						// rebuilds the rows, so each listener captures its new position.
						dataList.remove(position);
						notifyDataSetChanged();
					}
				});
		toNeedsValue
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((GoodsAddActivity) cx)
								.setClickItemPosition(position);
					}
				});
		String desc = DisplayUtils
				.getVehicleNeedsDesc(vehicleNeedsInfo);
		// An empty description switches the row to its warning state with a placeholder label
		// instead of the text.
		if (!TextUtils.isEmpty(desc)) {
			toNeedsValue.showInputOK();
			toNeedsValue.setContents(desc);
		} else {
			toNeedsValue.showInputWarn();
			toNeedsValue.setDesc("载具要求");
		}

		return view;
	}

}
