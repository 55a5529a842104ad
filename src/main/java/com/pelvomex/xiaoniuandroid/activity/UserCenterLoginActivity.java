/*
 * Drives the password login screen: it checks the mobile number and password, sends numbered
 * requests through NiuAsyncHttp and handles their replies in setResultJsonData, which switches on
 * the request code to start the next step. A successful login reply (101 or 7133) stores the token
 * and user, may stop at a certification prompt, then passes through an optional
 * version-compatibility dialog and a company-type chooser before reaching doLoginHaveCompanyInfo.
 * From there either the agreement chain runs (7020 version, 7030 detail, optional 7050 sign) or
 * getAuthority is called directly, depending on whether the first-run secret dialog was accepted
 * in this activity. Fields such as pd, niuDialog, companytype, agreementVersion and the
 * registration-agreement values carry state between these asynchronous steps, so the order of
 * requests matters.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.inputverification.VerifyUtils;
import com.pelvomex.xiaoniuandroid.model.GetLoginType;
import com.pelvomex.xiaoniuandroid.model.PlatformGetIndexSetting;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.services.NiuServices;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuPopupWindow;
import com.pelvomex.xiaoniuandroid.widgets.CustomRelativeLayout;
import com.pelvomex.xiaoniuandroid.widgets.ReboundScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as its own click listener for the login, SMS login, forgot-password and register views
 * wired in onCreate, and as the keyboard-state listener whose callback is onKeyBoardStateChange.
 */
