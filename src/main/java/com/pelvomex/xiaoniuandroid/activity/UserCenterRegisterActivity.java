/*
 * Runs a registration screen. On creation it shows an agreement dialog and requests a dictionary
 * of company types; only the identity rows whose ids come back are made visible. The captcha
 * button checks the mobile number, starts a 60-second countdown and requests a code. A Timer posts
 * each tick to a Handler that updates the button. The next-step button checks every input, asks
 * the user to confirm the chosen identity and then submits the registration. The setResultJsonData
 * overload that takes an id handles the dictionary (7091) and captcha (102) replies; the other
 * handles the registration reply and moves on to the next screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.inputverification.VerifyUtils;
import com.pelvomex.xiaoniuandroid.model.DictionaryInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UserCenterRegisterActivity extends NiuBaseActivity implements
		View.OnClickListener {

	/**
	 * Filled from the captcha reply and only written to the debug log; the code the user types is
	 * sent to the server, not compared here.
	 */
	private String _strCaptcha = null;
	private TextView btnCaptcha = null;
	NiuDataParser niuDataParser = null;
	NiuAsyncHttp niuAsyncHttp = null;
	/**
	 * A new Timer is made on each captcha request; it is cancelled by the handler when the count
	 * reaches zero, or by a failed reply.
	 */
	private Timer timer;
	private boolean isDriver = false;
	private NiuDialog niuDialog = null;
	private CheckBox checkBox;
	private TextView agreement_detail_link;
	private boolean _isVisible = false;
	/**
	 * Holds the dictionary id of the chosen identity and stays null until an identity button is
	 * tapped, which doVerify rejects; userType holds the label shown in the confirmation dialog.
	 */
	String companyType = null;
	String userType = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uc_register);
		btnCaptcha = (TextView) findViewById(R.id.btnCaptcha);

		// 设置标题
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		checkBox = (CheckBox) findViewById(R.id.chkItem);
		// Starts checked so the next-step button begins enabled; the click handler keeps the
		// button's state in step with the box.
		checkBox.setChecked(true);
		checkBox.setOnClickListener(this);

		agreement_detail_link = (TextView) findViewById(R.id.agreement_detail_link);
		agreement_detail_link.setOnClickListener(this);

		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		findViewById(R.id.btnNextStep).setOnClickListener(this);
		findViewById(R.id.tvShipper).setOnClickListener(this);
		findViewById(R.id.tvDriver).setOnClickListener(this);
		findViewById(R.id.tvLogisticsComapny).setOnClickListener(this);
		btnCaptcha.setOnClickListener(this);

		// 加载提示框
		niuDialog = ViewUtils
				.showNiuDialog(
						UserCenterRegisterActivity.this,
						getResources().getString(
								R.string.title_register_dialog_title),
						getResources().getString(
								R.string.title_register_dialog_context),
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Agreeing only closes the dialog.
								niuDialog.dismiss();
							}

						},
						getResources().getString(R.string.msg_btn_agree),
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Declining closes the whole screen, so registration cannot
								// continue without agreement.
								finish();
							}
						},
						getResources().getString(R.string.msg_btn_logout), true);
		getDictForType();
	}

	/**
	 * Asks for the "company_type" dictionary under request id 7091; the reply goes to the
	 * two-argument setResultJsonData.
	 */
	private void getDictForType() {
		// A local variable, so the field of the same name is not touched by this request.
		NiuDataParser niuDataParser = new NiuDataParser(7091);
		niuDataParser.setData("type", "company_type");
		niuAsyncHttp = new NiuAsyncHttp(7091,
				UserCenterRegisterActivity.this);
		niuAsyncHttp.doCommunicate(niuDataParser.getData());
	}

	/**
	 * Treats a non-null body with code >= 0 as success and switches on the request id. Example: if
	 * arrDicts holds ids 2541010 and 2541030, the shipper and driver rows become visible and the
	 * logistics row keeps its layout visibility.
	 */
	public void setResultJsonData(JsonObject response, int id) {

		JsonObject bodyObj = null;
		JsonObject contentObj = null;

		if (response != null) {
			bodyObj = (JsonObject) response.get("body");
		}

		// 对请求结果进行判断
		if (bodyObj != null && bodyObj.get("code").getAsInt() >= 0) {
			// A JsonNull content leaves contentObj null.
			if (!(bodyObj.get("content") instanceof JsonNull)) {
				contentObj = (JsonObject) bodyObj.get("content");
			}
			switch (id) {
			case 7091:
				ArrayList<DictionaryInfo> dictionaryInfos = Utils
						.getListFromJson((JsonArray) contentObj.get("arrDicts"),
								new TypeToken<ArrayList<DictionaryInfo>>() {
								}.getType());
				// A null or empty list reveals no identity rows.
				if(dictionaryInfos!=null&&dictionaryInfos.size()>0){
					for (DictionaryInfo dictionaryInfo : dictionaryInfos) {
						if(dictionaryInfo.getId().equals("2541010"))
							findViewById(R.id.tvShipperRl).setVisibility(View.VISIBLE);
						else if(dictionaryInfo.getId().equals("2541020"))
							findViewById(R.id.tvLogisticsComapnyRl).setVisibility(View.VISIBLE);
						else if(dictionaryInfo.getId().equals("2541030"))
							findViewById(R.id.tvDriverRl).setVisibility(View.VISIBLE);
					}
				}
				break;
			case 102:
				_strCaptcha = contentObj.get("captcha").getAsString();
				if (AppConfig.LOG) {
					Log.d("======== 验证码 ========", _strCaptcha);
				}
				break;
			default:
				break;
			}
		} else {
			// Runs for any failed reply, dictionary failures included, and each time it resets the
			// captcha button and stops the countdown. bodyObj is null here when the whole response
			// was null.
			ViewUtils.alertMessage(this, bodyObj);
			findViewById(R.id.btnCaptcha).setEnabled(true);
			((TextView) findViewById(R.id.btnCaptcha))
					.setText(getResources().getString(R.string.button_captcha));
			if (timer != null)
				timer.cancel();
		}
	}

	/**
	 * The first tick comes after one second and carries 60, then 59 and so on; the handler stops
	 * the timer when it gets 0, about 61 seconds after the start.
	 */
	public void TestTimer() {
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {

			// The counter lives in the task, so every call starts again at 60; i-- sends the
			// current value and then lowers it.
			int i = 60;

			@Override
			public void run() {
				// run() executes on the Timer's own thread, so the view changes are handed to the
				// handler and not made here.
				Message m = new Message();
				m.what = i--;
				handler.sendMessage(m);
			}
		};
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Created without a Looper during construction, so it is bound to the main thread's looper and
	 * its messages run where views may be changed.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A positive value shows the seconds left; 0 restores the label, enables the captcha
			// and next-step buttons again and cancels the timer.
			if (msg.what > 0) {
				btnCaptcha.setText("重新发送(" + msg.what + "秒)");
			} else {
				btnCaptcha.setText(getResources().getString(
						R.string.button_captcha));
				btnCaptcha.setEnabled(true);
				findViewById(R.id.btnNextStep).setEnabled(true);
				timer.cancel();
			}
		};
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back_activity:
			ViewUtils.closeInputMethod(this);
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.agreement_detail_link:
			Intent intent = new Intent(UserCenterRegisterActivity.this,
					ShowUrlActivity.class);
			intent.putExtra("type", 3);
			intent.putExtra("Url",
					"https://www.logistics.example/api/appApi/getRegisterAgreemt?app_key=YOUR_APP_KEY");
			// Opens the agreement page in ShowUrlActivity with type 3 under request code 2.
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		break;
		case R.id.chkItem:
			// Enables next step only while the agreement box is checked.
			if (checkBox.isChecked())
				findViewById(R.id.btnNextStep).setEnabled(true);
			else
				findViewById(R.id.btnNextStep).setEnabled(false);
		break;
		case R.id.btnCaptcha:
			// 请求验证码
			if (!VerifyUtils.doVerifyRequired(
					UserCenterRegisterActivity.this,
					((EditText) findViewById(R.id.Mobile)).getText()
							.toString(), "^[1]\\d{10}$",
					"手机号码不能为空",
					"手机号码格式或长度不正确"))
				break;
			// The countdown starts and the button is disabled before the request is sent; a failed
			// reply turns it back on through the failure branch of setResultJsonData.
			TestTimer();
			btnCaptcha.setEnabled(false);
			niuDataParser = new NiuDataParser(102);
			niuDataParser.setData("mobile",
					((EditText) findViewById(R.id.Mobile)).getText());
			// Sent with bizCode "1" and the mobile number under request id 102.
			niuDataParser.setData("bizCode", "1");
			niuAsyncHttp = new NiuAsyncHttp(102,
					UserCenterRegisterActivity.this);
			niuAsyncHttp.doCommunicate(niuDataParser.getData());
			break;
		case R.id.btnNextStep:
			// 注册
			if (!doVerify())
				break;
			// 加载提示框
			niuDialog = ViewUtils.showNiuDialog(UserCenterRegisterActivity.this,
					getResources().getString(R.string.title_dialog), "您选择的身份为"+userType +"，请进行确认，确认后无法修改", new View.OnClickListener() {
						@Override
						public void onClick(View view) {	
							// Confirming commits with the identity chosen at this moment; "返回修改"
							// only closes the dialog so the choice can still change.
							doCommit(companyType);
							niuDialog.dismiss();
						}

					}, "我已确认", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							niuDialog.dismiss();
						}
					}, "返回修改", false);
			break;
		case R.id.tvShipper:
			// These codes match the dictionary ids checked in setResultJsonData, so each button
			// sends the code whose row the server revealed.
			companyType = "2541010";
			userType = "货主";
			selectCompanyType(v.getId());
			break;
		case R.id.tvDriver:
			companyType = "2541030";
			userType = "司机";
			selectCompanyType(v.getId());
			break;
		case R.id.tvLogisticsComapny:
			companyType = "2541020";
			userType = "物流商";
			selectCompanyType(v.getId());
			break;
		default:
			break;
		}
	}

	/**
	 * Gives all three buttons the plain background, then the outlined one to the tapped button, so
	 * exactly one looks selected.
	 */
	private void selectCompanyType(int id) {
		findViewById(R.id.tvShipper).setBackgroundResource(R.drawable.red_round);
		findViewById(R.id.tvDriver).setBackgroundResource(R.drawable.red_round);
		findViewById(R.id.tvLogisticsComapny).setBackgroundResource(R.drawable.red_round);
		findViewById(id).setBackgroundResource(R.drawable.red_round_white_line);;
	}

	/**
	 * Checks in order: identity, name, mobile, captcha, password; the first failure shows its
	 * message and returns false. The mobile must be 1 and then ten digits (13800000000 passes,
	 * 1380000000 fails). The password must be 8–20 letters and digits, not all of one kind
	 * ("abc12345" passes, "12345678" fails).
	 */
	private boolean doVerify() {
		// 验证公司类型（货主、司机、物流商）
				if(TextUtils.isEmpty(companyType)) {
					ToastUtils.showToast("请选择注册身份（货主、司机、物流商）");
					return false;
				}
		// 验证基础输入
		// 验证姓名
		if ("".equals(((EditText) findViewById(R.id.UserName)).getText()
				.toString().trim())) {
			Toast.makeText(this, "名字不能为空", Toast.LENGTH_LONG).show();
			return false;
		}
		
		// 验证手机号码不能为空
		if (!VerifyUtils.doVerifyRequired(
				UserCenterRegisterActivity.this,
				((EditText) findViewById(R.id.Mobile)).getText().toString(),
				"^[1]\\d{10}$",
				"手机号码不能为空",
				"手机号码格式或长度不正确"))
			return false;
		// 验证验证码非空且长度正确
		if (!VerifyUtils
				.doVerifyRequired(
						UserCenterRegisterActivity.this,
						((EditText) findViewById(R.id.Captcha)).getText()
								.toString(),
						"^[0-9]*$",
						"验证码不能为空",
						"验证码格式或长度不正确"))
			return false;
		// 验证登录密码非空且长度正确
		if (!VerifyUtils
				.doVerifyRequired(
						UserCenterRegisterActivity.this,
						((EditText) findViewById(R.id.PasswordOne))
								.getText().toString(),
						"^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$",
						"密码不能为空",
						"请设置 8-20 位,且必须是数字和字母的组合密码"))
			return false;
		return true;
	}

	/**
	 * Shows a wait dialog, saves the mobile under "loginMobile" before the request goes out (so it
	 * is saved even if registration fails), and sends the mobile, captcha, password, name and
	 * identity under request id 117.
	 */
	private void doCommit(String companyType) {
		showWaitDialog(getString(R.string.desc_subit_wait));
		NiuApplication.getInstance()
				.getSharedPreferencesUtils().saveSharedPreferences(
						"loginMobile",
						((EditText) findViewById(R.id.Mobile)).getText()
								.toString());
		niuDataParser = new NiuDataParser(117);
		niuDataParser
				.setData("mobile",
						((EditText) findViewById(R.id.Mobile)).getText()
								.toString());
		niuDataParser.setData(
				"captcha",
				((EditText) findViewById(R.id.Captcha)).getText()
						.toString());
		niuDataParser.setData("password",
				((EditText) findViewById(R.id.PasswordOne)).getText()
						.toString());
		niuDataParser.setData("name",
				((EditText) findViewById(R.id.UserName)).getText()
						.toString());
		
		// 注册身份
		niuDataParser.setData("companyType", TextUtils.isEmpty(companyType)?null:companyType);
		
		niuAsyncHttp = new NiuAsyncHttp(117,
				UserCenterRegisterActivity.this);
		niuAsyncHttp.doCommunicate(niuDataParser, false);
	}

	/**
	 * Hides the wait dialog first, so it closes on success and on failure alike.
	 */
	public void setResultJsonData(JsonObject response) {
		hideWaitDialog();
		JsonObject bodyObj = null;
		JsonObject contentObj = null;

		if (response != null) {
			bodyObj = (JsonObject) response.get("body");
		}

		// 对请求结果进行判断
		if (bodyObj != null && bodyObj.get("code").getAsInt() >= 0) {

			if (!(bodyObj.get("content") instanceof JsonNull))
				contentObj = (JsonObject) bodyObj.get("content");
			JsonObject headerObj = (JsonObject) response.get("header");
			((NiuApplication) getApplication()).setUserInfo(Utils
					.getObjectFromJson(contentObj.get("userInfo"), UserInfo.class));
			
			// Runs only after the new user info has been stored on the application.
			NiuApplication.getInstance().initDB();
			Intent intent;
			// companyType cannot be null here because doVerify required it; shippers and logistics
			// companies go to the company-join screen, while 2541030 (driver) goes to driver
			// authentication.
			if (!companyType.equals("2541030")) {
				intent = new Intent(
						UserCenterRegisterActivity.this,
						NewUserCenterJoinCompangActivity.class);
			} else {
				intent = new Intent(
						UserCenterRegisterActivity.this,
						DriverAuthenticationActivity.class);
				intent.putExtra("FROMACTIVITY", "UserCenterRegisterActivity");
				// The driverID extra is added only when the stored user has one.
				if(NiuApplication.getInstance().getUserInfo().getDriverID()!=null)
					intent.putExtra("driverID", NiuApplication.getInstance().getUserInfo().getDriverID());
			}
			startActivity(intent);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			// Finishing means the back button does not return to the filled-in registration form.
			finish();
		} else {
			ViewUtils.alertMessage(this, bodyObj);
		}
	}
}
