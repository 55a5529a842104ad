/*
 * Runs the app's launch screen: after a two-second delay it tries to sign in automatically and
 * then routes to the login, ad, agreement or main screen. A saved token is sent as request 112, a
 * third-party token as request 7122, and with neither the user goes straight to login. Each server
 * reply comes back through setResultJsonData, keyed by protocol number. That method drives the
 * later steps: 112/7122 stores the token and user info and calls NiuApi; 1501 rewrites stored
 * properties and sends 7020; 7020 saves the signed agreement version and sends 7136; 7136 either
 * goes to a main screen or sends 7030, which opens the agreement page unless that version is
 * already signed. Because the 7020 results are kept in fields and read when 7030 answers, these
 * requests must run in this order. A separate route in onActivityResult handles REQUEST_SMS_CODE
 * results.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.AdvImageInfo;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.AppStatusManager;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUtils;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashScreenActivity extends NiuBaseActivity {
	private ProgressDialog pd = null;
	/**
	 * Used in milliseconds, both as the splash delay before auto-login and as the minimum wait
	 * padded out in the branch-version-4 paths.
	 */
	private static final int sleepTime = 2000;
	// 判断程序是否第一次启动
	private boolean isFirstRun;
	/**
	 * Third-party token: when it is non-null and no saved token exists, the delayed start sends
	 * request 7122 with it instead of opening the login screen.
	 */
	private String thiredToken = null;
	/**
	 * Filled from the 7020 reply and compared in the 7030 reply; the value 1 counts as signed for
	 * currentRegVer.
	 */
	private int currentRegSignResult = 0;
	private String currentRegVer = null;

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Subtracts chat-room unread counts from the chat SDK's overall unread total, e.g. 10 unread
	 * overall with 3 in chat rooms returns 7.
	 */
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		int chatroomUnreadMsgCount = 0;
		unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
				chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal - chatroomUnreadMsgCount;
	}

	/**
	 * 获取未读申请与通知消息
	 */
	public int getUnreadAddressCountTotal() {
		// Adds the unread counts of the two placeholder entries that initializeContacts creates;
		// returns 0 when the contact list is null or empty, or when an entry is absent.
		int unreadAddressCountTotal = 0;
		Map<String, User> userlist = ((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList();
		// Despite its name, this flag is true when the list has at least one entry.
		boolean isContactListIsNull = userlist != null && userlist.size() > 0;
		LogUtils.printLog(MainWorldActivity.class, "isContactListIsNull=" + isContactListIsNull);
		if (isContactListIsNull) {
			unreadAddressCountTotal = userlist.get("item_new _friends") == null ? 0 : userlist.get("item_new _friends")
					.getUnreadMsgCount();
			unreadAddressCountTotal = (userlist.get("item_trade_purview") == null ? 0 : userlist
					.get("item_trade_purview").getUnreadMsgCount()) + unreadAddressCountTotal;
		}
		return unreadAddressCountTotal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppStatusManager.getInstance().setAppStatus(1);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕只竖屏模式
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.activity_splash_screen);
		getIntent().getData();
		AppConfig.getAppConfig(this);
		// 版权信息不显示
		findViewById(R.id.copyring_tv).setVisibility(View.GONE);
		// The Runnable runs once on this thread's looper after sleepTime, and it chooses between
		// token login, third-party token login and the login screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String token = NiuApplication.getInstance().getSharedPreferencesUtils()
						.loadStringSharedPreference("token");
				if (!TextUtils.isEmpty(token)) {
					String userId = NiuApplication.getInstance().getCurrentUserID();
					// 初始化程序是否第一次运行为真
					isFirstRun = NiuApplication.getInstance().getSharedPreferencesUtils()
							.loadBooleanSharedPreference("isFirstRun" + userId, true);
					NiuDataParser shakeDate = new NiuDataParser(112);
					shakeDate.setData("token", token);
					if (isFirstRun) {
						NiuApplication.getInstance().getSharedPreferencesUtils()
								.saveSharedPreferences("FirstUploadBook", true);
						NiuApplication.getInstance().getSharedPreferencesUtils()
								.saveSharedPreferences("isFirstRun" + userId, false);
						shakeDate.setData("loginTimes", 1); // 登录次数
						// Clears cached ad images on a first run; onActivityResult only opens
						// AdActivity when files are found in this folder.
						FileUtils.deleteFile(new File(AppConfig.NIU_AD_PATH));
					}
					NiuAsyncHttp loginAsync = new NiuAsyncHttp(112,
							SplashScreenActivity.this);
					loginAsync.doCommunicate(shakeDate.getData());
				} else {
					if (thiredToken != null) {
						NiuDataParser niuData = new NiuDataParser(7122);
						niuData.setData("token", thiredToken);
						NiuAsyncHttp mAsyncHttp = new NiuAsyncHttp(7122,
								SplashScreenActivity.this);
						mAsyncHttp.doCommunicate(niuData.getData());
					} else {
						// Every route to the login screen in this class except the certification
						// one calls this first.
						NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
						Intent intent = new Intent(SplashScreenActivity.this, UserCenterLoginActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		}, sleepTime);
	}

	boolean show_vehicle_code;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with REQUEST_SMS_CODE is acted on; any other result leaves this screen
		// open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SMS_CODE:
				String advID = NiuApplication.getInstance().getSharedPreferencesUtils()
						.loadStringSharedPreference("advID");
				boolean isShowCodeUI = getIntent().getBooleanExtra("Show_Vehicle_Add", false);
				Intent intentMain = null;
				NiuApplication.getInstance().initDB();
				final ArrayList<HashMap<String, String>> arrImage = FileUtils.getFiles(AppConfig.NIU_AD_PATH);
				// The ad screen needs both a saved advID and at least one file in the ad folder,
				// and the file list is passed to it in the bundle.
				if (!TextUtils.isEmpty(advID) && arrImage != null && arrImage.size() > 0) {
					intentMain = new Intent(this, AdActivity.class);
					Bundle bundle = new Bundle();
					intentMain.putExtra("Show_Vehicle_Add", isShowCodeUI);
					bundle.putSerializable("arrImage", arrImage);
					intentMain.putExtras(bundle);
				} else {
					if (NiuApplication.getInstance().getBranchVersion() == 4) {
						if (NiuHXSDKHelper.getInstance().isLogined()) {
							long start = System.currentTimeMillis();
							// 调用sdk的群组和会话list初始化
							EMClient.getInstance().groupManager().loadAllGroups();
							EMClient.getInstance().chatManager().loadAllConversations();
							long costTime = System.currentTimeMillis() - start;
							// wait for at least 2 seconds
							if (sleepTime - costTime > 0) {
								try {
									Thread.sleep(sleepTime - costTime);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							intentMain = new Intent(this, NewMainActivity.class);
						} else {
							try {
								Thread.sleep(sleepTime);
							} catch (InterruptedException e) {
							}
							NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
							intentMain = new Intent(this, UserCenterLoginActivity.class);
						}
					} else {
						intentMain = new Intent(this, MainActivity.class);
					}
					intentMain.putExtra("Show_Vehicle_Add", isShowCodeUI);
				}
				startActivity(intentMain);
				finish();
				break;
			}
		}
	}

	/**
	 * 解析服务器返回数据
	 */
	public void setResultJsonData(JsonObject jsonObj, int reqProtocal) {
		// body stays null when the reply is null, which sends the call into the failure branch.
		JsonObject body = null;
		if (jsonObj != null) {
			body = (JsonObject) jsonObj.get("body");
		}
		// 服务器端执行返回的状态码
		if (body != null && body.get("code").getAsInt() >= 0) {
			JsonObject rec = null;
			JsonArray recArray = null;
			switch (reqProtocal) {
			case 112:
			// Token login and third-party token login share the same reply handling.
			case 7122: {
				if (!(body.get("content") instanceof JsonNull)) {
					rec = (JsonObject) body.get("content");
				}
				if (rec == null) {
					NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
					Intent intent = new Intent(this, UserCenterLoginActivity.class);
					startActivity(intent);
					finish();
					break;
				}
				JsonObject header = (JsonObject) jsonObj.get("header");
				((NiuApplication) getApplication()).setServiceToken(header.get("token").getAsString());
				NiuApplication.getInstance().getSharedPreferencesUtils()
						.saveSharedPreferences("token", header.get("token").getAsString());
				UserInfo userInfo = (UserInfo) Utils
						.getObjectFromJson(rec.get("userInfo"), UserInfo.class);
				NiuApplication.getInstance().setUserInfo(userInfo);
				Log.e("xxxx", "123");
				String advID = NiuApplication.getInstance().getSharedPreferencesUtils()
						.loadStringSharedPreference("advID");
				// When the company requires login verification, only certificationStatus 1
				// continues; any other status returns to the login screen without
				// popSplashOtherRemoveActivity.
				if (userInfo.getCompanyInfo().getCompanySettingInfo().getLoginNeedVerify()) {
					if (userInfo.getCertificationStatus().intValue() != 1) {
						Intent intent = new Intent(this, UserCenterLoginActivity.class);
						startActivity(intent);
						finish();
					} else {
						NiuApplication.getInstance().initDB();
						NiuApi.getAllFuncCodebyCurrUser(this);
					}
				} else {
					NiuApplication.getInstance().initDB();
					NiuApi.getAllFuncCodebyCurrUser(this);
				}
				break;
			}
			case 1501: {
				if (!(body.get("content") instanceof JsonNull)) {
					recArray = (JsonArray) body.get("content");
				}
				// The property file is deleted and each non-null string is written as both key and
				// value, e.g. ["A","B"] gives A=A and B=B.
				if (!(body.get("content") instanceof JsonNull)) {
					AppConfig.getAppConfig(this).deletePropFile();
					ArrayList<String> lstLevel = Utils.getListFromJson(recArray,
							new TypeToken<ArrayList<String>>() {
							}.getType());
					if (lstLevel.size() > 0) {
						for (int i = 0; i < lstLevel.size(); i++) {
							String strKey = lstLevel.get(i);
							if (strKey != null) {
								setProperty(strKey + "", strKey);
							}
						}
					}
				}
				// Kept in a field because the 7136 reply later forwards it to the main screen.
				show_vehicle_code = getIntent().getBooleanExtra("Show_Vehicle_Add", false);
				platUserAgreementVerQry();
				break;
			}
			case 7030: {
				// Each field stays an empty string when it is absent or JSON null.
				String agreementID = "";
				String ver = "";
				String agreement = "";
				if (!(body.get("content") instanceof JsonNull)) {
					rec = (JsonObject) body.get("content");
				}
				if (rec != null && rec.get("agreementID") != null
						&& !(rec.get("agreementID") instanceof JsonNull)) {
					agreementID = rec.get("agreementID").getAsString();
				}
				if (rec != null && rec.get("ver") != null
						&& !(rec.get("ver") instanceof JsonNull)) {
					ver = rec.get("ver").getAsString();
				}
				if (rec != null && rec.get("agreement") != null
						&& !(rec.get("agreement") instanceof JsonNull)) {
					agreement = rec.get("agreement").getAsString();
				}
				Intent intent = null;
				// The agreement page is skipped only if the user signed (1) the same version the
				// server now reports, e.g. signed "2" with latest "3" opens the web page with
				// agreementID and lastestVer.
				if (currentRegVer != null && currentRegSignResult == 1 && currentRegVer.equals(ver)) {
					intent = new Intent(this, NiuApplication.getInstance().getBranchVersion() == 4 ? NewMainActivity.class : MainActivity.class);
				} else {
					intent = new Intent(this, NewWebviewActivity.class);
					intent.putExtra("url", agreement);
					intent.putExtra("name", "用户注册协议签署");
					intent.putExtra("agreementID", agreementID);
					intent.putExtra("lastestVer", ver);
				}
				NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
				startActivity(intent);
				finish();
				break;
			}
			case 7020: {
				if (!(body.get("content") instanceof JsonNull)) {
					rec = (JsonObject) body.get("content");
				}
				if (rec != null && rec.get("currentRegSignResult") != null
						&& !(rec.get("currentRegSignResult") instanceof JsonNull)) {
					// Both values survive until the 7030 reply, which qry's 7136 step can trigger.
					currentRegSignResult = rec.get("currentRegSignResult").getAsInt();
				}
				if (rec != null && rec.get("currentRegVer") != null
						&& !(rec.get("currentRegVer") instanceof JsonNull)) {
					currentRegVer = rec.get("currentRegVer").getAsString();
				}
				qry();
				break;
			}
			case 7136: {

				if (!(body.get("content") instanceof JsonNull)) {
					rec = (JsonObject) body.get("content");
				}
				// A value of 1 sets the static flag and requests the agreement details (7030); any
				// other value, or no content, routes straight to a main screen.
				if (rec != null && rec.get("registerAgreementSign").getAsInt() == 1) {
					NiuApplication.isOpenRegAgreementSign = true;
					platUserAgreementDtlQry();
				} else {
					Intent intent = null;
					if (NiuApplication.getInstance().getBranchVersion() == 4) {

						if (NiuHXSDKHelper.getInstance().isLogined()) {
							// The chat login is asynchronous, so navigation below goes ahead
							// without waiting for its callback.
							bindLoginSNS(NiuApplication.getInstance().getUserInfo().getUserID());
						}
						Log.e("xxxx", "123qq");
						long current = System.currentTimeMillis();
						long costTime = System.currentTimeMillis() - current;
						// wait for at least 2 seconds
						if (sleepTime - costTime > 0) {
							try {
								Thread.sleep(sleepTime - costTime);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// A null company type sends the user to login even though the server reply
						// succeeded.
						if (NiuApplication.getInstance().getCompanyInfo().getCompanyType() == null) {
							intent = new Intent(this, UserCenterLoginActivity.class);
						} else {
							intent = new Intent(this, NewMainActivity.class);
						}
					}  
					else {
						intent = new Intent(this, MainActivity.class);
					}
					intent.putExtra("Show_Vehicle_Add", show_vehicle_code);
					NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
					startActivity(intent);
					finish();
				}
				break;
			}
			default:
				break;
			}
		} else {
			switch (reqProtocal) {
			case 112:
			case 7122: {
				NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
				Intent intent = new Intent(this, UserCenterLoginActivity.class);
				startActivity(intent);
				finish();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Logs into the chat server using the lowercased ID as user name and the unchanged ID as
	 * password. On success it stores both values, loads local groups and conversations and seeds
	 * the contact placeholders. If that loading throws, it logs out and shows a failure toast. The
	 * nick update is tried on success and on error.
	 */
	public void bindLoginSNS(final String userID) {
		// 调用sdk登陆方法登陆聊天服务器
		EMClient.getInstance().login(userID.toLowerCase(), userID, new EMCallBack() {
			@Override
			public void onSuccess() {

				LogUtils.printLog(UserCenterLoginActivity.class, "登陆环信服务器成功！");
				// 设置环信默认的用户名
				NiuApplication.getInstance().setUserName(userID.toLowerCase());
				NiuApplication.getInstance().setPassword(userID);
				try {
					// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
					// ** manually load all local groups and conversations
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();

					// 获取沟通圈人员list
					initializeContacts();
				} catch (Exception e) {
					e.printStackTrace();
					// Posted with runOnUiThread so the logout and toast run on the UI thread
					// whatever thread the callback arrives on.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							NiuHXSDKHelper.getInstance().logout(true, null);
							Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG)
									.show();
						}
					});
					return;
				}
				if (!EMClient.getInstance().updateCurrentUserNick(NiuApplication.currentUserNick.trim())) {
					Log.e("userCenterLoginActivity", "update current user nick fail");
				}
			}

			@Override
			public void onError(int code, String message) {
				LogUtils.printLog(UserCenterLoginActivity.class, "登陆环信服务器失败！");

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
				if (!EMClient.getInstance().updateCurrentUserNick(NiuApplication.currentUserNick.trim())) {
					Log.e("userCenterLoginActivity", "update current user nick fail");
				}
			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}

	/**
	 * Builds the two placeholder entries whose keys getUnreadAddressCountTotal reads, replaces the
	 * in-memory contact list with just these two, and saves them through UserDao.
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User("item_new _friends");
		String strChat = getResources().getString(R.string.item_new_friends_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new _friends", newFriends);

		User tradePurview = new User("item_trade_purview");
		strChat = getResources().getString(R.string.item_trade_purview);
		tradePurview.setNick(strChat);
		userlist.put("item_trade_purview", tradePurview);

		// 存入内存
		((NiuHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	private void qry() {
		NiuDataParser shakeDate = new NiuDataParser(7136);
		// The company ID comes from the company setting info; the 7136 reply decides whether
		// agreement signing is required.
		shakeDate.setData("companyId", NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo()
				.getOptCompanyID());
		NiuAsyncHttp mSys_QryPlatConf = new NiuAsyncHttp(7136, this);
		mSys_QryPlatConf.doCommunicate(shakeDate.getData());
	}

	/***
	 * 查询用户协议详情
	 */
	private void platUserAgreementDtlQry() {
		NiuDataParser shakeDate = new NiuDataParser(7030);
		// Asks for the agreement of this type that is effective at the current date and time; the
		// reply is handled under 7030.
		shakeDate.setData("agreementType", "4360010");
		shakeDate.setData("effctiveTime", DateUtils.getCurrentDateTime());
		NiuAsyncHttp mSys_QryPlatConf = new NiuAsyncHttp(7030, this);
		mSys_QryPlatConf.doCommunicate(shakeDate.getData());
	}

	private void platUserAgreementVerQry() {
		NiuDataParser shakeDate = new NiuDataParser(7020);
		// The reply (7020) supplies the version the user last signed, which the 7030 step compares
		// against.
		shakeDate.setData("agreementType", "4360020");// 注册用户协议
		NiuAsyncHttp mSys_QryPlatConf = new NiuAsyncHttp(7020, this);
		mSys_QryPlatConf.doCommunicate(shakeDate.getData());
	}

	/**
	 * The request code that onActivityResult matches before routing to the ad or main screens.
	 */
	private static final int REQUEST_SMS_CODE = 3001;
	private boolean progressShow;
	private ArrayList<AdvImageInfo> advImageInfos = new ArrayList<AdvImageInfo>();

	NiuDataParser niuDataParser = null;

	/**
	 * progressShow is true from the moment the dialog is shown until the user cancels it; touching
	 * outside the dialog does not cancel it.
	 */
	private void showLoginDialog() {
		progressShow = true;
		pd = new ProgressDialog(SplashScreenActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();
	}
}
