/*
 * Holds process-wide state for the app. onCreate stores the singleton, loads the saved UserInfo
 * from the "niu_preferences" store, opens the DatabaseHelper and starts the image loader. It
 * starts the chat, customer-service and push SDKs only once the stored "isShowSecretDialog" flag
 * is false. Other code reaches this state through getInstance() or the public static fields, so
 * none of it is ready before onCreate has run. Server addresses are built from getServiceUrl plus
 * the path getServiceName returns for a numeric code, and every picker helper opens its selector
 * activity for a result through startForResult.
 */
package com.pelvomex.xiaoniuandroid.application;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.baidu.android.pushservice.PushManager;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CitySelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.Linkman2Activity;
import com.pelvomex.xiaoniuandroid.activity.LinkmanActivity;
import com.pelvomex.xiaoniuandroid.activity.LoadingActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.ShowRewardActivity;
import com.pelvomex.xiaoniuandroid.database.DatabaseHelper;
import com.pelvomex.xiaoniuandroid.message.NiuMessageCenter;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.NiuDunInfo;
import com.pelvomex.xiaoniuandroid.model.Notice;
import com.pelvomex.xiaoniuandroid.model.SevenFishCache;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.SharedPreferencesUtils;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The application: global state of the signed-in user, the activity stack, the local database,
 * the service addresses and names, and the start of the SDKs.
 */
public class NiuApplication extends Application {
    /**
     * Set first in onCreate. getInstance returns null before that, and context() and getServiceUrl
     * throw NullPointerException when called that early.
     */
    private static NiuApplication instance;
    /**
     * Public and static because NiuDBManager.onInit copies it directly. It stays null until initDB
     * runs, and each initDB call replaces it with a new helper.
     */
    public static DatabaseHelper mDatabaseHelper;
    /**
     * The signed-in user, restored from preferences at start and written back by setUserInfo. It
     * may be null; getUserInfo hides that behind an empty UserInfo.
     */
    public static UserInfo mUserInfo;
    /**
     * Kept in step with mUserInfo by setUserInfo: the user name, or "" when there is no user or no
     * name.
     */
    public static String currentUserNick = "";
    /**
     * Static switches that any class can read without the instance; all start false, and nothing
     * in this class changes them.
     */
    public static boolean isShowCheck = false;
    public static boolean isOpenDriversReceiveOrder = false;
    public static boolean isOpenRegAgreementSign = false;
    public static boolean isOpenWanjinyou = false;
    /** 部平台 waybills whose positions are being reported */
    public static List<ShippingNoteInfo> shippingNoteInfos = new ArrayList<ShippingNoteInfo>();
    /**
     * Stored as a primitive int so readers never unbox it; setIsInvoiceRequest turns a null
     * Integer into 0.
     */
    private static int isInvoiceRequest = 0;

    private SharedPreferencesUtils sharedPreferencesUtils;
    private NiuActivityManager activityManager;
    private NiuMessageCenter messageCenter;
    private NiuDialog niuDialog;
    private Notice mNotice;
    private NiuDunInfo _niuDunInfo;
    /**
     * Set through setMainActivity. ShowHongBaoActivity launches through it and throws
     * NullPointerException if it was never set.
     */
    private MainActivity mainActivity;
    /**
     * Pending reward flag, set through setShowHongbao and cleared by ShowHongBaoActivity before
     * the reward screen opens.
     */
    private boolean showHongbao = false;
    private boolean isShowRealNameActivity = false;
    private String softUploadUrl;
    private String userName;
    private String password;
    /**
     * A time string taken once in onCreate. There is no setter here, so it keeps the process start
     * time.
     */
    private String lastRefreshTime;
    /**
     * Last known position as given to the setters; both values are 0.0 until something sets them.
     */
    private double longitude;
    private double latitude;

    public static NiuApplication getInstance() {
        return instance;
    }

