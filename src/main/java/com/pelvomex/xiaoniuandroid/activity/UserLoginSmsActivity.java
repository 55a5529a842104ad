/*
 * Runs a login screen that signs in with a phone number and an SMS code, guarded by a picture
 * captcha that is checked on the device. Each request is built with a numeric function code, and
 * setResultJsonData dispatches on that same code. A login reply stores the token and user info,
 * may check the platform's compatible app version, and asks for a company type when none is set.
 * It may then query or sign the privacy agreement before getAuthority opens the splash screen or
 * logs into Hyphenate chat. The reply chain shares photpCode, companytype, agreementVersion, ver,
 * isNeedAgressSecretDialog and pd, and a Timer feeds a Handler to drive the resend countdown.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.inputverification.VerifyUtils;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UserLoginSmsActivity extends NiuBaseActivity implements OnClickListener {
	private Button btnLogin;
	/** 判断登陆是否被取消 **/
	private boolean progressShow;
	private ProgressDialog pd = null;
	private NiuDialog niuDialog = null;
	private ChooseCompanyTypeDialog chooseCompanyTypeDialog = null;
	/**
	 * Becomes true only when the user accepts the privacy dialog in this session; it routes
	 * doLoginHaveCompanyInfo through the agreement query chain and allows signing in the 7030
	 * branch.
	 */
	private Boolean isNeedAgressSecretDialog = false;
	/**
	 * Agreement version from the 7030 reply; it keeps its previous value when the reply has no
	 * "ver" field.
	 */
	private int ver = 0;
	/**
	 * Holds "currentVer" from the 7020 reply and is parsed as an int in the 7030 branch, so the
	 * 7020 reply must arrive first.
	 */
	private String agreementVersion;
	/**
	 * Kept by realnameRegister so the 105 reply can write the chosen type into the cached company
	 * info.
	 */
	private String companytype = null;

	private ImageView img_photo_code;
	private EditText et_photo_code;

	/**
	 * Replaced by the 7131 reply with the JSON text of "randomCode"; onClick compares its
	 * characters 1 to 4 with the typed captcha.
	 */
	private String photpCode = "llll";
	private TextView btnCaptcha = null;
	private ImageView img_logo;
	private EditText et_Mobile;
	private EditText et_sms_code;
	/**
	 * A new Timer is created for each successful SMS send; it is cancelled when the countdown
	 * reaches zero or the activity is destroyed.
	 */
	private Timer timer;

	/**
	 * Universal Image Loader options: the header drawable serves for loading, failure and empty
	 * URI, images are cached in memory and on disk, decoded as RGB_565 and drawn with rounded
	 * corners of radius 200.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.mine_top_header).showImageOnFail(R.drawable.mine_top_header)
			.showImageForEmptyUri(R.drawable.mine_top_header).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(200)).build();

	/**
	 * Binds the views and click handlers, draws the logo through CircleTransform, shows the
	 * privacy dialog until it has been accepted once, then requests the first captcha.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login_sms);
		img_logo = (ImageView) findViewById(R.id.logo);
		img_photo_code = (ImageView) findViewById(R.id.img_photo_code);

		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnCaptcha = (TextView) findViewById(R.id.btnCaptcha);
		et_Mobile = (EditText) findViewById(R.id.et_Mobile);
		et_photo_code = (EditText) findViewById(R.id.et_photo_code);
		et_sms_code = (EditText) findViewById(R.id.et_sms_code);

		// Alpha 180 out of 255 leaves the login button background about 70% opaque.
		btnLogin.getBackground().setAlpha(180);

		btnLogin.setOnClickListener(this);
		btnCaptcha.setOnClickListener(this);
		img_photo_code.setOnClickListener(this);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		Picasso.with(this).load(R.drawable.logo).transform(new CircleTransform()).into(img_logo);
		// Defaults to true, so the dialog shows until its accept button saves false under the same
		// key.
		boolean isShowSecretDialog = NiuApplication.getInstance().getSharedPreferencesUtils()
				.loadBooleanSharedPreference("isShowSecretDialog", true);
		if (isShowSecretDialog) {
			showDialog();
		}
		// The captcha is requested on every creation, even while the privacy dialog is still open.
		getPhotoCode();
	}

	/**
	 * 获取图片验证码
	 */
	private void getPhotoCode() {
		// Requests a new picture captcha; the 7131 reply sets the image and photpCode. Tapping the
		// image calls this again.
		NiuDataParser dataParser_Login = new NiuDataParser(7131);
		NiuAsyncHttp asyncHttp = new NiuAsyncHttp(7131, UserLoginSmsActivity.this);
		asyncHttp.doCommunicate(dataParser_Login.getData());
	}

	/**
	 * 获取手机验证码
	 */
	private void getSmsCode() {
		// Sends the trimmed mobile number with bizCode "4"; the captcha answer is not sent,
		// because it has already been checked locally in onClick.
		NiuDataParser dataParser_Login = new NiuDataParser(102);
		dataParser_Login.setData("mobile", et_Mobile.getText().toString().trim());
		dataParser_Login.setData("bizCode", "4");
		NiuAsyncHttp asyncHttp = new NiuAsyncHttp(102, UserLoginSmsActivity.this);
		asyncHttp.doCommunicate(dataParser_Login.getData());
	}

	/**
	 * 短信验证码登录
	 */
	private void doSmsLogin() {
		// Sends the mobile number and SMS code with loginTypeCode "2"; the reply is handled by the
		// 101 branch of setResultJsonData.
		NiuDataParser dataParser_Login = new NiuDataParser(101);
		dataParser_Login.setData("mobile", et_Mobile.getText().toString().trim());
		dataParser_Login.setData("messageCode", et_sms_code.getText().toString().trim());
		dataParser_Login.setData("loginTypeCode", "2");
		NiuAsyncHttp asyncHttp = new NiuAsyncHttp(101, UserLoginSmsActivity.this);
		asyncHttp.doCommunicate(dataParser_Login.getData());
	}

	// 查询平台签署协议版本
	private void platUserAgreementVerQry(String agreementCode) {
		// First step of the agreement chain: the 7020 reply saves currentVer and then calls
		// platUserAgreementDtlQry with the fixed code "4360020".
		NiuDataParser dataParser_Login = new NiuDataParser(7020);
		dataParser_Login.setData("agreementType", agreementCode);
		NiuAsyncHttp asyncHttp = new NiuAsyncHttp(7020, UserLoginSmsActivity.this);
		asyncHttp.doCommunicate(dataParser_Login.getData());
	}

	/**
	 * Queries agreement details as of the current time from DateUtils; the 7030 reply compares the
	 * returned ver with agreementVersion.
	 */
	private void platUserAgreementDtlQry(String agreementCode) {
		NiuDataParser dataParser_Login = new NiuDataParser(7030);
		dataParser_Login.setData("agreementType", agreementCode);
		dataParser_Login.setData("effctiveTime", DateUtils.getCurrentDateTime());
		NiuAsyncHttp asyncHttp = new NiuAsyncHttp(7030, UserLoginSmsActivity.this);
		asyncHttp.doCommunicate(dataParser_Login.getData());
	}

	// 用户协议签署
	private void platUserAgreementSign(String lastestVer) {
		// Signs the given agreement version; any successful 7050 reply goes straight to
		// getAuthority.
		NiuDataParser dataParser_Login = new NiuDataParser(7050);
		dataParser_Login.setData("lastestVer", lastestVer);
		NiuAsyncHttp asyncHttp = new NiuAsyncHttp(7050, UserLoginSmsActivity.this);
		asyncHttp.doCommunicate(dataParser_Login.getData());
	}

	/**
	 * Saves the type in the field before sending, so the 105 branch can apply it. Name and mobile
	 * come from the application state, so this only works after a 101 reply has stored the user
	 * info.
	 */
	private void realnameRegister(String companytype) {
		this.companytype = companytype;
		NiuDataParser dataParser = new NiuDataParser(105);
		dataParser.setData("name", NiuApplication.getInstance().getUserName());
		dataParser.setData("companyType", companytype);
		dataParser.setData("mobile", NiuApplication.getInstance().getUserInfo().getMobile());
		NiuAsyncHttp asyncHttp = new NiuAsyncHttp(105, UserLoginSmsActivity.this);
		asyncHttp.doCommunicate(dataParser.getData());
	}

	/**
	 * Handles every server reply. It first hides the wait dialog. A reply counts as success when
	 * body exists and body.code is 0 or more; the content is then dispatched on funCode. Any other
	 * reply shows an alert and clears the stored token and user.
	 */
	public void setResultJsonData(JsonObject jsonObject, int funCode) {
		hideWaitDialog();
		JsonObject header = null;
		JsonObject body;
		if (jsonObject != null) {
			body = (JsonObject) jsonObject.get("body");
		} else {
			body = null;
		}
		String compatibleVersion = "";
		// For example, code 0 or 1 takes the success path, while code -98, or a null jsonObject,
		// goes to the failure branch below.
		if (null != body && body.get("code").getAsInt() >= 0) {
			try {
				// When content is JSON null, no branch runs, so a successful reply without content
				// does nothing for any function code.
				if (!(body.get("content") instanceof JsonNull)) {
					JsonObject content;
					if (body.get("content") instanceof JsonNull) {
						content = null;
					} else {
						content = (JsonObject) body.get("content");
					}
					if (funCode == 7131) {
						// The Base64 image data is decoded into a bitmap and shown directly in the
						// captcha view.
						byte[] bytes = Base64.decode(content.get("imageData").toString(), Base64.DEFAULT);
						Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
						img_photo_code.setImageBitmap(bitmap);
						// toString on a JSON string keeps its quotes, so the value is stored like
						// "\"aB3d\"". substring(1, 5) in onClick then yields aB3d.
						photpCode = content.get("randomCode").toString();
					} else if (funCode == 102) {
						// Starts the 60-second countdown and keeps the resend button disabled
						// until the Handler receives zero.
						TestTimer();
						btnCaptcha.setEnabled(false);
						ToastUtils.showToastShort("验证码已发送，可能会有延后，请耐心等待");
					} else if (funCode == 7020) {
						JsonObject response = (JsonObject) body.get("content");
						// Saves the platform's current agreement version as a string, then asks
						// for the agreement details.
						agreementVersion = response.get("currentVer").getAsString();
						platUserAgreementDtlQry("4360020");
					} else if (funCode == 7030) {
						if (!(body.get("content") instanceof JsonNull)) {
							header = (JsonObject) body.get("content");
						}
						if (header != null) {
							// ver is updated only when the field is present and not null;
							// otherwise the earlier value takes part in the comparison.
							if (header.get("ver") != null && !(header.get("ver") instanceof JsonNull)) {
								ver = header.get("ver").getAsInt();
							}
						}
						// Example: agreementVersion "3" and ver 5 gives 3 < 5, so version 5 is
						// signed if the user accepted the dialog; if not, no further request is
						// sent. Equal or higher versions go straight to getAuthority.
						if (Integer.parseInt(agreementVersion) < ver) {
							if (isNeedAgressSecretDialog) {
								platUserAgreementSign(String.valueOf(ver));
							}
						} else {
							getAuthority(NiuApplication.getInstance().getUserInfo(),
									NiuApplication.getInstance().getSharedPreferencesUtils()
											.loadStringSharedPreference("token"));
						}
					} else if (funCode == 7050) {
						getAuthority(NiuApplication.getInstance().getUserInfo(),
								NiuApplication.getInstance().getSharedPreferencesUtils()
										.loadStringSharedPreference("token"));
					} else if (funCode == 105) {
						// Writes the chosen company type into the cached UserInfo, then continues
						// exactly as if the login reply had carried a company type.
						UserInfo user = NiuApplication.getInstance().getUserInfo();
						user.getCompanyInfo().setCompanyType(companytype);
						NiuApplication.getInstance().setUserInfo(user);
						doLoginHaveCompanyInfo();
					} else if (funCode == 101) {
						// For login, the token is read from the top-level header, not from body.
						header = (JsonObject) jsonObject.get("header");
						// 初始化serviceToken
						((NiuApplication) getApplication()).setServiceToken(header.get("token").getAsString());
						String serviceToken = header.get("token").getAsString();
						NiuApplication.getInstance().getSharedPreferencesUtils()
								.saveSharedPreferences("token", serviceToken);
						UserInfo userInfo = Utils.getObjectFromJson(content.get("userInfo"), UserInfo.class);
						NiuApplication.getInstance().setUserInfo(userInfo);
						NiuApplication.getInstance().initDB();
						boolean isShow = false;
						NiuApplication.getInstance().setIsShowRealNameActivity(isShow);
						// compatibleVersion stays the empty string when the header holds JSON
						// null, which skips the version check below.
						if (!(header.get("compatibleVersion") instanceof JsonNull)) { // 判断平台返回的版本号
							compatibleVersion = header.get("compatibleVersion").getAsString();
						}
						boolean IsupLoad = NiuApplication.getInstance().getSharedPreferencesUtils()
								.loadBooleanSharedPreference("UPLOAD");
						// The version check runs only when the user has never chosen to ignore the
						// upgrade dialog (the "UPLOAD" flag) and the platform sent a version.
						if (IsupLoad || TextUtils.isEmpty(compatibleVersion)) {
							if (!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())) {
								doLoginHaveCompanyInfo();
							} else {
								// Each tapped option sets companytype; an unmatched view id keeps
								// the previous value, which is then sent as it is.
								chooseCompanyTypeDialog = new ChooseCompanyTypeDialog.Builder(this)
										.setButton(new OnClickListener() {
											@Override
											public void onClick(View v) {
												if (v.getId() == R.id.tvShipper) {
													companytype = "2541010";
												} else if (v.getId() == R.id.tvDriver) {
													companytype = "2541030";
												} else if (v.getId() == R.id.tvLogisticsComapny) {
													companytype = "2541020";
												}
												realnameRegister(companytype);
											}
										}).create();
								chooseCompanyTypeDialog.show();
							}
						} else {
							//检查版本
							CheckVersion(compatibleVersion, userInfo, serviceToken);
						}
					}
				}
			} catch (Exception e) {
				// Any exception in the branches above is printed; an alert follows only when
				// body.code is not 0, so a failing reply with code 0 shows nothing.
				e.printStackTrace();
				if (body != null && body.get("code").getAsInt() != 0) {
					ViewUtils.alertMessage(this, body);
				}
			}
		} else {
			// The progress dialog is dismissed only while the activity is not finishing.
			if (body != null) {
				if (!isFinishing()) {
					if (pd != null && pd.isShowing())
						pd.dismiss();
				}
				if (101 == funCode) {
					// Login failures show the body itself for code -98; otherwise they show the
					// server's desc, or a generic message, each followed by the support phone.
					if (body.get("code").getAsInt() == -98) {
						ViewUtils.alertMessage(this, body);
					} else if ((body.get("desc") != null) && (body.get("desc").getAsString() != null)) {
						ViewUtils.alertMessage(this,
								body.get("desc").getAsString() + "请联系客服电话：" + ViewUtils.getCurrentMobile());
					} else {
						ViewUtils.alertMessage(this, "登录失败，请联系客服电话：" + ViewUtils.getCurrentMobile());
					}
				} else {
					ViewUtils.alertMessage(this, body);
				}
				// Every failure, whatever its function code, clears the saved token and the cached
				// user.
				NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("token", "");
				NiuApplication.getInstance().setUserInfo(null);
			} else {
				if (!isFinishing()) {
					if (pd != null && pd.isShowing())
						pd.dismiss();
				}
				NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("token", "");
				NiuApplication.getInstance().setUserInfo(null);
			}
		}
	}

	/**
	 * The captcha and login buttons share the same checks: the mobile must match ^[1]\d{10}$
	 * (eleven digits starting with 1, e.g. 13912345678), and the captcha must be non-empty and
	 * equal to characters 1 to 4 of photpCode, ignoring case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.btnCaptcha:
			// doVerifyRequired returns true for valid input; the empty branch lets execution fall
			// through, and false returns at once.
			if (VerifyUtils.doVerifyRequired(this, et_Mobile.getText().toString(), "^[1]\\d{10}$", "请输入手机号码",
					"手机号码格式错误")) {
			} else {
				return;
			}
			if (TextUtils.isEmpty(et_photo_code.getText().toString().trim())) {
				ToastUtils.showToastShort("请输入图片验证码");
			} else if (!photpCode.substring(1, 5).equalsIgnoreCase(et_photo_code.getText().toString().trim())) {
				ToastUtils.showToastShort("无效的图片验证码");
			} else {
				getSmsCode();
			}
			break;
		case R.id.img_photo_code:
			getPhotoCode();
			break;
		case R.id.btnLogin:
			String mobileString = et_Mobile.getText().toString();
			if (VerifyUtils.doVerifyRequired(this, et_Mobile.getText().toString(), "^[1]\\d{10}$", "请输入手机号码",
					"手机号码格式错误")) {
			} else {
				return;
			}
			if (TextUtils.isEmpty(et_photo_code.getText().toString().trim())) {
				ToastUtils.showToastShort("请输入图片验证码");
			} else if (!photpCode.substring(1, 5).equalsIgnoreCase(et_photo_code.getText().toString().trim())) {
				ToastUtils.showToastShort("无效的图片验证码");
			} else if (TextUtils.isEmpty(et_sms_code.getText().toString().trim())) {
				ToastUtils.showToastShort("请先获取短信验证码");
			} else {
				// The progress dialog is shown before the request; the reply handler or
				// getAuthority dismisses it later.
				showLoginDialog();
				doSmsLogin();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Creates a new progress dialog for each attempt. It cannot be dismissed by an outside touch
	 * but can be cancelled with back, which clears progressShow.
	 */
	private void showLoginDialog() {
		progressShow = true;
		pd = new ProgressDialog(UserLoginSmsActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(dialog -> {
			progressShow = false;
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();
	}

	// 检查版本
	public void CheckVersion(String token, UserInfo userInfo, String serviceToken) {
		// The parameter named token carries the comma-separated compatibleVersion string. "4.3.7"
		// is matched by exact equality without trimming: "4.3.6,4.3.7" matches, but "4.3.6, 4.3.7"
		// does not. The login button is re-enabled first in every case.
		findViewById(R.id.btnLogin).setEnabled(true);
		if (!TextUtils.isEmpty(token)) { // 如果版本号不为空
			boolean mark = false;
			if (token.contains(",")) { // 如果是多个版本
				String text[] = token.split(",");
				for (int i = 0; i < text.length; i++) {
					if (text[i].equals("4.3.7")) {
						mark = true;
						break;
					} else {
						mark = false;
					}
				}

			} else {
				if (token.equals("4.3.7")) {
					mark = true;
				} else {
					mark = false;
				}
			}
			if (!mark) {
				// 弹出警告
				OnClickListener btnOnClick = new OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewUtils.getDownloadUrl(UserLoginSmsActivity.this);
						niuDialog.dismiss();
					}
				};
				// Ignore choice: it saves "UPLOAD" as true so later logins skip this check in the
				// 101 branch, then continues with the login.
				OnClickListener btnOnClick1 = new OnClickListener() { // 忽略升级窗口
					@Override
					public void onClick(View v) {
						NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("UPLOAD", true);
						niuDialog.dismiss();
						if (!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())) {
							doLoginHaveCompanyInfo();
						} else {
							// These options pass the type straight to realnameRegister, and an
							// unmatched id sends nothing.
							chooseCompanyTypeDialog = new ChooseCompanyTypeDialog.Builder(UserLoginSmsActivity.this)
									.setButton(new OnClickListener() {
										@Override
										public void onClick(View v) {
											if (v.getId() == R.id.tvShipper) {
												realnameRegister("2541010");
											} else if (v.getId() == R.id.tvDriver) {
												realnameRegister("2541030");
											} else if (v.getId() == R.id.tvLogisticsComapny) {
												realnameRegister("2541020");
											}
										}
									}).create();
							chooseCompanyTypeDialog.show();
						}
					}
				};
				niuDialog = ViewUtils.showNiuDialog(UserLoginSmsActivity.this,
						getResources().getString(R.string.title_dialog),
						getResources().getString(R.string.desc_upload_text_2), btnOnClick,
						getResources().getString(R.string.desc_upload_btn), btnOnClick1,
						getResources().getString(R.string.desc_ignore_upload), false);
			} else {
				if (!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())) {
					doLoginHaveCompanyInfo();
				} else {
					chooseCompanyTypeDialog = new ChooseCompanyTypeDialog.Builder(UserLoginSmsActivity.this)
							.setButton(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (v.getId() == R.id.tvShipper) {
										realnameRegister("2541010");
									} else if (v.getId() == R.id.tvDriver) {
										realnameRegister("2541030");
									} else if (v.getId() == R.id.tvLogisticsComapny) {
										realnameRegister("2541020");
									}
								}
							}).create();
					chooseCompanyTypeDialog.show();
				}
			}
		} else { // 如果版本号为空
			// With no version from the platform, the flow continues exactly as for a matching
			// version.
			if (!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())) {
				doLoginHaveCompanyInfo();
			} else {
				chooseCompanyTypeDialog = new ChooseCompanyTypeDialog.Builder(UserLoginSmsActivity.this)
						.setButton(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v.getId() == R.id.tvShipper) {
									realnameRegister("2541010");
								} else if (v.getId() == R.id.tvDriver) {
									realnameRegister("2541030");
								} else if (v.getId() == R.id.tvLogisticsComapny) {
									realnameRegister("2541020");
								}
							}
						}).create();
				chooseCompanyTypeDialog.show();
			}
		}
	}

	/**
	 * 有公司信息的情况下登陆
	 */
	private void doLoginHaveCompanyInfo() {
		// If the privacy dialog was accepted this session, the chain runs 7020, then 7030, then
		// 7050 when a newer version must be signed, then getAuthority; otherwise it goes straight
		// to getAuthority.
		if (isNeedAgressSecretDialog) {
			platUserAgreementVerQry("4360020");
		} else {
			getAuthority(NiuApplication.getInstance().getUserInfo(),
					NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("token"));
		}
	}

	/**
	 * Branch version 4 logs into chat, which finishes the screen from its callbacks. Any other
	 * branch opens the splash screen unless the RE_LOGIN extra is true, dismisses pd and finishes.
	 */
	private void getAuthority(UserInfo info, String token) {
		if (NiuApplication.getInstance().getBranchVersion() == 4) {
			bindLoginSNS(info.getUserID());
		} else {
			if (!getIntent().getBooleanExtra("RE_LOGIN", false)) {
				Intent intent = new Intent(this, SplashScreenActivity.class);
				startActivity(intent);
			}
			if (!isFinishing() && pd.isShowing()) {
				pd.dismiss();
			}
			UserLoginSmsActivity.this.finish();
		}
	}

	/**
	 * Logs into Hyphenate with the lower-cased user ID as user name and the unchanged ID as
	 * password, e.g. "AbC12" gives user "abc12" and password "AbC12".
	 */
	public void bindLoginSNS(String userID) {
		EMClient.getInstance().login(userID.toLowerCase(), userID, new EMCallBack() {
			@Override
			public void onSuccess() {
				LogUtils.printLog(UserCenterLoginActivity.class, "登陆环信服务器成功！");
				// A cancelled progress dialog stops the flow here, leaving the activity open and
				// the chat session untouched.
				if (!progressShow) {
					return;
				}
				NiuApplication.getInstance().setUserName(userID.toLowerCase());
				NiuApplication.getInstance().setPassword(userID);
				// If loading groups, conversations or contacts fails, the UI thread closes the
				// dialog, logs out of chat and shows a toast, and the activity stays open.
				try {
					// 加载所有群聊
					EMClient.getInstance().groupManager().loadAllGroups();
					// 加载所有会话
					EMClient.getInstance().chatManager().loadAllConversations();
					// 初始化通讯录
					initializeContacts();
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							NiuHXSDKHelper.getInstance().logout(true,null);
							Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				// 更新当前用户的nickname
				boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
						NiuApplication.currentUserNick.trim());
				// A failed nickname update is only logged and does not stop the login.
				if (!updatenick) {
					Log.e("userCenterLoginActivity", "update current user nick fail");
				}
				if (!getIntent().getBooleanExtra("RE_LOGIN", false)) {
					Intent intent = new Intent(UserLoginSmsActivity.this, SplashScreenActivity.class);
					startActivity(intent);
				}
				if (!isFinishing() && pd.isShowing()) {
					pd.dismiss();
				}
				UserLoginSmsActivity.this.finish();
			}

			@Override
			public void onError(int code, String message) {
				LogUtils.printLog(UserCenterLoginActivity.class, "登陆环信服务器失败！");
				if (!progressShow) {
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
					}
				});
				boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
						NiuApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("userCenterLoginActivity", "update current user nick fail");
				}
				if (!getIntent().getBooleanExtra("RE_LOGIN", false)) {
					Log.e("1111", "22222");
					Intent intent = new Intent(UserLoginSmsActivity.this, SplashScreenActivity.class);
					startActivity(intent);
				}
				if (!isFinishing() && pd.isShowing()) {
					pd.dismiss();
				}
				UserLoginSmsActivity.this.finish();

			}

			@Override
			public void onProgress(int progress, String status) {
				// Progress is only logged.
				Log.e("1111", status + "1");
			}

		});
	}

	/**
	 * Seeds the contact list with two fixed entries, one for friend requests and one for trade
	 * permission, in memory and in the database. Their keys, including the space inside "item_new
	 * _friends", must match wherever these entries are looked up.
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"--新朋友
		User newFriends = new User("item_new _friends");
		newFriends.setNick(getResources().getString(R.string.item_new_friends_and_notify));
		userlist.put("item_new _friends", newFriends);
		// 添加"贸易权限"
		User item_trade_purview = new User("item_trade_purview");
		item_trade_purview.setNick(getResources().getString(R.string.item_trade_purview));
		userlist.put("item_trade_purview", item_trade_purview);
		// 存入内存
		((NiuHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(UserLoginSmsActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

	}

	// 隐私协议弹框
	private void showDialog() {
		// Accepting saves false under "isShowSecretDialog" so the dialog does not return, and
		// marks the agreement chain as needed; declining finishes the screen and ends the process
		// with System.exit(0).
		OnClickListener leftOnClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				NiuApplication.getInstance().getSharedPreferencesUtils()
						.saveSharedPreferences("isShowSecretDialog", false);
				isNeedAgressSecretDialog = true;
				niuDialog.dismiss();
			}
		};
		OnClickListener rightOnClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserLoginSmsActivity.this.finish();
				System.exit(0);
			}
		};
		niuDialog = ViewUtils.showNiuDialog(this,
				getResources().getString(R.string.title_register_dialog_title_first_show),
				getResources().getString(R.string.title_secret_dialog_first_show), leftOnClick,
				getResources().getString(R.string.msg_btn_continue), rightOnClick,
				getResources().getString(R.string.msg_btn_logout), true);
	}

	/**
	 * 圆形裁剪
	 */
	public class CircleTransform implements Transformation {

		/**
		 * Centre-crops to a square and draws it as a circle. For example, 300×200 gives size 200,
		 * x 50, y 0, and a circle of radius 100. The constant key "circle" lets Picasso cache the
		 * result.
		 */
		@Override
		public Bitmap transform(Bitmap source) {
			int size = Math.min(source.getWidth(), source.getHeight());

			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;

			Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
			// Picasso expects a transform to recycle its input when it returns a different bitmap;
			// when createBitmap returns the source itself, it must not be recycled.
			if (squaredBitmap != source) {
				source.recycle();
			}

			Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);
			paint.setShader(shader);
			paint.setAntiAlias(true);

			float r = size / 2f;
			canvas.drawCircle(r, r, r, paint);

			// The circle is drawn into its own bitmap, so the square copy can be freed.
			squaredBitmap.recycle();
			return bitmap;
		}

		@Override
		public String key() {
			return "circle";
		}
	}

	/**
	 * Removes pending countdown messages and stops the timer, so no tick updates the buttons after
	 * destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		if(null != timer){
			timer.cancel();
		}
	}

	/**
	 * msg.what carries the seconds left: a positive value shows the resend countdown, and zero
	 * restores the label, enables both buttons and cancels the timer.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what > 0) {
				btnCaptcha.setText("重新发送(" + msg.what + "秒)");
			} else {
				btnCaptcha.setText(getResources().getString(R.string.button_captcha));
				btnCaptcha.setEnabled(true);
				btnLogin.setEnabled(true);
				timer.cancel();
			}
		};
	};

	/**
	 * The first tick comes after one second and sends 60, then 59 and so on; the 61st tick sends
	 * 0, which resets the button about 61 seconds after sending.
	 */
	public void TestTimer() {
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			int i = 60;// 这里设置的是总的执行的秒数

			@Override
			public void run() {
				Message message = new Message();
				message.what = i--;
				handler.sendMessage(message);
			}
		};
		timer.schedule(timerTask, 1000, 1000);// 每1000毫秒执行一次
	}

}
