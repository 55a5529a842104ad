/*
 * Hosts a web page in a Tencent X5 WebView. The launching intent's "name" extra decides the
 * header, the bottom button and what happens at startup. initDatas reads the extras, may start
 * location, a vehicle lookup or QR setup, and ends in MyWeb, which configures the view, injects
 * the postParams bridge and loads the URL. Location fixes land in onLocationChanged, which stores
 * longitude/latitude for the bridge and the fuel-page request. File-chooser callbacks are held in
 * fields until onActivityResult or the image menu's dismiss answers them, and scan results and
 * NiuAsyncHttp responses (setResultJsonData) lead to other screens.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.RESTAPI;
import com.pelvomex.xiaoniuandroid.model.ActionItem;
import com.pelvomex.xiaoniuandroid.model.DriverInfo2;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.myview.ProgressWebView;
import com.pelvomex.xiaoniuandroid.widgets.MenuPopup;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotation generates NewsActivityPermissionsDispatcher. Its
 * showLocationWithCheck runs showLocation only after coarse location is granted, and sends
 * refusals to the annotated handlers at the end of the class. The activity is also its own click
 * listener and the AMap location listener.
 */
@RuntimePermissions
public class NewsActivity extends NiuBaseActivity implements View.OnClickListener,
        AMapLocationListener {
    /**
     * Request code given to NiuImager. onActivityResult matches it to hand the chosen image back
     * to the page's file input.
     */
    private static final int PHOTO_REQUEST = 100;
    ProgressWebView wb;
    TextView activity_title;
    LinearLayout ll_back;
    ImageView ivAdd;
    /**
     * Set to true in onPageFinished when the loaded page's title contains "路线".
     */
    boolean chooseType = false;
    TextView tvChoose;
    private Button bt;// 底部button
    String driveCode;//车牌号码
    private MenuPopup titlePopup;
    String title;
    Location locations;
    private String optTypeStr;
    private String dispatchIDStr;
    /**
     * Built in onCreate with PHOTO_REQUEST. Its photo/album menu is shown for every file-chooser
     * request the page makes.
     */
    private NiuImager _niuImagerDrivingLicense = null;

    private  Uri imageUri;//表示选中的文件uri
    /**
     * Pending chooser answer in array form, stored by onShowFileChooser. mUploadMessage below
     * holds the single-Uri form from the openFileChooser overloads. Each is answered once with
     * onReceiveValue and then set to null, so the next request starts clear.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code used by openImageChooserActivity when it starts the system image picker.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private ProgressWebView webView;
    /**
     * Starts as the "url" extra read in initDatas. MyWeb loads it, and onLocationChanged reloads
     * it for niuRouter pages.
     */
    String loadUrl;
    private QrConfig qrConfig;
    /**
     * Both coordinates stay 0.0 until the first good fix in onLocationChanged. getOilUrl,
     * jsonRouteData and getLocation read them as they are, so a bridge call made before a fix
     * reports lat 0.0 and lng 0.0.
     */
    double longitude;
    double latitude;
    /**
     * Created by location(), started by showLocation, stopped after the first good fix, and
     * stopped and destroyed in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private WebChromeClient webChromeClient;
    private WebSettings webSettings;
    /**
     * initDatas builds the whole screen and starts the page load. The image helper is created
     * after it, but it is only used once the page asks for a file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        initDatas();

        _niuImagerDrivingLicense = new NiuImager(NewsActivity.this,PHOTO_REQUEST);
        // The dismiss listener answers whichever callback is pending with null when the menu
        // closes without a choice, so the page's file input is not left waiting. The array form is
        // checked first, matching the order in onActivityResult.
        _niuImagerDrivingLicense.setListener(new NiuImager.onDialogDismissListener(){
            @Override
            public void OnDialogDismissListener() {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        });
    }

    /**
     * Each setup step is keyed on the "name" extra, and the checks are separate ifs, so more than
     * one may apply. The first check calls equals on the extra directly, so the launching intent
     * must carry "name".
     */
    public void initDatas() {
        tvChoose = (TextView) findViewById(R.id.tv_choose);
        bt = (Button) findViewById(R.id.bt);
        if (getIntent().getStringExtra("name").equals(getResources().getString(R.string.title_account))) {
            // Appending "" turns a missing "url" extra into the four-character string "null"
            // instead of a null reference.
            loadUrl = getIntent().getStringExtra("url") + "";
            findViewById(R.id.header_back_title).setVisibility(View.GONE);
        } else if ("轨迹跟踪".equals(getIntent().getStringExtra("name"))) {
            loadUrl = getIntent().getStringExtra("url");
        } else {
            loadUrl = getIntent().getStringExtra("url");
        }
        // Track mode shows the vehicle-choice text and asks for the vehicle list. The reply
        // arrives in setResultJsonData as service 2020 and loads the page for the first vehicle.
        if ("轨迹跟踪".equals(getIntent().getStringExtra("name"))) {
            tvChoose.setVisibility(View.VISIBLE);
            requestData();
        }
        /***
         * 老吕加油直接展示页面
         * */
        if ("老吕加油".equals(getIntent().getStringExtra("name"))) {
            // location() builds the client before the permission check. showLocationWithCheck
            // starts it once permission is granted, and onLocationChanged hides this wait dialog
            // on the first good fix and loads the fuel page through getOilUrl.
            location();
            showWaitDialog("正在获取当前位置");
            NewsActivityPermissionsDispatcher.showLocationWithCheck(NewsActivity.this);
        }
        /**
         * 授权协议不显示底部按钮
         */
        if ("授权协议".equals(getIntent().getStringExtra("name"))|| "用户隐私协议政策".equals(getIntent().getStringExtra("name"))) {
            bt.setVisibility(View.GONE);
        }

        ll_back = (LinearLayout) findViewById(R.id.btn_back_activity);
        activity_title = (TextView) findViewById(R.id.activity_title);
        ivAdd = (ImageView) findViewById(R.id.add_img);
        ll_back.setOnClickListener(this);
        tvChoose.setOnClickListener(this);
        // Full-screen pages hide the header and start location the same way. For niuRouter the
        // page itself is loaded from onLocationChanged.
        if ("notitle".equals(getIntent().getStringExtra("name"))||"niuRouter".equals(getIntent().getStringExtra("name"))) {
            findViewById(R.id.header_back_title).setVisibility(View.GONE);
            loadUrl = getIntent().getStringExtra("url");
            location();
            showWaitDialog("正在获取当前位置");
            NewsActivityPermissionsDispatcher.showLocationWithCheck(NewsActivity.this);
        }

        if (getResources().getString(R.string.title_register_dialog_title).equals(getIntent().getStringExtra("name"))) {
            activity_title.setText(getResources().getString(R.string.title_register_dialog_title));
        }
        if ("导航".equals(getIntent().getStringExtra("name"))) {
            activity_title.setText("导航");
            loadUrl = getIntent().getStringExtra("url");
        }
        /**
         *搜索加号
         * */
        if ("消费账户".equals(getIntent().getStringExtra("name"))) {
            ivAdd.setVisibility(View.GONE);
            // initQrConfig is called only here, so the scan menu item has a configuration only on
            // this page.
            initQrConfig();
        }

        //用户注册协议签署
        if ("用户注册协议签署".equals(getIntent().getStringExtra("name"))) {
            bt.setVisibility(View.VISIBLE);
            bt.setText("立即签署");
            bt.setOnClickListener(this);
            ll_back.setVisibility(View.GONE);
            activity_title.setText("用户注册协议签署");
        }
        //用户注册协议
        if ("用户注册协议".equals(getIntent().getStringExtra("name"))) {
            if (getIntent().getBooleanExtra("showButton", false)) {
                bt.setVisibility(View.VISIBLE);
                bt.setText("已阅，立即登录");
            }
            bt.setOnClickListener(this);
        }
        // The click handler reads titlePopup when a click happens, so assigning the field a few
        // lines later is fine. initMenuData and setEvent must still run after the popup is
        // constructed.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titlePopup.show(v);
            }
        });
        titlePopup = new MenuPopup(this, (int) TDevice.getScreenWidth() / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        initMenuData();
        setEvent();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //Window对象，获取／设置窗体
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//adjustResize | stateHidden
        // Runs last because the branches above may replace loadUrl, and MyWeb loads whatever value
        // it holds at this point.
        MyWeb(loadUrl);
    }

    private void initMenuData() {
        // setEvent chooses an action by the item's displayed title, so these resource strings must
        // read exactly like its case labels "扫一扫" and "电话客服".
        titlePopup.addAction(new ActionItem(this,
                getString(R.string.pop_menu_scan), R.drawable.menu_scan));
        titlePopup
                .addAction(new ActionItem(this,
                        getString(R.string.pop_menu_telephone_customer_service),
                        R.drawable.menu_telephone_customer_service));
    }

    private void setEvent() {
        titlePopup
                .setItemOnClickListener(new MenuPopup.OnItemOnClickListener() {

                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        String title;
                        // An empty title becomes "" and matches no case, so nothing happens.
                        if (TextUtils.isEmpty(item.mTitle.toString())) {
                            title = "";
                        } else {
                            title = item.mTitle.toString().trim();
                        }
                        switch (title) {
                            case "扫一扫":
                                // Non-empty scan content goes to dealwithmessage, which decides
                                // what the code means. Empty results are dropped.
                                QrManager.getInstance().init(qrConfig).startScan(
                                        NewsActivity.this, new QrManager.OnScanResultCallback() {
                                            @Override
                                            public void onScanSuccess(ScanResult result) {
                                                if (!TextUtils.isEmpty(result.getContent())) {
                                                    dealwithmessage(result.getContent());
                                                }
                                            }
                                        });
                                break;
                            case "电话客服":
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no call permission is involved.
                                Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ViewUtils.getCurrentMobile()));
                                startActivity(intent3);
                                break;

                        }
                    }
                });
    }


    /**
     * 获取当前位置相关的H5地址
     */
    private void getOilUrl() {
        // Runs only from onLocationChanged, so the coordinates appended to the returned address
        // come from a real fix. The signed body is posted with caching off, and a successful reply
        // makes the WebView load res.reqestH5Address.
        StringBuilder paramsData = new StringBuilder();// 签名参数
        JSONObject lastObj = new JSONObject();// 请求参数
        JSONObject secondObj = new JSONObject();//data 参数
        try {
            secondObj.put("userId", NiuApplication.getInstance().getCurrentUserMobile());
            secondObj.put("userPhone", NiuApplication.getInstance().getCurrentUserMobile());
            secondObj.put("userName", NiuApplication.getInstance().getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The timestamp is in seconds: for example, 12345 ms of current time gives "12". The same
        // string goes into the sign input and the body, so both must use this one value.
        String timestamp = System.currentTimeMillis() / 1000 + "";// 秒级时间戳
        // The empty appends add nothing. The sign input is
        // "userId=<mobile>,userName=<name>,userPhone=<mobile><timestamp>", with phone and
        // timestamp joined without a separator. Changing the order or the separators changes the
        // hash.
        paramsData
                .append("")
                .append("")
                .append("userId=").append(NiuApplication.getInstance().getCurrentUserMobile()).append(",")
                .append("userName=").append(NiuApplication.getInstance().getUserInfo().getUserName()).append(",")
                .append("userPhone=").append(NiuApplication.getInstance().getCurrentUserMobile())//输入顺序：userId,userName,userPhone
                .append(timestamp)
                .append("");
        try {
            lastObj.put("timestamp", timestamp);
            lastObj.put("appId", "");
            lastObj.put("sign", Utils.encryption32(paramsData.toString()));
            // data is the inner object serialized to a string, so the body carries it as a JSON
            // string value, not a nested object.
            lastObj.put("data", secondObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 把json 转化成requestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(lastObj));
        PostRequest url = OkGo.<String>post("https://lvjy-api.51zhaoyou.com/h5/laolv/common/access")//
                .cacheMode(CacheMode.NO_CACHE);
        url.upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.body())) {
                                try {
                                    JSONObject resjson = new JSONObject(response.body());
                                    if (resjson.optJSONObject("res") != null) {
                                        if (resjson.optJSONObject("res").opt("reqestH5Address") != null) {
                                            // The coordinates are appended with '&', which assumes
                                            // the returned address already has a query. For
                                            // example "…?t=1" becomes "…?t=1&lng=120.1&lat=30.2".
                                            String url = resjson.optJSONObject("res").opt("reqestH5Address").toString() + "&lng=" + longitude + "&lat=" + latitude;//加上经纬度
                                            webView.loadUrl(url);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }

    /**
     * 加载H5页面
     * @param url
     */
    private void MyWeb(String url) {
        // Configures the view, picks the bridge name, installs the clients and then loads the
        // page. url must not be null, because startsWith is called on it.
        webView = (ProgressWebView)findViewById(R.id.wb);
        webView.setDrawingCacheEnabled(true);
        //创建WebChromeClient对象
        webChromeClient = new WebChromeClient();
        //配置WebChromeClient到WebView中
        webView.setWebChromeClient(webChromeClient);
        // 获取WebSettings对象，用于配置 WebView 各类属性。
        webSettings = webView.getSettings();
        //用于设置 WebView 是否应该允许 “远程调试”
        ProgressWebView.setWebContentsDebuggingEnabled(true);//界面调试
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setTextZoom(100);
        //设置一个标志位，决定是否保存表单信息（用户输入在表单中的数据）；
        webSettings.setSaveFormData(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        //是否支持页面缩放功能；
        webSettings.setSupportZoom(true);
        //是否使用内置屏幕缩放机制；
        webSettings.setBuiltInZoomControls(true);
        //设置是否隐藏原生的缩放控件；
        webSettings.setDisplayZoomControls(false);

        // Pages under RESTAPI.url see the bridge as window.api and also trigger the location
        // permission and start. Every other page sees the same postParams methods as window.myObj.
        if (url.startsWith(RESTAPI.url)) {
            Log.e("getWanjinyou" , "NewsActivity      api");
            webView.addJavascriptInterface(new postParams(), "api");//线上地址以 api 名称注入JS接口

             NewsActivityPermissionsDispatcher.showLocationWithCheck(NewsActivity.this);
        } else {
            Log.e("getWanjinyou" , "NewsActivity      myObj");
            webView.addJavascriptInterface(new postParams(), "myObj");//其他地址以 myObj 名称注入JS接口
        }
        //请求获取 webview 的焦点
        webView.requestFocus();
        //设置是否可以获取焦点；
        webView.setFocusable(true);
        //设置是否使用超宽视图模式（ use a wide viewport）
        webSettings.setUseWideViewPort(true);
        //设置是否保存密码
        webSettings.setSavePassword(true);
        // WebView 是否支持使用 JavaScript中的 Geolocation API 获取用户的地理位置。
        webSettings.setGeolocationEnabled(true);
        //设置是否支持 DOM storage API。
        webSettings.setDomStorageEnabled(true);
        // 设置是否支持JS
        webSettings.setJavaScriptEnabled(true);
        //支持应用缓存
        webSettings.setAppCacheEnabled(true);
        //设置是否使用超宽视图模式（ use a wide viewport）。
        webSettings.setUseWideViewPort(true);
        // 设置是否支持WebView缩放 ( support zoom)
        webSettings.setSupportZoom(true);
        //设置是否支持缩放功能
        webSettings.setBuiltInZoomControls(true);
        //设置支持DOM存储API
        webSettings.setDomStorageEnabled(true);
        // 设置webview的渲染效果
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置是否支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 这里启用webView对象的宽屏特性
        webSettings.setUseWideViewPort(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);

        // 布局变化时隐藏界面上出现的“QQ浏览器”字样
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器",View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);//QQ浏览器
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.e("h5界面", "重定向" +url);
                if (url.startsWith("tel")) {//以 tel 开头的链接交给拨号界面
                String tell  = url.substring(url.lastIndexOf("/") + 1);

                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(tell));
                    startActivity(intent);
                } else{
                    // On the signing page, returning false lets the WebView handle the navigation
                    // itself. Every other link is loaded into this view, and returning true stops
                    // the default handling.
                    if ("用户注册协议签署".equals(getIntent().getStringExtra("name"))) {
                        return false;
                    }
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }


            @Override
            public void onLoadResource(WebView webView, String url) {
                Log.e("h5界面", "加载资源" +url);
                super.onLoadResource(webView, url);
            }

            /**
             * 加载完成回调
             * @param webView
             * @param url
             */
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.e("h5界面", "加载完成" );

                // 获取H5界面页面title
                String title = webView.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // These four names keep a fixed header instead of the page title. The same
                    // list is used in onReceivedTitle, so both must be changed together.
                    if (getIntent().getStringExtra("name").equals("合同详情")
                            || getIntent().getStringExtra("name").equals("用户注册协议")
                            || getIntent().getStringExtra("name").equals("用户隐私政策")
                            || getIntent().getStringExtra("name").equals("用户注册协议签署")) {
                        activity_title.setText(getIntent().getStringExtra("name"));// 设置固定title标题
                    } else {
                        activity_title.setText(title);
                    }
                }

                if (!TextUtils.isEmpty(url) && getIntent().getStringExtra("type") != null) {
                    // For "农商" pages the header appears only while the URL contains the given
                    // service path. Its back button then handles return, and on any other URL the
                    // whole header is hidden.
                    if (getIntent().getStringExtra("type").equals("农商")) {
                        // 农商页面按地址决定是否显示标题栏
                        if (url.contains("https://ldxcx.eqqnsyh.com/dep-page-service")) {
                            activity_title.setText(title);
                            findViewById(R.id.header_back_title).setVisibility(View.VISIBLE);// 回退按钮来处理返回功能
                        } else {
                            findViewById(R.id.header_back_title).setVisibility(View.GONE);// 隐藏标题栏
                        }
                    }
                }
                if (title.contains("路线")) {
                    chooseType = true;
                }
            }

            //获取错误信息
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Log.e("h5界面", "https错误" +sslError.getCertificate());
                // 证书错误时交给默认处理，取消加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.e("h5界面", "加载错误码"+ errorResponse.getStatusCode() + errorResponse.getMimeType());
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("h5界面", "错误" + description + "--" + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Replaces the plain WebChromeClient set at the top of MyWeb, so the callbacks below are
        // the ones in effect.
        webView.setWebChromeClient(new WebChromeClient() {
            /***
             * 用于获取网页完成百分比
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 and drives ProgressWebView's own bar.
                webView.getmProgressview().setProgress(newProgress);
                Log.e("h5界面", "进度"+newProgress);
            }
            /***
             * 收到网页标题时更新界面标题
             * @param webView
             * @param s
             */
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                if (getIntent().getStringExtra("name").equals("合同详情")
                        || getIntent().getStringExtra("name").equals("用户注册协议")
                        || getIntent().getStringExtra("name").equals("用户隐私政策")
                        || getIntent().getStringExtra("name").equals("用户注册协议签署")) {
                    activity_title.setText(getIntent().getStringExtra("name"));// 设置固定title标题
                } else {
                    activity_title.setText(s);
                }
            }
            /***
             * 文件选择回调：保存回调后弹出拍照/选图菜单
             * @param ValueCallback
             */
            public void openFileChooser(ValueCallback<Uri> ValueCallback) {
                // The three openFileChooser overloads are the entry points older engine versions
                // call. Each stores the single-Uri callback and opens the photo menu, and the
                // reply comes through onActivityResult or the menu's dismiss listener.
                mUploadMessage = ValueCallback;
                showTakePhotoDialog();
            }

            public void openFileChooser(ValueCallback ValueCallback, String acceptType) {
                mUploadMessage = ValueCallback;
                showTakePhotoDialog();

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> ValueCallback, String acceptType, String capture) {
                mUploadMessage = ValueCallback;
                showTakePhotoDialog();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the engine this activity will answer filePathCallback,
                // which happens in onActivityResultAboveL or on menu dismiss.
                mUploadCallbackAboveL = filePathCallback;
                showTakePhotoDialog();
                return true;
            }
        });

        if ("用户注册协议签署".equals(getIntent().getStringExtra("name"))) {
            Log.e("用户注册协议签署", "   "+url);
            Log.e("用户注册协议签署", "   "+"过来了");
            // For the signing page the "url" extra holds HTML markup, not an address. It is
            // rendered as text/html with a null base URL.
            webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
         // Fuel and niuRouter pages load nothing here. Their page comes later, from getOilUrl or
         // from onLocationChanged after the first fix.
         if ("老吕加油".equals(getIntent().getStringExtra("name")) || "niuRouter".equals(getIntent().getStringExtra("name"))) {

        } else {
             if (url.contains("pdf")) {
                 webView.loadUrl("file:///android_asset/mypdf.html?pdfpath=" + url);//赋值给webView
             } else {
                 webView.loadUrl(url);
             }
         }

    }

    private void openImageChooserActivity() {
        // Opens the system picker for openable images. Its result comes back under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    private void showTakePhotoDialog() {
        // NiuImager shows the capture/album choice. A picked image returns with PHOTO_REQUEST, and
        // closing the menu runs the dismiss listener set in onCreate.
        _niuImagerDrivingLicense.popImagerMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Vehicle choice from jumpNext uses request code 1, and -1 is RESULT_OK. "vehicleID=" is
        // appended directly, so the "url" extra must end in '?' or '&': for example "…track?" plus
        // ID 42 gives "…track?vehicleID=42".
        if (getIntent().getStringExtra("name").equals("轨迹跟踪") && requestCode==1 && resultCode==-1) {
            VehicleAbstractInfo2 info = (VehicleAbstractInfo2) data.getSerializableExtra("vehicle");
            driveCode = info.getCarInfo().getVehicleCode();
            activity_title.setText("轨迹跟踪-" + driveCode);
            Log.e("11111",getIntent().getStringExtra("url") + "vehicleID=" + info.getVehicleID()+"");
            webView.loadUrl(getIntent().getStringExtra("url") + "vehicleID=" + info.getVehicleID()+"");
        }

        if (requestCode == PHOTO_REQUEST) {
            // Nothing pending means the result is not for the page. The array callback is
            // preferred, and the single-Uri callback gets data.getData(), or null when cancelled,
            // then is cleared.
            if (mUploadMessage == null && mUploadCallbackAboveL == null)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }

    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // A non-OK result leaves results null, which the page treats as a cancelled choice. For
        // OK, the image path is read from the IMAGE_PATH extra and turned into a content URI, and
        // both branches send a one-element array.
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            imageUri = getImageContentUri(this,new File(data.getStringExtra("IMAGE_PATH")));
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                results = new Uri[]{imageUri};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /***
     * 返回键优先回退网页历史
     ****/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first. Only when the page cannot go back does the
        // default handling run and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {    //判断webView是否可以回退，以及回退
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);

            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onDestroy() {
        // CookieManager and WebStorage are process-wide, so this clears cookies and web storage
        // for every WebView in the app, not only this one. The cache is cleared before destroy
        // because the view cannot be used afterwards.
        if (webView != null) {
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager instance = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                instance.removeSessionCookies(null);
                instance.removeAllCookie();
                instance.flush();
            } else {
                instance.removeSessionCookies(null);
                instance.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            WebStorage.getInstance().deleteAllData();
            webView.clearCache(true);
            webView.destroy();
        }

        // The location client is stopped and released before super.onDestroy so no fix arrives for
        // a finished activity.
        if (null != mLocationClient) {
            if (mLocationClient.isStarted())
                mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose:
                jumpNext();
                break;
            case R.id.btn_back_activity:
                // The fuel page closes at once, even if the page has history. Other pages step
                // back through history first.
                if ("老吕加油".equals(getIntent().getStringExtra("name"))) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();//goBack()表示返回WebView的上一页面
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.bt:
                if ("用户注册协议签署".equals(getIntent().getStringExtra("name"))) {
                    Intent intent = new Intent(this, AgreementSignActivity.class);
                    intent.putExtra("agreementID", getIntent().getStringExtra("agreementID"));
                    intent.putExtra("lastestVer", getIntent().getStringExtra("lastestVer"));
                    startActivity(intent);
                } else if ("用户注册协议".equals(getIntent().getStringExtra("name"))) {
                    Intent intent = new Intent(this, NewMainActivity.class);
                    // Calls the activity manager's popSplashOtherRemoveActivity before going to
                    // the main screen, then finishes this screen.
                    NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
                    startActivity(intent);
                    finish();
                    startActivity(intent);
                } else {
                    // The dialog is stored in the application so its own OK handler can fetch it,
                    // dismiss it and clear the reference. OK then opens login with
                    // FLAG_ACTIVITY_CLEAR_TOP.
                    NiuApplication.getInstance().setNiuDialog(ViewUtils.showNiuDialog(this, "提示", "您已提交授权，需要重新登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NiuApplication.getInstance().getNiuDialog().dismiss();
                            NiuApplication.getInstance().setNiuDialog(null);
                            Intent intent = new Intent(NewsActivity.this, UserCenterLoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }, "确定", null, null, true));
                }
                break;
        }
    }
    /**
     * 组织200参数
     *
     * @return
     */
    private String buildParams(String param) {
        // 第一部分，约定的固定常量
        String constantBody = "YOUR_APP_SECRET";

        // 第二部分，非必需字段
        String introduceBody = "";

        // 参数部分
        JsonObject paramBody = new JsonObject();
        // Builds the signed query string returned to the page by jsonObj2ApiData. paramBody wraps
        // the page's JSON: "{\"a\":1}" becomes {"header":{"userAgent":"android"},"body":{"a":1}}.
        // Malformed JSON from the page makes parse throw out of this method.
        JsonParser jsonParser = new JsonParser();
        JsonObject header = new JsonObject();
        header.addProperty("userAgent", "android");
        paramBody.add("header", header);
        paramBody.add("body", jsonParser.parse(param));//api传参body
        // 时间戳
        Date date = new Date();
        // The timestamp here is in milliseconds, unlike the second-based one in getOilUrl.
        String timestamp = date.getTime() + "";
        // sign
        String token = NiuApplication.getInstance().getSharedPreferencesUtils()
                .loadStringSharedPreference("token");
        // Without a stored token, the access_token part is left out of the sign input and sent
        // empty in the query string.
        if (TextUtils.isEmpty(token) || token.length() <= 0) {
            token = "";
            introduceBody = "";
        } else {
            introduceBody = "access_token" + token;
        }

        // The sign input is the constant, the optional "access_token"+token, "app_key"+key,
        // "timestamp"+ms, "version4.3.7", and "param" plus the wrapped JSON, ending with the
        // constant again. The order matters for the hash.
        String orginSign = constantBody
                + introduceBody
                + "app_key"
                + "YOUR_APP_KEY"
                + "timestamp" + timestamp
                + "version" + "4.3.7" + "param"
                + paramBody.toString() + "YOUR_APP_SECRET";
        try {
            // The whole sign input is URL-encoded before hashing, so the hash covers the encoded
            // form. For example, a space becomes '+'.
            orginSign = URLEncoder.encode(orginSign, "UTF-8");
        } catch (Exception e) {

        }
        String sign = com.pelvomex.xiaoniuandroid.utils.Utils.encryption32(orginSign);
        // url 形式

        String url = null;
        try {
            // Only the param value is URL-encoded in the query string. The method returns null
            // only if that encoding throws.
            url = "access_token=" + token + "&app_key="
                    + "YOUR_APP_KEY"
                    + "&sign=" + sign + "&timestamp=" + timestamp
                    + "&version="+ "4.3.7" + "&param="
                    + URLEncoder.encode(paramBody.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * 部平台自动装运
     */
    private int LATLON_TYPE_ADDRESS_SEND = 2001;//发货地址
    private int LATLON_TYPE_ADDRESS_RECEIVE = 2003;//收货地址
    private Double startLongitude = 0.0;
    private Double startLatitude = 0.0;
    private Double endLongitude = 0.0;
    private Double endLatitude = 0.0;
    /**
     * Runs as a two-step chain. The SEND pass geocodes the sender address, stores the start point
     * and calls itself with RECEIVE. The RECEIVE pass stores the end point and starts reporting
     * with LocationOpenApi. Each pass uses a new GeocodeSearch and the first geocode candidate.
     */
    private void getLatlon(String address_fahuo, String address_shouhuo, int type,String shippingNoteParam) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        /**
         * 地理编码查询回调接口
         */
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Result code 0 or the AMap success code is accepted. Any other code ends the
                // chain with no message, and an empty candidate list shows a toast.
                if (rCode == 0 || rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null
                            && geocodeResult.getGeocodeAddressList() != null
                            && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();//纬度
                        double longititude = address.getLatLonPoint().getLongitude();//经度
                        String shortCode = address.getAdcode();//编码
                        Log.e("geo纬度latitude",latitude+"");
                        Log.e("geo经度longititude",longititude+"");

                        if(type == LATLON_TYPE_ADDRESS_SEND){
                            startLongitude = longititude;
                            startLatitude = latitude;
                            // 发货地解析完成后再解析收货地
                            getLatlon(address_fahuo, address_shouhuo, LATLON_TYPE_ADDRESS_RECEIVE,shippingNoteParam);
                        }else if (type == LATLON_TYPE_ADDRESS_RECEIVE){
                            endLongitude = longititude;
                            endLatitude = latitude;

                            try {
                                JSONObject data = new JSONObject(shippingNoteParam);
                                // A param without a shippingNoteInfo object gives null here. The
                                // first optString call then throws, and the catch below logs it.
                                JSONObject json = data.optJSONObject("shippingNoteInfo");//本平台装运单
                                ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
                                shippingNoteInfo.setShippingNoteNumber(json.optString("shippingNoteNumber"));
                                shippingNoteInfo.setSerialNumber("0000");//装运单序列号
                                shippingNoteInfo.setStartCountrySubdivisionCode(json.optString("startCountrySubdivisionCode"));
                                shippingNoteInfo.setEndCountrySubdivisionCode(json.optString("endCountrySubdivisionCode"));

                                shippingNoteInfo.setStartLongitude(startLongitude);
                                shippingNoteInfo.setStartLatitude(startLatitude);
                                shippingNoteInfo.setStartLocationText(json.optString("startLocationText"));

                                shippingNoteInfo.setEndLongitude(endLongitude);
                                shippingNoteInfo.setEndLatitude(endLatitude);
                                shippingNoteInfo.setEndLocationText(json.optString("endLocationText"));

                                shippingNoteInfo.setVehicleNumber(json.optString("vehicleNumber"));
                                shippingNoteInfo.setDriverName(json.optString("driverName"));//司机名
                                ShippingNoteInfo[] shippingNoteInfos = new ShippingNoteInfo[1];

                                shippingNoteInfos[0] = shippingNoteInfo;
                                Log.e("shippingNoteParam2",new Gson().toJson(shippingNoteInfo));
                                // The vehicle number and driver name are taken from the same JSON.
                                // The empty third argument and the one-element array are passed as
                                // they are.
                                LocationOpenApi.start(NewsActivity.this, json.optString("vehicleNumber"), json.optString("driverName"), "", shippingNoteInfos, new OnResultListener() {
                                    @Override
                                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
                                        Log.e("部平台shippingNoteParam", "装运成功");
                                        // A new record is kept in NiuApplication.shippingNoteInfos
                                        // with an interval of 1*60*1000 = 60000 ms. It copies only
                                        // the IDs, region codes, vehicle and driver, not the
                                        // coordinates or location texts.
                                        final ShippingNoteInfo item = new ShippingNoteInfo();
                                        item.setShippingNoteNumber(json.optString("shippingNoteNumber"));

                                        item.setSerialNumber("0000");
                                        item.setStartCountrySubdivisionCode(json.optString("startCountrySubdivisionCode"));
                                        item.setEndCountrySubdivisionCode(json.optString("endCountrySubdivisionCode"));
                                        item.setVehicleNumber(json.optString("vehicleNumber"));
                                        item.setDriverName(json.optString("driverName"));
                                        item.setInterval(1 * 60 * 1000);
                                        NiuApplication.shippingNoteInfos.add(item);
                                    }

                                    @Override
                                    public void onFailure(String errCode, String errMsg) {
                                        Log.e("部平台shippingNoteParam",errCode+"------"+errMsg);
                                    }
                                });
                            }catch (Exception e){
                                Log.e("shippingNoteParam2","Exception:"+e.getMessage());
                                e.printStackTrace();
                            }

                        }
                    } else {

                        Toast.makeText(NewsActivity.this, "解析地名出错", Toast.LENGTH_SHORT).show();
                    }
                } else {

                }
            }
        });
        if(type == LATLON_TYPE_ADDRESS_SEND) {
            GeocodeQuery query = new GeocodeQuery(address_fahuo.trim(), "");// 第一个参数表示地址，第二个参数表示查询城市
            geocoderSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
        }else if(type == LATLON_TYPE_ADDRESS_RECEIVE){
            GeocodeQuery query = new GeocodeQuery(address_shouhuo.trim(), "");// 第一个参数表示地址，第二个参数表示查询城市
            geocoderSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
        }
    }

    /******************************************************************************
     * 公司数据解析
     ******************************************************************************/
    private NiuDataParser _niuDataParser = null;
    /**
     * -1 means no scan action is pending. dealwithmessage sets 1 or 2 before sending service 98,
     * and the reply opens DispatchProcessActivity with SERVICE 607 or 609 accordingly.
     */
    private int toDepartureOrSign = -1;
    private void requestData() {
        // When the company type matches this code and the user has a driver ID, only that driver's
        // vehicles are asked for. Otherwise the request asks for a page of one. Both use service
        // 2020, and a null driver ID sends nothing.
        if (NiuApplication.getInstance().getCompanyInfo().getCompanyType().equalsIgnoreCase("2541030")) {
            if (NiuApplication.getInstance().getUserInfo().getDriverID() != null) {
                requestData1(NiuApplication.getInstance().getUserInfo().getDriverID());
            }
        } else {
            NiuAsyncHttp http = new NiuAsyncHttp(2020, this);
            _niuDataParser = new NiuDataParser(2020);
            _niuDataParser.setData("pageSize", 1);
            http.doCommunicate(_niuDataParser.getData());
        }
    }

    private void requestData1(String driverid) {
        // Asks for the vehicles of one driver, flagged isMyVehicle. The reply is handled as
        // service 2020 in setResultJsonData.
        NiuAsyncHttp http = new NiuAsyncHttp(2020, this);
        _niuDataParser = new NiuDataParser(2020);
        _niuDataParser.setData("driverID", driverid);
        _niuDataParser.setData("isMyVehicle", true);
        http.doCommunicate(_niuDataParser.getData());
    }

    public void setResultJsonData(JsonObject responseJsonData, int service) {
        // Replies are processed only when body.code is 0 or more, and a null content does nothing.
        // Code -99 is shown as an alert. An exception while parsing is silent when code is 0 and
        // alerted otherwise.
        JsonObject body = null;
        if (responseJsonData != null) {
            body = (JsonObject) responseJsonData.get("body");
        }
        if (body != null && body
                .get("code").getAsInt() >= 0) {
            try {
                if (body.get("content") instanceof JsonNull) {
                } else {
                    JsonObject content = null;

                    if (!(body.get("content") instanceof JsonNull)) {
                        content = (JsonObject) body.get("content");
                    }

                    if (service == 2020) {
                        /*********************************车辆解析数据**********************************/
                        ArrayList<VehicleAbstractInfo2> datas = (ArrayList<VehicleAbstractInfo2>) Utils.getListFromJson(
                                (JsonArray) content.get("arrVehicleAbstractInfo"), new TypeToken<ArrayList<VehicleAbstractInfo2>>() {
                                }.getType());

                        // With no vehicles, a toast is shown, the thread pauses 2000 ms, and the
                        // vehicle picker opens. Its result comes back through onActivityResult
                        // with request code 1.
                        if (datas == null || datas.size() == 0) {
                            Toast.makeText(this, "请选择你的车船", Toast.LENGTH_SHORT).show();
                            Thread.sleep(2000);
                            jumpNext();
                        } else {
                            // The first vehicle in the list is used for the title and the track
                            // URL. The ID is appended the same way as in onActivityResult.
                            VehicleAbstractInfo2 info = datas.get(0);
                            driveCode = info.getCarInfo().getVehicleCode();
                            activity_title.setText("轨迹跟踪-" + driveCode);
                            webView.loadUrl(getIntent().getStringExtra("url") + "vehicleID=" + info.getVehicleID());
                        }
                    } else if (service == 2080) {
                        // 查询单个司机信息ID
                        ArrayList<DriverInfo2> driverInfos = (ArrayList<DriverInfo2>) Utils.getListFromJson(
                                (JsonArray) content.get("arrDriverInfo"), new TypeToken<ArrayList<DriverInfo2>>() {
                                }.getType());
                        // Takes the first driver in the list and asks for that driver's vehicles.
                        DriverInfo2 entry = driverInfos.get(0);
                        requestData1(entry.getDriverID().toString());
                    } else if (service == 3010) {
                        // Binding is reported only for code 0, even though codes above 0 also
                        // reach this branch.
                        if (body.get("code").getAsInt() == 0) {
                            ViewUtils.alertMessage(this, "绑定成功", true);
                        }
                    } else if (service == 98) {//出发和签收调用接口
                        if (toDepartureOrSign == 1) {
                            //去打卡
                            Intent intent = new Intent(this, DispatchProcessActivity.class);
                            intent.putExtra("fromScan", true);
                            intent.putExtra("dispatchID", dispatchIDStr);
                            intent.putExtra("SERVICE", 607);
                            startActivity(intent);
                        } else if (toDepartureOrSign == 2) {
                            //去签收
                            Intent intent = new Intent(this, DispatchProcessActivity.class);
                            intent.putExtra("fromScan", true);
                            intent.putExtra("dispatchID", dispatchIDStr);
                            intent.putExtra("SERVICE", 609);
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (body == null) {

                } else if (body.get("code").getAsInt() == 0) {

                } else {
                    ViewUtils.alertMessage(this, body);
                }
            }
        } else if (body != null && body.get("code").getAsInt() == -99) {
            ViewUtils.alertMessage(this, body);
        }
    }

    /**
     * 轨迹读取，跳转选择车辆界面
     */
    private void jumpNext() {
        // Request code 1 ties the picker's result to the track branch in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, MyVehicleListActivity.class);
        intent.putExtra("TRIGGER_EVENT", "CHOOSE_VEHICLE");
        startActivityForResult(intent, 1);
    }
    /**
     * 扫二维码
     */
    private void initQrConfig() {
        // Scanner settings for the "扫一扫" menu item: portrait only, album button shown, crop after
        // choosing a picture, center-only recognition, no sound or looping.
        qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下文字
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)//自定义条码格式
                .setPlaySound(false)//是否扫描成功后bi~的声音
                .setNeedCrop(true)//从相册选取二维码图片后是否裁剪
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("扫描二维码")//设置Title文字
                .setTitleBackgroudColor(Color.BLACK)//设置Title颜色
                .setTitleTextColor(Color.BLACK)//设置Title文字颜色
                .setShowZoom(false)//显示缩放按钮
                .setAutoZoom(false)//自动缩放
                .setFingerZoom(false)//双指缩放
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置屏幕方向
                .setDoubleEngine(false)//双引擎识别
                .setOpenAlbumText("选择要识别的图片")
                .setLooperScan(false)//定时器模式
                .setLooperWaitTime(5 * 1000)
                .setScanLineStyle(1)
                .setAutoLight(false)//自动光感
                .setShowVibrator(false)//是否显示震动按钮
                .create();
    }

    /**
     * 处理扫码结果
     * @param msg
     */
    private void dealwithmessage(String msg) {
        Log.e("test","-------This is a test-----------");
        if (msg.contains("/api/appApi/route/batch?type=app")) {
            Intent intent = new Intent(this, DispatchListActivity.class);
            intent.putExtra("dispatchStatus","1141010");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
        } else if (msg.contains("optType")) {
            // Takes exactly one character after "optType=". For "…?optType=1&dispatchID=88" that
            // is "1", and the dispatch ID on the next line is everything after "dispatchID=" to
            // the end, here "88".
            optTypeStr = msg.substring(msg.indexOf("optType=", 0) + "optType=".length(), msg.indexOf("optType=", 0) + "optType=".length() + 1);
            if (optTypeStr.equals("1")) {//出发
                toDepartureOrSign = 1;
                dispatchIDStr = msg.substring(msg.indexOf("dispatchID=", 0) + "dispatchID=".length(), msg.length());
                NiuDataParser niuDataParser = new NiuDataParser(98);
                niuDataParser.setData("dispatchID", dispatchIDStr);
                niuDataParser.setData("optType", optTypeStr);
                NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(98, this);
                niuAsyncHttp.doCommunicate(niuDataParser.getData());
            } else if (optTypeStr.equals("2")) {//签收
                toDepartureOrSign = 2;
                dispatchIDStr = msg.substring(msg.indexOf("dispatchID=", 0) + "dispatchID=".length(), msg.length());
                NiuDataParser niuDataParser = new NiuDataParser(98);
                niuDataParser.setData("dispatchID", dispatchIDStr);
                niuDataParser.setData("optType", optTypeStr);
                NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(98, this);
                niuAsyncHttp.doCommunicate(niuDataParser.getData());
            } else if (optTypeStr.equals("3")) {
                // The user ID is everything after the last "userID=" (7 characters). Without that
                // key the content is opened in the system browser.
                if (msg.lastIndexOf("userID=") > 0) {
                    String userId = msg.substring(msg.lastIndexOf("userID=") + 7, msg.length());
                    Log.e("扫描结果-----------", "userID");
                    Intent intent = new Intent(this, InfoDetailActivity.class);
                    intent.putExtra("userID", userId);
                    intent.putExtra("type", 0);//0代表从扫一扫进来
                    startActivity(intent);
                } else {
                    showWebView(msg);
                }
            }
        } else if (msg.contains("route")) {// 路线二维码
            // Route codes open a new instance of this screen in the full-screen "notitle" mode
            // with the scanned text as its URL.
            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("name", "notitle");
            intent.putExtra("url", msg);
            startActivity(intent);
        } else if (msg != null && !"".equals(msg) && isDigit1(msg)) {//设备串号
            // A string of only digits is sent as a device code for binding, together with the
            // vehicle and dispatch extras of this screen's intent. The reply is service 3010.
            NiuDataParser niuDataParser = new NiuDataParser(3010);
            niuDataParser.setData("deviceCode", msg);
            niuDataParser.setData("niuCardStatus", getIntent().getStringExtra("niuCardStatus"));
            niuDataParser.setData("vechicleCode", getIntent().getStringExtra("vechicleCode"));
            niuDataParser.setData("vechileID", getIntent().getStringExtra("vechileID"));
            niuDataParser.setData("dispatchID", getIntent().getStringExtra("dispatchID"));
            niuDataParser.setData("dispatchCode", getIntent().getStringExtra("dispatchCode"));
            NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(3010, this);
            niuAsyncHttp.doCommunicate(niuDataParser.getData());
        } else if (msg.length() > 7 && "http://".equals(msg.substring(0, 7))) {
            if (msg.lastIndexOf("?") > 0) {
                String userId = msg.substring(msg.lastIndexOf("?") + 1, msg.length());
                Log.e("扫描结果-----------", "userID");
                Intent intent = new Intent(this, InfoDetailActivity.class);
                intent.putExtra("userID", userId);
                intent.putExtra("type", 0);//0代表从扫一扫进来
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, NewsActivity.class);
                intent.putExtra("name", "notitle");
                intent.putExtra("url", msg);
                startActivity(intent);
            }

        }

    }

    /**
     * 用系统浏览器打开地址
     * @param uri
     */
   private void showWebView(String uri) {
       Log.e(">>>>>>>","android.intent.action.VIEW");
        // Passes the scanned text to whatever app handles ACTION_VIEW for that URI.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * 判断字符串是否全部由数字组成
     */
    private boolean isDigit1(String value) {
        // matches must cover the whole string, so "123" passes while "" and "12a" do not.
        return value.matches("[0-9]{1,}");
    }
    /**
     * H5中调用的本地方法
     * H5通过getBaseUserData获取用户信息；
     * H5通过jsonRouteData获取路线参数；
     * H5通过jsonPageFinish关闭页面。
     */
    class postParams {
        @JavascriptInterface
        public String getBaseUserData() {
                // Returns "companyID,userID,token", for example "12,34,abc". An empty token leaves
                // a trailing comma.
                return NiuApplication.getInstance().getCurrentUserCompanyID() + "," + NiuApplication.getInstance().getCurrentUserID() + "," + NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("token");

        }
        @JavascriptInterface
        public String jsonObj2ApiData(String body) {

            // Gives the page the signed query string from buildParams for its own API calls.
            return   buildParams(body);

        }
        //支付完成回调方法
        @JavascriptInterface
        public void getPaySuccessJs() {
            // Posts "payDispatch" or "payOrder" on EventBus depending on the "payType" extra. Any
            // other value posts nothing, and the extra must be present because equals is called on
            // it.
            if (getIntent() != null && getIntent().getStringExtra("payType").equals("dispatch")){
                EventBus.getDefault().post(new MessageEventInfo("payDispatch"));

            } else if (getIntent() != null && getIntent().getStringExtra("payType").equals("order")){
                EventBus.getDefault().post(new MessageEventInfo("payOrder"));
            }
        }
        /***
         * 导航，轨迹，定位
         * @return
         */
        @JavascriptInterface
        public String jsonRouteData() {
            // Returns the user, the app credentials, the agent code and the current coordinates as
            // a JSON string. The coordinates are 0.0 until a location fix arrives.
            JSONObject postData = new JSONObject();
            try {
                postData.put("userID", NiuApplication.getInstance().getCurrentUserID());
                postData.put("token", NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("token"));
                postData.put("appKey", "YOUR_APP_KEY");
                postData.put("appSecret", "YOUR_APP_SECRET");
                postData.put("deviceType", "android");
                postData.put("version", "4.3.7");
                postData.put("agentCode", NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyAgentCode());
                postData.put("longitude", longitude);
                postData.put("latitude", latitude);
                postData.put("userName", NiuApplication.getInstance().getUserInfo().getUserName());
                postData.put("phone", NiuApplication.getInstance().getUserInfo().getMobile());
                postData.put("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return postData.toString();
        }

        @JavascriptInterface
        public void jsonPageFinish() {
            NewsActivity.this.finish();
        }

        @JavascriptInterface
        public void goCapitalHome() {
            NewsActivity.this.finish();
        }
        @JavascriptInterface
        public void jsonDispatchCreateSuccess() {
            // Opens the dispatch list with a slide animation and closes this screen.
            Intent intent = new Intent(NewsActivity.this, DispatchListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            NewsActivity.this.finish();

        }
        /**
         * 部平台自动装运
         */
        @JavascriptInterface
        public void locationStart(String param) {

            // Runs only when the "isPlatformSuccess" preference is true. The param must hold a
            // "shippingNoteInfo" object with non-empty start and end location texts, otherwise
            // geocoding never starts.
            if (NiuApplication.getInstance().getSharedPreferencesUtils().loadBooleanSharedPreference("isPlatformSuccess")){
                Log.e("shippingNoteParam",param);
                try {
                    JSONObject data = new JSONObject(param);
                    JSONObject json = data.optJSONObject("shippingNoteInfo");//本平台装运单
                    Log.e("shippingNoteParam",new Gson().toJson(json));
                    Log.e("shippingNoteParam",json.optString("shippingNoteNumber"));
                    Log.e("shippingNoteParam",json.optString("startCountrySubdivisionCode"));
                    if (!json.optString("startLocationText").isEmpty() &&
                            !json.optString("endLocationText").isEmpty()){
                        getLatlon(json.optString("startLocationText"), json.optString("endLocationText"), LATLON_TYPE_ADDRESS_SEND, param);
                    }
                }catch (Exception e){
                    Log.e("shippingNoteParam","Exception:"+e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        /***
         * 把当前经纬度回调给H5
         * @param callbackName
         */
        @JavascriptInterface
        public void getLocation(String callbackName){
            // Builds a script call for the page's callback, for example "onLoc" with 30.5 and
            // 120.2 gives "javascript:onLoc(1,{lat:30.5,lng:120.2})". loadUrl is posted to the
            // view so it runs on the view's thread.
            final String call="javascript:"+callbackName+"(1,{lat:"+latitude+",lng:"+longitude+"})";
            webView.post(new Runnable() {
                @Override
                public void run() {
                 webView.loadUrl(call);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher turns the grant result into a call to showLocation or to one of
        // the refusal handlers below.
        NewsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);  //在权限结果返回时交给生成的分发类处理
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocation() {
        // Creates the client when no earlier branch did, then starts it. The listener stops it
        // after the first good fix.
        if (mLocationClient == null) {
            location();
        }
        mLocationClient.startLocation();
    }
    /**
     * showRationaleDialog proceeds straight away, so the permission is requested again without
     * showing the rationale text.
     */
    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showRationaleForLocation(final PermissionRequest request) {
        showRationaleDialog(R.string.permission_location_rationale, request);
    }

    /**
     * Refusal closes the screen, as does the never-ask-again case below.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        Toast.makeText(this, R.string.permission_location_denied, Toast.LENGTH_SHORT).show();
        finish();
    }
    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        Toast.makeText(this, R.string.permission_location_never_askagain, Toast.LENGTH_SHORT).show();
        finish();
    }
    private void showRationaleDialog(int messageResId, PermissionRequest request) {
        request.proceed();
    }
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only error code 0 counts. Other fixes are ignored, and the client keeps trying every 2
        // s.
        if (location != null
                && location.getErrorCode() == 0) {
            hideWaitDialog();
            Log.e("1111","2222");
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // niuRouter pages load their saved URL only when it contains "route/detail".
            if ("niuRouter".equals(getIntent().getStringExtra("name"))) {
                if (loadUrl.contains("route/detail")) {
                    webView.loadUrl(loadUrl);
                }
            }
            if ("老吕加油".equals(getIntent().getStringExtra("name"))) {
                getOilUrl();
            }
            // Stopping after the first good fix means the niuRouter load and getOilUrl each run
            // once per start of the client.
            mLocationClient.stopLocation();
        } else {
        }
    }
    private void location() {
        // Builds and configures the client but does not start it, since showLocation does that.
        // Settings: high accuracy, continuous fixes every 2000 ms, address lookup, active Wi-Fi
        // scan, and mock locations allowed.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
    }
}
