/*
 * Looks up a contact's display data in the in-memory contact list of NiuHXSDKHelper and in the
 * UserDao database, then derives a display name and loads an avatar from it. getUserInfo is the
 * shared lookup; getUserNicK and setUserAvatar both go through it, and setUserAvaterUrl does the
 * image loading with a fixed placeholder.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.model.User;

/**
 * 联系人的昵称和头像
 */
public class UserUtils {

    /** 联系人: 通讯录取得的牛名和头像存于数据库, 数据库中没有时用内存中的 */
    public static User getUserInfo(String username) {
        // Tries the username exactly as given first, then lowercased if that finds nothing.
        User user = NiuHXSDKHelper.getInstance().getContactList().get(username);
        user = user != null ? user : NiuHXSDKHelper.getInstance().getContactList().get(username.toLowerCase());
        // The database is always queried with the lowercased name, whatever the case of the input.
        User saved = new UserDao(NiuApplication.getInstance()).getContact(username.toLowerCase());
        // The database record wins when the contact is not in memory or when the record has a
        // non-empty niu name. Otherwise the in-memory contact is returned.
        return user == null || !TextUtils.isEmpty(saved.getNiuName()) ? saved : user;
    }

    /** 联系人的显示名: 牛名, 昵称, 用户名 */
    public static String getUserNicK(Context context, String username) {
        User user = getUserInfo(username);
        if (user == null) {
            return username;
        }
        // Falls back in this order: niu name, then nick, then the raw username. Example: niu name
        // empty and nick "Li" gives "Li".
        if (!TextUtils.isEmpty(user.getNiuName())) {
            return user.getNiuName();
        }
        return TextUtils.isEmpty(user.getNick()) ? username : user.getNick();
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        User user = getUserInfo(username);
        // A missing user becomes a null URL, which shows the default header image.
        setUserAvaterUrl(context, user == null ? null : user.getAvatar(), imageView);
    }

    public static void setUserAvaterUrl(Context context, String url, ImageView imageView) {
        // An empty or null URL sets the placeholder directly and skips the image loader.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.header_none);
            return;
        }
        // The same placeholder is used while loading and on failure, and the image is cached in
        // memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.header_none)
                .showImageOnFail(R.drawable.header_none).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static String getCurrentUserNick() {
        return NiuApplication.currentUserNick;
    }
}
