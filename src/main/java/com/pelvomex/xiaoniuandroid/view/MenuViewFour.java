/*
 * A month drop-down for the ranking screen. During construction it builds twelve yyyy-MM labels
 * counting back from the current month, shows them in a list and reports taps through
 * OnSelectListener. showText holds the last chosen label. It starts at the current month and the
 * host reads it with getShowText. The labels are fixed when the view is built, so a view kept past
 * a month change still shows the old range.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.TextAdapter;
import com.pelvomex.xiaoniuandroid.widgets.ViewBaseAction;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 排行榜月份选择：当前月及之前共 12 个月（yyyy-MM）
 */
public class MenuViewFour extends RelativeLayout implements ViewBaseAction {
	private static final int MONTH_COUNT = 12;
	private ListView mListView;
	private Context mContext;
	private OnSelectListener mOnSelectListener;

	private TextAdapter adapter;
	/**
	 * Index 0 is the current month and index 11 is eleven months earlier.
	 */
	private final String[] items = new String[MONTH_COUNT];
	private String showText;

	public String getShowText() {
		return showText;
	}

	public MenuViewFour(Context context) {
		super(context);
		init(context);
	}

	public MenuViewFour(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MenuViewFour(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance, this, true);

		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg_left));

		// Formats in the device's default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < MONTH_COUNT; i++) {
			items[i] = formatter.format(calendar.getTime());
			// Steps back one month per pass. Calendar rolls the year over, so January is followed
			// by December of the year before.
			calendar.add(Calendar.MONTH, -1);
		}
		// Matches the adapter's initial selection at position 0.
		showText = items[0];

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		adapter.setSelectedPositionNoNotify(0);
		mListView.setAdapter(adapter);

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					// showText changes only when a listener is registered. Both label arguments
					// are the same month string, and the code is the list index.
					showText = items[position];
					mOnSelectListener.getValue(items[position], items[position], position);
				}
			}
		});
	}

	public interface OnSelectListener {
		public void getValue(String showText, String showText2, int code);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}
}
