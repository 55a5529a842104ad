/*
 * Builds the home tab: a grid of permission-checked shortcut tiles, a statistics strip, and short
 * lists of recent dispatches and orders, each list ending in a footer that opens the full list.
 * The root view is inflated once in onCreate. initView binds the views, initDate fills the tile
 * grid, and initStart sends the data requests, in that order, because each step reads fields the
 * one before it set. Each request is built with a numeric code (605 dispatches, 503 orders, 7118
 * statistics), and setResultJsonData branches on that same code to the matching builder. The
 * builders inflate one row per record into a LinearLayout. Pull-to-refresh simply runs initStart
 * again.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CreateNewOrderActivity;
import com.pelvomex.xiaoniuandroid.activity.DeskGoodsViewPagerActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsAddActivity;
import com.pelvomex.xiaoniuandroid.activity.MyVehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderListActivity;
import com.pelvomex.xiaoniuandroid.activity.SearchActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.MainTabAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.DesktopStatisticsInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.GroupGoodsAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.PriceModeInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Constant;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.RoundRectLayout;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares one inflated root view, the inflater, userInfo and the loading dialog across every
 * method, and receives its own clicks for the search bar, phone icon, scan icon and rounded banner
 * area.
 */
public class NewHomeFragment extends NiuBaseFragment implements View.OnClickListener {
    /**
     * Created once in onCreate and handed out again by every onCreateView call, so it outlives any
     * single view lifecycle of the fragment.
     */
    private View _mainView = null;
    RoundRectLayout roundRectLayout;
    /**
     * Shown in onCreate before the first requests and dismissed by setResultJsonData when a
     * response arrives.
     */
    LCProgressFlower dialog;
    SmartRefreshLayout refreshView;

    public static NewHomeFragment newInstance(){
        return new NewHomeFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the row builders inflate their rows with it long after onCreate
        // returns.
        inflater=getActivity().getLayoutInflater();
        // Inflated against the pager as parent with attachToRoot false, so layout params are
        // resolved from it but the view is not attached yet; onCreateView returns it later.
        _mainView=inflater.inflate(R.layout.activity_new_home_fragment, (ViewGroup) getActivity().findViewById(R.id.vPager), false);
        initView();
        initDate();
        // The dialog was created in initView just above, so this check only stops a second show
        // call.
        if(!dialog.isShowing()) {//根据Dialog是否在显示状态进行设置
            dialog.show();
        }
        // Must follow initView and initDate, since the request methods clear and hide the
        // container views and read userInfo.
        initStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still sit inside the container from an earlier onCreateView. A view
        // that already has a parent cannot be added to another, so that old parent is emptied
        // first.
        ViewGroup parent = (ViewGroup) _mainView.getParent();
        if(parent!=null)parent.removeAllViewsInLayout();
        return _mainView;
    }

