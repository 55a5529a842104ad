/*
 * Runs as a background Android service that reports the device position to the server as command
 * 903. onStartCommand builds an AMap client through initLoc and restarts it, and each fix arrives
 * in onLocationChanged. A missing, failed or all-zero fix falls back to getLocationLL, which
 * converts the best system last-known position into AMap coordinates. For company type "2541030",
 * each callback also batch-sends the stored shipping notes through platformSend. The send result
 * sets _locationInterval and posts runnable, which restarts location at that interval. A partial
 * wake lock is held from onCreate until onDestroy.
 */
package com.pelvomex.xiaoniuandroid.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.SharedPreferencesUtils;

import java.util.List;

public class NiuServices extends Service implements AMapLocationListener {
    // 椭球长半轴、偏心率平方与圆周率
    public static double a = 6.378245E06;
    public static double ee = 0.006693421622965943;
    public static double pi = 3.141592653589793;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    private SharedPreferencesUtils sharedPreferencesUtils = null;
    /**
     * Milliseconds between restarts; platformSend rewrites it after each batch send, and runnable
     * copies it into mLocationOption.
     */
    private Long _locationInterval = 60000L;
    private Long _locationPrecision = 1L;
    private String _strMobile = null;
    /**
     * Created with the no-argument constructor, so it posts to the thread that builds the service;
     * platformSend queues runnable here and onDestroy removes it.
     */
    private final Handler handler = new Handler();
    private Runnable runnable = null;
    private final Handler locationHandler = new Handler();
    private Runnable locationRunnable = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    /**
     * 高德
     */

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * 高德定位回调
     * 
     * @param location
     */

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 is AMap's success value; anything else, or a null location, is
        // treated as no fix. After reporting, this callback also batch-sends to the platform, but
        // only when the stored "isPlatformSuccess" flag is set and the company type is "2541030".
        if (null != location && location.getErrorCode() == 0) {
            double longitude = location.getLongitude();// 获取经度
            double latitude = location.getLatitude();// 获取纬度
            double speed = location.getSpeed();

            Log.e("NiuServices", "监测到位置移动，正在向服务器报告……" + longitude + "----" + latitude + "----"
                    + speed);
            NiuDataParser parser = new NiuDataParser(903);
            parser.setData("locationMode", "1111000");
            parser.setData("deviceCode", NiuApplication.getInstance().getCurrentUserMobile());
            parser.setData("longitude", longitude);
            parser.setData("latitude", latitude);
            // The cast truncates rather than rounds, so 12.9 is sent as 12.
            parser.setData("speed", (int) speed);
            // The application keeps the last AMap coordinates even when they are zero and the
            // report is skipped.
            NiuApplication.getInstance().setLongitude(longitude);
            NiuApplication.getInstance().setLatitude(latitude);
            // A zero longitude or latitude counts as an unusable fix, so the system fallback is
            // used instead of sending it.
            if (0 != longitude && 0 != latitude) {
                NiuAsyncHttp naPacket = new NiuAsyncHttp(903);
                naPacket.doCommunicate(parser.getData());
            } else {
                getLocationLL();
            }
        } else {
            if (null != location) {
                Log.e("NiuServices", "发现错误！【" + location.getErrorCode() + "】    "
                        + location.getErrorInfo());
            }
            // Also reached when location is null, so every callback either sends a report or tries
            // the fallback.
            getLocationLL();
        }

        // 添加部平台批量发送
        if (NiuApplication.getInstance().getSharedPreferencesUtils()
                .loadBooleanSharedPreference("isPlatformSuccess")
                && NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null
                && !TextUtils.isEmpty(NiuApplication.getInstance().getUserInfo().getCompanyInfo()
                        .getCompanyType())
                && NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType()
                        .equals("2541030")) {
            // 批量发送
            platformSend();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        // Acquired without a timeout, so the CPU keeps running with the screen off until onDestroy
        // releases it.
        wakeLock.acquire(); // Call this when you need to execute your method
    }

