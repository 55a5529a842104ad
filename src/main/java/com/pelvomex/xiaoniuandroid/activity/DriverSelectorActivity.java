/*
 * Shows a searchable list of drivers and hands the tapped one back to the caller. onCreate sets up
 * the header, decides whether to show an add button, asks doService for the driver list, and
 * prepares the list and the search box. setResultJsonData fills _listData from the response and
 * then marks the driver named by "HIS_ID". MyAdapter draws rows from _listData. Its filter
 * replaces _listData with a subset of the _listDataBak snapshot, so a row position always indexes
 * what is on screen. Picking a row puts that driver in the "DRIVER" extra and finishes with result
 * code 1.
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
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.SingleChoiceComplexItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 司机选择界面
 */
public class DriverSelectorActivity extends NiuBaseActivity implements
		SearchView.OnQueryTextListener {
	public static final int ACTIVITY_RESULT_CODE = 1;
	private ListView _listview = null;
	private SearchView _searchView = null;

	/**
	 * Rows currently shown. The filter replaces this list with its result, so it may hold only
	 * some of the loaded drivers.
	 */
	private ArrayList<DriverAbstractInfo> _listData = new ArrayList<DriverAbstractInfo>();
	/**
	 * Full unfiltered copy, taken on the first filter pass after each load. Null means no copy
	 * exists yet. setResultJsonData resets it to null so the next filter copies the fresh data.
	 */
	private ArrayList<DriverAbstractInfo> _listDataBak = null;

	private NiuDataParser _niuDataParser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_selector);

		((TextView) findViewById(R.id.activity_title))
				.setText(getTitle());

		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);
					}
				});

		findViewById(R.id.btn_search_activity).setVisibility(
				View.GONE);

		// The add button stays visible only when the "fromActivity" extra equals
		// "DispatchCreatorActivity", ignoring case. A missing or empty extra hides it as well.
		View button = findViewById(R.id.btn_add_activity);
		String fromActivity = getIntent().getStringExtra("fromActivity");
		if (TextUtils.isEmpty(fromActivity)) {
			button.setVisibility(View.GONE);
		} else {
			if (!fromActivity.equalsIgnoreCase("DispatchCreatorActivity"))
				button.setVisibility(View.GONE);
		}

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DriverSelectorActivity.this,
						DriverAddActivity.class);
				// onActivityResult matches request code 1 to reload the list after a driver is
				// added.
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			}
		});
		doService();

		_listview = (ListView) findViewById(R.id.listView);
		_listview.setDivider(new ColorDrawable(getResources().getColor(
				R.color.g5)));
		_listview.setDividerHeight(ViewUtils.dip2px(this, 1));
		_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The intent that started this screen is reused as the result, so the caller's own
				// extras come back with "DRIVER". Position indexes _listData, which after
				// filtering is the filtered list, so it matches the tapped row.
				Intent intent = getIntent();
				intent.putExtra("DRIVER", (Serializable) _listData.get(position));
				setResult(ACTIVITY_RESULT_CODE, intent);
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
			}
		});

		MyAdapter adapter = new MyAdapter(this);
		_listview.setAdapter(adapter);
		_listview.setTextFilterEnabled(true);

		_searchView = (SearchView) findViewById(R.id.search_view);

		// The search box's inner text view is found by its framework identifier name so its text
		// and hint colors can be set.
		int textViewId = _searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);

		TextView textView = (TextView) _searchView.findViewById(textViewId);
		textView.setTextColor(getResources().getColor(R.color.g1));
		textView.setHintTextColor(getResources().getColor(R.color.g3));

		_searchView.setIconifiedByDefault(false);
		_searchView.setOnQueryTextListener(this);
		_searchView.setSubmitButtonEnabled(false);
	}

	/**
	 * Builds and sends the driver list request. "isPlatForm" is set to "1" only when the user has
	 * company info whose platform flag is non-null and true. Otherwise the key is left out.
	 */
	private void doService() {
		_niuDataParser = new NiuDataParser(
				802);
		if (NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null
				&& NiuApplication
				.getInstance()
				.getUserInfo()
				.getCompanyInfo()
				.isNoCarCarrierPlatform() != null
				&& NiuApplication.getInstance().getUserInfo().getCompanyInfo()
						.isNoCarCarrierPlatform()) {
			_niuDataParser.setData("isPlatForm", "1");
		}
		_niuDataParser.setData("pageSize", -1);
		NiuAsyncHttp httpServer = new NiuAsyncHttp(
				2040, this);
		httpServer.doCommunicate(_niuDataParser.getData());
	}

	/** 响应监听事件 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				doService();
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Checks the first row whose driver ID equals the "HIS_ID" extra, ignoring case. With no
	 * extra, or no match, no row is checked.
	 */
	private void setItemCheckedByHistoryChoice() {
		String historyID = getIntent().getStringExtra("HIS_ID");
		if (historyID == null || historyID.length() == 0) {
			return;
		}
		for (int i = 0; i < _listData.size(); i++) {
			if (historyID.equalsIgnoreCase(_listData.get(i).getDriverID())) {
				_listview.setItemChecked(i, true);
				break;
			}
		}
	}

	/**
	 * Reads the "body" member; a non-negative "code" counts as success, and
	 * "content.arrDriverInfo" is parsed into drivers. A non-empty result replaces the rows and
	 * drops the filter snapshot. An empty result keeps the current rows but still reports success.
	 * A missing body, a negative code or any exception while parsing reports failure.
	 */
	public void setResultJsonData(JsonObject body) {
		JsonObject result = null;
		if (body != null) {
			result = (JsonObject) body.get("body");
		}
		if (result != null && result.get("code").getAsInt() >= 0) {
			try {
				JsonObject content = result.get("content") instanceof JsonNull ? null
						: (JsonObject) result.get("content");
				JsonArray arrDriverInfo = (JsonArray) content
						.get("arrDriverInfo");
				ArrayList<DriverAbstractInfo> ret = (ArrayList<DriverAbstractInfo>) Utils
						.getListFromJson(
								arrDriverInfo,
								new TypeToken<ArrayList<DriverAbstractInfo>>() {
								}.getType());
				if (ret.size() > 0) {
					_listData.removeAll(_listData);
					_listData.addAll(ret);
					_listDataBak = null;

					MyAdapter adapter = (MyAdapter) _listview.getAdapter();
					adapter.notifyDataSetChanged();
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
	 * Ignores the flag and always re-applies the history check, so the earlier choice is marked
	 * even after a failed load.
	 */
	public void onRefreshComplete(boolean hasChanged) {
		setItemCheckedByHistoryChoice();
	}

	class MyAdapter extends BaseAdapter implements Filterable {
		private Context context = null;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return _listData.size();
		}

		/**
		 * Returns the position, not the driver; code that needs the driver reads _listData
		 * directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is built on every call; convertView is not reused.
			SingleChoiceComplexItem ret = new SingleChoiceComplexItem(
					2040, context, null);
			ret.getView(_listData.get(position));
			return ret;
		}

		@Override
		public android.widget.Filter getFilter() {
			return new Filter() {

				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// Swaps the shown list for the filtered one. For an empty query this is the
					// snapshot itself.
					_listData = (ArrayList<DriverAbstractInfo>) results.values;
					notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults result = new FilterResults();

					ArrayList<DriverAbstractInfo> data = new ArrayList<DriverAbstractInfo>();

					// The snapshot is taken before the first search, so later searches start from
					// the full loaded list rather than from an earlier subset.
					if (_listDataBak == null) {
						_listDataBak = new ArrayList<DriverAbstractInfo>(
								_listData);
					}

					// Case-insensitive substring match on name or mobile. For example, query "ZH"
					// becomes "zh" and keeps a driver named "Zhang", or one whose mobile contains
					// "zh".
					if (constraint != null && constraint.length() != 0) {
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < _listDataBak.size(); i++) {
							// 目前只提供点对点的姓名或者电话匹配算法
							DriverAbstractInfo item = _listDataBak.get(i);
							if (item.getName().toLowerCase()
									.indexOf(constraint.toString()) >= 0
									|| item.getMobile().toLowerCase()
											.indexOf(constraint.toString()) >= 0) {
								data.add(item);
							}
						}
						result.count = data.size();
						result.values = data;
					} else {
						result.count = _listDataBak.size();
						result.values = _listDataBak;
					}

					return result;
				}
			};
		}

	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (TextUtils.isEmpty(newText)) {
			_listview.clearTextFilter();
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (TextUtils.isEmpty(query)) {
			_listview.clearTextFilter();
		} else {
			_listview.setFilterText(query);
		}
		return false;
	}
}