    public static Context context() {
        // Uses the application context, which outlives any activity.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that static accessors such as context() and
        // getServiceUrl work for code reached from the rest of onCreate.
        instance = this;
        // Must exist before the user is loaded and before the consent flag is checked, because
        // both go through it.
        sharedPreferencesUtils = new SharedPreferencesUtils(this, "niu_preferences");
        activityManager = new NiuActivityManager();
        messageCenter = new NiuMessageCenter();
        lastRefreshTime = StringUtils.getCurTimeStr();
        // Restores the user that setUserInfo saved under "userInfo" in an earlier run; the result
        // is null when nothing was saved.
        mUserInfo = sharedPreferencesUtils.getObject("userInfo");
        // ImageLoader needs init before any image request; this uses the library's default
        // configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Opens the database before the chat helper is touched, and before NiuDBManager.onInit can
        // copy mDatabaseHelper.
        initDB();
        // Only creates the helper object. The chat SDK itself is set up in initSDK through onInit.
        NiuHXSDKHelper.getInstance();
        // 用户同意隐私政策后才初始化第三方SDK
        if (!sharedPreferencesUtils.loadBooleanSharedPreference("isShowSecretDialog", true)) {
            initSDK();
        }
    }

    /** 初始化第三方SDK: 环信, 七鱼客服, 百度推送 */
    public void initSDK() {
        // Each call repeats every SDK start. NiuHXSDKHelper.onInit removes its message listener
        // before adding it again, so a repeat does not register that listener twice.
        NiuHXSDKHelper.getInstance().onInit(this);
        YSFOptions options = new YSFOptions();
        options.uiCustomization = ViewUtils.uiCustomization(this);
        // The same options object passed to Unicorn.init is kept in SevenFishCache.ysfOptions.
        SevenFishCache.ysfOptions = options;
        Unicorn.init(this, getString(R.string.qiyu_app_key), options, null);
        // The push key is the value that Utils.getMetaValue returns for "api_key".
        PushManager.startWork(this, 0, Utils.getMetaValue(this, "api_key"));
    }

