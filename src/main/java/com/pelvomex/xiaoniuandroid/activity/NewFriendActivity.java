/*
 * Shows the stored invite messages of the type given in the intent, fills in missing sender names
 * and avatars from the server, and lets the user open a sender's detail screen. init loads the
 * messages from InviteMessgeDao and collects the senders that still lack a niuname. It sends those
 * IDs in one batch request. setResultJsonData handles request type 114 by updating the shared msgs
 * list in memory, writing each user's name and avatar to the database, and then refreshing the
 * adapter. Both back paths return RESULT_OK with an empty queryEdt extra.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.InviteMessgeDao;
import com.pelvomex.xiaoniuandroid.databridge.NewFriendsMsgAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.InviteMessage;
import com.pelvomex.xiaoniuandroid.model.UserAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.InviteMessageUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：新的朋友提醒界面
 * 
 */
public class NewFriendActivity extends NiuBaseActivity implements View.OnClickListener
{
    private ListView list;
    private NewFriendsMsgAdapter adapter;
    /**
     * The same list object is handed to the adapter, so edits to its items in setResultJsonData
     * appear once notifyDataSetChanged runs.
     */
    private List<InviteMessage> msgs;
    
    /**
     * Checked in onActivityResult; a result with this code and RESULT_OK carries a list position
     * for the adapter to refresh.
     */
    public static final int REQUEST_TRADE_CIRCLE = 1100;
    
    @Override   
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_new_friends);
        
        init();
    }
    
    @Override
    public void onBackPressed()
    {
        // Mirrors the title-bar back button; overridePendingTransition is called after finish so
        // the slide animation replaces the default exit transition.
        Intent i = new Intent();
        i.putExtra("queryEdt", "");
        NewFriendActivity.this.setResult(RESULT_OK, i);
        this.finish();
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
    
    private void init()
    {
        TextView title = (TextView)findViewById(R.id.activity_title);
        
        // 返回按钮事件
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent();
                i.putExtra("queryEdt", "");
                NewFriendActivity.this.setResult(RESULT_OK, i);
                NewFriendActivity.this.finish();
                NewFriendActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        
        // Defaults to -1 when the extra is absent, which matches no MessageType ordinal and so
        // shows the trade-purview title; the raw value is also what the DAO query receives.
        int type = getIntent().getIntExtra("Type", -1);
        findViewById(R.id.btn_text_activity).setVisibility(View.GONE);
        if (type == InviteMessage.MessageType.NEWFRIEND.ordinal())
        {
            title.setText(getTitle());
        }
        else
        {
            title.setText(getString(R.string.title_trade_purview));
        }
        list = (ListView)findViewById(R.id.list);
        msgs = new InviteMessgeDao(this).getMessagesList(type);
        String userIDs = "";
        // Builds a comma-separated ID string, e.g. two unnamed senders a and b give "a,b"; the
        // ternary keeps a leading comma out. A sender is skipped when getInviteMessage returns
        // null or the stored record already has a niuname.
        for (int i = 0; i < msgs.size(); i++)
        {
            // If there are already users information in the memory, multiple requests are not sent to the server
            InviteMessage userName = InviteMessageUtils.getInviteMessage(this, msgs.get(i).getFrom());
            if (null != userName && userName.getNiuname() == null)
            {
                userIDs += (userIDs.isEmpty() ? "" : ",") + userName.getFrom();
            }
        }
        // At most one batch request is sent, and none when every sender is already named.
        if (!TextUtils.isEmpty(userIDs))
        {
            userListQryByUserIDs(userIDs);
        }
        adapter = new NewFriendsMsgAdapter(this, 1, msgs);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only items without a group ID open the detail screen; taps on group items do
                // nothing.
                if (adapter.getItem(position).getGroupId() == null)
                {
                    Intent intent = new Intent(NewFriendActivity.this, InfoDetailActivity.class);
                    intent.putExtra("userID", adapter.getItem(position).getFrom());
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    NewFriendActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        });
        
        // 设置红色status
        if (NiuHXSDKHelper.getInstance().isLogined())
        {
            // When logged in, clears the unread count of this contact-list entry, if it exists, so
            // its red status goes away once this screen is opened.
            if (((NiuHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get("item_new _friends") != null)
            {
                ((NiuHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get("item_new _friends").setUnreadMsgCount(0);
            }
        }
    }
    
    /**
     * 通过用户ID批量获取用户信息
     */
    public void userListQryByUserIDs(String userIDs)
    {
        // The same request type goes to the parser and the HTTP call, and setResultJsonData checks
        // it to pick this response.
        NiuDataParser np = new NiuDataParser(114);
        np.setData("userIDs", userIDs);
        NiuAsyncHttp aysnHttp = new NiuAsyncHttp(114, this);
        aysnHttp.doCommunicate(np.getData());
    }
    
    /**
     * 数据返回结果处理
     */
    public void setResultJsonData(JsonObject jResult, int requestType)
    {
        JsonObject body = null;
        if (jResult != null)
        {
            body = (JsonObject)jResult.get("body");
        }
        
        // A null jResult leaves body null, so that case and a negative code both fall to the alert
        // branch.
        if (body != null && body.get("code").getAsInt() >= 0)
        {
            JsonObject content = (JsonObject)body.get("content");
            if (requestType == 114)
            {
                ArrayList<UserAbstractInfo> userInfos =
                    Utils.getListFromJson((JsonArray)content.get("arrUserAbstractInfo"),
                        new TypeToken<ArrayList<UserAbstractInfo>>()
                        {
                        }.getType());
                
                if (userInfos != null && userInfos.size() > 0)
                {
                    // For each returned user, every loaded message whose sender equals the user
                    // ID, ignoring case, gets the name and avatar, so several messages from one
                    // sender are all updated.
                    for (int i = 0; i < userInfos.size(); i++)
                    {
                        for (InviteMessage msg : msgs)
                        {
                            if (userInfos.get(i).getUserID().equalsIgnoreCase(msg.getFrom()))
                            {
                                msg.setNiuname(userInfos.get(i).getUserName());
                                msg.setAvatar(userInfos.get(i).getPortraitPhotoUrl());
                            }
                        }
                        
                        // The database row is updated by the lowercased user ID even when no
                        // loaded message matched, using the application context rather than this
                        // activity.
                        Context appContext = HXSDKHelper.getInstance().getAppContext();
                        InviteMessgeDao dao = new InviteMessgeDao(appContext);
                        ContentValues values = new ContentValues();
                        values.put("niuname", userInfos.get(i).getUserName());
                        values.put("avatar", userInfos.get(i).getPortraitPhotoUrl());
                        dao.updateMessage((userInfos.get(i).getUserID().toLowerCase()), values);
                    }
                    // One refresh after all users are applied, rather than one refresh per user.
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else
        {
            ViewUtils.alertMessage(this, body);
        }
        
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        // Picks the add-contact screen by button ID; either screen opens with the same slide-in
        // animation.
        switch (v.getId())
        {
            case R.id.btn_activity_contacts:
                intent = new Intent(NewFriendActivity.this, AddMobileContactActivity.class);
                break;
            case R.id.btn_text_activity:
                intent = new Intent(NewFriendActivity.this, AddContactActivity.class);
                break;
        }
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == REQUEST_TRADE_CIRCLE && resultCode == RESULT_OK)
        {
            // The position defaults to -1 when the extra is absent and is passed unchanged to
            // tradeCircleRefresh.
            int position = data.getIntExtra("position", -1);
            adapter.tradeCircleRefresh(position);
        }
    }
}
