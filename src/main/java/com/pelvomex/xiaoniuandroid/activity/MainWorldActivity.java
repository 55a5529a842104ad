package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.ContactsFragment;
import com.pelvomex.xiaoniuandroid.fragment.GoodsViewPagerFragment;
import com.pelvomex.xiaoniuandroid.fragment.MineFragment;
import com.pelvomex.xiaoniuandroid.fragment.MsgFragment;
import com.pelvomex.xiaoniuandroid.model.NoticeInfo;
import com.pelvomex.xiaoniuandroid.model.TabEntity;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.services.NiuServices;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

/**
 * 沟通圈主界面，包含消息、通讯录、货源、我四个页签
 */
public class MainWorldActivity extends AppCompatActivity {

    // 账号在别处登录
    public boolean isConflict = false;
    // 账号被删除
    private boolean isCurrentAccountRemoved = false;
    private ArrayList<NoticeInfo> arrNoticeInfo = null;
    private String[] mTitles = {"消息", "通讯录", "货源", "我"};
    private int[] mIconUnselectIds = {
            R.drawable.group_chat, R.drawable.icon_add_friend, R.drawable.btn_goods_default, R.drawable.btn_mine_default};
    private int[] mIconSelectIds = {
            R.drawable.group_chat, R.drawable.icon_add_friend, R.drawable.btn_goods_selected, R.drawable.btn_mine_selected};
    private CommonTabLayout mTabLayout;
    private MsgFragment msgFragment;
    private ArrayList<Fragment> fragments;

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUnreadLabel();
                    if (msgFragment != null) {
                        msgFragment.refresh();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        MainWorldActivityPermissionsDispatcher.showLocationWithCheck(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        asyncFetchContactsFromServer();
        NiuApi.getAllFuncCodebyCurrUser(this);
        // 公告取回后再建页签，消息页在创建时读取公告
        NiuDataParser dataParser = new NiuDataParser(7000);
        dataParser.setData("pageIndex", 0);
        dataParser.setData("pageSize", 10);
        dataParser.setData("receiveMobile", NiuApplication.getInstance().getUserInfo().getMobile());
        new NiuAsyncHttp(7000, this).doCommunicate(dataParser.getData());
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        msgFragment = new MsgFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(msgFragment);
        fragments.add(new ContactsFragment());
        fragments.add(new GoodsViewPagerFragment());
        fragments.add(new MineFragment());
        mTabLayout.setTabData(tabEntities, this, R.id.fl_container, fragments);
        updateUnreadLabel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (msgFragment != null) {
            updateUnreadLabel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 页签中的界面由本界面启动，结果交回当前页签
        if (fragments != null) {
            fragments.get(mTabLayout.getCurrentTab()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    public ArrayList<NoticeInfo> getNoticeInfo() {
        return arrNoticeInfo;
    }

    /**
     * 刷新消息页签上的未读消息数
     */
    public void updateUnreadLabel() {
        int count = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (count > 0) {
            mTabLayout.showMsg(0, count);
        } else {
            mTabLayout.hideMsg(0);
        }
    }

    /**
     * 从聊天服务器取好友列表，新好友存入内存和db，并通知联系人页刷新
     */
    public static void asyncFetchContactsFromServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    UserDao dao = new UserDao(NiuApplication.getInstance());
                    Map<String, User> saved = dao.getContactList();
                    Map<String, User> contacts = NiuHXSDKHelper.getInstance().getContactList();
                    for (String username : usernames) {
                        if (!saved.containsKey(username)) {
                            saved.put(username, new User(username));
                        }
                        if (!contacts.containsKey(username)) {
                            contacts.put(username, saved.get(username));
                        }
                    }
                    dao.saveContactList(new ArrayList<User>(saved.values()));
                    NiuHXSDKHelper.getInstance().notifyContactsSyncListener(true);
                } catch (HyphenateException e) {
                    NiuHXSDKHelper.getInstance().notifyContactsSyncListener(false);
                }
            }
        }).start();
    }

    /**
     * 1501: 当前用户的功能权限码
     */
    public void setResultJsonData(JsonObject resultJsonData) {
        JsonObject body = resultJsonData == null ? null : (JsonObject) resultJsonData.get("body");
        if (body == null || body.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(this, body);
        } else if (!(body.get("content") instanceof JsonNull)) {
            AppConfig appConfig = AppConfig.getAppConfig(this);
            appConfig.deletePropFile();
            ArrayList<String> codes = Utils.getListFromJson(body.get("content"), new TypeToken<ArrayList<String>>() {
            }.getType());
            for (String code : codes) {
                if (code != null) {
                    appConfig.set(code, code);
                }
            }
        }
    }

    public void setResultJsonData(JsonObject resultJsonData, int getAction) {
        JsonObject body = resultJsonData == null ? null : (JsonObject) resultJsonData.get("body");
        if (body == null || body.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(this, body);
        } else if (getAction == 7000 && body.get("content") instanceof JsonObject) {
            arrNoticeInfo = Utils.getListFromJson((JsonArray) ((JsonObject) body.get("content")).get("arrNoticeInfo"),
                    new TypeToken<ArrayList<NoticeInfo>>() {
                    }.getType());
        }
        if (getAction == 7000 && msgFragment == null) {
            initTabs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainWorldActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showLocation() {
        startService(new Intent(this, NiuServices.class));
    }

    void showRationaleForLocation(PermissionRequest request) {
        request.proceed();
    }

    void onLocationDenied() {
        Toast.makeText(this, R.string.permission_location_denied, Toast.LENGTH_SHORT).show();
    }

    void onLocationNeverAskAgain() {
        Toast.makeText(this, R.string.permission_location_never_askagain, Toast.LENGTH_SHORT).show();
    }
}
