/*
 * Shows the user's vehicles in a paged pull-to-refresh list and returns the one they pick to the
 * calling screen. On create it shows a loading dialog and sends the company-settings request (task
 * 215). The reply to that request stores companySettingInfo and starts the vehicle-list request
 * through doService. The reply carrying arrVehicleAbstractInfo fills _listData through the
 * single-argument setResultJsonData. Pull gestures, the search box and that handler all share
 * _nDownCurPageIndex, searchViewText and _listData: page 0 replaces the list and later pages
 * append to it. The adapter reads companySettingInfo when it draws each row, which decides whether
 * a tapped vehicle must be certified before it can be returned.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.SingleChoiceComplexItem;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleSelectorActivity extends NiuBaseActivity
		implements SearchView.OnQueryTextListener {
	private SearchView _searchView = null;
	/**
	 * Passed to setResult when a vehicle is chosen, so callers check for 1 rather than RESULT_OK.
	 */
	public static final int ACTIVITY_RESULT_CODE = 1;
	private ArrayList<VehicleAbstractInfo2> _listData = new ArrayList<VehicleAbstractInfo2>();
    /**
     * Copy of _listData taken on the first filter call; all later filtering searches this copy,
     * not pages loaded afterwards.
     */
    private ArrayList<VehicleAbstractInfo2>   _listDataBak=null;
	private NiuDataParser _niuDataParser = null;
	private PullToRefreshListView _listview = null;
	private MyAdapter _niuAdapter;
	/**
	 * Sent as vehicleCode; null means no code filter. It is set only on submit and cleared on
	 * submit of empty text or when the text is cleared.
	 */
	private String searchViewText = null;
	/**
	 * Zero-based page sent with each request; 0 makes the reply replace the list instead of
	 * appending to it.
	 */
	private int _nDownCurPageIndex = 0;

	private String _strFirstUpdateTime = null;
	private String _strLastUpdateTime = null;

	CompanySettingInfo companySettingInfo;
	String fromActivity;
	LCProgressFlower dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_selector);
		// Stays up until a vehicle-list reply reaches setResultJsonData(JsonObject), which
		// dismisses it.
		dialog = Utils.showLoadingDialog("正在加载中", VehicleSelectorActivity.this);
		TextView titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(getTitle());
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);
					}
				});
		// 搜索按钮
		View searchBtn = findViewById(R.id.btn_search_activity);
		searchBtn.setVisibility(View.GONE);
		View addBtn = findViewById(R.id.btn_add_activity);
		fromActivity = getIntent().getStringExtra("fromActivity");
		// The add button is hidden, but its listener still opens VehicleAddActivity with request
		// code 1, which onActivityResult answers by reloading.
		addBtn.setVisibility(View.GONE);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VehicleSelectorActivity.this,
						VehicleAddActivity.class);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			}
		});
		_listview = (PullToRefreshListView) findViewById(R.id.vehicle_selector_list);
		// BOTH enables pull-down to reload page 0 and pull-up to fetch the next page; the
		// listeners for these are attached in onStart.
		_listview.setMode(PullToRefreshBase.Mode.BOTH);
		// Hidden until onRefreshComplete runs for the first reply, whether that reply succeeds or
		// fails.
		_listview.setVisibility(View.GONE);
		if (companySettingInfo == null) {
			_niuAdapter = new MyAdapter(this);
		} else {
			_niuAdapter = new MyAdapter(this);
		}
		_listview.setAdapter(_niuAdapter);
		_listview.getRefreshableView().setDivider(
				new ColorDrawable(getResources().getColor(R.color.g4)));
		_listview.getRefreshableView().setDividerHeight(
				ViewUtils.dip2px(this, 1));
		_listview.setClickable(true);
		_listview.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is treated as the list's refresh header, so position n maps
						// to _listData index n-1; for example, tapping position 1 returns the
						// first vehicle.
						if (position < 1)
							return;
						// getNeedCertification was set on this item by the adapter's getView when
						// the row was drawn.
						if(_listData.get(position - 1).getNeedCertification()){//需要判断车辆是否认证
							if(_listData.get(position - 1).getIsCertification()){
								// Reuses the launching intent as the result and adds the chosen
								// vehicle under VEHICLE.
								Intent intent = getIntent();
								intent.putExtra("VEHICLE",
										(Serializable) _listData.get(position - 1));
								setResult(ACTIVITY_RESULT_CODE, intent);
								finish();
								overridePendingTransition(R.anim.slide_left_in,
										R.anim.slide_right_out);
							}
							else{
								Toast.makeText(VehicleSelectorActivity.this, "请选择已经认证的车辆", Toast.LENGTH_SHORT).show();
							}
						}else{
							Intent intent = getIntent();
							intent.putExtra("VEHICLE",
									(Serializable) _listData.get(position - 1));
							setResult(ACTIVITY_RESULT_CODE, intent);
							finish();
							overridePendingTransition(R.anim.slide_left_in,
									R.anim.slide_right_out);
						}
					}
				});
		// 0 is a fully transparent cache colour hint.
		_listview.getRefreshableView().setCacheColorHint(0);

		// Starts the load chain: the reply to this settings request triggers the first vehicle
		// page.
		getPlatformCompanySettingInfo();
		// 搜索框
		_searchView = (SearchView) findViewById(R.id.search_view);
		// Looks up the SearchView's internal text field by its framework resource id so that its
		// text and hint colours can be set.
		int searchSrcTextId = _searchView
				.getContext()
				.getResources()
				.getIdentifier(
						"android:id/search_src_text",
						null,
						null);
		TextView searchSrcText = (TextView) _searchView
				.findViewById(searchSrcTextId);
		searchSrcText.setTextColor(getResources().getColor(R.color.g1));
		searchSrcText.setHintTextColor(getResources().getColor(R.color.g3));

		// Keeps the field expanded, with no submit button, so searches run from the keyboard
		// through onQueryTextSubmit.
		_searchView.setIconifiedByDefault(false);
		_searchView.setOnQueryTextListener(this);
		_searchView.setSubmitButtonEnabled(false);
	}

	/**
	 * Sends task 215 with the current company ID; the reply is handled by
	 * setResultJsonData(JsonObject, int).
	 */
	private void getPlatformCompanySettingInfo() {
		UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
		NiuDataParser requestData = new NiuDataParser(215);
		requestData.setData("companyId", userInfo.getCompanyInfo()
				.getCompanyID());
		new NiuAsyncHttp(215, this)
				.doCommunicate(requestData.getData());
	}

	/**
	 * Sends one page request of size 10 using the current page index and search text. isPlatForm
	 * is added only when the company flag is present and true.
	 */
	private void doService() {
		_niuDataParser = new NiuDataParser(403);
		if (NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null
				&& NiuApplication.getInstance().getUserInfo().getCompanyInfo()
						.isNoCarCarrierPlatform() != null) {
			if (NiuApplication.getInstance().getUserInfo().getCompanyInfo()
					.isNoCarCarrierPlatform()) {
				_niuDataParser.setData("isPlatForm", "1");
			}
		}
		_niuDataParser.setData("isMyVehicle", true);
		_niuDataParser.setData("vehicleCode", searchViewText);
		_niuDataParser.setData("pageIndex", _nDownCurPageIndex);
		_niuDataParser.setData("pageSize", 10);
		new NiuAsyncHttp(2050, this).doCommunicate(_niuDataParser.getData());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the add screen (request code 1) reloads, and it keeps the
		// current page index and search text.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1:
			doService();
			break;
		}
	}

	public void setResultJsonData(JsonObject data) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		JsonObject body = data != null ? (JsonObject) data.get("body") : null;
		// A body code of 0 or more counts as success; a null data object or missing body takes the
		// failure branch.
		if (body != null && body.get("code").getAsInt() >= 0) {
			try {
				JsonObject header = (JsonObject) data.get("header");
				String timeStamp = DateUtils.getStringByTimestamp(header.get(
						"timestamp").getAsString());
				String type = null;
				try {
					// privateField is optional; if it is missing, type stays null and
					// onRefreshComplete just notifies the adapter.
					type = header.get("privateField").getAsString();
				} catch (Exception ex) {
				}
				JsonObject content = (JsonObject) body.get("content");
				ArrayList<VehicleAbstractInfo2> listData = (ArrayList<VehicleAbstractInfo2>) Utils
						.getListFromJson(
								(JsonArray) content
										.get("arrVehicleAbstractInfo"),
								new TypeToken<ArrayList<VehicleAbstractInfo2>>() {
								}.getType());
				// Page 0 with 3 vehicles replaces the list with those 3. Page 2 with none leaves
				// the list unchanged. Page 0 with none empties the list, and onRefreshComplete
				// then redraws it.
				if (listData.size() > 0) {
					if (_nDownCurPageIndex == 0)
						_listData.removeAll(_listData);
					_listData.addAll(listData);
					_niuAdapter.notifyDataSetChanged();
				} else if (_nDownCurPageIndex == 0)
					_listData.removeAll(_listData);
				onRefreshComplete(true, type, timeStamp, false);
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure still finishes the refresh so the pull header does not stay
				// open.
				onRefreshComplete(false, null, null, false);
			}
		} else {
			onRefreshComplete(false, null, null, true);
		}
	}

	/**
	 * Makes the list visible and refreshes it on success. LOAD_NEW_DATA also records the update
	 * time and installs a new adapter over the same _listData. On failure the list is left as it
	 * was.
	 */
	public void onRefreshComplete(boolean result, String type,
			String updateTime, boolean alertMessage) {
		_listview.setVisibility(View.VISIBLE);
		if (result) {
			if (type != null && type.equalsIgnoreCase("LOAD_NEW_DATA")) {
				_strLastUpdateTime = updateTime;
				if (companySettingInfo == null) {
					_niuAdapter = new MyAdapter(this);
				} else {
					_niuAdapter = new MyAdapter(this);
				}
				_listview.setAdapter(_niuAdapter);
			} else
				_niuAdapter.notifyDataSetChanged();
		}
		// Collapses the pull header 2000 ms later on this thread's looper, whether the request
		// succeeded or not.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				_listview.onRefreshComplete();
			}
		}, 2000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Pull-down resets to page 0; pull-up increments the page before requesting, even when the
		// previous page came back empty.
		_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						_nDownCurPageIndex = 0;
						doService();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						_nDownCurPageIndex++;
						doService();
					}
				});
	}

	/**
	 * Handles only task 215. Success with null content loads vehicles with companySettingInfo left
	 * null, so every row then requires certification. A failure alerts the user and still loads,
	 * but without showing the dialog.
	 */
	public void setResultJsonData(JsonObject data, int taskId) {
		JsonObject body = data != null ? (JsonObject) data.get("body") : null;
		if (taskId == 215) {
			if (body != null && body.get("code").getAsInt() >= 0) {
				JsonObject content = body.get("content") instanceof JsonNull ? null
						: (JsonObject) body.get("content");
				if (content == null) {
					findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
					dialog.show();
					doService();
					return;
				} else {
					// 企业级信息设置
					companySettingInfo = Utils.getObjectFromJson(
							content.get("companySettingInfo"),
							CompanySettingInfo.class);
				}
				dialog.show();
				doService();
			} else {
				ViewUtils.alertMessage(this, body);
				doService();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Rows come straight from the shared _listData; getItem returns the position itself rather
	 * than the vehicle object.
	 */
	class MyAdapter extends BaseAdapter implements Filterable{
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view of type 2050 is built on every call.
			SingleChoiceComplexItem item = new SingleChoiceComplexItem(
					2050, context, null);
			VehicleAbstractInfo2 currentItem = _listData.get(position);
			// Certification is required when settings are absent or vehicleDispatchSetting is "1",
			// and not required for any other value; the flag is written onto the data item itself.
			if(companySettingInfo == null){
				currentItem.setNeedCertification(true);
			}else{
				if("1".equals(companySettingInfo.getVehicleDispatchSetting())){
					currentItem.setNeedCertification(true);
				}else{
					currentItem.setNeedCertification(false);
				}
			}
			item.getView(currentItem);
			return item;
		}

        @Override
        public Filter getFilter() {
            // Filters the snapshot by case-insensitive substring match, then publishResults swaps
            // _listData for the result list.
            return new Filter(){
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    _listData=(ArrayList<VehicleAbstractInfo2>)results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results=new FilterResults();
                    ArrayList<VehicleAbstractInfo2> filterList=new ArrayList<VehicleAbstractInfo2>();
                    if(_listDataBak==null){
                         _listDataBak=new ArrayList<VehicleAbstractInfo2>(_listData);
                    }
                    // Empty input restores the full snapshot rather than the current _listData.
                    if(constraint==null || constraint.length()==0){
                        results.count=_listDataBak.size();
                        results.values=_listDataBak;
                    }else{
                        constraint=constraint.toString().toLowerCase();
                        for(int i=0;i<_listDataBak.size();i++){
                            VehicleAbstractInfo2 temp=(VehicleAbstractInfo2)_listDataBak.get(i);
                            String value;
                            // A mode equal to "1071000" takes the code from car info; any other
                            // mode takes it from ship info.
                            if(temp.getVehicleMode().equalsIgnoreCase("1071000")){
                            	value=temp.getCarInfo().getVehicleCode();
                            }else{
                            	value=temp.getShipInfo().getVehicleCode();
                            }
                            String linkName=null;
                            LinkmanInfo linkmanInfo=temp.getLinkmanInfo();
                            if(linkmanInfo!=null){
                            	linkName=linkmanInfo.getName();
                            }
                            // With "ab", a vehicle whose code is XAB12 or whose linkman is named
                            // Abe is kept; a blank linkman name is matched only by code.
                            if(value.toLowerCase().indexOf(constraint.toString())>=0 || (!TextUtils.isEmpty(linkName) && linkName.toLowerCase().indexOf(constraint.toString())>=0)){
                                filterList.add(temp);
                            }
                        }
                        results.count=filterList.size();
                        results.values=filterList;
                    }
                    return results;
                }
            };
        }
    }

	private void setItemCheckedByHistoryChoice () {
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing alone never queries; only clearing the text resets the search and page and
		// reloads.
		if (TextUtils.isEmpty(newText)) {
			searchViewText = null;
			_nDownCurPageIndex = 0;
			doService();
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (TextUtils.isEmpty(query)) {
			searchViewText = null;
		} else {
			searchViewText = query;
		}
		_nDownCurPageIndex = 0;
		doService();
		return false;
	}
}
