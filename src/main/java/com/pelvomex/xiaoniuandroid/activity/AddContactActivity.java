/*
 * Screen for finding people to add: a fixed menu of three entries, a phone-number search and a QR
 * scanner whose result decides what happens next. Typing in the query box filters the menu and
 * switches the view from the QR code panel to the search panel. The search button, or any editor
 * action, runs searchContact, which sends request 115; the one-argument setResultJsonData turns a
 * reply body into rows of searchList. A scan from the menu goes to dealwithmessage, which either
 * starts another screen directly or sends request 98 or 3010. The two-argument setResultJsonData
 * handles replies for those two codes, using toDepartureOrSign and dispatchIDStr that
 * dealwithmessage stores before it sends 98.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.databridge.ListItemAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.InviteMessage;
import com.pelvomex.xiaoniuandroid.model.ListItemInfo;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.model.UserAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.MiniListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找联系人
 */
public class AddContactActivity extends NiuBaseActivity implements View.OnClickListener {

    /**
     * Phone-number entry. Its text drives both the menu filter and the search request.
     */
    private EditText query;
    private ImageButton clearSearch;
    /**
     * Fixed menu list, backed by addFriendItemList through adapter.
     */
    private MiniListView _listview = null;
    private Button btn_search = null;
    private EmptyLayout error_layout = null;
    private ListItemAdapter adapter = null;
    /**
     * Search results list, backed by searchList through searchAdapter.
     */
    private ListView search_listview;
    private ListItemAdapter searchAdapter;
    /**
     * Cleared and refilled in place, never replaced, so searchAdapter stays bound to the same list
     * object.
     */
    private List<ListItemInfo> searchList;
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    /**
     * Held in a field so the dialog's own OK listener can dismiss it. Being static, it is shared
     * by every instance of this screen.
     */
    private static NiuDialog niuDialog;
    /**
     * Filled with the three menu entries in initializeAddNewFriendItems before adapter is built
     * over it.
     */
    private List<ListItemInfo> addFriendItemList;
    private FrameLayout topLayout;

    /**
     * Built by initQrConfig at the end of initView and passed to the scanner when the scan-code
     * entry is clicked.
     */
    private QrConfig qrConfig;
    /**
     * Starts at -1. dealwithmessage sets it to 1 or 2 for optType 1 or 2, and the code-98 reply
     * reads it to pick the service. It is not reset afterwards.
     */
    private int toDepartureOrSign = -1;
    /**
     * Both are parsed out of the scanned text by dealwithmessage. dispatchIDStr is sent with
     * request 98 and is later forwarded to DispatchProcessActivity.
     */
    private String optTypeStr,
            dispatchIDStr;

	/*********************************************************** 继承方法 *******************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView looks up any view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_contact);
        initView();
    }

    /**
     * Hands the caller an empty "queryEdt" extra with RESULT_OK, the same result the on-screen
     * back button returns.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("queryEdt", "");
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish() so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

	/*********************************************************** 私有方法 *******************************************************/

