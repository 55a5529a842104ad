/*
 * Shows a paged list of ratings whose target is the current user's company, using request type
 * 906. initStart builds one shared NiuDataParser holding the page index, a page size of 10 and the
 * filter fields, and requestData sends whatever it holds at that moment. Pulling down resets
 * pageIndex to 0 and pulling up increments it; setResultJsonData then clears the list for page 0,
 * appends the returned RatingInfo items and refreshes the adapter. Tapping a rating opens the
 * order or dispatch detail screen for its recordID.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.EvaluateAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.RatingInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EvaluateActivity extends NiuBaseActivity implements
		View.OnClickListener {
	/**
	 * Backed by _listData; the response handler changes that list in place and then notifies this
	 * adapter.
	 */
	EvaluateAdapter evaluateAdapter;
	TextView number, tvTitle;
	// 显示数据列表的列表视图
	private PullToRefreshListView _pullToRefreshListView = null;
	// 错误布局
	protected EmptyLayout mErrorLayout = null;
	// 数据传输层
	private NiuDataParser _niuDataParser = null;
	// 数据集合
	private ArrayList<RatingInfo> _listData = new ArrayList<RatingInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		initView();
		initStart();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("评价列表");
		findViewById(R.id.ivBack).setOnClickListener(this);
		mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
		number = (TextView) findViewById(R.id.number);
		_pullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.list);
		// BOTH enables pull-down and pull-up, which the refresh listener below maps to a reload
		// and to the next page.
		_pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		_pullToRefreshListView.getRefreshableView().setDivider(
				new ColorDrawable(this.getResources().getColor(R.color.g5)));
		_pullToRefreshListView.getRefreshableView().setDividerHeight(
				ViewUtils.dip2px(this, 15));
		evaluateAdapter = new EvaluateAdapter(this,
				R.layout.evaluate_layout_item, _listData);
		_pullToRefreshListView.setAdapter(evaluateAdapter);
		_pullToRefreshListView.setClickable(false);
		_pullToRefreshListView.getRefreshableView().setCacheColorHint(
				Color.TRANSPARENT);
		if (mErrorLayout != null) {
			mErrorLayout.setErrorType(2);
		}
		
		// 列表的上下拉事件
		_pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Only pageIndex changes here; pageSize and the filters set in initStart
						// stay in the shared parser.
						_niuDataParser.setData("pageIndex", 0);
						requestData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example: after the first load (page 0), two pull-ups request pages 1 and
						// 2, each appending up to pageSize rows.
						int currentIndex = (Integer) _niuDataParser
								.getDataByKey("pageIndex");
						_niuDataParser.setData("pageIndex", currentIndex + 1);
						requestData();
					}
				});
		_pullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position - 1 maps the list position onto _listData, which is one behind;
						// busiType 1 opens the order screen, and any other value or null opens the
						// dispatch screen.
						if (_listData.get(position - 1).getBusiType() != null
								&& _listData.get(position - 1).getBusiType() == 1) {
							Intent intent = new Intent(
									EvaluateActivity.this,
									OrderDetailActivity.class);
							intent.putExtra("orderID", _listData.get(position - 1)
											.getRecordID());
							startActivity(intent);
						}else{
							Intent intent = new Intent(
									EvaluateActivity.this,
									DispatchDetailActivity.class);
							intent.putExtra("fromActivity",
									"DispatchListActivity");
							intent.putExtra("dispatchID", _listData
									.get(position - 1).getRecordID());
							startActivity(intent);
						}
					}
				});
	}

	private void initStart() {
		// 设置请求参数
		_niuDataParser = new NiuDataParser(
				906);
		// pageIndex is stored as an Integer; the listeners and the handler cast it back, so it has
		// to stay an Integer.
		_niuDataParser.setData("pageIndex", 0);
		_niuDataParser.setData("pageSize", 10);
		_niuDataParser.setData("ratingTargetID", NiuApplication.getInstance()
				.getCurrentUserCompanyID());
		// ratingType and busiType are sent as fixed values with every page.
		_niuDataParser.setData("ratingType", 1);
		_niuDataParser.setData("busiType", 0);
		requestData();
	}

	private void requestData() {
		new NiuAsyncHttp(906, this)
				.doCommunicate(_niuDataParser.getData());
	}

	/**
	 * 数据相应回调函数,所有数据的请求，都会在本函数中处理
	 */
	public void setResultJsonData(JsonObject jsonObject, int niuRequestType) {
		// Runs for every response, success or not, so the refresh spinner stops and the error
		// layout changes state even when alertMessage fires.
		mErrorLayout.setErrorType(4);
		_pullToRefreshListView.onRefreshComplete();
		// 对数据进行拆分
		JsonObject jsonBody = null;
		if (jsonObject != null) {
			jsonBody = (JsonObject) jsonObject.get("body");
		}
		// 没有数据就直接跳过
		if ((jsonBody != null) && (jsonBody.get("code").getAsInt() >= 0)) {
			// Reads the page that was requested, so a page-0 response replaces the list while
			// later pages append to it.
			int pageIndex = (Integer) _niuDataParser.getDataByKey("pageIndex");
			// 清空本地数据
			if (pageIndex == 0) {
				_listData.clear();
			}
			// When content is JsonNull nothing is added, but a page-0 response has already cleared
			// the list and the adapter is still notified, so the list shows empty.
			if (!(jsonBody.get("content") instanceof JsonNull)) {
				switch (niuRequestType) {
				case 906:
					JsonObject assignJson = null;
					if(!(jsonBody.get("content") instanceof JsonNull)){
						assignJson=(JsonObject) jsonBody.get("content");
					}
					if ((assignJson != null)
							&& !(assignJson.get("arrRatingInfo") instanceof JsonNull)) {
						JsonArray modelArray = (JsonArray) assignJson
								.get("arrRatingInfo");
						Type listType = new TypeToken<ArrayList<RatingInfo>>() {
						}.getType();
						ArrayList<RatingInfo> list = (ArrayList<RatingInfo>) Utils
								.getListFromJson(modelArray, listType);
						// A null or empty parse leaves _listData as it was.
						if ((list != null) && (list.size() > 0)) {
							_listData.addAll(list);
						}
					}
					break;
				}
			}
			evaluateAdapter.notifyDataSetChanged();
		} else {
			ViewUtils.alertMessage(this, jsonBody);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		}
	}
}
