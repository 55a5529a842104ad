/*
 * Shows a pull-to-refresh list of freight-charge collection settings for the signed-in driver, set
 * either by cargo owner or by vehicle according to the "chargeCollectionType" intent extra, and
 * lets the user search, add and delete entries. initView builds one NiuDataParser for request 7092
 * and picks the matching adapter over _listData. It then wires the refresh, search and item-click
 * listeners, all of which end in requestData. Responses come back through setResultJsonData, which
 * replaces or appends pages of _listData and, after a 7120 delete succeeds, reloads page 0.
 * Returning from a child screen with RESULT_OK also reloads page 0.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.PlatformCompanySettedListQryAdapter;
import com.pelvomex.xiaoniuandroid.databridge.PlatformVehicleSettedListQryAdapter;
import com.pelvomex.xiaoniuandroid.model.DriverChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class ChargeCollectionListActivity extends NiuBaseActivity implements
		View.OnClickListener {

	NiuItem AddNewMember;

	EditText search_view;

	/**
	 * Only one of the two adapters is ever created, chosen by chargeCollectinTypeId; the other
	 * stays null, so any code touching an adapter must repeat the same type test.
	 */
	private PlatformCompanySettedListQryAdapter platformCompanySettedListQryAdapter;

	private PlatformVehicleSettedListQryAdapter platformVehicleSettedListQryAdapter;

	private PullToRefreshListView _pullToRefreshListView = null;
	/**
	 * Holds the parameters of the 7092 list query; the page index and search text written by the
	 * listeners persist here between requests and are resent each time.
	 */
	private NiuDataParser _niuDataParser = null;
	/**
	 * Used as the request code for every child screen started here, though onActivityResult checks
	 * only the result code.
	 */
	private final int ACTIVITY_RESULT_CODE = 2;

	protected EmptyLayout mErrorLayout = null;

	/**
	 * Backing list handed to whichever adapter is built; setResultJsonData refills it in place and
	 * then calls notifyDataSetChanged.
	 */
	private ArrayList<DriverChargeCollectionInfo> _listData = new ArrayList<DriverChargeCollectionInfo>();

	/**
	 * Compared against DriverChargeCollectionInfo.ower_charge_collectioninfo; any other value
	 * takes the vehicle branches.
	 */
	String chargeCollectinTypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_charge_collection_list);
		initView();

	}

	private void initView() {

		// Read first because the parser parameters, titles, hints and adapter choice below all
		// depend on it.
		this.chargeCollectinTypeId = this.getIntent().getStringExtra(
				"chargeCollectionType");
		_niuDataParser = new NiuDataParser(7092);
		_niuDataParser.setData("chargeCollectionType",
				this.chargeCollectinTypeId);
		_niuDataParser.setData("driverID", NiuApplication.getInstance()
				.getUserInfo().getDriverID());

		AddNewMember = (NiuItem) findViewById(R.id.AddNewMember);
		AddNewMember.setOnClickListener(this);

		search_view = (EditText) findViewById(R.id.search_view);

		mErrorLayout = (EmptyLayout) this.findViewById(R.id.error_layout);

		findViewById(R.id.btn_back_activity).setOnClickListener(this);

		this.findViewById(R.id.btn_ok_activity).setVisibility(View.GONE);

		if (chargeCollectinTypeId
				.equals(DriverChargeCollectionInfo.ower_charge_collectioninfo)) {
			((TextView) findViewById(R.id.activity_title)).setText("根据货主设定运费代收");
			search_view.setHint("公司名称/货主姓名/货主手机号码");
			AddNewMember.setContents("添加新的货主代收人");

		} else {

			((TextView) findViewById(R.id.activity_title)).setText("根据车辆设定运费代收");

			AddNewMember.setContents("添加新的车辆代收人");

			search_view.setHint("车牌号码");

		}

		_pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.driver_list);

		// BOTH enables pull-down (reload first page) and pull-up (next page) gestures.
		_pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		if (chargeCollectinTypeId
				.equals(DriverChargeCollectionInfo.ower_charge_collectioninfo)) {
			platformCompanySettedListQryAdapter = new PlatformCompanySettedListQryAdapter(
					this, R.layout.charge_collection_owner_item, _listData,
					new PlatformCompanySettedListQryAdapter.OnItemClickListener() {

						@Override
						public void onButtonClicked(String companyID) {

							driverChargeCollectionDel(companyID);

						}
					});
			_pullToRefreshListView.setAdapter(platformCompanySettedListQryAdapter);
		} else {
			platformVehicleSettedListQryAdapter = new PlatformVehicleSettedListQryAdapter(
					this, R.layout.charge_collection_vehicle_list, _listData,
					new PlatformVehicleSettedListQryAdapter.OnItemClickListener() {

						@Override
						public void onButtonClicked(String plateNum) {

							driverChargeCollectionDel(plateNum);

						}

					});
			_pullToRefreshListView.setAdapter(platformVehicleSettedListQryAdapter);
		}

		_pullToRefreshListView.getRefreshableView().setDivider(
				new ColorDrawable(getResources().getColor(R.color.g5)));
		_pullToRefreshListView.getRefreshableView().setDividerHeight(
				ViewUtils.dip2px(this, 20));
		_pullToRefreshListView.setClickable(false);
		_pullToRefreshListView.getRefreshableView().setCacheColorHint(0);

		if (null != mErrorLayout) {
			mErrorLayout
					.setErrorType(2);
		}

		_pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// 下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Resetting to 0 makes setResultJsonData clear _listData, so the response replaces
				// the list instead of appending.
				_niuDataParser.setData("pageIndex", 0);

				requestData();

			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Advances the stored page by one, e.g. pageIndex 2 becomes 3, and that page's
				// rows are appended to the current list.
				int loadPageIndex = (Integer) _niuDataParser
						.getDataByKey("pageIndex");

				_niuDataParser.setData("pageIndex", ++loadPageIndex);

				requestData();

			}
		});

		search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					String searchText = search_view.getText().toString().trim();

					// Text that is empty or only whitespace after trimming sends no request.
					if (!"".equals(searchText)) {

						mErrorLayout
								.setErrorType(2);

						// A new search also resets to page 0 so its results replace the previous
						// list rather than extending it.
						_niuDataParser.setData(
								"companyInfoQueryParam", search_view.getText()
										.toString().trim());
						_niuDataParser.setData("pageIndex", 0);

						requestData();

					}

				}

				// Returning false lets the editor go on with its default handling of the action.
				return false;

			}

		});

		search_view.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Clearing the field removes the search parameter and reloads page 0, restoring
				// the unfiltered list.
				if ("".equals(s.toString())) {

					mErrorLayout
							.setErrorType(2);

					_niuDataParser.setData(
							"companyInfoQueryParam", null);
					_niuDataParser.setData("pageIndex", 0);

					requestData();

				}

			}
		});

		_pullToRefreshListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent chargeCollectionPersonSettingIntent = new Intent(
								ChargeCollectionListActivity.this,
								ChargeCollectionPersonSettingActivity.class);

						// the list's header occupies position 0
						chargeCollectionPersonSettingIntent.putExtra(
								"collectionID",
								_listData.get(position - 1).getCollectionID());

						startActivityForResult(
								chargeCollectionPersonSettingIntent,
								ACTIVITY_RESULT_CODE);

						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);

					}
				});

		// Initial load, sent once all listeners and the adapter are in place.
		requestData();

	}

	private void requestData() {

		// A new NiuAsyncHttp is built per call and sent the parser's current data, so any
		// parameter set just before the call is included.
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
				7092,
				this);
		niuAsyncHttp.doCommunicate(_niuDataParser.getData());
	}

	/**
	 * Sends request 7120 with whatever string the adapter callback passes, company ID or plate
	 * number, under the key "collectionID"; the list is reloaded only when the 7120 response
	 * arrives in setResultJsonData.
	 */
	private void driverChargeCollectionDel(String driverChargeCollectionIDOrCompanyIdOrPlateNum) {
		
		NiuDataParser niuDataParser = new NiuDataParser(7120);
		niuDataParser.setData("collectionID", driverChargeCollectionIDOrCompanyIdOrPlateNum);
		
		NiuAsyncHttp	niuAsyncHttp = new NiuAsyncHttp(
				7120,
				this);
		niuAsyncHttp.doCommunicate(niuDataParser.getData());	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.AddNewMember:
			if (chargeCollectinTypeId
					.equals(DriverChargeCollectionInfo.ower_charge_collectioninfo)) {

				Intent ownerListSearchIntent = new Intent(
						ChargeCollectionListActivity.this,
						ChargeCollectionAddListActivity.class);
				ownerListSearchIntent
						.putExtra("chargeCollectionType", chargeCollectinTypeId);
				startActivityForResult(ownerListSearchIntent,
						ACTIVITY_RESULT_CODE);

				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

			} else {
				Intent vehicleListSearchIntent = new Intent(
						ChargeCollectionListActivity.this,
						VehicleListSearchActivity.class);

				vehicleListSearchIntent
						.putExtra("chargeCollectionType", chargeCollectinTypeId);

				startActivityForResult(vehicleListSearchIntent,
						ACTIVITY_RESULT_CODE);

				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

			}
			break;

		case R.id.btn_back_activity:
			this.finish();
			break;
		}

	}

	/**
	 * Handles responses for request 7092 (list page) and 7120 (delete); the payload sits under
	 * "body" and counts as success when its "code" is zero or more.
	 */
	public void setResultJsonData(JsonObject body, int functionId) {

		// Runs before any checks so the refresh indicator stops and the error layout changes even
		// when the response fails.
		mErrorLayout.setErrorType(4);
		_pullToRefreshListView.onRefreshComplete();

		JsonObject content = null;

		if (body != null) {
			content = (JsonObject) body.get("body");
		}
		if (content != null
				&& content.get("code").getAsInt() >= 0) {
			switch (functionId) {
			case 7092:

				// Page 0 means a fresh load, so old rows are dropped; any other page keeps them
				// and appends.
				if ((Integer) _niuDataParser
						.getDataByKey("pageIndex") == 0) {
					_listData.clear();
				}

				// Unwraps body.content and then its array; a JSON null at either level leaves
				// content null, so no rows are added, but the adapter is still notified below.
				if (content.get("content") instanceof JsonNull) {
					content = null;
				} else {
					content =content.get("content") instanceof JsonNull ? null : (JsonObject) content
							.get("content");
				}

				if (content != null && content.get("arrDriverChargeCollectionInfo") instanceof JsonNull) {
					content = null;
				}

				if (content != null) {

					ArrayList<DriverChargeCollectionInfo> arrDriverChargeCollectionInfo = (ArrayList<DriverChargeCollectionInfo>) Utils
							.getListFromJson(
									(JsonArray) content
											.get("arrDriverChargeCollectionInfo"),
									new TypeToken<ArrayList<DriverChargeCollectionInfo>>() {
									}.getType());

					// A null or empty array adds nothing, so a page past the last one leaves the
					// list as it was.
					if (arrDriverChargeCollectionInfo != null
							&& arrDriverChargeCollectionInfo.size() > 0) {

						_listData.addAll(arrDriverChargeCollectionInfo);
					}

				}
				
				// Repeats the initView type test so the call reaches the adapter that was actually
				// created.
				if(chargeCollectinTypeId
						.equals(DriverChargeCollectionInfo.ower_charge_collectioninfo)){
					
					platformCompanySettedListQryAdapter.notifyDataSetChanged();
				}
				else{
					
					platformVehicleSettedListQryAdapter.notifyDataSetChanged();
				}
				break;
			case 7120:

				// After a successful delete the list is reloaded from page 0, so the removed entry
				// disappears.
				mErrorLayout.setErrorType(2);
				_niuDataParser.setData("pageIndex", 0);

				requestData();
				break;
			}
		} else {

			// Failure path: content is null here when the body was missing, otherwise it holds the
			// failed response's body.
			ViewUtils.alertMessage(this, content);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any child screen that finishes with RESULT_OK triggers a reload from page 0, whatever
		// request code it was started with.
		switch (resultCode) {
		case RESULT_OK:

			mErrorLayout.setErrorType(2);
			_niuDataParser.setData("pageIndex", 0);

			requestData();

			break;

		}

	}

}
