/*
 * Lets the signed-in user cancel their account. Tapping the button runs a check that either asks
 * for confirmation or tells a company admin to hand the role over first. Confirming sends request
 * 7132 with the user ID. A successful reply to that request triggers a full logout, which ends the
 * chat session, stops push, clears the token and caches, and opens the login screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ACache;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

public class AccountOutActivity extends NiuBaseActivity implements
		View.OnClickListener {
	/**
	 * Static so the anonymous button listeners can reach their dialog; each listener dismisses
	 * whatever dialog this field holds at click time, so it must be the one most recently shown.
	 */
	private static NiuDialog niuDialog;
	Intent intent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_out);
		((TextView)findViewById(R.id.activity_title)).setText("账号注销");
		findViewById(R.id.bt_account_out).setOnClickListener(this);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
	}
	
	//注销账号
	private void doCancel() {
		// The same code tags the payload and the HTTP call, and setResultJsonData matches it to
		// start logout.
		NiuDataParser dp = new NiuDataParser(7132);
		dp.setData("userId", NiuApplication.getInstance().getCurrentUserID());
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
				7132, this);
		niuAsyncHttp.doCommunicate(dp.getData());
	}
	
	//校验权限
	private void checkAdmin() {
		// Users whose organisation type equals this code are asked to confirm straight away and
		// skip the company-admin check.
		if ("2091000".equals(NiuApplication.getInstance().getCurrentUserOrgType())) {
			niuDialog = ViewUtils.showNiuDialog(this, "提示",
					"确认注销账号。", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							niuDialog.dismiss();
							doCancel();
						}
					}, getResources().getString(R.string.msg_btn_ok),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							niuDialog.dismiss();
						}
					}, getResources().getString(R.string.msg_btn_cancel), false);
			return;
		}else{
			// A user recorded as the company's admin gets an OK-only dialog that just closes, so
			// doCancel is never reached.
			if (NiuApplication.getInstance().getCurrentUserCompanyAdmin().equals(NiuApplication.getInstance().getCurrentUserID())) {
				niuDialog = ViewUtils.showNiuDialog(this, "提示",
						"请先移交公司管理员身份，再注销账号。", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								niuDialog.dismiss();
							}
						}, getResources().getString(R.string.msg_btn_ok),null, null ,false);
				return;
			}else{
				niuDialog = ViewUtils.showNiuDialog(this, "提示",
						"确认注销账号。", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								niuDialog.dismiss();
								doCancel();
							}
						}, getResources().getString(R.string.msg_btn_ok),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								niuDialog.dismiss();
							}
						}, getResources().getString(R.string.msg_btn_cancel), false);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_account_out) {
			checkAdmin();
		} else if (id == R.id.btn_back_activity) {
			// 后退事件
			this.finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		}
	}
	
	public void setResultJsonData(JsonObject object, int requestCode) {
		JsonObject ossHeader = null;
		if (object != null) {
			ossHeader = (JsonObject) object.get("body");
		}
		// Success needs a body whose code is zero or more; a null reply, missing body or negative
		// code goes to the alert with whatever body was found, possibly null.
		if (ossHeader != null && ossHeader.get("code").getAsInt() >= 0) {
			if(requestCode == 7132){
				logout();
			}else{
				if (ossHeader.get("content") instanceof JsonNull
						|| ossHeader.get("content") instanceof JsonNull)
				return;

				JsonArray arr = (JsonArray) ossHeader.get("content");
			}
			
		} else {
			// 访问出错
			ViewUtils.alertMessage(this, ossHeader);
		}
	}
	
	void logout() {
		final ProgressDialog pd = new ProgressDialog(AccountOutActivity.this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// Cleared before the SDK call, so it stays false even if that logout then fails.
		Utils.bindLian = false;
	      NiuHXSDKHelper.getInstance().logout(true,new EMCallBack() {

		          @Override
		          public void onSuccess() {
		              // Both callbacks post to the UI thread so the dialog, toast and activity
		              // calls run on the main thread whatever thread the callback arrives on.
		              runOnUiThread(new Runnable() {
				        	  
					            @Override
					            public void run() {
					                pd.dismiss();
					              // 关闭百度推送
									PushManager.stopWork(AccountOutActivity.this);
					                // show login screen
					                //重新登陆时token重新获取
					                NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("token", "");
						        	
					                // Activities, ACache and function properties are all cleared
					                // before the login screen starts, so the new session carries
					                // no screens or cached data from this user.
					                NiuApplication.getInstance().getActivityManager().popAllActivity();
				                	ACache clean = ACache.get(AccountOutActivity.this);
				                	clean.clear();
				                	NiuApplication.getInstance().clearFunctionProperties();
					                intent = new Intent(AccountOutActivity.this, UserCenterLoginActivity.class);
					                startActivity(intent);
					                
					                finish();
					            }
							});
		          }

		          @Override
		          public void onError(int code, String message) {
		            // On failure only the dialog closes and a toast shows, although the
		            // server-side cancel already succeeded; the token and push are left as they
		            // were.
		            runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							pd.dismiss();
			                Toast.makeText(AccountOutActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
							
						}
					});
		          }

			@Override
			public void onProgress(int progress, String status) {
				
			}
		      });
	  }

}
