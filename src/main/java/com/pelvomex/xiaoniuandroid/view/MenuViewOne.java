/*
 * Builds a drop-down sort menu. It inflates a list layout into itself, fills the ListView through
 * a TextAdapter with three fixed labels, and reports each tap to the registered OnSelectListener.
 * The report carries the matching code from itemsVaule, the label and the position. Labels and
 * codes pair by index, so tapping position 2 reports code "2" with its label. show and hide do
 * nothing here.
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

public class MenuViewOne extends RelativeLayout implements ViewBaseAction {
	private ListView mListView;
	private Context mContext;
	private OnSelectListener mOnSelectListener;
	private String mDistance;
	
	private TextAdapter adapter;
	/**
	 * Entry i pairs with itemsVaule[i], so both arrays must keep the same length and order, or a
	 * tap indexes past the shorter one.
	 */
	private final String[] items = {"默认", "从低到高", "从高到低"};
	private final String[] itemsVaule= {"0", "1", "2"};
	/**
	 * Placeholder returned by getShowText until a tap made while a listener is set replaces it
	 * with the chosen label.
	 */
	private String showText = "item1";
	
	public String getShowText() {
		return showText;
	}
	
	public MenuViewOne(Context context) {
		super(context);
		init(context);
	}
	
	public MenuViewOne(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MenuViewOne(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Every constructor runs this once, so the list is inflated, styled and wired the same way
	 * however the view is created.
	 */
	private void init(Context context){
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated layout becomes this view's child and findViewById
		// below can reach R.id.listView.
		mInflater.inflate(R.layout.view_distance, this, true);

		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg_left));

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context,items,R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		if(mDistance !=null){
			for (int i = 0; i < itemsVaule.length; i++) {
				if(itemsVaule[i].equals(mDistance)){
					adapter.setSelectedPositionNoNotify(i);
					showText = items[i];
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		
		// Taps arrive through the adapter's own listener, not ListView.setOnItemClickListener.
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// With no listener set, a tap changes nothing here, not even showText, so
				// setOnSelectListener must be called before the user picks.
				if (mOnSelectListener != null) {
					showText = items[position];
					mOnSelectListener.getValue(itemsVaule[position],items[position],position);
				}
			}
		});
	}

	public interface OnSelectListener {
		public void getValue(String distance,String showText,int position);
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
