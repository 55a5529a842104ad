/*
 * Holds the user on an instructions screen until an SMS request has produced a reply. Both the
 * back button and system back show a toast until sendSmsSuccess is set. A reply of any kind
 * reaching setResultJsonData sets that flag. A result for request 11011 sends command 1502. Once
 * leaving is allowed, the screen opens the real-name step and, after registration, stores the
 * token it was given.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;

public class UserInstructionsActivity extends NiuBaseActivity implements OnClickListener{

	/**
	 * Becomes true once any reply reaches setResultJsonData; until then the user cannot leave this
	 * screen.
	 */
	private boolean sendSmsSuccess = false;
	private String token;
	private String smsCode;
	private String fromActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_instructions);
		fromActivity = getIntent().getStringExtra("FromActivity");
		initView();
	}

	private void initView() {
		smsCode = getIntent().getStringExtra("smsCode");
		// The token is kept for jumpToRealnameActivity, which stores it only in the registration
		// flow.
		token = getIntent().getStringExtra("tokenService");
		((TextView) findViewById(R.id.activity_title))
		.setText(getTitle());
		findViewById(R.id.btnConfirm).setOnClickListener(this);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		if(sendSmsSuccess){
			jumpToRealnameActivity();
		}else{
			Toast.makeText(this, "请先发送短信！",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			if(sendSmsSuccess){
				jumpToRealnameActivity();
			}else{
				Toast.makeText(this, "请先发送短信！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 跳转到实名校验界面
	 */
	private void jumpToRealnameActivity (){
		Intent intent = new Intent(this,UserCenterRealnameActivity.class);
		intent.putExtra("REALNAME_ONLY",false);
		intent.putExtra("FROM_ACTIVITY", "UserCenterRegisterTwoActivity");
		if(!TextUtils.isEmpty(fromActivity)&& fromActivity
				.equalsIgnoreCase("MainActivity")){
			intent.putExtra("showBackBtn", true);
		}else{
			intent.putExtra("showBackBtn", false);
		}

		startActivity(intent);
		overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);

		// Only after registration are the intent's token saved to the application and to
		// preferences and all activities popped.
		if(!TextUtils.isEmpty(fromActivity)
				&& fromActivity.equalsIgnoreCase("UserCenterRegisterActivity")){
			((NiuApplication) getApplication()).setServiceToken(token);
			NiuApplication.getInstance().getSharedPreferencesUtils()
			.saveSharedPreferences("token", token);
			NiuApplication.getInstance().getActivityManager().popAllActivity();
		}
		NiuApplication.getInstance().setIsShowRealNameActivity(false);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request 11011, whatever its result code, triggers command 1502.
		if (requestCode == 11011) {
			NiuDataParser niuDataParser = new NiuDataParser(1502);
			NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(1502, this);
			niuAsyncHttp.doCommunicate(niuDataParser.getData());
		}
	}

	/**
	 * Marks the SMS as sent for any reply, without checking the JSON or commandID.
	 */
	public void setResultJsonData(JsonObject json, int commandID) {
		sendSmsSuccess = true;
		Log.e("....", "111");
	}
}
