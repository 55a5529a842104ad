/*
 * Shows the message tab: the chat conversation list, newest first, with a search box that filters
 * it, pull-to-refresh, an announcement row built from the host activity's notice list, and a
 * pending-dispatch row. The view is inflated once in onCreateView and wired up in initViewOrData.
 * Later loads go through refresh, which rebuilds the shared conversation list from the chat SDK
 * and re-applies the current filter. The inherited mState flag blocks overlapping refreshes:
 * onResume and onRefresh set it to 1 and executeOnLoadFinish sets it back to 0. The title popup
 * starts group creation, contact adding, QR scanning or a dial. dealwithmessage routes scan
 * results, and their network replies come back through setResultJsonData, keyed by task id.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMGroupManager.EMGroupOptions;
import com.hyphenate.chat.EMGroupManager.EMGroupStyle;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.AddContactActivity;
import com.pelvomex.xiaoniuandroid.activity.ChatActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchProcessActivity;
import com.pelvomex.xiaoniuandroid.activity.GroupPickContactsActivity;
import com.pelvomex.xiaoniuandroid.activity.InfoDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.InviteMessgeDao;
import com.pelvomex.xiaoniuandroid.databridge.ChatAllHistoryAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.ActionItem;
import com.pelvomex.xiaoniuandroid.model.MyStatistics;
import com.pelvomex.xiaoniuandroid.model.NoticeInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.widgets.MenuPopup;
import com.pelvomex.xiaoniuandroid.widgets.MenuPopup.OnItemOnClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

/**
 * 消息
 *
 */
