/*
 * Reads and writes the contact table named by UserDao.TABLE_NAME and the invite-message table
 * named by InviteMessgeDao.TABLE_NAME through one shared instance. onInit must run after
 * NiuApplication.initDB, because it copies NiuApplication.mDatabaseHelper; until then every data
 * method throws NullPointerException on the null helper. Each read and write method is
 * synchronized on the singleton, so calls from different threads run one at a time. toUser and
 * toMessage turn rows into User and InviteMessage objects, and toValues and saveMessage turn
 * objects back into ContentValues.
 */
package com.pelvomex.xiaoniuandroid.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.InviteMessage;
import com.pelvomex.xiaoniuandroid.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地联系人与邀请消息的数据库操作 (表 uers, new_friends_msgs)
 */
public class NiuDBManager {
	/**
	 * Created when the class loads, so getInstance never returns null, but its dbHelper stays null
	 * until onInit.
	 */
	private static NiuDBManager dbMgr = new NiuDBManager();
	private DatabaseHelper dbHelper;

	public static synchronized NiuDBManager getInstance() {
		return dbMgr;
	}

	/** 使用当前用户的数据库 */
	public void onInit(Context context) {
		// Takes whichever helper is current. If initDB later replaces that helper, this instance
		// keeps the old one until onInit is called again.
		dbHelper = NiuApplication.mDatabaseHelper;
	}

