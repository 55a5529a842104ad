package com.pelvomex.xiaoniuandroid.application;

import com.hyphenate.EMCallBack;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.User;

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
