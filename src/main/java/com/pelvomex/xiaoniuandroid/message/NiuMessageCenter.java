/*
 * Stores incoming messages in the local niu_message table, counts each user's unread ones into the
 * app-wide Notice, and opens the screen a message refers to. addMsgToQueue inserts rows with
 * status 0 (unread). addNoticeToQueue reads the current user's status-0 rows, groups the JSON "id"
 * values by business code, stores the counts in the Notice and broadcasts it. messageToDo sets a
 * row to status 2, recounts, then starts the activity chosen by the code.
 */
package com.pelvomex.xiaoniuandroid.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DispatchDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.MessageListActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderDetailActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.MessageInfo;
import com.pelvomex.xiaoniuandroid.model.Notice;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NiuMessageCenter
{
	/**
	 * Any code at or above this value is a server command and is not stored; SERVER_SHOW_EGG
	 * (11000) and SERVER_SHOW_AD (11001) fall in that range too.
	 */
	public static final int SERVER_COMMAND_LOCATE = 10000;
	public static final int SERVER_SHOW_EGG = 11000;
	public static final int SERVER_SHOW_AD = 11001;
	
	
	/**
	 * The status argument is not used; each stored row gets status 0.
	 */
	public void addMsgToQueue(int messageType, int messageCode, String contents, String params, String create_date, String userId, int status)
	{
		// Server command codes are not stored
		if(messageCode<0 || messageCode>=SERVER_COMMAND_LOCATE)
		{
			return;
		}

		// 添加到消息队列 (stored as unread)
		Object[] args = new Object[] { messageType, messageCode, contents, params, 0, create_date, userId };
		final String sql = "INSERT INTO niu_message ( message_type, message_biz_code, message_content, message_params, message_status, create_datetime, message_user_id ) VALUES (?,?,?,?,?,?,?)";
		NiuApplication.getInstance().getmDatabaseHelper().update(sql, args);
	}

	public static void addNoticeToQueue() {
		// Newest first, limited to the current user and to unread rows.
		final String sql = "SELECT message_id, message_type, message_biz_code, message_content, message_params, message_status, create_datetime ,message_user_id FROM niu_message WHERE message_status = 0 AND message_user_id='"
				+ NiuApplication.getInstance().getCurrentUserID() + "' ORDER BY create_datetime DESC";
		Cursor cursor = NiuApplication.getInstance().getmDatabaseHelper().query(sql);

		Notice notice = NiuApplication.getInstance().getmNotice();
		if (notice == null)
			notice = new Notice();
		// Counts every unread row, including codes that the switch below ignores.
		notice.setMessageCount(cursor.getCount());

		int type = 0;
		String content = "";
		String id = "";
		ArrayList<String> orderIDs = new ArrayList<String>();
		ArrayList<String> dispatchIDs = new ArrayList<String>();
		ArrayList<String> quotationIDs = new ArrayList<String>();
		ArrayList<String> quotationNewIDs = new ArrayList<String>();
		ArrayList<String> orderformNewIDs = new ArrayList<String>();
		ArrayList<String> dispatchListNewIDs = new ArrayList<String>();

		while (cursor.moveToNext()) {
			// Column 2 is message_biz_code and column 4 is message_content; the switch keys on the
			// business code, not message_type.
			type = cursor.getInt(2);
			content = cursor.getString(4);
			id = "";
			if (content != null && content.length() > 0) {
				Gson gson = new Gson();
				// Gson throws on malformed JSON, and nothing here catches it; "id" is read only if
				// the raw text contains that substring.
				HashMap<String, String> hashMap = gson.fromJson(content, HashMap.class);
				if (content.contains("id"))
					id = hashMap.get("id");
			}

			// Collect the message id into the counters for its business code
			switch (type) {
			// With fall-through, a 1010 message with id "5" lands in quotationNewIDs,
			// orderformNewIDs and orderIDs, and a 1008 message in the last two.
			case 1007:
				if (!TextUtils.isEmpty(id))
					quotationIDs.add(id);
				break;

			case 1010:
				Log.i("11111", "jinlai");
				if (!TextUtils.isEmpty(id))
					quotationNewIDs.add(id);
				// fall through
			case 1008:
				if (!TextUtils.isEmpty(id))
					orderformNewIDs.add(id);
				// fall through
			case 1011:
			case 1012:
			case 1035:
			case 1036:
			case 1037:
			case 1038:
			case 1042:
				if (!TextUtils.isEmpty(id))
					orderIDs.add(id);
				break;

			// A 1020 message is counted both as a new dispatch-list item and as a dispatch.
			case 1020:
				if (!TextUtils.isEmpty(id))
					dispatchListNewIDs.add(id);
				// fall through
			case 1021:
			case 1022:
			case 1023:
			case 1024:
			case 1027:
			case 1051:
			case 1052:
				if (!TextUtils.isEmpty(id))
					dispatchIDs.add(id);
				break;

			default:
				break;
			}
		}

		// Closed before the counts are written, since everything needed is already in the lists.
		cursor.close();

		// The "new" counts are raw list sizes, while the quotation, order and dispatch counts come
		// from Utils.getNewList.
		notice.setQuotationNewCount(quotationNewIDs.size());
		notice.setQuotationCount(Utils.getNewList(quotationIDs));
		notice.setOrderCount(Utils.getNewList(orderIDs));
		notice.setDispatchCount(Utils.getNewList(dispatchIDs));
		notice.setOrderformNewCount(orderformNewIDs.size());
		notice.setDispatchListNewCount(dispatchListNewIDs.size());

		// Listeners receive the updated Notice through the broadcast.
		NiuApplication.getInstance().setmNotice(notice);
		ViewUtils.sendBroadCast(NiuApplication.getInstance().getApplicationContext(), NiuApplication.getInstance().getmNotice());
	}
	
	public static MessageInfo buildMsg(long messageID, int type, int code, String contents, String params, int status, String createTime)
	{
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setMessageID(messageID);
		messageInfo.setType(type);
		messageInfo.setCode(code);
		messageInfo.setContents(contents);
		messageInfo.setParams(params);
		messageInfo.setStatus(status);
		messageInfo.setCreateTime(createTime);
		
		return messageInfo;		
	}
	
	/**
	 * The row is marked handled and the counts refreshed before navigation, even when the code has
	 * no screen.
	 */
	public void messageToDo(int type, long id, String params, Context context)
	{
		// 将消息置为已处理
		NiuApplication.getInstance().getmDatabaseHelper().update("UPDATE niu_message SET message_status=2 WHERE message_id = " + id);

		this.addNoticeToQueue();

		String messageID = null;
		// Same id extraction as addNoticeToQueue, but from params; without an "id", the extra is
		// set to null.
		if (params != null && params.length() > 0) {
			Gson gson = new Gson();
			HashMap<String, String> hashMap = gson.fromJson(params, HashMap.class);
			if (params.contains("id"))
				messageID = hashMap.get("id");
		}

		Intent intent = null;

		// Open the screen matching the message business code
		switch (type) {
		case 1004:
			intent = new Intent(context, MessageListActivity.class);
			break;

		case 1007:
		case 1010:
		case 1041:
			intent = new Intent(context, GoodsDetailActivity.class);
			intent.putExtra("goodsID", messageID);
			break;

		case 1008:
		case 1011:
		case 1012:
		case 1013:
		case 1014:
		case 1015:
		case 1017:
		case 1018:
		case 1019:
		case 1034:
		case 1035:
		case 1036:
		case 1037:
		case 1038:
		case 1039:
		case 1042:
			intent = new Intent(context, OrderDetailActivity.class);
			intent.putExtra("orderID", messageID);
			break;

		// Codes 1020–1022 open the list without an id extra.
		case 1020:
		case 1021:
		case 1022:
			intent = new Intent(context, DispatchListActivity.class);
			break;

		case 1023:
		case 1024:
		case 1025:
		case 1026:
		case 1027:
		case 1051:
		case 1052:
			intent = new Intent(context, DispatchDetailActivity.class);
			intent.putExtra("dispatchID", messageID);
			break;

		default:
			return;
		}
		// The context must be an Activity, because of the cast used for the slide-in transition
		// right after.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
	}
}