	/**
	 * 保存好友list (替换原有的)
	 */
	public synchronized void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Every row is deleted before the new ones go in, so an empty list leaves the table empty.
		db.delete(UserDao.TABLE_NAME, null, null);
		for (User user : contactList) {
			db.replace(UserDao.TABLE_NAME, null, toValues(user));
		}
	}

	public synchronized Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + UserDao.TABLE_NAME, null);
		while (cursor.moveToNext()) {
			User user = toUser(cursor);
			// Keyed by user name; when two rows share a name, the later row wins.
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}

	/**
	 * 获取单个好友, 库中没有时只带用户名
	 */
	public synchronized User getContact(String username) {
		// The default returned when no row matches: a User with only the name set.
		User user = new User(username);
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + UserDao.TABLE_NAME
				+ " where " + UserDao.COLUMN_NAME_ID + " = ?", new String[]{username});
		if (cursor.moveToFirst()) {
			user = toUser(cursor);
		}
		cursor.close();
		return user;
	}

	public synchronized void updateContact(String username, ContentValues values) {
		// values holds only the columns to change. Rows are matched on the ID column, so an
		// unknown name changes nothing.
		dbHelper.getWritableDatabase().update(UserDao.TABLE_NAME, values, UserDao.COLUMN_NAME_ID + " = ?", new String[]{username});
	}

	public synchronized void deleteContact(String username) {
		dbHelper.getWritableDatabase().delete(UserDao.TABLE_NAME, UserDao.COLUMN_NAME_ID + " = ?", new String[]{username});
	}

	private ContentValues toValues(User user) {
		ContentValues values = new ContentValues();
		values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
		values.put(UserDao.COLUMN_NAME_NICK, user.getNick());
		values.put(UserDao.COLUMN_NAME_AVATAR, user.getAvatar());
		values.put(UserDao.COLUMN_NAME_NIU_NICK, user.getNiuName());
		values.put(UserDao.COLUMN_NAME_NIU_MOBILE, user.getNiuMobile());
		values.put(UserDao.COLUMN_NAME_TYPE_ID, user.getTypeID());
		values.put(UserDao.COLUMN_NAME_NIU_ID, user.getNiuID());
		return values;
	}

	private User toUser(Cursor cursor) {
		// Columns are looked up by name, so their order in the table does not matter.
		User user = new User(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_ID)));
		user.setNick(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
		user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
		user.setNiuName(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NIU_NICK)));
		user.setNiuMobile(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NIU_MOBILE)));
		user.setTypeID(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_TYPE_ID)));
		user.setNiuID(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NIU_ID)));
		return user;
	}

	/**
	 * 保存一条邀请消息
	 *
	 * @return 这条消息在db中的id
	 */
	public synchronized Integer saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put(InviteMessgeDao.COLUMN_NAME_FROM, message.getFrom());
		// The sender goes both into the from column and into the HX ID column, which
		// getInviteMessage, updateMessage(String, ...) and deleteMessage match on.
		values.put(InviteMessgeDao.COLUMN_HX_ID, message.getFrom());
		values.put(InviteMessgeDao.COLUMN_NAME_GROUP_ID, message.getGroupId());
		values.put(InviteMessgeDao.COLUMN_NAME_GROUP_Name, message.getGroupName());
		values.put(InviteMessgeDao.COLUMN_NAME_REASON, message.getReason());
		values.put(InviteMessgeDao.COLUMN_NAME_TIME, message.getTime());
		// Status is stored as its enum ordinal and read back by index in toMessage, so reordering
		// the InviteMesageStatus constants would change the meaning of saved rows.
		values.put(InviteMessgeDao.COLUMN_NAME_STATUS, message.getStatus().ordinal());
		values.put(InviteMessgeDao.COLUMN_NAME_NIU_NICK, message.getNiuname());
		values.put(InviteMessgeDao.COLUMN_NAME_AVATAR, message.getAvatar());
		// Type is stored as the ordinal in text form, so getMessagesList must be given the same
		// text, for example String.valueOf(type.ordinal()).
		values.put(InviteMessgeDao.COLUMN_NAME_TYPE, "" + message.getType().ordinal());
		// SQLiteDatabase.insert returns the new row ID as a long, or -1 on failure; the cast keeps
		// that -1.
		return (int) dbHelper.getWritableDatabase().insert(InviteMessgeDao.TABLE_NAME, null, values);
	}

	/**
	 * 取出一个用户的邀请消息
	 */
	public synchronized InviteMessage getInviteMessage(String hxId) {
		InviteMessage message = null;
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + InviteMessgeDao.TABLE_NAME
				+ " where " + InviteMessgeDao.COLUMN_HX_ID + " = ?", new String[]{hxId});
		// Only the first matching row is used; the result is null when there is no invite from
		// that ID.
		if (cursor.moveToFirst()) {
			message = toMessage(cursor);
		}
		cursor.close();
		return message;
	}

	public synchronized void updateMessage(int msgId, ContentValues values) {
		// This overload matches one row by its own ID column; the String overload below updates
		// every row from one HX ID.
		dbHelper.getWritableDatabase().update(InviteMessgeDao.TABLE_NAME, values,
				InviteMessgeDao.COLUMN_NAME_ID + " = ?", new String[]{String.valueOf(msgId)});
	}

	public synchronized void updateMessage(String hxId, ContentValues values) {
		dbHelper.getWritableDatabase().update(InviteMessgeDao.TABLE_NAME, values,
				InviteMessgeDao.COLUMN_HX_ID + " = ?", new String[]{hxId});
	}

	/**
	 * 某类型的邀请消息, 新的在前
	 */
	public synchronized List<InviteMessage> getMessagesList(String type) {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		// Newest first, by descending id.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + InviteMessgeDao.TABLE_NAME
				+ " where " + InviteMessgeDao.COLUMN_NAME_TYPE + " = ? order by id desc", new String[]{type});
		while (cursor.moveToNext()) {
			msgs.add(toMessage(cursor));
		}
		cursor.close();
		return msgs;
	}

	public synchronized void deleteMessage(String hxId) {
		dbHelper.getWritableDatabase().delete(InviteMessgeDao.TABLE_NAME, InviteMessgeDao.COLUMN_HX_ID + " = ?", new String[]{hxId});
	}

	private InviteMessage toMessage(Cursor cursor) {
		InviteMessage msg = new InviteMessage();
		msg.setId(cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_ID)));
		msg.setFrom(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_FROM)));
		msg.setGroupId(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_GROUP_ID)));
		msg.setGroupName(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_GROUP_Name)));
		msg.setReason(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_REASON)));
		msg.setTime(cursor.getLong(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_TIME)));
		// A stored status outside the enum's range throws ArrayIndexOutOfBoundsException.
		msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_STATUS))]);
		msg.setNiuname(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_NIU_NICK)));
		msg.setAvatar(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_AVATAR)));
		return msg;
	}
}