    private void initView(){
        // Stored for the scan icon, which hands this config to QrManager on each click.
        qrConfig = Utils.initQrConfig();
        // The dialog is only created here; onCreate shows it.
        dialog = Utils.showLoadingDialog("正在加载中",getActivity());
        refreshView=_mainView.findViewById(R.id.refreshView);
        iv_phone=_mainView.findViewById(R.id.iv_phone);
        iv_phone.setBackgroundResource(R.drawable.customer_phone);
        iv_scan=_mainView.findViewById(R.id.iv_scan);
        iv_banner=_mainView.findViewById(R.id.iv_banner);
        search=_mainView.findViewById(R.id.search);
        roundRectLayout=_mainView.findViewById(R.id.roundRectLayout);
        topRecyclerView=(RecyclerView) _mainView.findViewById(R.id.topRecyclerView);
        tvDispatchTitle=_mainView.findViewById(R.id.tvDispatchTitle);
        tvOrderTitle=_mainView.findViewById(R.id.tvOrderTitle);
        tvGoodsTitle=_mainView.findViewById(R.id.tvGoodsTitle);
        newDispatchLl = _mainView.findViewById(R.id.newDispatchLl);
        newOrderLl = _mainView.findViewById(R.id.newOrderLl);
        newGoodsLl = _mainView.findViewById(R.id.newGoodsLl);
        counLl=_mainView.findViewById(R.id.counLl);
        tvOneCount=_mainView.findViewById(R.id.tvOneCount);
        tvTwoCount=_mainView.findViewById(R.id.tvTwoCount);
        tvThreeCount=_mainView.findViewById(R.id.tvThreeCount);
        tvOneName=_mainView.findViewById(R.id.tvOneName);
        tvTwoName=_mainView.findViewById(R.id.tvTwoName);
        tvThreeName=_mainView.findViewById(R.id.tvThreeName);
        iv_phone.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        search.setOnClickListener(this);
        // A refresh re-sends the same requests as the first load; setResultJsonData ends the
        // refresh animation when a response comes back.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshl) {
                initStart();
            }
        });
        // Dereferenced with no null check, so the application must already hold a user when this
        // fragment is created.
        userInfo = NiuApplication.getInstance().getUserInfo();
        roundRectLayout.setOnClickListener(this);
        iv_banner.setImageResource(R.drawable.app_defautl_banner);
        // The order title and its tvOrder view are shown only when a company type exists and is
        // not 2541030. A missing company or an empty type hides them. initStart uses the same test
        // to decide whether to request orders, so the section and its data stay in step.
        if(userInfo.getCompanyInfo()!=null&&!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())&&!userInfo.getCompanyInfo().getCompanyType().equals("2541030")){
            tvOrderTitle.setVisibility(View.VISIBLE);
            _mainView.findViewById(R.id.tvOrder).setVisibility(View.VISIBLE);
        }else{
            tvOrderTitle.setVisibility(View.GONE);
            _mainView.findViewById(R.id.tvOrder).setVisibility(View.GONE);
        }
    }
    //初始化数据
    List<DeskItem> workList = new ArrayList<>();
    private void initDate(){
        userInfo = NiuApplication.getInstance().getUserInfo();
        if(userInfo.getCompanyInfo()!=null&&!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())){
            // Replaces the field with the tile set for this company type; the adapter created
            // below receives this new list.
            workList =  Constant.getMainColume(userInfo.getCompanyInfo().getCompanyType());
        }
        // Four tiles per row; for example, six tiles fill one row of four and a second row of two.
        topRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));//创建布局管理
        MainTabAdapter adapter = new MainTabAdapter(R.layout.main_top_tab,workList);
        topRecyclerView.setAdapter(adapter);
