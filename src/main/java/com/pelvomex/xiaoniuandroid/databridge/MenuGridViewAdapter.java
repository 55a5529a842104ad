/*
 * Fills a menu grid cell from a MenuConfig, using NiuBaseAdapter's view holder.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.MenuConfig;

import java.util.List;

public class MenuGridViewAdapter extends NiuBaseAdapter<MenuConfig> {
	
	public MenuGridViewAdapter(Context context, List<MenuConfig> dataList,
			int islayoutId) {
		super(context, dataList, islayoutId);
	}

	@Override
	public void convert(ViewHolder helper, MenuConfig item) {
		// The icon is set as the view's background, so it is stretched to the view's bounds rather
		// than scaled as an image source.
		helper.getView(R.id.menu_img).setBackgroundResource(item.getResIcon());
		((TextView)helper.getView(R.id.menu_text)).setText(item.getResName());
	}

}