    /**
     * @return void
     * @Title: initView
     * @Description: 初始化布局元件
     */
    private void initView() {
        ((TextView) findViewById(R.id.activity_title)).setText(getTitle());
        // The back button label switches to the message text only when the caller passes
        // fromActivity equal to "MsgFragment", ignoring case.
        View backButton = findViewById(R.id.btn_back_activity);
        String fromActivity = getIntent().getStringExtra("fromActivity");
        if (fromActivity.equalsIgnoreCase("MsgFragment")) {
            ((TextView) findViewById(R.id.back_text)).setText(getResources().getString(R.string.button_message));
        }
        // Mirrors onBackPressed, so both ways out give the caller the same result and animation.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("queryEdt", "");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });

        // error_layout is switched between states by searchContact and by the search reply
        // handler.
        error_layout = ((EmptyLayout) this.findViewById(R.id.error_layout));
        topLayout = (FrameLayout) this.findViewById(R.id.header_back_title);
        query = (EditText) findViewById(R.id.query);
        query.setHint(R.string.desc_mobile_code);
        // Phone input type, matching the hint and the "mobiles" parameter that searchContact
        // sends.
        query.setInputType(InputType.TYPE_CLASS_PHONE);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setText(getResources().getString(R.string.search));
        btn_search.setOnClickListener(this);
        clearSearch = (ImageButton) this.findViewById(R.id.search_clear);
        // adapter is assigned further down in initView. The watcher only fires on later edits, so
        // the adapter already exists by then.
        query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the menu entries by the typed text on every change, including the change
                // back to empty.
                adapter.getFilter().filter(s);
                // Any text shows the search button, the clear button and the search panel, and
                // hides the header and the QR panel. Empty text restores them.
                if (s.length() > 0) {
                    btn_search.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.GONE);
                    clearSearch.setVisibility(View.VISIBLE);
                    findViewById(R.id.qrCode_layout).setVisibility(View.GONE);
                    findViewById(R.id.search_layout).setVisibility(View.VISIBLE);

                } else {
                    btn_search.setVisibility(View.GONE);
                    topLayout.setVisibility(View.VISIBLE);
                    clearSearch.setVisibility(View.INVISIBLE);
                    findViewById(R.id.qrCode_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.search_layout).setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Every editor action starts a search. Returning false leaves the event unconsumed, so the
        // default keyboard handling still runs.
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchContact();
                return false;
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above with empty text, which brings back the
                // header and the QR panel.
                query.getText().clear();
                // removeAll with the list itself empties it in place, keeping the reference that
                // searchAdapter holds.
                searchList.removeAll(searchList);
                searchAdapter.notifyDataSetChanged();
                // 手动隐藏掉虚拟键盘
                TDevice.hideSoftKeyboard(v);
            }
        });

        search_listview = (ListView) this.findViewById(R.id.search_listView);
        // 获取设置数据
        searchList = new ArrayList<ListItemInfo>();
        searchAdapter = new ListItemAdapter(this, R.layout.com_add_friend_item, searchList);
        search_listview.setAdapter(searchAdapter);
        // Opens the detail screen for the clicked user, passing the row's item ID as "userID" with
        // type 0.
        search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes searchList directly, because searchAdapter was built over that
                // same list.
                ListItemInfo itemInfo = searchList.get(position);

                Intent intent = new Intent(AddContactActivity.this, InfoDetailActivity.class);

                intent.putExtra("userID", itemInfo.getItemID());
                intent.putExtra("type", 0);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        _listview = (MiniListView) this.findViewById(R.id.listView);
        // 获取设置数据
        addFriendItemList = new ArrayList<ListItemInfo>();
        // Must run before the adapter is created, so the menu shows its three entries from the
        // start.
        initializeAddNewFriendItems();

        adapter = new ListItemAdapter(this, R.layout.com_add_friend_item, addFriendItemList);
        _listview.setAdapter(adapter);
        // Dispatches on the clicked entry's item type. Entries of any other type do nothing.
        _listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 获取指定行数据
                String strType = adapter.getItem(position).getItemType();
                if ("item_paisan".equals(strType)) {
                    // 老乡界面
                    Intent intent = new Intent(AddContactActivity.this, PaisanActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                } else if ("item_trade_purview".equals(strType)) {
                    // When logged in, the unread count on the contact-list entry keyed
                    // "item_trade_purview" is reset to 0 before the new-friend screen opens. A
                    // missing entry is skipped.
                    if (NiuHXSDKHelper.getInstance().isLogined()) {
                        User item = ((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get("item_trade_purview");
                        if (item != null) {
                            item.setUnreadMsgCount(0);
                        }
                    }

                    Intent intent = new Intent(AddContactActivity.this, NewFriendActivity.class);
                    // The message type is passed as its ordinal, so the receiving screen must map
                    // the int back to MessageType.TRADEFRIEND.
                    intent.putExtra("Type", InviteMessage.MessageType.TRADEFRIEND.ordinal());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                } else if ("item_sacn_code".equals(strType)) {
                    //第三方扫码
                    QrManager.getInstance().init(qrConfig).startScan(AddContactActivity.this, new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(ScanResult result) {
                            // Empty or null scan content is ignored, so dealwithmessage only ever
                            // receives non-empty text.
                            if(!TextUtils.isEmpty(result.getContent())){
                                dealwithmessage(result.getContent());
                            }
                        }
                    });
                }
            }
        });

        // 显示二维码
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(20)).build();
        // The user's own QR code image is loaded from the URL stored in the application's user
        // info.
        String imgUrl = NiuApplication.getInstance().getUserInfo().getQrcodePhotoUrl();
        _imageLoader.displayImage(imgUrl, (ImageView) this.findViewById(R.id.myQRCodeImg), options);

        // Runs last in initView, before the user can reach the scan entry.
        initQrConfig();
    }


    /**
     * @return void
     * @Title: initializeAddNewFriendItems
     * @Description: 当前增加朋友数据初期化
     */
    private void initializeAddNewFriendItems() {

        // Each entry is built and stored under its type key, then moved into the list.
        Map<String, ListItemInfo> items = new HashMap<String, ListItemInfo>();

        ListItemInfo chooseContactItem = new ListItemInfo();
        chooseContactItem.setItemType("item_paisan");
        chooseContactItem.setItemValue(getResources().getString(R.string.add_friend_item_paisan));
        chooseContactItem.setItemDesc(getResources().getString(R.string.add_friend_item_paisan_desc));
        items.put("item_paisan", chooseContactItem);

        ListItemInfo scanQRInfoItem = new ListItemInfo();
        scanQRInfoItem.setItemType("item_trade_purview");
        scanQRInfoItem.setItemValue(getResources().getString(R.string.add_friend_item_trade_purview));
        scanQRInfoItem.setItemDesc(getResources().getString(R.string.add_friend_item_trade_purview_desc));
        items.put("item_trade_purview", scanQRInfoItem);

        ListItemInfo searchAddressBookItem = new ListItemInfo();
        searchAddressBookItem.setItemType("item_sacn_code");
        searchAddressBookItem.setItemValue(getResources().getString(R.string.add_friend_item_scan_code));
        searchAddressBookItem.setItemDesc(getResources().getString(R.string.add_friend_item_scan_code_desc));
        items.put("item_sacn_code", searchAddressBookItem);

        // Each insert goes to index 0, so entries end up in reverse order of insertion: [scan]
        // becomes [trade, scan], then [paisan, trade, scan].
        if (null != items.get("item_sacn_code"))
            addFriendItemList.add(0, items.get("item_sacn_code"));

        if (null != items.get("item_trade_purview"))
            addFriendItemList.add(0, items.get("item_trade_purview"));

        if (null != items.get("item_paisan"))
            addFriendItemList.add(0, items.get("item_paisan"));

    }

	/*************************** Listen **************************************/

    @Override
    public void onClick(View v) {
        // Only the search button is registered with this listener; any other id falls through to
        // default.
        switch (v.getId()) {
            case R.id.btn_search:
                searchContact();
                break;


            default:
                break;
        }

    }

	/*********************************************************** 公开方法 *******************************************************/

    public void setResultJsonData(JsonObject tData, int serId) {
        // Handles replies to requests 98 and 3010. A missing body, or a body code below 0, makes
        // it do nothing.
        JsonObject body = null;
        if (tData != null) {
            body = (JsonObject) tData.get("body");
        }

        if (body != null && body.get("code").getAsInt() >= 0) {
            JsonObject content = null;
            if (!(body.get("content") instanceof JsonNull)) {
                content = (JsonObject) body.get("content");
            }
            switch (serId) {
                // Opens the dispatch process screen marked as coming from a scan. Service 607 is
                // used for optType 1 and 609 for optType 2; any other value opens nothing.
                case 98:        //根据传过来的二维码优化类型判断接下来的操作
                    if (toDepartureOrSign == 1) {
                        Intent intent = new Intent(this, DispatchProcessActivity.class);
                        intent.putExtra("fromScan", true);
                        intent.putExtra("dispatchID", dispatchIDStr);
                        intent.putExtra("SERVICE", 607);
                        startActivity(intent);

                    } else if (toDepartureOrSign == 2) {

                        Intent intent = new Intent(this, DispatchProcessActivity.class);
                        intent.putExtra("fromScan", true);
                        intent.putExtra("dispatchID", dispatchIDStr);
                        intent.putExtra("SERVICE", 609);
                        startActivity(intent);
                    }
                    break;
                case 3010:
                    // A success alert is shown only when the code is exactly 0. Positive codes
                    // pass the outer check silently.
                    if (body.get("code").getAsInt() == 0) {
                        ViewUtils.alertMessage(this, "绑定成功", true);
                    }
                    break;
            }
        }
    }

    /**
     * Handles the reply to search request 115.
     */
    public void setResultJsonData(JsonObject tData) {
        // Every reply, even a failed one, first sets error_layout to type 4, replacing the type 2
        // that searchContact set when sending.
        error_layout.setErrorType(4);

        JsonObject body = null;
        if (tData != null) {
            body = (JsonObject) tData.get("body");
        }
        if (body != null && body.get("code").getAsInt() >= 0) {
            // Earlier results are dropped before the new ones are added, so a repeated search
            // never shows duplicates.
            searchList.removeAll(searchList);
            JsonObject content = (JsonObject) body.get("content");
            JsonArray userinfo = (JsonArray) content.get("arrUserAbstractInfo");
            // Gson converts the "arrUserAbstractInfo" array into UserAbstractInfo objects.
            ArrayList<UserAbstractInfo> users = (ArrayList<UserAbstractInfo>) Utils.getListFromJson(userinfo, new TypeToken<ArrayList<UserAbstractInfo>>() {
            }.getType());

            // Each user becomes one row: name as the value, "手机号:" plus the mobile number as the
            // description, an empty type, the user ID and the portrait URL.
            if (users != null && users.size() > 0) {
                for (int i = 0; i < users.size(); i++) {
                    ListItemInfo itemInfo = new ListItemInfo();
                    itemInfo.setItemValue(users.get(i).getUserName());
                    itemInfo.setItemDesc("手机号:" + users.get(i).getMobile());
                    itemInfo.setItemType("");
                    itemInfo.setItemID(users.get(i).getUserID());

                    itemInfo.setItemImgUrl(users.get(i).getPortraitPhotoUrl());
                    searchList.add(itemInfo);
                }
            } else {
                // With no matching users, the no-data text is set and error_layout moves to type
                // 7.
                error_layout.setNoDataContent(getResources().getString(R.string.desc_no_matching_data));
                error_layout.setErrorType(7);
            }
            // Runs on both branches, so an empty result also clears the rows still on screen.
            searchAdapter.notifyDataSetChanged();

        } else {
            // A missing body or a negative code is handed to alertMessage, which receives the body
            // as it is.
            ViewUtils.alertMessage(this, body);
        }

    }

    /**
     * @return void
     * @Title: searchContact
     * @Description: 查询绑定手机号的朋友或未成为朋友的信息
     */
    public void searchContact() {

        // The raw text is sent without trimming. A query of only spaces passes the empty check and
        // is searched as typed.
        String strQuery11 = query.getText().toString();

        // 参数未输入情况
        if (TextUtils.isEmpty(strQuery11)) {
            // The dialog has only an OK button, and it just dismisses the dialog through the
            // static field.
            niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.Please_enter_mobile), new View.OnClickListener() {

                // 取消处理
                @Override
                public void onClick(View v) {
                    niuDialog.dismiss();
                }
            }, getResources().getString(R.string.msg_btn_ok), null, null, false);
        } else { // 参数正常输入
            // error_layout is switched to type 2 before the request is sent. The reply handler
            // later replaces this with type 4.
            error_layout.setErrorType(2);
            NiuDataParser dataP = new NiuDataParser(115);
            dataP.setData("mobiles", strQuery11);
            // The activity is passed along with code 115, the code this search request is sent
            // under.
            new NiuAsyncHttp(115, this).doCommunicate(dataP.getData());
        }
    }

    /**
     * 一些配置的初始化
     */
    private void initQrConfig(){
        // Scans one code at a time, with no sound, no vibration and no zoom, cropping to the
        // center of the frame.
        qrConfig = new QrConfig
                .Builder()
                .setDesText("(识别二维码)")                      //扫描框下文字
                .setShowDes(false)                              //是否显示扫描框下面文字
                .setShowTitle(true)                             //显示Title
                .setShowAlbum(true)                             //显示从相册选择按钮
                .setCornerColor(0xFFFFFFFF)                        //设置扫描框颜色
                .setLineColor(0xFFFFFFFF)                        //设置扫描线颜色
                .setLineSpeed(2000)
                .setScanType(1)
                .setScanViewType(1)
                .setCustombarcodeformat(25)
                .setPlaySound(false)
                .setNeedCrop(true)
                .setIsOnlyCenter(true)
                .setTitleText("扫描二维码")                        //设置Title文字
                .setTitleBackgroudColor(0xFF000000)             //设置状态栏颜色
                .setTitleTextColor(0xFF000000)                  //设置Title文字颜色
                .setShowZoom(false)                             //是否开启变焦，默认关闭
                .setAutoZoom(false)                             //是否开启自动识别距离变焦
                .setFingerZoom(false)                           //是否开启双指缩放，默认关闭
                .setScreenOrientation(1)
                .setDoubleEngine(false)                         //是否开启双引擎识别
                .setOpenAlbumText("选择要识别的图片")                //从相册选择弹出的字
                .setLooperScan(false)                           //是否连续扫描
                .setLooperWaitTime(5000)                        //连续扫描间隔时间
                .setScanLineStyle(1)                            //扫码线样式
                .setAutoLight(false)
                .setShowVibrator(false)
                .create();
    }

    /**
     * 处理扫描完成之后返回的数据
     *
     * @param resultinfo 返回的数据
     */
    private void dealwithmessage(String resultinfo) {
        Log.e("test", "-------This is a test-----------");
        // Branches are tried in order and the first match wins. This batch path itself contains
        // "route", so it has to be checked before the "route" branch below.
        if (resultinfo.contains("/api/appApi/route/batch?type=app")) { //发车   在途监控界面
            Intent intent;
            intent = new Intent(this, DispatchListActivity.class);
            intent.putExtra("dispatchStatus", "1141010");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_down_in,
                    R.anim.slide_none);
        } else if (resultinfo.contains("optType")) {
            // Takes exactly one character after "optType=". For "…optType=2&dispatchID=D7", the
            // result is "2", while "optType=12" yields "1".
            optTypeStr = resultinfo.substring(resultinfo.indexOf("optType=", 0) + 8, resultinfo.indexOf("optType=", 0) + 9);
            //优化类型1为发车操作2为签收3为提货
            if (optTypeStr.equals("1")) {
                toDepartureOrSign = 1;
                // The dispatch ID is everything from just after "dispatchID=" to the end of the
                // text. For "…&dispatchID=D7", that is "D7"; any parameters after it would be
                // included too.
                int minLength = resultinfo.indexOf("dispatchID=", 0) + 11;
                int maxLength = resultinfo.length();
                dispatchIDStr = resultinfo.substring(minLength, maxLength);

                NiuDataParser dataP = new NiuDataParser(98);
                dataP.setData("dispatchID", dispatchIDStr);
                dataP.setData("optType", optTypeStr);
                // The reply comes back under code 98, where toDepartureOrSign, set just above,
                // picks the next screen.
                new NiuAsyncHttp(98, this).doCommunicate(dataP.getData());
            } else if (optTypeStr.equals("2")) {
                // Same as optType 1, except the stored flag 2 makes the code-98 reply use service
                // 609.
                toDepartureOrSign = 2;
                int minLength = resultinfo.indexOf("dispatchID=", 0) + 11;
                int maxLength = resultinfo.length();
                dispatchIDStr = resultinfo.substring(minLength, maxLength);

                NiuDataParser dataP = new NiuDataParser(98);
                dataP.setData("dispatchID", dispatchIDStr);
                dataP.setData("optType", optTypeStr);
                new NiuAsyncHttp(98, this).doCommunicate(dataP.getData());
            } else if (optTypeStr.equals("3")) {    //提货二维码扫描
                int minUserID = resultinfo.lastIndexOf("userID=");
                // The check is > 0, so "userID=" at position 0 counts as absent. For
                // "…optType=3&userID=42", the user ID is "42"; without it, the text opens in the
                // system browser.
                if (minUserID > 0) {    //跳转到用户详情
                    String userID = resultinfo.substring(minUserID + 7, resultinfo.length());
                    Log.e("扫描结果-----------","userID");
                    Intent intent1 = new Intent(this, InfoDetailActivity.class);
                    intent1.putExtra("userID", userID);
                    intent1.putExtra("type", 0);
                    startActivity(intent1);
                }else{
                    showWebView(resultinfo);
                }

            }
        } else if (resultinfo.contains("route")) {
            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("name", "notitle");
            intent.putExtra("url", resultinfo);
            startActivity(intent);
        }else if (resultinfo != null && !"".equals(resultinfo) && isDigit1(resultinfo)){
            NiuDataParser dataP = new NiuDataParser(3010);
            dataP.setData("deviceCode", resultinfo);
            dataP.setData("niuCardStatus", getIntent().getStringExtra("niuCardStatus"));
            dataP.setData("vechicleCode", getIntent().getStringExtra("vechicleCode"));
            dataP.setData("vechileID", getIntent().getStringExtra("vechileID"));
            dataP.setData("dispatchID", getIntent().getStringExtra("dispatchID"));
            dataP.setData("dispatchCode", getIntent().getStringExtra("dispatchCode"));
            new NiuAsyncHttp(3010, this).doCommunicate(dataP.getData());
        } else {
            // http:// 开头的地址：带参数时按用户ID处理，否则在网页中打开
            if(resultinfo.length() > 7){
                String header = resultinfo.substring(0, 7);
                if("http://".equals(header)){
                    int minUserID = resultinfo.lastIndexOf("?");
                    if (minUserID > 0) {    //跳转到用户详情
                        String userID = resultinfo.substring(minUserID + 1, resultinfo.length());
                        Log.e("扫描结果-----------","userID");
                        Intent intent1 = new Intent(this, InfoDetailActivity.class);
                        intent1.putExtra("userID", userID);
                        intent1.putExtra("type", 0);
                        startActivity(intent1);
                    }else{
                        Intent intent = new Intent(this, NewsActivity.class);
                        intent.putExtra("name", "notitle");
                        intent.putExtra("url", resultinfo);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 用系统浏览器打开地址
     */
    private void showWebView(String resultinfo) {
        Log.e(">>>>>>>", Intent.ACTION_VIEW);
        // An ACTION_VIEW intent with the parsed URI lets the system choose the app that opens the
        // address.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultinfo));
        startActivity(intent);
    }

    /**
     * 判断字符串是否全为数字
     */
    private boolean isDigit1(String str) {
        // matches must cover the whole string, so "123" is true, while "", "12a" and digits
        // outside ASCII 0-9 are false.
        return str.matches("[0-9]{1,}");
    }
}
