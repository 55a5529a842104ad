/*
 * Looks up the saved invite message for a sender id and takes the display name and avatar from it.
 * When no usable name is stored, the raw id is used instead. Each call builds a new dao and
 * queries again.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelvomex.xiaoniuandroid.database.InviteMessgeDao;
import com.pelvomex.xiaoniuandroid.model.InviteMessage;

/**
 * 邀请消息发送人的昵称和头像 (取自保存的邀请消息)
 */
public class InviteMessageUtils {

    public static InviteMessage getInviteMessage(Context context, String from) {
        return new InviteMessgeDao(context).getInviteMessage(from);
    }

    public static String getUserNicK(Context context, String from) {
        InviteMessage message = getInviteMessage(context, from);
        // Example: with no saved message, or with a message whose nickname is empty, the result is
        // from itself.
        return message == null || TextUtils.isEmpty(message.getNiuname()) ? from : message.getNiuname();
    }

    public static void setUserAvatar(Context context, String from, ImageView imageView) {
        InviteMessage message = getInviteMessage(context, from);
        UserUtils.setUserAvaterUrl(context, message == null ? null : message.getAvatar(), imageView);
    }
}