//设置item的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Switches on the tile's own id, not its grid position, so reordering tiles keeps
                // their actions. An id not listed here does nothing. Each case checks its
                // permission code through Utils.isAuth before starting an activity, and shows the
                // authority error toast otherwise.
                switch (workList.get(position).getId()){
                    case 1://派单
                        if(Utils.isAuth("Q040010")) {
                            Intent intent = new Intent(getActivity(), DispatchListActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 2://货源
                        if(Utils.isAuth("Q010010")) {
                            Intent intent = new Intent(getActivity(), DeskGoodsViewPagerActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 3://订单
                        if(Utils.isAuth("Q020010")) {
                            Intent intent = new Intent(getActivity(), OrderListActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 16:
                        // Opens the same dispatch list as case 1, but passes a dispatchStatus
                        // extra of 1141000 so the list starts filtered.
                        if(Utils.isAuth("Q040010")) {
                            Intent intent = new Intent(getActivity(), DispatchListActivity.class);
                            intent.putExtra("dispatchStatus", "1141000");
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 9:
                        if(Utils.isAuth("Q010020")) {
                            Intent intent = new Intent(getActivity(), GoodsAddActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }

                        break;
                    case 10:
                        // Opens the order list in trace mode through the BIZ extra, and only when
                        // all three permission codes pass; if any one fails, the toast is shown.
                        if(Utils.isAuth("Q050010")&&Utils.isAuth("Q020010")&&Utils.isAuth("Q040010")) {
                            Intent intent = new Intent(getActivity(), OrderListActivity.class);
                            intent.putExtra("BIZ", "TRACE");
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 5:
                        if(Utils.isAuth("Q070090")) {
                            Intent intent = new Intent(getActivity(), MyVehicleListActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 14:
                        if(Utils.isAuth("Q010010")) {
                            Intent intent = new Intent(getActivity(), GoodListActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 13:
                        if(Utils.isAuth("Q020010")) {
                            Intent intent = new Intent(getActivity(), OrderListActivity.class);
                            // Opens the order list with a status extra of 1121010, unlike case 3,
                            // which passes no filter.
                            intent.putExtra("status", "1121010");
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 12:
                        if(Utils.isAuth("Q020020")) {
                            Intent intent = new Intent(getActivity(), CreateNewOrderActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                }
            }
        });
    }
    /**
     * Each request is gated on its own, so a user may get any mix of the dispatch, order and
     * statistics sections. The goods request is not sent from here.
     */
    private void initStart(){
        if(Utils.isAuth("Q040010")) {
            getDispatchList();
        }
        // Matches the visibility test in initView: orders are requested only when the order
        // section is shown and the user holds the order-list permission.
        if(Utils.isAuth("Q020010")&&userInfo.getCompanyInfo()!=null&&!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())&&!userInfo.getCompanyInfo().getCompanyType().equals("2541030")) {
            getOrderList();
        }
        // Reads the company from the application rather than from userInfo, and requires a
        // non-empty company ID, which desktopStatistics then sends.
        if (NiuApplication.getInstance().getCompanyInfo() != null && !TextUtils.isEmpty(NiuApplication.getInstance().getCompanyInfo().getCompanyID())) {
            desktopStatistics();
        }
    }

    /**
     * Bound in initView; the request methods and row builders read them afterwards.
     */
    ImageView iv_phone, iv_scan, iv_banner;
    RecyclerView topRecyclerView;
    TextView tvDispatchTitle, tvOrderTitle, tvGoodsTitle;
    LinearLayout newDispatchLl, newOrderLl, newGoodsLl,counLl;
    TextView tvOneCount,tvTwoCount,tvThreeCount,tvOneName,tvTwoName,tvThreeName;
    UserInfo userInfo;
    LayoutInflater inflater;
    RelativeLayout search;
    /**
     * Built by Utils.initQrConfig in initView and reused for every scan.
     */
    private QrConfig qrConfig;
    @Override
    public void onClick(View view) {
        // The roundRectLayout also registers this listener, but its id has no case here, so
        // tapping it does nothing in this method.
        switch (view.getId()){
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_phone:
                ViewUtils.showSevenDialog(getActivity());
                break;
            case R.id.iv_scan:
                // Only a non-empty scan result is passed on, to Utils.dealwithmessage with the
                // hosting activity; an empty result is dropped without a message.
                QrManager.getInstance().init(qrConfig).startScan(getActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
                        if(!TextUtils.isEmpty(result.getContent())) {
                            Utils.dealwithmessage(result.getContent(), getActivity());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Clears the earlier rows and hides the container before sending, so a refresh never stacks
     * new rows on old ones. The container becomes visible again only if the response holds at
     * least one dispatch. Sends request 605 with isMyDispatch false and a page size of 5.
     */
    private void getDispatchList(){
        newDispatchLl.removeAllViews();
        newDispatchLl.setVisibility(View.GONE);
        NiuAsyncHttp http = new NiuAsyncHttp(605, this);
        NiuDataParser parser = new NiuDataParser(605);
        parser.setData("isMyDispatch", false);
        parser.setData("pageSize", 5);
        http.doCommunicate(parser.getData());
    }

    /**
     * Uses the same clear-then-request pattern with request 7125 and a page size of 5. Its
     * response is handled by the 7125 branch of setResultJsonData.
     */
    private void getGoodsList(){
        newGoodsLl.removeAllViews();
        newGoodsLl.setVisibility(View.GONE);
        NiuAsyncHttp http = new NiuAsyncHttp(7125, this);
        NiuDataParser parser = new NiuDataParser(7125);
        parser.setData("pageSize",5);
        http.doCommunicate(parser.getData());
    }

    /**
     * Uses the same clear-then-request pattern for orders with request 503 and a page size of 5.
     * The section stays hidden if the reply has no orders.
     */
    private void getOrderList(){
        newOrderLl.removeAllViews();
        newOrderLl.setVisibility(View.GONE);
        NiuAsyncHttp http = new NiuAsyncHttp(503, this);
        NiuDataParser parser = new NiuDataParser(503);
        parser.setData("pageSize", 5);
        http.doCommunicate(parser.getData());
    }
    /**
     * Request 7118 needs no clearing because showDesktopStatistics overwrites every label and
     * count each time.
     */
    private void desktopStatistics(){
        NiuAsyncHttp http = new NiuAsyncHttp(7118, this);
        NiuDataParser parser = new NiuDataParser(7118);
        parser.setData("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());
        http.doCommunicate(parser.getData());
    }
    /**
     * Ends the loading dialog and the refresh animation on every response, whatever its code. The
     * first reply to arrive therefore removes the spinner, even while other requests are still
     * pending. A body whose code is 0 or above is parsed. A missing body or a negative code goes
     * to ViewUtils.alertMessage. For example, code 0 with an arrOrderAbstractInfo array under
     * request 503 builds the order rows.
     */
    public void setResultJsonData(JsonObject jsonObject, int requestCode) {
        if(dialog.isShowing()) dialog.dismiss();
        refreshView.finishRefresh(true);
        JsonObject bodyObject = null;
        if(null != jsonObject) {
            bodyObject = (JsonObject) jsonObject.get("body");
        }
        if(bodyObject != null && bodyObject.get("code").getAsInt()>=0) {
            JsonObject contentObject = null;
            // A JSON null content is skipped by this test. A content key that is absent gives a
            // Java null, which is not a JsonNull, so the cast yields null and the early return
            // below catches it.
            if(!(bodyObject.get("content") instanceof JsonNull)) {
                contentObject = (JsonObject) bodyObject.get("content");
            }
            // A successful reply with no content returns quietly, leaving the cleared section
            // hidden.
            if(null == contentObject) return;
            if(requestCode==7118){
                DesktopStatisticsInfo info = Utils.getObjectFromJson(contentObject, DesktopStatisticsInfo.class);
                showDesktopStatistics(info);
            }else{
                // Each list request reads its own array key: arrDispatchAbstractInfo for 605,
                // arrGroupGoodsAbstractInfo for 7125, and arrOrderAbstractInfo for 503. An empty
                // or missing array changes nothing.
                if(requestCode == 605){
                    JsonArray dispatchArray = (JsonArray) contentObject.get("arrDispatchAbstractInfo");
                    if(dispatchArray != null) {
                        ArrayList<DispatchAbstractInfo2> list = Utils.getListFromJson(dispatchArray, new TypeToken<ArrayList<DispatchAbstractInfo2>>() {
                        }.getType());

                        if (list != null && list.size() > 0) {
                            // Hides the section's tvDispatch view once real rows are about to be
                            // shown.
                            _mainView.findViewById(R.id.tvDispatch).setVisibility(View.GONE);
                            creatNewDispatchList(list);
                        }
                    }
                }else if(requestCode == 7125){
                    JsonArray dispatchArray = (JsonArray) contentObject.get("arrGroupGoodsAbstractInfo");
                    if(dispatchArray != null) {
                        ArrayList<GroupGoodsAbstractInfo> list = Utils.getListFromJson(dispatchArray, new TypeToken<ArrayList<GroupGoodsAbstractInfo>>() {
                        }.getType());

                        if (list != null && list.size() > 0) {
                            _mainView.findViewById(R.id.tvGoods).setVisibility(View.GONE);
                            creatNewGoodsList(list);
                        }
                    }
                }else if(requestCode == 503){
                    JsonArray dispatchArray = (JsonArray) contentObject.get("arrOrderAbstractInfo");
                    if(dispatchArray != null) {
                        ArrayList<OrderAbstractInfo> list = Utils.getListFromJson(dispatchArray, new TypeToken<ArrayList<OrderAbstractInfo>>() {
                        }.getType());

                        if (list != null && list.size() > 0) {
                            _mainView.findViewById(R.id.tvOrder).setVisibility(View.GONE);
                            creatNewOrderList(list);
                        }
                    }
                }
            }
        }else {
            ViewUtils.alertMessage(this, bodyObject);
        }
    }
    /**
     * Makes the strip visible and fills three name and count pairs. Companies of type 2541030 get
     * one label set built on trips and paid or unpaid amounts; other companies get a set built on
     * vehicles, trips and turnover. Empty counts fall back to "0", and amounts go through
     * Utils.showMoneyNumber with a ¥ prefix.
     */
    private void showDesktopStatistics(DesktopStatisticsInfo info){
        counLl.setVisibility(View.VISIBLE);
        // getCompanyInfo was non-null when the request was sent, because initStart checks it
        // before calling desktopStatistics.
        if ("2541030".equals(NiuApplication.getInstance().getCompanyInfo().getCompanyType())) {
            tvOneName.setText("车次数");
            tvTwoName.setText("已结算");
            tvThreeName.setText("待结算");
            tvOneCount.setText(!TextUtils.isEmpty(info.getDispatchBatchCount())?info.getDispatchBatchCount():"0");
            tvTwoCount.setText("¥"+Utils.showMoneyNumber(info.getPaidAmount()));
            tvThreeCount.setText("¥"+Utils.showMoneyNumber(info.getUnpaidAmount()));
        }else{
            tvOneName.setText("车辆数");
            tvTwoName.setText("车次数");
            tvThreeName.setText("交易额");
            tvOneCount.setText(TextUtils.isEmpty(info.getVehicleCount())?"0":info.getVehicleCount());
            tvTwoCount.setText(!TextUtils.isEmpty(info.getDispatchBatchCount())?info.getDispatchBatchCount():"0");
            tvThreeCount.setText("¥"+Utils.showMoneyNumber(info.getTurnover()));
        }
    }
    /**
     * Inflates one common_goods_list row per dispatch into newDispatchLl, then adds a footer that
     * opens the full dispatch list. The pay amount views are hidden for dispatches. Origin,
     * destination and cargo are filled only when the nested data exists.
     */
    private void creatNewDispatchList(List<DispatchAbstractInfo2> list){
        newDispatchLl.setVisibility(View.VISIBLE);
        for(int i=0;i<list.size();i++){

            View goodsView =inflater.inflate(R.layout.common_goods_list, null);
            View divierView = goodsView.findViewById(R.id.divierView);
            TextView statusView = (TextView) goodsView.findViewById(R.id.status);
            TextView leftView = (TextView) goodsView.findViewById(R.id.tv);
            TextView goodsCode = (TextView) goodsView.findViewById(R.id.goodsCode);
            TextView timeView = (TextView) goodsView.findViewById(R.id.tvTime);
            TextView deliveryCityView = (TextView) goodsView.findViewById(R.id.deliveryCity);
            TextView destinationCityView = (TextView) goodsView.findViewById(R.id.destinationCity);
            //支付金额描述
            TextView tvPayMoneyDesc = (TextView) goodsView.findViewById(R.id.tvPayMoneyDesc);
            //支付金额
            TextView tvPayMoney = (TextView) goodsView.findViewById(R.id.tvPayMoney);

            leftView.setText(getString(R.string.dispatch_code_desc));
            RelativeLayout goodsBj=goodsView.findViewById(R.id.rlContent);
            goodsCode.setText(list.get(i).getDispatchCode());
            statusView.setVisibility(View.VISIBLE);
            tvPayMoneyDesc.setVisibility(View.GONE);
            tvPayMoney.setVisibility(View.GONE);
            ViewUtils.displayDispatchStatusNew(statusView,list.get(i).getDispatchStatus());
            timeView.setText(DateUtils.getStringByDateMMDDHHMM(list.get(i).getBusiRealTime()));
            if(list.get(i).getConsignorInfo()!=null&&list.get(i).getConsignorInfo().getAddressInfo()!=null)
                Utils.setViewInfo(deliveryCityView, Utils.getAddressText(list.get(i).getConsignorInfo().getAddressInfo(),getActivity()));
            if(list.get(i).getConsigneeInfo()!=null&&list.get(i).getConsigneeInfo().getAddressInfo()!=null)
                Utils.setViewInfo(destinationCityView, Utils.getAddressText(list.get(i).getConsigneeInfo().getAddressInfo(),getActivity()));
            ArrayList<CargoInfo> cInfo=list.get(i).getArrCargoInfo();
            if(cInfo!=null&&cInfo.size()>0){
                // The third argument, 6, is passed to ViewUtils.displayCargoAmountNew; the order
                // rows pass 2 and the goods rows pass 1.
                ViewUtils.displayCargoAmountNew(goodsView, cInfo, 6,true);
            }
            divierView.setVisibility(View.VISIBLE);
            // The record is stored on the clickable area so the shared-shape listener below can
            // read its dispatchID back from the view.
            goodsBj.setTag(list.get(i));
            // Only the first row gets the top-corner background; for a list of 3, row 0 is rounded
            // and rows 1 and 2 use the plain white item.
            if(i==0){
                goodsBj.setBackground(getResources().getDrawable(R.drawable.dispatch_top_corner));
            }else{
                goodsBj.setBackground(getResources().getDrawable(R.drawable.mine_white_item));
            }
            goodsBj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), DispatchDetailActivity.class);
                    intent.putExtra("fromActivity", "DispatchListActivity");
                    intent.putExtra("dispatchID", ((DispatchAbstractInfo2)view.getTag()).getDispatchID());
                    startActivity(intent);
                }
            });
            newDispatchLl.addView(goodsView);
        }
        // The footer is added even for a single row, because this method is only called when the
        // list is non-empty.
        View bottomView =inflater.inflate(R.layout.main_list_bottom, null);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DispatchListActivity.class);
                startActivity(intent);
            }
        });
        newDispatchLl.addView(bottomView);
    }
    /**
     * Each group is drawn from its first goods record. The group's size decides only the tag
     * badge, and its group price replaces the single price when a group ID is set. After all rows,
     * a footer labelled for all goods opens GoodListActivity.
     */
    private void creatNewGoodsList(List<GroupGoodsAbstractInfo> list){
        newDispatchLl.setVisibility(View.VISIBLE);
        for(int i=0;i<list.size();i++) {
            // Assumes every group holds at least one goods record, and that it deserializes as
            // GoodsAbstractInfo4.
            GoodsAbstractInfo4 info4 = (GoodsAbstractInfo4) list.get(i).getArrGoodsAbstractInfo().get(0);
            View goodsView =inflater.inflate(R.layout.common_goods_list, null);
            View divierView = goodsView.findViewById(R.id.divierView);
            TextView statusView = (TextView) goodsView.findViewById(R.id.status);
            TextView leftView = (TextView) goodsView.findViewById(R.id.tv);
            TextView goodsCodeView = (TextView) goodsView.findViewById(R.id.goodsCode);
            TextView timeView = (TextView) goodsView.findViewById(R.id.tvTime);
            TextView distanceView = (TextView) goodsView.findViewById(R.id.tv_distance);
            TextView deliveryCityView = (TextView) goodsView.findViewById(R.id.deliveryCity);
            TextView destinationCityView = (TextView) goodsView.findViewById(R.id.destinationCity);
            //支付金额描述
            TextView tvPayMoneyDesc = (TextView) goodsView.findViewById(R.id.tvPayMoneyDesc);
            //货源标签
            TextView tvPriceTag =  goodsView.findViewById(R.id.goodsSign);
            //支付金额
            TextView tvPayMoney =  goodsView.findViewById(R.id.tvPayMoney);
            //外部单号
            TextView tvOuterCode =  goodsView.findViewById(R.id.tvOuterCode);
            //支付金额框
            LinearLayout llMoney = (LinearLayout) goodsView.findViewById(R.id.llMoney);
            //外部单号框
            LinearLayout outerCodeLl = (LinearLayout) goodsView.findViewById(R.id.outerCodeLl);
            goodsCodeView.setText(info4.getGoodsCode());
            // The price box is shown only for the owner_price price mode; any other mode, or none,
            // hides it.
            if(info4.getPriceMode()!=null&&info4.getPriceMode().equals(PriceModeInfo.owner_price)) {
                tvPayMoneyDesc.setText("定价 ");
                llMoney.setVisibility(View.VISIBLE);
            }else{
                llMoney.setVisibility(View.GONE);
            }
            // A row with no group ID shows that goods record's consignor total. A grouped row
            // shows the group total. Either one falls back to "无" when empty.
            if(TextUtils.isEmpty(list.get(i).getGoodsGroupID())) {
                Utils.setViewInfo(tvPayMoney, !TextUtils.isEmpty(info4.getConsignorTotalPrice()) ? ("¥" + info4.getConsignorTotalPrice()) : "无");
            }else{
                Utils.setViewInfo(tvPayMoney, !TextUtils.isEmpty(list.get(i).getGroupConsignorTotalPrice()) ? ("¥" + list.get(i).getGroupConsignorTotalPrice()) : "无");
            }
            leftView.setText(getString(R.string.goods_code_desc));
            if(info4.getConsignorInfo()!=null)
                Utils.setViewInfo(deliveryCityView, Utils.getAddressText(info4.getConsignorInfo().getAddressInfo(),getActivity()));
            if(info4.getConsigneeInfo()!=null)
                Utils.setViewInfo(destinationCityView, Utils.getAddressText(info4.getConsigneeInfo().getAddressInfo(),getActivity()));
            ArrayList<CargoInfo> cInfo=info4.getArrCargoInfo();
            if(cInfo!=null&&cInfo.size()>0){
                ViewUtils.displayCargoAmountNew(goodsView, cInfo, 1,true);
            }
            // Reads the consignor address with no null check, unlike the guarded origin lookup
            // above.
            if(!TextUtils.isEmpty(info4.getConsignorInfo().getAddressInfo().getRealDistance())){
                distanceView.setVisibility(View.VISIBLE);
                // Rounds to two decimals through hundredths; for example, "12.345" becomes 1234.5,
                // rounds to 1235, and is shown as "12.35m". A non-numeric distance string makes
                // Double.valueOf throw.
                double dd=Math.round(Double.valueOf(info4.getConsignorInfo().getAddressInfo().getRealDistance())*100);
                distanceView.setText((dd/100d)+"m");
            }
            if(!TextUtils.isEmpty(info4.getCreateTime()))
                timeView.setText(DateUtils.getStringByDateMMDDHHMM(info4.getCreateTime()));
            // When the current user is the trustor of the goods, ViewUtils derives the label from
            // the quotation count and status. Otherwise the label comes from curUserQuoted: 2
            // marks a winning quote, any other positive value a quote without a win, and 0 or less
            // no quote.
            if(info4.getTrustorInfo().getUserID().equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserID())) {
                ViewUtils.displayGoodsQuoteOrStatusNew(statusView,info4.getQuotationCount(),info4.getGoodsStatus());
            } else {
                int tag = info4.curUserQuoted();
                // Status codes are compared ignoring case. A status outside the four codes tested
                // here leaves the status view as inflated.
                if(info4.getGoodsStatus().equalsIgnoreCase("2131000")) {
                    // 报价中：
                    if(tag>0) {
                        statusView.setVisibility(View.VISIBLE);
                        if(tag==2){
                            statusView.setText("已中标");
                        }else {
                            statusView.setText("已报价");
                        }
                    }else {
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText("报价中");
                    }
                } else if(info4.getGoodsStatus().equalsIgnoreCase("2131040")) {
                    // 已流标
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("已流标");
                } else if(info4.getGoodsStatus().equalsIgnoreCase("2131020")) {
                    // 已作废
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("已作废");
                } else if(info4.getGoodsStatus().equalsIgnoreCase("2131010")||info4.getGoodsStatus().equalsIgnoreCase("2131050")) {
                    if(tag>0){
                        if(tag==2) {
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setText("已中标");
                        } else{
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setText("未中标");
                        }
                    }else{
                        // With no quote from this user, status 2131010 and 2131050 each get their
                        // own closing label.
                        if(info4.getGoodsStatus().equalsIgnoreCase("2131010")) {
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setText("已完成");
                        }else{
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setText("已完结");
                        }
                    }
                }
            }
            //货源组内多于1个货源时显示“合”，月标显示“标”，竞价显示“竞”
            if(list.get(i).getArrGoodsAbstractInfo().size()>1){
                tvPriceTag.setVisibility(View.VISIBLE);
                tvPriceTag.setBackgroundResource(R.color.flag_purple);
                tvPriceTag.setText("合");
            }else{
                if(info4.getBidType()!=null&&info4.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_month)){
                    tvPriceTag.setVisibility(View.VISIBLE);
                    tvPriceTag.setBackgroundResource(R.color.flag_blue_3);
                    tvPriceTag.setText("标");
                }else if(info4.getBidType()!=null&&info4.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_jing)) {
                    tvPriceTag.setVisibility(View.VISIBLE);
                    tvPriceTag.setBackgroundResource(R.color.flag_yellow);
                    tvPriceTag.setText("竞");
                }else {
                    tvPriceTag.setVisibility(View.GONE);
                }
            }
            // The outer code row appears only when the goods record carries an outer code.
            if(!TextUtils.isEmpty(info4.getOuterCode())) {
                tvOuterCode.setText(info4.getOuterCode());
                outerCodeLl.setVisibility(View.VISIBLE);
            } else {
                outerCodeLl.setVisibility(View.GONE);
            }
            newDispatchLl.addView(goodsView);
        }
        View bottomView =inflater.inflate(R.layout.main_list_bottom, null);
        TextView leftText = (TextView) bottomView.findViewById(R.id.tv);
        leftText.setText("查看所有货源");
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GoodListActivity.class);
                startActivity(intent);
            }
        });
        newDispatchLl.addView(bottomView);
    }
    /**
     * Inflates one row per order into newOrderLl, showing its settlement amount, then adds a
     * footer opening the full order list. The row backgrounds and the tag-based click handling
     * follow the dispatch rows.
     */
    private void creatNewOrderList(List<OrderAbstractInfo> list){
        newOrderLl.setVisibility(View.VISIBLE);
        for(int i=0;i<list.size();i++){
            View rootView =inflater.inflate(R.layout.common_goods_list, null);
            View divierView = rootView.findViewById(R.id.divierView);
            TextView statusView = (TextView) rootView.findViewById(R.id.status);
            TextView leftView = (TextView) rootView.findViewById(R.id.tv);
            TextView goodsCodeView = (TextView) rootView.findViewById(R.id.goodsCode);
            TextView timeView = (TextView) rootView.findViewById(R.id.tvTime);
            TextView deliveryCityView = (TextView) rootView.findViewById(R.id.deliveryCity);
            TextView destinationCityView = (TextView) rootView.findViewById(R.id.destinationCity);
            //支付金额描述
            TextView tvPayMoneyDesc = (TextView) rootView.findViewById(R.id.tvPayMoneyDesc);
            //支付金额
            TextView tvPayMoney = (TextView) rootView.findViewById(R.id.tvPayMoney);
            leftView.setText("订单号：");
            RelativeLayout goodsBj=rootView.findViewById(R.id.rlContent);
            goodsCodeView.setText(list.get(i).getOrderCode());
            statusView.setVisibility(View.VISIBLE);
            ViewUtils.displayOrderStatusNew(statusView,list.get(i).getOrderStatus());
            timeView.setText(DateUtils.getStringByDateMMDDHHMM(list.get(i).getCreateTime()));
            if(list.get(i).getConsignorInfo()!=null&&list.get(i).getConsignorInfo().getAddressInfo()!=null)
                Utils.setViewInfo(deliveryCityView, Utils.getAddressText(list.get(i).getConsignorInfo().getAddressInfo(),getActivity()));
            if(list.get(i).getConsigneeInfo()!=null&&list.get(i).getConsigneeInfo().getAddressInfo()!=null)
                Utils.setViewInfo(destinationCityView, Utils.getAddressText(list.get(i).getConsigneeInfo().getAddressInfo(),getActivity()));
            ArrayList<CargoInfo> cInfo=list.get(i).getArrCargoInfo();
            if(cInfo!=null&&cInfo.size()>0){
                ViewUtils.displayCargoAmountNew(rootView, cInfo, 2,true);
            }
            tvPayMoneyDesc.setText("结算金额 ");
            String moneyStr="";
            // A null settlement, or one equal to BigDecimal.ZERO, leaves moneyStr empty, and the
            // row shows "无". Any other value is rounded half-up to two places; for example,
            // 123.456 becomes 123.46 before showMoneyNumber formats it with a ¥ prefix.
            if(list.get(i).getSettleMoney()!=null&&!list.get(i).getSettleMoney().equals(BigDecimal.ZERO)) {
                moneyStr = String.valueOf(list.get(i).getSettleMoney().setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
            tvPayMoney.setText(moneyStr.equals("")?"无":("¥" + Utils.showMoneyNumber(moneyStr)));
            divierView.setVisibility(View.VISIBLE);
            goodsBj.setTag(list.get(i));
            // As with dispatches, only row 0 gets the rounded top background.
            if(i==0){
                goodsBj.setBackground(getResources().getDrawable(R.drawable.dispatch_top_corner));
            }else{
                goodsBj.setBackground(getResources().getDrawable(R.drawable.mine_white_item));
            }
            goodsBj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    // Reads the order back from the view tag, so the listener opens the detail for
                    // the row that was tapped.
                    intent.putExtra("orderID", ((OrderAbstractInfo)view.getTag()).getOrderID());
                    startActivity(intent);
                }
            });
            newOrderLl.addView(rootView);
        }
        // The footer relabels its text for orders and opens the unfiltered order list.
        View bottomView =inflater.inflate(R.layout.main_list_bottom, null);
        TextView leftText = (TextView) bottomView.findViewById(R.id.tv);
        leftText.setText("查看所有订单");
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                startActivity(intent);
            }
        });
        newOrderLl.addView(bottomView);
    }

}
