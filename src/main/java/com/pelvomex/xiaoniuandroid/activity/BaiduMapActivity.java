/*
 * Shows a map screen in one of two modes, chosen by the "latitude" intent extra. When that extra
 * is missing or zero, the device is located and the user can send the fix back to the caller. When
 * it is non-zero, the passed point is only marked on the map. onCreate wires the views, gets the
 * map controller in init, builds the location client in initLoc, and then picks the mode.
 * onLocationChanged fills the address and coordinate fields that sendLocation returns, and the
 * MapView lifecycle calls are forwarded from the activity's own.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelvomex.xiaoniuandroid.R;

public class BaiduMapActivity extends NiuBaseActivity  implements AMapLocationListener,
        AMap.OnMarkerClickListener {
    private MapView mapView;
    /**
     * Set once in init; addMarkersToMap uses it, so init must run before any marker is added.
     */
    private AMap aMap;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Written by onLocationChanged and read by sendLocation; a longitude of 0 is taken to mean no
     * fix has arrived yet.
     */
    String address;
    double longitude;
    double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidumap);
        mapView = (MapView) findViewById(R.id.map);
        //创建地图
        mapView.onCreate(savedInstanceState);
        TextView titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(this.getTitle());

        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        TextView rightButton = (TextView) findViewById(R.id.tv_add);
        rightButton.setText(getResources().getString(R.string.button_send));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // longitude keeps its default 0 until a fix is recorded, so a press before that
                // only shows a toast.
                if(longitude!=0){
                    sendLocation(v);
                } else{
                    Toast.makeText(BaiduMapActivity.this, "还未定位成功,请稍后", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // init must come before addMarkersToMap in the display branch below, and initLoc must come
        // before the startLocation call, because it creates mLocationClient.
        init();
        initLoc();

        latitude = getIntent().getDoubleExtra("latitude", 0);
        // getDoubleExtra returns the default 0 when the extra is absent, so both a missing and a
        // zero latitude select locate mode; stopping first restarts any running request.
        if (latitude == 0) {
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        } else {
            // Display mode: nothing can be sent, so the send button is removed and the passed
            // coordinates are marked directly.
            rightButton.setVisibility(View.GONE);
            addMarkersToMap(getIntent().getDoubleExtra("latitude", 0),getIntent().getDoubleExtra("longitude", 0));

        }
    }

    /**
     * 初始化定位
     *
     */
    private void initLoc() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // Fixes and errors from the client are delivered to onLocationChanged on this activity.
        mLocationClient.setLocationListener(this);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Needed so that getAddress in onLocationChanged returns an address for sendLocation to
        // return.
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);

        // 设置定位间隔
        mLocationOption.setInterval(3000);
        // 给定位客户端对象设置定位参数

        mLocationClient.setLocationOption(mLocationOption);

    }

    /**
     * 初始化地图控制器对象
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it, here and in the overrides
        // below.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }


    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocationClient is always created in onCreate, so it is non-null here in both modes.
        mLocationClient.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means a usable fix; any other code is only logged and updates continue.
            if (amapLocation.getErrorCode() == 0) {

                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                address = amapLocation.getAddress();
                Log.d("NiuService", "监测到位置移动，正在向服务器报告……" + longitude + "----" + latitude);
                // A fix with a zero coordinate is stored but places no marker and leaves updates
                // running.
                if(longitude!=0&&latitude!=0){
                    addMarkersToMap(latitude, longitude);
                    //结束定位
                    mLocationClient.stopLocation();
                }

            } else {
                //定位失败
                Log.e("NiuService", "发现错误！" + "【" + amapLocation.getErrorCode() + "】");
            }
        }

    }

    public void sendLocation(View v){
        // The launching intent is reused as the result, so its original extras go back together
        // with the three values set here.
        Intent resultData = getIntent();
        resultData.putExtra("latitude",latitude);
        resultData.putExtra("longitude", longitude);
        resultData.putExtra("address", address);
        setResult(Activity.RESULT_OK,
                resultData);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * 往地图上添加marker
     */
    private void addMarkersToMap(double latitude,double longitude) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 19));//初始地图级别19,比较细。

        //绘制标注点

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude));
        markerOption.title("当前位置");
        markerOption.visible(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.icon_marka)));
        aMap.addMarker(markerOption);

    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        return false;//return true表示自己处理事件,不在调用aMap下attachInfoWindow来显示infowindow.
    }
}
