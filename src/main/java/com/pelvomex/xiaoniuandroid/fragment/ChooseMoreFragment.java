/*
 * Builds a filter panel for either order lists or goods-source lists. It inflates one layout in
 * onCreate and hides or shows its sections according to the service number passed to newInstance.
 * Click handlers on the radio buttons keep the chosen filter codes in string fields, and a second
 * click on the selected button clears that choice. Confirming reads the text fields and hands
 * everything either to the host activity's OnFragmentInteractionListener or to a parent
 * GoodsListFragment. A distance choice asks for location permission through PermissionsDispatcher
 * and then starts an AMap location request that fills latitude and longitude for the goods
 * filters.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.view.DialogActionAbstract;
import com.pelvomex.xiaoniuandroid.view.DialogGoodsActionAbstract;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

// 订单,装车录入    货源
@RuntimePermissions
public class ChooseMoreFragment extends NiuBaseFragment implements View.OnClickListener,
        AMapLocationListener {

    /**
     * Set in onAttach from the host context and cleared in onDetach. While it is null,
     * onButtonPressed does nothing in any mode.
     */
    private OnFragmentInteractionListener mListener;
    private DialogGoodsActionAbstract dialogGoodsActionAbstract;
    private DialogActionAbstract dialogactionabstract;
    /**
     * Inflated once in onCreate and returned by every onCreateView call. All view lookups in
     * initView go through this view.
     */
    private View _mainView = null;
    private Context context1 = null;
    private TextView tv_resetting, tv_sure;
    private EditText et_order_number, et_shipper, et_carrier;
    //货源
    private TextView tv_time_start, tv_time_end, tv_verify_type, tv_pay_type, tv_distance_type;
    private RadioButton rb_verify_all, rb_verify_wait, rb_verify_pass, rb_verify_unpass,
            rb_pay_one, rb_pay_two, rb_pay_three, rb_distance_one, rb_distance_two,
            rb_distance_three, rb_distance_four;
    private RadioButton rb_goods_one, rb_goods_two, rb_goods_three, rb_goods_four, rb_goods_five;
    private TextView tv_goods_type;
    private RadioGroup rg_goods_type, rg_goods_type_two, rg_verify_type, rg_pay_type, rg_distance_type;
    /**
     * Goods-source filter values sent on confirm. goodsCondition starts at "1", the same code
     * rb_goods_one sets and clearAll restores. nearbyDistance is "" until a distance button is
     * clicked.
     */
    private String timeStart, auditStatus, goodsCondition = "1", priceMode, nearbyDistance = "";
    /**
     * 1 while a distance filter is active, 0 otherwise. It is set together with nearbyDistance.
     */
    private int nearbyFlg = 0;
    // 订单
    private TextView tv_carry_type, tv_result, tv_account;
    private RadioButton rb_zhengche, rb_lingdan, rb_nehe, rb_haiyun, rb_tielu,
            rb_kongyun, rb_kuaidi;
    private RadioButton rb_zhengchang, rb_yanwu, rb_posun, rb_jushou, rb_queshi, rb_yichang;
    private RadioButton rb_quanbu, rb_yijiesuan, rb_weijiesuan;
    private RadioGroup rg_carry_type, rg_result, rg_account, rg_carry_type_two, rg_result_two;
    LayoutInflater inflater;
    /**
     * Loading dialog created in setLocation and dismissed by onLocationChanged.
     */
    LCProgressFlower dialog;
    /**
     * Stays null until the end-time picker returns a date. clearAll sets it back to null.
     */
    private String timeEnd = null;
    private String strOrderNumber;
    private String strShipper;
    private String strCarrier = "";
    /**
     * These defaults match the codes that rb_zhengche, rb_zhengchang and rb_quanbu set. clearAll
     * restores the same three values when it checks those buttons.
     */
    private String carryType = "1041000";
    private String resultType = "1123000";
    private String acountType = "-1";
    private LinearLayout ll_carrier;
    /**
     * Stays -1 when no arguments were given. In that case no branch of switchView matches, and
     * onButtonPressed takes the order path.
     */
    private int _nService = -1;
    private int height;
    /**
     * Service number for the mode in which confirmed goods filters go to the parent
     * GoodsListFragment instead of the activity listener.
     */
    private int SERVICE_GOODS_LIST_FRAGMENT = 1010;

    public ChooseMoreFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the service number in the arguments bundle so onCreate can read it back, including
     * when the fragment is re-created.
     */
    public static ChooseMoreFragment newInstance(int _nService) {
        ChooseMoreFragment fragment = new ChooseMoreFragment();
        Bundle args = new Bundle();
        args.putInt("_nService", _nService);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here rather than in onCreateView, so initView, the location client
        // and the listeners are ready before the fragment is shown. The activity's fl_container
        // only supplies layout parameters, because attachToRoot is false.
        this.inflater = getActivity().getLayoutInflater();
        _mainView = this.inflater.inflate(R.layout.dialog_choose_more, (ViewGroup) (getActivity()).findViewById(R.id.fl_container), false);
        Log.e("chooseMoreFragment", "   open");
        // Without arguments _nService keeps -1.
        if (getArguments() != null) {
            _nService = getArguments().getInt("_nService");
        }
        // Must run after inflation, because every findViewById call goes through _mainView.
        initView();
    }

    /**
     * The inflater and container arguments are ignored, and the view built in onCreate is returned
     * each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same view object is returned on every call. If it still sits in a parent from an
        // earlier call, adding it to a new container would throw, so the parent's children are
        // removed first. removeAllViewsInLayout empties the whole parent, not only _mainView.
        ViewGroup parent = (ViewGroup) _mainView.getParent();
        if (null != parent) {
            parent.removeAllViewsInLayout();
        }
        return _mainView;
    }

    /**
     * Looks up every widget, then wires the two time fields and the reset and confirm buttons to
     * onClick. It then creates the location client, adjusts visibility for the service number and
     * attaches the radio button listeners, in that order. initLoc must come before initLinster,
     * because the distance listeners lead to setLocation, which uses mLocationClient.
     */
    private void initView() {
        tv_time_start = (TextView) _mainView.findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) _mainView.findViewById(R.id.tv_time_end);
        tv_resetting = (TextView) _mainView.findViewById(R.id.tv_resetting);
        tv_sure = (TextView) _mainView.findViewById(R.id.tv_sure);
        // 订单部分
        tv_carry_type = (TextView) _mainView.findViewById(R.id.tv_carry_type);
        tv_result = (TextView) _mainView.findViewById(R.id.tv_result);
        tv_account = (TextView) _mainView.findViewById(R.id.tv_account);
        //货源部分
        tv_verify_type = (TextView) _mainView.findViewById(R.id.tv_verify_type);
        tv_goods_type = (TextView) _mainView.findViewById(R.id.tv_goods_type);
        tv_pay_type = (TextView) _mainView.findViewById(R.id.tv_pay_type);
        tv_distance_type = (TextView) _mainView.findViewById(R.id.tv_distance_type);
        ll_carrier = (LinearLayout) _mainView.findViewById(R.id.ll_carrier);
        //订单部分
        et_order_number = (EditText) _mainView.findViewById(R.id.et_order_number);
        et_shipper = (EditText) _mainView.findViewById(R.id.et_shipper);
        et_carrier = (EditText) _mainView.findViewById(R.id.et_carrier);
        rg_carry_type = (RadioGroup) _mainView.findViewById(R.id.rg_carry_type);
        rg_carry_type_two = (RadioGroup) _mainView.findViewById(R.id.rg_carry_type_two);
        rg_result = (RadioGroup) _mainView.findViewById(R.id.rg_result);
        rg_result_two = (RadioGroup) _mainView.findViewById(R.id.rg_result_two);
        rg_account = (RadioGroup) _mainView.findViewById(R.id.rg_account);
        //货源部分
        rg_verify_type = (RadioGroup) _mainView.findViewById(R.id.rg_verify_type);
        rg_goods_type = (RadioGroup) _mainView.findViewById(R.id.rg_goods_type);
        rg_goods_type_two = (RadioGroup) _mainView.findViewById(R.id.rg_goods_type_two);
        rg_pay_type = (RadioGroup) _mainView.findViewById(R.id.rg_pay_type);
        rg_distance_type = (RadioGroup) _mainView.findViewById(R.id.rg_distance_type);
        rb_zhengche = (RadioButton) _mainView.findViewById(R.id.rb_zhengche);
        rb_lingdan = (RadioButton) _mainView.findViewById(R.id.rb_lingdan);
        rb_nehe = (RadioButton) _mainView.findViewById(R.id.rb_nehe);
        rb_haiyun = (RadioButton) _mainView.findViewById(R.id.rb_haiyun);
        rb_tielu = (RadioButton) _mainView.findViewById(R.id.rb_tielu);
        rb_kongyun = (RadioButton) _mainView.findViewById(R.id.rb_kongyun);
        rb_kuaidi = (RadioButton) _mainView.findViewById(R.id.rb_kuaidi);
        rb_zhengchang = (RadioButton) _mainView.findViewById(R.id.rb_zhengchang);
        rb_yanwu = (RadioButton) _mainView.findViewById(R.id.rb_yanwu);
        rb_posun = (RadioButton) _mainView.findViewById(R.id.rb_posun);
        rb_queshi = (RadioButton) _mainView.findViewById(R.id.rb_queshi);
        rb_jushou = (RadioButton) _mainView.findViewById(R.id.rb_jushou);
        rb_yichang = (RadioButton) _mainView.findViewById(R.id.rb_yichang);
        rb_quanbu = (RadioButton) _mainView.findViewById(R.id.rb_quanbu);
        rb_yijiesuan = (RadioButton) _mainView.findViewById(R.id.rb_yijiesuan);
        rb_weijiesuan = (RadioButton) _mainView.findViewById(R.id.rb_weijiesuan);
        //货源部分
        rb_verify_all = (RadioButton) _mainView.findViewById(R.id.rb_verify_all);
        rb_verify_wait = (RadioButton) _mainView.findViewById(R.id.rb_verify_wait);
        rb_verify_pass = (RadioButton) _mainView.findViewById(R.id.rb_verify_pass);
        rb_verify_unpass = (RadioButton) _mainView.findViewById(R.id.rb_verify_unpass);
        // 货物
        rb_goods_one = (RadioButton) _mainView.findViewById(R.id.rb_goods_one);
        rb_goods_two = (RadioButton) _mainView.findViewById(R.id.rb_goods_two);
        rb_goods_three = (RadioButton) _mainView.findViewById(R.id.rb_goods_three);
        rb_goods_four = (RadioButton) _mainView.findViewById(R.id.rb_goods_four);
        rb_goods_five = (RadioButton) _mainView.findViewById(R.id.rb_goods_five);

        rb_pay_one = (RadioButton) _mainView.findViewById(R.id.rb_pay_one);
        rb_pay_two = (RadioButton) _mainView.findViewById(R.id.rb_pay_two);
        rb_pay_three = (RadioButton) _mainView.findViewById(R.id.rb_pay_three);
        rb_distance_one = (RadioButton) _mainView.findViewById(R.id.rb_distance_one);
        rb_distance_two = (RadioButton) _mainView.findViewById(R.id.rb_distance_two);
        rb_distance_three = (RadioButton) _mainView.findViewById(R.id.rb_distance_three);
        rb_distance_four = (RadioButton) _mainView.findViewById(R.id.rb_distance_four);

        // Only these four views go through onClick. Each radio button gets its own lambda in
        // initLinster.
        tv_time_start.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        tv_resetting.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        initLoc();
        switchView();
        initLinster();
    }

    /**
     * Chooses which sections are visible from _nService. 503 hides the settlement row. 612 hides
     * the carrier block and the carry-type rows and changes the two input hints. 203 and
     * SERVICE_GOODS_LIST_FRAGMENT hide every order section, show the goods-source sections and
     * change the hints. Any other value leaves the layout as inflated.
     */
    private void switchView() {
        // 装车录入
        if (_nService == 503) {
            tv_account.setVisibility(View.GONE);
            rg_account.setVisibility(View.GONE);
        } else if (_nService == 612) {
            ll_carrier.setVisibility(View.GONE);
            tv_carry_type.setVisibility(View.GONE);
            rg_carry_type.setVisibility(View.GONE);
            rg_carry_type_two.setVisibility(View.GONE);
            et_order_number.setHint("订单号/运单号/调度单号/外部单号");
            et_shipper.setHint("车船号/司机");
            // 货源 ||货源列表
        } else if(_nService == 203 || _nService ==SERVICE_GOODS_LIST_FRAGMENT){
            ll_carrier.setVisibility(View.GONE);
            tv_carry_type.setVisibility(View.GONE);
            rg_carry_type.setVisibility(View.GONE);
            rg_carry_type_two.setVisibility(View.GONE);
            //订单部分
            tv_result.setVisibility(View.GONE);
            tv_account.setVisibility(View.GONE);
            rg_result.setVisibility(View.GONE);
            rg_result_two.setVisibility(View.GONE);
            rg_account.setVisibility(View.GONE);
            //货源部分
            tv_verify_type.setVisibility(View.VISIBLE);
            tv_goods_type.setVisibility(View.VISIBLE);
            tv_pay_type.setVisibility(View.VISIBLE);
            tv_distance_type.setVisibility(View.VISIBLE);
            rg_verify_type.setVisibility(View.VISIBLE);
            rg_goods_type.setVisibility(View.VISIBLE);
            rg_goods_type_two.setVisibility(View.VISIBLE);
            rg_pay_type.setVisibility(View.VISIBLE);
            rg_distance_type.setVisibility(View.VISIBLE);
            et_order_number.setHint("货源编号/外部单号");
            et_shipper.setHint("货物名称");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the four views registered in initView can
        // reach this method.
        switch (v.getId()) {
            case R.id.tv_time_start:
                // The picker gets the current text as its starting value, the container view as
                // its anchor and the date-time pattern. Its returnDate callback writes both the
                // label and timeStart, and timeStart is what gets sent on confirm.
                new SelectDateTimePopWin(getActivity(), tv_time_start.getText().toString(), _mainView.findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
                    @Override
                    public void returnDate(String date) {
                        tv_time_start.setText(date);
                        timeStart = date;
                    }
                };
                break;

            case R.id.tv_time_end:
                // Same picker setup for the end time. The chosen date goes into both tv_time_end
                // and timeEnd.
                new SelectDateTimePopWin(getActivity(), tv_time_end.getText().toString(), _mainView.findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
                    @Override
                    public void returnDate(String date) {
                        tv_time_end.setText(date);
                        timeEnd = date;
                    }
                };
                break;

            case R.id.tv_resetting:
                clearAll();
                break;
            case R.id.tv_sure:
                // The text fields are read only at confirm time and trimmed, so typing alone
                // changes no state.
                strOrderNumber = et_order_number.getText().toString().trim();
                strShipper = et_shipper.getText().toString().trim();
                strCarrier = et_carrier.getText().toString().trim();
                // Goods modes send the goods filters and the stored coordinates, with null for the
                // order-only arguments. Every other mode sends the order filters, with null or 0
                // for the goods-only arguments. onButtonPressed then branches on _nService again
                // to pick the receiver.
                if(_nService == 203 || _nService == SERVICE_GOODS_LIST_FRAGMENT){
                    onButtonPressed(timeStart, timeEnd, strOrderNumber, strShipper,auditStatus,goodsCondition,priceMode,nearbyFlg,nearbyDistance,latitude,longitude,null,null,null,null);
                }else{
                    onButtonPressed(timeStart, timeEnd, strOrderNumber, strShipper,null,null,null,0,null,0,0,strCarrier,carryType,resultType,acountType);
                }
                break;
            default:
        }
    }

    /**
     * Puts every group back on its default button and clears the secondary groups, the texts and
     * the stored values. RadioGroup.check does not fire the buttons' click listeners, so the
     * toggle flags and the idChecked counters keep whatever values they had.
     */
    private void clearAll() {
        rg_carry_type.check(R.id.rb_zhengche);
        rg_carry_type_two.clearCheck();
        rg_result.check(R.id.rb_zhengchang);
        rg_result_two.clearCheck();
        rg_account.check(R.id.rb_quanbu);
        rg_verify_type.check(R.id.rb_verify_all);
        rg_goods_type.check(R.id.rb_goods_one);
        rg_goods_type_two.clearCheck();
        rg_pay_type.check(R.id.rb_pay_one);
        rg_distance_type.clearCheck();
        tv_time_start.setText("");
        tv_time_end.setText("");
        et_order_number.setText("");
        et_carrier.setText("");
        et_shipper.setText("");
        // The times go back to null, while the other text values go back to "".
        timeStart = null;
        timeEnd = null;
        strOrderNumber = "";
        strShipper = "";
        strCarrier = "";
        carryType = "1041000";
        resultType = "1123000";
        acountType = "-1";
        auditStatus = "";
        priceMode = "";
        nearbyDistance = "";
        goodsCondition = "1";
        nearbyFlg = 0;
    }

    /**
     * The host must implement OnFragmentInteractionListener, otherwise attaching throws a
     * RuntimeException. This holds even in SERVICE_GOODS_LIST_FRAGMENT mode, where results go to
     * the parent fragment instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Receives the confirmed filters. Orders get eight strings, and goods sources get the filter
     * codes plus the distance setting and the coordinates.
     */
    public interface OnFragmentInteractionListener {
        void onOrderInteraction(String timeStart, String timeEnd, String strOrderNumber, String strShipper, String strCarrier, String carryType, String resultType, String acountType);
        void onGoodInteraction(String timeStart,String timeEnd,String strOrderNumber,String strShipper,String auditStatus,
                               String goodsCondition,String priceMode,int nearbyFlg,String nearbyDistance,double latitude,double longitude);
    }

    /**
     * Takes the union of both argument sets. For 203 it calls onGoodInteraction and ignores the
     * order arguments. For SERVICE_GOODS_LIST_FRAGMENT it calls doPost on the parent, which it
     * casts to GoodsListFragment, but only when a parent exists. For every other value it calls
     * onOrderInteraction. Nothing is sent while mListener is null.
     */
    public void onButtonPressed(String timeStart, String timeEnd, String strOrderNumber,
                                String strShipper,String auditStatus,String goodsCondition,String priceMode,int nearbyFlg,
                                String nearbyDistance,double latitude,
                                double longitude,String strCarrier,String carryType,String resultType,String acountType) {
        if (mListener != null) {
            if(_nService ==203){
                mListener.onGoodInteraction(timeStart,timeEnd,strOrderNumber,strShipper,auditStatus,goodsCondition,priceMode,nearbyFlg,nearbyDistance,
                        latitude,longitude);
            }
            else if(_nService == SERVICE_GOODS_LIST_FRAGMENT){
                if(this.getParentFragment() != null){
                    ((GoodsListFragment)this.getParentFragment()).doPost(timeStart,timeEnd,strOrderNumber,strShipper,auditStatus,goodsCondition,priceMode,nearbyFlg,nearbyDistance,
                        latitude,longitude);
                }
                // The log line runs even when there is no parent fragment and nothing was posted.
                Log.e("GoodsListFragment","   111   "+ timeStart+"   " +timeEnd+"   " +strOrderNumber+"   " +strShipper+"   " +auditStatus+"   " +goodsCondition+"   " +priceMode
                +"   " +nearbyFlg+"   " +nearbyDistance+"   " +latitude+"   " +longitude);
            }
            else {
                mListener.onOrderInteraction(timeStart, timeEnd,strOrderNumber,strShipper,strCarrier,carryType,resultType,acountType);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private boolean isDistanceChecked = false;

    /**
     * Created in initLoc and started only by setLocation. It is stopped after each callback and in
     * onPause, and released in onDestroy.
     */
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Configures continuous high-accuracy updates every 10000 ms, with address lookup and without
     * mock locations. onLocationChanged stops the client after every callback, so each setLocation
     * call yields one result.
     */
    private void initLoc() {
        //初始化client
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000L);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the PermissionsDispatcher helper. When the permissions are granted
        // it calls setLocation, otherwise it calls onLocationDenied or onLocationNeverAskAgain.
        ChooseMoreFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Undoes the distance choice so no nearby filter is sent without a location. The group is
     * cleared, nearbyFlg goes to 0, nearbyDistance goes to "0" and a message is shown.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        rg_distance_type.clearCheck();
        nearbyFlg = 0;
        nearbyDistance = "0";
        Toast.makeText(getActivity(),R.string.permission_location_never_askagain,Toast.LENGTH_SHORT).show();
    }

    /**
     * Same rollback as onLocationDenied, with the same message.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        rg_distance_type.clearCheck();
        nearbyFlg = 0;
        nearbyDistance = "0";
        Toast.makeText(getActivity(),R.string.permission_location_never_askagain,Toast.LENGTH_SHORT).show();
    }
    /**
     * Runs only once the location permissions are held. Stopping before starting restarts any
     * request already running, so repeated distance taps don't stack requests. A new loading
     * dialog replaces the field each time.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void setLocation(){
        dialog = Utils.showLoadingDialog("定位中...",getActivity());
        dialog.show();
        // startLocation is only reached from here, after dialog is assigned, so onLocationChanged
        // can dismiss it.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }
    /**
     * Stay 0 until the first successful fix. In goods mode they are sent as they are, so a confirm
     * before any fix sends 0 and 0.
     */
    double latitude = 0;
    double longitude = 0;

    /**
     * The dialog is dismissed first, whatever the outcome. Error code 0 stores the coordinates
     * here and in NiuApplication. Code 12 and any other code instead clear the distance choice,
     * set nearbyFlg to 0 and nearbyDistance to "0", and show the same message. Only the last
     * branch logs the error.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        dialog.dismiss();
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            NiuApplication.getInstance().setLongitude(longitude);
            NiuApplication.getInstance().setLatitude(latitude);
            // Stopped after the first fix so the 10000 ms interval set in initLoc produces no
            // further callbacks.
            mLocationClient.stopLocation();
            Log.e("chooseMoreFragment", "locationSuccess=" + latitude +"   " + longitude);
        } else if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
            rg_distance_type.clearCheck();
            mLocationClient.stopLocation();
            nearbyFlg = 0;
            nearbyDistance = "0";
            Toast.makeText(getActivity(),"请先打开定位",Toast.LENGTH_SHORT).show();
        } else {
            rg_distance_type.clearCheck();
            mLocationClient.stopLocation();
            nearbyFlg = 0;
            nearbyDistance = "0";
            Toast.makeText(getActivity(),"请先打开定位",Toast.LENGTH_SHORT).show();
            Log.e("chooseMoreFragment", "定位失败!   " + aMapLocation.getErrorCode() + "    " + aMapLocation.getErrorInfo());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops updates while the fragment is not in the foreground. A later distance click
        // restarts them through setLocation.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }
    @Override
    public void onDestroy() {
        // Stops the request before releasing the client, and does both before the superclass
        // teardown.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Attaches click handlers to each filter group, first the order groups and then the
     * goods-source groups.
     */
    private void initLinster() {
        // 装车录入
        initCarryListener();
        initResultListener();
        initAccountListener();
        //货源
        initVerifyListener();
        initGoodsTypeListener();
        initPayListener();
        initDistanceListener();
    }

    /**
     * Each flag is true while the button matching the stored code counts as selected. Together
     * with the stored code, it lets a second click on the same button clear the choice.
     */
    private boolean isRbCarryChecked = true;
    private boolean isRbResultChecked = true;
    private boolean isRbAccountChecked = true;
    private boolean isRbVerifyChecked = true;

    /**
     * The seven buttons span two rows: rb_zhengche to rb_haiyun clear rg_carry_type_two, and the
     * other three clear rg_carry_type, so only one shows as checked across both. Example:
     * carryType "1041000" with the flag true, then a click on rb_zhengche clears its group, sets
     * the flag false and carryType to "". A second click takes the else branch and restores
     * "1041000". Clicking rb_lingdan from "1041000" sets "1041010".
     */
    private void initCarryListener() {
        // 装车录入
        rb_zhengche.setOnClickListener((view) -> {
            if (carryType.equals("1041000") && isRbCarryChecked) {
                rg_carry_type.clearCheck();
                isRbCarryChecked = false;
                carryType = "";
            } else {
                isRbCarryChecked = true;
                carryType = "1041000";
            }
            rg_carry_type_two.clearCheck();
        });
        rb_lingdan.setOnClickListener((view) -> {
            if (carryType.equals("1041010") && isRbCarryChecked) {
                rg_carry_type.clearCheck();
                isRbCarryChecked = false;
                carryType = "";
            } else {
                isRbCarryChecked = true;
                carryType = "1041010";
            }
            rg_carry_type_two.clearCheck();
        });
        rb_nehe.setOnClickListener((view) -> {
            if (carryType.equals("1041020") && isRbCarryChecked) {
                rg_carry_type.clearCheck();
                isRbCarryChecked = false;
                carryType = "";
            } else {
                isRbCarryChecked = true;
                carryType = "1041020";
            }
            rg_carry_type_two.clearCheck();
        });
        rb_haiyun.setOnClickListener((view) -> {
            if (carryType.equals("1041030") && isRbCarryChecked) {
                rg_carry_type.clearCheck();
                isRbCarryChecked = false;
                carryType = "";
            } else {
                isRbCarryChecked = true;
                carryType = "1041030";
            }
            rg_carry_type_two.clearCheck();
        });
        // Buttons from here on deselect by clearing rg_carry_type_two and always clear
        // rg_carry_type, the reverse of the first four.
        rb_tielu.setOnClickListener((view) -> {
            if (carryType.equals("1041060") && isRbCarryChecked) {
                rg_carry_type_two.clearCheck();
                isRbCarryChecked = false;
                carryType = "";
            } else {
                isRbCarryChecked = true;
                carryType = "1041060";
            }
            rg_carry_type.clearCheck();
        });
        rb_kongyun.setOnClickListener((view) -> {
            if (carryType.equals("1041040") && isRbCarryChecked) {
                rg_carry_type_two.clearCheck();
                isRbCarryChecked = false;
                carryType = "";
            } else {
                isRbCarryChecked = true;
                carryType = "1041040";
            }
            rg_carry_type.clearCheck();
        });
        rb_kuaidi.setOnClickListener((view) -> {
            if (carryType.equals("1041050") && isRbCarryChecked) {
                rg_carry_type_two.clearCheck();
                isRbCarryChecked = false;
                carryType = "";
            } else {
                isRbCarryChecked = true;
                carryType = "1041050";
            }
            rg_carry_type.clearCheck();
        });
    }

    /**
     * Same toggle pattern for the result codes. The first four buttons deselect within rg_result
     * and clear rg_result_two. rb_jushou works the other way round.
     */
    private void initResultListener() {
        rb_zhengchang.setOnClickListener((view) -> {
            if (resultType.equals("1123000") && isRbResultChecked) {
                rg_result.clearCheck();
                isRbResultChecked = false;
                resultType = "";
            } else {
                isRbResultChecked = true;
                resultType = "1123000";
            }
            rg_result_two.clearCheck();
        });


        rb_yanwu.setOnClickListener((view) -> {
            if (resultType.equals("1123010") && isRbResultChecked) {

                rg_result.clearCheck();
                isRbResultChecked = false;
                resultType = "";
            } else {
                isRbResultChecked = true;
                resultType = "1123010";
            }
            rg_result_two.clearCheck();
        });


        rb_posun.setOnClickListener((view) -> {
            if (resultType.equals("1123020") && isRbResultChecked) {

                rg_result.clearCheck();
                isRbResultChecked = false;
                resultType = "";
            } else {
                isRbResultChecked = true;
                resultType = "1123020";
            }
            rg_result_two.clearCheck();
        });


        rb_queshi.setOnClickListener((view) -> {
            if (resultType.equals("1123030") && isRbResultChecked) {

                rg_result.clearCheck();
                isRbResultChecked = false;
                resultType = "";
            } else {
                isRbResultChecked = true;
                resultType = "1123030";
            }
            rg_result_two.clearCheck();
        });


        // rb_jushou toggles code "1123040". A second click clears rg_result_two, and any click
        // clears rg_result.
        rb_jushou.setOnClickListener((view) -> {
            if (resultType.equals("1123040") && isRbResultChecked) {

                rg_result_two.clearCheck();
                isRbResultChecked = false;
                resultType = "";
            } else {
                isRbResultChecked = true;
                resultType = "1123040";
            }
            rg_result.clearCheck();
        });
    }

    /**
     * Single group, so there is no second row to clear. The codes are "-1", "1" and "0", and a
     * deselected group leaves acountType as "".
     */
    private void initAccountListener() {
        rb_quanbu.setOnClickListener((view) -> {
            if (acountType.equals("-1") && isRbAccountChecked) {

                rg_account.clearCheck();
                isRbAccountChecked = false;
                acountType = "";
            } else {
                isRbAccountChecked = true;
                acountType = "-1";
            }
        });


        rb_yijiesuan.setOnClickListener((view) -> {
            if (acountType.equals("1") && isRbAccountChecked) {

                rg_account.clearCheck();
                isRbAccountChecked = false;
                acountType = "";
            } else {
                isRbAccountChecked = true;
                acountType = "1";
            }
        });


        rb_weijiesuan.setOnClickListener((view) -> {
            if (acountType.equals("0") && isRbAccountChecked) {

                rg_account.clearCheck();
                isRbAccountChecked = false;
                acountType = "";
            } else {
                isRbAccountChecked = true;
                acountType = "0";
            }
        });
    }

    // 货源
    private int idCheckedVerify = 1;

    /**
     * Tracks the selection by index from 1 to 4, with -1 for none, instead of by auditStatus.
     * rb_verify_all and a cleared group both leave auditStatus as "", so the value alone can't
     * tell them apart. Example: from index 1, a click on rb_verify_pass sets index 3 and
     * "2141010". A second click clears the group and sets index -1.
     */
    private void initVerifyListener() {
        rb_verify_all.setOnClickListener((view) -> {
            if (idCheckedVerify == 1 && isRbVerifyChecked) {
                rg_verify_type.clearCheck();
                isRbVerifyChecked = false;
                idCheckedVerify = -1;
                auditStatus = "";
            } else {
                idCheckedVerify = 1;
                isRbVerifyChecked = true;
                auditStatus = "";
            }
        });
        rb_verify_wait.setOnClickListener((view) -> {
            if (idCheckedVerify == 2 && isRbVerifyChecked) {
                rg_verify_type.clearCheck();
                isRbVerifyChecked = false;
                idCheckedVerify = -1;
                auditStatus = "";
            } else {
                idCheckedVerify = 2;
                isRbVerifyChecked = true;
                auditStatus = "2141000";
            }
        });
        rb_verify_pass.setOnClickListener((view) -> {
            if (idCheckedVerify == 3 && isRbVerifyChecked) {
                rg_verify_type.clearCheck();
                isRbVerifyChecked = false;
                idCheckedVerify = -1;
                auditStatus = "";
            } else {
                idCheckedVerify = 3;
                isRbVerifyChecked = true;
                auditStatus = "2141010";
            }
        });
        rb_verify_unpass.setOnClickListener((view) -> {
            if (idCheckedVerify == 4 && isRbVerifyChecked) {
                rg_verify_type.clearCheck();
                isRbVerifyChecked = false;
                idCheckedVerify = -1;
                auditStatus = "";
            } else {
                idCheckedVerify = 4;
                isRbVerifyChecked = true;
                auditStatus = "2141020";
            }
        });
    }

    /**
     * Toggles goodsCondition between "1", "3", "4", "7" and "8". The first four buttons deselect
     * within rg_goods_type and always clear rg_goods_type_two, while rb_goods_five does the
     * reverse. isRbGoodsTypeChecked is declared at the end of the class and starts true, matching
     * the default "1".
     */
    private void initGoodsTypeListener() {
        rb_goods_one.setOnClickListener((view) -> {
            if (goodsCondition.equals("1") && isRbGoodsTypeChecked) {
                isRbGoodsTypeChecked = false;
                goodsCondition = "";
                rg_goods_type.clearCheck();
            } else {
                isRbGoodsTypeChecked = true;
                goodsCondition = "1";
            }
            rg_goods_type_two.clearCheck();
        });
        rb_goods_two.setOnClickListener((view) -> {
            if (goodsCondition.equals("3") && isRbGoodsTypeChecked) {
                isRbGoodsTypeChecked = false;
                goodsCondition = "";
                rg_goods_type.clearCheck();
            } else {
                isRbGoodsTypeChecked = true;
                goodsCondition = "3";
            }
            rg_goods_type_two.clearCheck();
        });
        rb_goods_three.setOnClickListener((view) -> {
            if (goodsCondition.equals("4") && isRbGoodsTypeChecked) {
                isRbGoodsTypeChecked = false;
                goodsCondition = "";
                rg_goods_type.clearCheck();
            } else {
                goodsCondition = "4";
                isRbGoodsTypeChecked = true;
            }
            rg_goods_type_two.clearCheck();
        });
        rb_goods_four.setOnClickListener((view) -> {
            if (goodsCondition.equals("7") && isRbGoodsTypeChecked) {
                isRbGoodsTypeChecked = false;
                goodsCondition = "";
                rg_goods_type.clearCheck();
            } else {
                isRbGoodsTypeChecked = true;
                goodsCondition = "7";
            }
            rg_goods_type_two.clearCheck();
        });
        rb_goods_five.setOnClickListener((view) -> {
            if (goodsCondition.equals("8") && isRbGoodsTypeChecked) {
                isRbGoodsTypeChecked = false;
                goodsCondition = "";
                rg_goods_type_two.clearCheck();
            } else {
                isRbGoodsTypeChecked = true;
                goodsCondition = "8";
            }
            rg_goods_type.clearCheck();

        });
    }

    /**
     * Pay counterparts of the verify flag and index. An index is needed because rb_pay_one and a
     * cleared group both leave priceMode as "".
     */
    private boolean isRbPayChecked = true;
    private int idCheckedPay = 1;

    /**
     * Example: from idCheckedPay 1, a click on rb_pay_two sets index 2 and priceMode "1171010". A
     * second click clears the group and sets index -1 and priceMode "". rb_pay_one always leaves
     * priceMode as "".
     */
    private void initPayListener() {
        rb_pay_one.setOnClickListener((view) -> {
            if (idCheckedPay == 1 && isRbPayChecked) {
                rg_pay_type.clearCheck();
                isRbPayChecked = false;
                idCheckedPay = -1;
                priceMode = "";
            } else {
                idCheckedPay = 1;
                isRbPayChecked = true;
                priceMode = "";
            }
        });
        rb_pay_two.setOnClickListener((view) -> {
            if (idCheckedPay == 2 && isRbPayChecked) {
                rg_pay_type.clearCheck();
                isRbPayChecked = false;
                idCheckedPay = -1;
                priceMode = "";
            } else {
                isRbPayChecked = true;
                idCheckedPay = 2;
                priceMode = "1171010";
            }
        });
        rb_pay_three.setOnClickListener((view) -> {
            if (idCheckedPay == 3 && isRbPayChecked) {
                rg_pay_type.clearCheck();
                isRbPayChecked = false;
                idCheckedPay = -1;
                priceMode = "";
            } else {
                isRbPayChecked = true;
                idCheckedPay = 3;
                priceMode = "1171000";
            }
        });

    }

    /**
     * Each button stores its distance string and sets nearbyFlg to 1, then asks for a location
     * through the permission check. The fix arrives later through onLocationChanged, so a confirm
     * sent before then carries the previous coordinates. Example: with nearbyFlg 0, a click on
     * rb_distance_two sets "3000" and 1. A second click clears the group and sets "0" and 0.
     * Deselecting gives "0", while clearAll gives "".
     */
    private void initDistanceListener() {
        rb_distance_one.setOnClickListener((view) -> {
            Log.e("chooseMoreFragment", "nearbyFlg=== " + nearbyFlg + "   nearbyDistance===   " + nearbyDistance);
            if (nearbyFlg == 1 && nearbyDistance.equals("1000")) {
                rg_distance_type.clearCheck();
                nearbyFlg = 0;
                nearbyDistance = "0";
            } else {
                nearbyDistance = "1000";
                nearbyFlg = 1;
                // The PermissionsDispatcher helper calls setLocation directly when permission is
                // already held. Otherwise it asks, and the answer comes back through
                // onRequestPermissionsResult.
                ChooseMoreFragmentPermissionsDispatcher.setLocationWithCheck(this);
            }
            Log.e("ChooseMoreDialog 222", rb_distance_one.isChecked() + "");
        });
        rb_distance_two.setOnClickListener((view) -> {
            Log.e("chooseMoreFragment", "nearbyFlg=== " + nearbyFlg + "   nearbyDistance===   " + nearbyDistance);
            if (nearbyFlg == 1 && nearbyDistance.equals("3000")) {
                rg_distance_type.clearCheck();
                nearbyFlg = 0;
                nearbyDistance = "0";
            } else {
                nearbyDistance = "3000";
                nearbyFlg = 1;
                ChooseMoreFragmentPermissionsDispatcher.setLocationWithCheck(this);
            }
            Log.e("ChooseMoreDialog 222", rb_distance_one.isChecked() + "");
        });
        rb_distance_three.setOnClickListener((view) -> {
            Log.e("chooseMoreFragment", "nearbyFlg=== " + nearbyFlg + "   nearbyDistance===   " + nearbyDistance);
            if (nearbyFlg == 1 && nearbyDistance.equals("5000")) {
                rg_distance_type.clearCheck();
                nearbyFlg = 0;
                nearbyDistance = "0";
            } else {
                nearbyDistance = "5000";
                nearbyFlg = 1;
                ChooseMoreFragmentPermissionsDispatcher.setLocationWithCheck(this);
            }
            Log.e("ChooseMoreDialog 222", rb_distance_one.isChecked() + "");
        });
        rb_distance_four.setOnClickListener((view) -> {
            Log.e("chooseMoreFragment", "nearbyFlg=== " + nearbyFlg + "   nearbyDistance===   " + nearbyDistance);
            if (nearbyFlg == 1 && nearbyDistance.equals("10000")) {
                rg_distance_type.clearCheck();
                nearbyFlg = 0;
                nearbyDistance = "0";
            } else {
                nearbyDistance = "10000";
                nearbyFlg = 1;
                ChooseMoreFragmentPermissionsDispatcher.setLocationWithCheck(this);
            }
            Log.e("ChooseMoreDialog 222", rb_distance_one.isChecked() + "");
        });
    }
    /**
     * Used by the goods-type listeners. They only run after construction, when every field has
     * been set, so declaring it last is fine. It starts true, matching goodsCondition "1".
     */
    private boolean isRbGoodsTypeChecked = true;
}
