/*
 * Photo list adapter built on CommonListAdapter, in which notifyDataUpdate drops one entry by
 * position and redraws the list. getView inflates item_dispatch_photo for each row and writes no
 * data into it.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvomex.xiaoniuandroid.R;

import java.util.ArrayList;

public class ListViewPhotoEditAdapter extends CommonListAdapter {

	private boolean _fromSign = false;

	public ListViewPhotoEditAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	public ListViewPhotoEditAdapter(Context context, ArrayList<?> dataList, boolean fromSign) {
		super(context, dataList);
		_fromSign = fromSign;
	}

	/**
	 * The position must lie within the list, because removing at an index outside it throws.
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

		View view = inflater.inflate(R.layout.item_dispatch_photo, null);

		return view;
	}
}
