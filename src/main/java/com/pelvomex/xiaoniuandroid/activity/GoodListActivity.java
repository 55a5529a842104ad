/*
 * Shows the signed-in user's own goods as a paged, pull-to-refresh list that can be narrowed by
 * status tab, delivery and destination city, a frequent-route picker and a filter fragment. Every
 * list query reuses one request object (id 7125) held in _niuDataParser: handlers change its
 * fields, reset pageIndex and resend it through niuAsyncHttp. Responses for both that request and
 * the frequent-route request (id 5010) are handled in setResultJsonData, switched on the request
 * id. On create, the views are bound and the frequent-route request is sent. The list request is
 * then built and location is started. The first location callback, whether it succeeds or fails,
 * sends the initial list query.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.DialogItemAdapter;
import com.pelvomex.xiaoniuandroid.databridge.GoodListAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.ChooseMoreFragment;
import com.pelvomex.xiaoniuandroid.model.FrequentOrderAddress;
import com.pelvomex.xiaoniuandroid.model.GroupGoodsAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.RecycleViewDivider;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.util.ArrayList;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The generated GoodListActivityPermissionsDispatcher handles this class's permission results. The
 * activity is the click listener for every header and filter view, the AMap location listener and
 * the receiver of ChooseMoreFragment filter callbacks.
 */
@RuntimePermissions
public class GoodListActivity extends AppCompatActivity implements View.OnClickListener, AMapLocationListener, ChooseMoreFragment.OnFragmentInteractionListener {

    RecyclerView recyclerView;
    GoodListAdapter goodListAdapter;
    SmartRefreshLayout refreshLayout;
    /**
     * This list backs goodListAdapter directly. A 7125 response for page 0 clears it, and each
     * non-empty page is appended to it. Item clicks index into it by adapter position.
     */
    private ArrayList<GroupGoodsAbstractInfo> _listData = new ArrayList<>();
    EmptyLayout mErrorLayout;

    TextView tv_unconfirmed;
    TextView tv_executing;
    TextView tv_finished;
    TextView tv_all;
    /**
     * This request code is used both for the add screen and for the detail screen. A RESULT_OK
     * from either reloads page 0 with the current filters.
     */
    public static final int ACTIVITY_GOODS_ADD = 11;

    private ImageView add_img;