    private void initLoc() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        // A fresh option object is built on every call; runnable later changes only its interval.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);

        // Only this company type gets continuous updates, where the interval applies and
        // platformSend runs on every fix. Other users get a single fix per start command.
        if (NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null
                && !TextUtils.isEmpty(NiuApplication.getInstance().getUserInfo().getCompanyInfo()
                        .getCompanyType())
                && NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType()
                        .equals("2541030")) {
            // 设置是连续定位
            mLocationOption.setOnceLocation(false);
        } else {
            // 设置是单次定位
            mLocationOption.setOnceLocation(true);

        }

        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔，单位毫秒
        mLocationOption.setInterval(_locationInterval);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.e("NiuServices", "进来");

        // Each start command rebuilds the client and options, then stops and starts it so that a
        // new request begins under the current options.
        initLoc();

        mLocationClient.stopLocation();//先停止定位
        mLocationClient.startLocation();// 再开启定位

        // 重复发送指令
        runnable = new Runnable() {
            // platformSend posts this after stopping location. It writes the latest
            // _locationInterval into the option before restarting, so the next continuous updates
            // use the platform-derived spacing.
            @Override
            public void run() {
                Log.e("NiuService", "发现有新的定位指令，重启定位服务中……");
                // 设置定位间隔，单位毫秒
                mLocationOption.setInterval(_locationInterval);
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();// 再次开启定位
            }
        };
        // The base Service result is START_STICKY for current targets, so the system may restart
        // the service with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取坐标 使用系统API，转换为高德坐标后上报
     */

