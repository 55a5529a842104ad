/*
 * Handles callbacks from the Baidu push SDK. A successful bind records the bound state, and every
 * bind sends the channel and user ids to the server under request code 908. Pass-through messages
 * are parsed from JSON into a MessageInfo, and only messageType 5 is acted on, branching on its
 * code: 10000 stores the ts, interval, precision and mobile settings in shared preferences, 11001
 * sends request 1204 when a new id arrives, and 11000 sends request 1205. A successful unbind
 * clears the bound state, and the tag callbacks only log.
 */
package com.pelvomex.xiaoniuandroid.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.MessageListActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.MessageInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.SharedPreferencesUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuPushMessageReceiver extends PushMessageReceiver
{
	/** TAG to Log */
	public static final String TAG = NiuPushMessageReceiver.class.getSimpleName();
	
	/**
	 * 通知ID
	 */
	public static final int NOTIFY_ID = 0;
	/**
	 * Static count of notifications posted by showNotify. It is shared by all receiver instances,
	 * and nothing in this class resets it.
	 */
	public static int mNewNum;

	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
	 * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
	 * 
	 * @param context
	 *        BroadcastReceiver的执行Context
	 * @param errorCode
	 *        绑定接口返回值，0 - 成功
	 * @param appid
	 *        应用id。errorCode非0时为null
	 * @param userId
	 *        应用user id。errorCode非0时为null
	 * @param channelId
	 *        应用channel id。errorCode非0时为null
	 * @param requestId
	 *        向服务端发起的请求id。在追查问题时有用；
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId)
	{
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		LogUtils.printLog(NiuPushMessageReceiver.class, responseString);

		// 绑定成功时记录绑定状态
		if (errorCode == 0)
		{
			// Set only when errorCode is 0; onUnbind sets it back to false only on a successful
			// unbind.
			Utils.setBind(context, true);
		}

		// 发给服务，绑定id到服务器
		NiuDataParser getData = new NiuDataParser(908);
		// This request is sent whatever errorCode is, so after a failed bind the SDK passes null
		// ids into it.
		getData.setData("thirdChannelID", channelId);
		getData.setData("thirdUserID", userId);
		// The same code, 908, selects both the parameter layout built above and the request sent
		// here.
		new NiuAsyncHttp(908, context).doCommunicate(getData.getData());
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *        上下文
	 * @param message
	 *        推送的消息
	 * @param customContentString
	 *        自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString)
	{
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		LogUtils.printLog(NiuPushMessageReceiver.class, messageString);

		// A null or empty payload is ignored without logging anything beyond the line above.
		if (!TextUtils.isEmpty(message))
		{
			try
			{
				// The cast needs a JSON object at the top level; an array or a primitive throws
				// ClassCastException, which the catch at the end swallows.
				JsonObject jsonObj = (JsonObject) new JsonParser().parse(message);
				MessageInfo messageInfo = (MessageInfo) Utils.getObjectFromJson(jsonObj, MessageInfo.class);
				// Messages of any type other than 5 are parsed and then dropped.
				if (messageInfo.getMessageType() == 5)
				{
					Gson gson = new Gson();
					// Values read from this map are cast to String below, so params must carry
					// them as JSON strings; any other JSON type throws and the message is silently
					// dropped.
					HashMap<?, ?> ct = gson.fromJson(messageInfo.getParams(), HashMap.class);
					switch (messageInfo.getCode())
					{
						case 10000:
							// Empty params leave every stored setting unchanged.
							if (ct.isEmpty())
							{
								break;
							}
							// These settings go to the preferences file named by
							// AppConfig.NIU_DATA_BETWEEN_SERVICE, not the application's own
							// preferences used in case 11001.
							SharedPreferencesUtils share = new SharedPreferencesUtils(context,
									AppConfig.NIU_DATA_BETWEEN_SERVICE);
							long locationts;
							{
								Long ts = share.loadLongSharedPreference("ts");
								// Staleness guard: with stored ts 1500, an incoming ts of 1200
								// returns without saving anything, while 1500 or 1600 is saved and
								// the message goes on. If ts is absent the check is skipped and
								// the settings are always applied.
								if (!Utils.isNull(ct.get("ts")))
								{
									locationts = Long.valueOf((String) ct.get("ts"));
									if (locationts < ts)
									{
										return;
									}
									else
									{
										share.saveSharedPreferences("ts", Long.valueOf(locationts));
									}
								}
							}
							// interval and precision are required; a missing one makes
							// Long.valueOf throw NumberFormatException, which is swallowed after
							// ts may already have been saved.
							long interval = Long.valueOf((String) ct.get("interval"));
							share.saveSharedPreferences("interval", Long.valueOf(interval));
							long precision = Long.valueOf((String) ct.get("precision"));
							share.saveSharedPreferences("precision", Long.valueOf(precision));
							// The current user's mobile is stored with the settings each time a
							// 10000 message is accepted.
							String mobileString = NiuApplication.getInstance().getUserInfo().getMobile();
							share.saveSharedPreferences("mobile", mobileString);
							break;

						case 11001:
							String id = (String) ct.get("id");
							boolean useid = false;
							String advID = NiuApplication.getInstance().getSharedPreferencesUtils()
									.loadStringSharedPreference("advID");
							// The request is sent only when id is non-empty and either no advID is
							// stored or the trimmed values differ. For example, id " 42" against
							// stored "42" sends nothing, and id "42" with nothing stored saves it
							// and sends.
							boolean adv = TextUtils.isEmpty(id);
							boolean advBac = TextUtils.isEmpty(advID);
							if (!adv && !advBac)
							{
								useid = id.trim().equals(advID.trim());
							}
							if (!adv && !useid)
							{
								// The id is saved before the request, so a repeat push with the
								// same id sends nothing, even if this request fails.
								NiuApplication.getInstance().getSharedPreferencesUtils()
										.saveSharedPreferences("advID", id);
								NiuDataParser niuParser = new NiuDataParser(1204);
								niuParser.setData("branchType", 3);
								niuParser.setData("advType", 1);
								// 无定位时传null
								niuParser.setData("longitude", NiuApplication.getInstance().getLongitude() == 0 ? null
										: Double.valueOf(NiuApplication.getInstance().getLongitude()));
								// Latitude and longitude are tested separately, so one can go as
								// null while the other carries a value.
								niuParser.setData("latitude", NiuApplication.getInstance().getLatitude() != 0
										? Double.valueOf(NiuApplication.getInstance().getLatitude()) : null);
								new NiuAsyncHttp(1204, context).doCommunicate(niuParser.getData());
							}
							break;
						case 11000:
							String activityCode = (String) ct.get("id");
							// An empty or missing id sends nothing.
							if (!TextUtils.isEmpty(activityCode))
							{
								NiuDataParser niuParser = new NiuDataParser(1205);
								niuParser.setData("activityCode", activityCode);
								new NiuAsyncHttp(1205, context).doCommunicate(niuParser.getData());
							}
							break;
						default:
							break;
					}
				}
			}
			catch (Exception e)
			{
				// Any failure in parsing or handling ends the callback silently, without a log
				// line, keeping whatever preferences were already written.
				return;
			}
		}
	}

	// 在状态栏显示新消息通知
	private void showNotify(MessageInfo messageInfo)
	{
		// Incremented before the notification is built, so it counts attempts even if building
		// fails.
		mNewNum++;
		NiuApplication niuApplication = NiuApplication.getInstance();
		
		// 设置自定义的通知Notification通知栏样式
		String title = messageInfo.getContent();
		long when = System.currentTimeMillis();
		Intent intent = new Intent(niuApplication.getApplicationContext(),
				MessageListActivity.class);
		// CLEAR_TOP brings an existing MessageListActivity to the top instead of stacking another
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pintent = PendingIntent.getActivity(
				niuApplication.getApplicationContext(), 0, intent, 0);
		Notification notification = new Notification.Builder(
				niuApplication.getApplicationContext())
				.setSmallIcon(R.drawable.logo)
				.setTicker(title)
				.setWhen(when)
				.setContentTitle("您有新的消息")
				.setContentText(title)
				.setDefaults(
						Notification.DEFAULT_VIBRATE
								| Notification.FLAG_AUTO_CANCEL).setContentIntent(pintent).build();
		// The fixed NOTIFY_ID makes each new notification replace the previous one instead of
		// adding another.
		niuApplication.getNotificationManager().notify(NOTIFY_ID, notification);
	}

	/**
	 * 通知点击处理函数。
	 * 
	 * @param context
	 *        上下文
	 * @param title
	 *        推送的通知的标题
	 * @param description
	 *        推送的通知的描述
	 * @param customContent
	 *        自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent)
	{
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContent;
		LogUtils.printLog(NiuPushMessageReceiver.class, notifyString);

		// 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContent))
		{
			// Malformed custom content only prints a stack trace; nothing escapes the callback.
			JSONObject customJson = null;
			try
			{
				customJson = new JSONObject(customContent);
				if (!customJson.isNull("mykey"))
				{
					customJson.getString("mykey");
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *        上下文
	 * @param errorCode
	 *        错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param successTags
	 *        设置成功的tag
	 * @param failTags
	 *        设置失败的tag
	 * @param requestId
	 *        分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId)
	{
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + successTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		// Tag results are logged only; no state changes on success or failure.
		LogUtils.printLog(NiuPushMessageReceiver.class, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *        上下文
	 * @param errorCode
	 *        错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param successTags
	 *        成功删除的tag
	 * @param failTags
	 *        删除失败的tag
	 * @param requestId
	 *        分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId)
	{
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + successTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.printLog(NiuPushMessageReceiver.class, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *        上下文
	 * @param errorCode
	 *        错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *        当前应用设置的所有tag。
	 * @param requestId
	 *        分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId)
	{
		// String.valueOf turns a null list into the text "null" for the log.
		String tagData = String.valueOf(tags);
		LogUtils.printLog(NiuPushMessageReceiver.class, "onListTags errorCode=" + errorCode
				+ " tags=" + tagData);
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *        上下文
	 * @param errorCode
	 *        错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *        分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId)
	{
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		LogUtils.printLog(NiuPushMessageReceiver.class, responseString);
		// A failed unbind leaves the bound flag set, so the app still treats itself as bound.
		if (errorCode == 0)
		{
			// 当前的应用状态设置为未绑定状态
			Utils.setBind(context, false);
		}
	}

	/**
	 * Arrival of a notification has no handling; only clicks and pass-through messages reach code
	 * above.
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContent)
	{
	}
}