public class MsgFragment extends NiuBaseFragment implements OnClickListener,
		OnItemOnClickListener, OnRefreshListener {

	private boolean hidden;
	private ListView msg_listview;
	private ImageButton clearSearch;
	private EditText query;
	/**
	 * Backing list for the adapter, which gets this same list object in its constructor. refresh
	 * and the search watcher clear and refill it in place rather than replacing the reference.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private ChatAllHistoryAdapter adapter;
	private MenuPopup titlePopup;
	private EmptyLayout error_layout;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Root view cached across view re-creation, so that initViewOrData runs only the first time
	 * onCreateView is called.
	 */
	private View mMainView;
	private MyStatistics myStatistics;
	/**
	 * Set by dealwithmessage before a task 98 request: 1 or 2 depending on the scanned optType,
	 * and -1 until a scan sets it. setResultJsonData reads it to choose the service code for
	 * DispatchProcessActivity.
	 */
	private int toDepartureOrSign = -1;
	/**
	 * Dispatch id cut from the last scanned text; the task 98 reply reuses it when it opens the
	 * process screen.
	 */
	private String dispatchIDStr;
	private String optTypeStr;
	public RelativeLayout errorItem;
	public RelativeLayout noticeItem;
	/**
	 * Kept in a field so that both the worker-thread callbacks and onDestroy can dismiss it.
	 */
	private ProgressDialog progressDialog;
	public TextView errorText;
	public TextView noticeText;
	public TextView topTitle;
	private QrConfig qrConfig;
	/**
	 * Filled in onAttach from the host activity. It is read once by initViewOrData to decide
	 * whether the announcement row is shown.
	 */
	ArrayList<NoticeInfo>  arrNoticeInfo = null; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			return;
		}
	}

	/**
	 * Runs once per inflated view, from onCreateView. It loads the conversations before the
	 * adapter is built, creates the popup before its actions are added, and wires every listener.
	 * Views looked up here are reused later by onStart, onResume and the network callbacks, so
	 * those callbacks need this method to have run first.
	 */
	private void initViewOrData() {
		
		error_layout = (EmptyLayout) mMainView.findViewById(R.id.error_layout);
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		System.out.println("conversationList.size=" + conversationList.size());
		swipeRefreshLayout = (SwipeRefreshLayout) mMainView.findViewById(R.id.swipe_layout);
		swipeRefreshLayout
				.setColorSchemeResources(
						android.R.color.holo_blue_bright,
						android.R.color.holo_green_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(this);
		
		ImageButton ib_call = (ImageButton) mMainView.findViewById(R.id.ib_call);
		ib_call.setVisibility(View.VISIBLE);
		ib_call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ViewUtils.showSingleCallDialog(getActivity());
				
			}
		});
		
		View btn_add_activity = mMainView.findViewById(R.id.btn_add_activity);
		btn_add_activity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				titlePopup.show(view);
			}
		});

		// The popup is half the screen width. It must exist before initMenuData and setEvent,
		// which add its actions and listener.
		titlePopup = new MenuPopup(getActivity(),
				(int) TDevice.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
		initMenuData();
		setEvent();
		msg_listview = (ListView) mMainView.findViewById(R.id.msg_list);
		error_layout = (EmptyLayout) mMainView.findViewById(R.id.error_layout);
		adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList, error_layout);
		msg_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		errorItem = (RelativeLayout) mMainView.findViewById(R.id.rl_error_item);
		noticeItem = (RelativeLayout) mMainView.findViewById(R.id.rl_notice_item);
		errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
		noticeText = (TextView) noticeItem.findViewById(R.id.tv_notice);
		topTitle = (TextView) mMainView.findViewById(R.id.activity_title);
		// 搜索框
		query = (EditText) mMainView.findViewById(R.id.query);
		// 输入框hint
		query.setHint(R.string.search);
		clearSearch = (ImageButton) mMainView.findViewById(R.id.search_clear);
		// Returning false lets the touch continue to normal handling after the soft keyboard is
		// hidden.
		error_layout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TDevice.hideSoftKeyboard(v);
				return false;
			}
		});
		// Filters the conversation list as the user types.
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text re-applies the filter with an empty string and returns early, so the
				// clear button's visibility is left as it was.
				if(s.length()==0) {
					adapter.getFilter().filter(query.getText().toString());
					return;
				}
				if (adapter != null) {
					Log.e("adapter!=null","yes <<<and>>>zA  "+ s.toString()+"  "+conversationList.size());
					// On API 21 and above, only text made entirely of characters in the
					// U+4E00–U+9FA5 range reloads the conversations and filters them. Any other
					// text skips filtering and only updates the clear button. Below API 21, every
					// non-empty text reloads and filters.
					if (Build.VERSION.SDK_INT >= 21 && s.toString().matches("[\\u4e00-\\u9fa5]+")) {
						if(s.length()>0) {
							conversationList.clear();
							conversationList.addAll(loadConversationsWithRecentChat());
						}
						adapter.getFilter().filter(s.toString());

					} else if (Build.VERSION.SDK_INT < 21){
						if(s.length()>0) {
							conversationList.clear();
							conversationList.addAll(loadConversationsWithRecentChat());
						}
						adapter.getFilter().filter(s.toString());
					}
				}
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		
		});
		// Handles the keyboard's search key. Empty input gets a toast, and other input re-runs the
		// adapter filter. Returning false keeps the default editor handling.
		query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					TDevice.hideSoftKeyboard(v);
					if(TextUtils.isEmpty(query.getText())) {
						Toast.makeText(getActivity(), "请输入查询条件!", Toast.LENGTH_LONG).show();
					} else {
						System.out.println("query.setOnEditorActionListener    adapter==null"+(adapter==null?true:false));
						adapter.getFilter().filter(query.getText().toString());
					}
				}
	            return false;
	        }
	    });

		String st1 = getResources().getString(R.string.Cant_chat_with_yourself);


		msg_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position maps into the adapter's filtered items, not directly into
				// conversationList.
				EMConversation conversation = adapter.getItem(position);
				EMMessage msg = conversation.getLastMessage();
				String userName = conversation.getUserName();
				int fromSource = -1;
				
				if(msg != null){
					// The "fromSource" int attribute of the last message is passed on for
					// one-to-one chats. It stays -1 when there is no last message or the attribute
					// is missing.
					fromSource = msg.getIntAttribute("fromSource",-1);
				}
				// Tapping a conversation whose user name matches the logged-in user, ignoring
				// case, only shows a toast.
				if (userName.equalsIgnoreCase(NiuApplication.getInstance().getUserName())) {
					Toast.makeText(getActivity(), st1, Toast.LENGTH_LONG).show();
				} else {
					// 进入聊天页面
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					// Group conversations open the chat with their id as "groupId": chat type 3
					// for chat rooms and 2 for other groups. One-to-one chats pass "userId"
					// instead.
					if (conversation.isGroup()) {
							if (conversation.getType() == EMConversationType.ChatRoom) {
								intent.putExtra("chatType", 3);
								intent.putExtra("groupId", userName);
							} else {
								intent.putExtra("chatType", 2);
								intent.putExtra("groupId", userName);
							}
	
						} else {
							intent.putExtra("fromsouce", fromSource);
							intent.putExtra("userId", userName);
						}
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
			}
		});
		msg_listview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					TDevice.hideSoftKeyboard(v);
				return false;
			}
		});

		clearSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				query.getText().clear();
				TDevice.hideSoftKeyboard(v);
			}
		});

		// Long-pressing a row shows the delete_message menu; onContextItemSelected handles the
		// chosen item.
		registerForContextMenu(msg_listview);
		
		noticeItem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DispatchListActivity.class);
				startActivity(intent);
				
			}
		});
		// The announcement row shows only when the host supplied at least one notice. Its text and
		// time come from the first notice, and its badge shows how many notices there are.
		if(arrNoticeInfo != null && arrNoticeInfo.size() != 0){
			mMainView.findViewById(R.id.rl_announcement).setVisibility(View.VISIBLE);
			ImageView ivAvatar = (ImageView) mMainView.findViewById(R.id.avatar);
			TextView tvName = (TextView) mMainView.findViewById(R.id.name);
			TextView tvTime = (TextView) mMainView.findViewById(R.id.time);
			TextView tvMessage = (TextView) mMainView.findViewById(R.id.message);
			TextView unreadMsgCountTextView = (TextView) mMainView.findViewById(R.id.unread_msg_number);
			tvMessage.setText(arrNoticeInfo.get(0).getContent());
			tvName.setText("公告");
			tvTime.setText(arrNoticeInfo.get(0).getIssueTime());
			ivAvatar.setImageResource(R.drawable.noticemessage);
			
			int unreadMsgCount = arrNoticeInfo.size();
			unreadMsgCountTextView.setTextSize(10);
			String str_count = String.valueOf(unreadMsgCount);
			
			// Badge sizing examples: 10 notices shows "10" at size 10, 42 shows "42" at size 8,
			// and 150 shows "99+" at size 6.
			if(unreadMsgCount > 10){
				unreadMsgCountTextView.setTextSize(8);
				if(unreadMsgCount > 99){
					unreadMsgCountTextView.setTextSize(6);
					str_count = "99+";
				}
			} 
			unreadMsgCountTextView.setText(str_count);
			unreadMsgCountTextView.setVisibility(View.VISIBLE);
			
			
		}else{
			mMainView.findViewById(R.id.rl_announcement).setVisibility(View.GONE);
		}
		
		
		mMainView.findViewById(R.id.rl_announcement).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The badge is hidden before the notice page opens, so the row appears read when
				// the user returns.
				mMainView.findViewById(R.id.unread_msg_number).setVisibility(View.GONE);
				Intent i = new Intent(getActivity(),
						NewsActivity.class);
				i.putExtra("name", "notitle");
				i.putExtra("url", "https://www.app.example/api/appApi/notice");
				getActivity().startActivity(i);
				getActivity().overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				
			}
		});
		
		initQrConfig();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This runs before onCreateView, so the notice list is ready when the view is built. The
		// cast requires the host to be MainWorldActivity.
		arrNoticeInfo = ((MainWorldActivity) activity).getNoticeInfo();
	}

	/**
	 * The chosen item sets only the deleteMessage flag; deleteMessage is true only for
	 * delete_message. In both cases the conversation at the pressed row is removed from the chat
	 * SDK, the invite-message store and the adapter. The host's unread label is then recalculated.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean handled = false;
		boolean deleteMessage = false;
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
			handled = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			handled = true;
		}
		// The position comes from the context-menu info of the long-pressed row, in the adapter's
		// filtered order.
		EMConversation tobeDeleteCons = adapter.getItem(((AdapterContextMenuInfo) item.getMenuInfo()).position);
		// 删除此会话
		EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), deleteMessage);
		InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
		inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
		adapter.remove(tobeDeleteCons);
		adapter.notifyDataSetChanged();

		// 更新消息未读数
		((MainWorldActivity) getActivity()).updateUnreadLabel();

		return handled || super.onContextItemSelected(item);
	}

	/**
	 * Adds four actions in a fixed order. onItemClick tells them apart by their title text, not by
	 * this order.
	 */
	private void initMenuData() {
		titlePopup.addAction(new ActionItem(getActivity(), getString(R.string.pop_menu_group_chat), R.drawable.group_chat));
		titlePopup.addAction(new ActionItem(getActivity(), getString(R.string.pop_menu_icon_add_friend), R.drawable.icon_add_friend));
		titlePopup.addAction(new ActionItem(getActivity(), getString(R.string.pop_menu_scan), R.drawable.menu_scan));
		titlePopup.addAction(new ActionItem(getActivity(), getString(R.string.pop_menu_telephone_customer_service), R.drawable.menu_telephone_customer_service));
	}

	private void setEvent() {
		titlePopup.setItemOnClickListener(this);
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = (Hashtable<String, EMConversation>) EMClient.getInstance().chatManager().getAllConversations();
		System.out.println("((((((((conversations.size()="+conversations.size());
		// 过滤掉messages size为0的conversation
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
			  }
		    }
		}
		// If sorting throws, the stack trace is printed and the list keeps the map's iteration
		// order.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		System.out.println("(((((((sortList.size()="+sortList.size());
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		System.out.println("((((((((list.size()="+list.size());
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		// Sorts in descending order of time. For example, times 100, 300 and 200 come out as 300,
		// 200, 100. Equal times compare as 0, so their order is left to the stable sort.
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
				if (con1.first.longValue() == con2.first.longValue()) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		final String st1 = getResources().getString(R.string.Is_to_create_a_group_chat);
		final String st2 = getResources().getString(R.string.Failed_to_create_groups);
		if (resultCode != Activity.RESULT_OK) {
			return;
		} else if (requestCode == 1) { // 新建群聊
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(st1);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// The activity is captured here on the main thread, so the worker thread uses this one
			// instance for strings, nicknames and posting back to the UI.
			final Activity activity = getActivity();

			new Thread(new Runnable() {
				@Override
				public void run() {
					// 调用sdk创建群组方法
					String groupName = "";
					final String[] members = data.getStringArrayExtra("newmembers");
					String desc = "";

					// The group name joins the nicknames of the first two members with "、":
					// members a, b, c give "nickA、nickB". desc is set inside the loop, so it stays
					// empty when no members were picked.
					for (int i = 0; i < members.length; i++) {
						if (i < 2) {
							groupName = groupName
									+ (i == 0 ? "" : "、")
									+ UserUtils.getUserNicK(activity, members[i]);
						}
						desc = activity.getString(R.string.group_desc_info);
					}

					try {
						EMGroupOptions option = new EMGroupOptions();
						// Creates a public group of at most 200 users that needs the owner's
						// approval to join. The invite reason is the current user name, then the
						// invite string, then the group name.
						option.maxUsers = 200;

						String reason = activity.getString(R.string.invite_join_group);
						reason = EMClient.getInstance().getCurrentUser() + reason + groupName;

						option.style = EMGroupStyle.EMGroupStylePublicJoinNeedApproval;// 创建公开群，加入群需要群主批准
						EMClient.getInstance().groupManager().createGroup(groupName, desc, members, reason, option);
						// Success and failure both dismiss the dialog on the UI thread. Success
						// then reloads the list, and failure shows a toast with the exception's
						// message.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								refresh();
							}
						});
					} catch (final HyphenateException e) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								Toast.makeText(activity, st2
										+ e.getLocalizedMessage(), Toast.LENGTH_LONG).show();

							}
						});
					}
				}
			}).start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On re-creation, the cached view is detached from its old parent so the new container can
		// add it; otherwise Android refuses a view that already has a parent. Only the first call
		// inflates the layout and initializes it.
		if (mMainView != null) {
			ViewGroup parent = (ViewGroup) mMainView.getParent();
			if (parent != null) {
				parent.removeView(mMainView);
			}
		} else {
			// The pager is passed as the root only so the layout gets matching layout params;
			// attachToRoot is false because the fragment system attaches the view itself.
			mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_msg, (ViewGroup) getActivity().findViewById(R.id.vPager), false);
			initViewOrData();
		}
		return mMainView;
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

	}

	@Override
	public void onDestroy() {
		// Dismisses a still-showing group-creation dialog so it does not outlive the fragment's
		// window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The title gets the "未连接" suffix unless the device has a data connection and the chat SDK
		// reports a login. topTitle is set in onCreateView, which runs before onStart.
		if (NetUtils.hasDataConnection(getActivity()) && NiuHXSDKHelper.getInstance().isLogined()) {
			topTitle.setText("消息");
		} else {
			topTitle.setText("消息(未连接)");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The search text is cleared before the busy check, so returning to the tab always drops
		// an old query, even while a refresh is running.
		if (!TextUtils.isEmpty(query.getText().toString())) {
			query.getText().clear();
		}
		// A refresh is still in progress, so another one is not started.
		if(this.mState==1)
			return;
		setSwipeRefreshLoadingState();
		this.mState = 1;
		if (!TextUtils.isEmpty(query.getText().toString())) {
			query.getText().clear();
		}
		refresh();
	}
	
	/**
	 * An empty or null types value sends a null orderType. The reply arrives in setResultJsonData
	 * as task 1228.
	 */
	private void getMyStatistics(String types){
			NiuDataParser parser = new NiuDataParser(1228);
			parser.setData("orderType",(TextUtils.isEmpty(types)?null:types));
			new NiuAsyncHttp(1228, this).doCommunicate(parser.getData());
		}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A conflict takes precedence: when it is set, the account-removed flag is not stored.
		if (((MainWorldActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainWorldActivity) getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}
	
	private void updateLabel(){
		
	}
	
	/**
	 * 刷新页面
	 */
	public void refresh() {
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		if (adapter!=null&&adapter.getFilter()!=null) {
			adapter.getFilter().filter(query.getText().toString());
			adapter.notifyDataSetChanged();
			executeOnLoadFinish();
		}
	}


	@Override
	public void onItemClick(ActionItem item, int position) {
		String titleString;
		// Maps the tapped action to an index by its trimmed title. A title that matches none of
		// the four strings leaves the index at -1, so the tap does nothing. The position argument
		// is not used.
		if(TextUtils.isEmpty(item.mTitle.toString())){
			titleString = "";
		}else {
			titleString = item.mTitle.toString().trim();
		}

		int index = -1;
		switch (titleString){
			case "发起群聊":
				index = 0;
				break;
			case "添加朋友":
				index = 1;
				break;
			case "扫一扫":
				index = 2;
				break;
			case "电话客服":
				index = 3;
				break;
			default:
				break;
		}

		switch (index) {
			case 0:
				Intent intent = new Intent(getActivity(), GroupPickContactsActivity.class);
				// Request code 1 is the one onActivityResult checks before creating a group.
				startActivityForResult(intent, 1);
				break;
			case 1:
				Intent i = new Intent(getActivity(),
						AddContactActivity.class);
				i.putExtra("fromActivity","MsgFragment");
				startActivity(i);
				break;
			case 2:
				// Starts the scanner with the config built in initQrConfig. Non-empty scan content
				// is passed to dealwithmessage.
				QrManager.getInstance().init(qrConfig).startScan(getActivity(), new QrManager.OnScanResultCallback() {
					@Override
					public void onScanSuccess(ScanResult result) {
						if(!TextUtils.isEmpty(result.getContent()))
							dealwithmessage(result.getContent());
					}
				});
				break;
			case 3:
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent serviceTelIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ ViewUtils.getCurrentMobile()));
				startActivity(serviceTelIntent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		if(mState==1){
			return;
		}else{
			setSwipeRefreshLoadingState();
			mState = 1;
			if (!TextUtils.isEmpty(query.getText().toString())) {
				query.getText().clear();
			}
			refresh();
		}
	}

	/**
	 * Disabling the layout while refreshing keeps a second pull from starting a parallel refresh.
	 */
	private void setSwipeRefreshLoadingState() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(true);
			// 防止多次重复刷新
			swipeRefreshLayout.setEnabled(false);
		}
	}

	private void setSwipeRefreshLoadedState() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setEnabled(true);
		}
	}
	/**
	 * Ends a refresh: stops the spinner, re-enables pulling and sets mState back to 0, so that
	 * onResume and onRefresh can run again.
	 */
	protected void executeOnLoadFinish() {
		setSwipeRefreshLoadedState();
		mState = 0;
	}

	public void setResultJsonData(JsonObject jsonObject, int taskID) {
		// A missing body or a negative code ignores the reply. A JSON null content becomes null
		// before it is parsed.
		JsonObject body = jsonObject==null?null:(JsonObject) jsonObject.get("body");
		if(body==null||body.get("code").getAsInt()<0)
			return;
		JsonObject content = body.get("content") instanceof JsonNull?null:(JsonObject) body.get("content");
		switch (taskID) {
		case 1228:
			myStatistics = Utils.getObjectFromJson(content,
		    		MyStatistics.class);
			// The badge counts unexecuted plus loaded dispatches. For example, 2 and 3 show
			// "待完成的运单（5）", and a total of 0 hides the row.
			int unexecutedCount = myStatistics.getUnexecutedDispatchCount()+myStatistics.getLoadedDiaptchCount();
			if(unexecutedCount==0)
				noticeItem.setVisibility(View.GONE);
			else{
				noticeItem.setVisibility(View.VISIBLE);
				noticeText.setText("待完成的运单（" + unexecutedCount + "）");
			}
			break;
		case 98:
			// Opens the process screen with service 607 when the scan had optType 1 and 609 when
			// it had 2. For -1, meaning no scan set the mode, nothing opens.
			if(toDepartureOrSign==1){
				Intent intent = new Intent(getActivity(), DispatchProcessActivity.class);
				intent.putExtra("fromScan", true);
				intent.putExtra("dispatchID", dispatchIDStr);
				intent.putExtra("SERVICE", 607);
				startActivity(intent);
			}else if(toDepartureOrSign==2){
				Intent intent = new Intent(getActivity(), DispatchProcessActivity.class);
				intent.putExtra("fromScan", true);
				intent.putExtra("dispatchID", dispatchIDStr);
				intent.putExtra("SERVICE", 609);
				startActivity(intent);
			}
			break;
        case 3010:
            // Only code 0 shows the success alert; positive codes are accepted silently.
            if(body.get("code").getAsInt()==0){
                ViewUtils.alertMessage(getContext(),"绑定成功",true);
            }
            break;
		}
	}

	private void initQrConfig() {


		// Builds the scanner config once per view: one-shot scanning, album picking with cropping,
		// and recognition limited to the centre of the frame.
		qrConfig = new QrConfig.Builder()
				.setDesText("(识别二维码)")//扫描框下文字
				.setShowDes(false)//是否显示扫描框下面文字
				.setShowTitle(true)//显示Title
				.setShowAlbum(true)//显示从相册选择按钮
				.setCornerColor(Color.WHITE)//设置扫描框颜色
				.setLineColor(Color.WHITE)//设置扫描线颜色
				.setLineSpeed(2000)//设置扫描线速度
				.setScanType(1)//设置扫码类型
				.setScanViewType(1)//设置扫描框类型
				.setCustombarcodeformat(25)//自定义条码格式
				.setPlaySound(false)//是否扫描成功后bi~的声音
				.setNeedCrop(true)//从相册选取二维码图片后是否裁剪
				.setIsOnlyCenter(true)//是否只识别框中内容
				.setTitleText("扫描二维码")//设置Title文字
				.setTitleBackgroudColor(Color.BLACK)//设置Title颜色
				.setTitleTextColor(Color.BLACK)//设置Title文字颜色
				.setShowZoom(false)//是否手动调焦
				.setAutoZoom(false)//是否自动缩放
				.setFingerZoom(false)//是否开启双指缩放
				.setScreenOrientation(1)//设置屏幕方向
				.setDoubleEngine(false)//是否开启双引擎识别
				.setOpenAlbumText("选择要识别的图片")
				.setLooperScan(false)
				.setLooperWaitTime(5 * 1000)
				.setScanLineStyle(1)
				.setAutoLight(false)
				.setShowVibrator(false)
				.create();

	}

	private void dealwithmessage(String information) {
		Log.e("test","-------This is a test-----------");
		String url1 = "/api/appApi/route/batch?type=app";
		if (information.contains(url1)) {
			Intent intent = new Intent(getActivity(), DispatchListActivity.class);
			intent.putExtra("dispatchStatus", "1141010");
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
		} else if (information.contains("optType")) {
			// Takes the single character after "optType=". For example, "optType=2&dispatchID=55"
			// gives "2". The dispatch id is everything after "dispatchID=" up to the end, here
			// "55".
			optTypeStr = information.substring(information.indexOf("optType=",0)+("optType=".length()), information.indexOf("optType=",0)+("optType=".length())+1);
			if (optTypeStr.equals("1")) {
				toDepartureOrSign = 1;
				dispatchIDStr = information.substring(information.indexOf("dispatchID=",0)+("dispatchID=".length()), information.length());
				NiuDataParser parser = new NiuDataParser(98);
				parser.setData("dispatchID", dispatchIDStr);
				parser.setData("optType", optTypeStr);
				new NiuAsyncHttp(98, this).doCommunicate(parser.getData());
				
			} else if (optTypeStr.equals("2")) {
				toDepartureOrSign = 2;
				dispatchIDStr = information.substring(information.indexOf("dispatchID=",0)+("dispatchID=".length()), information.length());
				NiuDataParser parser = new NiuDataParser(98);
				parser.setData("dispatchID", dispatchIDStr);
				parser.setData("optType", optTypeStr);
				new NiuAsyncHttp(98, this).doCommunicate(parser.getData());
			} else if (optTypeStr.equals("3")) {
				// For optType 3, the text after the last "userID=" (7 characters) is the user id
				// shown in InfoDetailActivity. When no such key appears after the start of the
				// string, the whole text is opened with ACTION_VIEW.
				int m = information.lastIndexOf("userID=");
				if(m>0){
					String userId = information.substring(m+7, information.length());
					Log.e("扫描结果-----------","userID");
					Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
					intent.putExtra("userID", userId);
					intent.putExtra("type", 0);
					startActivity(intent);
				}else{
					showWebView(information);
				}
			}
		} else if (information.contains("route")) {
			Intent i = new Intent(getActivity(),
					NewsActivity.class);
			i.putExtra("name", "notitle");
			i.putExtra("url", information);
			startActivity(i);
		} else if (information != null && !"".equals(information) && isDigit1(information)) { // 车载终端
			
			NiuDataParser parser = new NiuDataParser(3010);
            parser.setData("deviceCode",information);
			parser.setData("niuCardStatus",getActivity().getIntent().getStringExtra("niuCardStatus"));
			parser.setData("vechicleCode",getActivity().getIntent().getStringExtra("vechicleCode"));
			parser.setData("vechileID",getActivity().getIntent().getStringExtra("vechileID"));
			parser.setData("dispatchID",getActivity().getIntent().getStringExtra("dispatchID"));
			parser.setData("dispatchCode",getActivity().getIntent().getStringExtra("dispatchCode"));
			new NiuAsyncHttp(3010, this).doCommunicate(parser.getData());
        } else if (information.length() > 7 && "http://".equals(information.substring(0, 7))) { // 其他网页

			int k = information.lastIndexOf("?");
			if(k>0){
				String userId = information.substring(k+1, information.length());
				Log.e("扫描结果-----------","userID");
				Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
				intent.putExtra("userID", userId);
				intent.putExtra("type", 0);
				startActivity(intent);
			}else{
			Intent i = new Intent(getActivity(),
					NewsActivity.class);
			i.putExtra("name", "notitle");
			i.putExtra("url", information);
			startActivity(i);
			}
		}
	}


	private void showWebView (String str){
		Log.e(">>>>>>>","android.intent.action.VIEW");
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
	}
	
	private boolean isDigit1(String str){
		   // Matches one or more ASCII digits, so an empty string does not match.
		   return str.matches("[0-9]{1,}");
		   }
	
}
