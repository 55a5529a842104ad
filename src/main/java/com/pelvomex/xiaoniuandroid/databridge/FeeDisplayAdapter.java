/*
 * Lists fee lines, where each item is a map with "FeesName" and "FeesValue" keys, as "name："
 * followed by "￥" and the formatted value.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 费用详情适配器
 */
public class FeeDisplayAdapter extends CommonListAdapter {

	public FeeDisplayAdapter(Context context, ArrayList<?> data) {
		super(context, data);
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView = null;
		// A new view is inflated on every call and convertView is ignored, so rows are never
		// reused.
		currentView = inflater.inflate(R.layout.item_fee_detail, null);
		try {
			// The unchecked cast requires each item to be a HashMap<String, Object>; a missing
			// name key shows as "null：" through string concatenation.
			HashMap<String, Object> itemBag = (HashMap<String, Object>) getItem(position);
			((TextView) currentView.findViewById(R.id.FeeName))
					.setText(itemBag.get("FeesName") + "：");
			((TextView) currentView.findViewById(R.id.FeeValue))
					.setText("￥" + DisplayUtils.getDecimalFormatStrDisplay(itemBag.get("FeesValue")));
		} catch (Exception e) {
			// Any failure while binding is only printed, and the row is still returned with the
			// layout's default text.
			e.printStackTrace();
		}
		return currentView;
	}

}
