/*
 * Shows the details of one vehicle team whose ID comes from the launching intent's "teamID" extra.
 * onCreate builds the views and popup, wires the listeners, then doService sends request 1403
 * behind a wait dialog. The reply reaches setResultJsonData, which parses the body content into
 * _vehicleTeamInfo, and pullDataToView copies it into the items. The driver and vehicle counts,
 * the edit button and the popup menu start other screens for a result. onActivityResult calls
 * doService again on RESULT_OK, so the page reloads after any of those screens succeeds.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.ActionItem;
import com.pelvomex.xiaoniuandroid.model.VehicleTeamInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.widgets.MenuPopup;

public class VehicleTeamDetailActivity extends NiuBaseActivity implements
		View.OnClickListener, MenuPopup.OnItemOnClickListener {
	private View btn_back_activity, btn_add_activity;
	private NiuItem NiuTeamName, NiuRelationType, NiuTeamManagerName,
			NiuTeamManagerMobile, NiuTeamDriverCount, NiuTeamVehicleCount,NiuTeamBank,NiuTeamBankAccount;
	/**
	 * Team from the last successful 1403 response; null until that response arrives and replaced
	 * on every reload, so handlers check it before use.
	 */
	private VehicleTeamInfo _vehicleTeamInfo;
	/**
	 * Request codes for startActivityForResult: ADDUPLOAD for the popup's add screens,
	 * ACTIVITY_RESULT_CODE for the list and edit screens; onActivityResult reloads for either one.
	 */
	public final static int ADDUPLOAD = 1, ACTIVITY_RESULT_CODE = 2;
	private MenuPopup titlePopup;
	private TextView vDesc;
	private Button btnEdit;
	private NiuItem niuTeamBankAccountName;
	private boolean isUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_team_detail);
		// initView must run before initEvent, because initEvent dereferences the fields it
		// assigns, including titlePopup.
		initView();
		initEvent();
		doService();
	}

	/**
	 * The wait dialog shown here is hidden in setResultJsonData; the parser and the request use
	 * the same 1403 code, so the reply is routed to the matching case there.
	 */
	private void doService() {
		showWaitDialog(getString(R.string.loading));
		NiuDataParser parser = new NiuDataParser(1403);
		parser.setData("teamID", getIntent().getStringExtra("teamID"));
		new NiuAsyncHttp(1403, this)
				.doCommunicate(parser.getData());
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.activity_title);
		tvTitle.setText(getTitle());
		btn_back_activity = (View) findViewById(R.id.btn_back_activity);
		btn_add_activity = (View) findViewById(R.id.btn_add_activity);
		findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
		NiuTeamName = (NiuItem) findViewById(R.id.NiuTeamName);
		NiuRelationType = (NiuItem) findViewById(R.id.NiuRelationType);
		NiuTeamManagerName = (NiuItem) findViewById(R.id.NiuTeamManagerName);
		NiuTeamManagerMobile = (NiuItem) findViewById(R.id.NiuTeamManagerMobile);
		NiuTeamDriverCount = (NiuItem) findViewById(R.id.NiuTeamDriverCount);
		NiuTeamVehicleCount = (NiuItem) findViewById(R.id.NiuTeamVehicleCount);
		 NiuTeamBank= (NiuItem) findViewById(R.id.NiuTeamBank);
		 NiuTeamBankAccount= (NiuItem) findViewById(R.id.NiuTeamBankAccount);
		 niuTeamBankAccountName= (NiuItem) findViewById(R.id.niuTeamBankAccountName);
		 vDesc= (TextView) findViewById(R.id.Desc);
		 btnEdit=(Button) findViewById(R.id.btnEdit);
		 // Creating the popup here ensures titlePopup exists before initEvent attaches its
		 // listener.
		 initMenuData();
	}
	private void initEvent() {
		btn_back_activity.setOnClickListener(this);
		btn_add_activity.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		NiuTeamDriverCount.setOnClickListener(this);
		NiuTeamVehicleCount.setOnClickListener(this);
		titlePopup.setItemOnClickListener(this);
	}

	private void initMenuData() {
		// The cast binds to the screen width before the integer division, so a 1080 px screen
		// gives a 360 px wide popup, and 1081 also gives 360.
		titlePopup = new MenuPopup(this,
				(int) TDevice.getScreenWidth() / 3, LayoutParams.WRAP_CONTENT);
		// The order of addAction fixes the positions onItemClick switches on: 0 opens the vehicle
		// add screen and 1 the driver add screen.
		titlePopup.addAction(new ActionItem(this,
				getString(R.string.pop_menu_add_vehicle), -1));
		titlePopup.addAction(new ActionItem(this,
				getString(R.string.pop_menu_add_driver), -1));
	}
	

	/**
	 * Response callback for requestCode; the wait dialog is hidden first, whatever the outcome. A
	 * body whose "code" is zero or more counts as success; otherwise the body is passed to
	 * ViewUtils.alertMessage.
	 */
	public void setResultJsonData(JsonObject json, int requestCode) {
		hideWaitDialog();
		// 取得ResultCode 与 ErrorDesc
		JsonObject body = null;
		if (json != null) {
			body = (JsonObject) json.get("body");
		}
		if (body != null && body.get("code").getAsInt() >= 0) {
			JsonObject content = null;
			// A content field holding JSON null leaves content null, and that null is what reaches
			// getObjectFromJson.
			if(!(body.get("content") instanceof JsonNull)){
				content = (JsonObject) body.get("content");
			}
			switch (requestCode) {
			case 1403:
				_vehicleTeamInfo = (VehicleTeamInfo) Utils
						.getObjectFromJson(content, VehicleTeamInfo.class);
				pullDataToView();
				break;
			default:
				break;
			}
		} else {
			ViewUtils.alertMessage(this, body);// 弹出信息
		}
	}

	/**
	 * 把数据填充到View中
	 */
	private void pullDataToView() {
		// If parsing produced no team, the views keep their previous contents.
		if (_vehicleTeamInfo == null)
			return;
		NiuTeamName.setExtContent(StringUtils.getString(_vehicleTeamInfo
				.getTeamName()));
		int relationType = _vehicleTeamInfo.getRelationType();
		String relationTypeShow = null;
		// Relation types 1 and 2 each select one of the two labels; any other value leaves
		// relationTypeShow null before it reaches StringUtils.getString.
		switch (relationType) {
		case 1:
			relationTypeShow = "自有车队";
			break;
		case 2:
			relationTypeShow = "外协车队";
			break;
		}
		NiuRelationType
				.setExtContent(StringUtils.getString(relationTypeShow));
		NiuTeamManagerName.setExtContent(StringUtils
				.getString(_vehicleTeamInfo.getManager().getUserName()));
		NiuTeamManagerMobile.setExtContent(StringUtils
				.getString(_vehicleTeamInfo.getManager().getMobile()));
		// The counts are boxed numbers (onClick compares them with null) and are turned into text
		// by string concatenation.
		NiuTeamDriverCount.setExtContent(""
				+ _vehicleTeamInfo.getDrivercount());
		NiuTeamVehicleCount.setExtContent(""+_vehicleTeamInfo.getVehicleCount());
		NiuTeamBank.setExtContent(StringUtils.getString(_vehicleTeamInfo.getBank()));
		NiuTeamBankAccount.setExtContent(StringUtils.getString(_vehicleTeamInfo.getBankAccount()));
		niuTeamBankAccountName.setExtContent(StringUtils.getString(_vehicleTeamInfo.getBankAccountName()));
		String desc=_vehicleTeamInfo.getDesc();
		// An empty or null description hides the view completely instead of leaving a blank line.
		if(TextUtils.isEmpty(desc)){
			vDesc.setVisibility(View.GONE);
		}else{
			vDesc.setVisibility(View.VISIBLE);
			vDesc.setText(desc);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.btn_add_activity:
			titlePopup.show(v);
			break;
		case R.id.NiuTeamDriverCount:
			// Opens the driver list only once the team is loaded, its driver count is positive and
			// Utils.isAuth grants "Q070050"; otherwise the click does nothing.
			if (_vehicleTeamInfo != null
					&& _vehicleTeamInfo.getDrivercount() != null
					&& _vehicleTeamInfo.getDrivercount() > 0
					&& Utils.isAuth("Q070050")) {
				Intent intent = new Intent(this, DriverListActivity.class);
				intent.putExtra("teamID", _vehicleTeamInfo.getTeamID());
				intent.putExtra("CHECKED_TEAM_NAME",
						_vehicleTeamInfo.getTeamName());
				startActivityForResult(intent, ACTIVITY_RESULT_CODE);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		case R.id.NiuTeamVehicleCount:
			// Same guard as the driver count, using the vehicle count and the "Q070090" check.
			if (_vehicleTeamInfo != null
					&& _vehicleTeamInfo.getVehicleCount() != null
					&& _vehicleTeamInfo.getVehicleCount() > 0
					&& Utils.isAuth("Q070090")) {
				Intent intent = new Intent(this, MyVehicleListActivity.class);
				intent.putExtra("teamID", _vehicleTeamInfo.getTeamID());
				intent.putExtra("CHECKED_TEAM_NAME",
						_vehicleTeamInfo.getTeamName());
				startActivityForResult(intent, ACTIVITY_RESULT_CODE);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		case R.id.btnEdit:
			Intent intent = new Intent(this, VehicleTeamAddActivity.class);
			// The whole team object is sent to the edit screen, so the model must be Serializable
			// or Parcelable for this putExtra overload to compile.
			intent.putExtra("VehicleTeamInfo", _vehicleTeamInfo);
			startActivityForResult(intent, ACTIVITY_RESULT_CODE);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed child screen causes no reload.
		if (resultCode != RESULT_OK)
			return;
		if (ADDUPLOAD == requestCode || ACTIVITY_RESULT_CODE == requestCode) {
			isUpdate = true;
			doService();
		}
	}

	@Override
	public void onItemClick(ActionItem item, int position) {
		// The add screens need the team's ID and name, so popup choices are ignored until the team
		// has loaded.
		if (_vehicleTeamInfo == null)
			return;
		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(this, VehicleAddActivity.class);
			break;
		case 1:
			intent = new Intent(this, DriverAddActivity.class);
			break;
		}
		intent.putExtra("teamID", _vehicleTeamInfo.getTeamID());
		intent.putExtra("teamName", _vehicleTeamInfo.getTeamName());
		// ADDUPLOAD makes a successful return trigger a reload through onActivityResult.
		startActivityForResult(intent, ADDUPLOAD);
		overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
	}

}
