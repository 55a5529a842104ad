/*
 * Builds the settings screen and routes its taps. Items are shown or hidden from the cached
 * CompanyIndexInfo (QR code, rating announcement), the ROM type (location settings) and
 * NiuApplication.isOpenRegAgreementSign (registration agreement). Most taps start another
 * activity. The agreement item sends command 7137, and setResultJsonData opens the URL it returns.
 * Logout clears the stored session state and returns to the login screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.Unicorn;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyIndexInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ACache;
import com.pelvomex.xiaoniuandroid.utils.RomUtil;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

/**
 * 系统设置用户界面
 * 
 */
public class UserSettingActivity extends NiuBaseActivity implements
		OnClickListener {

	/**
	 * Used by logout for the login-screen intent; onClick declares its own local variable instead.
	 */
	Intent intent = null;
	ImageView iv ;
	DisplayImageOptions options;
	private ImageLoader _imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);

		// A failed load or empty URL shows the header drawable; images are cached in memory and on
		// disk and decoded as RGB_565, two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.mine_top_header)
		.showImageForEmptyUri(R.drawable.mine_top_header).cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		iv = (ImageView) findViewById(R.id.iv);
		((TextView) findViewById(R.id.activity_title))
				.setText("设置");

		// The cached info may be absent; when it is null, the QR code and its description stay
		// hidden and the announcement item is hidden.
		CompanyIndexInfo info = (CompanyIndexInfo) NiuApplication.getInstance().getSharedPreferencesUtils().getObject("companyIndexInfo");
		if (info != null && !TextUtils.isEmpty(info.getCompanyQrcodeFileURL())) {
			findViewById(R.id.tvDesc).setVisibility(View.VISIBLE);
			_imageLoader.displayImage(info.getCompanyQrcodeFileURL(),iv,options);
		}
		
		// getShowRatingPublicity is a Boolean, so the null check avoids unboxing null; null and
		// false both hide the item.
		if (info != null && (info.getShowRatingPublicity() != null && info.getShowRatingPublicity())) {
			findViewById(R.id.announceItem).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.announceItem).setVisibility(View.GONE);
		}

		
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		findViewById(R.id.btnLogout).setOnClickListener(this);
		findViewById(R.id.secretItem).setOnClickListener(this);
		findViewById(R.id.agreementItem).setOnClickListener(this);
		findViewById(R.id.accountOutItem).setOnClickListener(this);
		findViewById(R.id.announceItem).setOnClickListener(this);
		findViewById(R.id.locationSettingItem).setOnClickListener(this);
		
		// The location settings entry is shown only on MIUI or EMUI ROMs.
		if(RomUtil.isMiui() || RomUtil.isEmui() ){
			findViewById(R.id.locationSettingItem).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.locationSettingItem).setVisibility(View.GONE);
		}
		NiuItem itemversion = (NiuItem) findViewById(R.id.versionItem);
		// The agreement item is only ever made visible here; when the flag is false, the layout's
		// own visibility stays.
		if(NiuApplication.isOpenRegAgreementSign){
			findViewById(R.id.agreementItem).setVisibility(View.VISIBLE);
		}
		itemversion.setDesc("关于示例物流");
		itemversion.setExtContent(Utils.getAppVersionName(this)+"");

	}



	@Override
	public void onClick(View v) {
		// This local shadows the intent field for every case below.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_back_activity:
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.accountOutItem:
			startActivity(new Intent(this, AccountOutActivity.class));
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.secretItem:
			intent = new Intent(this,NewsActivity.class);
			intent.putExtra("url", "https://www.logistics.example/api/appApi/platAgreementHtmlQry?app_key=YOUR_APP_KEY&agreementType=4360020");
			intent.putExtra("name", "用户协议和隐私政策");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.agreementItem:
			userRegAgreementSignQry();
			break;
		case R.id.locationSettingItem:
			intent = new Intent(this,LocationSettingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.announceItem:
			intent = new Intent(this,AnnounceActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.btnLogout:
			logout();
			break;

		default:
			break;
		}
	}
	
	// “用户注册协议” -- 拉取用户注册协议URL
		private void userRegAgreementSignQry() {
			// Sends command 7137 with no extra fields; the URL comes back in setResultJsonData.
			NiuDataParser niuDataParser = new NiuDataParser(7137);
							
			NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(7137, this);
			niuAsyncHttp.doCommunicate(niuDataParser.getData());
		}

	/**
	 * Handles only the 7137 reply, so commandID is not checked. A null JSON or body, a negative
	 * code, null content, or a missing, JsonNull or empty currentRegSignUrl all show the same
	 * toast. Example: content {"currentRegSignUrl":""} shows the toast, while a non-empty URL
	 * opens NewsActivity with agreement set to true.
	 */
	public void setResultJsonData(JsonObject json, int commandID) {
		JsonObject body = null;
		if (json != null) {
			body = (JsonObject) json.get("body");
		}
		if (body != null && body.get("code").getAsInt() >= 0) {
			JsonObject content = null;
			if (!(body.get("content") instanceof JsonNull)) {
				content = (JsonObject) body.get("content");
			}

			if (content != null && content.get("currentRegSignUrl") != null && !(content.get("currentRegSignUrl") instanceof JsonNull)) {
				String url = content.get("currentRegSignUrl").getAsString();
					if("".equals(url)){
						ToastUtils.showToastShort("未获取用户注册协议");
					}else {
						Intent intent = new Intent(this, NewsActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("agreement", true);
						intent.putExtra("name", "用户注册协议");
						startActivity(intent);	
					}
			}else {
				ToastUtils.showToastShort("未获取用户注册协议");
			}
		}else {
			ToastUtils.showToastShort("未获取用户注册协议");
		}
	}
	
	/**
	 * Clears the local session without any server call: it stops push work, blanks the saved
	 * token, pops all tracked activities, clears ACache and the function properties, then opens
	 * the login screen.
	 */
	void logout() {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.Are_logged_out));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Utils.bindLian = false;
		dialog.dismiss();
	
		PushManager.stopWork(this);
		// The token is overwritten with an empty string rather than removed.
		NiuApplication.getInstance().getSharedPreferencesUtils()
				.saveSharedPreferences("token", "");
		NiuApplication.getInstance().getActivityManager().popAllActivity();
		ACache.get(this).clear();				
		NiuApplication.getInstance().clearFunctionProperties();
        if (Utils.isAuth("Q000021")&&!TextUtils.isEmpty("")) {
			Unicorn.logout();
		}
		// Uses the intent field, so the login screen starts after popAllActivity has run and
		// before this activity finishes.
		intent = new Intent(UserSettingActivity.this,
				UserCenterLoginActivity.class);
		startActivity(intent);
		finish();
	}
}
