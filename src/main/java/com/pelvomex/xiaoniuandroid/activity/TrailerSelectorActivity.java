/*
 * Lets the user pick a trailer from a paged, searchable server list and returns the choice to the
 * caller. onCreate configures one NiuDataParser request and sends page 0. Search, pull-down and
 * pull-up each edit that same parser and send it again. setResultJsonData turns each reply into
 * list rows, clearing the list first when the request was for page 0. Tapping a row puts its
 * TrailerModeInfo into the launching intent and finishes with RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuBaseAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.ViewHolder;
import com.pelvomex.xiaoniuandroid.model.TrailerModeInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.KylinSearchView;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.OnSearchListener;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrailerSelectorActivity extends NiuBaseActivity {

	public final static int ACTIVITY_RESULT_CODE = 1;
	private PullToRefreshListView _listview = null;
	private SearchView _searchView = null;
	private ArrayList<TrailerModeInfo> _listData = new ArrayList<TrailerModeInfo>();
	/**
	 * Page last asked for by a pull-up. Search and pull-down reset it to 0, so the next pull-up
	 * asks for page 1.
	 */
	private int _nDownCurPageIndex = 0;
	KylinSearchView searchView;
	TrailerListAdapter myAdapter;
	NiuDataParser _niuDataParser;
	NiuAsyncHttp niuAsyncHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trailer_selector);
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());

		searchView = (KylinSearchView) findViewById(R.id.searchView);
		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}

		});

		_listview = (PullToRefreshListView) findViewById(R.id.listView);
		_listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reuses the intent that started this activity as the result intent, so the
				// caller's own extras come back along with the selection.
				Intent intent = TrailerSelectorActivity.this.getIntent();
				// the list has a refresh header, so positions are shifted by one
				Log.e("TrailerModeInfo", position + "    " + _listData.get(position - 1));
				intent.putExtra("TrailerModeInfo", (Serializable) _listData.get(position - 1));
				TrailerSelectorActivity.this.setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		// The adapter wraps _listData itself, so rows change by editing that list and then calling
		// notifyDataSetChanged.
		myAdapter = new TrailerListAdapter(this, R.layout.trailer_list_item, _listData);
		searchView.setOnSearchListener(new OnSearchListener() {
			@Override
			public void search(String string) {
				// vehicleCode is never cleared in this class, so later pulls keep the same filter.
				// pageIndex goes back to 0 so that the reply replaces the list.
				_niuDataParser.setData("vehicleCode", string);
				_nDownCurPageIndex = 0;
				_niuDataParser.setData("pageIndex", 0);
				niuAsyncHttp.doCommunicate(_niuDataParser.getData());
			}
		});

		_listview.setMode(PullToRefreshBase.Mode.BOTH);
		Drawable drawable = getResources().getDrawable(R.color.transparent);
		_listview.getRefreshableView().setSelector(drawable);
		_listview.getRefreshableView().setDivider(
				new ColorDrawable(this.getResources().getColor(R.color.colorBackground)));
		_listview.getRefreshableView().setDividerHeight(ViewUtils.dip2px(this, 0.5f));
		_listview.setClickable(false);
		_listview.getRefreshableView().setCacheColorHint(0x00000000);
		_listview.setAdapter(myAdapter);

		// The parser is created after the search listener is attached. The listener reads
		// _niuDataParser only when a search fires, and by then the field is set.
		_niuDataParser = new NiuDataParser(7123);
		niuAsyncHttp = new NiuAsyncHttp(7123, this);
		_niuDataParser.setData("isPlatForm", "1");
		_niuDataParser.setData("vehicleMode", "1071000");
		_niuDataParser.setData("isOnlyTrailer", "1");
		_niuDataParser.setData("pageIndex", 0);
		_niuDataParser.setData("pageSize", "10");
		niuAsyncHttp.doCommunicate(_niuDataParser.getData());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered in onStart, so pulling the list does nothing before the first onStart.
		this._listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				_nDownCurPageIndex = 0;
				_niuDataParser.setData("pageIndex", 0);
				niuAsyncHttp.doCommunicate(_niuDataParser.getData());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: after page 0, the first pull-up sends pageIndex 1 and its reply is
				// appended to the rows.
				_nDownCurPageIndex++;
				_niuDataParser.setData("pageIndex", _nDownCurPageIndex);
				niuAsyncHttp.doCommunicate(_niuDataParser.getData());
			}
		});
	}

	public void setResultJsonData(JsonObject jsonObject) {
		// The reply is matched to its request by reading pageIndex back from the parser. A value
		// of "0" means a fresh query, so existing rows are dropped before new ones are added; any
		// later page appends.
		if (_niuDataParser.getDataByKey("pageIndex").toString().equals("0")) {
			this._listData.clear();
			myAdapter.notifyDataSetChanged();
		}
		_listview.onRefreshComplete();
		JsonObject bodyObj = null;
		if (jsonObject != null) {
			bodyObj = (JsonObject) jsonObject.get("body");
		}
		// A missing body or a negative code adds nothing, leaving the list as the clear above left
		// it.
		if (bodyObj != null && bodyObj.get("code").getAsInt() >= 0) {
			try {
				JsonArray contentArray = null;
				// JSON null content leaves contentArray null, and it is passed to
				// Utils.getListFromJson as is. Any exception thrown while parsing is logged and
				// leaves the list unchanged.
				if (!(bodyObj.get("content") instanceof JsonNull)) {
					contentArray = (JsonArray) bodyObj.get("content");
				}
				Type type = new TypeToken<ArrayList<TrailerModeInfo>>() {
				}.getType();
				ArrayList<TrailerModeInfo> resultListData = Utils.getListFromJson(contentArray, type);
				if (resultListData.size() > 0) {
					// tv_show appears when the page came back full (10 or more rows, matching
					// pageSize "10"), so another page may exist; a short or empty page hides it.
					if (resultListData.size() >= 10) {
						findViewById(R.id.tv_show).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.tv_show).setVisibility(View.GONE);
					}
					_listData.addAll(resultListData);
				} else {
					findViewById(R.id.tv_show).setVisibility(View.GONE);
				}
				myAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				Log.e("resultListData", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
		}
		_listview.onRefreshComplete();
	}

	class TrailerListAdapter extends NiuBaseAdapter<TrailerModeInfo> {

		public TrailerListAdapter(Context mContext, int itemLayoutId, List<TrailerModeInfo> mData) {
			super(mContext, mData, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder viewHolder, final TrailerModeInfo trailerModeInfo) {
			final NiuItem view = (NiuItem) viewHolder.getView(R.id.vehicle_code);
			Log.e("resultListData", trailerModeInfo.getVehicleCode() + "             " + viewHolder.getPosition());
			view.setContents(trailerModeInfo.getVehicleCode());

			// Each bind gives the item an outline with rounded corners of radius 30 pixels.
			view.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
				}
			});

		}

	}

}
