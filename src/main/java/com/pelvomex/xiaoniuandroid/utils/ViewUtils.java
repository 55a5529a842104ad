/*
 * Static helpers shared by the app's screens. They walk an activity's view tree to collect NiuItem
 * rows and insert derived rows, turn server status codes into labels, colours and star images,
 * build dialogs and check form input. They also convert sizes, render PDF pages and save bitmaps.
 * The alerts share one slot held by NiuApplication: each alertMessage variant returns at once
 * while a NiuDialog is stored there, stores the dialog it shows, and its button handlers dismiss
 * it and clear the slot, so a new alert can appear only after the current one is closed.
 * showNiuDialog and showWebDialog build those dialogs, taking the Activity from either an Activity
 * or a Fragment. doVerify relies on getAllNiuItem to find the rows it checks, and setDate and
 * pickDate keep a row's shown text and a NiuDataParser entry in step.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet4WeChat;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheetConfig;
import com.pelvomex.xiaoniuandroid.activity.AddContactVerifyActivity;
import com.pelvomex.xiaoniuandroid.activity.CircleDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.CircleUserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.InfoDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuCircleActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRealnameActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamAddActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamListActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.inputverification.VerifyUtils;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.NiuDunInfo;
import com.pelvomex.xiaoniuandroid.model.Notice;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleTeamInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.widgets.AddCircleMsgDialog;
import com.pelvomex.xiaoniuandroid.widgets.BadgeView;
import com.pelvomex.xiaoniuandroid.widgets.MyQrodeDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {

    /**
     * Footer states for paged lists, read by displayFooterText; NORMAL and LOADING both show the
     * loading text there.
     */
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_LOADING = 1;
    public final static int TYPE_NO_MORE = 2;
    public final static int TYPE_ERROR = 3;
    public final static int TYPE_NET_ERROR = 4;
    public final static int TYPE_GET_MORE = 5;

    /**
     * Business type codes; their values 1 to 4 are the same numbers that showPhotoType switches
     * on.
     */
    private static final int BIZ_TYPE_DEPARTURE = 1;
    public static final int BIZ_TYPE_RECEIPT = 2;
    private static final int BIZ_TYPE_ORDER_SIGN = 3;
    private static final int BIZ_TYPE_SUPPLY = 4;

    public static final int SEND_SMS = 11011;

    private static NiuDialog niuDialog;

    /**
     * Starts from the window's decor view and returns every descendant, but not the decor view
     * itself.
     */
    public static List<View> getAllChildViews(Activity activity) {
        View view = activity.getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * Depth-first, pre-order: each child is added before its own descendants, so a parent always
     * precedes its children in the list. A view that is not a ViewGroup yields an empty list.
     */
    private static List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * Starts at the decor view and collects the NiuItem rows as plain Views, through
     * getAllChildGroupNiuItemViews.
     */
    public static List<View> getAllGroupNiuItem(Activity activity) {
        View view = activity.getWindow().getDecorView();
        return getAllChildGroupNiuItemViews(view);
    }

    /**
     * The check for NiuItem stops the walk at a NiuItem, so views nested inside a row are never
     * searched, and a NiuItem inside another NiuItem is not collected. The starting view is never
     * added, even when it is a NiuItem.
     */
    private static List<View> getAllChildGroupNiuItemViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup && !(view instanceof NiuItem)) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                if (viewchild instanceof NiuItem) {
                    allchildren.add(viewchild);
                }
                allchildren.addAll(getAllChildGroupNiuItemViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * Same walk as getAllGroupNiuItem, but typed as NiuItem; doVerify uses this list to find the
     * rows it checks.
     */
    public static List<NiuItem> getAllNiuItem(Activity activity) {
        View view = activity.getWindow().getDecorView();
        return getAllChildNiuItemViews(view);
    }

    /**
     * Like getAllChildGroupNiuItemViews, it does not descend into a NiuItem, so each row found is
     * a top-level row in the activity's layout.
     */
    private static List<NiuItem> getAllChildNiuItemViews(View view) {
        List<NiuItem> allchildren = new ArrayList<NiuItem>();
        if (view instanceof ViewGroup && !(view instanceof NiuItem)) {
            ViewGroup vp = (ViewGroup) view;
            int niuItemCount = vp.getChildCount();
            for (int i = 0; i < niuItemCount; i++) {
                View viewchild = vp.getChildAt(i);
                if (viewchild instanceof NiuItem) {
                    allchildren.add((NiuItem) viewchild);
                }
                allchildren.addAll(getAllChildNiuItemViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * Passes VISIBLE, which the full overload still turns into GONE when extContent is empty or
     * starts with "0".
     */
    public static View appendNiuItem(Context context, View niuItem, String desc, String contents, String extContent) {
        return appendNiuItem(context, niuItem, desc, contents, extContent, View.VISIBLE);
    }

    /**
     * Builds a new NiuItem and places it directly after niuItem in the same parent, replacing the
     * view that was in that slot. An empty or null desc marks the contents as placeholder text.
     */
    public static View appendNiuItem(Context context, View niuItem, String desc, String contents, String extContent,
            int visibility) {
        int index = -1;
        boolean isPlaceholder;
        NiuItem item = new NiuItem(context);
        item.setDesc(desc);
        if (desc != null && desc.length() != 0) {
            isPlaceholder = false;
        } else {
            isPlaceholder = true;
        }
        item.setContents(contents, isPlaceholder);

        // This overrides the caller's visibility. For example, an extContent of "0.00" or "0"
        // hides the new row whatever the caller asked for.
        if (TextUtils.isEmpty(extContent) || extContent.startsWith("0")) {
            visibility = View.GONE;
        }

        // Text longer than 20 characters becomes two lines: the first ten characters, a line
        // break, then everything from index 11. For example, "abcdefghij klmnopqrstu" (22
        // characters) shows as "abcdefghij" over "klmnopqrstu", and the character at index 10 is
        // not shown.
        if (!TextUtils.isEmpty(extContent) && extContent.length() > 20) {
            ((TextView) item._extContent).setSingleLine(false);
            item.setExtContent(extContent.substring(0, 10) + "\n" + extContent.substring(11, extContent.length()));
        } else {
            item.setExtContent(extContent);
        }
        // niuItem must already be attached to a ViewGroup; its position plus one is where the new
        // row goes.
        ViewGroup parent = (ViewGroup) niuItem.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == niuItem) {
                index = i + 1;
                break;
            }
        }
        // If a sibling already follows niuItem, it is removed, so calling this again for the same
        // row replaces the previously appended row instead of stacking another. When niuItem is
        // the last child, getChildAt returns null and addView appends at the end.
        if (parent.getChildAt(index) != null) {
            parent.removeViewAt(index);
        }
        parent.addView(item, index);
        item.setVisibility(visibility);

        return item;
    }

    // 显示货物总量展示
    public static void displayCargoAmount(View view, ArrayList<CargoInfo> cargos, int bizType, boolean isVertical) {
        // The same DisplayUtils call runs twice: with -1 and 1 for the name line, and with the
        // caller's bizType and 2 for the amount line.
        String name = DisplayUtils.getAmountDesc(cargos, -1, 1, isVertical);
        String amount = DisplayUtils.getAmountDesc(cargos, bizType, 2, isVertical);
        ((TextView) view.findViewById(R.id.CargoName)).setText(name);
        ((TextView) view.findViewById(R.id.cargoInfoAmountDesc)).setText(amount);
    }
    /**
     * Computes the same two strings as displayCargoAmount but joins them into CargoName with a
     * full-width colon; cargoInfoAmountDesc is left untouched.
     */
    public static void displayCargoAmountNew(View view, ArrayList<CargoInfo> cargos, int bizType, boolean isVertical) {
        String name = DisplayUtils.getAmountDesc(cargos, -1, 1, isVertical);
        String amount = DisplayUtils.getAmountDesc(cargos, bizType, 2, isVertical);

        TextView tv = (TextView) view.findViewById(R.id.CargoName);
        tv.setText(name + "："+amount);
    }

    // 显示货物总量展示
    public static void displayCountCargoAmount(View view, CargoInfo cargo, int bizType, boolean isVertical) {
        // Both texts default to empty and are computed only when the cargo exists and has a
        // valuation mode. Otherwise both TextViews are cleared.
        String name = "";
        String amount = "";
        if (cargo != null && !TextUtils.isEmpty(cargo.getValuationMode())) {
            name = DisplayUtils.getCountDesc(cargo, -1, 1, isVertical);
            amount = DisplayUtils.getCountDesc(cargo, bizType, 2, isVertical);
        }
        // TextUtils.isEmpty is also true for null, so a null from getCountDesc is shown as an
        // empty string.
        name = TextUtils.isEmpty(name) ? "" : name;
        amount = TextUtils.isEmpty(amount) ? "" : amount;
        ((TextView) view.findViewById(R.id.CargoName)).setText(name);
        ((TextView) view.findViewById(R.id.cargoInfoAmountDesc)).setText(amount);
    }


    //dp转px
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //px转dp
    public static int px2dip(Context context, float pxValue) {
        // Rounds the same way in reverse. For example, 100 px at density 3.0 gives 33.33 + 0.5,
        // which truncates to 33 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Maps photo types 1 to 4 to their description strings; any other type returns an empty
     * string.
     */
    public static String showPhotoType(Context context, int type) {
        String temp = "";
        switch (type) {
            case 1:
                temp = context.getResources().getString(R.string.zc_photo_desc);
                break;
            case 2:
                temp = context.getResources().getString(R.string.receipt_photo_desc);
                break;
            case 3:
                temp = context.getResources().getString(R.string.sign_photo_desc);
                break;
            case 4:
                temp = context.getResources().getString(R.string.supply_photo_desc);
            default:
                break;

        }
        return temp;
    }

    // 2171010 1星
    // 2171020 2星
    // 2171030 3星
    // 2171040 4星
    // 2171050 5星
    public static int displayStar(String type) {
        // Null, empty or unlisted codes keep the starting value of 5, so the result is always
        // between 1 and 5. displayStar(int) performs the reverse mapping.
        int num = 5;
        if (TextUtils.isEmpty(type)) {
            num = 5;
            return num;
        }
        switch (type) {
            case "2171010": {
                num = 1;
                break;
            }
            case "2171020": {
                num = 2;
                break;
            }
            case "2171030": {
                num = 3;
                break;
            }
            case "2171040": {
                num = 4;
                break;
            }
            case "2171050": {
                num = 5;
                break;
            }
            default:
                break;
        }
        return num;
    }

    /**
     * The view must be a TextView. A type outside the six constants leaves the current footer text
     * unchanged.
     */
    public static void displayFooterText(int type, View view) {
        TextView footerV = (TextView) view;
        switch (type) {
            case TYPE_NORMAL:
            case TYPE_LOADING:
                footerV.setText(R.string.footer_type_loading);
                break;
            case TYPE_NO_MORE:
                footerV.setText(R.string.footer_type_not_more);
                break;
            case TYPE_ERROR:
                footerV.setText(R.string.footer_type_error);
                break;
            case TYPE_NET_ERROR:
                footerV.setText(R.string.footer_type_net_error);
                break;
            case TYPE_GET_MORE:
                footerV.setText(R.string.footer_type_get_more);
                break;
        }
    }

    /**
     * s is parsed as a double, and non-numeric text makes Double.valueOf throw
     * NumberFormatException. Ratings fall into buckets: "4.5" and "0" both give five stars, "3.5"
     * gives four, "1.2" gives two. A negative value leaves the old background but still makes the
     * image visible.
     */
    public static void displayStarImg(View view, String s) {
        ImageView iv = (ImageView) view;
        double stars = 5;
        iv.setVisibility(View.VISIBLE);
        if (!(s == null || s.isEmpty())) {
            stars = Double.valueOf(s);
        }
        if (stars > 4 || stars == 0) {
            iv.setBackgroundResource(R.drawable.rating_star_5);
        } else if (stars > 3) {
            iv.setBackgroundResource(R.drawable.rating_star_4);
        } else if (stars > 2) {
            iv.setBackgroundResource(R.drawable.rating_star_3);
        } else if (stars > 1) {
            iv.setBackgroundResource(R.drawable.rating_star_2);
        } else if (stars > 0) {
            iv.setBackgroundResource(R.drawable.rating_star_1);
        }
    }

    /**
     * Shows a two-row action sheet, and the handler's whichButton values are 1 for the first row
     * and 2 for the second. ACTION_DIAL only opens the dialer with the number filled in, so no
     * call is placed without the user confirming.
     */
    public static void showCallDialog(final Context context) {
        ActionSheet4WeChat actionSheetQQ = new ActionSheet4WeChat();
        ActionSheetConfig config = new ActionSheetConfig();
        config.actionSheetStrings = new String[]{"电话1", "电话2"};
        config.colors = new int[]{context.getResources().getColor(R.color.blue), context.getResources().getColor(R.color.blue), context.getResources().getColor(R.color.g3), context.getResources().getColor(R.color.w)};
        config.actionsheetStyle = 1;
        actionSheetQQ.show((Activity) context, config, new ActionSheet.OnActionSheetItemSelected() {
            @Override
            public void onActionSheetItemSelected(Activity domain, int whichButton) {
                if (whichButton == 1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getCurrentMobile()));
                    context.startActivity(intent);
                } else if (whichButton == 2) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                    context.startActivity(intent);
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * The second row, which opens the customer-service screen, is added only when the
     * "onlinePhone" preference is true and onlinePhoneUrl is non-empty. Otherwise the sheet shows
     * just the phone row.
     */
    public static void showSevenDialog(final Context context) {

        ActionSheet4WeChat actionSheetQQ = new ActionSheet4WeChat();
        ActionSheetConfig config = new ActionSheetConfig();
        Boolean onlinePhone = NiuApplication.getInstance().getSharedPreferencesUtils().loadBooleanSharedPreference("onlinePhone", false);
        String onlinePhoneUrl = "";
        if (onlinePhone && !TextUtils.isEmpty(onlinePhoneUrl)) {
            config.actionSheetStrings = new String[]{"电话联系：" + getCurrentMobile(), "在线客服"};
        } else {
            config.actionSheetStrings = new String[]{"电话联系：" + getCurrentMobile()};
        }
        config.colors = new int[]{context.getResources().getColor(R.color.g1), context.getResources().getColor(R.color.g1), context.getResources().getColor(R.color.g3), context.getResources().getColor(R.color.w)};
        config.actionsheetStyle = 1;
        actionSheetQQ.show((Activity) context, config, new ActionSheet.OnActionSheetItemSelected() {
            @Override
            public void onActionSheetItemSelected(Activity domain, int whichButton) {
                if (whichButton == 1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getCurrentMobile()));
                    context.startActivity(intent);
                } else if (whichButton == 2) {
                    //还可以直接设置顾客的姓名、头像等信息。顾客信息与顾客Id绑定。
                    String customInfo = "custom information string";

                    // The source is built with an empty first argument, the title and the info
                    // string, then handed with the same title to Unicorn.openServiceActivity.
                    ConsultSource source = new ConsultSource("", "平台客服", customInfo);

                    Unicorn.openServiceActivity(context, "平台客服", source);
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }



    /**
     * The left avatar is an android.resource URI inside this package; the right avatar is the
     * logged-in user's portrait URL, so the application must already hold user info.
     */
    public static UICustomization uiCustomization(Context context) {
        UICustomization temps = new UICustomization();

        temps.leftAvatar = "android.resource://" + context.getPackageName() + "/2131165837"; //客服头像的资源ID
        temps.rightAvatar =  NiuApplication.getInstance().getUserInfo().getPortraitPhotoUrl();
        return temps;
    }

    /**
     * Single-row variant of showCallDialog: only whichButton 1 starts the dialer, and cancelling
     * does nothing.
     */
    public static void showSingleCallDialog(final Context context) {

        ActionSheet4WeChat actionSheetQQ = new ActionSheet4WeChat();
        ActionSheetConfig config = new ActionSheetConfig();
        config.actionSheetStrings = new String[]{"客服电话：" + getCurrentMobile()};
        config.colors = new int[]{context.getResources().getColor(R.color.blue), context.getResources().getColor(R.color.blue), context.getResources().getColor(R.color.g3), context.getResources().getColor(R.color.w)};
        config.actionsheetStyle = 1;
        actionSheetQQ.show((Activity) context, config, new ActionSheet.OnActionSheetItemSelected() {
            @Override
            public void onActionSheetItemSelected(Activity domain, int whichButton) {
                if (whichButton == 1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getCurrentMobile()));
                    context.startActivity(intent);
                }

            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * Reads the "phone" shared preference; the fixed default is returned only when no value has
     * been stored.
     */
    public static String getCurrentMobile() {
        String mobile = NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("phone", "10000000000");
        return mobile;
    }

    /**
     * Only 1 to 5 show an image. Any other value, including 0, hides the view with GONE, unlike
     * displayStarImg, which treats 0 as five stars.
     */
    public static void displayStarImgByInt(View view, int s) {
        ImageView iv = (ImageView) view;
        iv.setVisibility(View.VISIBLE);
        switch (s) {
            case 5:
                iv.setBackgroundResource(R.drawable.rating_star_5);
                break;
            case 4:
                iv.setBackgroundResource(R.drawable.rating_star_4);
                break;
            case 3:
                iv.setBackgroundResource(R.drawable.rating_star_3);
                break;
            case 2:
                iv.setBackgroundResource(R.drawable.rating_star_2);
                break;
            case 1:
                iv.setBackgroundResource(R.drawable.rating_star_1);
                break;
            default:
                iv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Switching on a String throws NullPointerException when v is null. An unlisted code leaves
     * the text and colour from the previous call.
     */
    public static void displayDispatchStatus(View view, String v) {
        TextView tv = (TextView) view;
        // 委托单1141000，
        //到达1141020，
        //签收1141030，
        //中断1141050，
        //取消1141040。
        //未执行，已装货，已到货，已签收，中断，已取消。
        switch (v) {
            case "1141000":
                tv.setText(R.string.state_dispatch_unexecuted);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_green));
                break;
            case "1141010":
                tv.setText(R.string.state_dispatch_loaded);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_blue));
                break;
            case "1141020":
                tv.setText(R.string.state_dispatch_arrived);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_yellow));
                break;
            case "1141030":
                tv.setText(R.string.state_dispatch_signed);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_purple));
                break;
            case "1141050":
                tv.setText(R.string.state_dispatch_breaked);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_purple));
                break;
            case "1141040":
                tv.setText(R.string.state_dispatch_canceled);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                break;
            case "1141060":
                tv.setText("拒收");
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_red));
                break;
            case "1141005":
                tv.setText("到场");
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_green));
                break;
            case "1141080":
                tv.setText("已接单");
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_green));
                break;
            case "1141090":
                tv.setText("已拒接");
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_red));
                break;
        }

    }

    /**
     * The view is made visible before the code is checked, so an unmapped code shows whatever text
     * the view already had. Unlike displayDispatchStatus, no background colour is set.
     */
    public static void displayDispatchStatusNew(View view, String v) {
        view.setVisibility(View.VISIBLE);
        // 委托单1141000，
        //到达1141020，
        //签收1141030，
        //中断1141050，
        //取消1141040。
        //未执行，已装货，已到货，已签收，中断，已取消。
        TextView tv = (TextView) view;
        // The code is first turned into a selector and the selector then picks the text. The
        // selector order differs from the code order: "1141040" maps to 5 and "1141050" to 4.
        int selector = -1;
        switch(v) {
            case "1141000": selector = 0; break;
            case "1141010": selector = 1; break;
            case "1141020": selector = 2; break;
            case "1141030": selector = 3; break;
            case "1141040": selector = 5; break;
            case "1141060": selector = 6; break;
            case "1141050": selector = 4; break;
            case "1141005": selector = 7; break;
            default : break;
        }

        switch(selector) {
            case 0:
                tv.setText(R.string.state_dispatch_unexecuted);
                break;
            case 1:
                tv.setText(R.string.state_dispatch_loaded);
                break;
            case 2:
                tv.setText(R.string.state_dispatch_arrived);
                break;
            case 3:
                tv.setText(R.string.state_dispatch_signed);
                break;
            case 4:
                tv.setText(R.string.state_dispatch_breaked);
                break;
            case 5:
                tv.setText(R.string.state_dispatch_canceled);
                break;
            case 6:
                tv.setText("拒收");
                break;
            case 7:
                tv.setText("到场");
                break;
            default:
                break;
        }

    }

    //播单状态(1委托，2查看订单)
    public static void displayQuoteStatus(View view, View view2, int v) {
        // Both views must be LinearLayouts, or the casts throw. Only v values 1 and 2 change the
        // status text and icon; any other value leaves them as they were.
        LinearLayout colorLayout = (LinearLayout) view;
        LinearLayout dailyLayout = (LinearLayout) view2;
        TextView dailTv = (TextView) dailyLayout.findViewById(R.id.status_tv);
        switch (v) {
            case 1: {// 委托
                dailTv.setText("委托");
                dailyLayout.findViewById(R.id.menu_layout_2_icon).setBackgroundResource(R.drawable.btn_save_pressed);
                break;
            }
            case 2://查看订单
            {
                dailTv.setText("查看订单");
                dailyLayout.findViewById(R.id.menu_layout_2_icon).setBackgroundResource(R.drawable.btn_order_default);
                break;
            }
        }
    }

    //Z转入,H预订中,Y已成交(2131000 转入,2131010 已当日转入,2131020 预订)
    public static void displayGoodsStatus(View sysView, View dailyView, String sta) {
        // "2131000" enables both layouts and shows the second icon, while "2131010" and "2131020"
        // disable both and hide it. Any other code leaves whatever clickable state and icons a
        // previous call set.
        LinearLayout colorLayout = (LinearLayout) sysView;
        LinearLayout dailyLayout = (LinearLayout) dailyView;
        TextView dailTv = (TextView) dailyLayout.findViewById(R.id.menu_layout_2_text);
        switch (sta) {
            case "2131000": //转入
                dailTv.setText("抢单");
                colorLayout.setClickable(true);
                dailyLayout.setClickable(true);
                colorLayout.findViewById(R.id.menu_layout_1_icon).setBackgroundResource(R.drawable.phone_blue);
                dailyLayout.findViewById(R.id.menu_layout_2_icon).setVisibility(View.VISIBLE);
                break;
            case "2131010": //已当日转入
            case "2131020": //预订
                dailTv.setText("已成交");
                colorLayout.setClickable(false);
                colorLayout.findViewById(R.id.menu_layout_1_icon).setBackgroundResource(R.drawable.phone);
                dailyLayout.findViewById(R.id.menu_layout_2_icon).setVisibility(View.GONE);
                dailyLayout.setClickable(false);
                break;
        }
    }

    //10转入20处理40流转50完成(2131000,2131020,2131040,2131050)
    public static void displayGoodsQuoteOrStatus(View view, int quote, String orderStatus) {
        // A quote count appears only for "2131000". A quote of 0 makes the label INVISIBLE, so it
        // keeps its space; a quote of 3 gives a blue "报价3". The other four codes show a grey final
        // state, and an unlisted code leaves the text as it was.
        view.setVisibility(View.VISIBLE);
        TextView tv = (TextView) view;
        int selector = -1;
        switch (orderStatus) {
            case "2131000": selector = 0; break;
            case "2131010": selector = 2; break;
            case "2131020": selector = 1; break;
            case "2131040": selector = 3; break;
            case "2131050": selector = 4; break;
        }
        switch (selector) {
            case 0: {
                if (quote == 0) {
                    tv.setVisibility(View.INVISIBLE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setBackgroundColor(view.getResources().getColor(R.color.flag_blue));
                    tv.setText("报价" + quote);
                }
                break;
            }
            case 1: {
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                tv.setText("已作废");
                break;
            }
            case 2: {
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                tv.setText("已成交");
                break;
            }
            case 3: {
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                tv.setText("已流标");
                break;
            }
            case 4: {
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                tv.setText("已完结");
                break;
            }
        }

    }

    //10转入20处理40流转50完成(2131000,2131020,2131040,2131050)
    public static void displayGoodsQuoteOrStatusNew(View view, int quote, String orderStatus) {
        // "2131000" sets "待委托" and then falls into case 1, whose text replaces it. So ("2131000",
        // 0) ends as "报价中" and ("2131060", 2) as "报价2". No background colours are set in this
        // variant.
        view.setVisibility(View.VISIBLE);
        TextView tv = (TextView) view;
        int selector = -1;
        switch (orderStatus) {
            case "2131000": selector = 0; break;
            case "2131010": selector = 3; break;
            case "2131020": selector = 2; break;
            case "2131040": selector = 4; break;
            case "2131050": selector = 5; break;
            case "2131060": selector = 1; break;
        }
        switch (selector) {
            case 0: {
                tv.setText("待委托");
                tv.setVisibility(View.VISIBLE);
            }
            // 待委托和2131060都继续按报价数显示
            case 1: {
                if (quote == 0) {
                    tv.setText("报价中");
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("报价" + quote);
                }
                break;
            }
            case 2: {
                tv.setVisibility(View.VISIBLE);
                tv.setText("已作废");
                break;
            }
            case 3: {
                tv.setVisibility(View.VISIBLE);
                tv.setText("已成交");
                break;
            }
            case 4: {
                tv.setVisibility(View.VISIBLE);
                tv.setText("已流标");
                break;
            }
            case 5: {
                tv.setVisibility(View.VISIBLE);
                tv.setText("已完结");
                break;
            }
        }

    }

    // 车辆
    public static void displayVehicleStatus(View view, boolean v) {
        // true shows green "空载", false shows grey "满载".
        TextView tv = (TextView) view;
        if (v) {
            tv.setText("空载");
            tv.setBackgroundColor(view.getResources().getColor(R.color.flag_green));
        } else {
            tv.setText("满载");
            tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
        }

    }

    // 运单全部
    public static void displayOrderStatus(View view, String v) {
        // Only "1121065" shrinks the text to size 10. No other case resets the size, so a view
        // that once showed that status keeps the smaller text for later codes.
        TextView tv = (TextView) view;
        switch (v) {
            case "1121010":
                tv.setText(R.string.state_order_unconfirmed);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_green));
                break;
            case "1121020":
                tv.setText(R.string.state_order_executing);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_blue));
                break;
            case "1121030":
                tv.setText(R.string.state_order_finished);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_purple));
                break;
            case "1121040":
                tv.setText(R.string.state_order_settled);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_yellow_2));
                break;
            case "1121050":
                tv.setText(R.string.state_order_cancelled);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                break;
            case "1121060":
                tv.setText(R.string.state_order_ended);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                break;
            case "1121065":
                tv.setText(R.string.state_order_manualEnded);
                tv.setTextSize(10);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                break;
        }
    }

    // 运单全部
    public static void displayOrderStatusNew(View view, String v) {
        // Same codes and labels as displayOrderStatus, without background colours. As there,
        // "1121065" also sets text size 10, which the other cases do not undo.
        view.setVisibility(View.VISIBLE);
        TextView tv = (TextView) view;
        int selector = -1;
        switch (v){
            case "1121010": selector = 0; break;
            case "1121020": selector = 1; break;
            case "1121030": selector = 2; break;
            case "1121040": selector = 3; break;
            case "1121050": selector = 4; break;
            case "1121060": selector = 5; break;
            case "1121065": selector = 6; break;
        }
        switch (selector) {
            case 0:
                tv.setText(R.string.state_order_unconfirmed);
                break;
            case 1:
                tv.setText(R.string.state_order_executing);
                break;
            case 2:
                tv.setText(R.string.state_order_finished);
                break;
            case 3:
                tv.setText(R.string.state_order_settled);
                break;
            case 4:
                tv.setText(R.string.state_order_cancelled);
                break;
            case 5:
                tv.setText(R.string.state_order_ended);
                break;
            case 6:
                tv.setText(R.string.state_order_manualEnded);
                tv.setTextSize(10);
                break;
        }
    }

    /**
     * Three route codes get a label and colour; any other code leaves the view unchanged.
     */
    public static void displayRouteStatus(View view, String v) {
        TextView tv = (TextView) view;
        switch (v) {
            case "3028010":
                tv.setText(R.string.state_order_executing);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_blue));
                break;
            case "3028020":
                tv.setText(R.string.state_order_offtime);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                break;
            case "3028030":
                tv.setText(R.string.state_order_cancelled);
                tv.setBackgroundColor(view.getResources().getColor(R.color.flag_gray));
                break;
        }
    }

    /**
     * v is a fraction, and null counts as 0. The bar is v × 50 dp wide, so 0.5 gives 25 dp and 1.0
     * gives 50 dp. The label is v × 100 formatted by DisplayUtils with 2 digits, plus "%", so 0.5
     * becomes 50 with a percent sign.
     */
    public static void displayPercent(View view, Double v) {
        if (v == null) {
            v = new Double(0);
        }
        Double t = v*50;
        ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.percent).getLayoutParams();

        layoutParams.width = (int) dip2px(view.getContext(), t.floatValue());
        view.findViewById(R.id.percent).setLayoutParams(layoutParams);

        ((TextView) view.findViewById(R.id.percent_desc)).setText(DisplayUtils.getDecimalFormatStr(v * 100, 2) + "%");
    }

    //是否实名
    public static void displayRealname(View view, boolean flag){
        // Picks the verified or unverified badge drawable from the flag.
        ImageView iv = (ImageView) view;
        if(flag)
            iv.setBackgroundResource(R.drawable.real_name);
        else
            iv.setBackgroundResource(R.drawable.not_real_name);
    }

    // 显示认证信息
    public static void displayAuth(View view, final boolean auth) {
        // Passes flag false, so an unauthenticated view keeps its current visibility.
        displayAuth(view,auth,false);
    }

    /**
     * The view becomes visible when flag or auth is true. When auth is false the text and grey
     * colour are still set, but visibility is only changed if flag is true.
     */
    public static void displayAuth(View view, final boolean auth,boolean flag) {
        TextView tv = (TextView) view;
        if(flag){
            tv.setVisibility(View.VISIBLE);
        }
        if(auth){
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.flag_auth);
            tv.setBackgroundColor(view.getResources().getColor(R.color.flag_red));
        }else{
            tv.setText("尚未认证");
            tv.setBackgroundColor(view.getResources().getColor(R.color.g4));
        }
    }

    /**
     * Does nothing while another NiuDialog is stored in the application slot, or when no live
     * Activity can be taken from contextObject. The dialog title is the activity's title.
     */
    public static void alertMessage(Object contextObject, final JsonObject jsonBody) {
        if (NiuApplication.getInstance().getNiuDialog() != null) {
            return;
        }

        final Object finalContextObject = contextObject;
        Activity context = null;
        if (contextObject instanceof Activity) {
            context = (Activity) contextObject;
        } else if (contextObject instanceof Fragment) {
            context = ((Fragment) contextObject).getActivity();
        }

        if (context == null || context.isFinishing()) return;

         String message = "";
         String title = "";
         String positive = "确定";

        title = null == context ? "系统提示您" : context.getTitle().toString();

        // Uses the server's "desc" text only when it is present and non-empty; otherwise an
        // unknown-error string is used. Any exception while reading the JSON, such as a missing
        // "code" field, falls to the catch and shows the generic network message instead.
        try {
            if(null != jsonBody && !jsonBody.equals("null") && jsonBody.get("desc") != null && !TextUtils.isEmpty(jsonBody.get("desc").getAsString()))
            {
                // Code -98 replaces title, message and button text with the upgrade strings.
                // Descriptions mentioning weightUnitID or volumeUnitID are replaced with local
                // messages; any other description is shown as it is.
                if (jsonBody.get("code").getAsInt() == -98) {
                    title = context.getResources().getString(R.string.desc_upload_title);
                    message = context.getResources().getString(R.string.desc_upload_text_1);
                    positive = context.getResources().getString(R.string.desc_upload_btn);
                } else if(jsonBody.get("desc").getAsString().contains("weightUnitID")){
                    message = "重量或体积单位不能为空";
                } else if(jsonBody.get("desc").getAsString().contains("volumeUnitID")){
                    message = "体积单位不能为空";
                } else {
                    message = jsonBody.get("desc").getAsString();
                }
            } else {
                message = context.getResources().getString(R.string.desc_unknow_error);
            }
        } catch (Exception e) {
            message = "网络或服务异常，请稍后重试";
        }

        // The handler takes the activity from the captured object again at click time. Code -99
        // opens the login screen with RE_LOGIN, and -98 requests the download address. It then
        // dismisses the stored dialog and clears the slot, which unblocks later alerts.
        final NiuDialog dialog = showNiuDialog(context, title, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = null;
                if (finalContextObject instanceof Activity) {
                    activity = (Activity) finalContextObject;
                } else if (finalContextObject instanceof Fragment) {
                    activity = ((Fragment) finalContextObject).getActivity();
                }

                int code = 0;
                if (jsonBody != null) {
                    code = jsonBody.get("code").getAsInt();
                }
                switch (code) {
                    case -99: {// 登陆
                        Intent intent = new Intent(activity, UserCenterLoginActivity.class);
                        intent.putExtra("RE_LOGIN", true);
                        activity.startActivity(intent);
                        break;
                    }
                    case -98: {// 升级
                        getDownloadUrl(activity);
                        break;
                    }
                }
                NiuApplication.getInstance().getNiuDialog().dismiss();
                NiuApplication.getInstance().setNiuDialog(null);
            }
        }, positive, null, null, true);
        // If showNiuDialog returned null, null is stored, so later alerts are not blocked by a
        // dialog that never appeared.
        NiuApplication.getInstance().setNiuDialog(dialog);
    }

    /**
     * Builds request 1002 with device and branch type and sends it through NiuAsyncHttp under the
     * same id. The method returns before any reply arrives.
     */
    public static void getDownloadUrl(Activity context) {
        NiuDataParser tempData = new NiuDataParser(1002);

        tempData.setData("deviceType", "android");
        tempData.setData("branchType", 4);
        new NiuAsyncHttp(1002, context).doCommunicate(tempData.getData());
    }

    /**
     * Builds a full-size loading dialog that the back key cannot dismiss, with the spinner
     * animation already running. It is returned without being shown, so the caller must show and
     * dismiss it.
     */
    public static Dialog createLoadingDialog(Object contextObject) {
        Activity context = null;
        if (contextObject instanceof Activity) {
            context = (Activity) contextObject;
        } else if (contextObject instanceof Fragment) {
            context = ((Fragment) contextObject).getActivity();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView img = (ImageView) v.findViewById(R.id.img);
        TextView tv = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        // 使用ImageView显示动画
        img.startAnimation(animation);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        Window window = dialog.getWindow();
        // Sets the window to a normal application window type, tied to the activity it was created
        // with.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        return dialog;

    }

    /**
     * OK-only alert that leaves the activity open.
     */
    public static void alertMessage(Context context, String message) {
        alertMessage(context, message, false);
    }

    /**
     * A Context that is not an Activity makes showNiuDialog return null, so nothing is shown. When
     * isCloseActivity is true, the context must be an Activity for the finish cast to work.
     */
    public static void alertMessage(final Context context, String message, final boolean isCloseActivity) {
        if (NiuApplication.getInstance().getNiuDialog() != null) {
            return;
        }
        final NiuDialog dialog = showNiuDialog(context, context.getResources().getString(R.string.title_dialog), message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NiuApplication.getInstance().getNiuDialog().dismiss();
                NiuApplication.getInstance().setNiuDialog(null);
                //数据处理完毕，自动关闭界面
                if (isCloseActivity) ((Activity) context).finish();
            }
        }, context.getResources().getString(R.string.msg_btn_ok), null, null, true);
        NiuApplication.getInstance().setNiuDialog(dialog);
    }

    /**
     * Two-button alert. OK clears the slot and, when typeEvent is 1, opens the real-name screen
     * with REALNAME_ONLY; the finish then follows. Cancel only clears the slot.
     */
    public static void alertMessage(final Context context, String message, final int typeEvent, final boolean isCloseActivity) {
        if (NiuApplication.getInstance().getNiuDialog() != null) {
            return;
        }

        final NiuDialog dialog = showNiuDialog(context, context.getResources().getString(R.string.title_dialog), message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NiuApplication.getInstance().getNiuDialog().dismiss();
                NiuApplication.getInstance().setNiuDialog(null);

                if (typeEvent == 1) {
                    Intent intent = new Intent(context, UserCenterRealnameActivity.class);
                    intent.putExtra("REALNAME_ONLY", true);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                }
                //数据处理完毕，自动关闭界面
                if (isCloseActivity) ((Activity) context).finish();
            }
        }, context.getResources().getString(R.string.msg_btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NiuApplication.getInstance().getNiuDialog().dismiss();
                NiuApplication.getInstance().setNiuDialog(null);
            }
        }, context.getResources().getString(R.string.msg_btn_cancel), true);
        NiuApplication.getInstance().setNiuDialog(dialog);
    }

    /**
     * The dialog text comes from the app_error resources. OK clears the slot and then exits the
     * app through the activity manager.
     */
    public static void AppExtAlertMessage(Context context, String message) {
        if (NiuApplication.getInstance().getNiuDialog() != null) {
            return;
        }
        final NiuDialog dialog = showNiuDialog(context, context.getResources().getString(R.string.app_error), context.getResources().getString(R.string.app_error_message), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NiuApplication.getInstance().getNiuDialog().dismiss();
                NiuApplication.getInstance().setNiuDialog(null);
                NiuApplication.getInstance().getActivityManager().AppExit();
            }
        }, context.getResources().getString(R.string.msg_btn_ok), null, null, true);
        NiuApplication.getInstance().setNiuDialog(dialog);
    }

    /**
     * Shared builder behind every alert. It returns null when no Activity can be taken from
     * contextObject, when title is null, or when inflation fails, because all of these throw
     * inside the try. Otherwise it shows the dialog before returning it.
     */
    public static NiuDialog showNiuDialog(Object contextObject, String title, final String message, View.OnClickListener positiveListener,
            String positiveTitle, View.OnClickListener negativeListener, String negativeTitle, boolean flag) {
        Activity context = null;
        if (contextObject instanceof Activity) {
            context = (Activity) contextObject;
        } else if (contextObject instanceof Fragment) {
            context = ((Fragment) contextObject).getActivity();
        }
        boolean split = false;
        TextView textContent = null;
        View v = null;
        EditText editText = null;

        try {
            // A title equal to the split-dialog string, ignoring case, selects the edit-text
            // layout, which is prefilled with "40"; every other title selects the plain text
            // layout.
            if (title.equalsIgnoreCase(context.getResources().getString(R.string.title_split_dialog))) {
                split = true;
                v = LayoutInflater.from(context).inflate(R.layout.niu_dialog_edittext, null);
                editText = (EditText) v.findViewById(R.id.edit);
                // DigitsKeyListener(false, true) accepts digits and one decimal point, with no
                // sign.
                editText.setKeyListener(new DigitsKeyListener(false, true));
                editText.setText("40");
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.niu_dialog_textview, null);
                textContent = (TextView) v.findViewById(R.id.textv_content);
            }
        } catch (Exception e) {
            System.out.println("1111111111111111catch>>>>>>>>");
            e.printStackTrace();
            return null;
        } finally {
            System.out.println("1111111111111111finally>>>>>>>>");
        }
        // Both layouts must contain textv_content, because the message is set on it whichever
        // layout was chosen.
        TextView textView = (TextView) v.findViewById(R.id.textv_content);
        textView.setText(message);
        boolean btnStyle = false;
        // Only a message exactly equal to desc_dispatch_accept switches NiuDialog to its special
        // button style.
        if (context.getResources().getString(R.string.desc_dispatch_accept).equals(message)) {//通知接单按钮特殊显示
            btnStyle = true;
        }
        final NiuDialog dialog = new NiuDialog(context, title, v, positiveListener,
                negativeListener, positiveTitle, negativeTitle, btnStyle);
        if (split) {
            final NiuDialog finalDialog = dialog;
            // The watcher is added after "40" was set, so that initial value never reaches
            // setEditText; only later edits are forwarded.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A lone "." is not forwarded.
                    if (s.toString().trim().substring(0).equals(".")) {
                        return;
                    }
                    // A leading zero followed by anything but a dot is not forwarded: "012" is
                    // skipped, while "0", "0.5" and "40" reach setEditText.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                        return;
                    } else {
                        finalDialog.setEditText(s.toString());
                    }

                }
            });
        }

        // For the three agreement titles, each occurrence of a bracketed agreement name becomes a
        // link to NewsActivity with that document's url and name extras. These titles use the
        // plain text layout, so textContent is set here.
        if (title.equalsIgnoreCase(context.getResources().getString(R.string.title_register_dialog_title))) {
            SpannableString spanString = new SpannableString(message);
            // Colours from index 1 to the end, so the first character keeps its default colour.
            // The message needs at least one character, since an empty message gives the range 1
            // to 0 and setSpan throws.
            spanString.setSpan(new ForegroundColorSpan(0xff000000), 1, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Pattern agreement = Pattern.compile("《用户注册协议》");
            Matcher matcherAgreement = agreement.matcher(message);
            while (matcherAgreement.find()) {
                final Activity finalContext = context;
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(finalContext, NewsActivity.class);
                        intent.putExtra("url", "https://www.logistics.example/api/appApi/platAgreementHtmlQry?app_key=YOUR_APP_KEY&agreementType=4360010");
                        intent.putExtra("name", "用户注册须知");
                        finalContext.startActivity(intent);
                        finalContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                };
                spanString.setSpan(span, matcherAgreement.start(), matcherAgreement.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Setting the text inside the loop reuses the same SpannableString, so the last
                // call shows every span added so far. If the name never occurs, the plain message
                // set earlier stays and the colour span is never shown.
                textContent.setText(spanString);
                textContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
            Pattern secret = Pattern.compile("《隐私权政策》");
            Matcher matcherSecret = secret.matcher(message);
            while (matcherSecret.find()) {
                final Activity finalContext = context;
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(finalContext, NewsActivity.class);
                        intent.putExtra("url", "https://www.logistics.example/api/appApi/platAgreementHtmlQry?app_key=YOUR_APP_KEY&agreementType=4360020");
                        intent.putExtra("name", "用户隐私协议政策");
                        finalContext.startActivity(intent);
                        finalContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                };
                spanString.setSpan(span, matcherSecret.start(), matcherSecret.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textContent.setText(spanString);
                textContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (title.equalsIgnoreCase(context.getResources().getString(R.string.title_register_dialog_title_first_show))) {
            SpannableString spanString = new SpannableString(message);
            spanString.setSpan(new ForegroundColorSpan(0xff000000), 1, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Pattern agreement = Pattern.compile("《用户协议》");
            Matcher matcherAgreement = agreement.matcher(message);
            while (matcherAgreement.find()) {
                final Activity finalContext = context;
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(finalContext, NewsActivity.class);
                        intent.putExtra("url", "https://www.logistics.example/api/appApi/platAgreementHtmlQry?app_key=YOUR_APP_KEY&agreementType=4360010");
                        intent.putExtra("name", "用户注册须知");
                        finalContext.startActivity(intent);
                        finalContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                };
                spanString.setSpan(span, matcherAgreement.start(), matcherAgreement.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textContent.setText(spanString);
                textContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
            Pattern secret = Pattern.compile("《隐私权政策》");
            Matcher matcherSecret = secret.matcher(message);
            while (matcherSecret.find()) {
                final Activity finalContext = context;
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(finalContext, NewsActivity.class);
                        intent.putExtra("url", "https://www.logistics.example/api/appApi/platAgreementHtmlQry?app_key=YOUR_APP_KEY&agreementType=4360020");
                        intent.putExtra("name", "用户隐私协议政策");
                        finalContext.startActivity(intent);
                        finalContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                };
                spanString.setSpan(span, matcherSecret.start(), matcherSecret.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textContent.setText(spanString);
                textContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (title.equalsIgnoreCase(context.getResources().getString(R.string.title_secret_dialog_title))) {
            SpannableString spanString = new SpannableString(message);
            spanString.setSpan(new ForegroundColorSpan(0xff000000), 1, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Pattern secret = Pattern.compile("《隐私权政策》");
            Matcher matcherSecret = secret.matcher(message);
            while (matcherSecret.find()) {
                final Activity finalContext = context;
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(finalContext, NewsActivity.class);
                        intent.putExtra("url", "https://www.logistics.example/api/appApi/platAgreementHtmlQry?app_key=YOUR_APP_KEY&agreementType=4360020");
                        intent.putExtra("name", "用户隐私协议政策");
                        finalContext.startActivity(intent);
                        finalContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                };
                spanString.setSpan(span, matcherSecret.start(), matcherSecret.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textContent.setText(spanString);
                textContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // flag true makes the dialog non-cancelable, so only its buttons close it.
        if (flag) {
            dialog.setCancelable(false);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Same contract as showNiuDialog, with a WebView body that loads uri. Null is returned when
     * inflation fails or no Activity can be taken from contextObject.
     */
    public static NiuDialog showWebDialog(Object contextObject, String title, final String uri, View.OnClickListener positiveListener,
            String positiveTitle, View.OnClickListener negativeListener, String negativeTitle, boolean flag) {
        Activity context = null;
        if (contextObject instanceof Activity) {
            context = (Activity) contextObject;
        } else if (contextObject instanceof Fragment) {
            context = ((Fragment) contextObject).getActivity();
        }

        View v = null;
        WebView webv = null;


        try {
            v = LayoutInflater.from(context).inflate(R.layout.niu_dialog_webview, null);
            webv = (WebView) v.findViewById(R.id.wv_webview);
        } catch (Exception e) {
            System.out.println("1111111111111111catch>>>>>>>>");
            e.printStackTrace();
            return null;
        } finally {
            System.out.println("1111111111111111finally>>>>>>>>");
        }
        webv.setDrawingCacheEnabled(true);
        webv.setWebChromeClient(new WebChromeClient());

        // Several settings are written more than once and the last write wins.
        // LoadWithOverviewMode is first false and finally true, and wide viewport, zoom, file
        // access and DOM storage end up enabled.
        WebSettings settings = webv.getSettings();
        WebView.setWebContentsDebuggingEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setTextZoom(100);
        settings.setSaveFormData(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        final Activity finalContext = context;
        // Registers the hosting Activity with page scripts under the name "myObj"; JavaScript
        // itself is turned on a few lines below.
        webv.addJavascriptInterface(finalContext, "myObj");
        webv.requestFocus();
        webv.setFocusable(true);
        settings.setUseWideViewPort(true);// 可任意比例缩放
        settings.setSavePassword(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);// 可任意比例缩放
        settings.setSupportZoom(true);// 支持缩放
        settings.setBuiltInZoomControls(true);// 显示放大缩小 controler
        settings.setDomStorageEnabled(true);//打开本地缓存提供JS调用

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        settings.setSupportMultipleWindows(true);// 支持多窗口
        settings.setUseWideViewPort(true);//调整到适合webview大小
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        settings.setBlockNetworkImage(false);// 不阻塞网络图片加载
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setDomStorageEnabled(true);
        webv.getSettings().setUseWideViewPort(true);
        webv.setDrawingCacheEnabled(true);
        // Returns true, so the WebView never follows a link on its own. Links whose host matches
        // uri's host, ignoring case, load inside it; any other link goes to an ACTION_VIEW intent,
        // and a failed launch is only logged.
        webv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                //重写此方法表明点击网页里面同站点的链接还是在当前的webview里跳转，其他链接交给浏览器打开
                String host = Uri.parse(uri).getHost();
                // If uri has no host, host is null and every clicked link opens outside the
                // dialog.
                if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        finalContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onLoadResource(com.tencent.smtt.sdk.WebView webView, String s) {
                Log.e("h5界面", "加载资源" + s);
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.e("h5界面", "加载完成");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Log.e("h5界面", "https错误" + sslError.getCertificate());
                // Cancelling the handler stops the page load on a certificate error before the
                // default handling runs.
                sslErrorHandler.cancel();
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                Log.e("h5界面", "加载错误码" + webResourceResponse.getStatusCode() + webResourceResponse.getMimeType());
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                Log.e("h5界面", "错误" + s + "--" + s1);
                super.onReceivedError(webView, i, s, s1);
            }

        });
        // Replaces the plain WebChromeClient set earlier. onShowFileChooser returns true, which
        // tells the WebView that the file request is taken.
        webv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {

            }

            public void openFileChooser(ValueCallback uploadFile, String acceptType) {

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

            }

        });

        // Loading starts before the dialog is built. btnStyle compares the url, not a message,
        // with the dispatch-accept string.
        webv.loadUrl(uri);
        boolean btnStyle = false;
        if (context.getResources().getString(R.string.desc_dispatch_accept).equals(uri)) {//通知接单按钮特殊显示
            btnStyle = true;
        }
        final NiuDialog dialog = new NiuDialog(context, title, v, positiveListener,
                negativeListener, positiveTitle, negativeTitle, btnStyle);

        if (flag) {
            dialog.setCancelable(false);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Checks every NiuItem row in the activity and marks each checked row OK or warned. It returns
     * false and shows one Toast when any row fails, and the overflow message takes precedence.
     */
    public static boolean doVerify(Activity activity) {
        // 校验页面中的输入项
        boolean valid = true;
        boolean maxSizeError = false;
        List<NiuItem> niuItems = getAllNiuItem(activity);
        for (int i = 0; i < niuItems.size(); i++) {
            NiuItem niuItem = niuItems.get(i);

            // A row is checked when it is required, or when it is input type 4 and already has
            // text. Hidden rows, image rows and the row tagged "arrCityInfo" are skipped.
            boolean needVerify = niuItem._isMust
                    || (niuItem._editInputType == 4 && !TextUtils.isEmpty(niuItem.getEditContent()));
            // 不校验隐藏项、图片和目的地
            if (needVerify && niuItem.getVisibility() == View.VISIBLE && !(niuItem instanceof NiuImageItem)
                    && (niuItem.getTag() == null || !niuItem.getTag().equals("arrCityInfo"))) {
                boolean matchRegex = true;
                if (niuItem.isEditOperation()) {// 输入框
                    String editContent = niuItem.getEditContent();
                    if (!TextUtils.isEmpty(editContent)) {
                        String regex = null;
                        switch (niuItem._editInputType) {
                            case 0: // 手机号
                                // A "1" followed by exactly ten digits, for example "12345678901";
                                // type 4 uses the same pattern.
                                regex = "^[1]\\d{10}$";
                                break;
                            case 1: // 金额
                                // Digits with an optional fraction: "12.5" passes, while "12." and
                                // ".5" fail.
                                regex = "^\\d+(\\.\\d+)?$";
                                break;
                            case 2: // 数字
                                // Digits only, so letters or a dot fail.
                                regex = "^[0-9]*$";
                                break;
                            case 3: // 密码
                                // 8 to 20 letters or digits, not all digits and not all letters:
                                // "abc12345" passes, "12345678" fails.
                                regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$";
                                break;
                            case 4: // 手机号
                                regex = "^[1]\\d{10}$";
                                break;
                        }
                        // An input type outside 0 to 4 leaves regex null and the row passes.
                        // Otherwise a non-negative result from VerifyUtils.verify counts as a
                        // match.
                        if (regex == null || regex.equalsIgnoreCase("NOVERIFY") || VerifyUtils.verify(editContent, regex) >= 0)
                            matchRegex = true;
                        else
                            matchRegex = false;
                    } else {
                        // An edit row that must be checked but is empty always fails.
                        matchRegex = false;
                    }

                } else { // spinner(第2种类型)
                    // A row without an edit field fails only when both its content text and extra
                    // text are empty.
                    if (TextUtils.isEmpty(niuItem.getContentText()) && TextUtils.isEmpty(niuItem.getExtContentText())) {
                        matchRegex = false;
                    }
                }

                if (matchRegex) {
                    niuItem.showInputOK();
                } else {
                    niuItem.showInputWarn();
                    valid = false;
                }
            }

            // The length check runs for every row, including hidden and unchecked ones.
            String editContent = niuItem.getEditContent();
            if (!TextUtils.isEmpty(editContent)) {
                // Text longer than the row's _maxSize is cleared and warned. With a max of 10, an
                // 11-character entry is wiped and the long-input Toast is chosen.
                if (editContent.length() > new Integer(niuItem._maxSize)) {
                    niuItem.setEditContent("");
                    niuItem.showInputWarn();
                    valid = false;
                    maxSizeError = true;
                }
            }
        }

        if (!valid) {
            if (maxSizeError) {
                Toast.makeText(activity, "输入内容过长，请确保内容格式的正确性", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "请输入必要的信息，并确保内容格式的正确性", Toast.LENGTH_LONG).show();
            }
        }
        return valid;
    }

    // 关闭软键盘
    public static void closeInputMethod(Activity activty) {
        // peekDecorView returns null before the window has a decor view, and then nothing is done.
        View view = activty.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activty.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 打开软键盘
    public static void ShowInputMethod(EditText view) {
        // Flag 0 asks for the keyboard with no special options; the view normally needs focus for
        // the request to take effect.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE permission; without it startActivity
     * throws SecurityException.
     */
    public static void callCenterPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    // 获取屏幕宽高
    public static HashMap<String, Integer> getScreenSize() {
        // Returns a map with keys "width" and "height" in pixels.
        int devWidth = 0;
        int devHeight = 0;

        // Build.VERSION.SDK is a string, so it is parsed. Levels above 13 use Display.getSize
        // through the application's WindowManager; older ones use the width and height getters.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) > 13) {
            WindowManager wm = (WindowManager) NiuApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);// 新方法
            devWidth = point.x;
            devHeight = point.y;// 屏幕高度
        } else {
            Display display = NiuApplication.getInstance().getWindowManager().getDefaultDisplay();
            devWidth = display.getWidth();
            devHeight = display.getHeight();
        }
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        hashMap.put("width", devWidth);
        hashMap.put("height", devHeight);

        return hashMap;
    }

    // 限制输入框的整数位长度和小数位长度
    public static void setDecimalPoint(final EditText editText, int digits, final int integerLength) {
        // Each edit is trimmed to at most integerLength whole digits and digits decimals. A lone
        // "." becomes "0.", and a leading zero before another digit collapses the whole text to
        // "0". An integerLength of 0 or less sets no length filter and does not limit whole
        // digits.
        final int digitsLength = digits;//小数位长度
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // The watcher removes itself so that the s.replace calls below do not run
                // afterTextChanged again.
                editText.removeTextChangedListener(this);
                //判定小数模式
                if (!temp.contains(".")) {
                    if(integerLength>0) {
                        // The filter allows one more character than integerLength so that a dot
                        // can still be typed. With integerLength 5, "1234567" is cut to "12345".
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(integerLength+1)});
                        if(temp.length()>integerLength) {
                            temp = temp.substring(0, integerLength);
                            s.replace(0, s.length(), temp);
                        }
                    }
                }else {
                    if(integerLength>0) {
                        // With a dot, the filter allows whole digits, the dot and the decimals,
                        // for example 3 + 2 + 1 = 6 characters.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(integerLength+digitsLength+1)});
                    }
                    // split drops trailing empty strings: "12." gives ["12"], and since it does
                    // not start with a dot, it keeps "12." intact, while "." gives an empty array.
                    String[] parts = temp.split("\\.");
                    String sNum= "";
                    String dDianNum = "";

                    if(parts.length>1){
                        sNum = parts[0];
                        dDianNum = parts[1];
                    }else if(parts.length>0){
                        if(!temp.startsWith(".")){
                            sNum = parts[0];
                        }else{
                            dDianNum = parts[0];
                        }
                    }

                    // With digits 2 and integerLength 3, "12345.678" becomes "123.67".
                    dDianNum = dDianNum.substring(0, Math.min(digitsLength, dDianNum.length()));
                    if (integerLength > 0) sNum = sNum.substring(0, Math.min(integerLength, sNum.length()));
                    // When both parts are empty, as for ".", temp stays "." and the next check
                    // turns it into "0.".
                    if(!sNum.isEmpty() || !dDianNum.isEmpty()){
                        temp = sNum + "." + dDianNum;
                    }
                    s.replace(0, s.length(),temp.trim());

                }

                if (temp.trim().equals(".")) {
                    temp = "0" + temp;
                    s.replace(0, s.length(), temp.trim());
                }
                // "0123" is replaced entirely by "0", not just stripped of its zero.
                if (temp.startsWith("0") && temp.trim().length() > 1 && !temp.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }
                // Always re-attached, so the next edit is checked again.
                editText.addTextChangedListener(this);

            }
        });
    }

    public static void streetAutoInput(final String city, final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Text under 20 characters is returned unchanged. From 20 characters on, the first 20 are kept
     * and "...等" is added, so a text of exactly 20 characters also gets the suffix. null throws.
     */
    public static String DispalyCarName(String content) {
        int limitLen = 20;
        if (content.length() < limitLen) return content;
        StringBuilder carNameDispalyBuilder = new StringBuilder();
        carNameDispalyBuilder.append(content.substring(0, content.length() > limitLen ? limitLen : content.length()));
        carNameDispalyBuilder.append("...等");
        return  carNameDispalyBuilder.toString();
    }

    /**
     * 按图片宽高比设置控件高度，最高300dp
     * @param context
     * @param view
     * @param drawable 图片对象
     */
    public static void setImage(Context context, View view, Drawable drawable){
        final int MAX_HEIGHT = (int) (300 * context.getResources().getDisplayMetrics().density + 0.5f); //图片最大高度
        // Height = view width × image height ÷ image width. A 1080 px wide view showing a 400×300
        // image gets 810 px.
        int dstHeight = (int) (view.getWidth()/(float)drawable.getMinimumWidth()*drawable.getMinimumHeight());//缩放后的高度
        // The cap is 300 dp in pixels; at density 3 it is 900, so 810 is kept and 1200 would
        // become 900.
        dstHeight = dstHeight <= MAX_HEIGHT ? dstHeight : MAX_HEIGHT; //如果超过300高，拉伸不超过300

        // Replaces the view's LayoutParams with RelativeLayout ones, so the view should sit in a
        // RelativeLayout. It must already be laid out, since a width of 0 gives a height of 0.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dstHeight);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Integer version of dip2px with the same rounding.
     */
    public static int dp2px(Context context, int dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density+0.5f);
    }

    /**
     * A null notice is ignored. Otherwise the Notice is sent as a Serializable extra under
     * "notice_bean" in a broadcast with that action string.
     */
    public static void sendBroadCast(Context context, Notice notice) {
        if (notice == null) return;
        Intent intent = new Intent("com.niuinfo.action.APPWIDGET_UPDATE");
        Bundle bundle = new Bundle();
        bundle.putSerializable("notice_bean", notice);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Returns a badge fixed to the top right of the target view with 8 sp text and no margin. The
     * text is set only when content is non-empty, and nothing here shows the badge.
     */
    public static BadgeView getBadgeV(Context context, View view, String content) {
        BadgeView mBadgeView = new BadgeView(context, view);
        mBadgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        mBadgeView.setBackgroundResource(R.drawable.notification_bg);
        mBadgeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        if (!TextUtils.isEmpty(content)) {
            mBadgeView.setText(content);
        }
        mBadgeView.setBadgeMargin(0, 0);

        return mBadgeView;

    }

    /**
     * The dialog is returned unshown, with a message only when one is given.
     */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        return progressDialog;
    }

    public static void showMyQrCode(Context context, String imgPath) {
        MyQrodeDialog dialog = new MyQrodeDialog(context, imgPath);
        dialog.show();
    }

    public static void showAddCircleMsgDialog(Context context) {
        AddCircleMsgDialog dialog = new AddCircleMsgDialog(context);
        dialog.show();
    }

    /**
     * The caller's listener handles OK, and only the cancel handler here clears the shared slot.
     * So the caller's listener must also dismiss the dialog and clear the slot, or every later
     * alert stays blocked.
     */
    public static void alertMessage(Context context, String message, View.OnClickListener l, boolean isForecChoise) {
        if (NiuApplication.getInstance().getNiuDialog() != null) return;
        final NiuDialog dialog = showNiuDialog(context, context.getResources().getString(R.string.title_dialog), message, l, context.getResources().getString(R.string.msg_btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NiuApplication.getInstance().getNiuDialog().dismiss();
                NiuApplication.getInstance().setNiuDialog(null);
            }
        }, context.getResources().getString(R.string.msg_btn_cancel), isForecChoise);
        NiuApplication.getInstance().setNiuDialog(dialog);
    }

    //添加好友 验证
    public static void addCircleFriend(Context context, String userId) {
        // Only a CircleDetailActivity or NiuCircleActivity context can start the screen; any other
        // context leaves activity null and throws.
        Intent intent = new Intent(context, AddContactVerifyActivity.class);
        intent.putExtra("userId", userId);
        Activity activity = null;
        if (context instanceof CircleDetailActivity) {
            activity = (CircleDetailActivity)context;
        } else if (context instanceof NiuCircleActivity) {
            activity = (NiuCircleActivity)context;
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
    }

    //根据TopicInfo_bean 跳到 朋友圈详情页面
    public static void toCircleDetailActivity(Context context, TopicInfo topicInfo) {
        // Opens the detail screen for result with request code 1, and only from NiuCircleActivity
        // or CircleUserCenterActivity.
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("TopicInfo", topicInfo);
        Activity activity = null;
        if (context instanceof NiuCircleActivity) {
            activity = (NiuCircleActivity)context;
        } else if (context instanceof CircleUserCenterActivity) {
            activity = (CircleUserCenterActivity)context;
        }
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }

    /**
     * From NiuCircleActivity the screen is opened for result with request code 1; from
     * CircleDetailActivity it is opened plainly. Any other context throws.
     */
    public static void toMyUserCenterActivity(Context context, String userId) {
        Intent intent = new Intent(context, CircleUserCenterActivity.class);
        intent.putExtra("userId", userId);
        Activity activity = null;
        boolean isResult = false;
        if (context instanceof CircleDetailActivity) {
            activity = (CircleDetailActivity)context;
            isResult = false;
        } else if (context instanceof NiuCircleActivity) {
            activity = (NiuCircleActivity)context;
            isResult = true;
        }
        if (isResult) {
            activity.startActivityForResult(intent, 1);
        } else {
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
    }

    //好友用户中心
    public static void toUserCenterActivity(Context context, String userId) {
        // context must be a CircleUserCenterActivity or the cast throws. The id goes under the key
        // "userID" with type 0, while the other launchers here use "userId".
        Intent intent = new Intent(context, InfoDetailActivity.class);
        intent.putExtra("userID", userId);
        intent.putExtra("type",0);
        CircleUserCenterActivity activity = (CircleUserCenterActivity)context;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Fills a NiuDunInfo with title, link and content strings and passes it to
     * Utils.shareToWXFriends with 0 as the last argument.
     */
    public static void toShartWX(Activity content) {
        NiuDunInfo niuDunInfo = new NiuDunInfo();
        String shareTitle = content.getString(R.string.yunshuquan_wx_title);
        niuDunInfo.setShareTitle(shareTitle+"示例物流！");
        niuDunInfo.setShareLink("https://www.logistics.example/download/download_auto.html?v=logistics");
        niuDunInfo.setShareContent(content.getString(R.string.yunshuquan_wx_content));
        Utils.shareToWXFriends(content, niuDunInfo, 0);
    }

    /**
     * Only callable from VehicleTeamListActivity; the team id is passed and the result comes back
     * under request code 1.
     */
    public static void toVehicleTeamDetailActivity(Context context, VehicleTeamInfo info) {
        Intent intent = new Intent(context, VehicleTeamDetailActivity.class);
        intent.putExtra("teamID", info.getTeamID());
        Activity activity = null;
        if (context instanceof VehicleTeamListActivity) {
            activity = (VehicleTeamListActivity)context;
        }
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Same rule as toVehicleTeamDetailActivity: only VehicleTeamListActivity can start the add
     * screen, for result code 1.
     */
    public static void toAddVehicleTeamActivity(Context context) {
        Intent intent = new Intent(context, VehicleTeamAddActivity.class);
        Activity activity = null;
        if (context instanceof VehicleTeamListActivity) {
            activity = (VehicleTeamListActivity)context;
        }
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
    }

    /**
     * 将本地pdf的每一页转为图片
     * API >= 21
     * @param context
     * @param pdfFile
     * @return
     */
    public static ArrayList<Bitmap> pdfToBitmap(Context context, File pdfFile) {
        // Returns one bitmap per page; below API 21 the list is empty. An exception stops the
        // loop, and the pages already rendered are still returned.
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
                int pageCount = renderer.getPageCount();//pdf总共有多少页
                Log.e("test_sign", "图片de 张数： " +pageCount);
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    //按屏幕密度放大页面尺寸
                    int scale = context.getResources().getDisplayMetrics().densityDpi / 72;
                    // scale uses integer division: 480 dpi gives 6, so a 595×842 page becomes a
                    // 3570×5052 ARGB_8888 bitmap of about 72 MB. 420 dpi gives 5, and 160 dpi
                    // gives 2.
                    Bitmap bitmap = Bitmap.createBitmap(scale * page.getWidth(), scale * page.getHeight(), Bitmap.Config.ARGB_8888);

                    //创建canvas画布
                    Canvas canvas = new Canvas(bitmap);
                    //首先将白色背景绘制在图片上
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    // Rendering into the full bitmap rectangle with no matrix stretches the page
                    // over the white fill. PdfRenderer does not clear the bitmap first, which is
                    // why the fill comes first.
                    page.render(bitmap, new Rect(0, 0, scale * page.getWidth(), scale * page.getHeight()), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next openPage.
                    page.close();
                }
                renderer.close();
            } else {
                return bitmaps;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmaps;
    }

    /**
     * Writes each bitmap as a JPEG named by the current time in milliseconds under a "savedimages"
     * folder at the external storage root, then adds it to the system gallery.
     */
    public static void saveImageToGallery(Context context, ArrayList<Bitmap> bitmaps){
        File imageFile = null;
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "savedimages");
        for(int i =0; i < bitmaps.size(); i++) {
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            imageFile = new File(appDir, fileName);
            Log.e("test_sign", "图片全路径localFile = " + appDir.getAbsolutePath() + fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG quality setting.
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                ToastUtils.showToast("保存到相册失败！");
                e.printStackTrace();
            } catch (IOException e) {
                ToastUtils.showToast("保存到相册失败！");
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                        // Each bitmap is recycled after its stream closes, so the caller's list
                        // holds unusable bitmaps afterwards.
                        bitmaps.get(i).recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 图片插入图库
            try {
                // insertImage copies the saved file into MediaStore under fileName and throws
                // FileNotFoundException if the file is missing.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                ToastUtils.showToast("保存到相册失败！");
                e.printStackTrace();
            }
        }

        ToastUtils.showToast("已保存到手机相册！");
    }

    public static void getCommitName(TextView firstTv, TextView twoTv, TextView threeTv, TextView fourTv) {
    }

    /**
     * Reverse of displayStar(String): 1 to 5 give the listed codes, and any other number gives
     * null.
     */
    public static String displayStar(int num) {
        String type = null;
        switch(num) {
            case 1: type = "2171010"; break;
            case 2: type = "2171020"; break;
            case 3: type = "2171030"; break;
            case 4: type = "2171040"; break;
            case 5: type = "2171050"; break;
            default: break;
        }
        return type;
    }

    /** 显示日期 date (时间串) 并记入 parser 的 key */
    public static void setDate(NiuItem item, NiuDataParser parser, String key, String date) {
        // An empty date changes neither the row nor the parser. Otherwise the row shows the date
        // formatted by DateUtils, and the parser stores the raw string.
        if (!TextUtils.isEmpty(date)) {
            item.setExtContent(DateUtils.getStringByDateYYMMDDHHMM(date));
            parser.setData(key, date);
        }
    }

    /** 选择日期时间: 显示在 item 上, 记入 parser 的 key */
    public static void pickDate(Activity activity, final NiuItem item, final NiuDataParser parser, final String key) {
        // Opens the date-time picker from the row's current text, anchored on the activity's
        // R.id.container view, in "yyyy-MM-dd HH:mm" format.
        new SelectDateTimePopWin(activity, item.getExtContentText(), activity.findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
            @Override
            public void returnDate(String date) {
                item.setExtContent(date);
                // The row shows the minutes-precision text, while the parser stores it with ":00"
                // added, so the saved value carries seconds.
                parser.setData(key, date + ":00");
            }
        };
    }
}
