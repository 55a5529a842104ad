package com.pelvomex.xiaoniuandroid.application;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.pelvomex.xiaoniuandroid.database.InviteMessgeDao;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.InviteMessage;
import com.pelvomex.xiaoniuandroid.model.User;

import java.util.ArrayList;
import java.util.Map;

/**
 * 本应用的环信帮助类: 在内存中保存联系人列表 (首次使用时从数据库读取)。
 */
public class NiuHXSDKHelper extends HXSDKHelper {
    private Map<String, User> contactList;

    public static NiuHXSDKHelper getInstance() {
        if (HXSDKHelper.getInstance() == null) {
            new NiuHXSDKHelper();
        }
        return (NiuHXSDKHelper) HXSDKHelper.getInstance();
    }

    /** 好友申请存为"新的朋友"的邀请消息并计入未读数; 好友增删写入内存和db */
    @Override
    public synchronized void onInit(Context context) {
        super.onInit(context);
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
                User newFriends = getContactList().get("item_new _friends");
                if (newFriends != null) {
                    newFriends.setUnreadMsgCount(newFriends.getUnreadMsgCount() + 1);
                }
            }

            @Override
            public void onContactAdded(String username) {
                getContactList().put(username, new User(username));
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
        setContactList(null);
        super.logout(unbindDeviceToken, callback);
    }
}
