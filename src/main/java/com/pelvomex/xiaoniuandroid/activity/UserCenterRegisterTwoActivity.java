/*
 * Runs the second registration step: it collects a name, an optional portrait and a role, then
 * submits them and routes the user onward from the server reply. The FromActivity extra drives
 * almost every branch. From MainActivity the command is 105 and the form is prefilled, while from
 * UserCenterRegisterActivity it is 117 and the CONDITIONS parser from the first step is extended.
 * A role button sets isDriver and calls doCommit, which sends the parser through NiuAsyncHttp. The
 * reply arrives in setResultJsonData, which stores the user info, saves the token for new
 * registrations and opens driver authentication or company joining. onActivityResult separately
 * handles the portrait picker and the SMS result that leads to the real-name screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

public class UserCenterRegisterTwoActivity extends NiuBaseActivity implements
OnClickListener {

	/**
	 * Request code whose RESULT_OK result carries tokenService and sends the user to the real-name
	 * screen instead of the next registration step.
	 */
	private final static int REQUEST_SMS_CODE= 2001;

	private Button btnShipper =null;
	private Button btnDriver =null;
	private Button btnLogisticsComapny = null;
	private NiuDataParser niuDataParser = null;
	private NiuAsyncHttp niuAsyncHttp = null;

	/**
	 * Request code handed to NiuImager; the chosen image path comes back under IMAGE_PATH in
	 * onActivityResult.
	 */
	private final static int REQUEST_CODE_PORTRAIT = 200;
	private NiuImager _niuImagePortrait = null;
	/**
	 * Local path of the chosen portrait; it stays null until a picture is picked, and doCommit
	 * attaches it only when non-empty.
	 */
	private String _strPhotoPortrait = null;
	private RelativeLayout portraitLayout;
	/**
	 * Value of the FromActivity extra; it selects the command ID, the back animation and where the
	 * user is sent after success.
	 */
	private String fromActivity = null;
	private ImageView portraitImg = null;
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	/**
	 * Set by the role button just before doCommit and read when the reply arrives, to choose
	 * between driver authentication and joining a company.
	 */
	private boolean isDriver =false;
	private boolean isInfoUpd = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uc_register_2);

		// With no FromActivity extra the parser is not read from the intent and stays null, so
		// doCommit builds a fresh one.
		fromActivity = getIntent().getStringExtra("FromActivity");
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());

		portraitImg = (ImageView) findViewById(R.id.portraitImg);
		((LinearLayout) findViewById(R.id.btn_back_activity))
		.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(fromActivity)) {
			niuDataParser = (NiuDataParser) getIntent().getSerializableExtra(
					"CONDITIONS");
			//如果是从mainactivity跳转来的
			if (fromActivity.equalsIgnoreCase("MainActivity")) {
				((TextView) findViewById(R.id.activity_title))
				.setText(getString(R.string.title_Adding_infos));
				// From MainActivity the user already exists, so the name field and portrait are
				// prefilled from the application's stored UserInfo.
				UserInfo userInfo = NiuApplication.getInstance()
						.getUserInfo();
				String userName = userInfo.getUserName();
				String portraitImgUrl = userInfo.getPortraitPhotoUrl();
				((EditText) findViewById(R.id.UserName))
				.setText(TextUtils.isEmpty(userName) ? "" : userName);
				portraitImg.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(portraitImgUrl)) {
					_imageLoader.displayImage(portraitImgUrl, portraitImg);
					findViewById(R.id.img_camera_default).setVisibility(View.GONE);
				} else {
					findViewById(R.id.img_camera_default).setVisibility(View.GONE);
				}
			}
		}
		findViewById(R.id.btn_back_activity)
		.setOnClickListener(this);

		// setCropType receives the value 11 as given; the portrait request code ties the picker
		// result back to this screen.
		_niuImagePortrait = new NiuImager(this, REQUEST_CODE_PORTRAIT);
		_niuImagePortrait.setCropType(11);
		portraitLayout = (RelativeLayout) findViewById(R.id.portraitLayout);
		portraitLayout.setOnClickListener(this);

		btnShipper = (Button) findViewById(R.id.btnShipper);
		btnDriver = (Button) findViewById(R.id.btnDriver);
		btnLogisticsComapny = (Button) findViewById(R.id.btnLogisticsComapny);

		btnShipper.setOnClickListener(this);
		btnDriver.setOnClickListener(this);
		btnLogisticsComapny.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped for both request codes.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_PORTRAIT:
			_strPhotoPortrait = data.getStringExtra("IMAGE_PATH");
			portraitImg.setVisibility(View.VISIBLE);
			// The preview is decoded at 150 by 150 from the stored path, while doCommit attaches
			// the full file at that path.
			portraitImg
			.setImageBitmap(BitmapUtils.getBitmapBySize(_strPhotoPortrait,150,150));
			findViewById(R.id.img_camera_default).setVisibility(View.GONE);
			break;

		case REQUEST_SMS_CODE:

			// The real-name screen starts before this one finishes; from MainActivity it gets a
			// back button, otherwise it does not.
			Intent intent_realname = new Intent(this,UserCenterRealnameActivity.class);
			intent_realname.putExtra("REALNAME_ONLY",false);
			intent_realname.putExtra("FROM_ACTIVITY", "UserCenterRegisterTwoActivity");
			if(!TextUtils.isEmpty(fromActivity)&& fromActivity
					.equalsIgnoreCase("MainActivity")){
				intent_realname.putExtra("showBackBtn", true);
			}else{
				intent_realname.putExtra("showBackBtn", false);
			}

			startActivity(intent_realname);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);

			// Only in the registration flow is the token from the result stored in the application
			// and in preferences under "token", and all tracked activities popped.
			if(!TextUtils.isEmpty(fromActivity)
					&& fromActivity.equalsIgnoreCase("UserCenterRegisterActivity")){
				((NiuApplication) getApplication()).setServiceToken(data
						.getStringExtra("tokenService"));
				NiuApplication.getInstance().getSharedPreferencesUtils()
				.saveSharedPreferences("token",
						data.getStringExtra("tokenService"));
				NiuApplication.getInstance().getActivityManager().popAllActivity();
			}
			NiuApplication.getInstance().setIsShowRealNameActivity(false);
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * Handles the reply to doCommit's request. A body code of zero or more counts as success, and
	 * commands 105 and 117 share one path. A negative code, or a missing JSON or body, goes to
	 * ViewUtils.alertMessage with the body.
	 */
	public void setResultJsonData(JsonObject json, int commandID) {
		hideWaitDialog();
		JsonObject body = null;
		if (json != null) {
			body = (JsonObject) json.get("body");
		}
		if (body != null && body.get("code").getAsInt() >= 0) {
			JsonObject content = null;
			// A JSON null content leaves content null, because casting JsonNull to JsonObject
			// would throw.
			if (!(body.get("content") instanceof JsonNull)) {
				content = (JsonObject) body.get("content");
			}
			switch (commandID) {
			case 117:
			case 105:
				//将服务器返回的“用户信息”保存到应用中
				JsonObject header = (JsonObject) json.get("header");
				((NiuApplication) getApplication())
				.setUserInfo((UserInfo) Utils.getObjectFromJson(
						content.get("userInfo"), UserInfo.class));
				//初始化当前用户数据库
				NiuApplication.getInstance().initDB();


				// With no FromActivity the method only pops all activities and finishes; otherwise
				// it opens the next step.
				if(!TextUtils.isEmpty(fromActivity)){
					// For new registrations (117) the session token comes from the reply header,
					// not the body.
					if(fromActivity.equalsIgnoreCase("UserCenterRegisterActivity")){
						((NiuApplication) getApplication()).setServiceToken(header
								.get("token").getAsString());
						NiuApplication.getInstance().getSharedPreferencesUtils()
						.saveSharedPreferences("token",
								header.get("token").getAsString());
						NiuApplication.getInstance().getActivityManager().popAllActivity();
					}
					Log.e("xxxx", content.get("smsCode") instanceof JsonNull ?"true~~~"+isInfoUpd:"false");

					Intent intent;
					if(!isDriver){
						intent = new Intent(this,UserCenterJoinCompanyActivity.class);
					}else{
						intent = new Intent(this,DriverAuthenticationActivity.class);
						intent.putExtra("FROMACTIVITY", "UserCenterRegisterTwoActivity");
						// driverID is read from the UserInfo stored a few lines above and passed
						// only when present.
						if(NiuApplication.getInstance().getUserInfo().getDriverID() != null){
							intent.putExtra("driverID", NiuApplication.getInstance().getUserInfo().getDriverID());
						}
					}
					intent.putExtra("FROM_ACTIVITY", "UserCenterRegisterTwoActivity");
					if(!TextUtils.isEmpty(fromActivity)&& fromActivity
							.equalsIgnoreCase("MainActivity")){
						intent.putExtra("showBackBtn", true);				}else{
							intent.putExtra("showBackBtn", false);
						}
					startActivity(intent);
					overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
				}else{
					NiuApplication.getInstance().getActivityManager().popAllActivity();
				}
				NiuApplication.getInstance().setIsShowRealNameActivity(false);
				finish();
				break;
			default:
				break;
			}
		} else {
			ViewUtils.alertMessage(this, body);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			// The activity finishes before the transition is chosen: from MainActivity it slides
			// down and out, otherwise it slides right.
			finish();

			if (!TextUtils.isEmpty(fromActivity) && fromActivity
					.equalsIgnoreCase("MainActivity")) {
				overridePendingTransition(R.anim.slide_none,
						R.anim.slide_down_out);

			} else {
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
			}
			break;
		case R.id.portraitLayout:
			_niuImagePortrait.popImagerMenu();
			break;

		case R.id.btnShipper:
			isDriver =false;
			doCommit("2541010");
			break;

		case R.id.btnDriver:
			isDriver =true;
			doCommit("2541030");
			break;

		case R.id.btnLogisticsComapny:
			isDriver =false;
			doCommit("2541020");
			break;
		default:
			break;
		}
	}

	/**
	 * Validates, shows the wait dialog, then fills the parser and sends it. Any other or missing
	 * source leaves commandID at -1. Example: tapping Driver when opened from MainActivity sends
	 * command 105 with companyType 2541030 and sets isInfoUpd.
	 */
	private void doCommit(String companyType) {
		if(!doVerify()){
			return;
		}
		showWaitDialog(getString(R.string.desc_subit_wait));
		int commandID =-1;
		if(!TextUtils.isEmpty(fromActivity)){
			if (fromActivity.equalsIgnoreCase("MainActivity")) {
				commandID = 105;
				isInfoUpd =true;
			}else if(fromActivity
					.equalsIgnoreCase("UserCenterRegisterActivity")){
				commandID = 117;
				// Reads mobile from the CONDITIONS parser passed by the registration screen,
				// before the null check below, so that parser is expected to be present here.
				NiuApplication.getInstance().getSharedPreferencesUtils()
				.saveSharedPreferences("loginMobile",
						(String) niuDataParser.getDataByKey("mobile"));
			}
		}


		// A parser from the intent keeps the fields set by the earlier step; only name,
		// companyType and the portrait are added.
		if(niuDataParser == null){
			niuDataParser = new NiuDataParser(commandID);
		}

		//个人用户姓名
		niuDataParser.setData("name",
				((EditText) findViewById(R.id.UserName)).getText()
				.toString());


		// The name set above is the untrimmed text, while doVerify checks the trimmed text.
		niuDataParser.setData("companyType",TextUtils.isEmpty(companyType)?null:companyType);
		if (!TextUtils.isEmpty(_strPhotoPortrait)) {
			niuDataParser.addAttachmentFile(new NiuFileInfo("portraitPhotoFileID",
					_strPhotoPortrait, 1));
		}

		// A new NiuAsyncHttp is built on each submit with the same commandID as the parser.
		niuAsyncHttp = new NiuAsyncHttp(commandID, this);
		niuAsyncHttp.doCommunicate(niuDataParser, false);
	}

	/**
	 * 提交信息之前校验 方法
	 */
	private boolean doVerify(){
		// Because the text is trimmed, a whitespace-only name is rejected with the toast and
		// nothing is sent.
		if ("".equals(((EditText) findViewById(R.id.UserName)).getText()
				.toString().trim())) {
			Toast.makeText(this, "名字不能为空", Toast.LENGTH_LONG).show();
			return false;
		} 
		return true;
	}
}
