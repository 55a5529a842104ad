/*
 * Builds a reusable paged, pull-to-refresh list screen. Subclasses supply the adapter and the
 * request. The server's JSON reply comes back through setResultJsonData, which parses topic or
 * vehicle-team lists, merges them into the adapter and sets its paging state. Loading is tracked
 * by the inherited mState flag. A pull-down (onRefresh) sets it to 1 and restarts at page 0,
 * reaching the footer sets it to 2 and advances mCurrentPage, and executeOnLoadFinish returns it
 * to 0. A pull-down is ignored during a refresh, and paging is ignored during either kind of load.
 * The same reply handler also covers comment replies, comment deletion, user info and vehicle-team
 * deletion, chosen by API type.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.CircleAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.NiuListBaseAdapter;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleTeamInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.util.ArrayList;

public abstract class BaseListActivity<T> extends NiuBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	public static final int UPLOAD = 1;
	public static final int ADDUPLOAD = 2;
	/**
	 * Filled by the API type 113 reply, just before initHeaderDataOrLoadListData is called.
	 */
	protected UserInfo userInfo = null;
	protected String userID = null;
	protected String parentTopicID = null;
	protected String delParentTopicID = null;
	protected String topicID = null;
	protected String topicKey = null;
	/**
	 * Set from the first successful list reply and kept until a pull-down refresh clears it while
	 * isAfresh() is true.
	 */
	protected String _strFirstUpdateTime = null;
	/**
	 * Updated only by replies whose header privateField is LOAD_NEW_DATA; cleared together with
	 * the first time on refresh.
	 */
	protected String _strLastUpdateTime = null;

	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected ListView mListView;
	protected NiuListBaseAdapter<T> mAdapter;
	protected EmptyLayout mErrorLayout;
	protected Button btn_reply;
	protected Float fTimes;
	protected int childPostion, superPosition;
	protected EditText commentEdit;
	protected RelativeLayout rl_bottom;
	protected boolean refresh;

	/**
	 * When not -1, this overrides whatever error-layout type initView chose from the adapter and
	 * request settings.
	 */
	protected int mStoreEmptyState = -1;
	/**
	 * Zero-based page index: reset to 0 on refresh and on error-layout retry, incremented by one
	 * each time the footer scrolls into view.
	 */
	protected int mCurrentPage = 0;

	protected FrameLayout title_bar;
	/**
	 * Backing list that onRefresh clears and that list replies prepend or append to, depending on
	 * privateField.
	 */
	protected ArrayList<Object> _listData = new ArrayList<Object>();
	private LinearLayout root_layout;
	private String mDataString;
	/**
	 * Shows the iconfont drawable when an image URI is empty or loading fails, and caches loaded
	 * images both in memory and on disk.
	 */
	protected DisplayImageOptions mConfig = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.iconfont)
			.showImageOnFail(R.drawable.iconfont)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.resetViewBeforeLoading(true)
			.build();
	/**
	 * When true, the back button hands the launching intent back with RESULT_OK before finishing.
	 */
	protected boolean isResult = false;
	protected NiuDialog niuDialog = null;
	/**
	 * Read through isAfresh(); decides whether a pull-down also forgets both update timestamps.
	 */
	protected boolean isAfresh = true;
	protected boolean isShowHeader = false;
	protected boolean isMultipleChoice = false;
	protected View btn_back_activity, btn_Add_activity;

	/**
	 * Hook run by the reply button; does nothing unless a subclass overrides it.
	 */
	protected void btnReply() {
	}

	/**
	 * Called once from initView, and only when mAdapter is still null at that point.
	 */
	protected abstract NiuListBaseAdapter<T> getListAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Both extras are read before initView because it uses them to show or hide the confirm
		// and add buttons and to decide whether initSubView runs.
		isShowHeader = this.getIntent().getBooleanExtra("isPublic", false);
		isMultipleChoice = this.getIntent().getBooleanExtra("isMultipleChoice", false);
		initView();
		// Float.valueOf throws NumberFormatException if the times string resource is not numeric.
		fTimes = Float.valueOf(getResources().getString(R.string.times));
		ArrayList<String> moreMenuStr = new ArrayList<String>();
		moreMenuStr.add(getResources().getString(R.string.desc_shanchu));
		setMoreMenuStr(moreMenuStr);
	}

	private void initView() {
		title_bar = (FrameLayout) findViewById(R.id.title_layout);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
		// Retry from the error layout resets to page 0 and flags a refresh in progress, so neither
		// pull-down nor paging can start a second request until executeOnLoadFinish clears mState.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentPage = 0;
				// 刷新中
				mState = 1;
				// 加载中
				mErrorLayout.setErrorType(2);
				requestData(true);
			}
		});
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		if (isMultipleChoice) {
			findViewById(R.id.tvSure).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tvSure).setVisibility(View.GONE);
		}
		btn_back_activity = findViewById(R.id.btn_back_activity);
		btn_back_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getIntent() is passed back as the result, so the caller receives the same extras
				// it sent.
				if (isResult) {
					BaseListActivity.this.setResult(RESULT_OK, getIntent());
				}
				BaseListActivity.this.finish();
				BaseListActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
		btn_Add_activity = findViewById(R.id.btn_add_activity);
		btn_Add_activity.setVisibility(View.VISIBLE);
		final String name = this.getName();
		// The add button stays visible on every screen except the vehicle-team list when
		// Utils.isAuth rejects the given code.
		if (name.equalsIgnoreCase("VehicleTeamListActivity") && !Utils.isAuth("Q070020")) {
			btn_Add_activity.setVisibility(View.GONE);
		}
		btn_Add_activity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (name.equalsIgnoreCase("NiuCircleActivity")) {
					ViewUtils.showAddCircleMsgDialog(BaseListActivity.this);
				} else if (name.equalsIgnoreCase("VehicleTeamListActivity")) {
					ViewUtils.toAddVehicleTeamActivity(BaseListActivity.this);
				}
			}
		});
		mListView = (ListView) findViewById(R.id.listview);
		// With a header shown, initSubView is skipped and the add button is hidden, overriding the
		// visibility chosen above.
		if (!isShowHeader) {
			initSubView();
		} else {
			btn_Add_activity.setVisibility(View.GONE);
		}
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// An adapter that already exists is reattached without a new request. Otherwise a new
		// adapter is created and, by default, page 0 is requested with mState 0 and the layout set
		// to type 2.
		if (mAdapter != null) {
			mListView.setAdapter(mAdapter);
			mErrorLayout.setErrorType(4);
		} else {
			mAdapter = getListAdapter();
			mListView.setAdapter(mAdapter);
			// 设置该activity创建后是否默认发起网络请求，默认request data
			if (requestDataIfViewCreated()) {
				mErrorLayout.setErrorType(2);
				mState = 0;
				requestData(false);
			} else {
				mErrorLayout.setErrorType(4);
			}
		}
		if (mStoreEmptyState != -1)
			mErrorLayout.setErrorType(mStoreEmptyState);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		commentEdit = (EditText) findViewById(R.id.et_sendcomment);
		btn_reply = (Button) findViewById(R.id.btn_reply);
		btn_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnReply();
			}
		});
		addOnGlobalLayoutListener();
		// Long-press deletion is installed only when Utils.isAuth accepts its code.
		if (Utils.isAuth("Q070040")) {
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// Returning false for rows that are not VehicleTeamInfo lets the list treat
					// the long press as unhandled. Returning true below consumes it.
					if (!(parent.getItemAtPosition(position) instanceof VehicleTeamInfo)) {
						return false;
					}
					niuDialog = ViewUtils.showNiuDialog(BaseListActivity.this, getResources()
							.getString(R.string.title_dialog), getResources()
							.getString(R.string.desc_dialog_del), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							VehicleTeamInfo vehicleTeamInfo = (VehicleTeamInfo) parent
									.getItemAtPosition(position);
							// Sends request type 6070 with the row's teamID. The reply reaches
							// setResultJsonData case 6070, which shows a success dialog whose
							// button refreshes the list.
							NiuDataParser dataParser = new NiuDataParser(6070);
							NiuAsyncHttp asyncHttp = new NiuAsyncHttp(6070,
									BaseListActivity.this);
							dataParser.setData("teamID",
									vehicleTeamInfo.getTeamID());
							asyncHttp.doCommunicate(dataParser.getData());
							niuDialog.dismiss();
						}
					}, null, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							niuDialog.dismiss();
						}
					}, null, false);
					return true;
				}
			});
		}
	}

	protected void initSubView() {
	}

	/**
	 * 是否自动刷新
	 */
	protected boolean needAutoRefresh() {
		return true;
	}

	/**
	 * 是否显示无数据EmptyView
	 */
	protected boolean needShowEmptyNoData() {
		return true;
	}

	protected void addOnGlobalLayoutListener() {
	}

	protected void setReplyEditFocusable() {
		commentEdit.setFocusable(true);
		commentEdit.setFocusableInTouchMode(true);
		commentEdit.requestFocus();
	}

	/**
	 * 初始化布局ID
	 */
	protected int getLayoutId() {
		return R.layout.pull_refresh_listview;
	}

	/**
	 * 数据加载后来初始化Head Data或讯情数据
	 */
	protected void initHeaderDataOrLoadListData() {
	}

	/**
	 * 加载服务器列表数据或用于请求网络数据前设置某些初始化参数，如请求参数
	 */
	protected void sendRequestData() {
	}

	/**
	 * 读取Local數據存放在內存
	 */
	protected void parseLocal() {
	}

	/**
	 * 设置该activity创建后是否默认发起网络请求，默认request data
	 */
	protected boolean requestDataIfViewCreated() {
		return true;
	}

	/**
	 * 获取一页的行数默认为20行
	 */
	protected int getPageSize() {
		return 20;
	}

	/**
	 * Subclasses may override this to adjust the request before loadData. The refresh argument is
	 * not used by loadData itself.
	 */
	protected void requestData(boolean refresh) {
		loadData(refresh);
	}

	/**
	 * Connected: the subclass's sendRequestData does the network work. Offline with mDataString
	 * empty: the network error layout is shown. Offline with mDataString non-empty: parseLocal
	 * fills from memory. Both offline branches end with executeOnLoadFinish, so the spinner stops
	 * and mState returns to 0.
	 */
	public void loadData(boolean refresh) {
		if (TDevice.isNetWorkConnected(this)) {
			sendRequestData();
		} else if (!TDevice.isNetWorkConnected(this) && TextUtils.isEmpty(mDataString)) {
			// 没有网络而且从未加载过数据
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setErrorType(1);
			Toast.makeText(this, getString(R.string.toast_net_tv), Toast.LENGTH_SHORT).show();
			executeOnLoadFinish();
		} else {
			// 已加载数据，但是没有网络
			mErrorLayout.setErrorType(4);
			Toast.makeText(this, getString(R.string.toast_net_tv), Toast.LENGTH_SHORT).show();
			parseLocal();
			executeOnLoadFinish();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh already in flight (mState 1) makes a second pull-down a no-op.
		if (mState == 1) {
			return;
		}
		// 设置顶部正在刷新
		mListView.setSelection(0);
		setSwipeRefreshLoadingState();
		mCurrentPage = 0;
		if (isAfresh()) {
			_strLastUpdateTime = null;
			_strFirstUpdateTime = null;
		}
		mState = 1;
		// The backing list is emptied before the request, so the reply repopulates it from
		// scratch.
		getListData().clear();
		requestData(true);
	}

	protected boolean isAfresh() {
		return isAfresh;
	}

	// listview滑动改变事件
	// scrollState 滑动状态改变
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean canClear = true;
		// Nothing happens while the adapter is missing or empty: no keyboard hiding, no image
		// toggling and no paging.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			canClear = false;
		}
		if (!canClear) {
			return;
		}
		// Any scroll hides the bottom comment bar and keyboard while the comment box is visible.
		if (commentEdit.getVisibility() == View.VISIBLE) {
			rl_bottom.setVisibility(View.GONE);
			TDevice.hideSoftKeyboard(rl_bottom);
		}
		// For CircleAdapter, image loading is paused during touch scroll and fling and resumed at
		// idle. The adapter is redrawn at touch and idle so rows pick up the flag.
		if (mListView.getAdapter() instanceof CircleAdapter) {
			CircleAdapter adapter = (CircleAdapter) mListView.getAdapter();
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					adapter.setLoadImage(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					adapter.setLoadImage(false);
					adapter.notifyDataSetChanged();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					adapter.setLoadImage(true);
					adapter.notifyDataSetChanged();
					break;
			}
		}
		// 正在加载更多或刷新时不处理滚动事件
		if (mState == 2 || mState == 1) {
			return;
		}
		// 数据已经全部加载，或数据为空时，或正在加载，不处理滚动事件
		int lvDataState = -1;
		try {
			lvDataState = view.getPositionForView(mAdapter.getFooterView()) == view
					.getLastVisiblePosition() ? 1 : 0;
		} catch (Exception e) {
		}
		// 适配器状态为可加载更多或网络错误时加载下一页
		if (mState == 0 && lvDataState == 1
				&& (mAdapter.getState() == 1 || mAdapter
				.getState() == 5)) {

			mCurrentPage++;
			mState = 2;
			requestData(false);
			mAdapter.setFooterViewLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Common end of every load path: stops the swipe spinner, re-enables pull-down and marks the
	 * list idle, which allows refresh and paging again.
	 */
	protected void executeOnLoadFinish() {
		setSwipeRefreshLoadedState();
		mState = 0;
	}


	/**
	 * 设置顶部正在加载的状态
	 */
	private void setSwipeRefreshLoadingState() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			// 防止多次重复刷新
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	private void setSwipeRefreshLoadedState() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	// Adapter中onItemClick事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * The load is marked finished before the body is checked, so spinner and mState reset even
	 * when the reply fails. A null reply or a body code below zero goes to onRefreshFail(true).
	 */
	public void setResultJsonData(JsonObject dataJsonObject, int APIType) {
		hideWaitDialog();
		mErrorLayout.setErrorType(4);
		executeOnLoadFinish();
		JsonObject jsonObject = dataJsonObject != null ? (JsonObject) dataJsonObject.get("body") : null;
		ArrayList<Object> arrayList = null;

		if (null != jsonObject && jsonObject.get("code").getAsInt() >= 0) {

			switch (APIType) {
				case 1302:
					if (rl_bottom.getVisibility() == View.VISIBLE) {
						rl_bottom.setVisibility(View.GONE);
					}
					// 点评
					if (getName().equalsIgnoreCase("CircleDetailActivity")) {
						sendRequestData(); // 评论
					} else {
						mAdapter.notifyDataSetChanged();
					}
					break;
				case 1301://获取讯吧主题列表
				case 1401://获取车队列表
					try {
						// The header supplies the timestamp, turned into lastUpdateTime, and
						// privateField. An exception anywhere in this block goes to the catch,
						// which reports failure without the network toast.
						JsonObject headerJsonObject = (JsonObject) dataJsonObject.get("header");
						String lastUpdateTime = DateUtils.getStringByTimestamp(headerJsonObject.get("timestamp").getAsString());
						String privateFiled = headerJsonObject.get("privateField").getAsString();
						if (jsonObject.get("content") instanceof JsonNull) {

						} else {
							JsonObject contentJsonObject = (JsonObject) jsonObject.get("content");
							switch (APIType) {
								case 1301:
									arrayList = Utils.getListFromJson(
											(JsonArray) contentJsonObject
													.get("arrTopicInfo"),
											new TypeToken<ArrayList<TopicInfo>>() {
											}.getType());
									break;
								case 1401:
									arrayList = Utils.getListFromJson(
											(JsonArray) contentJsonObject
													.get("arrVehicleTeamInfo"),
											new TypeToken<ArrayList<VehicleTeamInfo>>() {
											}.getType());
									break;
							}
							// Before merging, each incoming item's ID (topicID or teamID) is
							// compared case-insensitively with every item in the adapter data, and
							// matching old entries are removed, so the new copy replaces the old
							// one.
							if (arrayList.size() > 0) {
								// 是否更新数据
								String mLeftId = null;
								String mRightId = null;
								for (int i = 0; i < arrayList.size(); i++) {
									for (int j = 0; j < mAdapter.getData().size(); j++) {
										// 判断重复数据
										switch (APIType) {
											case 1301:
												mLeftId = ((TopicInfo) arrayList.get(i)).getTopicID();
												mRightId = ((TopicInfo) mAdapter.getData().get(j)).getTopicID();
												break;
											case 1401:
												mLeftId = ((VehicleTeamInfo) arrayList.get(i)).getTeamID();
												mRightId = ((VehicleTeamInfo) mAdapter.getData().get(j)).getTeamID();
												break;
										}
										if (mLeftId
												.equalsIgnoreCase(mRightId)) {
											mAdapter.getData().remove(j);
										}
									}
								}
								// 如果是下拉刷新
								if (privateFiled.equalsIgnoreCase("LOAD_NEW_DATA")) {
									getListData().addAll(0,
											arrayList);
								} else {
									getListData().addAll(
											arrayList);
								}
							}
						}
						// Also reached when content is JsonNull, in which case arrayList is null
						// and onLoadDataSuccess substitutes an empty list.
						onLoadDataSuccess(arrayList, privateFiled,
								lastUpdateTime);

					} catch (Exception e) {
						e.printStackTrace();
						onRefreshFail(false);
						if (null != jsonObject
								&& jsonObject.get("code").getAsInt() != 0) {
							ViewUtils.alertMessage(BaseListActivity.this, jsonObject);
						}
					}
					break;
				case 1304:
					// 删除点评
					Toast.makeText(this, "删除成功！", Toast.LENGTH_LONG).show();
					if (getName().equalsIgnoreCase("CircleDetailActivity")) {
						onRefresh();
					} else {
						mAdapter.notifyDataSetChanged();
					}
					break;
				// Fills userInfo from content.userInfo and lets the subclass build its header from
				// it.
				case 113:
					jsonObject = jsonObject.get("content") instanceof JsonNull ? null
							: (JsonObject) jsonObject.get("content");
					userInfo = Utils.getObjectFromJson(
							jsonObject.get("userInfo"), UserInfo.class);
					initHeaderDataOrLoadListData();
					break;
				case 6070:
					niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog),
							getResources().getString(R.string.desc_shanchu_success), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mErrorLayout.setErrorType(2);
									onRefresh();
									niuDialog.dismiss();
								}
							}, getResources().getString(R.string.msg_btn_ok), null, null, false);
					break;
			}
		} else {
			onRefreshFail(true);
		}
	}

	/**
	 * Only failures flagged true, such as a null reply or negative code, show the network error
	 * message; parse failures pass false.
	 */
	public void onRefreshFail(boolean resultFail) {
		if (resultFail) {
			TDevice.errorNetMes(this);
		}
	}

	/***
	 * 设置onLoadListData后数据变更
	 */
	protected void onLoadDataSuccess(ArrayList<Object> datalist, String privateField, String lastUpdateTime) {
		if (datalist == null) {
			datalist = new ArrayList<Object>();
		}
		if (_strFirstUpdateTime == null) {
			_strFirstUpdateTime = lastUpdateTime;
		}

		if (privateField != null && privateField.equalsIgnoreCase("LOAD_NEW_DATA")) {
			_strLastUpdateTime = lastUpdateTime;
		}
		// 适配器状态：0 空，1 可加载更多，2 没有更多
		int mState = 0;
		if (mAdapter.getCount() + datalist.size() == 0) {
			mState = 0;
		} else if (datalist.size() == 0
				|| datalist.size() < getPageSize()) {
			mState = 2;
		} else if (datalist.size() == getPageSize()) {
			mState = 1;
		}
		mAdapter.setState(mState);
		if (datalist.size() > 0) {
			mAdapter.notifyDataSetChanged();
		}

		// 是下拉数据则替换数据
		if (privateField.equalsIgnoreCase("LOAD_NEW_DATA")) {
			mAdapter.setData(datalist);
		} else {
			mAdapter.addData(datalist);
		}
		// When the adapter count is exactly one, the layout switches to type 3 if
		// needShowEmptyNoData() allows it; otherwise the adapter is reset to state 0 and redrawn.
		if (mAdapter.getCount() == 1) {
			if (needShowEmptyNoData()) {
				mErrorLayout.setErrorType(3);
			} else {
				mAdapter.setState(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public ArrayList<Object> getListData() {
		return _listData;
	}
}