public class UserCenterLoginActivity extends NiuBaseActivity implements
        View.OnClickListener, CustomRelativeLayout.onKybdsChangeListener {

    /**
     * Progress dialog for a login attempt; showLoginDialog replaces it with a new instance on each
     * attempt, so it stays null until the first attempt, which is why the reply handler checks for
     * null before dismissing it.
     */
    private ProgressDialog pd = null;
    /**
     * Trimmed mobile number read from the Mobile field by prepareForLogin, then sent by doService
     * and saved as the last login number.
     */
    private String currentUsername;
    /**
     * Trimmed password read together with currentUsername; only checked for being non-empty before
     * it is sent.
     */
    private String currentPassword;
    private Button btnLogin;
    /**
     * Last saved login number loaded in onResume (empty string when none); doService compares it
     * with currentUsername to decide whether to reset the vehicle-add flag.
     */
    private String mobile = null;
    /**
     * Registration agreement version taken from reply 7021; stays null when the reply lacks it,
     * which makes the 7031 branch open the agreement page.
     */
    private String currentRegVer = null;
    /**
     * Registration sign result taken from reply 7021; the 7031 branch treats only the value 1 as
     * already signed, and 0 is kept when the reply has no value.
     */
    private int currentRegSignResult = 0;
    /**
     * Latest agreement version read from reply 7030; if the reply omits it the previous value
     * (initially 0) is kept and compared against agreementVersion.
     */
    private int ver = 0;
    /**
     * Shows the customer service number filled in from the 7127 reply, or an empty string when the
     * reply gives none.
     */
    TextView customerPhone;

    private ImageView img_logo;

    /**
     * Image view for the graphic verification code that setCodeImg loads.
     */
    private ImageView img_photo_code;
    /**
     * Random four-digit code generated by setCodeImg and sent with the 7133 login so the server
     * can pair the typed code with the image it served.
     */
    private String sessionGraphicCode;
    /**
     * Code the user typed for the graphic verification image, sent as graphicCode in the 7133
     * request.
     */
    private String graphicCode;

    /**
     * Popup shown on a long press of the Mobile field.
     */
    NiuPopupWindow niuPopupWindow;
    private LinearLayout linear;
    private ReboundScrollView scrollView;

    /**
     * Key-press counter used by onKeyDown; it is raised for every key event and, once above one, a
     * back press exits the app.
     */
    public int count = 0;
    /**
     * Return value of onKeyDown for the back key, set on both the first-press and the exit path.
     */
    public boolean isExit;

    /**
     * True while the current login progress dialog has not been cancelled; the chat login
     * callbacks in bindLoginSNS return early when it is false.
     */
    private boolean progressShow;

    /**
     * 显示对话框
     */
    private NiuDialog niuDialog = null;

    /**
     * 显示是否需要秘钥验证Dialog
     */
    private Boolean isNeedAgressSecretDialog = false;

    /**
     * 弹出选择企业类型的对话框
     */
    private ChooseCompanyTypeDialog chooseCompanyTypeDialog = null;

    /**
     * Layout observer reference held by the activity.
     */
    private ViewTreeObserver vto;

    /**
     * 显示头像
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.mine_top_header)
            .showImageOnFail(R.drawable.mine_top_header)
            .showImageForEmptyUri(R.drawable.mine_top_header).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(200)).build();

    /**
     * 公司类型
     */
    String companytype = null;
    /**
     * 协议号
     */
    private String agreementType = "4360020";
    /**
     * 协议版本号
     */
    String agreementVersion;
    /**
     * 短信登陆按钮
     */
    TextView btnSmsLogin;

    /**
     * Order matters here: the layout is set before any findViewById, then the first-run secret
     * dialog or the permission check runs, listeners are attached, and finally the home settings
     * request 7127 fills the customer service number.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_login);
        niuPopupWindow = new NiuPopupWindow(this);
        // Stops the NiuServices background service whenever the login screen is created.
        stopService(new Intent(this, NiuServices.class));
        img_logo = (ImageView) findViewById(R.id.logo);
        img_photo_code = (ImageView) findViewById(R.id.img_photo_code);
        linear = (LinearLayout) findViewById(R.id.linearView);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        // Alpha 180 of 255 leaves the login button background about 70 percent opaque.
        btnLogin.getBackground().setAlpha(180);
        // Picasso loads the logo drawable through CircleTransform, so it is shown cropped to a
        // centred circle.
        Picasso.with(UserCenterLoginActivity.this).load(R.drawable.logo).transform(new CircleTransform()).into(img_logo);
        // The preference defaults to true, so on first launch the secret dialog appears; only its
        // continue button writes false, after which later launches go straight to the permission
        // check.
        if (NiuApplication
                .getInstance()
                .getSharedPreferencesUtils()
                .loadBooleanSharedPreference("isShowSecretDialog",
                        true)) {
            showDialog();
        } else {
            // Runs the permission-checked showUpate path through the dispatcher class, which calls
            // the rationale, denied or never-ask methods near the end of this class as needed.
            UserCenterLoginActivityPermissionsDispatcher.showUpateWithCheck(this);
        }
        ((EditText) findViewById(R.id.Mobile))
                .addTextChangedListener(new TextWatcher() {

                    // Any change to the mobile text clears the password, including the setText
                    // call in onResume, so a restored number never comes with a stale password.
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        ((EditText) findViewById(R.id.Password)).setText(null);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
        // 长按显示popwindow
        ((EditText) findViewById(R.id.Mobile))
                .setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so only the custom popup appears
                        // instead of the default text selection behaviour.
                        niuPopupWindow.show(v);
                        return true;
                    }
                });
        // The graphic code image is also registered with this listener, but onClick has no case
        // for its id, so taps on it fall to the default branch.
        btnLogin.setOnClickListener(this);
        img_photo_code.setOnClickListener(this);

        // 加载客服电话
        customerPhone = (TextView) findViewById(R.id.customerPhone);
        //短信登陆
        btnSmsLogin = (TextView) findViewById(R.id.btnSmsLogin);
        // SMS login opens UserLoginSmsActivity from onClick.
        btnSmsLogin.setOnClickListener(this);
        findViewById(R.id.ForgetPassword).setOnClickListener(this);
        // The register view does not open the register screen directly; onClick first sends
        // request 7139 and the reply decides whether registration is open.
        findViewById(R.id.Register).setOnClickListener(this);
        // 获取首页配置
        platformGetIndexSetting();

        // 主动启动定位
        NiuApplication.getInstance().locationAuth();
    }

    /**
     * Refills the Mobile field with the last saved login number each time the screen returns to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mobile = NiuApplication
                .getInstance()
                .getSharedPreferencesUtils()
                .loadStringSharedPreference("loginMobile");
        // A null or empty saved value becomes an empty string, so later comparisons against mobile
        // do not meet null.
        if (TextUtils.isEmpty(mobile)) {
            mobile = "";
        }
        ((EditText) findViewById(R.id.Mobile)).setText(mobile);
    }

    /**
     * 设置验证码
     */
    private void setCodeImg() {
        // Math.random() is in [0, 1), so value*9000+1000 lies in [1000, 10000) and the int cast
        // gives 1000 to 9999; for example 0.5 gives 5500.
        sessionGraphicCode = String
                .valueOf((int) (Math.random() * 9000 + 1000));
        // The random code is appended as a query parameter so the served image belongs to this
        // code, which is later sent back as sessionGraphicCode.
        String url = "https://www.freight-portal.example/api" + "/code/" + "yslCreatecode?" + "randomCode=" +  sessionGraphicCode;
        Log.e("imgCodeUrl", "    " + url);
        // Picasso fetches the image for the current code into the image view; each call to
        // setCodeImg creates a new code and a new image.
        Picasso.with(UserCenterLoginActivity.this).load(url).into(img_photo_code);
    }

    /**
     * 弹出密码修改对话框
     */
    private void showPwdChangeDialog() {
        // Shown for login error code -80: the single button opens the password screen for the
        // number typed, and no second button is given.
        niuDialog = ViewUtils.showNiuDialog(
                this,
                getResources().getString(R.string.title_dialog),
                getResources()
                        .getString(R.string.title_checkPwd_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UserCenterLoginActivity.this, UserCenterPasswordActivity.class);
                        // Passes the trimmed mobile text as the phone extra so the password screen
                        // can start with that number.
                        intent.putExtra("phone", ((EditText) findViewById(R.id.Mobile)).getText().toString().trim());
                        startActivity(intent);
                        niuDialog.dismiss();
                    }
                },
                getResources().getString(R.string.msg_btn_ok),
                null,
                null, false);
    }

    /**
     * 显示秘钥弹出框
     */
    private void showDialog() {
        // First-run consent dialog: continue records consent and goes on, logout closes the app;
        // the chat SDK is only initialised here after consent.
        niuDialog = ViewUtils.showNiuDialog(
                this,
                getResources().getString(R.string.title_register_dialog_title_first_show),
                getResources()
                        .getString(R.string.title_secret_dialog_first_show),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 保存秘钥是否弹出框
                        NiuApplication
                                .getInstance()
                                .getSharedPreferencesUtils()
                                .saveSharedPreferences(
                                        "isShowSecretDialog",
                                        false);
                        // This is the only place the flag becomes true, so the agreement chain in
                        // doLoginHaveCompanyInfo runs only in the same activity instance where
                        // consent was just given.
                        isNeedAgressSecretDialog = true;
                        // Initialises the SDK only after the user continues, so on first launch
                        // nothing from initSDK runs before consent.
                        NiuApplication.getInstance().initSDK();
                        niuDialog.dismiss();
                        // The permission check runs after consent, matching what onCreate does
                        // directly when consent was already saved.
                        UserCenterLoginActivityPermissionsDispatcher.showUpateWithCheck(UserCenterLoginActivity.this);
                    }
                },
                getResources().getString(R.string.msg_btn_continue),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        // System.exit after finish ends the whole process rather than leaving it
                        // in the background.
                        System.exit(0);

                    }
                },
                getResources().getString(R.string.msg_btn_logout), true);
    }

    /**
     * 获取用户注册协议号
     */
    private void platUserAgreementVerQry(String agreementCode) {
        // Request 7020 asks for the current version of the given agreement; its reply stores
        // currentVer in agreementVersion and then calls platUserAgreementDtlQry, so
        // agreementVersion is set before 7030 is sent.
        NiuDataParser reqParser = new NiuDataParser(
                7020);
        reqParser.setData("agreementType", agreementCode);
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                7020, this);
        niuAsyncHttp.doCommunicate(reqParser.getData());
    }

    /**
     * 获取用户通行协议
     */
    private void platUserAgreementVerQry1() {
        // Request 7021 asks about registration agreement 4360010; the reply fills
        // currentRegSignResult and currentRegVer and then calls qry.
        NiuDataParser reqParser = new NiuDataParser(
                7021);
        reqParser.setData("agreementType", "4360010");
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                7021, this);
        niuAsyncHttp.doCommunicate(reqParser.getData());
    }

    /**
     * 请求协议签署详情
     */
    private void qry() {
        // Request 7136 asks for agreement sign settings of the company in the application's
        // company info; the reply chooses between the registration agreement path and the main
        // screen.
        NiuDataParser niuDataParser = new NiuDataParser(
                7136);
        niuDataParser.setData("companyId",
                NiuApplication.getInstance().getCompanyInfo()
                        .getCompanySettingInfo().getOptCompanyID());
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                7136, this);
        niuAsyncHttp.doCommunicate(niuDataParser.getData());
    }

    /**
     * 获取首页配置
     */
    private void platformGetIndexSetting() {
        // Request 7127 fetches home settings at startup; the reply only affects the customer
        // service number shown and stored.
        NiuDataParser reqParser = new NiuDataParser(
                7127);
        reqParser.setData("noStringKey",
                "hKFdN3QWThiSuJeWvSICjA");
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                7127, this);
        niuAsyncHttp.doCommunicate(reqParser.getData());
    }

    /**
     * 获取登陆、注册类型
     */
    private void getLoginType() {
        // Request 7139 fetches the login type; its reply either shows a not-open toast or opens
        // UserCenterRegisterActivity.
        NiuDataParser reqParser = new NiuDataParser(
                7139);
        reqParser.setData("noStringKey",
                "hKFdN3QWThiSuJeWvSICjA");
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                7139, this);
        niuAsyncHttp.doCommunicate(reqParser.getData());
    }

    /**
     * 用户注册
     *
     * @param companyType 公司类型
     */
    private void realnameRegister(String companyType) {
        // The type is kept in the field first because the 105 reply reads companytype, not
        // anything from the reply body, when it updates the cached user.
        companytype = companyType;
        NiuDataParser reqParser = new NiuDataParser(
                105);
        // Name and mobile come from the application's current user data, which the login reply set
        // before the chooser appears.
        reqParser.setData("name", NiuApplication.getInstance().getUserName());
        reqParser.setData("companyType", companyType);
        reqParser.setData("mobile", NiuApplication.getInstance().getUserInfo().getMobile());
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                105, this);
        niuAsyncHttp.doCommunicate(reqParser.getData());
    }

    /**
     * 协议详情请求
     */
    private void platUserAgreementDtlQry() {
        // Request 7030 asks for the agreement detail of agreementType with the current time as the
        // effective time; the reply compares its ver with agreementVersion.
        NiuDataParser reqParser = new NiuDataParser(
                7030);
        reqParser.setData("agreementType",
                agreementType);
        reqParser.setData("effctiveTime",
                DateUtils.getCurrentDateTime());
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                7030, this);
        niuAsyncHttp.doCommunicate(reqParser.getData());
    }

    /**
     * 获取注册协议
     */
    private void platUserAgreementDtlQry1() {
        // Request 7031 asks for the registration agreement detail; the reply chooses between the
        // main screen and the agreement web page.
        NiuDataParser reqParser = new NiuDataParser(
                7031);
        reqParser.setData("agreementType", "4360010");
        reqParser.setData("effctiveTime",
                DateUtils.getCurrentDateTime());
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                7031, this);
        niuAsyncHttp.doCommunicate(reqParser.getData());
    }

    /**
     * 用户协议签署申请
     */
    private void platUserAgreementSign(String version) {
        // Request 7050 signs the agreement at the given version; its reply goes straight to
        // getAuthority.
        NiuDataParser reqParser = new NiuDataParser(
                7050);
        reqParser.setData("lastestVer",
                version);
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                7050, this);
        niuAsyncHttp.doCommunicate(reqParser.getData());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Single reply handler for every request this screen sends, keyed by reqCode; a missing body
     * or a negative body code takes the error path for all codes, otherwise the switch runs the
     * step for that code and usually starts the next request.
     */
    public void setResultJsonData(JsonObject resultJson, int reqCode) {
        // The body is cast to JsonObject, and a null result gives a null body, which the next test
        // routes to the error path.
        JsonObject bodyJson = resultJson != null ? (JsonObject) resultJson.get("body") : null;
        JsonElement valueJson = null;
        if ((bodyJson == null) || bodyJson.get("code").getAsInt() < 0) {
            // pd is null when no login was started, for example when 7127 fails at startup, and
            // dismissing is skipped while the activity is finishing.
            if (!isFinishing() && pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // 设置可以点击
            findViewById(R.id.btnLogin).setEnabled(true);
            // Only the login request 101 gets code-specific messages; every other failing code
            // shows the body through the generic alert.
            if (101 == reqCode) {
                if (bodyJson != null
                        && bodyJson.get("code").getAsInt() == -98) {
                    // Code -98 passes the whole body to the alert, unlike the desc-based messages
                    // below.
                    ViewUtils.alertMessage(this, bodyJson);
                } else if (bodyJson != null
                        && bodyJson.get("code").getAsInt() == -80) {
                    // -80提示修改密码
                    showPwdChangeDialog();
                } else if (bodyJson != null
                        && bodyJson.get("desc") != null
                        && bodyJson.get("desc")
                        .getAsString() != null) {
                    // Appends the customer service number to the server description so the user
                    // has a contact for any other login failure.
                    ViewUtils.alertMessage(
                            this,
                            bodyJson.get("desc")
                                    .getAsString()
                                    + "请联系客服电话："
                                    + ViewUtils.getCurrentMobile());
                } else {
                    ViewUtils.alertMessage(this, "登录失败，请联系客服电话："
                            + ViewUtils.getCurrentMobile());
                }
            } else {
                ViewUtils.alertMessage(this, bodyJson);
            }
            // On any failure, for any request code, the saved token and the cached user are
            // cleared, so a later step cannot reuse a half-finished login.
            NiuApplication
                    .getInstance()
                    .getSharedPreferencesUtils()
                    .saveSharedPreferences("token",
                            "");
            NiuApplication.getInstance().setUserInfo(null);
        } else {
            // isContinueSaveCompany is set true only by the certification checks below;
            // serverVersion stays empty when the header has no compatible version.
            boolean isContinueSaveCompany = false;
            String serverVersion = "";
            switch (reqCode) {
                case 7127:
                    // A JSON null content leaves valueJson null, which clears the customer number
                    // below.
                    if (!(bodyJson.get("content") instanceof JsonNull)) {
                        valueJson = (JsonObject) bodyJson
                                .get("content");
                    }
                    if (valueJson != null) {
                        PlatformGetIndexSetting platformGetIndexSetting = Utils.getObjectFromJson(
                                valueJson, PlatformGetIndexSetting.class);
                        if (platformGetIndexSetting != null &&
                                !TextUtils.isEmpty(platformGetIndexSetting.getCompanyTel())) {
                            // Spaces are removed before showing and saving, so a number such as
                            // "400 123" becomes "400123".
                            customerPhone.setText("客服电话：" + platformGetIndexSetting.getCompanyTel().replace(" ", ""));
                            NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("phone", platformGetIndexSetting.getCompanyTel().replace(" ", ""));
                        } else {
                            customerPhone.setText("");
                        }
                    } else {
                        customerPhone.setText("");
                    }
                    break;
                // The plain login 101 and the graphic-code login 7133 share all reply handling.
                case 101:
                case 7133:
                    // The header token is set on the application at once, but is only written to
                    // preferences further down if login continues.
                    JsonObject header = (JsonObject) resultJson
                            .get("header");
                    ((NiuApplication) getApplication()).setServiceToken(header
                            .get("token").getAsString());
                    String token = header.get("token")
                            .getAsString();
                    valueJson = ((JsonObject) bodyJson.get("content"))
                            .get("userInfo");

                    // The parsed user is cached right away, so the dialogs and requests below can
                    // read it from the application.
                    final UserInfo userInfo = Utils.getObjectFromJson(
                            valueJson, UserInfo.class);
                    NiuApplication.getInstance().setUserInfo(userInfo);

                    // 需要登录审核时，根据认证状态决定是否继续登录
                    if (userInfo.getCompanyInfo().getCompanySettingInfo().getLoginNeedVerify()) {
                        if (userInfo.getCertificationStatus() == 0) {
                            if (!isFinishing() && pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // 设置可以点击
                            findViewById(R.id.btnLogin).setEnabled(true);
                            niuDialog = ViewUtils.showNiuDialog(this,
                                    getResources().getString(R.string.title_dialog),
                                    "未提交认证资料，请及时完善。",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Company type 2541030 opens
                                            // DriverAuthenticationActivity with the source screen
                                            // name; any other type opens
                                            // PersonAuthenticationActivity with needLogin false.
                                            if (userInfo.getCompanyInfo().getCompanyType().equals("2541030")) {//如果是司机进入个人认证的界面
                                                Intent intent = new Intent(UserCenterLoginActivity.this, DriverAuthenticationActivity.class);
                                                intent.putExtra("FROMACTIVITY", "UserCenterLoginActivity");
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(UserCenterLoginActivity.this, PersonAuthenticationActivity.class);
                                                intent.putExtra("needLogin", false);
                                                startActivity(intent);
                                            }

                                            niuDialog.dismiss();
                                        }
                                    }, getResources().getString(R.string.msg_btn_ok),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            niuDialog.dismiss();
                                        }
                                    }, getResources().getString(R.string.msg_btn_cancel), false);

                        }
                        else if (userInfo.getCertificationStatus() == 1) {
                            // Status 1 sets the flag so the save-and-continue block below runs.
                            isContinueSaveCompany = true;
                        }
                        else if (userInfo.getCertificationStatus() == 2) {

                            if (!isFinishing() && pd != null
                                    && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // 设置可以点击
                            findViewById(R.id.btnLogin).setEnabled(true);

                            // Status 2 stops login here: the dialog is closed, the button
                            // re-enabled and no token is saved.
                            ToastUtils
                                    .showToastShort("感谢您的注册，平台正在审核您的资料，请等待审核通过。\n客服电话：12345678900");
                        } else {
                            isContinueSaveCompany = true;
                        }
                    }else{
                        isContinueSaveCompany = true;
                    }

                    // Continuing saves the token, initialises the local database and turns off the
                    // real-name screen flag before any version or company-type step.
                    if (isContinueSaveCompany) {
                        NiuApplication.getInstance().getSharedPreferencesUtils()
                                .saveSharedPreferences("token", token);
                        NiuApplication.getInstance().initDB();
                        NiuApplication.getInstance().setIsShowRealNameActivity(false);
                        // 获取compatible version
                        if (!(header
                                .get("compatibleVersion") instanceof JsonNull)) {
                            // The compatible version is read only when it is not JSON null;
                            // otherwise serverVersion stays empty.
                            serverVersion = header
                                    .get("compatibleVersion")
                                    .getAsString();
                        }
                        // 判断是否弹出升级框
                        if (NiuApplication
                                .getInstance()
                                .getSharedPreferencesUtils()
                                .loadBooleanSharedPreference(
                                        "UPLOAD")
                                || TextUtils.isEmpty(serverVersion)) {
                            // The version check is skipped when the user earlier chose to ignore
                            // the upgrade (UPLOAD true) or the server sent no version; an empty
                            // company type then opens the chooser.
                            if (TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())) {// 公司类型为空
                                // 显示用户类型选择
                                chooseCompanyTypeDialog = new ChooseCompanyTypeDialog.Builder(
                                        UserCenterLoginActivity.this)
                                        .setButton(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Shipper, driver and logistics views map to
                                                // 2541010, 2541030 and 2541020; if none matches,
                                                // companytype keeps its current value and
                                                // realnameRegister still runs with it.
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
                            } else {
                                // With a company type already set, login moves straight to the
                                // agreement or authority step.
                                doLoginHaveCompanyInfo();
                            }
                        } else {
                            // Otherwise CheckVersion decides between the upgrade dialog and
                            // continuing.
                            CheckVersion(serverVersion, userInfo, token);
                        }
                    }
                    break;
                case 112:
                    // Reply 112 only reads the cached user, and the value is not used.
                    NiuApplication.getInstance().getUserInfo();
                    break;
                // Reply 117 replaces the cached user from content.userInfo and then continues to
                // the agreement or authority step.
                case 117:
                    JsonObject loginContent = null;
                    if (!(bodyJson.get("content") instanceof JsonNull)) {
                        loginContent = (JsonObject) bodyJson
                                .get("content");
                    }
                    ((NiuApplication) getApplication()).setUserInfo(Utils.getObjectFromJson(
                            loginContent.get("userInfo"), UserInfo.class));
                    doLoginHaveCompanyInfo();
                    break;
                // Reply 7021 reads the registration sign state; each value is taken only when
                // present and not JSON null, otherwise the earlier value is kept.
                case 7021:
                    JsonObject regSignInfo = (JsonObject) bodyJson
                            .get("content");
                    if (regSignInfo != null
                            && regSignInfo.get("currentRegSignResult") != null
                            && !(regSignInfo.get("currentRegSignResult") instanceof JsonNull)) {
                        currentRegSignResult = regSignInfo.get("currentRegSignResult").getAsInt();
                    }
                    if (regSignInfo != null
                            && regSignInfo.get("currentRegVer") != null
                            && !(regSignInfo.get("currentRegVer") instanceof JsonNull)) {
                        currentRegVer = regSignInfo.get("currentRegVer").getAsString();
                    }
                    // The sign state must be set before qry, because the 7136 reply may lead to
                    // 7031, which compares these values.
                    qry();
                    break;
                // Reply 7136: a registerAgreementSign of 1 sets the global flag and asks for the
                // agreement detail; any other value, or no content, goes to the main screen.
                case 7136:
                    JsonObject regSignDetailResultInfo = null;
                    if (!(bodyJson.get("content") instanceof JsonNull)) {
                        regSignDetailResultInfo = (JsonObject) bodyJson
                                .get("content");
                    }
                    if (regSignDetailResultInfo != null) {
                        if (regSignDetailResultInfo.get(
                                "registerAgreementSign").getAsInt() == 1) {
                            NiuApplication.isOpenRegAgreementSign = true;
                            // 获取协议详情
                            platUserAgreementDtlQry1();
                        } else {
                            Intent intent = new Intent(UserCenterLoginActivity.this,
                                    NewMainActivity.class);
                            // Other activities are cleared from the stack before the main screen
                            // starts, and this screen finishes so back does not return to login.
                            NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(UserCenterLoginActivity.this,
                                NewMainActivity.class);
                        NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
                        startActivity(intent);
                        finish();
                    }
                    break;
                // Registration is refused only when content is present and isLoginEnable is false;
                // no content opens the register screen.
                case 7139:
                    if (!(bodyJson.get("content") instanceof JsonNull)) {
                        valueJson = (JsonObject) bodyJson
                                .get("content");
                    }
                    // 未开放注册时提示，否则进入注册界面
                    if (valueJson != null
                            && !Utils.getObjectFromJson(valueJson, GetLoginType.class).isLoginEnable()) {
                        ToastUtils.showToastShort("未开放注册，请联系系统运营商（12345678900）。");
                    } else {
                        startActivity(new Intent(UserCenterLoginActivity.this,
                                UserCenterRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                    }
                    break;
                // Reply 105 writes the chosen companytype into the cached user, then continues the
                // login path.
                case 105:
                    UserInfo userInfo105 = NiuApplication.getInstance().getUserInfo();
                    userInfo105.getCompanyInfo().setCompanyType(companytype);
                    NiuApplication.getInstance().setUserInfo(userInfo105);
                    doLoginHaveCompanyInfo();
                    break;

                // Reply 7031 reads agreementID, ver and the agreement URL, each defaulting to an
                // empty string when missing or JSON null.
                case 7031:
                    JsonObject jsonValue7031 = null;
                    String url = "";
                    String agreementID = "";
                    String newVergman = "";
                    if (!(bodyJson.get("content") instanceof JsonNull)) {
                        jsonValue7031 = (JsonObject) bodyJson
                                .get("content");
                        valueJson = jsonValue7031;
                    }
                    if ((valueJson != null)) {
                        if (jsonValue7031.get("agreementID") != null
                                && !(jsonValue7031.get("agreementID") instanceof JsonNull)) {
                            agreementID = jsonValue7031
                                    .get("agreementID").getAsString();
                        }
                        if (jsonValue7031.get("ver") != null
                                && !(jsonValue7031.get("ver") instanceof JsonNull)) {
                            newVergman = jsonValue7031.get("ver")
                                    .getAsString();
                        }
                        if (jsonValue7031.get("agreement") != null
                                && !(jsonValue7031.get("agreement") instanceof JsonNull)) {
                            url = jsonValue7031.get("agreement")
                                    .getAsString();
                        }
                    }

                    Intent intent = null;
                    // 已签署且版本一致则进入主页，否则弹出协议
                    if (currentRegVer != null && currentRegSignResult == 1
                            && currentRegVer.equals(newVergman)) {
                        intent = new Intent(this,
                                NewMainActivity.class);
                    } else {
                        intent = new Intent(UserCenterLoginActivity.this,
                                NewWebviewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("name", "用户注册协议签署");
                        intent.putExtra("agreementID", agreementID);
                        intent.putExtra("lastestVer", newVergman);
                    }
                    // Both outcomes clear other activities and finish this screen, so login is
                    // left either way.
                    NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
                    startActivity(intent);
                    finish();
                    break;
                // Reply 7030 compares the latest agreement version with agreementVersion from
                // 7020.
                case 7030:
                    JsonObject jsonValue7030 = null;
                    if (!(bodyJson.get("content") instanceof JsonNull)) {
                        jsonValue7030 = (JsonObject) bodyJson
                                .get("content");
                        valueJson = jsonValue7030;
                    }
                    if ((valueJson != null)) {
                        if (jsonValue7030.get("ver") != null
                                && !(jsonValue7030.get("ver") instanceof JsonNull)) {
                            ver = jsonValue7030.get("ver").getAsInt();
                        }
                    }
                    // agreementVersion must be a numeric string set by the 7020 reply, since 7030
                    // is only requested from there; for example "2" against ver 3 leads to signing
                    // version "3", while "3" against 3 goes to getAuthority.
                    int agreeVer = Integer.parseInt(agreementVersion);
                    if (agreeVer < ver) {
                        // 7030 is reached only through 7020, which doLoginHaveCompanyInfo sends
                        // only when this flag is true, so on that path the sign request is sent.
                        if (isNeedAgressSecretDialog) {// 如果是第一次弹出秘钥同意框
                            platUserAgreementSign(String.valueOf(ver));
                        }
                    } else {
                        // 直接登录
                        getAuthority(NiuApplication.getInstance().getUserInfo(),
                                NiuApplication.getInstance().getSharedPreferencesUtils()
                                        .loadStringSharedPreference("token"));
                    }
                    break;

                // Reply 7020 stores currentVer before asking for the detail, so the 7030
                // comparison can use it.
                case 7020:
                    valueJson = (JsonObject) bodyJson
                            .get("content");
                    agreementVersion = ((JsonObject) valueJson).get("currentVer").getAsString();
                    platUserAgreementDtlQry();
                    break;
                // Reply 1501: when content is present the old property file is deleted and each
                // non-null string is written with itself as both key and value; 7021 is then
                // requested either way.
                case 1501:
                    // content为字符串数组，逐项写入配置
                    if (!(bodyJson.get("content") instanceof JsonNull)) {
                        valueJson = (JsonArray) bodyJson
                                .get("content");
                    }
                    if ((bodyJson.get("content") instanceof JsonNull)) {

                    } else {
                        AppConfig appConfig = AppConfig.getAppConfig(this);
                        // 移除原有属性文件
                        appConfig.deletePropFile();
                        ArrayList<String> codeKey = Utils.getListFromJson(
                                (JsonArray) valueJson,
                                new TypeToken<ArrayList<String>>() {
                                }.getType());
                        if (codeKey.size() > 0) {
                            for (int i = 0; i < codeKey.size(); i++) {
                                String type = codeKey.get(i);
                                if (type != null) {
                                    String key = type;
                                    String value = type;
                                    setProperty(key, value);
                                }
                            }
                        }
                    }
                    platUserAgreementVerQry1();
                    break;
                // After a successful sign the login finishes through getAuthority with the saved
                // token.
                case 7050:
                    getAuthority(NiuApplication.getInstance().getUserInfo(),
                            NiuApplication.getInstance().getSharedPreferencesUtils()
                                    .loadStringSharedPreference("token"));
                    break;
            }
        }
    }

    /**
     * 确认过关后，登录
     */
    private void doLoginHaveCompanyInfo() {
        // 请求登录
        if (isNeedAgressSecretDialog) {// 如果是第一次弹出秘钥同意框
            // Consent given in this activity means the agreement chain starts with version request
            // 4360020; otherwise authority is fetched at once.
            platUserAgreementVerQry("4360020");
        } else {// 获取权限
            getAuthority(NiuApplication.getInstance().getUserInfo(),
                    NiuApplication.getInstance().getSharedPreferencesUtils()
                            .loadStringSharedPreference("token"));
        }
    }

    /**
     * Writes a key and value through the shared AppConfig for this context; used by the 1501
     * branch.
     */
    @Override
    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    /**
     * 请求当前登录用户的操作权限集合(主菜单和功能菜单)
     */
    private void getAuthority(UserInfo userInfo, String dataToken) {
        // Both parameters are ignored; the call only asks NiuApi for the current user's function
        // codes using this activity.
        NiuApi.getAllFuncCodebyCurrUser(this);
    }

    /**
     * 绑定登录，授权
     *
     * @param userID
     */
    public void bindLoginSNS(final String userID) {
        // Logs in to the Hyphenate chat server using the lower-cased id as user name and the
        // original id as password; dialog work in the callbacks goes through runOnUiThread.
        EMClient.getInstance().login(userID.toLowerCase(), userID,
                new EMCallBack() {// 回调
                    @Override
                    public void onSuccess() {
                        LogUtils.printLog(UserCenterLoginActivity.class, "登陆环信服务器成功！");
                        // If the user cancelled the progress dialog, the callback stops without
                        // saving credentials or leaving the screen.
                        if (!progressShow) {
                            return;
                        }
                        // 设置帐号名以及密码
                        NiuApplication.getInstance().setUserName(userID.toLowerCase());
                        // The original id, not the lower-cased one, is stored as the password,
                        // matching what was passed to login.
                        NiuApplication.getInstance().setPassword(userID);
                        try {
                            // ** manually load all local groups and conversations
                            EMClient.getInstance().groupManager().loadAllGroups();
                            // Groups and conversations are loaded from local storage before
                            // contacts are set up; if any of this throws, the chat session is
                            // logged out and the user sees a failure toast.
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // 处理好友和群组
                            initializeContacts();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 取好友或群组失败，退出登录
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    pd.dismiss();
                                    NiuHXSDKHelper.getInstance().logout(true, null);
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
                        // 如果是被“被登录”，则不跳转
                        if (!getIntent().getBooleanExtra("RE_LOGIN", false)) {
                            // Without the RE_LOGIN extra the splash screen starts next; with it,
                            // this screen just finishes.
                            Intent intent = new Intent(UserCenterLoginActivity.this, SplashScreenActivity.class);
                            startActivity(intent);
                        }
                        if (!isFinishing() && pd.isShowing())
                            pd.dismiss();
                        // Finishes this screen on success whether or not the splash screen was
                        // started.
                        finish();
                      }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.printLog(UserCenterLoginActivity.class, "登陆环信服务器失败！");
                        // As on success, a cancelled progress dialog stops all further handling.
                        if (!progressShow) {
                            return;
                        }
                          runOnUiThread(new Runnable() {
                            public void run() {
                                pd.dismiss();
                            }
                        });
                        // Even after a chat login error the nickname update, navigation and finish
                        // run the same as on success.
                        boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                                NiuApplication.currentUserNick.trim());
                        if (!updatenick) {
                            Log.e("userCenterLoginActivity", "update current user nick fail");
                        }
                        // 如果是被“被登录”，则不跳转
                        if (!getIntent().getBooleanExtra("RE_LOGIN", false)) {
                            Log.e("1111", "22222");
                            Intent intent = new Intent(UserCenterLoginActivity.this,
                                    SplashScreenActivity.class);
                            startActivity(intent);
                        }
                        if (!isFinishing() && pd.isShowing())
                            pd.dismiss();
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Log.e("1111", status + "1");
                    }
                });
    }

    /**
     * 初始化好友和群聊
     */
    private void initializeContacts() {
        // Builds two placeholder contacts with fixed ids and localised nicknames, hands the map to
        // the chat helper and saves the same entries to the database; the ids are matched as
        // literal strings, so readers must spell them exactly the same.
        Map<String, User> userlist = new HashMap<String, User>();
        // 添加user"申请与通知"
        User newFriends = new User("item_new _friends");
        newFriends.setNick(getResources().getString(R.string.item_new_friends_and_notify));
        userlist.put("item_new _friends", newFriends);
        User myGroup = new User("item_trade_purview");
        myGroup.setNick(getResources().getString(R.string.item_trade_purview));
        userlist.put("item_trade_purview", myGroup);
        // 设置在contact列表中
        ((NiuHXSDKHelper) HXSDKHelper.getInstance())
                .setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(this);
        // The map values are copied into a list because the DAO takes a list of users.
        ArrayList<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
    }

    /**
     * Compares the server's compatible versions with this client's version; for example
     * "4.3.6,4.3.7" is split on commas and matches, while "4.3.6" alone does not, which shows the
     * upgrade dialog. Matching or skipping moves on to the company-type chooser or
     * doLoginHaveCompanyInfo.
     */
    public void CheckVersion(final String serverVersion, final UserInfo userInfo,
                             final String token) {
        // 检查兼容版本，不兼容时弹出升级框

        // 设置可以点击
        findViewById(R.id.btnLogin).setEnabled(true);
        // The login reply path only calls this with a non-empty version; the empty branch at the
        // end only checks the company type.
        if (!TextUtils.isEmpty(serverVersion)) {
            boolean haveSameVersion = false;
            // 兼容版本号中包含客户端版本号，判断标识改为true
            if (serverVersion.contains(",")) {
                String[] versions = serverVersion.split(",");
                for (int i = 0; i < versions.length; i++) {
                    if (versions[i].equals("4.3.7")) {
                        haveSameVersion = true;
                        break;
                    }
                }
            } else if (serverVersion.equals("4.3.7")) {
                haveSameVersion = true;
            }
            if (!haveSameVersion) {
                // 版本不兼容，弹出升级提示，点击确定下载新应用
                niuDialog = ViewUtils
                        .showNiuDialog(
                                this,
                                getResources().getString(R.string.title_dialog),
                                getResources().getString(
                                        R.string.desc_upload_text_2),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The upgrade button only fetches the download link and
                                        // closes the dialog; login does not go on.
                                        ViewUtils.getDownloadUrl(UserCenterLoginActivity.this);
                                        niuDialog.dismiss();
                                    }
                                },
                                getResources().getString(
                                        R.string.desc_upload_btn),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Ignoring saves UPLOAD true, so later logins skip this
                                        // check in the login reply, and this login goes on to the
                                        // chooser or the next step.
                                        NiuApplication
                                                .getInstance()
                                                .getSharedPreferencesUtils()
                                                .saveSharedPreferences(
                                                        "UPLOAD",
                                                        true);
                                        niuDialog.dismiss();
                                        if (TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())) {// 公司类型为空

                                            // 显示用户类型选择
                                            chooseCompanyTypeDialog = new ChooseCompanyTypeDialog.Builder(
                                                    UserCenterLoginActivity.this)
                                                    .setButton(
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        View v) {
                                                                    if (v.getId() == R.id.tvShipper) {
                                                                        realnameRegister("2541010");
                                                                    } else if (v
                                                                            .getId() == R.id.tvDriver) {
                                                                        realnameRegister("2541030");
                                                                    } else if (v
                                                                            .getId() == R.id.tvLogisticsComapny) {
                                                                        realnameRegister("2541020");
                                                                    }
                                                                }
                                                            })
                                                    .create();
                                            chooseCompanyTypeDialog.show();
                                        } else {
                                            doLoginHaveCompanyInfo();
                                        }
                                    }
                                },
                                getResources().getString(
                                        R.string.desc_ignore_upload), false);
            } else if (haveSameVersion) {
                // A matching version follows the same company-type rule as an ignored upgrade.
                if (TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())) {// 公司类型为空

                    // 显示用户类型选择
                    chooseCompanyTypeDialog = new ChooseCompanyTypeDialog.Builder(
                            this)
                            .setButton(new View.OnClickListener() {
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
                } else {
                    doLoginHaveCompanyInfo();
                }
            }
        } else {
            // With no version to check, a set company type continues at once and an empty one
            // opens the chooser.
            if (!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())) {
                doLoginHaveCompanyInfo();
            } else {
                // 显示用户类型选择
                chooseCompanyTypeDialog = new ChooseCompanyTypeDialog.Builder(
                        this)
                        .setButton(new View.OnClickListener() {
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

    public void onForwardToAccessibility(View view) {
        // Opens the system accessibility settings through the standard settings action string.
        startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
    }

    /**
     * Login validates input, disables the button so a second tap cannot send a duplicate request,
     * shows progress and sends 101; the button is re-enabled by the reply handler on failure or at
     * a stopping point.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                if (!prepareForLogin()) {
                    return;
                }
                findViewById(R.id.btnLogin).setEnabled(false);
                showLoginDialog();
                doService();
                break;
            case R.id.ForgetPassword:
                startActivity(new Intent(UserCenterLoginActivity.this,
                        UserCenterPasswordActivity.class));
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.Register:
                // Register first checks with the server through 7139 instead of opening the screen
                // directly.
                getLoginType();
                break;
            case R.id.btnSmsLogin:
                // 短信登陆
                startActivity(new Intent(UserCenterLoginActivity.this,
                        UserLoginSmsActivity.class));
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * Sends password login 101 after recording the number; must run after prepareForLogin has
     * filled currentUsername and currentPassword.
     */
    private void doService() {
        // A different number from the last saved one (compared ignoring case) resets
        // indexShowVehicleAdd; with no saved number nothing is reset.
        if (!TextUtils.isEmpty(mobile) && !mobile.equalsIgnoreCase(currentUsername)) {
            NiuApplication
                    .getInstance()
                    .getSharedPreferencesUtils()
                    .saveSharedPreferences(
                            "indexShowVehicleAdd", false);
        }
        // 记录最后一次登录用户名
        NiuApplication
                .getInstance()
                .getSharedPreferencesUtils()
                .saveSharedPreferences("loginMobile",
                        currentUsername);
        // Request 101 carries only mobile and password; its reply is handled together with 7133.
        NiuDataParser reqParser = new NiuDataParser(
                101);
        reqParser.setData("mobile",
                currentUsername);
        reqParser.setData("password",
                currentPassword);

        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(101,
                this);
        niuAsyncHttp.doCommunicate(reqParser.getData());
    }

    /**
     * 密码登陆带图形验证码
     */
    private void doyslLogin() {
        // Password login with a graphic code, sent as request 7133; the reply goes through the
        // same branch as 101.
        if (!TDevice.isNetWorkConnected(UserCenterLoginActivity.this)) {
            Toast.makeText(UserCenterLoginActivity.
                    this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        }
        currentUsername = ((EditText) findViewById(R.id.Mobile)).getText()
                .toString().trim();
        currentPassword = ((EditText) findViewById(R.id.Password)).getText()
                .toString().trim();
        graphicCode = ((EditText) findViewById(R.id.et_photo_code)).getText()
                .toString().trim();
        // An empty graphic code stops here with a toast, before anything is saved or sent.
        if (TextUtils.isEmpty(((EditText) findViewById(R.id.et_photo_code)).getText().
                toString().trim())) {
            ToastUtils.showToastShort("请输入图片验证码");
            return;
        }
        if (!VerifyUtils.doVerifyRequired(UserCenterLoginActivity.this,
                currentUsername, "^[1]\\d{10}$",
                "手机号码格式或长度不正确",
                "手机号码格式或长度不正确")
                && TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(UserCenterLoginActivity.this, R.string.Password_cannot_be_empty,
                    Toast.LENGTH_SHORT).show();
        }
        // 登录手机号变更时，重置车辆添加提示标识
        if (!TextUtils.isEmpty(mobile)
                && !mobile.equalsIgnoreCase(currentUsername)) {
            // Resets the vehicle-add flag when the number differs from the last saved one, as
            // doService does.
            NiuApplication
                    .getInstance()
                    .getSharedPreferencesUtils()
                    .saveSharedPreferences(
                            "indexShowVehicleAdd", false);
        }
        // 发请求前提示进度，成功或者失败之后再取消进度
        showLoginDialog();
        // 设置不可以点击
        findViewById(R.id.btnLogin).setEnabled(false);
        // 记录最后一次登录用户名
        NiuApplication
                .getInstance()
                .getSharedPreferencesUtils()
                .saveSharedPreferences("loginMobile",
                        currentUsername);

        // Sends the typed code together with the code in the image's address so the server can
        // compare them.
        NiuDataParser niuDataParser = new NiuDataParser(
                7133);
        niuDataParser.setData("mobile",
                currentUsername);
        niuDataParser.setData("password", currentPassword);
        niuDataParser.setData("graphicCode", graphicCode);
        niuDataParser.setData("sessionGraphicCode", sessionGraphicCode);

        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
                7133, this);
        niuAsyncHttp.doCommunicate(niuDataParser.getData());

    }

    /**
     * Creates a new progress dialog for each attempt and sets progressShow; it ignores touches
     * outside, while cancelling it (for example with back) clears progressShow so the chat
     * callbacks stop.
     */
    private void showLoginDialog() {
        progressShow = true;
        pd = new ProgressDialog(this);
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

    /**
     * 校验登录输入
     */
    private boolean prepareForLogin() {
        // Checks in order: network, mobile format, then password; the first failure shows its
        // message and returns false, so doService never runs with bad input.
        if (!TDevice.isNetWorkConnected(UserCenterLoginActivity.this)) {
            Toast.makeText(UserCenterLoginActivity.this, R.string.network_isnot_available,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        currentUsername = ((EditText) findViewById(R.id.Mobile)).getText()
                .toString().trim();
        currentPassword = ((EditText) findViewById(R.id.Password)).getText()
                .toString().trim();
        // The pattern ^[1]\d{10}$ needs exactly 11 digits starting with 1; a 10-digit number or
        // one starting with 2 fails.
        if (!VerifyUtils.doVerifyRequired(UserCenterLoginActivity.this,
                currentUsername, "^[1]\\d{10}$",
                "手机号码格式或长度不正确",
                "手机号码格式或长度不正确")) {
            return false;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(UserCenterLoginActivity.this, R.string.Password_cannot_be_empty,
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Posts the scroll to the calling thread's message queue so it runs after the current layout
     * pass; inner is only checked for null.
     */
    public static void scrollToBottom(final View scroll, final View inner) {

        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // Scrolls to 1000 minus the scroll view height, clamped at zero; for example a
                // height of 600 scrolls to 400 and a height of 1200 scrolls to 0.
                int offset = 1000 - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);

            }
        });
    }

    // 双击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 每次按键计数加一
        count++;
        // The first back press shows a toast and consumes the event; once count exceeds one, the
        // token is cleared, all tracked activities are popped and the process is killed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (count > 1) {
                NiuApplication
                        .getInstance()
                        .getSharedPreferencesUtils()
                        .saveSharedPreferences("token",
                                "");
                NiuApplication.getInstance().getActivityManager()
                        .popAllActivityExceptOne(UserCenterLoginActivity.class);
                NiuApplication.getInstance().getActivityManager()
                        .popAllActivity();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                isExit = super.onKeyDown(keyCode, event);
            } else {
                // 第一次按返回键时提示，再按一次退出
                Toast.makeText(this, "再按一次退出软件", Toast.LENGTH_LONG).show();
                isExit = true;
            }
            return isExit;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picasso transformation that crops the centre square of a bitmap and draws it as a circle;
     * the fixed key "circle" lets Picasso cache the result separately from the plain image.
     */
    public class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // Uses the shorter side as the square size; for example 300x200 gives size 200, x 50
            // and y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // The source is recycled only when a new square bitmap was made, because a returned
            // different bitmap means the source is no longer needed.
            if (squaredBitmap != source) {
                source.recycle();
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP repeats edge pixels outside the bitmap, and the circle of radius size/2
            // centred in the square only paints inside the cropped image.
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            // The square bitmap is recycled after drawing because only the new circular bitmap is
            // returned.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            return "circle";
        }
    }

    /**
     * Per the case comments, state -3 means the keyboard is shown and -2 means it is hidden; any
     * other value is ignored.
     */
    @Override

    public void onKeyBoardStateChange(int state) {
        switch (state) {
            // 键盘显示
            case -3:
                // With the keyboard shown, the form scrolls down so the lower fields stay visible.
                scrollToBottom(scrollView, linear);
                break;
            // 键盘隐藏
            case -2:
                // With the keyboard hidden, the form returns to the top.
                scrollView.fullScroll(View.FOCUS_UP);
                break;
            default:
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result to the dispatcher, which then calls showUpate or the denied
        // or never-ask method below.
        UserCenterLoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called after the permission check passes; it does nothing else.
     */
    void showUpate() {
    }

    void showRationaleForUpate(PermissionRequest request) {
        // Passes the request on to showRationaleDialog with the rationale message resource.
        showRationaleDialog(R.string.permission_choose_rationale, request);
    }

    void onUpateDenied() {
        // Shows a short toast when the permission is denied.
        Toast.makeText(this, R.string.permission_choose_denied, Toast.LENGTH_SHORT).show();
    }

    void onUpateNeverAskAgain() {
        Toast.makeText(this, R.string.permission_never_askagain, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message id is not shown; the request goes ahead at once, so the system permission prompt
     * appears again without any rationale dialog.
     */
    private void showRationaleDialog(int messageResId, final PermissionRequest request) {
      request.proceed();
     }

}
