/*
 * Wraps a shared database manager singleton for invite and trade messages and forwards every call
 * to it, adding no logic of its own. The constructor calls onInit on that singleton with the given
 * context, and each method then passes its arguments straight through. The only change is in
 * getMessagesList, which turns the int type into a string. The class also publishes table and
 * column name constants.
 */
package com.pelvomex.xiaoniuandroid.database;

import android.content.ContentValues;
import android.content.Context;

import com.pelvomex.xiaoniuandroid.model.InviteMessage;

import java.util.List;

/**
 * 邀请消息dao
 */
public class InviteMessgeDao {
	public static final String TABLE_NAME = "new_friends_msgs";
	public static final String TABLE_TRADE_NAME = "trade_msgs";

	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_FROM = "username";
	public static final String COLUMN_NAME_MFROM = "mfrom";
	public static final String COLUMN_NAME_NIU_NICK = "niuname";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_HX_ID = "hx_id";
	public static final String COLUMN_NAME_GROUP_Name = "groupname";
	public static final String COLUMN_NAME_REASON = "reason";
	public static final String COLUMN_NAME_STATUS = "status";
	public static final String COLUMN_NAME_ISINVITEFROMME = "isInviteFromMe";
	public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_TYPE = "msg_type";

	/**
	 * Each new instance re-runs onInit on the same shared manager with this context.
	 */
	public InviteMessgeDao(Context ctx) {
        NiuDBManager.getInstance().onInit(ctx);
	}

	/**
	 * 保存消息
	 * 
	 * @return 返回这条messaged在db中的id
	 */
	public Integer saveMessage(InviteMessage message) {
        return NiuDBManager.getInstance().saveMessage(message);
	}

    /**
     * 取出单条邀请消息
     */
    public InviteMessage getInviteMessage(String hx_id) {
        return NiuDBManager.getInstance().getInviteMessage(hx_id);
    }

	/**
	 * 修改消息
	 */
	public void updateMessage(int msgId, ContentValues values) {
        // Matches the message by its numeric row id; the overload below matches it by hx_id
        // instead.
        NiuDBManager.getInstance().updateMessage(msgId, values);
	}

    /**
     * 修改消息
     */
    public void updateMessage(String hx_id, ContentValues values) {
        NiuDBManager.getInstance().updateMessage(hx_id, values);
    }

	/**
	 * 获取messges
	 */
	public List<InviteMessage > getMessagesList(int type) {
		// String concatenation turns the int into its decimal text, so type 2 is queried as "2".
		return NiuDBManager.getInstance().getMessagesList("" + type);
	}

    /**
     * 删除消息
     */
    public void deleteMessage(String messageHXId) {
        NiuDBManager.getInstance().deleteMessage(messageHXId);
    }
}