    private TextView oneTextview;
    private TextView twoTextView;
    private ImageView oneImageView;
    private ImageView twoImageView;
    private TextView threeTextView;
    private ImageView threeImageView;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * This is the single list request. initNiuDataParser replaces it with a fresh one, which drops
     * every filter field unless the caller copies it back.
     */
    NiuDataParser _niuDataParser;
    NiuAsyncHttp niuAsyncHttp;
    public static final int MSG_LOCATION_FINISH = 101;
    /**
     * These request codes are passed to getCity. The chosen city, or a cancel, comes back in
     * onActivityResult under the same code.
     */
    public static final int REQUEST_CODE_CITY_FAHUOREN = 2;
    public static final int REQUEST_CODE_CITY_SHOUHUOREN = 3;
    DialogItemAdapter adapter;
    /**
     * Holds the frequent routes from the 5010 response and backs the route dialog. It stays empty
     * until that response arrives, so tapping three_layout before then only shows a toast.
     */
    ArrayList<FrequentOrderAddress> resultListData = new ArrayList<>();
    /**
     * Built only when a 5010 response with content arrives. The null-or-empty check in onClick
     * keeps it from being shown before then.
     */
    android.app.AlertDialog alertDialog;
    private TextView tvTitle;
    private ChooseMoreFragment chooseMoreFragment;
    /**
     * Seeded from the values stored on the application when the activity is constructed. A
     * successful fix in onLocationChanged overwrites both.
     */
    double latitude = NiuApplication.getInstance().getLatitude();
    double longitude = NiuApplication.getInstance().getLongitude();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_list);
        initView();
    }

    private void initView() {
        // This flag is set to true here, and no shown code sets it back to false. It gates
        // showWaitDialog and hideWaitDialog.
        _isVisible = true;
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("我的货源");
        tv_unconfirmed = (TextView) findViewById(R.id.tv_unconfirmed);
        tv_executing = (TextView) findViewById(R.id.tv_executing);
        tv_finished = (TextView) findViewById(R.id.tv_finished);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_unconfirmed.setText("报价中");
        tv_executing.setText("已完成");
        tv_finished.setText("已完结");
        findViewById(R.id.app_goods_header).setBackgroundResource(R.color.g5);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tv_unconfirmed).setOnClickListener(this);
        findViewById(R.id.tv_executing).setOnClickListener(this);
        findViewById(R.id.tv_finished).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        add_img = findViewById(R.id.add_img);
        add_img.setBackgroundResource(R.drawable.add_img);
        add_img.setOnClickListener(this);

        oneTextview = findViewById(R.id.one_textView);
        twoTextView = findViewById(R.id.two_textView);
        threeTextView = findViewById(R.id.three_textView);
        oneImageView = findViewById(R.id.one_img);
        twoImageView = findViewById(R.id.two_img);
        threeImageView = findViewById(R.id.three_img);

        findViewById(R.id.three_layout).setOnClickListener(this);
        findViewById(R.id.one_layout).setOnClickListener(this);
        findViewById(R.id.two_layout).setOnClickListener(this);
        findViewById(R.id.four_layout).setOnClickListener(this);
        // The frequent-route filter and its divider are shown only when the company type equals
        // "2541030", compared ignoring case. This chain expects the user info, company info and
        // type to be non-null.
        if (NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType().equalsIgnoreCase("2541030")) {
            threeTextView.setVisibility(View.VISIBLE);
            threeImageView.setVisibility(View.VISIBLE);
            findViewById(R.id.three_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.three_line).setVisibility(View.VISIBLE);
        } else {
            threeTextView.setVisibility(View.GONE);
            threeImageView.setVisibility(View.GONE);
            findViewById(R.id.three_line).setVisibility(View.GONE);
            findViewById(R.id.three_layout).setVisibility(View.GONE);
        }
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //设置垂直方向的布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.g5)));
        // The adapter holds _listData itself, so the response handler changes that list and then
        // calls setNewData with the same instance to redraw.
        goodListAdapter = new GoodListAdapter(R.layout.common_goods_list, _listData);
        recyclerView.setAdapter(goodListAdapter);
        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // The layout shows error type 2 until the first response, which always switches it to 4.
        // Type 8 is set only for an empty first page.
        mErrorLayout.setErrorType(2);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Next page: the current index is read back as an int and increased by one, so 0
                // becomes 1. Because the resulting response is not for page 0, its rows are
                // appended instead of replacing the list.
                int pageIndex = (int) _niuDataParser.getDataByKey("pageIndex");
                pageIndex += 1;
                _niuDataParser.setData("pageIndex", pageIndex);
                niuAsyncHttp.doCommunicate(_niuDataParser.getData());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 0 makes the response clear _listData before adding rows. The
                // status and city filters already set are kept.
                _niuDataParser.setData("pageIndex", 0);
                niuAsyncHttp.doCommunicate(_niuDataParser.getData());
            }
        });
        goodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GoodListActivity.this, GoodsDetailActivity.class);
                // The detail screen gets the goodsID of the first entry in the group, so
                // arrGoodsAbstractInfo must not be empty. isGroup is true only when goodsGroupID
                // is non-empty.
                intent.putExtra("goodsID", _listData.get(position).getArrGoodsAbstractInfo().get(0).getGoodsID());
                intent.putExtra("isGroup", !TextUtils.isEmpty(_listData.get(position).getGoodsGroupID()));

                startActivityForResult(intent, ACTIVITY_GOODS_ADD);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        // The frequent-route request is independent of the list request and is sent before the
        // list request exists.
        getCommonRoute();
        // The add button appears only for users who hold the "Q010020" authorisation.
        if (Utils.isAuth("Q010020")) {
            add_img.setVisibility(View.VISIBLE);
        } else {
            add_img.setVisibility(View.GONE);
        }
        // The list request must exist before any tab click, refresh or load-more, since each of
        // those reads or sets its fields. Location starts after it, and the location callback
        // rebuilds it anyway.
        initNiuDataParser();
        initLoc();
        setLocation();
    }

    //常跑路线
    private void getCommonRoute() {
        // These locals shadow the fields, so the 5010 request never changes the list request's
        // parameters or pagination.
        NiuDataParser _niuDataParser = new NiuDataParser(5010);
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(5010, this);
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    @Override
    public void onClick(View v) {
        // Every branch except four_layout first hides the filter panel. four_layout toggles the
        // panel instead.
        switch (v.getId()) {
            case R.id.ivBack:
                closeFragment();
                finish();
                break;
            case R.id.add_img:
                closeFragment();
                Intent intent = new Intent(this, GoodsAddActivity.class);
                startActivityForResult(intent, ACTIVITY_GOODS_ADD);
                overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                break;
            case R.id.tv_unconfirmed:
                closeFragment();
                showWaitDialog();
                // A status tab resets pagination to page 0 and sets goodsStatus, but keeps the
                // city filters. The tab is highlighted right after the request is sent, not when
                // the response arrives.
                _niuDataParser.setData("pageIndex", 0);
                _niuDataParser.setData("goodsStatus", "2131000");
                niuAsyncHttp.doCommunicate(_niuDataParser.getData());
                tvChangeShow(tv_unconfirmed);
                break;
            case R.id.tv_executing:
                closeFragment();
                showWaitDialog();
                _niuDataParser.setData("pageIndex", 0);
                _niuDataParser.setData("goodsStatus", "2131010");
                niuAsyncHttp.doCommunicate(_niuDataParser.getData());
                tvChangeShow(tv_executing);
                break;
            case R.id.tv_finished:
                closeFragment();
                showWaitDialog();
                _niuDataParser.setData("pageIndex", 0);
                _niuDataParser.setData("goodsStatus", "2131050");
                niuAsyncHttp.doCommunicate(_niuDataParser.getData());
                tvChangeShow(tv_finished);
                break;
            case R.id.tv_all:
                closeFragment();
                showWaitDialog();
                _niuDataParser.setData("pageIndex", 0);
                // Setting goodsStatus to null removes the status filter, which lists goods of
                // every status.
                _niuDataParser.setData("goodsStatus", null);
                niuAsyncHttp.doCommunicate(_niuDataParser.getData());
                tvChangeShow(tv_all);
                break;
            case R.id.one_layout:
                closeFragment();
                // The picked delivery city is applied in onActivityResult under
                // REQUEST_CODE_CITY_FAHUOREN.
                NiuApplication.getInstance().getCity(GoodListActivity.this, 3, false, REQUEST_CODE_CITY_FAHUOREN);
                break;
            case R.id.two_layout:
                closeFragment();
                NiuApplication.getInstance().getCity(GoodListActivity.this, 3, false, REQUEST_CODE_CITY_SHOUHUOREN);
                break;
            case R.id.three_layout:
                closeFragment();
                // A non-empty route list means the 5010 branch has already built alertDialog, so
                // calling show here cannot hit a null dialog.
                if (resultListData != null && resultListData.size() > 0) {
                    alertDialog.show();
                } else {
                    Utils.showToast(this, "暂无常跑路线");
                }
                break;
            case R.id.four_layout:
                switchFragment();
                break;
        }
    }

    /**
     * 切换fragment
     * 每次显示都重新创建对象
     */
    private void switchFragment() {
        // Toggles the filter panel by checking the container's visibility. Each opening creates a
        // new ChooseMoreFragment with 203 and replaces the container's content with it.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // When the panel is visible, this branch hides the container and queues removal of the
        // current fragment.
        if (findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {
            findViewById(R.id.fl_container).setVisibility(View.GONE);
            if (chooseMoreFragment != null) {
                transaction.remove(chooseMoreFragment);
            }
        } else {
            findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
            chooseMoreFragment = ChooseMoreFragment.newInstance(203);
            transaction.replace(R.id.fl_container, chooseMoreFragment);
            // Commit the transaction
            transaction.commit();
        }
    }

    /**
     * Hides the filter container if it is showing, and queues removal of the fragment when one
     * exists.
     */
    private void closeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {
            findViewById(R.id.fl_container).setVisibility(View.GONE);
            if (chooseMoreFragment != null) {
                transaction.remove(chooseMoreFragment);
            }
        }
    }

    /**
     * 初始化通信类
     */
    private void initNiuDataParser() {
        // Starts a new 7125 request holding only page 0 and a page size of 10. Status, city,
        // location and filter fields set earlier are gone after this call.
        _niuDataParser = new NiuDataParser(7125);
        _niuDataParser.setData("pageIndex", 0);//必传int 分页
        _niuDataParser.setData("pageSize", 10);//必传int 每页数量


        // A new client is paired with the new request, both using id 7125.
        niuAsyncHttp = new NiuAsyncHttp(7125, this);
    }

    /**
     * Whatever the outcome, this first dismisses the wait dialog, ends any refresh or load-more
     * animation and clears the empty-state overlay. A body code of 0 or more counts as success.
     * Anything else, including a missing body, goes to ViewUtils.alertMessage.
     */
    public void setResultJsonData(JsonObject response, int reqestID) {
        hideWaitDialog();
        mErrorLayout.setErrorType(4);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh(true);
        JsonObject body = null;
        if (response != null) {
            body = (JsonObject) response.get("body");
        }
        if (body != null) {
            Log.e("getDataByKey", body.toString());
        }
        if (body != null && body.get("code").getAsInt() >= 0) {
            // Only a list response for page 0 clears the rows, so a 5010 response or a later page
            // never wipes them. The clearing happens before the content check, so it also happens
            // when content is JsonNull.
            if (reqestID == 7125 && (int) _niuDataParser.getDataByKey("pageIndex") == 0) {
                _listData.clear();
            }
            // A JsonNull content means there is nothing to parse, and no branch below runs.
            if (body.get("content") instanceof JsonNull) {
            } else {
                JsonObject jsonObject = null;
                if (!(body.get("content") instanceof JsonNull)) {
                    jsonObject = (JsonObject) body.get("content");
                }
                switch (reqestID) {
                    case 5010:
                        if (jsonObject != null) {
                            // The arrFrequentOrderAddress field is cast straight to a JsonArray,
                            // so the response must carry it as an array.
                            resultListData = Utils.getListFromJson((JsonArray) jsonObject.get("arrFrequentOrderAddress"), new TypeToken<ArrayList<FrequentOrderAddress>>() {
                            }.getType());
                            adapter = new DialogItemAdapter(this, resultListData);
                            TextView title = new TextView(this);
                            title.setText("常跑路线");
                            title.setTextColor(getResources().getColor(R.color.g1));
                            title.setTextSize(15);
                            title.setBackgroundResource(R.color.w);
                            title.setPadding(30, 30, 30, 30);
                            title.setGravity(Gravity.CENTER);
                            // 自定义dialog
                            alertDialog = new android.app.AlertDialog.Builder(this).setCustomTitle(title).setSingleChoiceItems(adapter,
                                    0, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            oneTextview.setText(DisplayUtils.getCityShortName(resultListData.get(which).getDeliveryAddress().getCityShortName()));
                                            twoTextView.setText(DisplayUtils.getCityShortName(resultListData.get(which).getDestinationAddress().getCityShortName()));
                                            _niuDataParser.setData("deliveryCityCode", resultListData.get(which).getDeliveryAddress().getCityCode());
                                            _niuDataParser.setData("destinationCityCode", resultListData.get(which).getDestinationAddress().getCityCode());
                                            showWaitDialog();
                                            _niuDataParser.setData("pageIndex", 0);
                                            niuAsyncHttp.doCommunicate(_niuDataParser.getData());
                                            dialog.dismiss();
                                        }
                                    }).create();
                        }
                        break;
                    case 7125:
                        // A JsonNull arrGroupGoodsAbstractInfo skips this block entirely. The list
                        // keeps whatever state the clearing above left it in.
                        if (jsonObject != null && !(jsonObject.get("arrGroupGoodsAbstractInfo") instanceof JsonNull)) {
                            ArrayList<GroupGoodsAbstractInfo> list = Utils.getListFromJson((JsonArray) jsonObject.get("arrGroupGoodsAbstractInfo"), new TypeToken<ArrayList<GroupGoodsAbstractInfo>>() {
                            }.getType());
                            // An empty result on page 0 shows the empty state (type 8). On a later
                            // page, for example page 2, an empty result leaves the existing rows
                            // unchanged.
                            if (list != null && list.size() > 0) {
                                _listData.addAll(list);
                            } else {
                                if ((int) _niuDataParser.getDataByKey("pageIndex") == 0) {
                                    mErrorLayout.setErrorType(8);
                                }
                            }
                            goodListAdapter.setNewData(_listData);
                        }
                        break;
                }
            }
        } else {
            ViewUtils.alertMessage(this, body);
        }
    }

    /**
     * All four tabs are reset to the plain colour with no background, and then only the given tab
     * gets the red text and red bottom bar, so exactly one tab looks selected.
     */
    private void tvChangeShow(TextView textView) {
        tv_unconfirmed.setTextColor(getResources().getColor(R.color.g2));
        tv_unconfirmed.setBackgroundResource(0);
        tv_executing.setTextColor(getResources().getColor(R.color.g2));
        tv_executing.setBackgroundResource(0);
        tv_finished.setTextColor(getResources().getColor(R.color.g2));
        tv_finished.setBackgroundResource(0);
        tv_all.setTextColor(getResources().getColor(R.color.g2));
        tv_all.setBackgroundResource(0);
        textView.setTextColor(getResources().getColor(R.color.colorSelectRed));
        textView.setBackground(getResources().getDrawable(R.drawable.textview_bottom_red));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from either city picker removes that city filter, restores the placeholder
        // label and reloads page 0. A cancel from the add or detail screen does nothing.
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_CITY_FAHUOREN:
                    showWaitDialog();
                    oneTextview.setText(getString(R.string.desc_fahuodi));
                    _niuDataParser.setData("pageIndex", 0);
                    _niuDataParser.setData("deliveryCityCode", null);
                    niuAsyncHttp.doCommunicate(_niuDataParser.getData());
                    break;
                case REQUEST_CODE_CITY_SHOUHUOREN:
                    showWaitDialog();
                    twoTextView.setText(getString(R.string.desc_shouhuodi));
                    _niuDataParser.setData("pageIndex", 0);
                    _niuDataParser.setData("destinationCityCode", null);
                    niuAsyncHttp.doCommunicate(_niuDataParser.getData());
                    break;
            }

        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CITY_FAHUOREN:
                    showWaitDialog();
                    // The picker returns the name under "CITES_NAME" and the code under
                    // "CITY_CODE". The label shows the shortened name, while the full code goes
                    // into the request.
                    String deliveryCityName = data.getStringExtra("CITES_NAME");
                    String deliveryCityCode = data.getStringExtra("CITY_CODE");
                    deliveryCityName = DisplayUtils.getCityShortName(deliveryCityName);
                    oneTextview.setText(deliveryCityName);
                    _niuDataParser.setData("pageIndex", 0);
                    _niuDataParser.setData("deliveryCityCode", deliveryCityCode);
                    niuAsyncHttp.doCommunicate(_niuDataParser.getData());

                    break;
                case REQUEST_CODE_CITY_SHOUHUOREN:
                    showWaitDialog();
                    String destinationCityName = data.getStringExtra("CITES_NAME");
                    String destinationCityCode = data.getStringExtra("CITY_CODE");
                    destinationCityName = DisplayUtils.getCityShortName(destinationCityName);
                    twoTextView.setText(destinationCityName);
                    _niuDataParser.setData("pageIndex", 0);
                    _niuDataParser.setData("destinationCityCode", destinationCityCode);
                    niuAsyncHttp.doCommunicate(_niuDataParser.getData());
                    break;
                // Returning OK from the add or detail screen reloads page 0 with the current
                // status and city filters.
                case ACTIVITY_GOODS_ADD:
                    showWaitDialog();
                    _niuDataParser.setData("pageIndex", 0);
                    niuAsyncHttp.doCommunicate(_niuDataParser.getData());
                    break;
            }
        }
    }

    /***
     * 初始化定位
     */
    private void initLoc() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        // Continuous high-accuracy updates are requested every 10000 ms, with address info and no
        // mock locations. onLocationChanged stops the client after its first callback, so each
        // startLocation yields one result in practice.
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The generated dispatcher routes the result to setLocation, onLocationDenied or
        // onLocationNeverAskAgain according to the grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        GoodListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * When permission is denied, an unfiltered first-page request is still sent before the
     * activity closes.
     */
    @OnPermissionDenied(value = {android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onLocationDenied() {
        initNiuDataParser();
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
        finish();
    }

    /**
     * Same as the denial path, but a toast first tells the user that permission must be granted in
     * settings.
     */
    @OnNeverAskAgain(value = {android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onLocationNeverAskAgain() {
        Toast.makeText(this, R.string.permission_location_never_askagain, Toast.LENGTH_SHORT).show();
        initNiuDataParser();
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
        finish();
    }

    /**
     * Stopping before starting restarts the client cleanly. initView calls this method directly.
     */
    @NeedsPermission(value = {android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void setLocation() {
        //启动定位
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    private boolean _isVisible = false;

    /**
     * 定位回调，定位完成后查询货源
     *
     * @param location
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 means a usable fix. The coordinates are saved on the application, and
        // the list request is rebuilt with nearbyFlg "0", isMyGoods true and the current
        // coordinates. Because the request is rebuilt, any filters set earlier are dropped.
        if (location != null && location.getErrorCode() == 0) {
            //解析定位结果
            String result = DateUtils.getStringByDate(new Date());
            LogUtils.printLog(ShowUrlActivity.class, "locationSuccess=" + result);
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            NiuApplication.getInstance().setLongitude(longitude);
            NiuApplication.getInstance().setLatitude(latitude);
            initNiuDataParser();
            _niuDataParser.setData("nearbyFlg", "0");
            _niuDataParser.setData("isMyGoods", (Boolean) true);//必传 Boolean 我的货源传true
            _niuDataParser.setData("curCooLat", latitude);
            _niuDataParser.setData("curCooLon", longitude);
            niuAsyncHttp.doCommunicate(_niuDataParser.getData());
            LogUtils.printLog(ShowUrlActivity.class, "locationSuccess=" + latitude + "    " + longitude);
            mLocationClient.stopLocation();
            Log.e("@@@@@@@@@@@@@@@@", "啦啦啦啦，定位成功！" + location.getLatitude() + "    " + location.getLongitude());
        } else {
            // On failure, the rebuilt request is sent without isMyGoods or coordinates, and
            // location is stopped just as on success.
            initNiuDataParser();
            niuAsyncHttp.doCommunicate(_niuDataParser.getData());
            mLocationClient.stopLocation();
            Log.e("@@@@@@@@@@@@@@@@", "定位失败!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location stops when the screen pauses, so no further callbacks reset the request while
        // another screen is on top.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The location client is stopped and destroyed, and any wait dialog is dismissed, before
        // super.onDestroy runs.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (null != _waitDialog) {
            _waitDialog.dismiss();
        }
        super.onDestroy();
    }

    private LCProgressFlower _waitDialog = null;

    /**
     * The loading dialog is created lazily and reused while it exists. It is re-titled and shown
     * each time. When _isVisible is false, nothing is shown and the current reference, possibly
     * null, is returned.
     */
    private LCProgressFlower showWaitDialog() {
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = Utils.showLoadingDialog(getString(R.string.desc_loading), this);
            }
            if (_waitDialog != null) {
                _waitDialog.setTitle(getString(R.string.desc_loading));
                _waitDialog.show();
            }
        }
        return _waitDialog;
    }

    /**
     * After dismissing, the reference is set to null so the next showWaitDialog creates a new
     * dialog. An exception from dismiss is only printed.
     */
    private void hideWaitDialog() {
        if (_isVisible) {
            if (_waitDialog != null) {
                try {
                    _waitDialog.dismiss();
                    _waitDialog = null;
                } catch (Exception ex) {
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Fragment回调，查询货源
     *
     * @param startTime         @NonNull String 提单开始时间
     * @param endTime           @NonNull String 提单结束时间
     * @param documentCode      @NonNull String 单据号
     * @param cargoName         @NonNull String 货名
     * @param auditStatus       @NonNull String 审核状态
     * @param goodsCondition    @NonNull String 货源状态
     * @param priceMode         @NonNull String 报价方式
     * @param nearbyFlg         int 是否搜索附近货源
     * @param nearbyDistance    String 搜索附近货源的范围（出发点），只有在nearbyFlg为1的时候此项才有效
     * @param latitude，        double 参照点纬度，只有在nearbyFlg为1的时候此项才有效
     * @param longitude         double 参照点经度，只有在nearbyFlg为1的时候此项才有效
     */
    @Override
    public void onGoodInteraction(@NonNull String startTime, @NonNull String endTime, @NonNull String documentCode, @NonNull String cargoName, @NonNull String auditStatus, @NonNull String goodsCondition, @NonNull String priceMode, int nearbyFlg, @NonNull String nearbyDistance, double latitude, double longitude) {
        //搜索
        findViewById(R.id.fl_container).setVisibility(View.GONE);
        // Status and city filters are read out before the request is rebuilt, then written back.
        // This way a fragment search keeps the tab and route choices but replaces all earlier
        // fragment filters.
        Object goodsStatus = _niuDataParser.getDataByKey("goodsStatus");
        Object deliveryCityCode = _niuDataParser.getDataByKey("deliveryCityCode");
        Object destinationCityCode = _niuDataParser.getDataByKey("destinationCityCode");
        initNiuDataParser();
        _niuDataParser.setData("goodsStatus", goodsStatus);
        _niuDataParser.setData("deliveryCityCode", deliveryCityCode);
        _niuDataParser.setData("destinationCityCode", destinationCityCode);
        // The search fields are applied and sent only when a fragment instance exists. Otherwise
        // the request has been reset but nothing is sent.
        if (chooseMoreFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            findViewById(R.id.fl_container).setVisibility(View.GONE);
            transaction.remove(chooseMoreFragment);
            _niuDataParser.setData("startTime", startTime);//必传 String 提单开始时间
            _niuDataParser.setData("endTime", endTime);//必传 String 提单结束时间
            _niuDataParser.setData("documentCode", documentCode);// 必传 String 单据号
            _niuDataParser.setData("cargoName", cargoName);// 必传 String 货名
            _niuDataParser.setData("auditStatus", auditStatus);// 必传 String 审核状态
            _niuDataParser.setData("goodsCondition", goodsCondition);// 必传 String 货源状态
            _niuDataParser.setData("priceMode", priceMode);// 必传 String 报价方式
            // With nearbyFlg 1 and a non-zero longitude, the distance and coordinates are sent.
            // With nearbyFlg 1 and longitude 0, only the flag is sent. These latitude and
            // longitude are the parameters, which shadow the fields.
            if (nearbyFlg == 1) {
                _niuDataParser.setData("nearbyFlg", nearbyFlg);//可 int 1,附近货 null 不附近
                if (longitude != 0) {
                    _niuDataParser.setData("nearbyDistance", nearbyDistance);//可 String 附近货传
                    _niuDataParser.setData("curCooLat", latitude);//可 double 附近货传
                    _niuDataParser.setData("curCooLon", longitude);//可 double 附近货传
                }
            } else {
                _niuDataParser.setData("nearbyFlg", nearbyFlg);//可 int 1,附近货 null 不附近
            }
            showWaitDialog();
            niuAsyncHttp.doCommunicate(_niuDataParser.getData());
        }
    }

    /**
     * Fragment回调，订单查询，本页面不处理
     */
    @Override
    public void onOrderInteraction(String startTime, String endTime, String documentCode, String auditStatus, String cargoName, String goodsCondition, String priceMode, String endCityCode) {

    }
}