    /** 部平台定位SDK鉴权 */
    public void locationAuth() {
        // All credentials come from string resources. On success only "isPlatformSuccess" is saved
        // as true. On failure the code and message are logged and the stored flag is left as it
        // was, so a true from an earlier success remains.
        LocationOpenApi.init(this, getString(R.string.location_app_id), getString(R.string.location_app_security),
                getString(R.string.location_sender_code), getString(R.string.location_environment), new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        sharedPreferencesUtils.saveSharedPreferences("isPlatformSuccess", true);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        android.util.Log.e("locationAuth", errorCode + " " + errorMsg);
                    }
                });
    }

    /** 打开当前用户的数据库 */
    public void initDB() {
        // Each call puts a new helper in the static field. Anything that copied the old reference,
        // such as NiuDBManager after onInit, keeps the old helper until it copies again.
        mDatabaseHelper = new DatabaseHelper(this);
    }

    public DatabaseHelper getmDatabaseHelper() {
        return mDatabaseHelper;
    }

    public static String getServiceUrl(int service) {
        // The base API address is the server_url string resource followed by "api". It needs the
        // instance even though the method is static.
        return instance.getString(R.string.server_url) + "api";
    }

    public String getFileUploadServiceUrl(int service) {
        // Uses the same server_url prefix, with "upload" in place of "api".
        return getString(R.string.server_url) + "upload";
    }

    public static String getServiceName(int service) {
        // Maps a numeric service code to its endpoint path: for example, 101 gives "user/login"
        // and 7091 gives "dict/list". The codes are not contiguous. A code with no case, such as
        // 100 or 111, falls to default and returns null, so the result must be checked before it
        // is joined to a URL.
        switch (service) {
            case 98: return "dispatch/scanCheck";
            case 99: return "qrcode/query";
            case 101: return "user/login";
            case 102: return "user/sendCaptcha";
            case 103: return "user/realnameApply";
            case 104: return "user/resetPassword";
            case 105: return "user/update";
            case 106: return "company/queryByName";
            case 107: return "company/joinApply";
            case 108: return "company/quit";
            case 109: return "company/joinAudit";
            case 110: return "company/update";
            case 112: return "user/tokenLogin";
            case 113: return "user/detail";
            case 114: return "user/listByIds";
            case 115: return "user/listByMobiles";
            case 116: return "user/relationList";
            case 117: return "user/register";
            case 118: return "org/departmentList";
            case 119: return "user/principalList";
            case 201: return "goods/save";
            case 203: return "goods/list";
            case 204: return "goods/detail";
            case 205: return "quotation/save";
            case 206: return "quotation/accept";
            case 208: return "quotation/detail";
            case 209: return "goods/void";
            case 211: return "quotation/list";
            case 215: return "company/settingQuery";
            case 301: return "line/save";
            case 303: return "line/list";
            case 304: return "line/detail";
            case 401: return "vehicle/save";
            case 402: return "vehicle/myQuery";
            case 403: return "vehicle/list";
            case 404: return "vehicle/detail";
            case 405: return "vehicle/query";
            case 406: return "vehicle/updateStatus";
            case 501: return "order/save";
            case 503: return "order/list";
            case 504: return "order/detail";
            case 505: return "order/updateFreight";
            case 506: return "order/updateStatus";
            case 507: return "log/list";
            case 508: return "log/save";
            case 509: return "log/delete";
            case 601: return "dispatch/orderQuery";
            case 602: return "dispatch/cargoQuery";
            case 603: return "dispatch/create";
            case 605: return "dispatch/latestList";
            case 606: return "dispatch/detail";
            case 607: return "dispatch/depart";
            case 608: return "dispatch/arrive";
            case 609: return "dispatch/sign";
            case 611: return "dispatch/updateStatus";
            case 612: return "dispatch/batchList";
            case 613: return "dispatch/processDetail";
            case 701: return "centre/save";
            case 703: return "centre/list";
            case 704: return "centre/detail";
            case 800: return "driver/save";
            case 801: return "driver/delete";
            case 802: return "driver/list";
            case 803: return "driver/detail";
            case 804: return "driver/favorite";
            case 901: return "trace/list";
            case 902: return "trace/map";
            case 903: return "trace/report";
            case 904: return "trace/latest";
            case 906: return "rating/list";
            case 907: return "rating/submit";
            case 908: return "push/bindChannel";
            case 910: return "file/upload";
            case 911: return "file/uploadUnauth";
            case 912: return "rating/summary";
            case 1002: return "app/getDownloadUrl";
            case 1003: return "user/registerCheck";
            case 1100: return "company/list";
            case 1101: return "company/addMembers";
            case 1200: return "invitation/platform";
            case 1201: return "invitation/colleague";
            case 1202: return "colleague/list";
            case 1203: return "colleague/remove";
            case 1204: return "ad/list";
            case 1205: return "activity/query";
            case 1206: return "company/invitationReply";
            case 1207: return "complaint/submit";
            case 1218: return "complaint/list";
            case 1219: return "order/urge";
            case 1220: return "settlement/reject";
            case 1221: return "dispatch/exceptionReport";
            case 1222: return "settlement/settle";
            case 1223: return "order/settleQuery";
            case 1224: return "bankCard/bind";
            case 1225: return "bankCard/list";
            case 1226: return "message/query";
            case 1227: return "vehicle/grossWeight";
            case 1228: return "user/statistics";
            case 1301: return "topic/list";
            case 1302: return "topic/post";
            case 1303: return "topic/like";
            case 1304: return "topic/delete";
            case 1306: return "topic/hotKeys";
            case 1401: return "team/list";
            case 1402: return "team/save";
            case 1403: return "team/detail";
            case 1501: return "user/funcCodes";
            case 1502: return "user/instructionsConfirm";
            case 1600: return "member/list";
            case 2020: return "vehicle/myList";
            case 2030: return "centre/selectList";
            case 2040: return "driver/selectList";
            case 2050: return "vehicle/selectList";
            case 2060: return "order/selectList";
            case 2070: return "company/memberList";
            case 2080: return "driver/dispatchList";
            case 3010: return "device/bindVehicle";
            case 3020: return "device/bindDispatch";
            case 4000: return "insurance/list";
            case 4010: return "insurance/apply";
            case 4020: return "insurance/cargoRates";
            case 4030: return "insurance/voyageRates";
            case 4040: return "insurance/voyageCargoTypes";
            case 4050: return "insurance/detail";
            case 4060: return "insurance/pay";
            case 4070: return "insurance/payResult";
            case 4080: return "customField/list";
            case 4090: return "insurance/summary";
            case 5000: return "dispatch/batchSign";
            case 5010: return "route/frequentList";
            case 5020: return "settlement/targetList";
            case 5030: return "member/queryByMobile";
            case 5040: return "settlement/companyList";
            case 5050: return "dispatch/updateReceipt";
            case 6000: return "certification/applyInfo";
            case 6010: return "customDocument/config";
            case 6020: return "oilStation/list";
            case 6030: return "emptyCar/list";
            case 6040: return "emptyCar/check";
            case 6050: return "emptyCar/detail";
            case 6060: return "emptyCar/cancel";
            case 6070: return "team/delete";
            case 6080: return "emptyCar/add";
            case 6090: return "emptyCar/update";
            case 7000: return "notice/list";
            case 7020: return "agreement/versionQuery";
            case 7021: return "agreement/registerVersionQuery";
            case 7030: return "agreement/detail";
            case 7031: return "agreement/registerDetail";
            case 7040: return "agreement/query";
            case 7050: return "agreement/sign";
            case 7060: return "driver/checkIdNumber";
            case 7070: return "driver/checkMobile";
            case 7080: return "goods/delete";
            case 7090: return "econtract/detail";
            case 7091: return "dict/list";
            case 7092: return "chargeCollection/driverList";
            case 7093: return "chargeCollection/networkList";
            case 7094: return "chargeCollection/accountList";
            case 7095: return "chargeCollection/driverAdd";
            case 7096: return "chargeCollection/driverUpdate";
            case 7097: return "chargeCollection/authTransferQuery";
            case 7098: return "chargeCollection/driverModeUpdate";
            case 7099: return "chargeCollection/orderSave";
            case 7100: return "chargeCollection/orderDetail";
            case 7101: return "chargeCollection/companyList";
            case 7102: return "chargeCollection/batchSave";
            case 7103: return "driver/updateAuthority";
            case 7104: return "vehicle/updateAuthority";
            case 7105: return "route/list";
            case 7106: return "driver/assignList";
            case 7107: return "dispatch/adjustLoadAmount";
            case 7108: return "dispatch/adjustSignAmount";
            case 7109: return "dispatch/photoSetting";
            case 7110: return "vehicle/delete";
            case 7111: return "vehicle/capacityPool";
            case 7112: return "company/config";
            case 7113: return "driver/queryByMobile";
            case 7114: return "dispatch/replacePhoto";
            case 7115: return "document/search";
            case 7116: return "account/vasBalance";
            case 7117: return "account/bankBalance";
            case 7118: return "desktop/statistics";
            case 7119: return "company/agentInfo";
            case 7120: return "chargeCollection/delete";
            case 7121: return "dispatch/applyInvoice";
            case 7122: return "user/thirdTokenLogin";
            case 7123: return "vehicle/queryByCode";
            case 7124: return "company/appointList";
            case 7125: return "goods/groupList";
            case 7126: return "order/addInfoQuery";
            case 7127: return "platform/getIndexSetting";
            case 7128: return "rating/items";
            case 7129: return "getCustomerServiceStatus";
            case 7130: return "user/faceVerifyPage";
            case 7131: return "user/imageCaptcha";
            case 7132: return "user/cancel";
            case 7133: return "user/captchaLogin";
            case 7134: return "dispatch/cargoList";
            case 7135: return "dispatch/driverConfirm";
            case 7136: return "agreement/switchQuery";
            case 7137: return "agreement/registerSignUrl";
            case 7138: return "dispatch/regionFieldQuery";
            case 7139: return "getLoginType";
            case 7140: return "dispatch/signCollectionAgreement";
            case 7141: return "dispatch/changeVehicleDriver";
            case 7142: return "order/detailExtra";
            case 7143: return "dispatch/pauseLocation";
            default: return null;
        }
    }

    public int getBranchVersion() {
        // 分支版本随登录用户由服务器给出 (升级检查以 branchType 4 请求)
        return getUserInfo().getBranchVersion();
    }

    public SharedPreferencesUtils getSharedPreferencesUtils() {
        return sharedPreferencesUtils;
    }

    public NiuActivityManager getActivityManager() {
        return activityManager;
    }

    public UserInfo getUserInfo() {
        // Never returns null. With no user, each call builds a fresh empty UserInfo that is not
        // stored, so changes made to it are lost.
        return mUserInfo == null ? new UserInfo() : mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        // A null user and a null name both give "", so currentUserNick is never null.
        currentUserNick = userInfo == null || userInfo.getUserName() == null ? "" : userInfo.getUserName();
        // Persists under "userInfo", the key onCreate reads on the next start.
        sharedPreferencesUtils.setObject("userInfo", userInfo);
    }

    public CompanyInfo getCompanyInfo() {
        return getUserInfo().getCompanyInfo();
    }

    public String getCurrentUserID() {
        return getUserInfo().getUserID();
    }

    public String getCurrentUserName() {
        return getUserInfo().getUserName();
    }

    public String getCurrentUserMobile() {
        return getUserInfo().getMobile();
    }

    public String getCurrentUserCompanyID() {
        return getCompanyInfo().getCompanyID();
    }

    public String getCurrentUserOrgType() {
        return getCompanyInfo().getOrgType();
    }

    public String getCurrentUserCompanyAdmin() {
        return getCompanyInfo().getCompanyAdmin();
    }

    public void setServiceToken(String token) {
        // Saved under "token"; setLogout clears the same key by saving "".
        sharedPreferencesUtils.saveSharedPreferences("token", token);
    }

    /** 退出登录: 清除令牌、用户和功能权限 */
    public void setLogout() {
        // The token is overwritten first. Then setUserInfo(null) also resets currentUserNick to
        // "", and the feature properties file is deleted.
        sharedPreferencesUtils.saveSharedPreferences("token", "");
        setUserInfo(null);
        clearFunctionProperties();
    }

    public String getProperty(String key) {
        // Reads the AppConfig properties; clearFunctionProperties deletes the file these
        // properties come from.
        return AppConfig.getAppConfig(this).get(key);
    }

    public void clearFunctionProperties() {
        AppConfig.getAppConfig(this).deletePropFile();
    }

    public static int getIsInvoiceRequest() {
        return isInvoiceRequest;
    }

    public static void setIsInvoiceRequest(Integer value) {
        // A null Integer becomes 0 instead of throwing NullPointerException on unboxing.
        isInvoiceRequest = value == null ? 0 : value;
    }

    public NiuDialog getNiuDialog() {
        return niuDialog;
    }

    public void setNiuDialog(NiuDialog dialog) {
        niuDialog = dialog;
    }

    public Notice getmNotice() {
        return mNotice;
    }

    public void setmNotice(Notice notice) {
        mNotice = notice;
    }

    public void addMsgToQueue(int messageType, int messageCode, String contents, String params, String createDate, String userId, int status) {
        // Both message methods pass through to the single NiuMessageCenter created in onCreate.
        messageCenter.addMsgToQueue(messageType, messageCode, contents, params, createDate, userId, status);
    }

    public void messageToDo(int type, long id, String params, Context context) {
        messageCenter.messageToDo(type, id, params, context);
    }

    /** 选择数据字典项 (DictSelectorActivity) */
    public void getDictSelectedItem(Activity activity, boolean isSingleChoice, String module, Serializable hisDictIDs, int requestCode) {
        // Delegates with index -1, which DictSelectorActivity receives as INDEX when the caller
        // gives no position.
        getDictSelectedItem(activity, isSingleChoice, module, hisDictIDs, requestCode, -1);
    }

    public void getDictSelectedItem(Activity activity, boolean isSingleChoice, String module, Serializable hisDictIDs, int requestCode, int index) {
        Intent intent = dictIntent(activity, isSingleChoice, module, hisDictIDs);
        intent.putExtra("INDEX", index);
        // 服务器上的字典 (如 transport_mode) 按模块名查询
        HashMap<String, Object> para = new HashMap<>();
        // DICT_PARA is an ArrayList holding one HashMap, and both are Serializable, so it can
        // travel as an Intent extra. For example, module "transport_mode" gives
        // [{type=transport_mode}].
        para.put("type", module);
        intent.putExtra("DICT_PARA", new ArrayList<>(Collections.singletonList(para)));
        startForResult(activity, intent, requestCode);
    }

    /** 从给定数据中选择 */
    public void getDictSelectedItemByData(Activity activity, boolean isSingleChoice, String module, Serializable data, Serializable hisDictIDs, int requestCode) {
        Intent intent = dictIntent(activity, isSingleChoice, module, hisDictIDs);
        // Passes the caller's data as DICT_DATA and sets no DICT_PARA.
        intent.putExtra("DICT_DATA", data);
        startForResult(activity, intent, requestCode);
    }

    /** 从服务器查询的数据中选择, para 为查询参数 */
    public void getDictSelectedItemByNetwork(Activity activity, boolean isSingleChoice, String module, Serializable para, Serializable hisDictIDs, int requestCode) {
        Intent intent = dictIntent(activity, isSingleChoice, module, hisDictIDs);
        // Unlike getDictSelectedItem, this passes the caller's para unchanged as DICT_PARA,
        // without the one-map list wrapper.
        intent.putExtra("DICT_PARA", para);
        startForResult(activity, intent, requestCode);
    }

    private Intent dictIntent(Activity activity, boolean isSingleChoice, String module, Serializable hisDictIDs) {
        // Extras shared by all three dictionary pickers: the choice mode, the module name and the
        // previously chosen IDs.
        Intent intent = new Intent(activity, DictSelectorActivity.class);
        intent.putExtra("SINGLE_CHOICE", isSingleChoice);
        intent.putExtra("DICT_MODULE", module);
        intent.putExtra("HIS_DICT_IDS", hisDictIDs);
        return intent;
    }

    /** 选择城市, isDisplay 为真时必须选择 (点击外部和返回键不关闭) */
    public void getCity(Context context, int cityLevel, boolean isDisplay, int requestCode) {
        Intent intent = new Intent(context, CitySelectorActivity.class);
        intent.putExtra("CITY_LEVEL", cityLevel);
        intent.putExtra("IS_DISPLAY", isDisplay);
        // The context is cast to Activity so the result can come back to it; a context that is not
        // an Activity throws ClassCastException here.
        startForResult((Activity) context, intent, requestCode);
    }

    /** 从通讯录选择联系人 */
    public void getLinkman(Activity activity, int requestCode) {
        startForResult(activity, new Intent(activity, LinkmanActivity.class), requestCode);
    }

    /** 从通讯录选择联系人邀请 */
    public void getLinkmanToInvitation(Activity activity, int requestCode, String fromActivity) {
        Intent intent = new Intent(activity, Linkman2Activity.class);
        intent.putExtra("FromActivity", fromActivity);
        startForResult(activity, intent, requestCode);
    }

    private void startForResult(Activity activity, Intent intent, int requestCode) {
        // overridePendingTransition affects the transition just started, so it must come right
        // after startActivityForResult. It uses the slide_right_in and slide_none animations.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    public boolean isShowHongbao() {
        return showHongbao;
    }

    public void setShowHongbao(boolean show) {
        showHongbao = show;
    }

    public NiuDunInfo get_niuDunInfo() {
        return _niuDunInfo;
    }

    public void set_niuDunInfo(NiuDunInfo niuDunInfo) {
        _niuDunInfo = niuDunInfo;
    }

    /** 显示红包(牛盾)奖励 */
    public void ShowHongBaoActivity() {
        // Clears the pending flag first, then starts ShowRewardActivity from mainActivity.
        showHongbao = false;
        mainActivity.startActivity(new Intent(mainActivity, ShowRewardActivity.class));
    }

    public boolean isShowRealNameActivity() {
        return isShowRealNameActivity;
    }

    public void setIsShowRealNameActivity(boolean show) {
        isShowRealNameActivity = show;
    }

    public String getSoftUploadUrl() {
        return softUploadUrl;
    }

    public void setSoftUploadUrl(String url) {
        softUploadUrl = url;
    }

    /** 升级下载时显示等待界面 */
    public void showLoadingDialog() {
        // An activity started from the Application context has no calling task to join, so Android
        // requires FLAG_ACTIVITY_NEW_TASK here.
        startActivity(new Intent(this, LoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLastRefreshTime() {
        return lastRefreshTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getWxAppId() {
        return getString(R.string.wx_app_id);
    }

    public NotificationManager getNotificationManager() {
        // Looked up through getSystemService on every call; the result is not cached.
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public WindowManager getWindowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }
}
