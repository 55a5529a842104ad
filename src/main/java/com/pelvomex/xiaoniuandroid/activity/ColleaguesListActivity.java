/*
 * Shows a pull-to-refresh list for picking a colleague, with the current user always as the first
 * row. Pages are requested through NiuAsyncHttp with task 1202, using the parameters held in
 * _niuDataParser. setResultJsonData appends each returned page to _listData, which the adapter
 * shares by reference. onRefreshComplete then redraws the list and ends the refresh indicator.
 * Pull-down rebuilds the list from page 0, and pull-up asks for the next page. Tapping a row
 * returns that UserInfo to the caller with result code 1 and closes the screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.pelvomex.xiaoniuandroid.databridge.MyColleagueListViewAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择同事列表类
*/
public class ColleaguesListActivity extends NiuBaseActivity {

	/**
	 * Holds the request parameters for task 1202. pageIndex, afterTime and beforeTime are changed
	 * on it before each getDriver call, which sends whatever it holds at that moment.
	 */
	private NiuDataParser _niuDataParser;// 数据格式化类
	private MyColleagueListViewAdapter _niuAdapter;// 适配
	private PullToRefreshListView _pullToRefreshListView = null;
	private String _strLastUpdateTime = null;// 最后一次刷新的时间
	protected EmptyLayout mErrorLayout =null;//加载出错
	/**
	 * Only the pull gestures change this counter: pull-down resets it to 0 and each pull-up adds
	 * one.
	 */
	private int _nDownCurPageIndex = 0;// 当前加载的页码

	/**
	 * The adapter receives this same list instance, so adding to or clearing it followed by
	 * notifyDataSetChanged updates the rows. Index 0 is the current user and fetched pages follow
	 * it.
	 */
	private ArrayList<UserInfo> _listData = new ArrayList<UserInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colleagues_list);

		((TextView)findViewById(R.id.activity_title)).setText("选择同事");

		//当前用户也加入列表
		_listData.add(NiuApplication.getInstance().getUserInfo());

		_niuDataParser = new NiuDataParser(1202);
		findViewById(R.id.btn_ok_activity).setVisibility(View.GONE);

		_pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.driver_list);
		_pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The list stays hidden, and the error layout shows type 2, until the first
		// onRefreshComplete makes the list visible.
		_pullToRefreshListView.setVisibility(View.GONE);
		_niuAdapter = new MyColleagueListViewAdapter(this, _listData);
		_pullToRefreshListView.setAdapter(_niuAdapter);
		_pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(this.getResources().getColor(R.color.g5)));
		_pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(ColleaguesListActivity.this, 20.0F));
		_pullToRefreshListView.setClickable(false);
		_pullToRefreshListView.getRefreshableView().setCacheColorHint(0);

		mErrorLayout = (EmptyLayout)findViewById(R.id.error_layout);

		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ColleaguesListActivity.this.finish();// 关闭activity
			}
		});

		if (mErrorLayout != null){
			mErrorLayout.setErrorType(2);
		}

		getDriver();

		//为listView列表添加点击事件
		_pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = getIntent();
				// Subtracts one for the header row that the pull-to-refresh list places before the
				// data. Tapping the first data row gives position 1, which picks _listData index
				// 0, the current user.
				intent.putExtra("userinfo",(Serializable)_listData.get(position - 1));

				// Reuses the launch intent and puts the chosen user under the key "userinfo".
				setResult(1, intent);
				ColleaguesListActivity.this.finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});

		//重新加载
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_niuDataParser.setData("pageIndex", 0);
				_niuDataParser.setData("afterTime", null);
				_niuDataParser.setData("beforeTime", null);
				mErrorLayout.setErrorType(2);
				getDriver();
			}
		});

		// 刷新监听事件
		_pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clears old rows before the request is sent so that page 0 is not appended on top
				// of them, then puts the current user back at index 0.
				_listData.clear();
				//当前用户也加入列表
				_listData.add(NiuApplication.getInstance().getUserInfo());
				_niuAdapter.notifyDataSetChanged();
				_nDownCurPageIndex = 0;
				_niuDataParser.setData("pageIndex", 0);
				getDriver();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull-up asks for the following page. After two pull-ups pageIndex 2 is
				// sent, and its rows are appended after the ones already shown.
				_nDownCurPageIndex++;
				_niuDataParser.setData("pageIndex", _nDownCurPageIndex);
				_niuDataParser.setData("afterTime", null);
				getDriver();// 调用接口
			}
		});
	}

	/**
	 * 获取同事列表
	 */
	private void getDriver() {
		NiuAsyncHttp niuHttp = new NiuAsyncHttp(1202, this);
		niuHttp.doCommunicate(_niuDataParser.getData());
	}

	/**
	 * 请求获取结果集
	 */
	public void setResultJsonData(JsonObject rawResult, int taskId) {

		// A null raw result, or one without a "body" object, leaves result null and goes down the
		// failure path.
		JsonObject result = null;
		if(rawResult != null)
			result = (JsonObject)rawResult.get("body");

		// A missing body or a negative code counts as failure: the refresh is ended with the error
		// flag and the body, which may be null, is passed to the alert.
		if (result == null || (result.get("code").getAsInt() < 0)) {
			onRefreshComplete(false, null, null, true);// 加载完成后调用
			ViewUtils.alertMessage(ColleaguesListActivity.this, result);
		} else {

			try {
				JsonObject content = result.get("content") instanceof JsonNull ? null : (JsonObject) result.get("content");

				// Rows are appended only for task 1202 with a non-null content. A null or empty
				// arrUserInfo list adds nothing, but the load is still reported as a success.
				if (taskId == 1202 && !(result.get("content") instanceof JsonNull)) {
					// 获取同事列表
					ArrayList<UserInfo> listInfo = Utils.getListFromJson((JsonArray) content.get("arrUserInfo"), new TypeToken<ArrayList<UserInfo>>() {
					}.getType());
					if (listInfo != null && listInfo.size() > 0) {
						_listData.addAll(listInfo);
					}
				}
				onRefreshComplete(true, "", "", false);// 加载完成后调用
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while reading content, such as a failed cast, is reported as a
				// failed load.
				onRefreshComplete(false, null, null, true);// 加载完成后调用
			}
		}
	}

	/**
	 * 通知适配器加载完毕
	 */
	public void onRefreshComplete(boolean blnSuccess, String strStatus, String strLastUpdate, boolean isError) {
		// Every call switches the error layout to type 4 and shows the list, including on failure.
		// Only a success refreshes the adapter.
		mErrorLayout.setErrorType(4);
		_pullToRefreshListView.setVisibility(View.VISIBLE);
		if (blnSuccess) {
			// The last-update time is cleared only when the status is "LOAD_NEW_DATA", compared
			// without regard to case.
			if (strStatus != null && strStatus.equalsIgnoreCase("LOAD_NEW_DATA")) {
				_strLastUpdateTime = null;
			}
			if (_niuAdapter == null) {
				_niuAdapter = new MyColleagueListViewAdapter(this, _listData);
				_pullToRefreshListView.setAdapter(_niuAdapter);
			} else
				_niuAdapter.notifyDataSetChanged();
		}

		// 延时两秒，刷新完成
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				_pullToRefreshListView.onRefreshComplete();
			}
		}, 2000);
	}
}
