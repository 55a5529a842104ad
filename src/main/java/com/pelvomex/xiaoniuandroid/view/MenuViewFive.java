/*
 * A sort-order drop-down for the ranking screen. It inflates a list layout, fills it with three
 * fixed labels and reports taps through OnSelectListener. items and itemsVaule are parallel
 * arrays: a tap at position p passes itemsVaule[p] as the code string, items[p] as the label, and
 * p itself.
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

/**
 * 排行榜排序方式选择，code 为排序类型（sortType）
 */
public class MenuViewFive extends RelativeLayout implements ViewBaseAction {
	private ListView mListView;
	private Context mContext;
	private OnSelectListener mOnSelectListener;

	private TextAdapter adapter;
	private final String[] items = {"综合排名", "运单量排名", "评分排名"};
	/**
	 * Must keep the same length and order as items, because both are indexed by the tapped
	 * position.
	 */
	private final String[] itemsVaule= {"0", "1", "2"};

	public MenuViewFive(Context context) {
		super(context);
		init(context);
	}

	public MenuViewFive(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MenuViewFive(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		mContext = context;
		// 调用方按 getId() 区分是哪个菜单被选中，需要有自己的 id
		setId(View.generateViewId());
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated layout must contain a ListView with id listView, which is looked up below.
		mInflater.inflate(R.layout.view_distance, this, true);

		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg_right));

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context,items,R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		// Highlights the first entry as the initial choice before the adapter is attached.
		adapter.setSelectedPositionNoNotify(0);
		mListView.setAdapter(adapter);

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					// Example: tapping the third entry passes "2", its label and 2.
					mOnSelectListener.getValue(itemsVaule[position],items[position],position);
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
