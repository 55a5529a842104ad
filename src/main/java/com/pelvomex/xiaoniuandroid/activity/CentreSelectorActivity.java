/*
 * Shows a searchable list of centres and returns the one the user taps. onCreate sends request 703
 * through NiuAsyncHttp with type 2030. setResultJsonData loads the reply's centres into _listData
 * and then re-selects the row whose ID matches "HIS_CENTRE_ID". Typing in the SearchView sets the
 * ListView's filter text, which runs MyAdapter's filter. That filter keeps the full list in
 * _listDataBak and points _listData at the matching subset, so the adapter and the click handler
 * both read the filtered rows.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CentreAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.SingleChoiceComplexItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Title: CentreSelectorActivity.java
 * @Description: 网点选择界面
 */
public class CentreSelectorActivity extends NiuBaseActivity implements
		SearchView.OnQueryTextListener {

	private ListView _listview = null;
	private SearchView _searchView = null;
	/**
	 * Rows currently shown. publishResults swaps this reference for the filtered list, so an index
	 * from the click handler refers to the filtered rows.
	 */
	private ArrayList<CentreAbstractInfo> _listData = new ArrayList<CentreAbstractInfo>();
	/**
	 * Unfiltered snapshot, taken on the first filter pass after a load. It is reset to null when
	 * new data arrive, so the next pass copies the fresh list.
	 */
	private ArrayList<CentreAbstractInfo> _listDataBak = null;
	private NiuDataParser _niuDataParser = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centre_selector);
		((TextView) findViewById(R.id.activity_title))
				.setText(getTitle());
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);

					}
				});
		_niuDataParser = new NiuDataParser(703);

		NiuAsyncHttp ins = new NiuAsyncHttp(2030, this);
		ins.doCommunicate(_niuDataParser.getData());

		_listview = (ListView) findViewById(R.id.listView);
		_listview.setDivider(new ColorDrawable(getResources().getColor(
				R.color.g5)));
		_listview.setDividerHeight(ViewUtils.dip2px(this, 1));
		_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {

				// The intent that started this activity is reused, so its own extras, such as
				// HIS_CENTRE_ID, travel back together with "CENTRE".
				Intent i = getIntent();
				i.putExtra("CENTRE", (Serializable) _listData
						.get(index));
				// Result code 1 is used rather than RESULT_OK (which is -1), so callers must test
				// for 1.
				setResult(1, i);
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
			}
		});
		MyAdapter adapter = new MyAdapter(CentreSelectorActivity.this);
		_listview.setAdapter(adapter);
		_listview.setTextFilterEnabled(true);

		_searchView = (SearchView) findViewById(R.id.search_view);

		// Finds the SearchView's inner text field through the platform id "search_src_text" so its
		// text and hint colours can be set.
		int textViewId = _searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		TextView textView = (TextView) _searchView.findViewById(textViewId);
		textView.setTextColor(getResources().getColor(R.color.g1));
		textView.setHintTextColor(getResources().getColor(R.color.g3));

		_searchView.setIconifiedByDefault(false);
		_searchView.setOnQueryTextListener(this);
		_searchView.setSubmitButtonEnabled(false);
		// Checks whatever _listData holds at this point; onRefreshComplete repeats the check after
		// each server reply.
		setItemCheckedByHistoryChoice();

	}

	private void setItemCheckedByHistoryChoice() {
		//得到从上一个界面传过来的历史记录的选择
		String histId = getIntent().getStringExtra("HIS_CENTRE_ID");
		if(histId==null||histId.length()==0){
			return;
		}
		//对比网点列表中当前的ID，如果相等，则自动选中
		for (int i = 0; i < _listData.size(); i++) {
			// IDs are compared case-insensitively, and only the first match is checked before
			// returning.
			if(histId.equalsIgnoreCase(_listData.get(i).getCentreID())){
				_listview.setItemChecked(i, true);
				return;
			}
		}
	}

	public void setResultJsonData(final JsonObject gsonbody) {
		JsonObject bodyObj = null;
		if (gsonbody != null) {

			bodyObj = (JsonObject) gsonbody.get("body");

		}
		// A missing body or a negative code counts as failure and reports false.
		if (bodyObj != null && !(bodyObj.get("code").getAsInt() < 0)) {
			try {
				// When content is JSON null the list is left as it was, but the load still reports
				// success.
				if (!(bodyObj.get("content") instanceof JsonNull)) {
					JsonObject content = !(bodyObj.get("content") instanceof JsonNull) ? (JsonObject) bodyObj
							.get("content") : null;
					// 网点
					JsonArray centreAbstractInfo = (JsonArray) content	.get("arrCentreAbstractInfo");
					// 得到数据列表
					ArrayList<CentreAbstractInfo> cutCompanyListBox = (ArrayList<CentreAbstractInfo>) Utils.getListFromJson(
							centreAbstractInfo,new TypeToken<ArrayList<CentreAbstractInfo>>() {}.getType());
					// An empty array keeps the previous rows instead of clearing them.
					if (cutCompanyListBox.size() > 0) {
						// removeAll of the list itself empties it before the new items are added.
						_listData.removeAll(this._listData);
						_listData.addAll(cutCompanyListBox);
						// Drops the old snapshot so later filtering searches the new data.
						_listDataBak = null;
						((MyAdapter) _listview.getAdapter())
								.notifyDataSetChanged();
					}

				}
				onRefreshComplete(true);
			} catch (Exception e) {
				e.printStackTrace();
				onRefreshComplete(false);

			}
		} else {
			onRefreshComplete(false);
		}
	}

	/**
	 * The flag is not used; both outcomes re-apply the history selection.
	 */
	public void onRefreshComplete(boolean result) {
		setItemCheckedByHistoryChoice();
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		// An empty query removes the filter text; any other text filters the list through
		// MyAdapter's filter.
		if (TextUtils.isEmpty(newText)) {
			_listview.clearTextFilter();
		} else {
			_listview.setFilterText(newText);
		}
		return false;
	}

	class MyAdapter extends BaseAdapter implements Filterable {

		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return _listData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the centre object, so callers must index _listData
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Builds a new row view on every call; convertView is not reused.
			SingleChoiceComplexItem ele = new SingleChoiceComplexItem(
					2030, context, null);
			// 数据选择
			ele.getView(_listData.get(position));

			return ele;
		}

		@Override
		public Filter getFilter() {
			return new Filter() {

				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					_listData = (ArrayList<CentreAbstractInfo>) results.values;
					MyAdapter.this.notifyDataSetChanged();

				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<CentreAbstractInfo> filterList = new ArrayList<CentreAbstractInfo>();

					// performFiltering runs on the Filter's worker thread. The snapshot captures
					// _listData as it stands on the first pass after a load.
					if (_listDataBak == null) {
						_listDataBak = new ArrayList<CentreAbstractInfo>(_listData);
					}
					// 按网点名称和完整地址筛选
					if (constraint != null && constraint.length() != 0) {
						// Both sides are lower-cased, so "NORTH" matches a centre named "North
						// Gate" by name or by full address.
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < _listDataBak.size(); i++) {
							CentreAbstractInfo item = _listDataBak.get(i);
							String centername = item.getCentreName();
							String fulladdr = item.getAddressInfo().getFullAddress();
							if (centername.toLowerCase().indexOf(
									constraint.toString()) >= 0
									|| fulladdr.toLowerCase().indexOf(
											constraint.toString()) >= 0) {
								filterList.add(item);
							}
						}

						results.count = filterList.size();
						results.values = filterList;

					} else {
						// 无筛选情况下，讲无筛选数据完全放置结果集(浅copy)
						results.count = _listDataBak.size();
						// The snapshot itself is returned, so after publishResults _listData and
						// _listDataBak are the same list object.
						results.values = _listDataBak;

					}

					return results;
				}
			};
		}
	}
}
