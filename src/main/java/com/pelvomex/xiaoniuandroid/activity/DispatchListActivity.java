/*
 * Shows the dispatch list screen. It sets up the list base class through a bundle for service 612.
 * Status tabs, city pickers, an audit-status action sheet and a ChooseMoreFragment panel each
 * write filter keys into the shared NiuDataParser and then call doService. Public methods each
 * send one NiuAsyncHttp request, and setResultJsonData routes the replies by request type before
 * passing every reply on to the base class. Accepting a collection agreement chains request 7140
 * into either the process screen or a 7135 status update. A pause or restart (7143) chains two
 * geocoding lookups, sender then receiver, whose coordinates feed LocationOpenApi and update
 * NiuApplication.shippingNoteInfos.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet4WeChat;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheetConfig;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.ChooseMoreFragment;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MyPopWindow;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.util.List;

/**
 * Acts as its own click listener for every header button, tab and filter view, and as the callback
 * target of ChooseMoreFragment; onActionSheetItemSelected gets the audit sheet picks because the
 * sheet is shown with this activity as its listener.
 */
public class DispatchListActivity extends NiuListActivity implements View.OnClickListener,
		ChooseMoreFragment.OnFragmentInteractionListener{

	public static final String ACTIVITY_FROM = "DispatchListActivity";
	/**
	 * Request code for the add, detail and process screens started from here; onActivityResult
	 * acts only on the city picker codes 111 and 112, not on this one.
	 */
	private static final int REQUEST_CODE_PROCESS = 1;

	private String 					_strBiz 				= null;
	/**
	 * Read from the intent in onCreate and cleared in onStart once acted on, so the matching
	 * screen opens only once even though onStart runs again each time the user returns.
	 */
	private String 					_strTriggerEvent 		= null;
	private boolean					_bFromOrder				= false; // 是否根据订单号查询的调度单
	/**
	 * Static so freightSettleSwitch can read it without an instance; each successful 215 reply
	 * overwrites it, and it stays null until one arrives.
	 */
	private static CompanySettingInfo companySettingInfo;

	ActionSheet4WeChat _sheet = new ActionSheet4WeChat();
	/**
	 * Filled in onCreate and reused each time the audit-status sheet opens from three_layout.
	 */
	ActionSheetConfig _asc = new ActionSheetConfig();

	private ChooseMoreFragment chooseMoreFragment;
	/**
	 * Non-empty when the caller passed ACTIVITY_FROM; it is forwarded to the base class and hides
	 * the header buttons in favour of the add-insurance title.
	 */
	private String fromActivity;
	TextView tv_unconfirmed;
	TextView tv_executing;
	TextView tv_finished;
	TextView tv_all;
	TextView tv_received;
	LinearLayout btn_add_activity;
	TextView three_textView;

	TextView tvSure;
	/**
	 * Static and set in every onCreate, so it refers to whichever dispatch list was created last.
	 */
	public static DispatchListActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Intent extras are read before super.onCreate because they decide what goes into the
		// bundle that sets up the base class.
		_strBiz = getIntent().getStringExtra("BIZ");
		_strTriggerEvent = getIntent().getStringExtra("TRIGGER_EVENT");
		fromActivity = getIntent().getStringExtra("ACTIVITY_FROM");

		// A fresh Bundle, not savedInstanceState, is handed to super.onCreate; it carries service
		// 612, the list view id and the optional source, status and order values.
		Bundle bundle = new Bundle();
		bundle.putInt("SERVICE", 612);
		bundle.putInt("LIST_VIEW_ID", R.id.dispatch_list);
		if (!TextUtils.isEmpty(fromActivity)) {
			bundle.putString("ACTIVITY_FROM", fromActivity);
		}
		// 获取调度状态值
		String dispatchStatus = getIntent().getStringExtra("dispatchStatus");
		if (!TextUtils.isEmpty(dispatchStatus)) {
			bundle.putString("dispatchStatus", dispatchStatus);
		}
		// An orderID extra is forwarded as ORDER_ID and also marks this list as opened from an
		// order.
		String orderCode = getIntent().getStringExtra("orderID");
		if (!TextUtils.isEmpty(orderCode)) {
			bundle.putString("ORDER_ID", orderCode);
			_bFromOrder = true;
		}

		super.onCreate(bundle);

		instance = this;

		
		// The company type must be non-empty and must match one code, ignoring case; on a match
		// the add button becomes INVISIBLE, so it keeps its layout space, and it never gets a
		// click listener.
		if (!TextUtils.isEmpty(NiuApplication.getInstance().getCompanyInfo().getCompanyType()) && NiuApplication.getInstance().getCompanyInfo().getCompanyType().equalsIgnoreCase("2541010")) {
			findViewById(R.id.btn_add_activity).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.btn_add_activity).setOnClickListener(this);
		}
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		btn_add_activity = (LinearLayout) findViewById(R.id.btn_add_activity);


		tvSure = (TextView) findViewById(R.id.tvSure);
		tvSure.setOnClickListener(this);

		// The search button is hidden in every case, so the branch below changes only the add
		// button and the title.
		findViewById(R.id.btn_search_activity).setVisibility(View.GONE);

		if (!TextUtils.isEmpty(fromActivity)) {
			findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
			findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
			((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.desc_add_insurance));
		}

		// Sends request 215; its reply decides whether tv_received is shown and fills the static
		// company settings.
		getPlatformCompanySettingInfo();

		findViewById(R.id.address_top_menu).setVisibility(View.VISIBLE);
		findViewById(R.id.status_top_menu).setVisibility(View.VISIBLE);

		findViewById(R.id.one_layout).setOnClickListener(this);
		findViewById(R.id.two_layout).setOnClickListener(this);
		findViewById(R.id.three_layout).setOnClickListener(this);
		findViewById(R.id.four_layout).setOnClickListener(this);

		three_textView = (TextView) findViewById(R.id.three_textView);
		tv_unconfirmed = (TextView) findViewById(R.id.tv_unconfirmed);
		tv_executing = (TextView) findViewById(R.id.tv_executing);
		tv_finished = (TextView) findViewById(R.id.tv_finished);
		tv_received = (TextView) findViewById(R.id.tv_received);
		tv_all = (TextView) findViewById(R.id.tv_all);

		// The executing tab gets its label from code, overriding the label set in the layout.
		tv_executing.setText("已装运");

		findViewById(R.id.tv_unconfirmed).setOnClickListener(this);
		tv_received.setOnClickListener(this);
		findViewById(R.id.tv_executing).setOnClickListener(this);
		findViewById(R.id.tv_finished).setOnClickListener(this);
		findViewById(R.id.tv_all).setOnClickListener(this);

		// 初始化ActionSheet
		_asc.isDismissCancel = true;
		// There are four entries, and onActionSheetItemSelected handles cases 1 to 4 in this same
		// order.
		_asc.actionSheetStrings = new String[]{"全部", "待审核", "审核通过", "审核不通过"};
		_asc.colors = new int[]{this.getResources().getColor(R.color.g3), this.getResources().getColor(R.color.g3), this.getResources().getColor(R.color.g3), this.getResources().getColor(R.color.g3)};
		_asc.actionsheetStyle = 1;

		// Opening with the unconfirmed status only highlights the matching tab; the filter itself
		// already reached the base class through the bundle.
		if (!TextUtils.isEmpty(dispatchStatus) && dispatchStatus.equals("1141000")) {
			tvChangeShow(tv_unconfirmed);
		}
	}

	/**
	 * Switches the screen into selection mode for drop-and-pull: it hides the add button, changes
	 * the title, shows tvSure and sets the static NiuApplication.isShowCheck flag that the back
	 * handling here checks. notifyDataSetChanged is called so the list is drawn under the new
	 * flag. tvSure, the back button or the back key leave this mode again.
	 */
	public void doDropAndPull() {
		btn_add_activity.setVisibility(View.GONE);
		tvSure.setText("甩挂");
		((TextView) findViewById(R.id.activity_title)).setText("选择甩挂调度单");
		tvSure.setTextColor(getResources().getColor(R.color.flag_blue));
		tvSure.setVisibility(View.VISIBLE);


		NiuApplication.isShowCheck = true;
		notifyDataSetChanged();
	}

	/**
	 * 选择甩挂调度单是否符合要求
	 *
	 * @param message
	 */
	public void showMoreMenu(String message) {


		showGridViewMoreMenu();

		ToastUtils.showToast(message);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {

			if (requestCode == 111) { // 发货地
				getNiuDataParser().setData("deliveryCityCode", null);
				getNiuDataParser().setData("deliveryCity", null);
				((TextView) findViewById(R.id.one_textView)).setText("发货地");
				doService();
			} else if (requestCode == 112) { // 收货地
				getNiuDataParser().setData("destinationCityCode", null);
				getNiuDataParser().setData("destinationCity", null);
				((TextView) findViewById(R.id.two_textView)).setText("收货地");
				doService();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Each branch clears the trigger before starting the next screen; without that, onStart
		// would run again on return and open the same screen a second time.
		if (_strTriggerEvent != null) {
			if (_strTriggerEvent.equalsIgnoreCase("CREATE_DISPATCH")) {
				_strTriggerEvent = null;
				Intent intent = new Intent(DispatchListActivity.this, DispatchAddActivity.class);
				intent.putExtra("ACTIVITY_FROM", "DispatchListActivity");
				startActivityForResult(intent, REQUEST_CODE_PROCESS);
			} else if (_strTriggerEvent.equalsIgnoreCase("DISPATCH_DETAIL")) {
				_strTriggerEvent = null;
				Intent intent = new Intent(DispatchListActivity.this, DispatchDetailActivity.class);
				intent.putExtra("dispatchID", getIntent().getStringExtra("DISPATCH_ID"));
				startActivityForResult(intent, REQUEST_CODE_PROCESS);
			} else if (_strTriggerEvent.equalsIgnoreCase("DISPATCH_STATUS_UPD")) {
				_strTriggerEvent = null;
				// Expects the DISPATCH_ABSTRACT_INFO extra to be present; its id and status are
				// forwarded so the detail screen can act on the same trigger.
				DispatchAbstractInfo2 dispatchAbstractInfo = (DispatchAbstractInfo2) getIntent().getSerializableExtra("DISPATCH_ABSTRACT_INFO");
				Intent intent = new Intent(DispatchListActivity.this, DispatchDetailActivity.class);
				intent.putExtra("TRIGGER_EVENT", "DISPATCH_STATUS_UPD");
				intent.putExtra("dispatchID", dispatchAbstractInfo.getDispatchID());
				intent.putExtra("DISPATCH_STATUS", dispatchAbstractInfo.getDispatchStatus());
				startActivityForResult(intent, REQUEST_CODE_PROCESS);
			}
		}
	}

	public String getClickBIZ() {
		return _strBiz;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_add_activity:// 新增
				closeFragment();
				// With the Q084080 permission, a popup menu anchored to the add button is shown;
				// without it, the add screen opens directly.
				if (Utils.isAuth("Q084080")) {
					new MyPopWindow(this).showPopupWindow(findViewById(R.id.btn_add_activity));
				} else {
					intent = new Intent(DispatchListActivity.this, DispatchAddActivity.class);
					intent.putExtra("ACTIVITY_FROM", "DispatchListActivityAdd");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
				}
				break;

			case R.id.tvSure: // 甩挂
				// 1、判断是否选中
				if (TextUtils.isEmpty(getDispatchCode())) {
					ToastUtils.showToastShort("请选择甩挂运单");
					return;
				}

				// 2、是否满足甩挂的条件,满足才能跳到甩挂页面
				if (!isContainer()) {
					ToastUtils.showToastShort("只能选择集装箱单据！");
					return;
				}

				// Restores the normal header and clears isShowCheck, then starts
				// DropAndPullActivity with the selected code and records under request code 11.
				btn_add_activity.setVisibility(View.VISIBLE);
				tvSure.setVisibility(View.GONE);
				((TextView) findViewById(R.id.activity_title)).setText(getTitle());
				NiuApplication.isShowCheck = false;
				Intent dropAndPullIntent = new Intent(DispatchListActivity.this, DropAndPullActivity.class);
				dropAndPullIntent.putExtra("dispatchCode", getDispatchCode());
				dropAndPullIntent.putExtra("dispatchAbstractInfo2s", getDispatchAbstractInfo2());
				startActivityForResult(dropAndPullIntent, 11);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);

				notifyDataSetChanged();
				break;

			case R.id.btn_back_activity:// 返回
				closeFragment();
				// In selection mode, back only leaves the mode; otherwise the activity finishes
				// with the slide-out animation.
				if (NiuApplication.isShowCheck) {
					NiuApplication.isShowCheck = false;
					btn_add_activity.setVisibility(View.VISIBLE);
					tvSure.setVisibility(View.GONE);
					((TextView) findViewById(R.id.activity_title)).setText(getTitle());

					notifyDataSetChanged();
				} else {
					DispatchListActivity.this.finish();
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				}

				break;

			case R.id.btn_search_activity:// 查询
				closeFragment();
				intent = new Intent(DispatchListActivity.this, DispatchSearchActivity.class);
				intent.putExtra("CONDITIONS", getNiuDataParser());
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
				break;
			// Toggles the ChooseMoreFragment panel; its confirmed conditions come back through
			// onOrderInteraction.
			case R.id.four_layout:
				switchFragment();
				break;


			//筛选查询
			case R.id.one_layout: //发货地

				closeFragment();
				((NiuApplication) getApplication()).getCity(this, 3, false, 111);
				break;
			case R.id.two_layout: //收货地
				closeFragment();
				((NiuApplication) getApplication()).getCity(this, 3, false, 112);
				break;
			case R.id.three_layout: //审核状态
				closeFragment();
				// 显示状态选择窗口
				_sheet.show(this, _asc, this, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						three_textView.setText("审核状态");
						//将审核状态筛选条件设置为null
						getNiuDataParser().setData("orderAuditorStatus", null);
						doService();

					}
				});
				break;
			case R.id.tv_unconfirmed: //待确认

				closeFragment();
				// The status tabs keep dispatchStatus and dispatchBatchStatus exclusive: each tab
				// sets one key and clears the other, so only one of the two conditions reaches the
				// query.
				getNiuDataParser().setData("dispatchStatus", "1141000");
				getNiuDataParser().setData("dispatchBatchStatus", null);
				doService();
				tvChangeShow(tv_unconfirmed);
				break;
			case R.id.tv_received: //待装车 待提货
				closeFragment();
				getNiuDataParser().setData("dispatchStatus", null);
				getNiuDataParser().setData("dispatchBatchStatus", "1142080"); // 电子运单已接收
				doService();
				tvChangeShow(tv_received);
				break;
			case R.id.tv_executing: //执行中
				closeFragment();
				getNiuDataParser().setData("dispatchStatus", "1141010");
				getNiuDataParser().setData("dispatchBatchStatus", null);
				doService();
				tvChangeShow(tv_executing);
				break;
			case R.id.tv_finished: //已完成
				closeFragment();
				getNiuDataParser().setData("dispatchStatus", "1141030");
				getNiuDataParser().setData("dispatchBatchStatus", null);
				doService();
				tvChangeShow(tv_finished);
				break;
			case R.id.tv_all: //全部
				closeFragment();

				getNiuDataParser().setData("dispatchBatchStatus", null);
				// The all tab stores the integer -1 as dispatchStatus rather than clearing the key
				// to null.
				getNiuDataParser().setData("dispatchStatus", -1);

				doService();
				tvChangeShow(tv_all);

				break;
			default:
				break;
		}

	}

	/**
	 * Each time the panel opens, a new ChooseMoreFragment built for service 612 replaces the
	 * container content, so no instance from an earlier opening is reused.
	 */
	private void switchFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {
			findViewById(R.id.fl_container).setVisibility(View.GONE);
			if (chooseMoreFragment != null)
				fragmentTransaction.remove(chooseMoreFragment);
		} else {
			findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
			chooseMoreFragment = ChooseMoreFragment.newInstance(612);
			fragmentTransaction.replace(R.id.fl_container, chooseMoreFragment);
			fragmentTransaction.commit();
		}
	}

	//把fragment关闭
	private void closeFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {
			findViewById(R.id.fl_container).setVisibility(View.GONE);
			if (chooseMoreFragment != null)
				transaction.remove(chooseMoreFragment);
		}
	}

	/**
	 * All five tabs are reset to the plain colour with no background before the given tab is
	 * painted red with the underline drawable, so exactly one tab looks selected whichever was
	 * selected before.
	 */
	private void tvChangeShow(TextView changeShow) {

		tv_unconfirmed.setTextColor(getResources().getColor(R.color.g2));
		tv_unconfirmed.setBackgroundResource(0);

		tv_executing.setTextColor(getResources().getColor(R.color.g2));
		tv_executing.setBackgroundResource(0);

		tv_finished.setTextColor(getResources().getColor(R.color.g2));
		tv_finished.setBackgroundResource(0);

		tv_all.setTextColor(getResources().getColor(R.color.g2));
		tv_all.setBackgroundResource(0);

		tv_received.setTextColor(getResources().getColor(R.color.g2));
		tv_received.setBackgroundResource(0);

		changeShow.setTextColor(getResources().getColor(R.color.colorSelectRed));
		changeShow.setBackground(getResources().getDrawable(R.drawable.textview_bottom_red));


	}

	/**
	 * Sends request 215 with only the operating company id from the logged-in user's settings; the
	 * reply is handled in setResultJsonData.
	 */
	private void getPlatformCompanySettingInfo() {


		UserInfo userInfo = NiuApplication.getInstance().getUserInfo();


		NiuDataParser mNiuDataParser = new NiuDataParser(215);
		mNiuDataParser.setData("companyId", userInfo.getCompanyInfo().getCompanySettingInfo().getOptCompanyID()); // 只传公司id返回公司配置信息
		new NiuAsyncHttp(215, this).doCommunicate(mNiuDataParser.getData());
	}

	/**
	 * State carried across asynchronous replies: the batch id, dispatch id and drop-and-pull
	 * choice saved when the agreement is accepted are read back when the 7140 reply arrives, and
	 * isGoDispatchProess picks the next step.
	 */
	private String finalDispatchBatchId = "";
	boolean isGoDispatchProess = false;// 知否前往装货流程
	private String finalDispatchID = "";
	private boolean finalIsDropAndPull = false;

	/**
	 * Sends request 7135 and shows the wait dialog; setResultJsonData hides the dialog when any
	 * reply arrives and calls doService if the reply reports ifSuccess.
	 */
	public void updateDispatchStatus(String dispatchBatchId, String dispatchStatus) {
		finalDispatchBatchId = dispatchBatchId;
		NiuDataParser mNiuDataParser = new NiuDataParser(7135);
		mNiuDataParser.setData("dispatchBatchId", dispatchBatchId);
		mNiuDataParser.setData("dispatchStatus", dispatchStatus);
		new NiuAsyncHttp(7135, this).doCommunicate(mNiuDataParser.getData());
		showWaitDialog("确认接单中...");
	}

	private static NiuDialog niuDialog;

	/**
	 * Shows a web dialog with the given content. Agreeing stores the ids and the drop-and-pull
	 * flag needed after the reply, sets isGoDispatchProess and sends 7140; refusing only
	 * dismisses. Both listeners dismiss through the niuDialog field, which holds the dialog
	 * returned by this call.
	 */
	public void showAgreementSignDialog(final String dispatchBatchId,
			final String dispatchID, String str, final boolean isDropAndPull) {
		niuDialog = ViewUtils.showWebDialog(DispatchListActivity.this,
				"代收",
				str, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						niuDialog.dismiss();
						isGoDispatchProess = true;
						finalDispatchBatchId = dispatchBatchId;
						finalDispatchID = dispatchID;
						finalIsDropAndPull = isDropAndPull;
						delegateAgreementSign(dispatchBatchId);
					}
				}, "同意", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						niuDialog.dismiss();
					}
				}, "拒绝", false);
	}

	/**
	 * When called directly rather than from the dialog, isGoDispatchProess keeps its earlier
	 * value; if it is false, a successful reply continues with a 7135 status update instead of
	 * opening the process screen.
	 */
	public void delegateAgreementSign(String dispatchBatchId) {
		finalDispatchBatchId = dispatchBatchId;
		NiuDataParser mNiuDataParser = new NiuDataParser(7140);
		mNiuDataParser.setData("dispatchBatchId", dispatchBatchId);
		new NiuAsyncHttp(7140, this).doCommunicate(mNiuDataParser.getData());
		showWaitDialog();
	}


	private DispatchBatchInfo dispatchInfo = null;

	/**
	 * Stores the batch and sends 7141 with its current vehicle, chief driver and settlement
	 * fields; a batch without car info sends an empty vehicleId.
	 */
	public void changeVehicleAndDriver(DispatchBatchInfo dispatchInfo) {
		this.dispatchInfo = dispatchInfo;
		NiuDataParser mNiuDataParser = new NiuDataParser(7141);
		mNiuDataParser.setData("dispatchBatchId", dispatchInfo.getDispatchBatchID());
		mNiuDataParser.setData("vehicleId", dispatchInfo.getVehicleAbstractInfo().getCarInfo() == null ? "" : dispatchInfo.getVehicleAbstractInfo().getCarInfo().getVehicleCode());
		mNiuDataParser.setData("driverId", dispatchInfo.getChiefDriver().getDriverID());
		mNiuDataParser.setData("settlementObject", dispatchInfo.getSettlementObject());
		mNiuDataParser.setData("settlementType", dispatchInfo.getSettlementType());
		new NiuAsyncHttp(7141, this).doCommunicate(mNiuDataParser.getData());
		showWaitDialog();
	}


	/**
	 * Starts the pause or restart chain: a pause value of 1 means pause, and any other value means
	 * restart. The batch, the pause type and LOCATION_TYPE are kept in fields because the 7143
	 * reply and the two geocoding callbacks after it read them. An empty pauseType is not sent.
	 */
	public void pauseOrRestart(DispatchBatchInfo dispatchInfo, int pause, String pauseType) {
		this.finalPauseType = pauseType;
		this.dispatchInfo = dispatchInfo;
		if (pause == 1) {
			LOCATION_TYPE = "pause";
		} else {
			LOCATION_TYPE = "restart";
		}

		NiuDataParser mNiuDataParser = new NiuDataParser(7143);
		mNiuDataParser.setData("dispatchBatchId", dispatchInfo.getDispatchBatchID());
		mNiuDataParser.setData("pause", pause);
		if (!pauseType.equals("")) {
			mNiuDataParser.setData("pauseType", pauseType);
		}
		new NiuAsyncHttp(7143, this).doCommunicate(mNiuDataParser.getData());
		showWaitDialog();

	}

	private String finalPauseType = null;

	/**
	 * Tags passed to getLatlon so its callback knows whether it resolved the sender address or the
	 * receiver address.
	 */
	private int LATLON_TYPE_ADDRESS_SEND = 2001;
	private int LATLON_TYPE_ADDRESS_RECEIVE = 2003;

	/**
	 * Set by pauseOrRestart and read at the end of the geocoding chain to choose between
	 * LocationOpenApi.pause and restart.
	 */
	private String LOCATION_TYPE = "";

	/**
	 * Filled by the geocoding callbacks, start first; both pairs are set before the location API
	 * is called.
	 */
	private Double startLongitude = 0.00d;
	private Double startLatitude = 0.00d;
	private Double endLongitude = 0.00d;
	private Double endLatitude = 0.00d;


	@Override
	public void setResultJsonData(JsonObject json, int requestType) {
		hideWaitDialog();

		// 获取网络请求后返回的body数据
		JsonObject body = null;

		if (json != null) {
			body = (JsonObject) json.get("body");
		}

		if (requestType == 215) {
			if (body != null && body.get("code").getAsInt() >= 0) {
				// 获取内容
				JsonObject content = null;
				if (!(body.get("content") instanceof JsonNull)) {
					content = (JsonObject) body.get("content");
				}

				if (content != null) {
					// The drivers-receive flag turns on only for one company type code together
					// with driversReceiveOrder 1. Any other combination turns it off, and a null
					// setting leaves the earlier flag unchanged.
					boolean item1 = "2541030".equals(NiuApplication.getInstance().getCompanyInfo().getCompanyType());
					companySettingInfo = Utils.getObjectFromJson(content.get("companySettingInfo"), CompanySettingInfo.class);
					if (companySettingInfo.getDriversReceiveOrder() != null) {
						// 是否开启汽运司机确认接收调度单功能：0-否；1-是
						if (item1 && companySettingInfo.getDriversReceiveOrder() == 1) {
							NiuApplication.isOpenDriversReceiveOrder = true;
							// tv_received is made visible here, and nothing in this class hides it
							// again.
							tv_received.setVisibility(View.VISIBLE);
						} else {
							NiuApplication.isOpenDriversReceiveOrder = false;
						}
					}
				}

			} else {
				// 显示错误信息
				ViewUtils.alertMessage(this, body);
			}
		} else if (requestType == 7135) {
			if (json != null) {
				if (json.get("ifSuccess") != null && json.get("ifSuccess").getAsBoolean()) {
					doService();
				} else {
					// 显示错误信息
					ViewUtils.alertMessage(this, body);
				}
			}
		} else if (requestType == 7141) {
			if (body != null && body.get("code").getAsInt() >= 0) {
				// 获取内容
				JsonObject content = null;
				if (!(body.get("content") instanceof JsonNull)) {
					content = (JsonObject) body.get("content");
				}

			} else {
				// 显示错误信息
				ViewUtils.alertMessage(this, body);
			}
		} else if (requestType == 7143) {
			if (body != null && body.get("code").getAsInt() >= 0) {
				// After a successful pause or restart, the chain geocodes the first dispatch's
				// consignor address; the receiver lookup and the location API call follow inside
				// the callback of getLatlon.
				doService();

				//查询发货地精确定位
				getLatlon(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsignorInfo().getAddressInfo().getFullAddress(), LATLON_TYPE_ADDRESS_SEND);

			} else {
				// 显示错误信息
				ViewUtils.alertMessage(this, body);
			}
		} else if (requestType == 7140) {
			if (body != null && body.get("code").getAsInt() >= 0) {

				// When the user accepted through the agreement dialog, the process screen opens;
				// otherwise the signed batch moves on with a 7135 request using the same status
				// code that the received tab filters on.
				if (isGoDispatchProess) { //SUCCESS
					goDispatchProcess();
				} else {
					updateDispatchStatus(finalDispatchBatchId, "1142080");
				}

			} else {
				// A failed sign clears the flag, so a later direct call does not open the process
				// screen.
				isGoDispatchProess = false;
			}

		}

		super.setResultJsonData(json, requestType);
	}

	/**
	 * 消息通知装货流程
	 */
	private void goDispatchProcess() {

		// Opens the process screen for finalDispatchID with service 607 and the stored
		// drop-and-pull choice, so the agreement dialog must have set those fields first.
		Intent intent = new Intent(DispatchListActivity.this, DispatchProcessActivity.class);
		intent.putExtra("SERVICE", 607);
		intent.putExtra("fromDispatchList", true);

		intent.putExtra("dispatchID", this.finalDispatchID);
		intent.putExtra("fromScan", false);
		intent.putExtra("isDropAndPull", this.finalIsDropAndPull);
		startActivityForResult(intent, REQUEST_CODE_PROCESS);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * 运费结算开关状态
	 *
	 * @return
	 */
	public static String freightSettleSwitch() {
		// Returns null until a 215 reply has stored the company settings.
		return companySettingInfo != null ? companySettingInfo.getFreightSettleSwitch() : null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode== KeyEvent.KEYCODE_BACK){
			if (NiuApplication.isShowCheck) {
				NiuApplication.isShowCheck = false;
				btn_add_activity.setVisibility(View.VISIBLE);
				tvSure.setVisibility(View.GONE);
				((TextView) findViewById(R.id.activity_title)).setText(getTitle());

				notifyDataSetChanged();
				return false;
			}
			DispatchListActivity.this.finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListItemClick(AdapterView<?> listView, View arg1, int id, long arg3) {
	}



	@Override
	public void onActionSheetItemSelected(Activity sheet, int index) {
		switch (index) {
			case 1: //全部
				three_textView.setText("全部");
				getNiuDataParser().setData("orderAuditorStatus", null);
				doService();
				break;
			case 2: //待审核
				three_textView.setText("待审核");
				getNiuDataParser().setData("orderAuditorStatus", "2522100");
				doService();
				break;
			case 3: //审核通过
				three_textView.setText("审核通过");
				getNiuDataParser().setData("orderAuditorStatus", "2522200");
				doService();
				break;
			case 4: //审核不通过
				three_textView.setText("审核不通过");
				getNiuDataParser().setData("orderAuditorStatus", "2522201");
				doService();
				break;
			default:
				break;
		}
	}

	//筛选查询
	@Override
	public void onOrderInteraction(String stateDate, String endDate, String vihicleSystemNumber, String vehicleCode, String consignorName, String consigneeName, String orderStatus, String servicerName) {
		//隐藏view


		findViewById(R.id.fl_container).setVisibility(View.GONE);
		// Conditions are applied only while a panel instance exists. Each argument goes to its own
		// query key: the dates to afterTime and beforeTime, vihicleSystemNumber to documentCode,
		// vehicleCode to vehicleRelate, orderStatus to execResult and servicerName to isSettled.
		if (chooseMoreFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			findViewById(R.id.fl_container).setVisibility(View.GONE);
			transaction.remove(chooseMoreFragment);
			//设置查询条件

			getNiuDataParser().setData("afterTime", stateDate);
			getNiuDataParser().setData("beforeTime", endDate);
			getNiuDataParser().setData("documentCode", vihicleSystemNumber);
			getNiuDataParser().setData("vehicleRelate", vehicleCode);
			getNiuDataParser().setData("execResult", orderStatus);
			getNiuDataParser().setData("isSettled", servicerName);
			doService();
		}


	}


	@Override
	public void onGoodInteraction(String city, String concrete, String unit, String Code, String goodsTypeLevel2, String remark, String containerID, int num, String documentCode, double weight, double volume) {

	}



	/**
	 * Resolves an address to coordinates asynchronously through GeocodeSearch, attaching the
	 * listener before the query is sent, and uses only the first match. A sender lookup stores the
	 * start point and then calls this method again for the receiver address, so the two requests
	 * run one after the other. The receiver reply stores the end point and then calls the location
	 * API.
	 */
	private void getLatlon(String address, final int type) {
		// 地理编码查询
		GeocodeSearch geocoderSearch;

		//监听事件
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
				//根据您输入的详细地址查询城市的行政区编码
				if (i == 0 || i == 1000) {
					if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
							geocodeResult.getGeocodeAddressList().size() > 0) {
						GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);

						//纬度
						double latitude = address.getLatLonPoint().getLatitude();
						//经度
						double longititude = address.getLatLonPoint().getLongitude();

						String adcode = address.getAdcode();

						Log.e("lgq纬度latitude", latitude + "");
						Log.e("lgq经度longititude", longititude + "");

						if (type == LATLON_TYPE_ADDRESS_SEND) {

							startLongitude = longititude;
							startLatitude = latitude;


							//查询接收地
							getLatlon(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsigneeInfo().getAddressInfo().getFullAddress(), LATLON_TYPE_ADDRESS_RECEIVE);

						} else if (type == LATLON_TYPE_ADDRESS_RECEIVE) {

							endLongitude = longititude;
							endLatitude = latitude;

							//调用部平台接口的时候需要定位所有条件都查询结束并进行赋值之后才能调用
							if (LOCATION_TYPE.equals("pause")) { //暂停

								// The note describes only the first dispatch of the batch: its
								// code, both city codes and full addresses, the geocoded points,
								// and the vehicle and chief driver.
								ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();

								shippingNoteInfo.setShippingNoteNumber(dispatchInfo.getArrDispatchAbstractInfo().get(0).getDispatchCode());
								//来源系统对调度单批次进行
								if (dispatchInfo == null) {
									shippingNoteInfo.setSerialNumber("0000");
								} else {
									shippingNoteInfo.setSerialNumber(dispatchInfo.getSegmentSort());
								}
								shippingNoteInfo.setStartCountrySubdivisionCode(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsignorInfo().getAddressInfo().getCityCode());
								shippingNoteInfo.setEndCountrySubdivisionCode(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsigneeInfo().getAddressInfo().getCityCode());
								shippingNoteInfo.setStartLongitude(startLongitude);
								shippingNoteInfo.setStartLatitude(startLatitude);
								shippingNoteInfo.setStartLocationText(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsignorInfo().getAddressInfo().getFullAddress());
								shippingNoteInfo.setEndLongitude(endLongitude);
								shippingNoteInfo.setEndLatitude(endLatitude);
								shippingNoteInfo.setEndLocationText(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsigneeInfo().getAddressInfo().getFullAddress());
								String vehicleNumber = "";
								// The vehicle number comes from the car info, else from the ship
								// info, else it stays empty.
								if (dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getCarInfo() != null) {
									vehicleNumber = dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getCarInfo().getVehicleCode();
								} else if (dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getShipInfo() != null) {
									vehicleNumber = dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getShipInfo().getVehicleCode();
								}

								shippingNoteInfo.setVehicleNumber(vehicleNumber);

								shippingNoteInfo.setDriverName(dispatchInfo.getArrDispatchAbstractInfo().get(0).getChiefDriverAbstractInfo().getName());


								ShippingNoteInfo[] shippingNoteInfos = {shippingNoteInfo};
								Log.e("部平台", new Gson().toJson(shippingNoteInfos));
								//设置停顿类型
								String pauseType = "";
								// The pause type code saved by pauseOrRestart is turned into the
								// label the location API receives; an unrecognised code sends an
								// empty label.
								if (finalPauseType.equals("10000011")) {
									pauseType = "[03]换车";
								} else if (finalPauseType.equals("10000012")) {
									pauseType = "[03]换人";
								} else if (finalPauseType.equals("10000013")) {
									pauseType = "[03]换手机";
								}


								LocationOpenApi.pause(DispatchListActivity.this, vehicleNumber, dispatchInfo.getArrDispatchAbstractInfo().get(0).getChiefDriverAbstractInfo().getName(), pauseType, shippingNoteInfos, new OnResultListener() {
									@Override
									public void onSuccess(List<ShippingNoteInfo> listData) {

										Log.e("部平台", "暂停成功");
										// 从跟踪列表中移除已暂停的运单
										for (int i = 0; i < NiuApplication.shippingNoteInfos.size(); i++) {
											if (NiuApplication.shippingNoteInfos.get(i).getShippingNoteNumber().equals(shippingNoteInfo.getShippingNoteNumber())) {
												NiuApplication.shippingNoteInfos.remove(i);
												i--;
											}
										}

									}

									@Override
									public void onFailure(String errCode, String errMsg) {
										Log.e("部平台pause", errCode + "------" + errMsg);
									}
								});
							} else if (LOCATION_TYPE.equals("restart")) { //重启

								// Built with the same fields as the pause note.
								ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();

								shippingNoteInfo.setShippingNoteNumber(dispatchInfo.getArrDispatchAbstractInfo().get(0).getDispatchCode());

								//来源系统对调度单批次进行
								if (dispatchInfo == null) {
									shippingNoteInfo.setSerialNumber("0000");
								} else {
									shippingNoteInfo.setSerialNumber(dispatchInfo.getSegmentSort());
								}


								shippingNoteInfo.setStartCountrySubdivisionCode(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsignorInfo().getAddressInfo().getCityCode());
								shippingNoteInfo.setEndCountrySubdivisionCode(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsigneeInfo().getAddressInfo().getCityCode());
								shippingNoteInfo.setStartLongitude(startLongitude);
								shippingNoteInfo.setStartLatitude(startLatitude);
								shippingNoteInfo.setStartLocationText(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsignorInfo().getAddressInfo().getFullAddress());
								shippingNoteInfo.setEndLongitude(endLongitude);
								shippingNoteInfo.setEndLatitude(endLatitude);
								shippingNoteInfo.setEndLocationText(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsigneeInfo().getAddressInfo().getFullAddress());

								String vehicleNumber = "";
								if (dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getCarInfo() != null) {
									vehicleNumber = dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getCarInfo().getVehicleCode();
								} else if (dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getShipInfo() != null) {
									vehicleNumber = dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getShipInfo().getVehicleCode();
								}

								shippingNoteInfo.setVehicleNumber(vehicleNumber);

								shippingNoteInfo.setDriverName(dispatchInfo.getArrDispatchAbstractInfo().get(0).getChiefDriverAbstractInfo().getName());


								ShippingNoteInfo[] shippingNoteInfos = {shippingNoteInfo};
								// Unlike pause, the label here comes from the batch's own
								// pauseType, checked for null, not from the value saved by
								// pauseOrRestart.
								String pauseType = "";
								if (dispatchInfo.getPauseType() != null && dispatchInfo.getPauseType().equals("10000011")) {
									pauseType = "[03]换车";
								} else if (dispatchInfo.getPauseType() != null && dispatchInfo.getPauseType().equals("10000012")) {
									pauseType = "[03]换人";
								} else if (dispatchInfo.getPauseType() != null && dispatchInfo.getPauseType().equals("10000013")) {
									pauseType = "[03]换手机";
								}

								Log.e("部平台restart    ", new Gson().toJson(shippingNoteInfo));
								Log.e("部平台restart    ", vehicleNumber);
								Log.e("部平台restart    ", dispatchInfo.getArrDispatchAbstractInfo().get(0).getChiefDriverAbstractInfo().getName());
								Log.e("部平台restart    ", pauseType);

								LocationOpenApi.restart(DispatchListActivity.this, vehicleNumber,
										dispatchInfo.getArrDispatchAbstractInfo().get(0).getChiefDriverAbstractInfo().getName(), pauseType, shippingNoteInfos, new OnResultListener() {
											@Override
											public void onSuccess(List<ShippingNoteInfo> listData) {

												Log.e("部平台", "重启成功");

												// After a successful restart, a fresh tracking note
												// is made with serial 0001, interval 60000 and no
												// coordinates, and it replaces any tracked note with
												// the same number; removeIf followed by add keeps
												// one entry per shipping note number.
												ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
												//设置iit调度单Id
												shippingNoteInfo.setShippingNoteNumber(dispatchInfo.getArrDispatchAbstractInfo().get(0).getDispatchCode());
												//设置第一段
												shippingNoteInfo.setSerialNumber("0001");
												//设置发货地的城市编码
												shippingNoteInfo.setStartCountrySubdivisionCode(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsignorInfo().getAddressInfo().getCityCode());
												//设置收货地的城市编码
												shippingNoteInfo.setEndCountrySubdivisionCode(dispatchInfo.getArrDispatchAbstractInfo().get(0).getConsigneeInfo().getAddressInfo().getCityCode());
												String vehicleNumber = "";
												if (dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getCarInfo() != null) {
													vehicleNumber = dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getCarInfo().getVehicleCode();
												} else if (dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getShipInfo() != null) {
													vehicleNumber = dispatchInfo.getArrDispatchAbstractInfo().get(0).getVehicleAbstractInfo().getShipInfo().getVehicleCode();
												}
												//把替换后的车牌号设置进去
												shippingNoteInfo.setVehicleNumber(vehicleNumber);
												shippingNoteInfo.setDriverName(dispatchInfo.getArrDispatchAbstractInfo().get(0).getChiefDriverAbstractInfo().getName());
												shippingNoteInfo.setInterval(60000);

												//删除集合中本运单的旧数据,添加新的数据
												NiuApplication.shippingNoteInfos.removeIf(info -> info.getShippingNoteNumber().equals(shippingNoteInfo.getShippingNoteNumber()));
												NiuApplication.shippingNoteInfos.add(shippingNoteInfo);


											}

											@Override
											public void onFailure(String errCode, String errMsg) {
												Log.e("部平台restart", errCode + "------" + errMsg);
											}
										});
							}
						}


					} else {
						Toast.makeText(DispatchListActivity.this, "解析地名出错", Toast.LENGTH_SHORT).show();
					}

				}
			}

		});

		// Surrounding whitespace is trimmed, and the query carries only the address text with an
		// empty city argument.
		address = address.trim();

		GeocodeQuery query = new GeocodeQuery(address, "");
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求

	}




}
