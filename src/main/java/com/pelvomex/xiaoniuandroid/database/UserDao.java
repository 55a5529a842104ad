/*
 * Contacts data access that stores nothing itself: every method passes its call straight to the
 * NiuDBManager singleton, so separate UserDao instances all read and write the same data. The
 * constructor hands the context to the manager's onInit before any other call can be made. The
 * public constants give the table and column names as shared strings.
 */
package com.pelvomex.xiaoniuandroid.database;

import android.content.ContentValues;
import android.content.Context;

import com.pelvomex.xiaoniuandroid.model.User;

import java.util.List;
import java.util.Map;

/**
 * 联系人dao
 */
public class UserDao {
	public static final String TABLE_NAME = "uers";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	public static final String COLUMN_NAME_NIU_NICK = "niuname";
	public static final String COLUMN_NAME_NIU_MOBILE = "niumobile";
	public static final String COLUMN_NAME_TYPE_ID = "type_id";
	public static final String COLUMN_NAME_NIU_ID = "niu_id";

	/**
	 * Each construction runs onInit again with the given context.
	 */
	public UserDao(Context context) {
		NiuDBManager.getInstance().onInit(context);
	}

	/**
	 * 保存好友list
	 */
	public void saveContactList(List<User> contactList) {
		NiuDBManager.getInstance().saveContactList(contactList);
	}

	/**
	 * 获取好友list
	 */
	public Map<String, User> getContactList() {
		return NiuDBManager.getInstance().getContactList();
	}

	/**
	 * 获取单个好友
	 */
	public User getContact(String username) {
		return NiuDBManager.getInstance().getContact(username);
	}

	/**
	 * 修改一个联系人
	 */
	public void updateContact(String username, ContentValues values) {
		NiuDBManager.getInstance().updateContact(username, values);
	}

	/**
	 * 删除一个联系人
	 */
	public void deleteContact(String username) {
		NiuDBManager.getInstance().deleteContact(username);
	}
}
