/*
 * Shows a freight goods list on top of NiuListActivity, either as the general list or, when the
 * "isMyGoods" extra is set, as the user's own goods with two filter tabs for status and type. A
 * filter tab opens a dictionary picker through NiuApplication, and onActivityResult writes the
 * picked value into the shared NiuDataParser conditions before handing the result to the parent
 * list logic. The class also sets up an AMap location client. Each location callback goes through
 * mHandler, and the first successful fix is stored both here and in NiuApplication. The permission
 * check in GoodsListActivityPermissionsDispatcher calls setLocation, which starts the client;
 * onPause and onDestroy stop it.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * GoodsListActivity
 * <p>
 * 货源ListActivity 父类:NiuListActivity
 */
public class GoodsListActivity extends NiuListActivity implements View.OnClickListener, AMapLocationListener {

    /**
     * Message code that onLocationChanged posts and mHandler matches to pick out location results.
     */
    public static final int MSG_LOCATION_FINISH = 102;
    /**
     * Request codes for the status and type pickers; onActivityResult matches them to know which
     * header tab to update.
     */
    public final static int REQUEST_CODE_GOODS_STATUS = 4;
    public final static int REQUEST_CODE_GOODS_TYPE = 5;
    /**
     * Header tab views; they are assigned only in my-goods mode and stay null otherwise, so only
     * that mode's paths may touch them.
     */
    private ImageView oneImageView;
    private TextView oneTextview;
    private ImageView twoImageView;
    private TextView twoTextView;
    /**
     * 高德定位
     */
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Read once from the launching intent in onCreate; it decides the header, the buttons and
     * whether results reset tab styles.
     */
    private boolean isMyGoods = false;// 标记是我的货源
    /**
     * Last status id read from the conditions; it is passed to the picker so the current choice
     * can be preselected.
     */
    private String _strHistoryGoodStatus = null;
    private String _strHistoryGoodsType = null;
    /**
     * Labels for the type picker; onClick pairs index 0, 1, 2 with dict codes "1", "3", "4" in
     * that order.
     */
    private String[] goodsTypes = new String[]{"全部货源", "我发布的", "我报价的"};
    /**
     * Ids of the last picked type; it holds at most one entry after each pick and is passed back
     * to the picker as the preselection.
     */
    private ArrayList<String> arrHistoryDictIDs = new ArrayList<String>();
    /**
     * Open or closed flag per header tab, index 0 for status and 1 for type; setTabState turns
     * each flag into an arrow icon and a colour.
     */
    private boolean[] tabStateArr = new boolean[2];

    /**
     * Seeded from the application's last known coordinates when the activity is built, and
     * overwritten only by a successful fix in mHandler.
     */
    double latitude = NiuApplication.getInstance().getLatitude();
    double longitude = NiuApplication.getInstance().getLongitude();

