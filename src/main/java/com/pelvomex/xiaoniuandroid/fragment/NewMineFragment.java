/*
 * Builds and drives the "mine" page of the main screen. In onCreate it inflates one layout, chosen
 * by the app's branch version, registers this fragment as click listener and fills the header with
 * the current user's portrait, name, role and either mobile number or company name. Requests for
 * the user (112), statistics (1228) and company settings (215) each pass this fragment to
 * NiuAsyncHttp, and setResultJsonData handles their replies by updating the application's user or
 * repainting parts of the view. onResume asks for the user again each time, and clicks start
 * target activities for a result whose request code decides what onActivityResult refreshes.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.BindBankCardActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreListActivity;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionTypeActivity;
import com.pelvomex.xiaoniuandroid.activity.CreateNewOrderActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsListActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.MessageListActivity;
import com.pelvomex.xiaoniuandroid.activity.MineVisitCardActivity;
import com.pelvomex.xiaoniuandroid.activity.MyVehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderListActivity;
import com.pelvomex.xiaoniuandroid.activity.ShowUrlActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterUpdateActivity;
import com.pelvomex.xiaoniuandroid.activity.UserSettingActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamListActivity;
import com.pelvomex.xiaoniuandroid.activity.ViewPagerImageShower;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.MyStatistics;
import com.pelvomex.xiaoniuandroid.model.Notice;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.widgets.BadgeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewMineFragment extends NiuBaseFragment implements OnClickListener {

    /**
     * Start index passed to the image viewer; IMAGES holds at most the one portrait URL, so index
     * 0 opens it.
     */
    public static final int IMG_INDEX = 0;

    /**
     * Root view, inflated once in setShowItemView and returned by every onCreateView. Every other
     * method finds its widgets through it, so it must be set before initData, onStart or any reply
     * handler runs.
     */
    private View mMainView;

    /**
     * Last statistics reply (transaction 1228); setMyStatisticsData reads it and returns early
     * while it is null.
     */
    private MyStatistics myStatistics;

    /**
     * Static, so it is shared by all instances of this fragment. setShowItemView replaces it for
     * branch versions 2, 3 and 4, and setNotice updates whichever badge was created last; version
     * 1 leaves any earlier value in place.
     */
    private static BadgeView mDispatchCount;

    /**
     * Message text view inside the dispatch entry that the dispatch badge is attached to.
     */
    private View mDispatchView;

    /**
     * Static like the dispatch badge; setNotice touches it only when it is non-null.
     */
    private static BadgeView mMesCount;

    private View mMesView;

    /**
     * Static like the other badges; setNotice shows, hides or skips it by the same rules.
     */
    private static BadgeView mOrderCount;

    private View mOrderView;

    /**
     * One listener serves every portrait load; its fade bookkeeping lives in a static list, so it
     * covers all instances.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private ImageLoader _imageLoader = ImageLoader.getInstance();

    /**
     * URL list handed to the full-screen viewer; initData replaces it on every call and adds the
     * portrait URL only when that URL is non-empty.
     */
    public ArrayList<String> IMAGES = new ArrayList<>();

    /**
     * Request code for ordinary entries; a RESULT_OK return only re-runs initData from the cached
     * user.
     */
    public static final int ACTIVITY_RESULT_CODE = 1;

    /**
     * Request code used only for the points-mall entry; a RESULT_OK return triggers a fresh user
     * fetch (transaction 112) instead of a plain redraw.
     */
    public static final int ACTIVITY_UPLOAD_CODE = 2;

    /**
     * The view is built here, not in onCreateView, so it exists before initData fills it;
     * setShowItemView must run first because initData looks up widgets in mMainView. The
     * company-settings request goes out only for one company type code. A missing user or company
     * gives a null type, and the literal-first equalsIgnoreCase returns false for null, so no
     * request is sent then.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setShowItemView(NiuApplication.getInstance().getBranchVersion());
        initData();
        UserInfo currentUser = NiuApplication.getInstance().getUserInfo();
        String companyType = currentUser != null && currentUser.getCompanyInfo() != null ? currentUser.getCompanyInfo().getCompanyType() : null;
        if ("2541030".equalsIgnoreCase(companyType)){
            getPlatformCompanySettingInfo();
        }
    }


    /**
     * Sends transaction 215 for the current user's company, and the reply decides whether the
     * freight-collection entry is shown. It is called only from onCreate, after the user and
     * company info have been found non-null.
     */
    private void getPlatformCompanySettingInfo() {
        final UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
        NiuDataParser download = new NiuDataParser(215);
        download.setData("companyId", userInfo.getCompanyInfo().getCompanyID());
        new NiuAsyncHttp(215, this).doCommunicate(download.getData());
    }

    /** 设置数量 */
    public void setNotice() {
        // Counts come from the notice shared on MainActivity. A count above zero is written as
        // text and its badge shown, while zero or less hides it (for example dispatchCount 3 shows
        // "3" and 0 hides the badge). A null notice hides all three, and a badge that was never
        // created is skipped.
        Notice mNotice = MainActivity.mNotice;
        if (mNotice != null) {
            int dispatchCount = mNotice.getDispatchCount();
            int messageCount = mNotice.getMessageCount();
            int orderCount = mNotice.getOrderCount();
            if (NewMineFragment.mDispatchCount != null) {
                if (dispatchCount > 0) {
                    NewMineFragment.mDispatchCount.setText(dispatchCount + "");
                    NewMineFragment.mDispatchCount.show();
                } else {
                    NewMineFragment.mDispatchCount.hide();
                }
            }
            if (NewMineFragment.mMesCount != null) {
                if (messageCount > 0) {
                    NewMineFragment.mMesCount.setText(messageCount + "");
                    NewMineFragment.mMesCount.show();
                } else {
                    NewMineFragment.mMesCount.hide();
                }
            }
            if (NewMineFragment.mOrderCount != null) {
                if (orderCount > 0) {
                    NewMineFragment.mOrderCount.setText(orderCount + "");
                    NewMineFragment.mOrderCount.show();
                } else {
                    NewMineFragment.mOrderCount.hide();
                }
            }
        } else {
            if (NewMineFragment.mDispatchCount != null) {
                NewMineFragment.mDispatchCount.hide();
            }
            if (NewMineFragment.mMesCount != null) {
                NewMineFragment.mMesCount.hide();
            }
            if (NewMineFragment.mOrderCount != null) {
                NewMineFragment.mOrderCount.hide();
            }
        }
    }

    /**
     * Inflates the layout for the given version with the activity's pager as parent but without
     * attaching it, so layout params come from the pager while adding is left to onCreateView.
     * Versions 1 to 4 each pick their own layout and click targets; any other value leaves
     * mMainView as it was. getActivity() must be non-null, which holds from onCreate onward.
     */
    public void setShowItemView(int branchVersion) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        switch (branchVersion) {
        // Version 1 wires only the bank-card and tracking entries and creates no dispatch badge.
        case 1:///托运商
            mMainView = inflater.inflate(R.layout.fragment_mine_trustor, (ViewGroup)getActivity().findViewById(
                    R.id.vPager), false);
            mMainView.findViewById(R.id.btn_activity_account).setOnClickListener(this);
            mMainView.findViewById(R.id.btn_activity_follow).setOnClickListener(this);
            break;
        // Version 2 adds the dispatch badge plus vehicle and driver entries to the version 1 set.
        case 2: ///物流商
            mMainView = inflater.inflate(R.layout.fragment_mine_carrier, (ViewGroup)getActivity().findViewById(
                    R.id.vPager), false);
            mMainView.findViewById(R.id.btn_activity_dispatch).setOnClickListener(this);
            mDispatchView = mMainView.findViewById(R.id.btn_activity_dispatch).findViewById(R.id.msg_tv);
            // Creates a new dispatch badge on the entry's message text, replacing the static one
            // from any earlier instance, so setNotice updates this one from now on.
            mDispatchCount = new BadgeView(getActivity(), mDispatchView);
            mDispatchCount.setBadgePosition(2);
            mDispatchCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDispatchCount.setBackgroundResource(R.drawable.notification_bg);
            mDispatchCount.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mMainView.findViewById(R.id.btn_activity_account).setOnClickListener(this);
            mMainView.findViewById(R.id.btn_activity_follow).setOnClickListener(this);
            mMainView.findViewById(R.id.btn_activity_vehicle).setOnClickListener(this);
            mMainView.findViewById(R.id.btn_activity_driver).setOnClickListener(this);
            break;
        // Version 4 has the largest set: asset and consumption accounts, freight collection,
        // advice, fleet, settings and the statistics panels.
        case 4: ///平台
            mMainView = inflater.inflate(R.layout.fragment_new_mine, (ViewGroup)getActivity().findViewById(
                    R.id.vPager), false);
            mMainView.findViewById(R.id.btn_activity_dispatch).setOnClickListener(this);
            mDispatchView = mMainView.findViewById(R.id.btn_activity_dispatch).findViewById(R.id.msg_tv);
            mDispatchCount = new BadgeView(getActivity(), mDispatchView);
            mDispatchCount.setBadgePosition(2);
            mDispatchCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDispatchCount.setBackgroundResource(R.drawable.notification_bg);
            mDispatchCount.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mMainView.findViewById(R.id.btn_activity_asset_account).setOnClickListener(this);
            // The consumption entry reuses a generic item layout, so its icon and label are set in
            // code here.
            View consumption = mMainView.findViewById(R.id.btn_activity_consumption_account);
            TextView tv_consumption=(TextView) consumption.findViewById(R.id.zj_tv);
            ImageView img_consumption= (ImageView) consumption.findViewById(R.id.activity_icon);
            img_consumption.setImageResource(R.drawable.consumption_account);
            tv_consumption.setText("消费账户");
            // The consumption entry is visible only when the user holds this permission code and
            // the company type equals the same code checked in onCreate; failing either check
            // hides it.
            if (Utils.isAuth("Q080500") && NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType().equalsIgnoreCase("2541030")){
                consumption.setVisibility(View.VISIBLE);
            }else {
                consumption.setVisibility(View.GONE);
            }
            // The freight-collection entry gets its label and icon here, but its visibility is
            // left to the transaction 215 reply.
            View v_charge=mMainView.findViewById(R.id.charge_collection);
            TextView tv_collection=(TextView) v_charge.findViewById(R.id.tv);
            tv_collection.setText("运费代收");
            ImageView img_collection= (ImageView) v_charge.findViewById(R.id.activity_icon);
            img_collection.setImageResource(R.drawable.charge_collection);
            consumption.setOnClickListener(this);
            View advice=(View) mMainView.findViewById(R.id.advice_complaint);
            TextView tv_advice=(TextView) advice.findViewById(R.id.tv);
            tv_advice.setText("咨询与投诉");
            ImageView img_advice= (ImageView) advice.findViewById(R.id.activity_icon);
            img_advice.setImageResource(R.drawable.advice_complatiom);
            advice.setOnClickListener(this);
            mMainView.findViewById(R.id.btn_activity_follow).setOnClickListener(this);
            mMainView.findViewById(R.id.btn_activity_fleet).setOnClickListener(this);
            mMainView.findViewById(R.id.btn_activity_setting).setOnClickListener(this);
            mMainView.findViewById(R.id.charge_collection).setOnClickListener(this);

            //我的统计
            mMainView.findViewById(R.id.uncompletedGoodsLayout).setOnClickListener(this);
            //订单统计
            mMainView.findViewById(R.id.allOrderLayout).setOnClickListener(this);
            mMainView.findViewById(R.id.executingOrderLayout).setOnClickListener(this);
            mMainView.findViewById(R.id.finishedOrderLayout).setOnClickListener(this);
            mMainView.findViewById(R.id.btn_create_new_order).setOnClickListener(this);
            mMainView.findViewById(R.id.ll_card).setOnClickListener(this);
            //派单统计
            mMainView.findViewById(R.id.noDispathOrderLayout).setOnClickListener(this);
            mMainView.findViewById(R.id.unexecutedDispatchLayout).setOnClickListener(this);
            mMainView.findViewById(R.id.loadedDiaptchLayout).setOnClickListener(this);
            mMainView.findViewById(R.id.signedDisaptchLayout).setOnClickListener(this);

            // The tracking entry is shown only with this permission code; otherwise it is removed
            // from the layout.
            if (Utils.isAuth("Q050010")) {
                mMainView.findViewById(R.id.btn_activity_follow).setVisibility(View.VISIBLE);
            } else {
                mMainView.findViewById(R.id.btn_activity_follow).setVisibility(View.GONE);
            }
            // The statistics panel is shown and its data requested only with this permission.
            // Without it no 1228 request is sent and the panel stays gone. The call passes null,
            // so orderType is sent as null.
            if (Utils.isAuth("Q081010")) {
                mMainView.findViewById(R.id.ll_count).setVisibility(View.VISIBLE);
                getMyStatistics(null);
            } else {
                mMainView.findViewById(R.id.ll_count).setVisibility(View.GONE);
            }
            break;
        // Version 3 wires dispatch, bank card, vehicle and driver but has no tracking entry.
        case 3: ///自然人物流商
            mMainView = inflater.inflate(R.layout.fragment_mine_carrier_natural,
                    (ViewGroup)getActivity().findViewById(R.id.vPager), false);
            mMainView.findViewById(R.id.btn_activity_dispatch).setOnClickListener(this);
            mDispatchView = mMainView.findViewById(R.id.btn_activity_dispatch).findViewById(R.id.msg_tv);
            mDispatchCount = new BadgeView(getActivity(), mDispatchView);
            mDispatchCount.setBadgePosition(2);
            mDispatchCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDispatchCount.setBackgroundResource(R.drawable.notification_bg);
            mDispatchCount.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mMainView.findViewById(R.id.btn_activity_account).setOnClickListener(this);
            mMainView.findViewById(R.id.btn_activity_vehicle).setOnClickListener(this);
            mMainView.findViewById(R.id.btn_activity_driver).setOnClickListener(this);
            break;
        }
        // 添加右上角的拨号按钮

        ImageButton ibPhone = (ImageButton)mMainView.findViewById(R.id.ib_call);
        ibPhone.setVisibility(View.VISIBLE);
        ibPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.showSingleCallDialog(getActivity());
            }
        });

        // The header's add button is hidden for every version.
        mMainView.findViewById(R.id.btn_add_activity).setVisibility(View.GONE);

        View myQrCode = mMainView.findViewById(R.id.iv_qr_code);
        myQrCode.setVisibility(View.VISIBLE);
        myQrCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The QR code URL is read when clicked, so it reflects the latest user stored by a
                // transaction 112 reply.
                ViewUtils.showMyQrCode(getActivity(), NiuApplication.getInstance().getUserInfo().getQrcodePhotoUrl());
            }
        });
        mMainView.findViewById(R.id.btn_activity_uc).setOnClickListener(this);
        mMainView.findViewById(R.id.btn_activity_niushop).setOnClickListener(this);
        mMainView.findViewById(R.id.btn_activity_order).setOnClickListener(this);
    }

    /**
     * Fills the header from the application's current user, and returns without touching the view
     * when there is none. It runs from onCreate, from onActivityResult and after each transaction
     * 112 reply, so each call resets every label and rebuilds IMAGES instead of adding to the
     * previous state.
     */
    @Override
    public void initData() {
        UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        this.IMAGES.clear();
        this.IMAGES = new ArrayList<String>();

        if (userInfo != null) {

            String headImgUrl = userInfo.getPortraitPhotoUrl();
            // Options show header_none while loading, on failure and for an empty URL, and cache
            // in memory and on disk. They decode in RGB_565 at two bytes per pixel instead of
            // four, and round the corners with radius 10.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.header_none)
                    .showImageOnFail(R.drawable.header_none).showImageForEmptyUri(R.drawable.header_none)
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(10)).build();

            // The portrait is loaded only when the chosen layout has a Photo view.
            if (mMainView.findViewById(R.id.Photo) != null) {
                _imageLoader.displayImage(headImgUrl, (ImageView)mMainView.findViewById(R.id.Photo), options,
                        animateFirstListener);
            }
            // The badge image appears only for status 1; every other status hides it.
            int certificationStatus = Utils.getCertificationStatus();
            if (certificationStatus == 1) {//已实名认证
                mMainView.findViewById(R.id.vipImg).setVisibility(View.VISIBLE);
            } else {//认证中  认证失败  未认证
                mMainView.findViewById(R.id.vipImg).setVisibility(View.GONE);
            }
            // Enlarging is offered only for a non-empty URL. The listener reads the IMAGES field
            // at click time, so it sees the list built by the latest initData.
            if (!TextUtils.isEmpty(headImgUrl)) {
                IMAGES.add(headImgUrl);
                mMainView.findViewById(R.id.Photo).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(getActivity(), ViewPagerImageShower.class);
                        intent.putExtra("BigImgUrlID", IMG_INDEX);
                        intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                        startActivity(intent);
                    }
                });
            }
            ((TextView)mMainView.findViewById(R.id.niudun_value)).setText(DisplayUtils.getDecimalFormatStr(
                    userInfo.getNiudun(), 2));
            ((TextView)mMainView.findViewById(R.id.Name)).setText(userInfo.getUserName());
            // Each of three company type codes maps to a fixed role label; a missing company, a
            // missing type or any other code leaves the label empty.
            String type = "";
            if (userInfo.getCompanyInfo() != null && userInfo.getCompanyInfo().getCompanyType() != null) {
                if (userInfo.getCompanyInfo().getCompanyType().equalsIgnoreCase("2541020")) {
                    type = "物流商";
                } else if (userInfo.getCompanyInfo().getCompanyType().equalsIgnoreCase("2541030")) {
                    type = "司机";
                } else if (userInfo.getCompanyInfo().getCompanyType().equalsIgnoreCase("2541010")) {
                    type = "货主";
                }
            }
            ((TextView)mMainView.findViewById(R.id.roleDesc)).setText(type);
            // An empty org type or the natural-person constant counts as a person: the mobile
            // number is shown and, outside version 4, the bank-card entry appears. Otherwise that
            // entry is hidden and the company name is shown; with no company info at all the
            // description view is hidden and given null text.
            if (userInfo.getCompanyInfo() != null && (TextUtils.isEmpty(userInfo.getCompanyInfo().getOrgType())
                    || userInfo.getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person))) {
                // Version 4 never wires btn_activity_account in setShowItemView, so its visibility
                // is left as the layout sets it.
                if (NiuApplication.getInstance().getBranchVersion() != 4){
                    mMainView.findViewById(R.id.btn_activity_account).setVisibility(View.VISIBLE);
                }
                ((TextView)mMainView.findViewById(R.id.UserDesc)).setText(userInfo.getMobile());
            } else {
                if (NiuApplication.getInstance().getBranchVersion() != 4) {
                    mMainView.findViewById(R.id.btn_activity_account).setVisibility(View.GONE);
                }
                ((TextView)mMainView.findViewById(R.id.UserDesc)).setVisibility(userInfo
                        .getCompanyInfo() == null?View.GONE:View.VISIBLE);
                ((TextView)mMainView.findViewById(R.id.UserDesc)).setText(userInfo
                        .getCompanyInfo() != null?userInfo.getCompanyInfo().getCompanyName():null);
            }
        }
    }

    /**
     * Only RESULT_OK acts; cancelled or any other result code changes nothing. The upload code
     * refetches the user from the server, and any other request code redraws from the cached user.
     * For example, an OK return from the points mall (code 2) sends 112, and initData then runs on
     * the reply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        case Activity.RESULT_OK:
            switch (requestCode) {
            case ACTIVITY_UPLOAD_CODE:
                getUserInfo();
                break;
            default:
                initData();
                break;
            }
            break;
        case Activity.RESULT_CANCELED:
            break;
        }
    }

    /**
     * With no saved token no request is sent and the header keeps its current data; otherwise the
     * reply arrives as transaction 112.
     */
    private void getUserInfo() {
        final String mToken = NiuApplication.getInstance().getSharedPreferencesUtils()
                .loadStringSharedPreference("token");
        if (!TextUtils.isEmpty(mToken)) {
            final NiuDataParser download = new NiuDataParser(112);
            download.setData("token", mToken);
            new NiuAsyncHttp(112, this).doCommunicate(download.getData());
        }
    }

    //获取我的统计
    private void getMyStatistics(String tip) {
        // An empty or null tip is sent as a null orderType; the only caller passes null.
        final NiuDataParser download = new NiuDataParser(1228);

        download.setData("orderType", TextUtils.isEmpty(tip) ? null : tip);
        new NiuAsyncHttp(1228, this).doCommunicate(download.getData());
    }

    /**
     * Handles replies for 215, 112 and 1228, the same codes the request methods use when passing
     * this fragment to NiuAsyncHttp. A reply needs a "body" object whose "code" is zero or above
     * and whose "content" is an object. Null data, a missing body, a negative code, or JSON null
     * or absent content returns here without any change, and unknown codes fall through the
     * switch.
     */
    public void setResultJsonData(JsonObject data, int transaction) {
        JsonObject retObject = null;
        if (data != null) {
            retObject = (JsonObject)data.get("body");
        }
        if (retObject == null || retObject.get("code").getAsInt() < 0) {
            return;
        }
        JsonObject jobjContent = null;
        // A JSON null content would fail the cast, so it is filtered first. An absent content
        // gives a Java null, which instanceof rejects, leaving jobjContent null and ending the
        // method.
        if (!(retObject.get("content") instanceof JsonNull)) {
            jobjContent = (JsonObject)retObject.get("content");
        }
        if (jobjContent == null) {
            return;
        }
        switch (transaction) {
        case 1228:
            // The statistics are stored before repainting, because setMyStatisticsData reads the
            // field rather than a parameter.
            myStatistics = Utils.getObjectFromJson(jobjContent, MyStatistics.class);
            setMyStatisticsData();
            break;
        case 112://更新用户值
            // Replaces the application-wide user with content.userInfo and then redraws the
            // header, so anything else reading getUserInfo sees the new value too.
            NiuApplication.getInstance().setUserInfo(
                    Utils.getObjectFromJson(jobjContent.get("userInfo"), UserInfo.class));
            initData();
            break;
            case 215:
            CompanySettingInfo companySettingInfo=null;
            companySettingInfo = Utils.getObjectFromJson(jobjContent.get("companySettingInfo"),CompanySettingInfo.class);
            // The freight-collection entry is shown only when the setting switch is exactly "1"
            // and the application's company type equals the code from onCreate. A null setting, an
            // empty switch, no company or another type hides it.
            if(companySettingInfo!=null&&!TextUtils.isEmpty(companySettingInfo.getFreightSettleSwitch())&&companySettingInfo.getFreightSettleSwitch().equals("1")&&NiuApplication.getInstance().getCompanyInfo()!=null&&NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541030")){
               mMainView.findViewById(R.id.charge_collection).setVisibility(View.VISIBLE);
            }else{
                mMainView.findViewById(R.id.charge_collection).setVisibility(View.GONE);

            }
            break;
        }
    }

    /**
     * Writes counts and amounts into the statistics panels. Amounts are formatted to two decimals,
     * with an empty result treated as "0", and then shortened by getDisplayBigNumber; counts go
     * through getBracketsIntValue. Only version 4 sends the 1228 request, so only its layout needs
     * these ids.
     */
    private void setMyStatisticsData() {
        if (myStatistics == null) return;

        int uncompletedGoodsCount = myStatistics.getUncompletedGoodsCount();
        int allOrderCount = myStatistics.getAllOrderCount();
        int executingOrderCount = myStatistics.getExecutingOrderCount();
        int finishedOrderCount = myStatistics.getFinishedOrderCount();
        String allOrderAmount = DisplayUtils.getDecimalFormatStr(myStatistics.getAllOrderAmount(), 2);
        String executingOrderAmount = DisplayUtils.getDecimalFormatStr(myStatistics.getExecutingOrderAmount(), 2);
        String finishedOrderAmount = DisplayUtils.getDecimalFormatStr(myStatistics.getFinishedOrderAmount(), 2);

        int noDispathOrderCount = myStatistics.getNoDispathOrderCount();
        int unexecutedDispatchCount = myStatistics.getUnexecutedDispatchCount();
        int loadedDiaptchCount = myStatistics.getLoadedDiaptchCount();
        int signedDisaptchCount = myStatistics.getSignedDisaptchCount();
        int totalDispatchCount = myStatistics.getTotalDispatchCount();
        //订单
        ((TextView)mMainView.findViewById(R.id.activity_order_count)).setText("(" + allOrderCount + ")");
        ((TextView)mMainView.findViewById(R.id.uncompletedGoodsCount)).setText(uncompletedGoodsCount + "票货源");

        ((TextView)mMainView.findViewById(R.id.allOrderCount)).setText("已成交"
                + getBracketsIntValue(allOrderCount));
        ((TextView)mMainView.findViewById(R.id.allOrderAmount)).setText(getDisplayBigNumber(TextUtils
                .isEmpty(allOrderAmount) ?"0" : allOrderAmount));

        ((TextView)mMainView.findViewById(R.id.executingOrderCount)).setText("执行中"
                + getBracketsIntValue(executingOrderCount));
        ((TextView)mMainView.findViewById(R.id.executingOrderAmount)).setText(getDisplayBigNumber(TextUtils
                .isEmpty(executingOrderAmount) ?"0" : executingOrderAmount));

        ((TextView)mMainView.findViewById(R.id.finishedOrderCount)).setText("已完成"
                + getBracketsIntValue(finishedOrderCount));
        ((TextView)mMainView.findViewById(R.id.finishedOrderAmount)).setText(getDisplayBigNumber(TextUtils
                .isEmpty(finishedOrderAmount) ?"0" : finishedOrderAmount));

        //派单
        ((TextView)mMainView.findViewById(R.id.activity_dispatch_count)).setText("(" + totalDispatchCount + ")");
        ((TextView)mMainView.findViewById(R.id.noDispathOrderCount)).setText("新订单"
                + getBracketsIntValue(noDispathOrderCount));
        ((TextView)mMainView.findViewById(R.id.unexecutedDispatchCount)).setText("待出发"
                + getBracketsIntValue(unexecutedDispatchCount));
        ((TextView)mMainView.findViewById(R.id.loadedDiaptchCount)).setText("执行中"
                + getBracketsIntValue(loadedDiaptchCount));
        ((TextView)mMainView.findViewById(R.id.signedDisaptchCount)).setText("已完成"
                + getBracketsIntValue(signedDisaptchCount));

    }

    /**
     * Truncates toward zero and abbreviates values above 1000 by integer division: "2500.50" gives
     * 2500 and then "2k", and "1999.00" gives "1k". "1000.00" is not above 1000 and is returned
     * unchanged. Non-numeric text makes Double.valueOf throw NumberFormatException.
     */
    private String getDisplayBigNumber(String value){
        int number = Double.valueOf(value).intValue();
        return number > 1000 ? number/1000 + "k":value;
    }

    /**
     * Uses the same abbreviation inside brackets: 1500 gives "(1k)", 1000 gives "(1000)" and 7
     * gives "(7)".
     */
    private String getBracketsIntValue(int value){
        if (value>1000)
            return  "(" + value/1000 + "k)";
        return "(" + value + ")";
    }

    /**
     * Returns the same view every time. If an earlier container still holds it, all of that
     * parent's children are removed first, because a view that already has a parent cannot be
     * added to another one.
     */
    @Override
    public View onCreateView(LayoutInflater container, ViewGroup group, Bundle bundle) {
        ViewGroup wrapper = (ViewGroup)mMainView.getParent();
        if (wrapper != null) {
            wrapper.removeAllViewsInLayout();
        }
        return mMainView;
    }

    /**
     * These nav helpers start activities through the main activity held by the application with a
     * plain startActivity, so no result comes back to onActivityResult and this fragment's view is
     * not needed.
     */
    public void myOrderListFromNav() {
        Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(), OrderListActivity.class);
        NiuApplication.getInstance().getMainActivity().startActivity(intent);
    }

    /**
     * Opens the same list as myOrderListFromNav, but with BIZ set to TRACE, matching the tracking
     * entry in onClick.
     */
    public void traceOrderListFromNav() {
        Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(), OrderListActivity.class);
        intent.putExtra("BIZ", "TRACE");
        NiuApplication.getInstance().getMainActivity().startActivity(intent);
    }

    public void myVehicleListFromNav() {
        Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(), MyVehicleListActivity.class);
        NiuApplication.getInstance().getMainActivity().startActivity(intent);
    }

    public void myDriverListFromNav() {
        Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(), DriverListActivity.class);
        NiuApplication.getInstance().getMainActivity().startActivity(intent);
    }

    public void myUserCenterUpdateFromNav() {
        Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(), UserCenterUpdateActivity.class);
        NiuApplication.getInstance().getMainActivity().startActivity(intent);
    }

    /**
     * Opens the vehicle list with a trigger extra the target activity reads to begin creating a
     * vehicle.
     */
    public void vehicleCreFromNav() {
        Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(), MyVehicleListActivity.class);
        intent.putExtra("TRIGGER_EVENT", "CREATE_VEHICLE");
        NiuApplication.getInstance().getMainActivity().startActivity(intent);
    }

    /**
     * Passes the dispatch id along with the detail trigger to the dispatch list.
     */
    public void dispatchDtlFromNav(String dispatchId) {
        Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(), DispatchListActivity.class);
        intent.putExtra("TRIGGER_EVENT", "DISPATCH_DETAIL");
        intent.putExtra("DISPATCH_ID", dispatchId);
        NiuApplication.getInstance().getMainActivity().startActivity(intent);
    }

    /**
     * The batch info goes into the intent as an extra, which requires DispatchBatchInfo to be
     * Serializable or Parcelable for a putExtra overload to accept it.
     */
    public void dispatchStatusUpd(DispatchBatchInfo dispatchBatchInfo) {
        Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(), DispatchListActivity.class);
        intent.putExtra("TRIGGER_EVENT", "DISPATCH_STATUS_UPD");
        intent.putExtra("DISPATCH_BATCH_INFO", dispatchBatchInfo);
        NiuApplication.getInstance().getMainActivity().startActivity(intent);
    }

    public void dispatchCreFromNav() {
        Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(), DispatchListActivity.class);
        intent.putExtra("TRIGGER_EVENT", "CREATE_DISPATCH");
        NiuApplication.getInstance().getMainActivity().startActivity(intent);
    }

    /**
     * Maps the clicked id to an intent and starts it for a result. One StringBuilder per click
     * collects the web URLs for the account cases, and the points mall is the only entry started
     * with the upload code.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        StringBuilder sb = new StringBuilder();
        switch (v.getId()) {
        case R.id.btn_activity_account:
            intent = new Intent(getActivity(), BindBankCardActivity.class);// 选择银行
            break;
        case R.id.btn_activity_asset_account://资金账户
                intent = new Intent(getActivity(), NewsActivity.class);
                sb.append("");

                Log.e("11111", sb.toString());
                intent.putExtra("url", sb.toString());
                intent.putExtra("name", getResources().getString(R.string.title_account));
            break;
        // The bt cases each open a web page in NewsActivity with url and title extras; bt1 appends
        // the current company and user ids to the path.
        case R.id.bt1:
            intent = new Intent(getActivity(), NewsActivity.class);
            sb.append("https://www.freight-app.example/api/appApi/");
            sb.append("company/reapalAccount/appPage/"+NiuApplication.getInstance().getCurrentUserCompanyID()+"/"+NiuApplication.getInstance().getCurrentUserID());
            Log.e("11111", sb.toString());
            intent.putExtra("url", sb.toString());
            intent.putExtra("name", getResources().getString(R.string.title_account));
            break;
        case R.id.bt2:
            intent = new Intent(getActivity(), NewsActivity.class);
            sb.append("https://www.freight-app.example/api/appApi/");
            sb.append("huaXiaBank/account");
            Log.e("11111", sb.toString());
            intent.putExtra("url", sb.toString());
            intent.putExtra("name", getResources().getString(R.string.title_account));
            break;
        case R.id.bt3:
            intent = new Intent(getActivity(), NewsActivity.class);
            sb.append("https://www.freight-app.example/api/appApi/");
            sb.append("nsBank/account");
            // Only this account page also receives a type extra.
            intent.putExtra("type", "农商");
            Log.e("11111", sb.toString());
            intent.putExtra("url", sb.toString());
            intent.putExtra("name", getResources().getString(R.string.title_account));
            break;
        case R.id.bt4:
            intent = new Intent(getActivity(), NewsActivity.class);
            sb.append("https://www.freight-app.example/api/appApi/");
            sb.append("ZSBank/account");
            Log.e("11111", sb.toString());
            intent.putExtra("url", sb.toString());
            intent.putExtra("name", getResources().getString(R.string.title_account));
            break;
        case R.id.bt5:
            intent = new Intent(getActivity(), NewsActivity.class);
            sb.append("https://www.freight-app.example/api/appApi/");
            sb.append("PFBank/account");
            Log.e("11111", sb.toString());
            intent.putExtra("url", sb.toString());
            intent.putExtra("name", getResources().getString(R.string.title_account));
            break;
        case R.id.btn_activity_centre:// 调度中心
            intent = new Intent(getActivity(), CentreListActivity.class);// 调度中心
            break;
        case R.id.btn_activity_dispatch:// 派单管理
            intent = new Intent(getActivity(), DispatchListActivity.class);// 派单管理
            break;
        case R.id.btn_activity_driver:// 司机管理
            intent = new Intent(getActivity(), DriverListActivity.class);// 司机管理
            break;
        case R.id.btn_activity_follow:// 追踪
            intent = new Intent(getActivity(), OrderListActivity.class);
            intent.putExtra("BIZ", "TRACE");
            break;
        case R.id.btn_activity_message:// 消息
            intent = new Intent(getActivity(), MessageListActivity.class);
            break;
        case R.id.btn_activity_fleet:// 车队
            intent = new Intent(getActivity(), VehicleTeamListActivity.class);
            break;
        case R.id.btn_activity_setting:// 设置
            intent = new Intent(getActivity(), UserSettingActivity.class);
            break;
        case R.id.btn_activity_vehicle:// 车辆
            intent = new Intent(getActivity(), MyVehicleListActivity.class);
            break;
        case R.id.btn_activity_uc:// 个人中心
            intent = new Intent(getActivity(), UserCenterActivity.class);
            break;
        case R.id.btn_activity_niushop:// 积分商城
            // ShowUrlActivity takes an integer type and a capitalised Url key, unlike the
            // lowercase url key NewsActivity reads.
            intent = new Intent(getActivity(), ShowUrlActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("Url", "https://www.freight-app.example/demo/pointsmall");
            break;
        case R.id.btn_activity_consumption_account://消费账户
            intent=new Intent(getActivity(),NewsActivity.class);
            intent.putExtra("name", "消费账户");
            // The path ends with the current user id, read at click time.
            String url="https://www.freight-app.example/api/appApi/driver/consume/"+NiuApplication.getInstance().getUserInfo().getUserID();
            intent.putExtra("url", url);
            break;
        case R.id.advice_complaint://意见反馈
            intent=new Intent(getActivity(),NewsActivity.class);
            // The title extra is the literal "notitle" rather than a display name.
            intent.putExtra("name","notitle");
            String complainturl="https://www.freight-app.example/api/appApi/complaint/manage/"+ NiuApplication.getInstance().getUserInfo().getUserID();
            intent.putExtra("url", complainturl);
            break;
            //运费代收
        case R.id.charge_collection:
            intent=new Intent(getActivity(),ChargeCollectionTypeActivity.class);
            break;
        case R.id.ll_card://电子名片
            intent=new Intent(getActivity(),MineVisitCardActivity.class);
            break;
        case R.id.uncompletedGoodsLayout://未完成货源
            intent=new Intent(getActivity(),GoodsListActivity.class);
            intent.putExtra("isMyGoods",true);
            List<String> orderStatusInRange = new ArrayList<>();
            // Reads non-deleted rows of the goods_status dictionary. choiceItemInRange gets a null
            // range and therefore accepts every row, so only the name match selects one. If
            // several rows share that name the last one's id and name win; if none match, no
            // status extras are set.
            Cursor dc = NiuApplication.mDatabaseHelper.query("SELECT dict_id, dict_code, dict_name FROM niu_dict WHERE dict_module = 'goods_status' and is_delete= '0' ");

            while(dc.moveToNext()) {

                if (this.choiceItemInRange(null, dc.getString(0))) {
                    if("报价中".equalsIgnoreCase(dc.getString(2))){

                        intent.putExtra("goodsStatus", dc.getString(0));
                        intent.putExtra("goodsStatusDesc", dc.getString(2));

                    }
                }
            }

            dc.close(); // 关闭游标
            break;
        // Both the all-orders cell and the order entry open the order list with no status filter.
        case R.id.allOrderLayout://全部订单
        case R.id.btn_activity_order:
            intent=new Intent(getActivity(),OrderListActivity.class);
            break;
        // Each statistics cell opens its list prefiltered by a status code passed as an extra; the
        // new-order cell uses the order list, and the other dispatch cells use the dispatch list
        // with dispatchStatus.
        case R.id.executingOrderLayout://执行中
            intent=new Intent(getActivity(),OrderListActivity.class);
            intent.putExtra("orderStatus", "1121020");
            break;
        case R.id.finishedOrderLayout://已完成
            intent=new Intent(getActivity(),OrderListActivity.class);
            intent.putExtra("orderStatus", "1121030");
            break;
        case R.id.btn_create_new_order://创建新订单
            intent=new Intent(getActivity(),CreateNewOrderActivity.class);
            break;
        case R.id.noDispathOrderLayout://新派单
            intent=new Intent(getActivity(),OrderListActivity.class);
            intent.putExtra("orderStatus", "1121010");
            break;
        case R.id.unexecutedDispatchLayout://待执行
            intent=new Intent(getActivity(),DispatchListActivity.class);
            intent.putExtra("dispatchStatus", "1141000");
            break;
        case R.id.loadedDiaptchLayout://执行中
            intent=new Intent(getActivity(),DispatchListActivity.class);
            intent.putExtra("dispatchStatus", "1141010");
            break;
        case R.id.signedDisaptchLayout://已完成
            intent=new Intent(getActivity(),DispatchListActivity.class);
            intent.putExtra("dispatchStatus", "1141030");
            break;
        }
        // Only the points mall uses the upload code, so an OK return from it refetches the user
        // from the server.
        if(v.getId()==R.id.btn_activity_niushop){
            getActivity().startActivityForResult(intent, NewMineFragment.ACTIVITY_UPLOAD_CODE);
        }else{
            getActivity().startActivityForResult(intent, NewMineFragment.ACTIVITY_RESULT_CODE);
        }
        // The slide animation is set right after starting the activity, so it applies to that
        // transition.
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each return to the page sends transaction 112, and initData redraws the header when the
     * reply arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    @Override
    public void onStart() {
        // The shared title view is reset on every start, because the layouts use a common title
        // id.
        super.onStart();
        ((TextView)mMainView.findViewById(R.id.activity_title)).setText(getResources().getString(R.string.title_mine));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 检查choice是否在range范围中，range为空时视为在范围中
     */
    private boolean choiceItemInRange(ArrayList<String> rangeList, String dictID) {
        // Membership is checked with equals: the range ["a"] accepts "a" and rejects "b", while a
        // null or empty range accepts anything.
        if (rangeList == null || rangeList.size() == 0)
            return true;
        if (rangeList.contains(dictID))
            return true;
        return false;
    }

    /**
     * Fades a loaded image in over 500 ms only the first time its URI completes within the
     * process; later loads of the same URI appear at once. A null bitmap is not recorded, so a
     * later success still fades.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, shared by every listener instance; it grows by one entry per
         * distinct URI, and contains scans it linearly.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView)view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
