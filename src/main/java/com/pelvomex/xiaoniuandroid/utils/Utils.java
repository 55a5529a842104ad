/*
 * Static helpers for a freight app. They cover code/label dictionaries returned as fresh DeskItem
 * lists; formatting of addresses, amounts, money, dates and vehicle needs; Gson-based conversion
 * of JSON into maps and model objects; and routing of scanned QR text to screens, the browser or
 * an HTTP request. Image helpers decode with a sample size from computeSampleSize. decodeBitmap
 * then rescales, while picAddWaterMark stamps a text watermark through CreateWatermark and saves
 * the result. Location flows from getLastKnownLocation through fromGpsToAmap into the synchronous
 * reverse geocode in getAddress, which picAddWaterMark reaches via getCurrentLocation2. Static bmp
 * holds the share thumbnail for shareToWXFriends, and static bindLian records the
 * MDPLocationCollectionManager registration result read by getDeskItem; many methods also read the
 * NiuApplication singleton, its user data and its database helper.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.bertsir.zbar.QrConfig;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.model.Identity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.InfoDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.message.NiuMessageCenter;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CarAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.DeliveryModeInfo;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.FreightInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.InvoiceInfo;
import com.pelvomex.xiaoniuandroid.model.LineAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.LineQuotationInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.MessageInfo;
import com.pelvomex.xiaoniuandroid.model.NewItemInfo;
import com.pelvomex.xiaoniuandroid.model.NewsInfo;
import com.pelvomex.xiaoniuandroid.model.NiuDunInfo;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.PaymentModeInfo;
import com.pelvomex.xiaoniuandroid.model.PriceModeInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.VehicleNeedsInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Package names probed by jumpMap through isInstallByread, the Gaode one first.
     */
    public static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
    public static final String GAODE_PACKAGE_NAME = "com.autonavi.minimap";

    /**
     * Lower bound compared against IWXAPI.getWXAppSupportAPI() in shareToWXFriends; a client
     * reporting less is refused with a toast.
     */
    private static final int MIN_SUPPORTED_VERSION = 553779201;

    private static final int THUMB_SIZE = 150;

    /**
     * Tag passed to EMLog when getMessageDigest meets an unknown message type.
     */
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Shared image loader singleton; shareToWXFriends uses its synchronous load on a worker thread
     * to fetch the share thumbnail.
     */
    private static ImageLoader _imageLoader = ImageLoader.getInstance();

    /**
     * Shared thumbnail slot for shareToWXFriends, written either by the worker thread or by the
     * launcher icon decode and read when the message is built; being static, it keeps its value
     * between calls.
     */
    private static Bitmap bmp = null;

    /**
     * 显示货物类型
     *
     * @return
     */
    public static List<DeskItem> getGoodType() {
        // A new list is built on each call, so callers may remove or reorder items freely; each
        // item pairs a cargo-type code with its label, and returnCodeName looks a label up by that
        // code.
        List<DeskItem> count = new ArrayList<>();

        count.add(new DeskItem("4590100", "煤炭及制品"));
        count.add(new DeskItem("4590110", "石油、天然气及制品"));
        count.add(new DeskItem("4590120", "金属矿石"));
        count.add(new DeskItem("4590130", "钢铁"));
        count.add(new DeskItem("4590140", "矿建材料"));
        count.add(new DeskItem("4590150", "水泥"));
        count.add(new DeskItem("4590160", "木材"));
        count.add(new DeskItem("4590170", "非金属矿石"));
        count.add(new DeskItem("4590180", "化肥及农药"));
        count.add(new DeskItem("4590190", "盐"));
        count.add(new DeskItem("4590200", "粮食"));
        count.add(new DeskItem("4590210", "机械、设备、电器"));
        count.add(new DeskItem("4590220", "轻工原料及制品"));
        count.add(new DeskItem("4590230", "有色金属"));
        count.add(new DeskItem("4590240", "轻工医药产品"));
        count.add(new DeskItem("4590250", "鲜活农产品"));
        count.add(new DeskItem("4590260", "冷藏冷冻货物"));
        count.add(new DeskItem("4590270", "商品汽车"));
        count.add(new DeskItem("4590280", "其他"));

        return count;
    }

    ///////////////////////////////////////////////////
    // 货主地址相关
    ///////////////////////////////////////////////////

    /**
     * 获取地址信息 - 拼接成全部地址
     *
     * @param addressInfo
     * @return
     */
    public static String getAddressText(AddressInfo addressInfo, Context context) {

        // A null address or an empty city short name gives an empty string. String.split drops
        // trailing empty parts, so "上海,长宁," still counts as two parts.
        String addressText = "";

        if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getCityShortName())) {
            if (addressInfo.getCityShortName().contains(",")) {
                String[] arrAddressDesc = addressInfo.getCityShortName().split(",");
                if (arrAddressDesc.length == 2) {// 上海,长宁
                    addressText = arrAddressDesc[0] + "-" + arrAddressDesc[1];
                } else if (arrAddressDesc.length == 3) {// 上海,上海城区,长宁
                    // With three parts, the middle one is compared to the municipal district
                    // label: on a match the first and last parts are kept, otherwise the last two,
                    // so a province-city-district triple shows as city-district.
                    if (arrAddressDesc[1].equals(context.getString(R.string.municipal_district_desc))) {
                        addressText = arrAddressDesc[0] + "-" + arrAddressDesc[2];
                    } else {
                        addressText = arrAddressDesc[1] + "-" + arrAddressDesc[2];
                    }
                } else {
                    // Four or more parts are returned unchanged, still comma-joined as stored.
                    addressText = addressInfo.getCityShortName();
                }
            } else {
                addressText = addressInfo.getCityShortName();
            }
        }

        return addressText;
    }

    /**
     * 获取地址信息 - 拼接成全部地址
     *
     * @param addressInfo
     * @return
     */
    public static String getAddressText2(AddressInfo addressInfo, Context context) {

        // Same splitting rules as getAddressText, applied to the full city name instead of the
        // short name; keep the two methods in step when changing either.
        String addressText = "";

        if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getCityName())) {

            if (addressInfo.getCityName().contains(",")) {

                String[] arrAddressDesc = addressInfo.getCityName().split(",");
                if (arrAddressDesc.length == 2) {// 上海,长宁
                    addressText = arrAddressDesc[0] + "-" + arrAddressDesc[1];
                } else if (arrAddressDesc.length == 3) {// 上海,上海城区,长宁
                    if (arrAddressDesc[1].equals(context.getString(R.string.municipal_district_desc))) {
                        addressText = arrAddressDesc[0] + "-" + arrAddressDesc[2];
                    } else {
                        addressText = arrAddressDesc[1] + "-" + arrAddressDesc[2];
                    }
                } else {
                    addressText = addressInfo.getCityName();
                }
            } else {
                addressText = addressInfo.getCityName();
            }
        }

        return addressText;
    }

    ///////////////////////////////////////////////////
    // 货物抽象信息相关
    ///////////////////////////////////////////////////

    /**
     * 数量 显示
     *
     * @return
     */
    public static String showAmountInfo(AmountInfo amountInfo) {

        if (amountInfo == null) {
            return "";
        }

        String amtInfo = "";

        // Zero reference: a part is skipped when its value equals zero, so a weight of 0 shows
        // nothing. new BigDecimal(0.0) has scale 0, so equals matches it.
        BigDecimal bd1 = new BigDecimal(0);

        // Weight, volume and quantity are appended in that order with no separator, each as the
        // value's string form followed by its unit; a part needs both a non-empty unit and a
        // non-null value.
        if (!TextUtils.isEmpty(amountInfo.getWeightUnit()) && amountInfo.getWeight() != null) {

            BigDecimal bd2 = new BigDecimal(amountInfo.getWeight().doubleValue());

            if (!bd2.equals(bd1)) {
                amtInfo = amountInfo.getWeight() + amountInfo.getWeightUnit();
            }

        }

        if (!TextUtils.isEmpty(amountInfo.getVolumeUnit()) && amountInfo.getVolume() != null) {

            BigDecimal bd2 = new BigDecimal(amountInfo.getVolume().doubleValue());

            if (!bd2.equals(bd1)) {
                amtInfo = amtInfo + amountInfo.getVolume() + amountInfo.getVolumeUnit();
            }

        }

        if (!TextUtils.isEmpty(amountInfo.getQuantityUnit()) && amountInfo.getQuantity() != null) {

            // Quantity is compared through longValue, so a fractional quantity such as 0.4
            // truncates to 0 and is hidden.
            BigDecimal bd2 = new BigDecimal(amountInfo.getQuantity().longValue());

            if (!bd2.equals(bd1)) {
                amtInfo = amtInfo + amountInfo.getQuantity() + amountInfo.getQuantityUnit();
            }
        }

        // An empty string comes back when every part was skipped.
        return amtInfo;
    }

    /**
     * 金额显示：不足一万保留两位小数，超过一万以“万”为单位
     */
    public static String showMoneyNumber(String money) {

        // Null or empty input yields "0"; text that isNumeric rejects, such as "abc", is returned
        // unchanged.
        if (TextUtils.isEmpty(money)) {
            return "0";
        }

        if (!isNumeric(money)) {
            return money;
        }

        BigDecimal decimal = new BigDecimal(money);
        // Below 10,000 the value is rounded to two places. 9999.995 becomes 10000.00 yet stays in
        // this branch, because the comparison uses the unrounded value.
        if (decimal.compareTo(new BigDecimal(10000)) == -1) {
            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }

        // From 10,000 up the value is shown in units of 万: 12345.678 / 10000 = 1.2345678, rounded
        // half up to 1.23, giving "1.23万".
        return decimal.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).toString() + "万";
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {

        // Null or empty text is never numeric.
        if (str == null || "".equals(str)) {
            return false;
        }

        // The first pattern needs at least two digits in total, a run before an optional point and
        // a run at the end, with optional signs and exponent letters. "-3.5" and "1e5" match here;
        // a single digit such as "5" does not.
        boolean result = Pattern.compile("[+-]*\\d+\\.?\\d*[Ee]*[+-]*\\d+").matcher(str).matches();
        if (result) {
            return result;
        }

        // The fallback accepts one optional sign followed by any mix of digits and dots, which
        // covers single digits such as "5" and text like "3.".
        return Pattern.compile("^[-\\+]?[.\\d]*$").matcher(str).matches();
    }

    ///////////////////////////////////////////////////
    // 小牛映客公用方法相关
    ///////////////////////////////////////////////////

    /**
     * TextView显示信息,当信息为空时不显示
     */
    public static void setViewInfo(View view, String str) {

        // The view must be a TextView or the cast throws ClassCastException; null or empty text
        // leaves the current text in place rather than clearing it.
        if (!TextUtils.isEmpty(str)) {
            ((TextView) view).setText(str);
        }
    }

    // 扫一扫配置
    public static QrConfig initQrConfig() {

        // A new config object is built on every call; the numeric arguments are the scanner
        // library's own codes and are passed through as given.
        return new QrConfig.Builder()

                .setDesText("(识别二维码)")//扫描框下文字

                .setShowDes(false)//是否显示扫描框下面文字

                .setShowTitle(true)//显示Title

                .setShowAlbum(true)//显示从相册选择按钮

                .setCornerColor(Color.WHITE)//设置扫描框颜色

                .setLineColor(Color.WHITE)//设置扫描线颜色

                .setLineSpeed(2000)//设置扫描线速度

                .setScanType(1)//设置扫码类型

                .setScanViewType(1)//设置扫描框类型

                .setPlaySound(false)// 是否扫描成功后bi~的声音

                .setCustombarcodeformat(25)//自定义条码格式

                .setNeedCrop(true)//是否裁剪

                .setIsOnlyCenter(true)//是否只识别框中内容

                .setTitleText("扫描二维码")//设置Qcode的title

                .setTitleBackgroudColor(0xff000000)//设置Tilte颜色

                .setTitleTextColor(0xff000000)//设置title文字颜色

                .setShowZoom(false)//是否显示缩放

                .setAutoZoom(false)//自动缩放

                .setFingerZoom(false)//双指滑动缩放

                .setScreenOrientation(1)//设置屏幕方向

                .setDoubleEngine(false)//双引擎识别

                .setOpenAlbumText("选择要识别的图片")//打开相册的文字

                .setLooperScan(false)//轮询扫描

                .setLooperWaitTime(5 * 1000)//轮询间隔时间

                .setScanLineStyle(1)//扫描线样式

                .setAutoLight(false)//自动开关闪光灯

                .setShowVibrator(false)//是否显示扫码成功震动

                .create();
    }

    // 扫描结果处理
    public static void dealwithmessage(String ret, Context context) {

        Log.e("test", "-------This is a test-----------");

        // Checked before the generic "route" test below because this path also contains "route";
        // the first matching branch wins, and text matching none of them, including https links,
        // is ignored. The context should be an Activity, since none of these intents add
        // FLAG_ACTIVITY_NEW_TASK.
        if (ret.contains("/api/appApi/route/batch?type=app")) {
            // 绑定订单
            Intent i = new Intent(context, DispatchListActivity.class);
            // The dispatch list opens filtered by this status code.
            i.putExtra("dispatchStatus", "1141010");
            context.startActivity(i);

        } else if (ret.contains("optType")) {

            // The operation type is the single character right after "optType=", so
            // "...?optType=2&dispatchID=abc" gives "2".
            int startIndex = ret.indexOf("optType=", 0);
            String str = ret.substring(startIndex + 8, startIndex + 9);
            // Records the scan on the main screen activity for later use. The dispatch ID is
            // everything after "dispatchID=" to the end of the text, so that parameter must come
            // last.
            if (context instanceof NewMainActivity) {
                ((NewMainActivity) context).scanOptType = str;
                ((NewMainActivity) context).scanDispatchID = ret.substring(ret.indexOf("dispatchID=", 0) + 11);
            }

            // Types 1 and 2 build identical requests that differ only in the optType value; any
            // type other than 1, 2 or 3 does nothing.
            if (str.equals("1")) {

                // 绑定专线
                String strguiguid = ret.substring(ret.indexOf("dispatchID=", 0) + 11, ret.length());

                // The same code 98 is given to the parser and to the HTTP client, and getData()
                // hands the filled parameters to doCommunicate.
                NiuDataParser dataParse = new NiuDataParser(98);
                dataParse.setData("dispatchID", strguiguid);
                dataParse.setData("optType", str);
                NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(98, context);
                niuAsyncHttp.doCommunicate(dataParse.getData());

            } else if (str.equals("2")) {
                // 车辆到货回调
                String strguiguid = ret.substring(ret.indexOf("dispatchID=", 0) + 11, ret.length());

                NiuDataParser dataParse = new NiuDataParser(98);
                dataParse.setData("dispatchID", strguiguid);
                dataParse.setData("optType", str);

                NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(98, context);
                niuAsyncHttp.doCommunicate(dataParse.getData());

            } else if (str.equals("3")) {
                // 司机临时接入口

                int startindex = ret.lastIndexOf("userID=");
                // lastIndexOf makes the last "userID=" count; when it is absent (-1) or at
                // position 0, the whole text opens in the browser instead.
                if (startindex > 0) {
                    // http://localhost/mapOr/index.html?userID=***
                    String strUserID = ret.substring(startindex + 7, ret.length());

                    Log.e("扫描结果-----------", "userID");

                    Intent intent = new Intent(context, InfoDetailActivity.class);
                    intent.putExtra("userID", strUserID);
                    intent.putExtra("type", 0);

                    context.startActivity(intent);

                } else {
                    showWebView(ret, context);
                }

            }
        } else if (ret.contains("route")) {
            // Any other text containing "route" opens in the in-app web screen tagged "niuRouter".
            Intent intent = new Intent(context, NewsActivity.class);
            intent.putExtra("name", "niuRouter");
            intent.putExtra("url", ret);
            context.startActivity(intent);
        } else if (ret.length() > "http://".length() && "http://".equals(ret.substring(0, "http://".length()))) {
            int startindex = ret.lastIndexOf("?");

            if (startindex > 0) {
                // http://localhost/mapOr/index.html?userID=***
                String strUserID = ret.substring(startindex + 1, ret.length());

                Log.e("扫描结果-----------", "userID");

                Intent intent = new Intent(context, InfoDetailActivity.class);
                intent.putExtra("userID", strUserID);
                intent.putExtra("type", 0);

                context.startActivity(intent);
            } else {
                // Plain http links without a query open in the in-app web screen without a title.
                Intent intent = new Intent(context, NewsActivity.class);
                intent.putExtra("name", "notitle");
                intent.putExtra("url", ret);
                context.startActivity(intent);
            }

        }
    }

    /**
     * 用系统浏览器打开链接
     */
    public static void showWebView(String url, Context context) {
        Log.e(">>>>>>>", "android.intent.action.VIEW");
        // Implicit VIEW intent: startActivity throws ActivityNotFoundException when nothing on the
        // device handles the URI.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);

        context.startActivity(intent);
    }

    /**
     * 返回名称
     */
    public static String returnCodeName(List<DeskItem> list, String str) {

        // Returns the label of the first item whose code equals str, or "" when none matches;
        // every item's code must be non-null because equals is called on it.
        String result = "";

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCount().equals(str)) {
                result = list.get(i).getName();
                break;
            }
        }

        return result;
    }

    /**
     * True only for exactly 11 digits starting with 1, such as "13800000000"; spaces or a leading
     * plus sign fail, and a null argument throws NullPointerException.
     */
    public static boolean isMobilePhoneNumber(String handset) {
        boolean result;
        Pattern pattern = Pattern.compile("^[1]\\d{10}$");
        Matcher matcher = pattern.matcher(handset);
        result = matcher.matches();
        return result;
    }

    /**
     * 获取认证状态
     *
     * @return
     */
    public static Integer getCertificationStatus() {

        // Needs the application's company and user info loaded; a null at any step throws
        // NullPointerException.
        Integer result;

        // For company type code 2541030 the status comes from the user record itself; for every
        // other type it comes from the company attached to the user.
        if (NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541030")) {
            result = NiuApplication.getInstance().getUserInfo().getCertificationStatus();
        } else {
            result = NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCertificationStatus();
        }

        return result;
    }

    /**
     * 把Json字符串转换成map
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void JsonToHashMap(JsonObject json, HashMap<String, Object> data, String... args) {

        // The overloads turn nested objects into HashMaps and arrays into ArrayLists of maps,
        // recursively. Primitive and null values are stored as their JsonElement, not unwrapped.
        // Any exception is printed and leaves data partly filled.
        try {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {

                if (entry.getValue() instanceof JsonObject) {// {
                    HashMap map = new HashMap();
                    JsonToHashMap((JsonObject) entry.getValue(), map, args);
                    data.put(entry.getKey(), map);
                    continue;
                }
                if (entry.getValue() instanceof JsonArray) {// [
                    ArrayList arr = new ArrayList();
                    // The array overload keeps only object elements, so primitives or nested
                    // arrays inside an array are dropped.
                    JsonToHashMap((JsonArray) entry.getValue(), arr, args);
                    data.put(entry.getKey(), arr);
                    continue;
                }
                // Non-container values go through the three-argument overload, which stores the
                // JsonElement as is.
                JsonToHashMap(entry.getKey(), entry.getValue(), data);
            }
            // The optional args are key/value pairs added to this map and, because args is passed
            // down, to every nested map too. Only exactly 2 or 4 strings are honoured. They are
            // added after the loop, so they overwrite a JSON key of the same name: {"a":{"b":1}}
            // with ("k","v") gives {a={b=1,k=v},k=v}.
            if (args != null && args.length == 2) {
                data.put(args[0], args[1]);
            }
            if (args != null && args.length == 4) {
                data.put(args[0], args[1]);
                data.put(args[2], args[3]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 把JsonArray字符串转换成ArrayList<HashMap<String, Object>>
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void JsonToHashMap(JsonArray json, ArrayList<HashMap<String, Object>> array, String... args) {

        try {
            // Elements that are not objects are skipped silently; each object becomes a fresh map
            // carrying the same extra args.
            for (int i = 0; i < json.size(); i++) {

                if (json.get(i) instanceof JsonObject) {// {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    JsonToHashMap((JsonObject) json.get(i), map, args);
                    array.add(map);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 把Json字符串转换成map
     */
    public static void JsonToHashMap(String key, Object object, Map<String, Object> data) {

        // Stores the value untouched; from the callers above it is a JsonElement such as a
        // JsonPrimitive or JsonNull.
        data.put(key, object);
    }

    /**
     * 把String转换成long(如果失败或string为""传回0)
     *
     * @returns long 转换的结果 失败传回0
     */
    public static long LongValueOf(String data) {
        // A null argument throws NullPointerException here. Empty text and unparseable text such
        // as "1.5" or "abc" both give 0, so a real 0 cannot be told apart from a failure.
        if (data.length() == 0) {
            return 0;
        }

        try {
            return Long.valueOf(data);
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * 把String转换成double(如果失败或string为""传回0)
     *
     * @returns double 转换的结果 失败传回0
     */
    public static double DoubleValueOf(String data) {

        // A null argument throws; "" or unparseable text gives 0, so "1.5" gives 1.5 but "1,5"
        // gives 0.
        if (data.length() == 0) {
            return 0;
        }
        try {
            return Double.valueOf(data);
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * 清除不用的数据
     */
    public static void removeDate(List<DeskItem> data) {
        // Removal goes through the iterator so the list can change while it is walked without
        // ConcurrentModificationException; items whose isShowDel() is false are dropped from the
        // caller's own list object.
        Iterator<DeskItem> it = data.iterator();
        while (it.hasNext()) {
            DeskItem s = it.next();
            if (!s.isShowDel()) {
                it.remove();
            }
        }
    }

    ///////////////////////////////////////////////////
    // 小牛映客公用方法相关
    ///////////////////////////////////////////////////

    /**
     * 把JSONObject转换成HashMap(不转换子JSONObject)
     *
     * @param jsonObject 需要转换为HashMap的JSONObject
     * @returns 返回HashMap对象
     */
    public static HashMap<String, Object> JsonToHashMapSingleLevel(JsonObject jsonObject) {
        // Unlike JsonToHashMap, nested values are not recursed into maps. Known object keys are
        // bound to their model classes by Gson, known array keys to typed lists, and anything else
        // to Gson's generic values.
        HashMap<String, Object> data = new HashMap<String, Object>();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {

            if (entry.getValue() instanceof JsonObject) {// {

                // The key name decides the model class; a new key needs its own case here or it
                // falls to the default branch.
                switch (entry.getKey()) {
                    case "userInfo":
                        UserInfo userInfo = getObjectFromJson(entry.getValue(), UserInfo.class);
                        data.put(entry.getKey(), userInfo);
                        break;
                    case "companyInfo":
                        CompanyInfo companyInfo = getObjectFromJson(entry.getValue(), CompanyInfo.class);
                        data.put(entry.getKey(), companyInfo);
                        break;
                    case "consignorInfo":
                        LinkmanInfo consignorInfo = getObjectFromJson(entry.getValue(), LinkmanInfo.class);
                        data.put(entry.getKey(), consignorInfo);
                        break;
                    case "consigneeInfo":
                        LinkmanInfo consigneeInfo = getObjectFromJson(entry.getValue(), LinkmanInfo.class);
                        data.put(entry.getKey(), consigneeInfo);
                        break;
                    case "freightInfo":
                        FreightInfo freightInfo = getObjectFromJson(entry.getValue(), FreightInfo.class);
                        data.put(entry.getKey(), freightInfo);
                        break;
                    case "invoiceInfo":
                        InvoiceInfo invoiceInfo = getObjectFromJson(entry.getValue(), InvoiceInfo.class);
                        data.put(entry.getKey(), invoiceInfo);
                        break;
                    case "trustorInfo":
                        UserInfo trustorInfo = getObjectFromJson(entry.getValue(), UserInfo.class);
                        data.put(entry.getKey(), trustorInfo);
                        break;
                    case "deliveryModeInfo":
                        DeliveryModeInfo deliveryModeInfo = getObjectFromJson(entry.getValue(), DeliveryModeInfo.class);
                        data.put(entry.getKey(), deliveryModeInfo);
                        break;
                    case "deliveryInfo":
                        AddressInfo deliveryInfo = getObjectFromJson(entry.getValue(), AddressInfo.class);
                        data.put(entry.getKey(), deliveryInfo);
                        break;
                    case "destinationInfo":
                        AddressInfo destinationInfo = getObjectFromJson(entry.getValue(), AddressInfo.class);
                        data.put(entry.getKey(), destinationInfo);
                        break;
                    case "carrierInfo":
                        UserInfo carrierInfo = getObjectFromJson(entry.getValue(), UserInfo.class);
                        data.put(entry.getKey(), carrierInfo);
                        break;
                    case "contractAmount":
                        FreightInfo contractAmount = getObjectFromJson(entry.getValue(), FreightInfo.class);
                        data.put(entry.getKey(), contractAmount);
                        break;
                    case "settlementAmount":
                        FreightInfo settlementAmount = getObjectFromJson(entry.getValue(), FreightInfo.class);
                        data.put(entry.getKey(), settlementAmount);
                        break;
                    case "amountInfo":
                        FreightInfo amountInfo = getObjectFromJson(entry.getValue(), FreightInfo.class);
                        data.put(entry.getKey(), amountInfo);
                        break;
                    case "deliveryAddressInfo":
                        AddressInfo deliveryAddressInfo = getObjectFromJson(entry.getValue(), AddressInfo.class);
                        data.put(entry.getKey(), deliveryAddressInfo);
                        break;
                    case "destinationAddressInfo":
                        AddressInfo destinationAddressInfo = getObjectFromJson(entry.getValue(), AddressInfo.class);
                        data.put(entry.getKey(), destinationAddressInfo);
                        break;
                    case "driverAbstractInfo":
                        DriverAbstractInfo driverAbstractInfo = getObjectFromJson(entry.getValue(), DriverAbstractInfo.class);
                        data.put(entry.getKey(), driverAbstractInfo);
                        break;
                    case "vehicleAbstractInfo":
                        VehicleAbstractInfo2 vehicleAbstractInfo = getObjectFromJson(entry.getValue(), VehicleAbstractInfo2.class);
                        data.put(entry.getKey(), vehicleAbstractInfo);
                        break;
                    default:
                        // Unknown keys are deserialised as Object, which Gson turns into a
                        // map-like structure whose numbers are Doubles.
                        Object object = getObjectFromJson(entry.getValue(), Object.class);
                        data.put(entry.getKey(), object);
                        break;
                }


            } else if (entry.getValue() instanceof JsonArray) {// [
                switch (entry.getKey()) {
                    case "arrGoodsInfo":
                        ArrayList<CargoInfo> arrGoodsInfo = getListFromJson(entry.getValue(), new TypeToken<ArrayList<CargoInfo>>() {
                        }.getType());
                        data.put(entry.getKey(), arrGoodsInfo);
                        break;
                    case "arrDeliveryModeInfo":
                        ArrayList<DeliveryModeInfo> arrDeliveryModeInfo = getListFromJson(entry.getValue(), new TypeToken<ArrayList<DeliveryModeInfo>>() {
                        }.getType());
                        data.put(entry.getKey(), arrDeliveryModeInfo);
                        break;
                    case "arrPaymentModeInfo":
                        ArrayList<PaymentModeInfo> arrPaymentModeInfo = getListFromJson(entry.getValue(), new TypeToken<ArrayList<PaymentModeInfo>>() {
                        }.getType());
                        data.put(entry.getKey(), arrPaymentModeInfo);
                        break;
                    case "arrGoodsAbstractInfo":
                        ArrayList<GoodsAbstractInfo4> arrGoodsAbstractInfo = getListFromJson(entry.getValue(), new TypeToken<ArrayList<GoodsAbstractInfo4>>() {
                        }.getType());
                        data.put(entry.getKey(), arrGoodsAbstractInfo);
                        break;
                    case "arrQuotationInfo":
                        ArrayList<QuotationInfo3> arrQuotationInfo = getListFromJson(entry.getValue(), new TypeToken<ArrayList<QuotationInfo3>>() {
                        }.getType());
                        data.put(entry.getKey(), arrQuotationInfo);
                        break;
                    case "arrLineQuotationInfo":
                        ArrayList<LineQuotationInfo> arrLineQuotationInfo = getListFromJson(entry.getValue(), new TypeToken<ArrayList<LineQuotationInfo>>() {
                        }.getType());
                        data.put(entry.getKey(), arrLineQuotationInfo);
                        break;
                    case "arrLineAbstractInfo":
                        ArrayList<LineAbstractInfo> arrLineAbstractInfo = getListFromJson(entry.getValue(), new TypeToken<ArrayList<LineAbstractInfo>>() {
                        }.getType());
                        data.put(entry.getKey(), arrLineAbstractInfo);
                        break;
                    case "arrOrderAbstractInfo":
                        ArrayList<OrderAbstractInfo> arrOrderAbstractInfo = getListFromJson(entry.getValue(), new TypeToken<ArrayList<OrderAbstractInfo>>() {
                        }.getType());
                        data.put(entry.getKey(), arrOrderAbstractInfo);
                        break;
                    case "arrDispatchAbstractInfo":
                        ArrayList<DispatchAbstractInfo2> arrDispatchAbstractInfo = getListFromJson(entry.getValue(), new TypeToken<ArrayList<DispatchAbstractInfo2>>() {
                        }.getType());
                        data.put(entry.getKey(), arrDispatchAbstractInfo);
                        break;
                    default:
                        // Unknown arrays become an ArrayList of Gson's generic values.
                        ArrayList<?> arr = getListFromJson(entry.getValue(), new TypeToken<ArrayList<?>>() {
                        }.getType());
                        data.put(entry.getKey(), arr);
                        break;
                }

            } else {

                // JSON null keeps the key with a null value, so containsKey is true while get
                // returns null.
                if (entry.getValue().isJsonNull()) {
                    data.put(entry.getKey(), null);
                } else {
                    if (entry.getValue().isJsonPrimitive()) {
                        JsonPrimitive value = (JsonPrimitive) entry.getValue();
                        if (value.isBoolean()) {
                            data.put(entry.getKey(), value.getAsBoolean());
                        } else if (value.isString()) {
                            data.put(entry.getKey(), value.getAsString());
                        } else if (value.isNumber()) {
                            // Every JSON number is stored as BigDecimal, so an integer field such
                            // as 3 comes back as BigDecimal 3 and callers must cast accordingly.
                            BigDecimal bd = value.getAsBigDecimal();
                            data.put(entry.getKey(), bd);
                        } else {
                            data.put(entry.getKey(), entry.getValue());
                        }
                    } else {
                        data.put(entry.getKey(), entry.getValue());
                    }
                }
            }

        }
        return data;
    }

    /**
     * A new Gson instance is made per call; malformed JSON throws Gson's JsonSyntaxException to
     * the caller.
     */
    public static <T> T getObjectFromJson(String json, Class<T> classType) {
        Gson gson = new Gson();
        return gson.fromJson(json, classType);
    }

    /**
     * Gson returns null for a null element, which getDigest relies on when parsing failed.
     */
    public static <T> T getObjectFromJson(JsonElement json, Class<T> classType) {
        Gson gson = new Gson();
        return gson.fromJson(json, classType);
    }

    /**
     * type is normally a TypeToken type, such as new
     * TypeToken<ArrayList<CargoInfo>>(){}.getType(), so list elements get their model class; the
     * generic return type is unchecked.
     */
    public static <T> T getListFromJson(String json, Type type) {
        Gson gson = new Gson();

        return gson.fromJson(json, type);
    }

    public static <T> T getListFromJson(JsonElement json, Type type) {
        Gson gson = new Gson();

        return gson.fromJson(json, type);
    }

    /**
     * 把HashMap转换成Json字符串
     */
    public static String HashMapToJson(HashMap h) {

        // Builds single-quoted pairs from each entry's toString, so {a=1} gives "{'a':'1'}" and
        // numbers are quoted too. The map must have at least one entry, because the last comma is
        // cut with lastIndexOf.
        String content_json = "{";
        for (Iterator it = h.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();

            content_json = content_json + "'" + entry.getKey() + "':";
            content_json = content_json + "'" + entry.getValue() + "',";
        }
        content_json = content_json.substring(0, content_json.lastIndexOf(","));
        content_json = content_json + "}";

        return content_json;
    }

    /**
     * 基于Preferences判断是否已绑定标识
     */
    public static boolean hasBind(Context context) {
        // A missing key reads as "", so a fresh install reports not bound; the stored flag is
        // compared case-insensitively.
        String flag = PreferenceManager.getDefaultSharedPreferences(context).getString("bind_flag", "");
        if ("ok".equalsIgnoreCase(flag)) {
            return true;
        }
        return false;
    }

    /**
     * 基于Preferences设定已绑定标识
     */
    public static void setBind(Context context, boolean isOk) {
        String flag = "";
        // Writes "ok" or "not", and only "ok" makes hasBind true; commit() writes synchronously on
        // the calling thread.
        if (isOk) {
            flag = "ok";
        } else {
            flag = "not";
        }
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("bind_flag", flag);
        edit.commit();
    }

    public static List<String> getTagsList(String originalText) {
        // Null or empty text returns null, not an empty list.
        if (originalText == null || originalText.equals("")) {
            return null;
        }
        List<String> tags = new ArrayList<String>();
        int indexOfComma = originalText.indexOf(',');
        String tag;
        // Each pass cuts off one comma-separated piece and keeps empty pieces, so "a,,b," gives
        // [a, "", b, ""] with a trailing empty tag.
        while (indexOfComma != -1) {
            tag = originalText.substring(0, indexOfComma);
            tags.add(tag);

            originalText = originalText.substring(indexOfComma + 1);
            indexOfComma = originalText.indexOf(',');
        }

        tags.add(originalText);
        return tags;
    }

    /**
     * 基于Preferences获取最新发送的消息内容
     *
     * @param context
     * @return
     */
    public static String getLogText(Context context) {
        String text = "";

        // Returns "" when nothing was stored under log_text.
        text = PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");

        return text;
    }

    /**
     * 基于Preferences设定最新发送的消息内容
     *
     * @param context
     * @param text
     */
    public static void setLogText(Context context, String text) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("log_text", text);
        edit.commit();
    }

    /**
     * 获取AndroidManifest.xml中<meta-data></meta-data>标签中内容
     *
     * @param context
     * @param key     <meta-data></meta-data>中的name
     * @return
     */

    public static String getMetaValue(Context context, String key) {
        // A null context or key returns null. A missing package, a missing meta-data block or a
        // non-string value also ends in null, because Bundle.getString gives null for numbers;
        // whatever results is logged.
        Bundle metaData = null;
        String api_key = null;
        if (context == null || key == null) {
            return null;
        }
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                api_key = metaData.getString(key);
            }

        } catch (PackageManager.NameNotFoundException e) {

        }
        LogUtils.printLog(Utils.class, "app_key:" + api_key);
        return api_key;
    }

    /**
     * 获取版本名称
     */

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // A null or empty versionName returns "" before the final log; a lookup failure is
            // logged and also yields "".
            if ((versionName == null) || (versionName.length() <= 0)) {
                return "";
            }
        } catch (Exception e) {
            String str = e.getMessage();
            LogUtils.printLog(Utils.class, "VersionInfoException" + str);
        }

        LogUtils.printLog(Utils.class, "VersionInfo" + versionName);
        return versionName;
    }

    /**
     * 获取版本号
     */
    public static int getAppVersionCode(Context context) {
        // Returns 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            String str = e.getMessage();
            LogUtils.printLog(Utils.class, "VersionInfoException" + str);
        }

        return versionCode;
    }

    /**
     * MD5 计算摘要
     *
     * @param data
     * @return
     */
    public static String encryption32(String data) {

        // On NoSuchAlgorithmException the result stays empty, so "" is returned.
        String result = new String();
        MessageDigest md5;

        try {
            md5 = MessageDigest.getInstance("MD5");
            // 输入的字符串转换成字节数组
            byte[] inputByteArray = data.getBytes();
            md5.update(inputByteArray);
            // 转换并返回结果，也是字节数组，包含16个元素
            byte[] resultByteArray = md5.digest();
            // Signum 1 makes the digest a positive number, and %032x restores leading zeros that
            // BigInteger would drop, so a successful digest is always 32 hex digits, upper-cased
            // below.
            BigInteger bigInteger = new BigInteger(1, resultByteArray);
            result = String.format("%032x", bigInteger);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result.toUpperCase();

    }

    /**
     * 根据相应手机号码查找手机通讯录中是否已存在此号码
     *
     * @param strPhoneNumber
     * @param context
     * @return
     */
    public static Cursor queryContact(String strPhoneNumber, Context context) {
        // Phone.NUMBER must match the stored text exactly, so "138 0000 0000" and "13800000000"
        // are different numbers. The caller owns the returned cursor and must close it, and a null
        // number is queried as the text "null".
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                , projection
                , ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?"
                , new String[]{String.valueOf(strPhoneNumber)}
                , null);

        return cursor;
    }

    /**
     * 新增手机通讯录联系人
     *
     * @param friend  联系人
     * @param context
     */
    public static void addContact(LinkmanInfo friend, Context context) {

        ContentValues values = new ContentValues();
        // Needs contacts read and write permissions. Rows are inserted only when the lookup
        // returns a cursor with no rows, so an existing number is not added again.
        Cursor c = queryContact(friend.getMobile(), context);

        if (c != null && c.getCount() == 0)// 通讯录中不存在该号码
        {
            // 在raw_contacts表中插入空行，并返回其id
            long rawContactsId = ContentUris.parseId(context.getContentResolver().insert(RawContacts.CONTENT_URI, values));

            // values is cleared between rows so columns from the previous row do not carry over.
            values.clear();
            values.put(Data.RAW_CONTACT_ID, rawContactsId);
            values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);// 内容类型
            values.put(StructuredName.GIVEN_NAME, friend.getName());
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            // 添加Phone
            values.clear();
            values.put(Data.RAW_CONTACT_ID, rawContactsId);
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);// 内容类型
            values.put(Phone.NUMBER, friend.getMobile()); // 电话号码
            values.put(Phone.TYPE, Phone.TYPE_MOBILE); // 电话类型
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /**
     * 将本地图片处理成字节数组
     *
     * @param imagePath 目标图片路径
     * @return
     */
    public static byte[] decodeBitmap(String imagePath) {

        Bitmap bitmap = null;

        // The first pass decodes bounds only, without pixels, to learn outWidth and outHeight for
        // the sample size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imagePath, opts);

        // The sample size targets about 819,200 pixels. A 4000x3000 photo gives
        // ceil(sqrt(12,000,000/819,200)) = 4, already a power of two, so every 4th pixel is kept
        // (1000x750).
        opts.inSampleSize = computeSampleSize(opts, -1, 800 * 1024);
        opts.inJustDecodeBounds = false;

        opts.inPurgeable = true;
        opts.inInputShareable = true;

        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inTempStorage = new byte[16 * 1024];

        FileInputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = new FileInputStream(imagePath);
            // After this decode, opts.outWidth and opts.outHeight describe the sampled bitmap,
            // which getScaling uses below.
            bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null,
                    opts);
            // 文件不超过约1MB时直接读取原文件
            if ((new File(imagePath)).length() / 1000 <= 1000) {
                // Integer division means files up to 1,000,999 bytes are returned as their
                // original bytes; the decode above has already run by then.
                return getBytes(imagePath);
            }
            // 按照原有图片的宽高比，使用目标px进行长宽转换
            double scale = getScaling(opts.outWidth * opts.outHeight, 800 * 480);
            // getScaling aims at 800x480 = 384,000 pixels: a 1000x750 sampled bitmap gives
            // sqrt(384000/750000) ≈ 0.716, about 715x536. A bitmap under 384,000 pixels gets a
            // factor above 1 and is enlarged.
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (opts.outWidth * scale),
                        (int) (opts.outHeight * scale), true);
            } catch (OutOfMemoryError e) {
                // Running out of memory while scaling returns null; the finally block still closes
                // the stream.
                return null;
            }
            // The source bitmap is recycled once the scaled copy exists and before compression, so
            // only one large bitmap stays alive.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
            baos = new ByteArrayOutputStream();

            // Output is always JPEG at quality 100, whatever the input format was.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
            System.gc();

            return baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.gc();
        }
        // Reached only after a file or I/O error.
        return null;
    }

    /**
     * 读取文件的全部字节
     *
     * @param imagePath
     * @return
     */
    public static byte[] getBytes(String imagePath) {
        // Returns null if the file cannot be opened or read; otherwise reads 1000-byte chunks
        // until read returns -1.
        byte[] buffer = null;
        try {
            File file = new File(imagePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 算出缩放比例
     *
     * @param w 当前像素数
     * @param h 目标像素数
     * @return
     */
    private static double getScaling(int w, int h) {
        // Square root because the ratio is of pixel counts, which are areas: scaling both sides by
        // sqrt(target/current) multiplies the area by target/current.
        return Math.sqrt((double) h / w);
    }

    /**
     * 计算压缩比例
     *
     * @param options       解析图片选项Options
     * @param minSideLength 最短边的长度
     * @param maxNumOfPixels 最大图片像素
     * @return
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        // Rounds the estimate: up to 8 it becomes the next power of two (3 → 4, 5 → 8); above 8 it
        // rounds up to a multiple of 8 (10 → 16).
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 计算起始的压缩比例
     *
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return
     */
    private static int computeInitialSampleSize(
            BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // -1 disables a limit. lowerBound is the smallest sample that keeps the pixel count at or
        // under maxNumOfPixels; upperBound is the largest that keeps the shorter side at least
        // minSideLength, or 128 when that limit is off.
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int)Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two limits conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        // With both limits off no sampling is done. With only the pixel limit the lower bound is
        // used, and otherwise the side limit.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 判断是否存在SD卡
     * @return
     */
    public static boolean ExistSDCard() {
        // True only when external storage is mounted read/write; MEDIA_MOUNTED_READ_ONLY is a
        // different state and gives false.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        // Unlike getAppVersionName, failures propagate as NameNotFoundException and a null
        // versionName is returned as null.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Same MD5 digest as encryption32, hex-encoded by hand in upper case, with null on any
     * failure. Each byte gives two digits: for 0xAB (-85), the sign-extended int shifted right by
     * 4 and masked gives 0xA, and the low mask gives 0xB, so "AB".
     */
    public static final String MD5(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            byte[] btInput = s.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 保存地址信息到本地
     *
     * @param cityCode 城市编码
     * @param cityName 城市名称
     * @param name     地址描述
     * @param from     地址来源
     */
    public static void addAddressToLocal(String cityCode, String cityName,
                                         String name, String from) {

        // Duplicates are detected by description plus source only, so the same description from
        // two sources is stored twice. Both values pass through checkString because they sit
        // inside quoted SQL literals here.
        Cursor cursor = NiuApplication.mDatabaseHelper.query("select history_address_desc from niu_history_address where history_address_desc = '"
                + checkString(name) + "' and history_address_from = '" + checkString(from) + "' ");

        if (cursor.getCount() == 0) {
            // The insert uses bound parameters, so these values need no quote doubling.
            Object[] objs = new Object[]{cityCode, cityName, name, from};
            NiuApplication.mDatabaseHelper
                    .update("INSERT INTO niu_history_address ( history_city_code, history_city_name, history_address_desc, history_address_from ) VALUES (?,?,?,?)",
                            objs);
        }
        // The cursor is closed in both paths; query must return a cursor, or getCount throws.
        cursor.close();
    }

    /**
     * 检查特殊字符替换方法
     *
     * @param strSource
     * @return
     */
    public static String checkString(String strSource) {
        // Doubles each single quote so the text fits inside a single-quoted SQL literal, turning
        // it's into it''s; null input throws NullPointerException.
        String strResult = strSource;
        if (strResult.indexOf("'") != -1) {
            strResult = strResult.replace("'", "''");
        }
        return strResult;
    }

    /**
     * Removes every run of ASCII spaces anywhere in the text, not only at the ends, so "a b  c"
     * becomes "abc"; tabs and full-width spaces are kept.
     */
    public static String trim(String str) {
        Pattern pattern = Pattern.compile(" +");
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("");
    }

    /**
     * A null context falls back to the system resources, which describe the default display.
     */
    public static DisplayMetrics getDisplayMetrics(Context cxt) {

        DisplayMetrics displayMetrics = null;

        if (null == cxt) {
            final Resources systemResources = Resources.getSystem();
            displayMetrics = systemResources.getDisplayMetrics();
        } else {
            displayMetrics = cxt.getResources().getDisplayMetrics();
        }

        return displayMetrics;
    }

    /**
     * Checks run in this order: client installed, client API level, then a non-empty link, title
     * and content. Each failure shows a toast and returns before anything is sent.
     */
    public static void shareToWXFriends(final Activity activity, final NiuDunInfo niuDunInfo, final int wxScene) {

        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, NiuApplication.getInstance().getWxAppId(), true);
        msgApi.registerApp(NiuApplication.getInstance().getWxAppId());

        if (!msgApi.isWXAppInstalled()) {
            ToastMessage(activity, "抱歉，您尚未安装微信客户端，无法进行微信分享！");
            return;
        }

        if (msgApi.getWXAppSupportAPI() < MIN_SUPPORTED_VERSION) {
            ToastMessage(activity, "抱歉，您的微信版本不支持分享到朋友圈！");
            return;
        }

        if (TextUtils.isEmpty(niuDunInfo.getShareLink())
                || TextUtils.isEmpty(niuDunInfo.getShareTitle())
                || TextUtils.isEmpty(niuDunInfo.getShareContent())) {
            ToastMessage(activity, "抱歉，未知的异常，无法进行微信分享！");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = niuDunInfo.getShareLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = niuDunInfo.getShareTitle();
        msg.description = niuDunInfo.getShareContent();

        if (!TextUtils.isEmpty(niuDunInfo.getShareImgURL())) {

            // The thumbnail URL is fetched on a new thread that writes the shared static bmp; the
            // thread is started and this method carries on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 检索缩略图 - 异步图片加载
                    bmp = _imageLoader.loadImageSync(niuDunInfo.getShareImgURL());
                }
            }).start();

        } else {
            // Without an image URL, the launcher icon is decoded synchronously into bmp.
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        }

        // thumbData is set only when bmp is non-null at this moment.
        if(bmp!=null)msg.thumbData = Util.bmpToByteArray(bmp, true); // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction ID is "webpage" followed by the current time in milliseconds, such as
        // "webpage1700000000000".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // wxScene is passed through unchanged as the request's scene, so the caller chooses the
        // share target.
        req.scene = wxScene;
        msgApi.sendReq(req);
    }

    public static String buildTransaction(String type) {

        // A null type gives just the millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        // PNG is lossless, so the quality argument 100 has no effect; with needRecycle true the
        // caller must not use bmp afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void ToastMessage(Context context, String msg) {
        // Same behaviour as showToast; both show a short toast.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isPermission(Context context, String permission) {


        // Asks the package manager about this app's own package; true only for PERMISSION_GRANTED.
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        boolean permission_bool = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, packageName));
        if (permission_bool){
            return true;
        }else {

            return false;

        }


    }

    /**
     * 获取消息摘要
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        String digest;
        // Each message type maps to a localised label. Only text messages carry their content, and
        // unknown types log an error and return "".
        switch (message.getType()) {
            case LOCATION:
                // Received locations are formatted with the sender's ID; sent ones get only the
                // prefix label.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    return String.format(getString(context, R.string.location_recv), message.getFrom());
                }
                digest = getString(context, R.string.location_prefix);
                break;
            case IMAGE:
                digest = getString(context, R.string.picture);
                break;
            case VOICE:
                digest = getString(context, R.string.voice);
                break;
            case VIDEO:
                digest = getString(context, R.string.video);
                break;
            case TXT:
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                // Text messages flagged is_voice_call show the voice call label followed by the
                // text.
                if (!message.getBooleanAttribute("is_voice_call", false)) {
                    // fromSource 1, 2 and 3 mean the body is JSON that getDigest turns into a
                    // label and summary; -1 (attribute missing) or any other value shows the raw
                    // text.
                    int fromSource = message.getIntAttribute("fromSource", -1);
                    if (fromSource == 1) {// 小牛提醒
                        digest = getString(context, R.string.xiaoniu_prompt) + ":" + getDigest(txtBody.getMessage(), fromSource);
                    } else if (fromSource == 2) {// 货源信息
                        digest = getString(context, R.string.xiaoniu_goods) + ":" + getDigest(txtBody.getMessage(), fromSource);
                    } else if (fromSource == 3) {// 小牛资讯
                        digest = getString(context, R.string.xiaoniu_info) + ":" + getDigest(txtBody.getMessage(), fromSource);
                    } else {
                        digest = txtBody.getMessage();
                    }
                } else {
                    digest = getString(context, R.string.voice_call) + txtBody.getMessage();
                }
                break;
            case FILE:
                digest = getString(context, R.string.file);
                break;
            default:
                EMLog.e(TAG, "error, unknow type");
                return "";
        }
        return digest;
    }

    public static boolean isNull(Object obj) {
        // One of three isNull overloads; this one only tests for null.
        return obj == null;
    }

    public static String getDigest(String strContent, int fromSource) {

        // Stays null for a fromSource outside 1 to 3.
        String strResult = null;

        JsonObject jsonObject = null;

        // Text that is not valid JSON, or JSON that is not an object so the cast fails, leaves
        // jsonObject null; getObjectFromJson then returns null.
        try {
            JsonParser parser = new JsonParser();
            jsonObject = (JsonObject) parser.parse(strContent);
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
        }

        switch (fromSource) {
            case 1:// 小牛提醒
                MessageInfo messageInfo = getObjectFromJson(jsonObject, MessageInfo.class);
                // A null model gives ""; the goods and news helpers treat null the same way.
                strResult = messageInfo == null ? "" : messageInfo.getContent();
                break;
            case 2:// 货源信息
                GoodsInfo goodsInfo = getObjectFromJson(jsonObject, GoodsInfo.class);
                strResult = getGoodsInfoDesc(goodsInfo);
                break;
            case 3:// 小牛资讯
                NewsInfo niuNewsInfo = getObjectFromJson(jsonObject, NewsInfo.class);
                strResult = getNiuNewsInfoDesc(niuNewsInfo);
                break;
            default:
                break;
        }

        return strResult;
    }

    public static void saveMsg(MessageInfo messageInfo) {
        // Null or content-less messages are not queued.
        if (messageInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(messageInfo.getContent())) {
            // Queued with the current time from DateUtils and the current user ID in lower case;
            // the final -1 is passed through as given.
            NiuApplication.getInstance().addMsgToQueue(
                    messageInfo.getMessageType(), messageInfo.getCode(),
                    messageInfo.getContent(), messageInfo.getParams(),
                    DateUtils.getStringByDate(new Date()), NiuApplication.getInstance().getCurrentUserID().toLowerCase(), -1);
        }
    }

    /**
     * Returns "trustor：from到to" built from the full addresses; the trustor, consignor, consignee
     * and both address infos must be non-null or NullPointerException is thrown.
     */
    private static String getGoodsInfoDesc(GoodsInfo goodsInfo) {
        if (goodsInfo == null) {
            return "";
        }

        UserInfo trustorInfo = goodsInfo.getTrustorInfo();
        LinkmanInfo consignorInfo = goodsInfo.getConsignorInfo();
        LinkmanInfo consigneeInfo = goodsInfo.getConsigneeInfo();

        String fromAddress = consignorInfo.getAddressInfo().getFullAddress();
        String toAddress = consigneeInfo.getAddressInfo().getFullAddress();

        return trustorInfo.getUserName() + "：" + fromAddress + "到"
                + toAddress;
    }

    /**
     * Shows the first news item's title. The content and its news_item list must be non-null, and
     * an empty list gives "".
     */
    private static String getNiuNewsInfoDesc(NewsInfo newsInfo) {
        if (newsInfo == null) {
            return "";
        }

        ArrayList<NewItemInfo> newsItem = newsInfo.getContent().getNews_item();
        if (newsItem.size() == 0) {
            return "";
        }

        return newsItem.get(0).getTitle();
    }

    // 根据资源id，在文件中获取到相应的资源字符串
    static String getString(Context context, int resId) {
        // Package-private helper used by the digest methods above.
        return context.getResources().getString(resId);
    }

    /**
     * True for null or empty lists.
     */
    public static boolean isNull(List<?> data) {
        return data == null || data.size() == 0;
    }

    /**
     * list 去重
     *
     * @param oldList 原来的list
     */
    public static ArrayList<String> getNewList(List<String> oldList) {
        // Keeps the first occurrence of each string in original order, so [a, b, a, c, b] gives
        // [a, b, c]; contains makes the work quadratic in the list size.
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < oldList.size(); i++) {
            String newString = oldList.get(i);
            if (!result.contains(newString)) {
                result.add(newString);
            }
        }
        return result;
    }

    /**
     * 修改通知公告状态
     *
     */
    public static void updateNotice(String guiguid) {
        // Matches rows whose message_params equals the Gson text {"id":"<guiguid>"} exactly, so
        // stored params must have been written in the same form. Matching rows get status 2, then
        // NiuMessageCenter.addNoticeToQueue runs.
        Gson gson = new Gson();
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", guiguid);
        NiuApplication.getInstance();
        NiuApplication.mDatabaseHelper
                .update("UPDATE niu_message SET message_status=2 WHERE message_params = '" + gson.toJson(data) + "'");
        NiuMessageCenter.addNoticeToQueue();
    }

    /**
     * 从raw资源的properties文件中读取指定键的值
     *
     * @param context
     * @param s  键
     * @param ss raw资源id
     * @return
     */
    public static String readData(Context context, String s, int ss) {
        // Loads the whole properties resource on each call. A missing key returns null, and any
        // error is printed and also returns null.
        InputStream instream = null;
        Properties properties = new Properties();
        try {
            instream = new BufferedInputStream(
                    context.getResources().openRawResource(ss));
            properties.load(instream);
            instream.close();
            return properties.getProperty(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param str
     * @return
     */
    public static boolean isNull(String str) {
        // TextUtils.isEmpty: true for null or zero length; whitespace-only text is not empty.
        return TextUtils.isEmpty(str);

    }


    /**
     * @param packagename
     * @return true 表示已安装
     */
    public static boolean isInstallByread(String packagename) {
        // Treats the app as installed when its data directory path exists; no PackageManager
        // lookup is made.
        return new File("/data/data/" + packagename).exists();
    }

    /**
     * 调起百度导航客户端
     */

    public static void baiduNavigation(Context context, String address) {
        // No action is set, so the baidumap URI alone selects the handler; the address is appended
        // as given.
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/navi?query=" + address));
        context.startActivity(intent);
    }

    /**
     * 调起高德导航客户端
     */
    public static void gaodeNavigation(Context context, String address) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The address is appended as given into the keyword parameter.
        intent.setData(Uri.parse("androidamap://keywordNavi?sourceApplication=XiaoniuAndroid&keyword=" + address + "&style=2"));

        context.startActivity(intent);
    }

    /**
     * 优先使用高德地图导航，其次百度地图
     */
    public static void jumpMap(Context context, String address) {

        // Gaode is tried first, then Baidu; with neither present, a toast asks the user to install
        // one.
        if (isInstallByread(GAODE_PACKAGE_NAME)) {
            gaodeNavigation(context, address);

        } else if (isInstallByread(BAIDU_PACKAGE_NAME)) {
            baiduNavigation(context, address);
        } else {
            Toast.makeText(context, "请安装高德地图或者百度地图客户端", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * 调用高德地图路线规划，如果没安装高德地图，会进入异常
     *
     * @param context
     * @param slon 起点经度
     * @param slat 起点纬度
     * @param dlon 终点经度
     * @param dlat 终点纬度
     */
    public static void gaodeNavigationGh(Context context, String slon, String slat,
                                         String dlon, String dlat) {
        // Coordinates go into the route-plan URI in slat, slon, dlat, dlon order, while the
        // argument list takes longitude before latitude.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuffer stringBuffer = new StringBuffer("androidamap://route/plan/?slat=+")
                .append(slat)
                .append("&slon=")
                .append(slon)
                .append("&dlat=")
                .append(dlat)
                .append("&dlon=")
                .append(dlon)
                .append("&dev=0&t=0");

        Uri uri = Uri.parse(stringBuffer.toString());
        intent.setData(uri);

        // Throws ActivityNotFoundException when no app handles the androidamap scheme.
        context.startActivity(intent);
    }

    /**
     * 根据设备获取当前内置位置信息
     *
     * @param context
     * @return Location
     */

    public static Location getCurrentLocation(Context context) {
        // getProviders(true) lists enabled providers only. Unlike getLastKnownLocation below, no
        // permission check is made here.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);

        Location location = null;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是gps定位
            location = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            System.out.println("--------------gps定位-----------");
        }

        // Network is tried only when GPS gave nothing; if the network provider is not enabled, the
        // method returns null without the toast.
        if (location == null) {
            if (!providers.contains(LocationManager.NETWORK_PROVIDER)) {
                return null;
            }
            // 网络定位
            location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            System.out.println("--------------network网络定位-------");
        }

        // A toast appears only when an enabled provider still had no cached fix.
        if (location != null) {
            return location;
        } else {
            // 定位失败
            Toast.makeText(context, "无位置信息", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Static registration flag, set true or false only by the callbacks in isBindAnl and read by
     * getDeskItem; it lives in memory, so it resets when the process restarts.
     */
    public static boolean bindLian = false;

    /**
     * Skips registration once bindLian is true. The device ID becomes the driver identity and the
     * other identity fields are sent empty. The flag changes only when the register callback
     * fires, so a call made before that registers again.
     */
    public static void isBindAnl(final Context context, String deviceid) {
        if (!bindLian) {
            Identity identity = new Identity();
            identity.setAppIdentity("");/*安联代码*/
            identity.setAppKey("");/*安联key*/
            identity.setDriverIdentity(deviceid);
            identity.setEnterpriseCode("");/*标准模式不用填*/

            MDPLocationCollectionManager.register(context, identity, new OnResultListener() {
                // 登录设备绑定
                @Override
                public void onSuccess() {
                    Log.e("安联绑定", "绑定成功");
                    bindLian = true;
                }

                @Override
                public void onFailure(String code, String msg) {
                    Log.e("安联绑定", "绑定失败" + code + "---" + msg);
                    bindLian = false;
                }
            });
        }
    }
    /**
     * 把图片文件转化为二进制文件的Base64，并返回
     *
     * @param file
     * @return
     */
    public static String fileToBase64(File file) {
        // Returns null if the file cannot be opened or read; Base64.DEFAULT inserts line breaks
        // into the encoded text.
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled with one read; length is what that
            // read returned.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }


    /**
     * Returns the text after the last dot, so "a.b.png" gives "png" and a name without a dot comes
     * back whole. A name ending in a dot gives the part before it, since split drops trailing
     * empty strings.
     */
    public static String getType(String file) {
        String[] strings = file.split("\\.");
        return strings[strings.length - 1];
    }

    /**
     * 认证授权 ：判断是否有权限
     */
    public static boolean isAuth(String flag) {
        // Authorised when the application property for flag is non-empty.
        return !TextUtils.isEmpty(NiuApplication.getInstance().getProperty(flag));
    }


    /**
     * @param codeList CodeList
     * @param code     要查找的code
     * @return
     */
    public static boolean haveCode(ArrayList<String> codeList, String code) {
        // A null or empty list gives false; elements must be non-null because equals is called on
        // them.
        if (codeList != null && codeList.size() > 0) {
            for (int i = 0; i < codeList.size(); i++) {
                if (codeList.get(i).equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 扫一扫之前是否绑定安联
     *
     * @return
     */
    public static List<DeskItem> getDeskItem() {

        // isContain() returns false, so as written this list stays empty. Past that check, the
        // item is added only for company types other than 2541010 and only once bindLian is true.
        List<DeskItem> data = new ArrayList<>();

        if (isContain()) {
            if (!"2541010".equals(
                    NiuApplication.getInstance().getCompanyInfo().getCompanyType()) && bindLian) {
                data.add(new DeskItem(R.drawable.desk_14, 1, R.string.desk_item_14, false));
            }
        }

        return data;
    }

    /**
     * beginDate < endDate,return true
     * @throws ParseException
     */
    public static boolean compare(String beginDate, String endDate)
            throws ParseException {


        // Strict comparison, so equal dates give false. Unparseable text throws ParseException,
        // and default lenient parsing rolls over values such as month 13.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (dateFormat.parse(beginDate).before(dateFormat.parse(endDate))) {
            return true;

        } else {
            return false;
        }


    }

    /**
     * beginDate < endDate,return true
     * @throws ParseException
     */
    public static boolean compareYMDHM(String beginDate, String endDate)
            throws ParseException {


        // Same rule as compare, at minute precision.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (dateFormat.parse(beginDate).before(dateFormat.parse(endDate))) {
            return true;

        } else {
            return false;
        }


    }


    /**
     * 驾驶证准驾车型
     *
     * @return
     */
    public static List<DeskItem> getJszType() {

        // Uses the int-code DeskItem constructor, unlike the String-code lists in this class.
        List<DeskItem> data = new ArrayList<>();

        data.add(new DeskItem(2951010, "A1"));
        data.add(new DeskItem(2951020, "A2"));
        data.add(new DeskItem(2951030, "A3"));

        data.add(new DeskItem(2951040, "B1"));
        data.add(new DeskItem(2951050, "B2"));

        data.add(new DeskItem(2951060, "C1"));
        data.add(new DeskItem(2951070, "C2"));
        data.add(new DeskItem(2951080, "C3"));
        data.add(new DeskItem(2951090, "C4"));

        data.add(new DeskItem(2951100, "D"));
        data.add(new DeskItem(2951110, "E"));
        data.add(new DeskItem(2951120, "F"));

        data.add(new DeskItem(2951130, "M"));
        data.add(new DeskItem(2951140, "N"));
        data.add(new DeskItem(2951150, "P"));

        return data;
    }

    /**
     * 货运险 ：货物名称 CUST_INFO_COMMON_TYPE_INSURANCE_GOOD_NAME
     *
     * @return
     */
    public static List<DeskItem> getInsuranceGoodName() {

        List<DeskItem> data = new ArrayList<>();
        data.add(new DeskItem("4001000", "内公路货运险"));
        data.add(new DeskItem("4001010", "公路货运航次责任险"));

        return data;
    }

    /**
     * 货运险 ：发票类型 CUST_INFO_COMMON_TYPE_INSURANCE_INVOICE_TYPE
     *
     * @return
     */
    public static List<DeskItem> getInsuranceInvoiceType() {

        List<DeskItem> data = new ArrayList<>();
        data.add(new DeskItem("1031050", "无需发票"));
        data.add(new DeskItem("1031060", "普通发票"));
        data.add(new DeskItem("1031070", "增值税专用发票"));

        return data;
    }

    /**
     * 车牌颜色
     *
     * @return
     */
    public static List<DeskItem> getCarColorType() {

        List<DeskItem> data = new ArrayList<>();
        data.add(new DeskItem("4280010", "蓝色"));
        data.add(new DeskItem("4280020", "黄色"));
        data.add(new DeskItem("4280030", "黑色"));
        data.add(new DeskItem("4280040", "白色"));
        data.add(new DeskItem("4280060", "其他"));

        return data;
    }

    /**
     * 汇款账户信息: 个人、公司
     *
     * @return
     */
    public static List<DeskItem> getMenberShipList() {

        List<DeskItem> data = new ArrayList<>();
        data.add(new DeskItem("2992010", "个人"));
        data.add(new DeskItem("2992020", "公司"));

        return data;
    }


    /**
     * 定价方式：货主定价、物流商报价
     * @return
     */
    public static List<DeskItem> getPayModeList() {

        List<DeskItem> data = new ArrayList<>();
        // Codes come from PriceModeInfo constants instead of literals.
        data.add(new DeskItem(PriceModeInfo.owner_price, "货主定价"));
        data.add(new DeskItem(PriceModeInfo.logistics_provider_price, "物流商报价"));

        return data;
    }
    /**
     * 投保单状态
     * 2942010	待核保
     * 2942020	待支付
     * 2942030	已承保
     * 2942040	已退保
     * 2942050	异常
     * @return
     */
    public static List<DeskItem> getInsuranceList() {

        List<DeskItem> data = new ArrayList<>();
        // getHashInsuranceType reuses this list, so its order and codes carry over there.
        data.add(new DeskItem("2942010", "待核保"));
        data.add(new DeskItem("2942020", "待支付"));
        data.add(new DeskItem("2942030", "已承保"));
        data.add(new DeskItem("2942040", "已退保"));
        data.add(new DeskItem("2942050", "异常"));
        return data;
    }
    /**
     * 车辆轴数
     *
     * @return
     */
    public static List<DeskItem> getAxisNumber() {

        List<DeskItem> data = new ArrayList<>();
        data.add(new DeskItem("2761010", "1"));
        data.add(new DeskItem("2761020", "2"));
        data.add(new DeskItem("2761030", "3"));
        data.add(new DeskItem("2761040", "4"));
        data.add(new DeskItem("2761050", "5"));
        data.add(new DeskItem("2761060", "6"));
        data.add(new DeskItem("2761070", "7"));
        return data;
    }

    /**
     * 车辆轮胎数
     *
     * @return
     */
    public static List<DeskItem> getTyreNumber() {

        List<DeskItem> data = new ArrayList<>();
        data.add(new DeskItem("2751010", "4"));
        data.add(new DeskItem("2751020", "6"));
        data.add(new DeskItem("2751030", "8"));
        data.add(new DeskItem("2751040", "10"));
        data.add(new DeskItem("2751050", "12"));
        data.add(new DeskItem("2751060", "14"));
        data.add(new DeskItem("2751070", "16"));
        data.add(new DeskItem("2751080", "18"));
        data.add(new DeskItem("2751090", "20"));
        data.add(new DeskItem("2751100", "22"));
        data.add(new DeskItem("2751110", "24"));
        return data;
    }

    /**
     * 根据字典英文表找到内容
     * Axis 轴
     * Tyre 轮胎
     * @return
     */
    public static String returnDictionaryName(String dictionary, String code) {
        // Only "Tyre" and "Axis" select a list; any other dictionary name searches an empty list
        // and returns "". There is no break, so the last matching item wins: ("Axis", "2761030")
        // gives "3".
        String result="";
        List<DeskItem> data = new ArrayList<>();
        if(dictionary.equals("Tyre")){
            data=getTyreNumber();
        }else if (dictionary.equals("Axis")){
            data=getAxisNumber();
        }
        for (DeskItem deskItem:data){
            if(deskItem.getCount().equals(code)){
                result =deskItem.getName();
            }
        }
        return result;
    }


    /**
     * 三险图片
     * @return
     */
    public static List<DeskItem> getDiscernPicList() {

        List<DeskItem> data = new ArrayList<>();

        // Each key names the photo-ID field it fills, and each label is marked with a leading *.
        data.add(new DeskItem("bankCardFrontPhotoFileID", true, "*银行卡正面", false,""));
        data.add(new DeskItem("licensePhotoFileID", true, "*驾驶证正面",false,""));
        data.add(new DeskItem("qualificationCertificateFileID", true, "*从业资格证", false,""));
        data.add(new DeskItem("arrOtherPhotoInfo", true, "*其他照片",false,""));

        return data;
    }

    /**
     * 驾驶员照片
     * @return
     */
    public static List<DeskItem> getPicList() {

        List<DeskItem> data = new ArrayList<>();

        // Same keys as getDiscernPicList plus the two ID card sides, built with the seven-argument
        // constructor.
        data.add(new DeskItem("idFrontPhotoFileID", true, "*身份证正面", false,"","",""));
        data.add(new DeskItem("idBackPhotoFileID", true, "*身份证反面",false,"","",""));
        data.add(new DeskItem("bankCardFrontPhotoFileID", true, "*银行卡正面", false,"","",""));
        data.add(new DeskItem("licensePhotoFileID", true, "*驾驶证正面",false,"","",""));
        data.add(new DeskItem("qualificationCertificateFileID", true, "*从业资格证", false,"","",""));
        data.add(new DeskItem("arrOtherPhotoInfo", true, "*其他照片",false,"","",""));

        return data;
    }

    /**
     * 获取车辆照片
     * @return
     */
    public static List<DeskItem> getVehiclePicList() {

        List<DeskItem> data = new ArrayList<>();

        // Built with the seven-argument constructor like getPicList; keys are the vehicle photo-ID
        // field names.
        data.add(new DeskItem("driveringLicensePhotoID", true, "*行驶证主页", false,"","",""));
        data.add(new DeskItem("driveringLicenseFrontID", true, "*行驶证副页正面",false,"","",""));
        data.add(new DeskItem("driveringLicenseBackID", true, "*行驶证副页背面",false,"","",""));
        data.add(new DeskItem("roadTransportCertificatePhotoID", true, "*道路运输证", false,"","",""));
        data.add(new DeskItem("registraterCertificateID", true, "*机动车登记证", false,"","",""));
        data.add(new DeskItem("inspectionCertificateID", true, "*车辆合格证",false,"","",""));
        data.add(new DeskItem("purchaseTaxID", true, "*购置税证明",false,"","",""));

        data.add(new DeskItem("purchaseInvoiceID", true, "*购车发票",false,"","",""));
        data.add(new DeskItem("alignmentProtocolPhotoID", true, "*车辆挂靠协议",false,"","",""));
        data.add(new DeskItem("manVehiclePhotoID", true, "*人车合照",false,"","",""));
        data.add(new DeskItem("ownerStatementPhotoID", true, "*车主申明",false,"","",""));

        data.add(new DeskItem("attachStatementPhotoID", true, "*挂靠企业申明",false,"","",""));

        data.add(new DeskItem("ownerRoadTransportOperationPermitPhotoID", true, "*经营许可证",false,"","",""));

        data.add(new DeskItem("arrOtherPhotoInfo", true, "*其他证照", false,"","",""));
        return data;
    }

    /**
     * 险种类型，数据格式为ListMap
     *
     * @return
     */
    public static  ArrayList<HashMap> getHashInsuranceType() {
        // Converts getInsuranceList into maps keyed dict_code and dict_name, one map per item in
        // the same order.
        ArrayList<HashMap> hashInsuranceType = new ArrayList<>();
        List<DeskItem> insuranceType = getInsuranceList();
        for (int i = 0; i < insuranceType.size(); i++) {
            HashMap hashMap = new HashMap();
            hashMap.put("dict_code", insuranceType.get(i).getCount());
            hashMap.put("dict_name", insuranceType.get(i).getName());
            hashInsuranceType.add(hashMap);
        }
        return hashInsuranceType;
    }

    /**
     * 提取日期字符串中的数字，按yyyyMMdd解析后格式化为yyyy-MM-dd
     * @param birthDate
     * @return
     */
    public static String getCurrentTime(String birthDate) {

        // Non-digits are stripped, then the digits are read as yyyyMMdd through a seconds
        // timestamp: "1990/01/05" → "19900105" → "1990-01-05". A parse failure yields "", because
        // timeStamp2Date returns "" for an empty stamp.
        birthDate = Pattern.compile("[^0-9]").matcher(birthDate).replaceAll("");
        String s = timeStamp2Date(date2TimeStamp(birthDate, "yyyyMMdd"), "yyyy-MM-dd");
       return s;
    }

    /**
     * 秒级时间戳转换为指定格式的日期字符串
     * @param timeStamp
     * @param formatType
     * @return
     */
    public static String timeStamp2Date(String timeStamp, String formatType) {
        // Empty, null or the literal text "null" gives ""; a null or empty format falls back to
        // yyyy-MM-dd HH:mm:ss.
        if(timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")){
            return "";
        }
        if(formatType == null || formatType.isEmpty()){
            formatType = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // Seconds become milliseconds by appending "000" to the text, so "1600000000" becomes
        // 1600000000000. Non-digit input throws NumberFormatException, and the default time zone
        // is used.
        return sdf.format(new Date(Long.valueOf(timeStamp+"000")));
    }

    /**
     * 指定格式的日期字符串转换为秒级时间戳
     * @param date
     * @return
     */
    public static String date2TimeStamp(String date,String dateFormat){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            // Milliseconds are divided by 1000 with truncation; failures print the stack trace and
            // return "".
            return String.valueOf(sdf.parse(date).getTime()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  "";
    }

    /**
     * 获取指定日期递增n年后的日期
     * @return
     */
    public static String getAddYearTime(String currentDate,String years) {
        // years may be negative to go back. Calendar.add clamps the day, so "2020-02-29" plus 1
        // gives "2021-02-28".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        calendar1.add(Calendar.YEAR, Integer.parseInt(years));
        return sdf.format(calendar1.getTime());
    }

    /**
     * 格式化时间
     * @param time1
     * @return
     */
    public static String getNowTime(long time1) {
        // time1 is in milliseconds, formatted to the minute in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date(time1));
        return date;
    }

    /**
     * 显示Loading
     */
    public static LCProgressFlower showLoadingDialog(String message,Context  context) {
        // The dialog is built but not shown; the caller must call show() and dismiss it. Touching
        // outside does not cancel it.
        LCProgressFlower loadDialog  = new LCProgressFlower.Builder(context)
                .textSize(30)
                .textMarginTop(2)
                .text(message)
                .build();
        loadDialog.setCanceledOnTouchOutside(false);
        return  loadDialog;
    }

    /**
     * 给图片添加水印
     * @param imgPath
     * @param context
     * @return
     */
    public static String picAddWaterMark(String imgPath,Context context){
        // Bounds-only decode first; the sample limit 100*8192 = 819,200 pixels is the same as
        // decodeBitmap's 800*1024.
        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);

        opts.inSampleSize = computeSampleSize(opts, -1, 100 * 8192);
        opts.inTempStorage = new byte[16 * 1024];

        opts.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(imgPath);
            bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null,
                    opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.gc();
        // 图片增加水印
         String title = "上传用户："+NiuApplication.mUserInfo.getCompanyInfo().getCompanyName() +"-"+NiuApplication.mUserInfo.getUserName()+"（"+NiuApplication.mUserInfo.getMobile()+"）"
                 +"\r\n上传位置："+getCurrentLocation2(context) + "\r\n上传时间：" + DateUtils.getStringByDate(new Date());
        // The watermark text needs NiuApplication.mUserInfo and its company loaded, and its three
        // lines are split by \r\n. getCurrentLocation2 runs a synchronous reverse geocode, so this
        // method can block on the network.
        Bitmap bitmapWithWater = CreateWatermark(bitmap, title ,context);

        // The source bitmap is recycled right after the watermarked copy is made.
        if(bitmap != null && !bitmap.isRecycled()){

            bitmap.recycle();
        }
        System.gc();

        // 保存图像到本地
       String saveFileName =  FileOperateUtil.createFileNmae("PNG");
       // The file is created in the root of external storage and filled with JPEG data at quality
       // 100.
       String path =  makePath(Environment.getExternalStorageDirectory().getPath(), saveFileName,context);
       File file = new File(path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapWithWater.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // A write failure is only logged; the path is returned either way, so the result does
            // not show whether the file exists.
            Log.e("SaveWatermark", e.toString());
        }


        if(bitmapWithWater != null && !bitmapWithWater.isRecycled()){

            bitmapWithWater.recycle();
        }
        System.gc();
        return path;
    }


    public static String getDetailAddress(Context context) {
        Log.e("11111111","5555555");
        // A one-element array lets the anonymous listener write the result, since captured locals
        // must be effectively final.
        String[] formatAddress = {""};

        GeocodeSearch search=new GeocodeSearch(context);
        // The listener only serves asynchronous searches; the value returned comes from the
        // synchronous getFromLocation call below.
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int errorCode) {
                Log.e("11111111","666666666");
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
                Log.e("11111111","7777777");
                formatAddress[0] = regeocodeResult.getRegeocodeAddress().getFormatAddress();//获得详细地址信息
                Log.e("formatAddress", "formatAddress:" + formatAddress[0]);
                Log.e("formatAddress", "rCode:" + errorCode);
            }
        });

        // Without a cached fix, "" is returned at once.
        Location mLocation = getLastKnownLocation(context);
        if (mLocation == null) {
            return formatAddress[0];
        }
        AMapLocation mAMapLocation = fromGpsToAmap(mLocation, context);
        LatLonPoint point=new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());//纬度在前，经度在后

        // Radius of 200 metres; "autonavi" marks the point as already in AMap coordinates, which
        // fromGpsToAmap produced.
        RegeocodeQuery query=new RegeocodeQuery(point, 200,"autonavi");

        try {
            // Synchronous network query that blocks the calling thread; on AMapException the
            // result stays "".
            RegeocodeAddress regeocodeAddress = search.getFromLocation(query);
            formatAddress[0] = regeocodeAddress.getFormatAddress();
        } catch (AMapException e) {
            e.printStackTrace();
            Log.e("11111111","8888888");
        }
        return formatAddress[0];


    }

    public static String getAddress(LatLng latlng,Context context) {
        // Converts the map LatLng with AMapUtils and delegates to the LatLonPoint overload.
        return getAddress(AMapUtils.convertToLatLonPoint(latlng),context);
    }

    public static String getAddress(LatLonPoint latLonPoint,Context context) {

        // The fallback is "longitude,latitude", such as "120.5,30.1"; on success the formatted
        // address is followed by the same pair in full-width brackets.
        String formatAddress = latLonPoint.getLongitude()+","+latLonPoint.getLatitude();

        // Uses a 3000-metre radius, wider than getDetailAddress's 200; any exception is logged and
        // the coordinate fallback is returned.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 3000,"autonavi");

        try {

            RegeocodeAddress regeocodeAddress = new GeocodeSearch(context).getFromLocation(query);

            formatAddress = regeocodeAddress.getFormatAddress() + "（"+latLonPoint.getLongitude()+","+latLonPoint.getLatitude()+"）";
            Log.e("111111111",formatAddress);

        } catch (Exception e) {
            Log.e("111111112", e+e.getMessage());
        }
        Log.e("111111113", formatAddress);
        return formatAddress;


    }

    public static String makePath(String path, String name,Context context) {
        // Adds a separator only when path lacks one, so "/sdcard/" and "/sdcard" both join "a.png"
        // as "/sdcard/a.png".
        if (path.endsWith(File.separator)) {
            return path + name;
        } else {
            return path + File.separator + name;
        }
    }

    /**
     * 图片打水印
     * @param mPhoto
     * @param text
     * @param context
     * @return
     */
    public static Bitmap CreateWatermark(Bitmap mPhoto, String text,Context context) {

        // 生成的新图片的宽和高，与原图片的宽高相同
        int w = mPhoto.getWidth();

        // A new ARGB_8888 bitmap the size of the photo. The photo is drawn first and the text over
        // it, and the caller owns both bitmaps and must recycle them.
        Bitmap bitmap = Bitmap.createBitmap(w,mPhoto.getHeight(),  Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        TextPaint tp = new TextPaint();
        // 设置字体颜色
        tp.setColor(Color.WHITE);

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        float scale = metrics.density;

        //设置字体大小，按图片宽度与屏幕宽度的比例缩放
        int textsize = (20 * w) / metrics.widthPixels;
        // Text size scales 20 px by photo width over screen width using integer math, so a
        // 3000-px-wide photo on a 1080-px screen gives 20*3000/1080 = 55.
        tp.setTextSize(textsize);
        //抗锯齿
        tp.setAntiAlias(true);
        // 画入原始图片
        canvas.drawBitmap(mPhoto, 0, 0, tp);

        Rect rect = new Rect();

        // Bounds are measured over the whole string as one run, so with several lines the width
        // covers all the text.
        tp.getTextBounds(text, 0, text.length(), rect);
        int h = rect.height() + 2;

        // StaticLayout wraps at the photo width and also breaks at the line breaks in the text.
        StaticLayout layout = new StaticLayout(text, tp, w, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // Centring uses that whole-text width with integer division; when the text is wider than
        // the photo the result is negative and is clamped to 5.
        float positionX = (bitmap.getWidth() - rect.width()) / 2;
        positionX = positionX < 5.000f ? 5.000f : positionX;
        // Y is (height minus text height) / 1.2, so 4000 and 50 give 3950/1.2 ≈ 3291.7, about four
        // fifths of the way down.
        double positionY = (bitmap.getHeight() - rect.height()) /1.2;
        // save and restore keep the translate from affecting later drawing on this canvas.
        canvas.save();
        canvas.translate(positionX,(float) positionY);
        layout.draw(canvas);// 绘画上去
        canvas.restore();

        return bitmap;

    }

    /**
     * 获取当前位置
     *
     * @return
     */
    public static String getCurrentLocation2(Context context) {
        // Returns "无位置信息" when there is no permission or no cached fix. Otherwise the fix is
        // converted to AMap coordinates and reverse-geocoded synchronously through getAddress.
        String formatAddress = "无位置信息";
        Location mLocation = getLastKnownLocation(context);
        if (mLocation != null){
            AMapLocation mAMapLocation = fromGpsToAmap(mLocation,context);
            Log.e("1111111", mAMapLocation.getLatitude() + ","
                    + mAMapLocation.getLongitude());

            formatAddress = Utils.getAddress(new LatLng(mAMapLocation.getLatitude(),mAMapLocation.getLongitude()),context);
        }

        return formatAddress;

    }

    /**
     * 获取当前最佳位置信息：
     * @param context
     * @return
     */
    public static Location getLastKnownLocation(Context context) {
        // Needs fine or coarse location permission; without either the method returns null instead
        // of letting getLastKnownLocation throw SecurityException.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getAllProviders includes disabled providers; a provider with no cached fix is skipped.
        List<String> providers = locationManager.getAllProviders();
        Location bestLocation = null;
        for (String provider : providers) {
            Location currentLocation = locationManager.getLastKnownLocation(provider);
            if (currentLocation == null) {
                continue;
            }
            // A smaller getAccuracy() means a tighter radius in metres, so the most accurate fix
            // wins; the age of each fix is not compared.
            if (bestLocation == null || currentLocation.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = currentLocation;
            }

        }
        return bestLocation;
    }

    public static AMapLocation fromGpsToAmap(Location location,Context context){
        // Starts as a copy of the GPS fix, then latitude and longitude are replaced by the
        // converted coordinates; if conversion throws, the original GPS coordinates remain.
        AMapLocation aMapLocation = new AMapLocation(location);
        CoordinateConverter converter = new CoordinateConverter(context);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        try {
            // sourceLatLng待转换坐标点 DPoint类型
            converter.coord(new DPoint(location.getLatitude(), location.getLongitude()));
            // 执行转换操作
            DPoint dPoint = converter.convert();
            aMapLocation.setLatitude(dPoint.getLatitude());
            aMapLocation.setLongitude(dPoint.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return aMapLocation;

    }


    //给文本添加颜色

    public static void textViewchangeColor(TextView tv,String viewBindText, int firstText, int lastText ){
        //获取总的文本
        String  onTheWayText = viewBindText;

        //创建spannable构造器
        SpannableString spannable = new SpannableString(onTheWayText);

        //设置文字颜色
        spannable.setSpan(
                new ForegroundColorSpan(Color.RED),
                // 开始位置
                firstText,
                // 结束位置
                lastText,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Characters from firstText up to but not including lastText turn red, so "ABCDE" with 1
        // and 3 colours "BC"; indexes outside the text make setSpan throw
        // IndexOutOfBoundsException.
        tv.setText(spannable);

    }
    //去除特殊字符
    public static String isSpecialChardelete(String str) {

        //去除特殊符号
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";// 这也只是列举了一部分特殊字符
        // Each listed ASCII or full-width punctuation character is removed and the ends are
        // trimmed, so "A（B）C!" gives "ABC". Hyphens, underscores and inner spaces are kept, and
        // the result is also printed to standard output.
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        //替换为“”  finalRoute保存的是过滤以后的值
        String finalRoute = matcher.replaceAll("").trim();
        System.out.println(finalRoute);
        return finalRoute;
    }


    /**
     * 校验时间是否符合指定格式
     * @param date
     * @param dateFormat
     * @return
     */
    public static boolean checkDate(String date,String dateFormat) {
        // Non-lenient parsing rejects out-of-range fields, so "2020-02-30" with yyyy-MM-dd gives
        // false.
        SimpleDateFormat format=new SimpleDateFormat(dateFormat);
        boolean result = true;
        try {
            format.setLenient(false);
            format.parse(date);
        }catch (ParseException e){
            result  = false;
        }
        return result;
    }

    public static String checkEmpty(String checkText){
        // Maps null to "" so the result can be concatenated or displayed directly.
        if (TextUtils.isEmpty(checkText)){
            return "";
        }else {
            return checkText;
        }
    }

    /**
     * 通过包名获取要打开的Activity
     * 该Activity是MAIN action, LAUNCHER category Activity
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static Intent getAppOpenIntentByPackageName(Context context, String pkgName) {

        // Queries every launcher activity on the device and takes the first whose package matches;
        // null when the package has none.
        String mainAct = null;
        PackageManager pkgMag = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets a non-Activity context start the intent; the same intent object later gets
        // its explicit component.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        List<ResolveInfo> list = pkgMag.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);

        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(pkgName)) {
                mainAct = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(mainAct)) {
            return null;
        }

        intent.setComponent(new ComponentName(pkgName, mainAct));
        return intent;
    }


    /**
     * @param context
     * @param pkg
     * @return
     */
    public static Context getPackageContext(Context context, String pkg) {
        Context pkgContext = null;
        // The app's own package returns the given context. Other packages get a package context,
        // or null when the package is not installed.
        if (context.getPackageName().equals(pkg)) {
            pkgContext = context;
        } else {
            try {
                pkgContext = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }


    /**
     * Starts only when both the package context and a launcher intent exist; otherwise returns
     * false without starting anything.
     */
    public static boolean openPackage(Context context, String pkgName) {
        final Context pkgContext = getPackageContext(context, pkgName);
        Intent intent = getAppOpenIntentByPackageName(context, pkgName);

        if (pkgContext != null && intent != null) {
            pkgContext.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * 判断某个App是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which leaves
            // packageInfo null and gives false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 打开浏览器
     * @param context
     * @param url
     */

    public static void openBrowser(Context context,String url){
        Intent i = new Intent();
        i.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        i.setData(content_url);
        // With a handler present, a chooser titled 请选择浏览器 is shown; without one, a toast is shown
        // on the application context.
        if (i.resolveActivity(context.getPackageManager()) != null) {
            ComponentName componentName = i.resolveActivity(context.getPackageManager());
            Log.d("componentName", "componentName = " + componentName.getClassName());
            context.startActivity(Intent.createChooser(i, "请选择浏览器"));

        } else {
            Toast.makeText(context.getApplicationContext(), "链接错误或无浏览器", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * 验证统一社会信用识别码
     * @param code
     * @return
     */
    public static Boolean isUnifiedSocialCreditIdentifier(String code) {
        // Allows 31 characters: digits and capital letters without I, O, S, V and Z. Lower-case
        // input fails, and a null code throws NullPointerException.
        String baseCode = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        if (code.equals("") || code.length() != 18) {
            return false;
        }
        char[] baseCodeArray = (baseCode.toCharArray());
        Map<Character, Integer> codes = new HashMap<Character, Integer>();
        // Maps each character to its value 0..30, so 'A' → 10 and 'Q' → 24.
        for (int i = 0; i < 31; i++) {
            codes.put(baseCodeArray[i], i);
        }
        char[] businessCodeArray = code.toCharArray();
        Character checkCode = businessCodeArray[17];
        if (baseCode.indexOf(checkCode) == -1) {
            return false;
        }
        // The weights are 3^i mod 31 for positions 0..16: 1, 3, 9, 27, then 81 mod 31 = 19, and so
        // on.
        int[] wi = new int[]{1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            Character key = businessCodeArray[i];
            if (baseCode.indexOf(key) == -1) {
                return false;
            }
            sum += codes.get(key) * wi[i];
        }
        // The check value is 31 minus the weighted sum mod 31, with 31 turned into 0. A sum of 100
        // gives 100 % 31 = 7 and 31 - 7 = 24, so the 18th character must be 'Q'; a sum of 62 gives
        // 0, so it must be '0'.
        int value = 31 - sum % 31;
        value = value == 31 ? 0 : value;

        if (value == codes.get(checkCode)) {
            return true;
        }
        return false;
    }

    /**
     * Only vehicle mode 1071000 produces text; other modes and null info give "".
     */
    public static String getVehicleNeedsDesc(VehicleNeedsInfo vehicleNeedsInfo) {

        String vehicleNeedsDesc = "";

        if (vehicleNeedsInfo == null) {
            return "";
        }

        if (!TextUtils.isEmpty(vehicleNeedsInfo.getVehicleMode())
                && vehicleNeedsInfo.getVehicleMode()
                .equals("1071000")) {// 按车

            // carAbstractInfo must be non-null in this mode. Parts are joined with a full-width
            // bar, so type "X", length "9.6" and no width give "X｜9.6长"; with no type, the text
            // starts with the bar.
            CarAbstractInfo carAbstractInfo = vehicleNeedsInfo.getCarAbstractInfo();

            StringBuffer bufferText = new StringBuffer();
            if (!TextUtils.isEmpty(carAbstractInfo.getType())) {
                bufferText.append(carAbstractInfo.getType());
            }
            if (!TextUtils.isEmpty(carAbstractInfo.getLength())) {

                bufferText.append("｜");
                bufferText.append(carAbstractInfo.getLength().toString() + "长");
            }
            if (!TextUtils.isEmpty(carAbstractInfo.getWidth())) {

                bufferText.append("｜");
                bufferText.append(carAbstractInfo.getWidth().toString() + "宽");
            }

            vehicleNeedsDesc = bufferText.toString();

        }

        return vehicleNeedsDesc;
    }

    /**
     * 提取字符串中的数字
     */
    public  static String  getNumeric(String string){
        if (TextUtils.isEmpty(string)){
            return "";
        }else {
            // Keeps digits only, so "a1b-2" gives "12".
            String regex="[^0-9]";
            Pattern pattern=Pattern.compile(regex);
            String result=pattern.matcher(string).replaceAll("").trim();
            return  result;
        }
    }

    // 20290115 -> "2029-01-31"
    public static String getCurrentExpiryDate(String expiryDate) {

        // Needs at least six characters of yyyyMM; any further characters, such as the day, are
        // ignored.
        if (TextUtils.isEmpty(expiryDate) || expiryDate.length() < 6) {
            return "";
        }

        String strMonth = expiryDate.substring(4, 6);
        String strYear = expiryDate.substring(0, 4);

        // Parses the first of the month only to find its length, so "202402" gives 29 and then
        // "2024-02-29"; a parse failure returns "".
        String dateAll = strYear + "-" + strMonth + "-01";

        try {
            Date dateTmp = new SimpleDateFormat("yyyy-MM-dd").parse(dateAll);
            int days = getDaysOfMonth(dateTmp);
            dateAll = strYear + "-" + strMonth + "-" + days;

        } catch (ParseException e) {
            dateAll = "";
        }

        return dateAll;
    }

    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // getActualMaximum accounts for leap years: 29 for February 2024, 28 for February 2023.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean isContain() {
        // Always false, which keeps getDeskItem's list empty.
        return false;
    }

    public static boolean isFlagContain(int type, int code) {
        // True when every bit of code is set in type. Type 6 (110) with code 2 gives true; with
        // code 5 (101), 6 & 5 = 4, so false; code 0 is always true.
        return (type & code) == code;
    }

}
