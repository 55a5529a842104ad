/*
 * Main screen that shows one of three tab fragments (home, work, me) in one container and runs a
 * set of server queries when it opens. onCreate builds the tab entries, binds the tab bar, and
 * either starts the location service or asks for location permissions. initStart sends the first
 * requests: company settings, customer service status, agreement version and in-transit
 * dispatches. setResultJsonData handles each reply by the same action number its request used, and
 * some replies send the next request: 215 leads to 7119, and 7020 leads to 7030, then a consent
 * dialog, then 7050 or logout, then showToActivity, which may send 2020. agreementVersion and ver
 * carry state from the 7020 reply to the 7030 reply.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.android.pushservice.PushManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.NewHomeFragment;
import com.pelvomex.xiaoniuandroid.fragment.NewMine2Fragment;
import com.pelvomex.xiaoniuandroid.fragment.NewWorkFragment;
import com.pelvomex.xiaoniuandroid.model.CompanyIndexInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.TabEntity;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.services.NiuServices;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 主界面，包含首页、工作台、个人中心三个页签
 */
public class NewMainActivity extends AppCompatActivity {

    String agreementVersion;
    /**
     * Read once when the activity is built, so initStart and getPlatformCompanySettingInfo use
     * this snapshot, while showToActivity reads the user from NiuApplication again each time.
     */
    UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
    //新首页
    private NewHomeFragment newHomeFragment;
    //新工作台
    private NewWorkFragment mWorkFragment;
    //新个人中心
    private NewMine2Fragment MineTwoFragment;
    //////////////////////三个界面的标题//////////////////////////////
    private String[] mTitles = {"首页", "工作台", "我"};
    //////////////////三个未选中的图片资源id///////////////////////////////
    private int[] mIconUnselectIds = {
            R.drawable.tab_main, R.drawable.tab_work, R.drawable.tab_mine_new2};
    ////////////////三个选中的图片资源id/////////////////////////
    private int[] mIconSelectIds = {
            R.drawable.tab_main_select, R.drawable.tab_work_select, R.drawable.tab_mine_select
    };
    //////////////存放tab对象的容器///////////////////////////
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Index into mTitles and the tab bar: 0 home, 1 work, 2 me; switchFragment keeps it in step
     * with the tab shown.
     */
    private int mIndex = 0;//当前的index位置
    private CommonTabLayout mTabLayout;
    /**
     * Latest agreement version from the 7030 reply. It stays 0 until a reply carries a "ver"
     * value, and it is what the agree button signs.
     */
    private int ver = 0;
    /**
     * Kept in a field so the two dialog button listeners can dismiss the dialog that showNiuDialog
     * returned.
     */
    private NiuDialog niuDialog = null;
    //扫描的运单二维码: optType (1 提货, 2 签收) 与运单ID, 由 Utils.dealwithmessage 记下
    public String scanOptType, scanDispatchID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_main);
        // Order matters: initView passes mTabEntities to the tab bar, so initData must fill it
        // first; mTabLayout is assigned in initView, so setCurrentTab and switchFragment must come
        // after it.
        initData();
        initView();
        initStart();
        mTabLayout.setCurrentTab(mIndex);
        switchFragment(mIndex);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        Log.e("NiuServices", "     NewMainActivity   initView");

        // The service starts here only if all three location permissions, background location
        // included, are already held. If any one is missing, all three are requested with code
        // 1002, and onRequestPermissionsResult starts the service.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, NiuServices.class));
        } else {// 未申请权限
            Log.e("NiuServices", "     NewMainActivity   requestPermissions");
            int requestCode = 1002;
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }

        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        // Tabs appear in the order of mTabEntities, so tab position i is the same i that
        // switchFragment uses for its cases.
        mTabLayout.setTabData(mTabEntities);
        //点击tab的事件监听
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initData() {
        // Assumes the title and icon arrays have the same length. Position i pairs a title with
        // its icons, e.g. i = 1 gives "工作台" with tab_work_select and tab_work.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
    }

    private void initStart() {
        // A second permission flow, run through the dispatcher with request code 5, which asks for
        // a wider set of permissions than initView does.
        NewMainActivityPermissionsDispatcher.showLocationWithCheck(this);
        // Company settings are fetched only when the user has a company ID. getCompanyInfo() is
        // dereferenced here without a null check.
        if (!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyID())) {
            getPlatformCompanySettingInfo();
        }
        getCustomerServiceStatus();

        // Starts the agreement chain: the 7020 reply stores agreementVersion and sends the 7030
        // query.
        platUserAgreementVerQry("4360020");

        // Resets the flag to false every time this screen is created.
        NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("isPlatformSuccess", false);

        // The 612 reply turns matching in-transit dispatches into shipping notes.
        getDispatchBatchListQry();

        NiuApplication.getInstance().locationAuth();
    }


    /**
     * Asks for the version the user has already agreed to; the 7020 branch of setResultJsonData
     * reads it from "currentVer".
     */
    private void platUserAgreementVerQry(String agreementType) {
        NiuDataParser dataParser = new NiuDataParser(7020);
        dataParser.setData("agreementType", agreementType);
        NiuAsyncHttp mHttp = new NiuAsyncHttp(7020, this);
        mHttp.doCommunicate(dataParser.getData());
    }

    /**
     * Asks for the agreement details in force at the current date and time; the 7030 reply
     * supplies "ver" for the comparison with agreementVersion.
     */
    private void platUserAgreementDtlQry(String agreementType) {
        NiuDataParser dataParser = new NiuDataParser(7030);
        dataParser.setData("agreementType", agreementType);
        dataParser.setData("effctiveTime", DateUtils.getCurrentDateTime());
        NiuAsyncHttp mHttp = new NiuAsyncHttp(7030, this);
        mHttp.doCommunicate(dataParser.getData());
    }

    /**
     * Records that the user accepted version lastestVer; the 7050 reply then continues to
     * showToActivity.
     */
    private void platUserAgreementSign(String lastestVer) {
        NiuDataParser dataParser = new NiuDataParser(7050);
        dataParser.setData("lastestVer", lastestVer);
        NiuAsyncHttp mHttp = new NiuAsyncHttp(7050, this);
        mHttp.doCommunicate(dataParser.getData());
    }

    /**
     * 获取公司设置
     */
    private void getPlatformCompanySettingInfo() {


        NiuDataParser dataParser = new NiuDataParser(215);
        dataParser.setData("companyId", userInfo.getCompanyInfo().getCompanyID());
        NiuAsyncHttp mHttp = new NiuAsyncHttp(215, this);
        mHttp.doCommunicate(dataParser.getData());
    }

    /**
     * 获取客服在线状态
     */
    private void getCustomerServiceStatus() {
        NiuDataParser dataParser = new NiuDataParser(7129);
        dataParser.setData("noStringKey", "hKFdN3QWThiSuJeWvSICjA");
        NiuAsyncHttp mHttp = new NiuAsyncHttp(7129, this);
        mHttp.doCommunicate(dataParser.getData());

    }

    /**
     * 查询代理公司信息
     */
    private void getCompanyIndexQry(String comapnyAgentId) {
        // The agent ID comes from the "companyAgentId" field of the 215 reply; the 7119 reply
        // stores the company index info and the phone number.
        NiuDataParser dataParser = new NiuDataParser(7119);
        dataParser.setData("agentID", comapnyAgentId);
        NiuAsyncHttp mHttp = new NiuAsyncHttp(7119, this);
        mHttp.doCommunicate(dataParser.getData());
    }

    /**
     * 在运中运单
     */
    private void getDispatchBatchListQry() {
        NiuDataParser dataParser = new NiuDataParser(612);
        // Limits the query to one dispatch status value, which is sent as given.
        dataParser.setData("dispatchStatus", "1141010");
        NiuAsyncHttp mHttp = new NiuAsyncHttp(612, this);
        mHttp.doCommunicate(dataParser.getData());
    }

    //////////////////////////切换Fragment////////////////////////
    private void switchFragment(int position) {
        //开启事务
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Every fragment that exists is hidden first, so only the one chosen below is visible
        // after the commit.
        hideFragments(transaction);
        // Each fragment is created and added with its tag the first time its tab is picked; after
        // that it is only shown. For a position outside 0..2, all fragments stay hidden, but
        // mIndex is still updated.
        switch (position) {
            case 0:
                if (newHomeFragment != null) {
                    transaction.show(newHomeFragment);
                } else {
                    newHomeFragment = NewHomeFragment.newInstance();
                    transaction.add(R.id.fl_container, newHomeFragment, "home");
                }
                break;
            case 1:
                if (mWorkFragment != null) {
                    transaction.show(mWorkFragment);
                } else {
                    mWorkFragment = NewWorkFragment.newInstance();
                    transaction.add(R.id.fl_container, mWorkFragment, "discovery");
                }
                break;
            case 2:
                if (MineTwoFragment != null) {
                    transaction.show(MineTwoFragment);
                } else {
                    MineTwoFragment = NewMine2Fragment.newInstance();
                    transaction.add(R.id.fl_container, MineTwoFragment, "hot");
                }
                break;
        }
        mIndex = position;
        // Also needed when the switch comes from onCreate or onActivityResult rather than a tap,
        // so the highlighted tab matches the fragment shown.
        mTabLayout.setCurrentTab(mIndex);//切换tab
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved (for example when called from onActivityResult); the price is that this change may
        // be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    //隐藏多余的Fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (newHomeFragment != null) {
            transaction.hide(newHomeFragment);
        }

        if (mWorkFragment != null) {
            transaction.hide(mWorkFragment);
        }
        if (MineTwoFragment != null) {
            transaction.hide(MineTwoFragment);
        }
    }

    /**
     * Single handler for all server replies. It takes the "body" object and shows an alert if the
     * body is missing or its "code" is negative, e.g. code -1 alerts while code 0 goes on.
     * Otherwise it picks a branch by action number.
     */
    public void setResultJsonData(JsonObject resultJsonData, int getAction) {
        JsonObject resultJsonObject = null;
        if (resultJsonData != null) {
            resultJsonObject = (JsonObject) resultJsonData.get("body");
        }
        if (resultJsonObject == null || resultJsonObject.get("code").getAsInt() < 0) {

            ViewUtils.alertMessage(this, resultJsonObject);
        } else {//对话数据获取正确
            // Handled before the content check, so the process screen opens even if the reply has
            // no content. optType "1" maps to service 607, and any other value maps to 609.
            if (getAction == 98) {
                Intent intent = new Intent(this, DispatchProcessActivity.class);
                intent.putExtra("fromScan", true);
                intent.putExtra("dispatchID", scanDispatchID);
                intent.putExtra("SERVICE", "1".equals(scanOptType) ? 607 : 609);
                startActivity(intent);
            }

            JsonObject contentJsonObject;

            // A JSON null "content" becomes a Java null, so no branch below runs for that reply.
            if (resultJsonObject.get("content") instanceof JsonNull) {
                contentJsonObject = null;
            } else {
                contentJsonObject = (JsonObject) resultJsonObject.get("content");
            }
            if (contentJsonObject != null) {
                if (getAction == 215) {


                    CompanySettingInfo companySettingInfo = Utils.getObjectFromJson(
                            contentJsonObject.get("companySettingInfo"),
                            CompanySettingInfo.class);

                    // The invoice flag is only overwritten when the settings carry a value, but
                    // the whole settings object is saved every time.
                    if (companySettingInfo.getIsInvoiceRequest() != null) {
                        NiuApplication.setIsInvoiceRequest(companySettingInfo.getIsInvoiceRequest());
                    }
                    NiuApplication.getInstance().getSharedPreferencesUtils().setObject("companySettingInfo", companySettingInfo);

                    // The agent query is sent only when "companyAgentId" is present, not JSON null
                    // and not an empty string.
                    if (contentJsonObject.get("companyAgentId") != null && !contentJsonObject.get("companyAgentId").isJsonNull() && !TextUtils.isEmpty(contentJsonObject.get("companyAgentId").getAsString())) {
                        getCompanyIndexQry(contentJsonObject.get("companyAgentId").getAsString());
                    }
                } else if (getAction == 7119) {


                    CompanyIndexInfo companyIndexInfo = (CompanyIndexInfo) Utils.getObjectFromJson(contentJsonObject, CompanyIndexInfo.class);
                    // The index info is saved even when it is null; the phone number is saved only
                    // when the company phone is non-empty.
                    NiuApplication.getInstance().getSharedPreferencesUtils().setObject("companyIndexInfo", companyIndexInfo);
                    if (companyIndexInfo != null && !TextUtils.isEmpty(companyIndexInfo.getCompanyTel())) {
                        NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("phone", companyIndexInfo.getCompanyTel());
                    }

                } else if (getAction == 7129) {
                    // onlinePhone is true only when "status" is the string "1"; JSON null or any
                    // other value stores false.
                    if (!(contentJsonObject.get("status") instanceof JsonNull) && contentJsonObject.get("status").getAsString().equals("1")) {
                        NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("onlinePhone", true);
                    } else {
                        NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("onlinePhone", false);
                    }
                } else if (getAction == 7020) {

                    JsonObject content = (JsonObject) resultJsonObject.get("content");
                    if (content != null && !(content.get("currentVer") instanceof JsonNull)) {
                        // The version is kept as a string for the later Integer.parseInt. The
                        // details query is sent only when "currentVer" is present, so the
                        // comparison in the 7030 branch depends on this having run first.
                        agreementVersion = content.get("currentVer").getAsString();
                        platUserAgreementDtlQry("4360020");
                    }


                } else if (getAction == 7030) {
                    JsonObject content;
                    if (resultJsonObject.get("content") instanceof JsonNull) {
                        content = null;
                    } else {
                        content = (JsonObject) resultJsonObject.get("content");
                    }

                    // ver changes only when the reply has a non-null "ver"; otherwise it keeps its
                    // previous value, which starts at 0.
                    if (content != null && content.get("ver") != null && !(content.get("ver") instanceof JsonNull)) {
                        ver = content.get("ver").getAsInt();
                    }
                    // If the server has a newer version than the one agreed, the consent dialog
                    // opens, e.g. agreementVersion "3" and ver 4 show it, while "4" and 4 go
                    // straight to showToActivity.
                    if (Integer.parseInt(agreementVersion) < ver) {
                        niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_secret_dialog_title),
                                getResources().getString(R.string.title_secret_dialog_context), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        // Agree signs the version shown; its 7050 reply then runs
                                        // showToActivity.
                                        platUserAgreementSign(String.valueOf(ver));
                                        if (niuDialog != null && niuDialog.isShowing()) {
                                            niuDialog.dismiss();
                                        }
                                    }

                                },
                                getResources().getString(R.string.msg_btn_agree), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (niuDialog != null && niuDialog.isShowing()) {
                                            niuDialog.dismiss();
                                        }
                                        // Disagree ends the session: it stops push work, logs out,
                                        // opens the login screen and finishes this activity.
                                        PushManager.stopWork(NewMainActivity.this);
                                        NiuApplication.getInstance().setLogout();
                                        Intent intent = new Intent(NewMainActivity.this, UserCenterLoginActivity.class);
                                        startActivity(intent);
                                        finish();

                                    }

                                },
                                getResources().getString(R.string.msg_btn_noagree), true);
                    } else {
                        showToActivity();
                    }


                } else if (getAction == 7050) {

                    showToActivity();
                } else if (getAction == 2020) {
                    // After the 2020 vehicle query, a driver with no vehicles, whether the list is
                    // null or empty, is sent to the add-vehicle screen with their ID and name.
                    ArrayList<VehicleAbstractInfo2> arrVehicleData = Utils.getListFromJson(
                            (JsonArray) contentJsonObject.get("arrVehicleAbstractInfo"),
                            new TypeToken<ArrayList<VehicleAbstractInfo2>>() {
                            }.getType());
                    if (arrVehicleData == null || arrVehicleData.size() == 0) {
                        Intent mIntent = new Intent(this, VehicleAddActivity.class);
                        mIntent.putExtra("driverId", NiuApplication.getInstance().getUserInfo().getDriverID());
                        mIntent.putExtra("driverName", NiuApplication.getInstance().getUserInfo().getUserName());
                        startActivity(mIntent);

                    }
                } else if (getAction == 612) {
                    // Any exception during the conversion is logged, and the notes are added only
                    // after the whole loop succeeds, so one bad record means none of this reply's
                    // notes are added.
                    try {
                        ArrayList<DispatchBatchInfo> arrDispatchBatchInfo = Utils.getListFromJson(
                                (JsonArray) contentJsonObject.get("arrDispatchBatchInfo"),
                                new TypeToken<ArrayList<DispatchBatchInfo>>() {
                                }.getType());
                        if (arrDispatchBatchInfo != null && arrDispatchBatchInfo.size() > 0) {
                            List<ShippingNoteInfo> shippingNoteInfos = new ArrayList<>();

                            for (int i = 0; i < arrDispatchBatchInfo.size(); i++) {
                                // Only batches whose sourceType equals this literal are converted,
                                // and each dispatch in such a batch becomes one shipping note.
                                if (arrDispatchBatchInfo.get(i).getSourceType() != null && arrDispatchBatchInfo.get(i).getSourceType().equals("4350010")) {
                                    for (int j = 0; j < arrDispatchBatchInfo.get(i).getArrDispatchAbstractInfo().size(); j++) {
                                        DispatchAbstractInfo2 DispatchAbstractInfo = arrDispatchBatchInfo.get(i).getArrDispatchAbstractInfo().get(j);
                                        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
                                        shippingNoteInfo.setShippingNoteNumber(DispatchAbstractInfo.getDispatchCode());
                                        // Every note gets the fixed serial "0000" and an interval
                                        // of 60000 ms, which is 60 seconds.
                                        shippingNoteInfo.setSerialNumber("0000");
                                        shippingNoteInfo.setStartCountrySubdivisionCode(DispatchAbstractInfo.getConsignorInfo().getAddressInfo().getCityCode());
                                        shippingNoteInfo.setEndCountrySubdivisionCode(DispatchAbstractInfo.getConsigneeInfo().getAddressInfo().getCityCode());
                                        // The vehicle code comes from car info first, then ship
                                        // info; if neither is present it stays an empty string.
                                        String vehicleCode = "";
                                        if (DispatchAbstractInfo.getVehicleAbstractInfo().getCarInfo() != null) {
                                            vehicleCode = DispatchAbstractInfo.getVehicleAbstractInfo().getCarInfo().getVehicleCode();
                                        } else if (DispatchAbstractInfo.getVehicleAbstractInfo().getShipInfo() != null) {
                                            vehicleCode = DispatchAbstractInfo.getVehicleAbstractInfo().getShipInfo().getVehicleCode();
                                        }

                                        shippingNoteInfo.setVehicleNumber(vehicleCode);
                                        shippingNoteInfo.setDriverName(DispatchAbstractInfo.getChiefDriverAbstractInfo().getName());
                                        shippingNoteInfo.setInterval(60000L);
                                        shippingNoteInfos.add(shippingNoteInfo);

                                    }
                                }

                            }
                            // Appended to the application-wide list without removing duplicates,
                            // so each new 612 reply adds its notes again.
                            NiuApplication.shippingNoteInfos.addAll(shippingNoteInfos);
                        }
                    } catch (Exception e) {
                        Log.e("shippingNoteInfos   ", "报错     " + e.getMessage());
                    }


                }
            }
        }
    }

    /**
     * Decides whether to send the user to an authentication or setup screen. Nothing happens when
     * isShowRealNameActivity() is true. A natural-person owner with certification status 0 is
     * routed by company type. For the matching type, a natural person with any status sends the
     * vehicle query 2020. A company user goes to company creation only when the contact mobile is
     * their own mobile and the status is 0.
     */
    public void showToActivity() {
        String companyType = NiuApplication.getInstance().getCompanyInfo().getCompanyType();
        // Unboxed by the == 0 comparisons below.
        Integer integer = Utils.getCertificationStatus();
        // integer 为身份认证标识
        if (!NiuApplication.getInstance().isShowRealNameActivity()) {
            //个人车主
            if (NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null && NiuApplication.getInstance().getUserInfo().getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)) {

                if (integer == 0) {
                    if (companyType.equalsIgnoreCase("2541030")) {
                        Intent mIntentAuthentication = new Intent(this, DriverAuthenticationActivity.class);
                        mIntentAuthentication.putExtra("needLogin", false);
                        mIntentAuthentication.putExtra("FROMACTIVITY", "NiuListFragment");
                        startActivity(mIntentAuthentication);
                        // Opens the screen with a slide-down animation while the current screen
                        // does not move.
                        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);


                        if (NiuApplication.getInstance().getUserInfo().getDriverID() != null) {
                            requestData1(NiuApplication.getInstance().getUserInfo().getDriverID());

                        }

                    } else {

                        Intent mIntentAuthentication = new Intent(this, PersonAuthenticationActivity.class);
                        mIntentAuthentication.putExtra("needLogin", false);
                        startActivity(mIntentAuthentication);
                        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                    }

                } else {
                    if (companyType.equalsIgnoreCase("2541030")) {

                        if (NiuApplication.getInstance().getUserInfo().getDriverID() != null) {
                            requestData1(NiuApplication.getInstance().getUserInfo().getDriverID());
                        }
                    }
                }
            } else {//------公司用户
                String ownerCellPhone = NiuApplication.getInstance().getCompanyInfo().getLinkmanMobile();
                if (ownerCellPhone.equalsIgnoreCase(NiuApplication.getInstance().getUserInfo().getMobile()) && integer == 0) {

                    Intent mIntentAuthentication = new Intent(this, CompanyCreatActivity.class);
                    mIntentAuthentication.putExtra("needLogin", false);
                    startActivity(mIntentAuthentication);
                    overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);


                }
            }
        }
    }


    /**
     * The 2020 reply lists this driver's own vehicles, and an empty list opens the add-vehicle
     * screen.
     */
    private void requestData1(String driverId) {
        NiuAsyncHttp mHttp = new NiuAsyncHttp(2020, this);
        NiuDataParser dataParser = new NiuDataParser(2020);

        dataParser.setData("driverID", driverId);
        dataParser.setData("isMyVehicle", true);
        mHttp.doCommunicate(dataParser.getData());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1002 comes from initView. The service is started whatever the grant results are,
        // and every result is then passed on to the dispatcher, which reacts only to its own code
        // 5.
        if (requestCode == 1002) {
            Log.e("NiuServices", "     NewMainActivity   requestCode");
            startService(new Intent(this, NiuServices.class));
        }
        NewMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Called by the dispatcher once all its permissions are granted; it has no body, so a grant
     * causes no visible change here.
     */
    void showLocation() {

    }


    //定位
    void showRationaleForLocation(PermissionRequest request) {
        showRationaleDialog(R.string.permission_location_rationale, request);
    }

    void onLocationDenied() {

        // Shown when the dispatcher reports a refusal, or a missing permission below API 23.
        Toast.makeText(this, R.string.permission_location_denied, Toast.LENGTH_SHORT).show();

    }

    void onLocationNeverAskAgain() {

        // Shown when a refusal comes with no rationale, which the dispatcher treats as "never ask
        // again".
        Toast.makeText(this, R.string.permission_location_never_askagain, Toast.LENGTH_SHORT).show();

    }


    /**
     * 不显示说明，直接继续权限请求
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        request.proceed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK switches to the work tab. Result code 100 with request
        // code 1 is passed to the "me" fragment, if it exists.
        if (resultCode == RESULT_OK && requestCode == 1) {
            mTabLayout.setCurrentTab(1);
            switchFragment(1);
        } else if (resultCode == 100 && requestCode == 1) {
            if (MineTwoFragment != null) {
                MineTwoFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
