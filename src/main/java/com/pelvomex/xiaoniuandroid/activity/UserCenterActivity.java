/*
 * Shows the signed-in user's profile and company details, read from the user held by
 * NiuApplication, and sends taps to the screens that edit them or to logout. onCreate fills the
 * views through initData and attaches click handlers, some only when Utils.isAuth grants a
 * permission code. When a child screen started for a result returns RESULT_OK, the screen either
 * redraws from the application's cached user or, for request code 2, asks the server again and
 * redraws in setResultJsonData. The isUpdate flag records that such a change happened, so the back
 * button can pass RESULT_OK on to the caller.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ACache;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

public class UserCenterActivity extends NiuBaseActivity implements View.OnClickListener {

	/**
	 * Request code for the edit screens; onActivityResult handles every code other than 2, this
	 * one included, by redrawing from the cached user.
	 */
	public final static int ACTIVITY_RESULT_CODE = 1;

	protected ImageLoader _imageLoader = ImageLoader.getInstance();

	/**
	 * Set whenever a child screen returns RESULT_OK and never cleared; only the back button reads
	 * it.
	 */
	private boolean isUpdate;
	/**
	 * Shared by the branches of onClick and by the logout success path; each one overwrites it
	 * before use.
	 */
	Intent intent = null;
	NiuDialog niuDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		// Fills the views before any listener is attached; initData returns early when no user is
		// cached, which leaves the layout's defaults in place.
		initData();

		findViewById(R.id.Invitation_join).setOnClickListener(this);
		findViewById(R.id.my_qr_code).setOnClickListener(this);
		findViewById(R.id.JoinToCompany).setOnClickListener(this);
		findViewById(R.id.UpdatePassword).setOnClickListener(this);
		findViewById(R.id.btnLogout).setOnClickListener(this);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);

		// The edit button and the header item are clickable only when this permission code is
		// granted; otherwise the button is hidden.
		if (Utils.isAuth("Q100020")) {//编辑个人信息
			findViewById(R.id.btn_edit_activity).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_edit_activity).setOnClickListener(this);
			findViewById(R.id.btn_activity_uc).setOnClickListener(this);
		} else {
			findViewById(R.id.btn_edit_activity).setVisibility(View.GONE);
		}

		// Without this permission the company row is still shown but gets no click handler.
		if (Utils.isAuth("Q100030")) {//编辑企业信息
			findViewById(R.id.CompanyName).setOnClickListener(this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed child screen changes nothing, and isUpdate keeps its current
		// value.
		if (resultCode != RESULT_OK) {
			return;
		}
		isUpdate = true;
		// Request 2 comes from the page opened in ShowUrlActivity, so the user is fetched from the
		// server again instead of being reread from memory.
		if (requestCode == 2) {
			getUserInfo();
		} else {
			initData();
		}

	}

	/**
	 * Sends the stored token in a request where the same code, 112, selects both the parser and
	 * the NiuAsyncHttp call; with an empty token, as after logout blanks it, nothing is sent.
	 */
	private void getUserInfo() {
		String token = NiuApplication.getInstance().getSharedPreferencesUtils()
				.loadStringSharedPreference("token");
		if (!TextUtils.isEmpty(token)) {
			NiuDataParser dataParser = new NiuDataParser(112);
			dataParser.setData("token", token);
			NiuAsyncHttp http = new NiuAsyncHttp(112, this);
			http.doCommunicate(dataParser.getData());
		}
	}

	/**
	 * Expects data shaped as {body:{code, content:{userInfo}}}. A missing body or a negative code
	 * shows an alert, a JSON null content ends quietly, and anything else replaces the
	 * application's user and redraws. Example: code -1 shows the alert; code 0 with null content
	 * does nothing.
	 */
	public void setResultJsonData(JsonObject data) {
		JsonObject body = null;
		if (data != null) {
			body = (JsonObject) data.get("body");
		}
		if (body == null || body.get("code").getAsInt() < 0) {
			ViewUtils.alertMessage(this, body);
			return;
		}

		JsonObject content = null;

		// The instanceof check guards the cast, because casting a JsonNull to JsonObject would
		// throw.
		if (!(body.get("content") instanceof JsonNull)) {
			content = (JsonObject) body.get("content");
		}
		if (content == null)
			return;

		UserInfo userInfo = Utils.getObjectFromJson(content.get("userInfo"),
				UserInfo.class);
		NiuApplication.getInstance().setUserInfo(userInfo);
		initData();
	}

	public void initData() {
		UserInfo userInfo = ((NiuApplication) getApplication()).getUserInfo();

		if (userInfo == null)
			return;

		// The default header image covers loading, failure and an empty URL; the photo is cached
		// in memory and on disk and drawn with rounded corners of radius 10.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.header_none)
				.showImageOnFail(R.drawable.header_none)
				.showImageForEmptyUri(R.drawable.header_none).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		_imageLoader.displayImage(userInfo.getPortraitPhotoUrl(),
				(ImageView) findViewById(R.id.Photo), options);
		((TextView) findViewById(R.id.Name)).setText(userInfo.getUserName());

		// Stays empty when the company or its type is missing, or when the type matches none of
		// the three codes, so any earlier label is cleared.
		String roleDesc = "";
		if (userInfo.getCompanyInfo() != null
				&& userInfo.getCompanyInfo().getCompanyType() != null) {
			if (userInfo.getCompanyInfo().getCompanyType()
					.equalsIgnoreCase("2541020")) {
				roleDesc = "物流商";
			} else if (userInfo.getCompanyInfo().getCompanyType()
					.equalsIgnoreCase("2541030")) {
				roleDesc = "司机";
			} else if (userInfo.getCompanyInfo().getCompanyType()
					.equalsIgnoreCase("2541010")) {
				roleDesc = "货主";
			}
		}
		((TextView) findViewById(R.id.roleDesc)).setText(roleDesc);

		// Without company info, the certification badge, company rows, ID row and address row keep
		// whatever state they already had.
		if (userInfo.getCompanyInfo() == null)
			return;
		if (userInfo.getCompanyInfo().getCertificationStatus() == 1)//已认证
			findViewById(R.id.vipImg).setVisibility(View.VISIBLE);
		else {
			findViewById(R.id.vipImg).setVisibility(View.GONE);
		}
		// Users whose organisation type is natural_person get no company rows; everyone else sees
		// the company name and, when present, the phone and address.
		if (userInfo.getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)) {
			findViewById(R.id.JoinToCompany).setVisibility(View.GONE);
			findViewById(R.id.CompanyName).setVisibility(View.GONE);
			findViewById(R.id.Role).setVisibility(View.GONE);
			findViewById(R.id.Tel).setVisibility(View.GONE);
			findViewById(R.id.CompanyAddress).setVisibility(View.GONE);
		} else {
			CompanyInfo comp = userInfo.getCompanyInfo();
			if (comp == null)
				return;
			findViewById(R.id.JoinToCompany).setVisibility(View.GONE);
			findViewById(R.id.CompanyName).setVisibility(View.VISIBLE);
			((NiuItem) findViewById(R.id.CompanyName)).setContents(TextUtils
					.isEmpty(userInfo.getCompanyInfo().getCompanyName()) ? ""
					: userInfo.getCompanyInfo().getCompanyName());
			// The divider under the company name is turned on when a phone or an address is shown
			// below it.
			if (userInfo.getCompanyInfo().getLinkmanInfo() != null
					&& !TextUtils.isEmpty(userInfo.getCompanyInfo().getLinkmanInfo()
							.getTel())) {
				((NiuItem) findViewById(R.id.CompanyName)).setLineVisibility(View.VISIBLE);
				((NiuItem) findViewById(R.id.Tel)).setVisibility(View.VISIBLE);
				((NiuItem) findViewById(R.id.Tel)).setContents(userInfo
						.getCompanyInfo().getLinkmanInfo().getTel());
			} else {
				((NiuItem) findViewById(R.id.Tel)).setVisibility(View.GONE);
			}

			if (userInfo.getCompanyInfo().getAddressInfo() != null
					&& !TextUtils.isEmpty(userInfo.getCompanyInfo().getAddressInfo()
							.getFullAddress())) {
				((NiuItem) findViewById(R.id.CompanyName)).setLineVisibility(View.VISIBLE);
				((NiuItem) findViewById(R.id.CompanyAddress)).setVisibility(View.VISIBLE);
				((NiuItem) findViewById(R.id.CompanyAddress)).setContents(userInfo
						.getCompanyInfo().getAddressInfo().getFullAddress());
			} else {
				((NiuItem) findViewById(R.id.CompanyAddress)).setVisibility(View.GONE);
			}
		}

		// With an ID number, the row shows it along with a status taken from the company's
		// certification status. Values 2 and 0 keep the row tappable with a detail icon, and 1
		// hides the icon and makes the row unclickable. Any other value leaves the status text as
		// it was.
		if (!TextUtils.isEmpty(userInfo.getIdNumber())) {
			((NiuItem) findViewById(R.id.IDNumber)).setContents(userInfo.getIdNumber());
			int type = userInfo.getCompanyInfo().getCertificationStatus();
			switch (type) {
			case 2:
				((NiuItem) findViewById(R.id.IDNumber)).setExtContent("认证中");
				((TextView) ((NiuItem) findViewById(R.id.IDNumber))._extContent)
				.setTextColor(getResources().getColor(R.color.g3));
				((NiuItem) findViewById(R.id.IDNumber))
				.setOperationIcon(R.drawable.btn_detail_selector);
				findViewById(R.id.IDNumber).setOnClickListener(this);
				break;
			case 0:
				((NiuItem) findViewById(R.id.IDNumber)).setExtContent("未认证");
				((TextView) ((NiuItem) findViewById(R.id.IDNumber))._extContent)
				.setTextColor(getResources().getColor(R.color.g3));
				((NiuItem) findViewById(R.id.IDNumber))
				.setOperationIcon(R.drawable.btn_detail_selector);
				findViewById(R.id.IDNumber).setOnClickListener(this);
				break;
			case 1:
				((NiuItem) findViewById(R.id.IDNumber)).setExtContent("已认证");
				((TextView) ((NiuItem) findViewById(R.id.IDNumber))._extContent)
				.setTextColor(getResources().getColor(R.color.g3));
				((NiuItem) findViewById(R.id.IDNumber)).hideOperationIcon();
				findViewById(R.id.IDNumber).setClickable(false);
				break;
			}

		} else {
			((NiuItem) findViewById(R.id.IDNumber)).setContents(getResources().getString(
					R.string.desc_unregistered_idNumber));
			((NiuItem) findViewById(R.id.IDNumber)).setExtContent("申请实名认证");
			((TextView) ((NiuItem) findViewById(R.id.IDNumber))._extContent)
			.setTextColor(getResources().getColor(R.color.g3));
			((NiuItem) findViewById(R.id.IDNumber))
			.setOperationIcon(R.drawable.btn_detail_selector);
			// Without an ID number, the row offers to apply and opens the real-name screen when
			// tapped.
			findViewById(R.id.IDNumber).setOnClickListener(this);
		}

		// Visibility of the ID row follows the company held directly by NiuApplication, not the
		// one inside userInfo.
		if (NiuApplication.getInstance().getCompanyInfo().getOrgType()
				.equalsIgnoreCase(CompanyInfo.natural_person)) {
			findViewById(R.id.IDNumber).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.IDNumber).setVisibility(View.GONE);
		}

		((NiuItem) findViewById(R.id.Mobile)).setContents(userInfo.getMobile());

		// The personal address row is hidden when there is no address or the address is empty.
		if (userInfo.getAddressInfo() != null
				&& !TextUtils.isEmpty(userInfo.getAddressInfo().getFullAddress())) {
			((NiuItem) findViewById(R.id.Address)).setVisibility(View.VISIBLE);
			((NiuItem) findViewById(R.id.Address)).setContents(userInfo.getAddressInfo()
					.getFullAddress());
		} else {
			((NiuItem) findViewById(R.id.Address)).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Uses request code 2, which makes onActivityResult fetch the user from the server again.
		case R.id.btn_activity_niushop:
			intent = new Intent(UserCenterActivity.this, ShowUrlActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("Url", "https://www.points-mall.example/demo/pointsmall");
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		// Started without a result, so a password change never sets isUpdate.
		case R.id.UpdatePassword: {
			intent = new Intent(UserCenterActivity.this, UserCenterPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}
		// Started with ACTIVITY_RESULT_CODE, so a RESULT_OK return redraws from the cached user;
		// the ID and join-company rows below work the same way.
		case R.id.CompanyName: {
			intent = new Intent(UserCenterActivity.this, CompanyDetailActivity.class);
			intent.putExtra("FROM_ACTIVITY", "UserCenterActivity");
			startActivityForResult(intent, ACTIVITY_RESULT_CODE);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}

		case R.id.IDNumber: {
			intent = new Intent(UserCenterActivity.this, UserCenterRealnameActivity.class);
			intent.putExtra("REALNAME_ONLY", true);
			startActivityForResult(intent, ACTIVITY_RESULT_CODE);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		}
		case R.id.JoinToCompany: {
			intent = new Intent(UserCenterActivity.this, UserCenterJoinCompanyActivity.class);
			intent.putExtra("FROM_ACTIVITY", "UserCenterActivity");
			startActivityForResult(intent, ACTIVITY_RESULT_CODE);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}
		case R.id.btn_back_activity: {
			// Reports RESULT_OK only when a child screen changed something, so the caller can tell
			// whether anything was edited.
			if (isUpdate) {
				setResult(RESULT_OK, new Intent());
			}
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		}
		case R.id.btn_activity_uc: {
			intent = new Intent(UserCenterActivity.this, UserCenterUpdateActivity.class);
			startActivityForResult(intent, ACTIVITY_RESULT_CODE);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}
		case R.id.btn_edit_activity: {
			intent = new Intent(UserCenterActivity.this, UserCenterUpdateActivity.class);
			startActivityForResult(intent, ACTIVITY_RESULT_CODE);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}
		case R.id.Invitation_join: {
			intent = new Intent(UserCenterActivity.this, InvitationActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}
		case R.id.my_qr_code:
			ViewUtils.showMyQrCode(this, NiuApplication.getInstance().getUserInfo().getQrcodePhotoUrl());
			break;
		case R.id.btnLogout:
			logout();
			break;
		}
	}

	/**
	 * Shows a progress dialog that a touch outside cannot dismiss, then logs out of the chat SDK.
	 * On success, push, the token, activities, the cache and function properties are torn down
	 * before the login screen opens. On error, only the dialog is dismissed and a toast is shown.
	 */
	void logout() {
		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// Cleared before the SDK call, so it stays false even when the logout fails.
		Utils.bindLian = false;

		NiuHXSDKHelper.getInstance().logout(true, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						PushManager.stopWork(UserCenterActivity.this);
						// Blanking the token makes getUserInfo send nothing until the next login.
						NiuApplication
								.getInstance()
								.getSharedPreferencesUtils()
								.saveSharedPreferences(
										"token", "");
						NiuApplication.getInstance().getActivityManager().popAllActivity();
						ACache.get(UserCenterActivity.this).clear();
						NiuApplication.getInstance().clearFunctionProperties();

						// The login screen is started only after all the tear-down steps above,
						// and this screen then finishes.
						intent = new Intent(UserCenterActivity.this, UserCenterLoginActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				// Dialog and toast work is posted with runOnUiThread because views may only be
				// touched on the main thread.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(UserCenterActivity.this, "unbind devicetokens failed",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

}