    private void getLocationLL() {
        // Falls back to the most accurate cached system fix. The conversion treats it as GPS,
        // because Android reports WGS-84 while AMap uses its own coordinate system.
        Location l = getLastKnownLocation();
        if (null != l) {
            double latitude = l.getLatitude();
            double longitude = l.getLongitude();
            String dataLL =
                    "{code: '0',type:'2',data: {longitude: '" + l.getLongitude() + "',latitude: '"
                            + l.getLatitude() + "'}}";
            String dataLLTxt = "维度：" + latitude + "经度：" + longitude;

            Log.e("NiuServices", "   " + dataLLTxt);

            // Wrapping the system fix lets the converted coordinates be set on it, while speed is
            // read from it below.
            AMapLocation amapLocation = new AMapLocation(l);

            CoordinateConverter converter = new CoordinateConverter(NiuApplication.context());
            // CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
            // sourceLatLng待转换坐标点 DPoint类型
            try {
                // If conversion throws, only the stack trace is printed. The report then goes out
                // with whatever coordinates amapLocation held beforehand.
                converter.coord(new DPoint(l.getLatitude(),
                        l.getLongitude()));
                // 执行转换操作
                DPoint desLatLng = converter.convert();
                amapLocation.setLatitude(desLatLng.getLatitude());
                amapLocation.setLongitude(desLatLng.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("NiuServices", "   转换   " + amapLocation.getLatitude() + "   "
                    + amapLocation.getLongitude());


            // The %.6f format is for the log only, so 30.1234567 prints as 30.123457; the packet
            // gets the full doubles.
            Log.e("NiuServices", "   转换   " + String.format(" %.6f  ", amapLocation.getLatitude())
                    + "   " + String.format(" %.6f  ", amapLocation.getLongitude()));
            double speed = amapLocation.getSpeed();
            NiuDataParser parser = new NiuDataParser(903); // 定义对象，并使用构造函数初始化命令类型
            parser.setData("locationMode", "1111000");
            parser.setData("deviceCode", NiuApplication.getInstance().getCurrentUserMobile());
            parser.setData("longitude", amapLocation.getLongitude());
            parser.setData("latitude", amapLocation.getLatitude());
            parser.setData("speed", (int) speed);

            NiuAsyncHttp napacket = new NiuAsyncHttp(903);
            napacket.doCommunicate(parser.getData());
        } else {
            // Reached when no enabled provider has a cached fix; nothing is sent on this path.
            Log.e("NiuServices", "   44444");
        }

    }

    private void platformSend() {
        // The flag is checked again here, so this method sends nothing when the flag is not set.
        if (NiuApplication.getInstance().getSharedPreferencesUtils()
                .loadBooleanSharedPreference("isPlatformSuccess")) {
            // An empty or null shared list skips the send entirely, and no restart is scheduled.
            if (NiuApplication.shippingNoteInfos != null && NiuApplication.shippingNoteInfos.size() > 0) {
                List<ShippingNoteInfo> list = NiuApplication.shippingNoteInfos;

                // The API takes an array, so the list is copied element by element in the same
                // order.
                ShippingNoteInfo[] infos = new ShippingNoteInfo[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    infos[i] = list.get(i);
                }
                Log.e("NiuServices部平台", "platformSend    " + list.get(0).getVehicleNumber()
                        + "    " + list.get(0).getDriverName());
                // The vehicle number and driver name come from the first note only and are used
                // for the whole batch.
                LocationOpenApi.send(NiuApplication.context(), list.get(0).getVehicleNumber(), list
                        .get(0).getDriverName(), "", infos, new OnSendResultListener() {

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        Log.e("NiuServices部平台", "定位发送成功");
                        Log.e("NiuServices部平台", "platformSend" + new Gson().toJson(list));
                        // The largest returned interval is taken, with 60000 as the floor, and
                        // another minute is added. For example, intervals of 30000 and 300000 give
                        // 300000 + 60000 = 360000 ms, and the result is never below 120000.
                        _locationInterval = 60000L;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getInterval() > _locationInterval) {
                                _locationInterval = list.get(i).getInterval();
                            }
                        }
                        _locationInterval = _locationInterval + 60000;

                        // Saved so that the failure path can reuse the last good interval.
                        NiuApplication.getInstance().getSharedPreferencesUtils()
                                .saveSharedPreferences("locationInterval", _locationInterval);
                        // Location is stopped here, and the delayed runnable below is what
                        // restarts it.
                        mLocationClient.stopLocation();// 先停止定位

                        Log.e("NiuServices部平台", "platformSend      "
                                + String.valueOf(_locationInterval));
                        handler.postDelayed(runnable, _locationInterval);// 按间隔定时重新定位
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg, List<ShippingNoteInfo> list) {
                        Log.e("NiuServices部平台", errorCode + "------" + errorMsg);
                        // On this code the last saved interval is reloaded, or 600000 ms if none
                        // was stored, and the same stop-then-delayed-restart is used.
                        if (errorCode.equals("100026")) {// 报错后按保存的间隔重新发送
                            Log.e("NiuServices部平台", errorCode + "------报错进入");
                            _locationInterval =
                                    NiuApplication.getInstance().getSharedPreferencesUtils()
                                            .loadLongSharedPreference("locationInterval", 600000L);

                            mLocationClient.stopLocation();// 先停止定位

                            handler.postDelayed(runnable, _locationInterval);// 按间隔定时重新定位
                        } else if (errorCode.equals("888888")) {
                            // For this code location is not stopped or rescheduled; the
                            // application's locationAuth is called instead. Any other code leaves
                            // location running unchanged.
                            NiuApplication.getInstance().locationAuth();
                        }
                    }
                });

            }
        }

    }

    private Location getLastKnownLocation() {
        LocationManager mLocationManager =
                (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the list to enabled providers.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller accuracy value is a tighter radius. With gps at 8 m and network at 30 m,
            // gps wins. Providers with no cached fix are skipped, and if none has one the result
            // is null.
            if (bestLocation == null
                    || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    @Override
    public void onDestroy() {
        // Drops any pending restart so that runnable cannot fire after the service is gone.
        handler.removeCallbacks(runnable);
        Log.e("NiuServices", "   onDestroy");
        // Releases the wake lock acquired in onCreate.
        wakeLock.release();

        super.onDestroy();
    }
}
