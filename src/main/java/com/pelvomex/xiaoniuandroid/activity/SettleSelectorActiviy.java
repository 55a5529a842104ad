/*
 * Lets the user search companies by name and return one chosen company to the calling activity.
 * Each search from the KylinSearchView sends a request built with code 5040 and the field
 * companyName. setResultJsonData then replaces the list contents with the arrCompanyInfo array
 * from the response body and refreshes the adapter. Tapping a row puts that CompanyInfo into the
 * launching intent as "companyInfo", sets RESULT_OK and closes with a slide animation. The adapter
 * reads _listData directly, so the list and the adapter must always be changed together.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.KylinSearchView;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.OnSearchListener;
import com.pelvomex.xiaoniuandroid.view.SingleChoiceComplexItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SettleSelectorActiviy extends NiuBaseActivity {

	private ListView _listview = null;
	private SearchView _searchView = null;
	/**
	 * Backing list shared by the adapter and the item click handler; a row position in the
	 * ListView indexes straight into it.
	 */
	private ArrayList<CompanyInfo> _listData = new ArrayList<CompanyInfo>();
	public static final int ACTIVITY_RESULT_CODE = 1;
	KylinSearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settle_selector);

		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		searchView = (KylinSearchView) findViewById(R.id.searchView);
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);
					}
				});

		_listview = (ListView) findViewById(R.id.listView);
		_listview
				.setDivider(new ColorDrawable(getResources().getColor(R.color.g5))); // 分割线为同一灰色
		// Converts 20 dp to pixels for the current screen density, so the gap between rows looks
		// the same on screens of different density.
		_listview.setDividerHeight(ViewUtils.dip2px(this, 20.0F));// 设置分割线高度
		_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reuses the intent that started this activity as the result, so any extras the
				// caller passed come back alongside the chosen company.
				Intent data = getIntent();
				// The cast requires CompanyInfo to be Serializable; if it is not, the click throws
				// ClassCastException.
				data.putExtra("companyInfo", (Serializable) _listData.get(position));
				setResult(RESULT_OK, data);
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);

			}
		});

		myAdapter = new MyAdapter(this);
		_listview.setAdapter(myAdapter);
		searchView.setOnSearchListener(new OnSearchListener() {
            @Override
            public void search(String text) {
        		// Each search builds a fresh request, and the same code 5040 is given to both the
        		// parser and the network call.
        		NiuDataParser dataParser = new NiuDataParser(5040);
        		dataParser.setData("companyName", text);// 按企业名称查询
        		new NiuAsyncHttp(5040, SettleSelectorActiviy.this)
        				.doCommunicate(dataParser.getData());
            }
        });
	}

	MyAdapter myAdapter;

	class MyAdapter extends BaseAdapter {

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
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A new row view is built on every call; the recycled view v is ignored, and position
			// must be within _listData.
			SingleChoiceComplexItem singleChoiceComplexItem = new SingleChoiceComplexItem(
					5040, this.context, null);

			singleChoiceComplexItem.getView(_listData.get(position));
			return singleChoiceComplexItem;
		}
	}

	public void setResultJsonData(JsonObject resultJson) {

		// Clearing and notifying before parsing means a failed or empty response leaves an empty
		// list, not the results of an earlier search.
		_listData.clear();
		((MyAdapter) _listview.getAdapter()).notifyDataSetChanged();
		JsonObject body = (resultJson != null) ? (JsonObject) resultJson
				.get("body") : null;
		// A missing body or a negative code skips parsing, so the list stays empty; a code of 0
		// counts as success.
		if (body != null && body.get("code").getAsInt() >= 0) {

			try {
				// content
				JsonObject content = body.get("content") instanceof JsonNull ? null
						: (JsonObject) body.get("content");
				// A JSON null content returns here, after the list has already been cleared.
				if (content == null) {
					return;
				}
				// update list data;
					ArrayList<CompanyInfo> dataList = Utils.getListFromJson(
							(JsonArray) content.get("arrCompanyInfo"),
							new TypeToken<ArrayList<CompanyInfo>>() {
							}.getType());
					// An empty arrCompanyInfo array adds nothing, and the refresh below then shows
					// an empty list.
					if (dataList.size() > 0) {
						_listData.addAll(dataList);
					}
				((MyAdapter) _listview.getAdapter()).notifyDataSetChanged();
			} catch (Exception e) {
				// Any cast or parse failure, such as arrCompanyInfo not being an array, is printed
				// and swallowed, and the list stays cleared.
				e.printStackTrace();
			}
		}
	}
}
