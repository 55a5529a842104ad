/*
 * Extends HXSDKHelper to keep an in-memory contact map and to handle chat SDK events once onInit
 * runs. getContactList loads the map from UserDao on first use. The contact listener's add and
 * delete callbacks keep that map in step, and logout sets it to null so the next user's list is
 * read fresh from the database. A message listener saves incoming reminder messages through
 * Utils.saveMsg.
 */
package com.pelvomex.xiaoniuandroid.application;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvomex.xiaoniuandroid.database.InviteMessgeDao;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.InviteMessage;
import com.pelvomex.xiaoniuandroid.model.MessageInfo;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本应用的环信帮助类: 在内存中保存联系人列表 (首次使用时从数据库读取)。
 */
public class NiuHXSDKHelper extends HXSDKHelper {
    private Map<String, User> contactList;

    /** 收到的小牛提醒 (fromSource 1) 存入消息表, 消息列表 (MessageListActivity) 显示并处理 */
    private final EMMessageListener reminderListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Only text messages whose int attribute fromSource is 1 are saved; a missing
                // attribute reads as -1 and the message is skipped. The text body is parsed as
                // JSON into a MessageInfo.
                if (message.getIntAttribute("fromSource", -1) == 1 && message.getBody() instanceof EMTextMessageBody) {
                    Utils.saveMsg(Utils.getObjectFromJson(((EMTextMessageBody) message.getBody()).getMessage(), MessageInfo.class));
                }
            }
        }
    };

    public static NiuHXSDKHelper getInstance() {
        // Builds the helper only when the base class holds none, then returns the base singleton
        // cast to this type.
        if (HXSDKHelper.getInstance() == null) {
            new NiuHXSDKHelper();
        }
        return (NiuHXSDKHelper) HXSDKHelper.getInstance();
    }

    /** 好友申请存为"新的朋友"的邀请消息并计入未读数; 好友增删写入内存和db */
    @Override
    public synchronized void onInit(Context context) {
        super.onInit(context);
        // Removing before adding keeps a single registration when onInit runs again, for example
        // after a repeated initSDK.
        EMClient.getInstance().chatManager().removeMessageListener(reminderListener);
        EMClient.getInstance().chatManager().addMessageListener(reminderListener);
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactInvited(String username, String reason) {
                InviteMessage msg = new InviteMessage();
                msg.setFrom(username);
                msg.setReason(reason);
                msg.setTime(System.currentTimeMillis());
                msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
                msg.setType(InviteMessage.MessageType.NEWFRIEND);
                new InviteMessgeDao(appContext).saveMessage(msg);
                // The unread count goes up only when the cached map has an entry under "item_new
                // _friends"; otherwise the invite is only stored.
                User newFriends = getContactList().get("item_new _friends");
                if (newFriends != null) {
                    newFriends.setUnreadMsgCount(newFriends.getUnreadMsgCount() + 1);
                }
            }

            @Override
            public void onContactAdded(String username) {
                getContactList().put(username, new User(username));
                // The whole cached map, including the new user, is written back through UserDao.
                new UserDao(appContext).saveContactList(new ArrayList<User>(getContactList().values()));
            }

            @Override
            public void onContactDeleted(String username) {
                getContactList().remove(username);
                new UserDao(appContext).deleteContact(username);
            }
        });
    }

    public Map<String, User> getContactList() {
        // Loaded once. Callers get the live map, so changes made through it stay visible until
        // setContactList or logout replaces it.
        if (contactList == null) {
            contactList = new UserDao(NiuApplication.getInstance()).getContactList();
        }
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    @Override
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // Dropping the cache before the base logout makes the next getContactList reload from the
        // database.
        setContactList(null);
        super.logout(unbindDeviceToken, callback);
    }
}