    /**
     * Receives fixes posted by onLocationChanged, so the fields and NiuApplication are updated
     * from this handler's queue and not inside the SDK callback.
     */
    Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCATION_FINISH:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    Log.e("@@@@@@@@", loc.getErrorCode() + "错误原因是：" + loc.getErrorInfo());
                    // Error code 0 means a valid fix; other codes are only logged, and the client
                    // keeps delivering updates.
                    if (loc.getErrorCode() == 0) {
                        // 判断是否为合法的定位信息
                        String date = DateUtils.getStringByDate(new Date());
                        LogUtils.printLog(ShowUrlActivity.class, "locationSuccess=" + date);
                        latitude = loc.getLatitude();
                        longitude = loc.getLongitude();
                        NiuApplication.getInstance().setLongitude(longitude);
                        NiuApplication.getInstance().setLatitude(latitude);
                        LogUtils.printLog(ShowUrlActivity.class, "locationSuccess=" + latitude + "    " + longitude);
                        // Stopping after the first good fix means the 10000 ms repeating mode
                        // gives one stored fix per call to setLocation.
                        mLocationClient.stopLocation();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The caller's flag and its status filter are passed in a new Bundle to the parent's
        // onCreate, which sets up the list with service 203 and the goods_list view.
        isMyGoods = getIntent().getBooleanExtra("isMyGoods", false);
        Bundle bundle = new Bundle();
        bundle.putInt("SERVICE", 203);
        bundle.putInt("LIST_VIEW_ID", R.id.goods_list);
        bundle.putBoolean("isMyGoods", isMyGoods);
        bundle.putString("goodsStatus", getIntent().getStringExtra("goodsStatus"));
        bundle.putString("goodsStatusDesc", getIntent().getStringExtra("goodsStatusDesc"));
        super.onCreate(bundle);
        String title = null;

        View headerView = findViewById(R.id.app_goods_header);
        if (isMyGoods) {// 如果是我的货源
            title = getResources().getString(R.string.title_my_goods);
            findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
            findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            oneTextview = (TextView) headerView.findViewById(R.id.one_textView);
            twoTextView = (TextView) headerView.findViewById(R.id.two_textView);
            oneImageView = (ImageView) headerView.findViewById(R.id.one_img);
            twoImageView = (ImageView) headerView.findViewById(R.id.two_img);
            findViewById(R.id.one_layout).setOnClickListener(this);
            findViewById(R.id.two_layout).setOnClickListener(this);
            findViewById(R.id.four_layout).setOnClickListener(this);
            // Starts both tabs as grey down arrows with the "all status" and "all type" labels.
            navBtnResetText();
        } else {//不是我的货源
            headerView.setVisibility(View.GONE);
            title = getResources().getString(R.string.title_goods_list);
            findViewById(R.id.btn_add_activity).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_search_activity).setVisibility(View.VISIBLE);
        }
        // four_layout is hidden in both modes, even though my-goods mode gave it a click listener
        // above.
        findViewById(R.id.four_layout).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.activity_title)).setText(title);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_add_activity).setOnClickListener(this);
        findViewById(R.id.btn_search_activity).setOnClickListener(this);
        //LBS信息初始化
        initLoc();
    }

    @Override
    public void onListItemClick(AdapterView<?> l, View v, int position, long id) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        // The list position is shifted by one before indexing the data, so clicking position 3
        // opens the goods at _listData index 2.
        GoodsAbstractInfo4 goodsInfo = (GoodsAbstractInfo4) _listData.get(position - 1);
        intent.putExtra("goodsID", goodsInfo.getGoodsID());
        startActivityForResult(intent, 12);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NiuDataParser conditions;
        // Cancelled or failed results change nothing: no tab reset, no condition update and no
        // parent handling.
        if (resultCode != RESULT_OK) return;

        // Puts both tabs back to grey down arrows after any successful return, which closes
        // whichever tab opened the picker.
        if (isMyGoods) navBtnReset();//恢复按钮状态
        conditions = getNiuDataParser();
        int _requestCode = requestCode;
        switch (requestCode) {
            case REQUEST_CODE_GOODS_STATUS:
                // The picker returns a map with at least dict_id and dict_name; the status id and
                // its name both go into the conditions.
                HashMap<String, Object> goodsStatusItem = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                conditions.setData("goodsStatus", goodsStatusItem.get("dict_id"));
                conditions.setData("goodsStatusDesc", goodsStatusItem.get("dict_name"));
                data.putExtra("CONDITIONS", conditions);
                // Both picker results are passed to the parent as code 0x000f with the updated
                // conditions attached as "CONDITIONS". Other codes, such as 12 from the detail
                // screen and 15 from search, pass through unchanged.
                _requestCode = 0x000f;
                oneTextview.setTextColor(getResources().getColor(R.color.flag_blue));
                oneTextview.setText((String) goodsStatusItem.get("dict_name"));
                break;
            case REQUEST_CODE_GOODS_TYPE:
                HashMap<String, Object> goodsTypeItem = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                // Only the latest pick is kept, so the next time the type picker opens it
                // preselects just this id.
                arrHistoryDictIDs.clear();
                arrHistoryDictIDs.add((String) goodsTypeItem.get("dict_id"));
                // The type filter uses dict_code, not dict_id; for example, picking "我报价的" sets
                // goodsCondition to "4".
                conditions.setData("goodsCondition", goodsTypeItem.get("dict_code"));
                data.putExtra("CONDITIONS", conditions);
                _requestCode = 0x000f;
                twoTextView.setTextColor(getResources().getColor(R.color.flag_blue));
                twoTextView.setText((String) goodsTypeItem.get("dict_name"));
                break;
        }
        super.onActivityResult(_requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 导航按钮重置成初始状态
     */
    private void navBtnResetText() {
        navBtnReset();
        oneTextview.setText(getString(R.string.button_all_status));
        twoTextView.setText(getString(R.string.button_all_type));
    }

    /**
     * 每次跳转到下页应该重置下按钮样式
     */
    private void navBtnReset() {
        oneTextview.setTextColor(getResources().getColor(R.color.g1));
        twoTextView.setTextColor(getResources().getColor(R.color.g1));
        oneImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_down));
        twoImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_down));
    }

    /**
     * The add and search buttons both pass the current conditions on. Only search waits for a
     * result, with code 15.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_activity: // 添加货源
                Intent intent2 = new Intent(GoodsListActivity.this, GoodsAddActivity.class);
                intent2.putExtra("CONDITIONS", getNiuDataParser());
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                break;
            case R.id.btn_back_activity: // 返回
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.id.btn_search_activity: // 搜索
                Intent intent5 = new Intent(GoodsListActivity.this, GoodsSearchActivity.class);
                intent5.putExtra("CONDITIONS", getNiuDataParser());
                startActivityForResult(intent5, 15);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
                break;
            case R.id.one_layout://货源状态
                // Tapping a tab flips its own flag and clears the other flag. Only the tapped tab
                // is restyled here; both are reset when a picker returns OK.
                tabStateArr[0] = !tabStateArr[0];
                tabStateArr[1] = false;
                setTabState(oneImageView, oneTextview, tabStateArr[0]);
                // Reads the current status from the conditions so the status picker opens on the
                // active choice; a null value is passed through as is.
                _strHistoryGoodStatus = (String) getNiuDataParser().getDataByKey("goodsStatus");
                NiuApplication.getInstance().getDictSelectedItem(this, true, "goods_status", _strHistoryGoodStatus, REQUEST_CODE_GOODS_STATUS);
                break;
            case R.id.two_layout://货源类型
                tabStateArr[0] = false;
                tabStateArr[1] = !tabStateArr[1];
                setTabState(twoImageView, twoTextView, tabStateArr[1]);
                // Builds the type choices in memory instead of loading them from a dictionary,
                // pairing each label in goodsTypes with its dict_code.
                ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
                for (int i = 0; i < goodsTypes.length; i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    switch (i) {
                        case 0:
                            map.put("dict_code", "1");
                            break;
                        case 1:
                            map.put("dict_code", "3");
                            break;
                        case 2:
                            map.put("dict_code", "4");
                            break;
                    }
                    map.put("dict_name", goodsTypes[i]);
                    data.add(map);
                }
                NiuApplication.getInstance().getDictSelectedItemByData(this, true, "goods_condition", data, arrHistoryDictIDs, REQUEST_CODE_GOODS_TYPE);
                break;
        }
    }

    /**
     * True shows an up arrow in blue and false shows a down arrow in grey, the same styles
     * navBtnReset uses for the closed state.
     */
    private void setTabState(ImageView imageView, TextView textView, boolean b) {
        if (b) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_up));
            textView.setTextColor(getResources().getColor(R.color.flag_blue));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_down));
            textView.setTextColor(getResources().getColor(R.color.g1));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * LOCATION
     */
    private void initLoc() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);

        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);

        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);

        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);

        // Only sets up the client. Locating starts in setLocation, after the permission dispatcher
        // has allowed it.
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to GoodsListActivityPermissionsDispatcher, which calls setLocation,
        // onLocationDenied or onLocationNeverAskAgain.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // delegate the permission handling to the dispatcher
        GoodsListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Both denial outcomes show a toast and close the screen, so this screen is not used without
     * location permission.
     */
    void onLocationDenied() {
        Toast.makeText(this, R.string.permission_location_denied, Toast.LENGTH_SHORT).show();
        finish();
    }

    void onLocationNeverAskAgain() {
        Toast.makeText(this, R.string.permission_location_never_askagain, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Stopping before starting lets a repeated call restart the client instead of stacking
     * requests.
     */
    void setLocation() {
        //启动定位
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    /**
     * 高德定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is only logged. Non-null results go to mHandler whatever their error code,
        // and the handler decides whether the fix is valid.
        if (amapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = amapLocation;
            msg.what = MSG_LOCATION_FINISH;
            mHandler.sendMessage(msg);
            Log.e("@@@@@@@@@@@@@@@@", "啦啦啦啦，定位成功！" + amapLocation.getLatitude() + "    " + amapLocation.getLongitude());
        } else {
            Log.e("@@@@@@@@@@@@@@@@", "定位失败!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        //取消定位
        if (mLocationClient != null) {
            // The client is stopped, then released, before the activity itself is torn down.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
