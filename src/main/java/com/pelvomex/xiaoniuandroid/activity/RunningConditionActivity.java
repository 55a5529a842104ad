/*
 * Shows one vehicle's running state: it fetches vehicles with request code 2020, fills the car and
 * driver rows from the first vehicle returned, and loads a web page into the embedded WebView with
 * that vehicle's ID in the query string. The company type read in onCreate decides the request.
 * For 2541030 it asks for the logged-in driver's own vehicles by driver ID; for any other value it
 * asks for a single vehicle with pageSize 1. Tapping the car row opens MyVehicleListActivity, and
 * onActivityResult fills the rows the same way for the vehicle picked there. tv_car's tag carries
 * the "vehicleID=..." query fragment, and tv_drive's tag carries the mobile number used for
 * dialing.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.DriverInfo2;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;

public class RunningConditionActivity extends NiuBaseActivity implements View.OnClickListener {

    /**
     * Holds the parameters of the latest 2020 request; each request replaces it with a new parser.
     */
    private NiuDataParser _niuDataParser = null;

    View layout_drive;
    View layout_car;
    TextView tv_car;
    TextView tv_drive;
    LinearLayout progress_bar;
    WebView wv_news;
    String companyType;
    /**
     * Base page address; the "vehicleID=<id>" fragment stored in tv_car's tag is appended directly
     * after the trailing "?" before each load.
     */
    String url = "http:192.168.1.41:808/test/nx/manage/drive/live/app?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_condition);
        progress_bar = findViewById(R.id.progress_bar);
        // 返回按钮
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        // 标题文字
        ((TextView) findViewById(R.id.activity_title)).setText(getTitle());

        // 选车
        layout_car = findViewById(R.id.layout_car);
        // 驾驶员
        layout_drive = findViewById(R.id.layout_drive);

        layout_car.setOnClickListener(this);
        layout_drive.setOnClickListener(this);

        ((TextView) layout_drive.findViewById(R.id.tv_left)).setText(getResources().getString(R.string.desc_driver_now));

        tv_drive = layout_drive.findViewById(R.id.tv_right);

        tv_car = layout_car.findViewById(R.id.tv_right);

        // Both calls put a 50x50 icon in the end (right) slot of the text, not the left.
        setDrawableLeft(tv_drive, R.drawable.phone_blue);
        setDrawableLeft(tv_car, R.drawable.btn_detail_selector);

        // The driver row starts hidden and becomes visible only in setResultJsonData or
        // onActivityResult, and only when a driver is known.
        tv_drive.setVisibility(View.GONE);

        companyType = NiuApplication.getInstance().getCompanyInfo().getCompanyType();

        if (!TextUtils.isEmpty(companyType)) {
            if (companyType.equalsIgnoreCase("2541030")) {
                // For company type 2541030, the logged-in user's name and mobile prefill the
                // driver row, but this branch never makes the row visible.
                if (NiuApplication.getInstance().getCurrentUserName() != null) {
                    tv_drive.setText(NiuApplication.getInstance().getCurrentUserName());
                } else {
                    tv_drive.setVisibility(View.GONE);
                }
                if (NiuApplication.getInstance().getCurrentUserMobile() != null) {
                    tv_drive.setTag(NiuApplication.getInstance().getCurrentUserMobile());
                } else {
                    tv_drive.setVisibility(View.GONE);
                }


            }
        } else {
            tv_drive.setVisibility(View.GONE);
        }


        // requestData reads companyType, so it must run after companyType is assigned above.
        requestData();


        // initSettings configures wv_news, so it has to follow this lookup.
        wv_news = (WebView) findViewById(R.id.wv_webview);

        initSettings();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_car:
                Intent intent = new Intent();
                intent.setClass(this, MyVehicleListActivity.class);
                intent.putExtra("TRIGGER_EVENT", "CHOOSE_VEHICLE");
                // Request code 1 is the value onActivityResult checks before it accepts a picked
                // vehicle.
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_drive:
                // Taps on a hidden driver row do nothing.
                if (tv_drive.getVisibility() == View.VISIBLE) {


                    // The tag is empty when the vehicle has no default driver, and null when no
                    // mobile was ever stored; in both cases a warning is shown instead of dialing.
                    if (tv_drive.getTag() != null && !"".equals(tv_drive.getTag())) {

                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_drive.getTag()));
                        startActivity(it);

                    } else {
                        ViewUtils.alertMessage(this, getResources().getString(R.string.desc_driver_warm));
                    }

                }
                break;
            case R.id.btn_back_activity:
                finish();
                break;
            default:
                break;
        }
    }

    //设置方法  
    private void setDrawableLeft(TextView tv, int pic) {

        // Fixed bounds are required because setCompoundDrawables does not size the drawable
        // itself.
        Drawable icon_end = getResources().getDrawable(pic);
        icon_end.setBounds(0, 0, 50, 50);
        tv.setCompoundDrawables(null, null, icon_end, null);
    }

    private void requestData() {

        // For 2541030 no request is sent when the user has no driver ID, so the rows stay empty.
        if ("2541030".equalsIgnoreCase(companyType)) {
            if (NiuApplication.getInstance().getUserInfo().getDriverID() != null)
                requestData1(NiuApplication.getInstance().getUserInfo().getDriverID());
        } else {
            // Any other company type requests one vehicle (pageSize 1), and its first entry fills
            // the rows.
            NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(2020, this);
            _niuDataParser = new NiuDataParser(2020);
            _niuDataParser.setData("pageSize", 1);
            niuAsyncHttp.doCommunicate(_niuDataParser.getData());
        }
    }

    /**
     * Requests code 2020 restricted to the given driver's vehicles, with isMyVehicle sent as true.
     */
    private void requestData1(String driverID) {
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(2020, this);
        _niuDataParser = new NiuDataParser(2020);
        _niuDataParser.setData("driverID", driverID);
        _niuDataParser.setData("isMyVehicle", true);
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    public void setResultJsonData(JsonObject result, int methodCode) {

        JsonObject body = null;
        if (result != null) {
            body = (JsonObject) result.get("body");
        }

        if (body != null && body.get("code").getAsInt() >= 0) {

            try {
                // Null content counts as success with nothing to show, so the rows keep their
                // current values.
                if (!(body.get("content") instanceof JsonNull)) {

                    JsonObject object = null;
                    if (!(body.get("content") instanceof JsonNull)) {

                        object = (JsonObject) body.get("content");
                    }
                    // For 2020 only the first entry of arrVehicleAbstractInfo is used.
                    if (methodCode == 2020) {
                        ArrayList<VehicleAbstractInfo2> list = Utils.getListFromJson((JsonArray) object.get("arrVehicleAbstractInfo"), new TypeToken<ArrayList<VehicleAbstractInfo2>>() {
                        }.getType());
                        if (list != null && list.size() != 0) {
                            VehicleAbstractInfo2 info = list.get(0);
                            tv_car.setText(info.getCarInfo().getVehicleCode());
                            tv_car.setTag("vehicleID" + "=" + info.getVehicleID());
                            // For example, vehicle ID 17 gives the tag "vehicleID=17", and url +
                            // "vehicleID=17" is loaded.
                            wv_news.loadUrl(url + tv_car.getTag());
                            // With no default driver the name is cleared, the tag becomes empty
                            // and the row is hidden, so onClick will not dial.
                            tv_drive.setText(info.getDefaultDriverInfo() == null ? "" : info.getDefaultDriverInfo().getName());
                            tv_drive.setTag(info.getDefaultDriverInfo() == null ? "" : info.getDefaultDriverInfo().getMobile());
                            tv_drive.setVisibility(info.getDefaultDriverInfo() == null ? View.GONE : View.VISIBLE);
                        }

                    } else if (methodCode == 2080) {

                        // Code 2080 takes the first driver in arrDriverInfo and chains a 2020
                        // request for that driver's vehicles. The row is shown only if that driver
                        // has a mobile.
                        ArrayList<DriverInfo2> list2 = Utils.getListFromJson((JsonArray) object.get("arrDriverInfo"), new TypeToken<ArrayList<DriverInfo2>>() {
                        }.getType());

                        DriverInfo2 info = list2.get(0);

                        requestData1(info.getDriverID().toString());

                        if (info.getMobile() != null) {
                            tv_drive.setVisibility(View.VISIBLE);
                        } else {
                            tv_drive.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the content, such as a missing array or a failed cast,
                // is logged. An alert follows only when the code is not 0, so a code-0 response
                // with bad content shows nothing.
                e.printStackTrace();
                if (body != null && body.get("code").getAsInt() != 0) {
                    ViewUtils.alertMessage(this, body);
                }
            }

        } else if (body != null && body.get("code").getAsInt() == -99) {
            ViewUtils.alertMessage(this, body);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the vehicle list is handled; a cancelled pick keeps the
        // current vehicle and page.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picked vehicle is expected as the Serializable extra "vehicle".
            VehicleAbstractInfo2 vehicle = (VehicleAbstractInfo2) data.getSerializableExtra("vehicle");
            tv_car.setText(vehicle.getCarInfo().getVehicleCode());
            tv_car.setTag("vehicleID" + "=" + vehicle.getVehicleID());
            wv_news.loadUrl(url + tv_car.getTag());
            tv_drive.setText(vehicle.getDefaultDriverInfo() == null ? "" : vehicle.getDefaultDriverInfo().getName());
            tv_drive.setTag(vehicle.getDefaultDriverInfo() == null ? "" : vehicle.getDefaultDriverInfo().getMobile());
            if (vehicle.getDefaultDriverInfo() != null) {
                tv_drive.setVisibility(View.VISIBLE);
            } else {
                tv_drive.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the text before the first comma, or the whole string when it has no comma.
     */
    private String getVehicleCode(String data) {
        String[] strings = data.split(",");
        return strings[0];
    }

    /**
     * 设置WebSettings
     */
    private void initSettings() {
        //设置属性
        WebSettings settings = wv_news.getSettings();
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);

        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");

        // 设置可以支持缩放
        settings.setSupportZoom(true);

        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);

        // File access stays off, while JavaScript and DOM storage stay on for the loaded page.
        settings.setAllowFileAccess(false);

        // 设置是否支持DOM storage API
        settings.setDomStorageEnabled(true);

        // 设置单列
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Every override only calls through to the default WebViewClient behaviour.
        wv_news.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                /*对网页加载开始时调用*/
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                /*加载完成后调用*/
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                /*加载失败的时候回调*/
            }
        });

        // The chrome client only forwards progress updates to the default handler.
        wv_news.setWebChromeClient(new WebChromeClient() {
            //充当网页载入现况通知的角色
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The current page is replaced with a tiny empty document before the reference is dropped.
        wv_news.loadData("<a></a>", "text/html", "utf-8");

        if (wv_news != null) {
            wv_news = null;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the activity, and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads any page into the WebView; it does nothing once onDestroy has cleared wv_news.
     */
    public void loadUrl(String url){
        if(wv_news!=null)
            wv_news.loadUrl(url);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the WebView's own processing together with the activity.
        wv_news.onResume();
    }
}
