/*
 * Shows the user's chat contacts, and when sharing also their groups, in a searchable list, and
 * acts on a tap in one of three modes chosen from the launch extras. onCreate reads the extras.
 * initView then fills contactsList through initData, builds the adapter and wires up search and
 * the group list. onItemClick either forwards a message by reopening ChatActivity, sends an image
 * or share text message through the chat SDK, or returns the picked contact's name and mobile as a
 * LinkmanInfo result. Send outcomes arrive in SDK callbacks and are posted to handler, which shows
 * a toast and closes the screen on success.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.databridge.GroupAdapter;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.utils.CharacterParser;
import com.pelvomex.xiaoniuandroid.utils.PinyinComparator;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.widgets.SideBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人
 * 
 */
public class PickContactsActivity extends NiuBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * groupListView is only looked up when isShare is true, so it stays null in the other modes.
	 */
	private MiniListView contacts_listview,groupListView=null;
	private LinearLayout groupLayout;
	private GroupAdapter groupAdapter=null;
	private PickContactAdapter adapter;
	private SideBar sideBar=null;
	private TextView dialog=null;
	private EditText query;// 搜索框
	private ImageButton clearSearch;
	private List<User> contactsList;
	private View btn_confirm_activity;// 选定按钮
	/**
	 * Static, but assigned in initView before initData calls getSelling on it, so initView has to
	 * run before initData.
	 */
	private static CharacterParser characterParser;
	public PinyinComparator pinyinComparator;
	private boolean isShare;//联系人列表是否用于分享
	private String shareTypeID=null;
	/**
	 * Stays -1 when the "type" extra is missing. The value 4 sends imgUrl as an image file, and 1
	 * to 3 pick the label used by sendShare.
	 */
	private int shareType=-1;
	private String imgUrl,fromCity,toCity;	
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;
	/**
	 * Set by the tap handlers right before sendPicture or sendShare: contact taps set
	 * CHATTYPE_SINGLE and group taps set CHATTYPE_GROUP. No shown code sets CHATTYPE_CHATROOM.
	 */
	private int chatType;
	protected boolean isCreatingNewGroup;
	private String forward_msg_id;
	private static final int HANDLER_SHARE_SUCCESS = 0; // 分享成功
	private static final int HANDLER_SHARE_FAIL = 1; // 分享失败
	private static final int SEND_IMG_SUCCESS = 3; // 发送图片成功
	private static final int SEND_IMG_FAIL = 4;   // 发送图片失败
	protected List<EMGroup> grouplist;
	
	/**
	 * The no-argument Handler binds to the thread that builds the activity. SDK status callbacks
	 * post a what-code here, so the toasts and finish() run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_SHARE_SUCCESS:
				Toast.makeText(PickContactsActivity.this, "分享成功!", Toast.LENGTH_LONG).show();
				// Only success closes the screen; on failure the list stays open so another target
				// can be tapped.
				finish();
				break;
			case HANDLER_SHARE_FAIL:
				Toast.makeText(PickContactsActivity.this, "分享失败!", Toast.LENGTH_LONG).show();
				break;
			case SEND_IMG_SUCCESS:
				ToastUtils.showToast("发送图片成功");
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				break;
			case SEND_IMG_FAIL:
				ToastUtils.showToast("发送图片失败");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_contacts);
		// Every launch extra is optional: missing strings stay null, is_share defaults to false
		// and type defaults to -1.
		isShare=getIntent().getBooleanExtra("is_share", false);
		shareTypeID=getIntent().getStringExtra("id");
		imgUrl=getIntent().getStringExtra("portraitUrl");
		fromCity=getIntent().getStringExtra("start");
		toCity=getIntent().getStringExtra("end");
		shareType=getIntent().getIntExtra("type", -1);
		forward_msg_id = getIntent().getStringExtra("forward_msg_id");
		// Called after the extras are read because initView branches on isShare.
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator=new PinyinComparator();
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_cancel_activity).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		btn_confirm_activity=findViewById(R.id.btn_text_activity);
		sideBar =(SideBar) findViewById(R.id.sidrbar);
		contacts_listview = (MiniListView) findViewById(R.id.listView);
		// The list must exist and be filled by initData before the adapter is built, because the
		// adapter snapshots its contents into copyUserList when it is constructed.
		contactsList = new ArrayList<User>();
		initData();
		adapter = new PickContactAdapter(this, R.layout.row_contact_with_checkbox, contactsList);
		contacts_listview.setAdapter(adapter);
		// 点击联系人
		contacts_listview.setOnItemClickListener(this);
		
		query = (EditText) findViewById(R.id.query);
		query.setHint(R.string.search);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		query.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Uses ArrayAdapter's built-in filter, which matches the typed text against each
				// User's toString() and shows only the rows that match.
				adapter.getFilter().filter(s);
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				
				
			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query.getText().clear();
				TDevice.hideSoftKeyboard(v);
			}
		});
		
		//隐藏
		sideBar.setVisibility(View.GONE);
		// With the side bar and confirm button hidden, a single row tap completes the pick; there
		// is no multi-select.
		btn_confirm_activity.setVisibility(View.GONE);		
		//分享群组
		if (isShare) {
			groupLayout=(LinearLayout) findViewById(R.id.group_layout);
			groupListView = (MiniListView) findViewById(R.id.listView_group);
			groupLayout.setVisibility(View.VISIBLE);
			
			// 从本地获取群聊信息
			grouplist = EMClient.getInstance().groupManager().getAllGroups();			
			
			groupAdapter=new GroupAdapter(PickContactsActivity.this, 1,grouplist,false);
			groupListView.setAdapter(groupAdapter);
			groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					EMGroup group=(EMGroup) groupAdapter.getItem(position);
					String groupId=group.getGroupId();
					chatType=CHATTYPE_GROUP;
					//图片
					if (shareType==4) {
						if (TextUtils.isEmpty(imgUrl)) {
							ToastUtils.showToast("发送失败!图片路径为空!");
							return;
						}
						sendPicture(groupId, imgUrl);
					}else {
						sendShare(groupId);
					}
				}
			});
		}
	}

	/**
	 * 获取好友列表
	 * 
	 */
	public void initData() {
		// Removing the list from itself empties it, so repeated calls do not duplicate contacts.
		contactsList.removeAll(contactsList);
		NiuHXSDKHelper hxSDKHelper = (NiuHXSDKHelper) HXSDKHelper.getInstance();
		// The return value of this first call is discarded; the iterator below makes its own call.
		hxSDKHelper.getContactList();
		Iterator ite=hxSDKHelper.getContactList().values().iterator();
		while(ite.hasNext()){
			User user=(User) ite.next();
			// Skips these fixed usernames, so only real contacts are offered.
			if(!user.getUsername().equals("item_new _friends")
					&&!user.getUsername().equals("item_colleague")
					&&!user.getUsername().equals("item_paisan")
					&&!user.getUsername().equals("item_trade_purview")
					&&!user.getUsername().equals("item_groups")
					){
				user.setIsShowCheckBox(false);
				// The nickname is looked up by the lower-cased username and stored as niuName,
				// which is the text the rows display.
				String uName=UserUtils.getUserNicK(PickContactsActivity.this,user.getUsername().toLowerCase());
				user.setNiuName(uName);
				String pinyin = null;
				if(!TextUtils.isEmpty(uName)){
					// The header is the first character of the name's spelling from
					// characterParser, upper-cased. For example, a spelling beginning "z" gives
					// "Z", while one beginning "3" fails the [A-Z] check below and falls to "#".
					pinyin = 				characterParser.getSelling(uName).substring(0, 1).toUpperCase();
				}
				if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Z]")) {
					user.setHeader(pinyin.toUpperCase());
				} else {
					user.setHeader("#");
				}
				contactsList.add(user);
			}
		}
		// 排序
		Collections.sort(contactsList, new Comparator<User>() {
			@Override
			public int compare(User lhs, User rhs) {
				String str1=lhs.getHeader();
				String str2=rhs.getHeader();
				if (str1.equals(str2)) {
					return 0;
				}
				if (str1.equals("@") || str2.equals("#")) {
					return -1;
				}
				if (str1.equals("#") || str2.equals("@")) {
					return 1;
				}
				return str1.compareTo(str2);
			}
		});
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		String newusername = adapter.getItem(position).getUsername();
		// Forwarding takes priority over sharing, and a contact pick that returns a result is the
		// fallback when neither applies.
		if (!TextUtils.isEmpty(forward_msg_id)) {
			// 转发消息
			try {
				// Closes any open chat screen before opening a new one for the chosen user. Any
				// exception, such as when no instance is set, is ignored.
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", newusername);
			intent.putExtra("forward_msg_id", forward_msg_id);
			startActivity(intent);
			finish();

		} else if (isShare) {
			chatType = CHATTYPE_SINGLE;
			if (shareType==4) {
				if (TextUtils.isEmpty(imgUrl)) {
					ToastUtils.showToast("发送失败!图片路径为空!");
					return;
				}
				sendPicture(newusername, imgUrl);
			}
			else {
				sendShare(newusername);
			}
		}else {
			// Reads the full contact from the local database by username to get the name and
			// mobile for the result.
			User member=new UserDao(PickContactsActivity.this).getContact(newusername);
			LinkmanInfo linkmanInfo=new LinkmanInfo();
			
			linkmanInfo.setName(member.getNiuName());
			linkmanInfo.setMobile(member.getNiuMobile());
			
			// Reuses the launching intent as the result so the caller gets its own extras back
			// along with LINKMAN.
			Intent intent = this.getIntent();
			intent.putExtra("LINKMAN", linkmanInfo);
			this.setResult(RESULT_OK, intent);
				
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}

	}
	
	/**
	 * 发送图片
	 * @param toChatUsername
	 * @param filePath
	 */
	private void sendPicture(final String toChatUsername, String filePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		// Without group or chatroom, the message keeps the SDK's default chat type, which covers
		// the single-chat case.
		if (chatType == CHATTYPE_GROUP){
			message.setChatType(EMMessage.ChatType.GroupChat);
		}else if(chatType == CHATTYPE_CHATROOM){
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		// The receipt is the recipient: a username for a contact, or the group id when tapped from
		// the group list.
		message.setReceipt(toChatUsername);
		EMImageMessageBody body = new EMImageMessageBody(new File(filePath));
		message.addBody(body);
		EMClient.getInstance().chatManager().sendMessage(message);
		// The success and failure callbacks only post SEND_IMG_SUCCESS or SEND_IMG_FAIL to
		// handler; progress updates are ignored.
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				handler.sendMessage(handler.obtainMessage(SEND_IMG_SUCCESS));
			}
			@Override
			public void onProgress(int progress, String status) {}
			@Override
			public void onError(int code, String error) {
				handler.sendMessage(handler.obtainMessage(SEND_IMG_FAIL));
			}
		});
	}
	
	/**
	 * 发送分享
	 * 
	 * @param toChatUsername
	 */
	private void sendShare(String toChatUsername) {
		// 创建一条文本消息
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (chatType == CHATTYPE_GROUP){
			message.setChatType(EMMessage.ChatType.GroupChat);
		}else if(chatType == CHATTYPE_CHATROOM){
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}		
		String text=null;
		switch (shareType) {		 				
		case 1:
			text="货源";
			break;
		case 2:
			text="订单";
			break;
		case 3:
			text="调度单";
			break;
		default:
			break;
		}
		// With type -1 the body is the plain "分享". Otherwise it is the current nick + "分享了" + the
		// label, so type 2 gives nick + "分享了订单".
		String desc=shareType==-1?"分享":UserUtils.getCurrentUserNick()+"分享了"+text;
		EMTextMessageBody txtBody = new EMTextMessageBody(desc);
		message.addBody(txtBody);
		
		// Copies the launch extras onto the message under the same keys, with "" in place of
		// missing strings, and marks it with is_share.
		message.setAttribute("type",shareType);
		message.setAttribute("id", TextUtils.isEmpty(shareTypeID)?"":shareTypeID);
		message.setAttribute("portraitUrl", TextUtils.isEmpty(imgUrl)?"":imgUrl);
		message.setAttribute("start", TextUtils.isEmpty(fromCity)?"":fromCity);
		message.setAttribute("end", TextUtils.isEmpty(toCity)?"":toCity);
		message.setAttribute("is_share", true);
		message.setReceipt(toChatUsername);
		EMClient.getInstance().chatManager().sendMessage(message);
		
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				handler.sendMessage(handler
						.obtainMessage(HANDLER_SHARE_SUCCESS));

			}
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, String error) {
				handler.sendMessage(handler.obtainMessage(HANDLER_SHARE_FAIL));
			}
		});
	}


	/**
	 * Caches one row's child views in its tag so getView does not repeat findViewById for recycled
	 * rows.
	 */
	private static class ViewHolder {
		ImageView avatar;
		TextView unreadMsgView;
		TextView nameTextview;
		TextView tvHeader;
		CheckBox checkBox;
	}

	/**
	 * Wraps contactsList directly, keeps copyUserList as a snapshot of the full list, and starts
	 * every username in checkedMap as unchecked.
	 */
	private class PickContactAdapter extends ArrayAdapter<User> {

		private List<User> userList;
		private List<User> copyUserList;
		private LayoutInflater layoutInflater;
		public Map<String, Boolean> checkedMap;
		private int res;
		/**
		 * While this is false, each notifyDataSetChanged copies userList into copyUserList again.
		 */
		private boolean notiyfyByFilter;

		public PickContactAdapter(Context context, int textViewResourceId, List<User> objects) {
			super(context, textViewResourceId, objects);
			res = textViewResourceId;
			userList = objects;
			copyUserList = new ArrayList<User>();
			copyUserList.addAll(objects);
			checkedMap = new Hashtable<String, Boolean>();
			layoutInflater = LayoutInflater.from(context);
			// Runs on the already-filled list, so each username gets a false entry at
			// construction; contacts added later get none.
			setCheckedData();
		}

		public Map<String, Boolean> getCheckedMap() {
			return checkedMap;
		}

		private void setCheckedData() {
			for (User user : userList) {
				checkedMap.put(user.getUsername(), false);
			}
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			if (!notiyfyByFilter) {
				copyUserList.clear();
				copyUserList.addAll(userList);
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(res, null);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				holder.unreadMsgView = (TextView) convertView.findViewById(R.id.unread_msg_number);
				holder.nameTextview = (TextView) convertView.findViewById(R.id.name);
				holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			User user = getItem(position);

			String username=getItem(position).getNiuName();
			String userId=getItem(position).getUsername();
			if(getItem(position).isShowCheckBox()){
				holder.checkBox.setVisibility(View.VISIBLE);
			}else{
				holder.checkBox.setVisibility(View.GONE);
			}
			
			String header = user.getHeader();
			// The letter header is shown only on the first row of a run. For example, rows with
			// headers A, A, B show it on rows 0 and 2, and an empty header is always hidden.
			if (position == 0 || header != null && !header.equals(getItem(position - 1).getHeader())) {
				if (TextUtils.isEmpty(header)) {
					holder.tvHeader.setVisibility(View.GONE);
				} else {
					holder.tvHeader.setVisibility(View.VISIBLE);
					holder.tvHeader.setText(header);
				}
			} else {
				holder.tvHeader.setVisibility(View.GONE);
			}
			
			holder.nameTextview.setText(username);
			UserUtils.setUserAvatar(getContext(), userId, holder.avatar);
			// The check box is made inert so a tap on the row reaches the list's item click
			// listener.
			if (holder.checkBox != null) {
				holder.checkBox.setClickable(false);
				holder.checkBox.setEnabled(false);
			}
			return convertView;
		}
		
		/**
		 * The section is a character code, so 'B' (66) returns the index of the first row whose
		 * header starts with B, or -1 if there is none. It scans userList up to getCount().
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String header = userList.get(i).getHeader();
				if (!TextUtils.isEmpty(header) && header.toUpperCase().charAt(0) == section) {
					return i;
				}
			}
			return -1;
		}

	}

}
