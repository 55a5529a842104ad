/*
 * Shows the contact list in a ListView, with a header of entry rows (add mobile contact, WeChat
 * invite, new friends, colleagues, fellow townsmen, trade circle, groups) and a footer holding the
 * contact count. getContactList reads the SDK helper's in-memory contact map and looks up each
 * contact in UserDao. Contacts with a stored name are sorted by initial letter; when some lack a
 * name, their IDs are sent to the server with request 114. setResultJsonData stores the returned
 * names and avatars, then rebuilds the list without querying again. A search box filters the
 * adapter and shows or hides header rows by matching their labels, and swipe refresh, SDK sync
 * callbacks, resume and unhide all lead to refresh().
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.AddContactActivity;
import com.pelvomex.xiaoniuandroid.activity.AddMobileContactActivity;
import com.pelvomex.xiaoniuandroid.activity.ColleagueActivity;
import com.pelvomex.xiaoniuandroid.activity.GroupActivity;
import com.pelvomex.xiaoniuandroid.activity.InfoDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;
import com.pelvomex.xiaoniuandroid.activity.NewFriendActivity;
import com.pelvomex.xiaoniuandroid.activity.PaisanActivity;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.InviteMessgeDao;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.databridge.ContactsAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.InviteMessage;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.model.UserAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.CharacterParser;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.PinyinComparator;
import com.pelvomex.xiaoniuandroid.utils.SearchShowHideUtil;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.widgets.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

/**
 * 联系人列表页
 */
public class ContactsFragment extends NiuBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {
	/**
	 * Static, so this refresh-in-progress flag is shared by every instance of the fragment;
	 * onRefresh sets it to STATE_REFRESH and executeOnLoadFinish sets it back to STATE_NONE, the
	 * only two values assigned here.
	 */
	public static int mState;
	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOADMORE = 2;
	public static final int STATE_NOMORE = 3;
	public static final int STATE_PRESSNONE = 4;
	
	/**
	 * Request codes passed to startActivityForResult: one for a contact row, one for header
	 * entries and the add button. onActivityResult treats both alike by clearing the search.
	 */
	public static final int CONTACT_ITEM = 1010;
	public static final int CONTACT_HEADER_ITEM = 1011;

	private ListView _listview = null;
	private ContactsAdapter adapter;
	private List<User> contactsList;
	private SideBar sideBar = null;
	private TextView dialog = null;
	private HXContactSyncListener contactSyncListener;
	private HXContactInfoSyncListener contactInfoSyncListener;
	private EmptyLayout mErrorLayout = null;
	/**
	 * Mirrors the last onHiddenChanged value, so onResume skips refresh while the fragment is
	 * hidden.
	 */
	private boolean hidden;
	private EditText query;
	private ImageButton clearSearch;
	private boolean searched = false;
	/**
	 * True only around the getContactList call in setResultJsonData, so the rebuild after the
	 * server reply sorts and shows contacts instead of requesting the still-unnamed IDs again.
	 */
	private boolean skipNameQuery = false;
	/**
	 * Whether any header entry row matches the current search text; when it is false and the
	 * filtered adapter is empty, the no-matching-data message is shown.
	 */
	private boolean hasHeadView = true;
	/**
	 * Contact picked by the long-press in onCreateContextMenu; onContextItemSelected reads it when
	 * delete is chosen.
	 */
	private User toBeProcessUser;
	private String toBeProcessUsername;
	private View mMainView;
	private View headView;
	private View footerView;
	
	/**
	 * Static and assigned in initViewOrData, so setUserHearder and the pinyin steps depend on
	 * initViewOrData having run first.
	 */
	private static CharacterParser characterParser;

	public PinyinComparator pinyinComparator;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * Last map read from the SDK helper in getContactList; besides real contacts, its keys include
	 * special entries such as "item_new _friends".
	 */
	Map<String, User> users = null;
	
	private AsyncQueryHandler asyncQueryHandler;
	
	/**
	 * Sets error type 3 with the no-matching-data text, but only when the layout exists and no
	 * header row is matched; otherwise the layout is left as it is.
	 */
	public void hideEmptyLayout(){
		if ((mErrorLayout != null) && !hasHeadView) {
			mErrorLayout.setNoDataContent(getResources().getString(R.string.desc_no_matching_data));
			mErrorLayout.setErrorType(3);
		}
	}
	
	/**
	 * footerView is assigned in initViewOrData, so this must not run before that.
	 */
	public void hideFooterData() {		
		TextView textView = (TextView) footerView.findViewById(R.id.contacts_count_text);
		textView.setText("");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_contacts,
				(ViewGroup)getActivity().findViewById(R.id.vPager), false);
	}

	/**
	 * Inflated without attaching; vPager only supplies layout params. initViewOrData looks up
	 * every view inside this mMainView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_contacts,
				(ViewGroup)getActivity().findViewById(R.id.vPager), false);
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A state that onSaveInstanceState flagged "isConflict" skips initViewOrData, leaving
		// views unbound and no listeners registered.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
					return;
		initViewOrData();
	}

	/**
	 * Binds every view, wires the search box, list, side bar and header clicks, creates the
	 * adapter before the first refresh, and registers the contact sync listener. Later methods
	 * assume all of these fields are set.
	 */
	private void initViewOrData() {
		//初始化汉字字符串转换成拼音的类
		characterParser = CharacterParser.getInstance();
        // Hands the contacts permission check to the permissions dispatcher; the setup below
        // continues whatever the outcome.
        ContactsFragmentPermissionsDispatcher.showContactWithCheck(this);       
        
        pinyinComparator = new PinyinComparator();
		swipeRefreshLayout =  (SwipeRefreshLayout) mMainView.findViewById(R.id.swipe_layout);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,  
	            android.R.color.holo_green_light, android.R.color.holo_orange_light,  
	            android.R.color.holo_red_light); 
		swipeRefreshLayout.setOnRefreshListener(this);
		final ImageButton callBtn = (ImageButton)mMainView.findViewById(R.id.ib_call);
  		callBtn.setVisibility(View.VISIBLE);
  		callBtn.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				ViewUtils.showSingleCallDialog(getActivity());
  			}
  		});
		_listview = (ListView) mMainView.findViewById(R.id.listView);
		// 构造添加好友、群组等入口的headerview
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_listview_header, null);
		headView.findViewById(R.id.item_add_mobile_layout).setOnClickListener(this);
		headView.findViewById(R.id.item_add_wechat_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtils.toShartWX(getActivity());
			}
		});
		headView.findViewById(R.id.item_new_friend_layout).setOnClickListener(this);
		headView.findViewById(R.id.item_colleague_layout).setOnClickListener(this);
		headView.findViewById(R.id.item_paisan_layout).setOnClickListener(this);
		headView.findViewById(R.id.item_trade_purview_layout).setOnClickListener(this);
		headView.findViewById(R.id.item_groups_layout).setOnClickListener(this);
		 
		// The header takes list position 0 and shifts adapter positions by one, which is why the
		// item click and context menu code use position - 1.
		_listview.addHeaderView(headView);
		
		//构造联系人数量的footerview
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_listview_footer, null);
		// Added with null data and as not selectable; it only shows the "N位联系人" count text.
		_listview.addFooterView(footerView, null, false);
		
		sideBar = (SideBar) mMainView.findViewById(R.id.sidrbar);
		dialog = (TextView) mMainView.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		mErrorLayout = (EmptyLayout)mMainView.findViewById(R.id.error_layout);
		contactsList = new ArrayList<User>();
		// Jumps to the first contact in the touched letter's section; getPositionForSection
		// returns -1 when no contact has that letter, and the selection is then left unchanged.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					_listview.setSelection(position);
				}
			} 
		});

		query = (EditText) mMainView.findViewById(R.id.query);
		// 搜索框
		query.setHint(R.string.search);
		clearSearch = (ImageButton) mMainView.findViewById(R.id.search_clear);
		// Reused across keystrokes: cleared before each match, then filled with header row indices
		// 0 to 6 in display order for showSearchItem.
		final List<Integer> searchResult = new ArrayList<Integer>();
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text resets the adapter filter to all contacts, reveals every header row
				// and sets error type 4, then stops; the clear button's visibility is not changed
				// on this path.
				if(s.length() == 0){
					adapter.getFilter().filter(query.getText().toString());
					hasHeadView = true;
					SearchShowHideUtil.showAllItem(headView);
					mErrorLayout.setErrorType(4);
					return;
				}
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
				
				// From API 21 on, any text that is not made up only of characters in
				// U+4E00..U+9FA5 returns here, so neither header matching nor adapter filtering
				// runs for it; for example "同" goes on and "ab" stops.
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
						!s.toString().matches("[\\u4e00-\\u9fa5]+")){
					return;
				}				
				
				if (!TextUtils.isEmpty(s.toString())) {
					searched = true;
					searchResult.clear();
					
					// Each label maps to a fixed header index, and any hit marks the header as
					// present for the no-data decision below.
					if( SearchShowHideUtil.containsAny("添加手机联系人", s.toString()) ){
						searchResult.add(0);
						hasHeadView = true;
					}
					if( SearchShowHideUtil.containsAny("邀请微信好友注册", s.toString()) ){
						searchResult.add(1);
						hasHeadView = true;
					}
					if( SearchShowHideUtil.containsAny("新的朋友", s.toString()) ){
						searchResult.add(2);
						hasHeadView = true;
					}
					if( SearchShowHideUtil.containsAny("同事", s.toString()) ){
						searchResult.add(3);
						hasHeadView = true;
					}
					if( SearchShowHideUtil.containsAny("同乡", s.toString()) ){
						searchResult.add(4);
						hasHeadView = true;
					}
					if( SearchShowHideUtil.containsAny("生意圈", s.toString()) ){
						searchResult.add(5);
						hasHeadView = true;
					}
					if( SearchShowHideUtil.containsAny("群组", s.toString()) ){
						searchResult.add(6);
						hasHeadView = true;
					}
					
					//如果当前输入的关键词多个列表项都不包含，则隐藏header项
					if( ("添加手机联系人".indexOf(s.toString()) == -1) &&
							("邀请微信好友注册".indexOf(s.toString()) == -1) &&
							("新的朋友".indexOf(s.toString()) == -1) &&
							("同事".indexOf(s.toString()) == -1) &&
							("同乡".indexOf(s.toString()) == -1) &&
							("生意圈".indexOf(s.toString()) == -1) &&
							("群组".indexOf(s.toString()) == -1) ){
						// Reached only when the text is a substring of none of the seven labels;
						// for example "张" hides every header row and clears hasHeadView.
						SearchShowHideUtil.hideAllItem(headView);
						hasHeadView = false;
					}
				}
				
				// Matched rows are shown only when at least one label matched; with none, the rows
				// stay as hideAllItem left them.
				if( searchResult.size() > 0 )
					SearchShowHideUtil.showSearchItem(headView, searchResult);
				if (adapter != null) {
					adapter.getFilter().filter(s.toString());
					System.out.println("222  " + hasHeadView + "  " + adapter.getUserListCount());
				}
				
				System.out.println("222  " + hasHeadView + "  " + adapter.getUserListCount() + "   " + adapter.getCount() +
					"???" + adapter.getResultSize() + "+++" + mErrorLayout.getVisibility() );
				
				//没有匹配的header项且过滤后联系人数量为0时显示无数据提示
				if( !hasHeadView && adapter.getCount() == 0 ){
					System.out.println("111  " + hasHeadView + "  " + adapter.getCount());
					mErrorLayout.setErrorType(3);
					mErrorLayout.setNoDataContent(getResources().getString(R.string.desc_no_matching_data));
				}else{
					//有header时应该看不到无数据提示
					mErrorLayout.setErrorType(4);
				}					
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});

		query.setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {				
		        // The search action only hides the keyboard and warns when the text is empty,
		        // because filtering already happened in onTextChanged. Returning false lets the
		        // default editor handling run.
		        if(actionId == EditorInfo.IME_ACTION_SEARCH){
		        	TDevice.hideSoftKeyboard(v);
		        	if(TextUtils.isEmpty(query.getText()))
		        		Toast.makeText(getActivity(), "请输入查询条件!", Toast.LENGTH_LONG).show();
		        }
		        return false;
			}
		});
		
		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text also fires onTextChanged with an empty string; the filter call
				// and showAllItem below repeat that reset explicitly.
				query.getText().clear();
				hasHeadView = true;			
				TDevice.hideSoftKeyboard(v);
				adapter.getFilter().filter(query.getText().toString());
				SearchShowHideUtil.showAllItem(headView);
			}
		});

		// The adapter shares contactsList and mErrorLayout with this fragment, so getContactList
		// changes the list in place and calls notifyDataSetChanged rather than replacing the
		// adapter.
		adapter = new ContactsAdapter(getActivity(), this, R.layout.row_contact, 
				contactsList,mErrorLayout);
		_listview.setAdapter(adapter);
		// Must come after setAdapter, because the runnable refresh posts uses adapter and
		// headView.
		refresh();

		// 注册长按菜单
		registerForContextMenu(_listview); 

		_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts the header row; the username is sent as "userID" with type 0.
				String username = adapter.getItem(position - 1).getUsername();
				Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
				intent.putExtra("userID", username);
				intent.putExtra("type", 0);
				
				// Started through the activity, not the fragment, so the Android result goes to
				// the activity's onActivityResult.
				getActivity().startActivityForResult(intent, CONTACT_ITEM);
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
	
		_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// Touching the list hides the keyboard; returning false leaves scrolling and clicks
		// unaffected.
		_listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TDevice.hideSoftKeyboard(v);
				return false;
			}
		});

		ImageView img = (ImageView)mMainView.findViewById(R.id.add_img);
		mMainView.findViewById(R.id.btn_add_activity).setOnClickListener(this);

		contactSyncListener = new HXContactSyncListener();
		// Registered here and removed in onDestroy; its callback posts to the UI thread before
		// touching views.
		HXSDKHelper.getInstance().addSyncContactListener(contactSyncListener);

		if (!HXSDKHelper.getInstance().isContactsSyncedWithServer()) {
			mErrorLayout.setErrorType(4);
		} else {
			mErrorLayout.setErrorType(4);
		}
		mErrorLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TDevice.hideSoftKeyboard(v);
				return false;
			}
		});
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);		
		// Only list rows supply AdapterContextMenuInfo; position - 1 skips the header row.
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;
			toBeProcessUser = adapter.getItem(position-1);
			toBeProcessUsername = toBeProcessUser.getUsername();			
		}
		getActivity().getMenuInflater().inflate(R.menu.context_contact_list, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// deleteContact returns as soon as its worker starts, so the invite messages for that
		// username are deleted right away on this thread. Any exception is printed, and the item
		// is still reported as handled.
		if (item.getItemId() == R.id.delete_contact) {
			try {
				deleteContact(toBeProcessUser);
				InviteMessgeDao dao = new InviteMessgeDao(getActivity());
				dao.deleteMessage(toBeProcessUser.getUsername());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * 删除联系人
	 * 
	 * @param tobeDeleteUser
	 */
	public void deleteContact(final User tobeDeleteUser) {
		String st1 = getResources().getString(R.string.deleting);
		final String st2 = getResources().getString(R.string.Delete_failed);
		// Touches outside do not close the dialog; either branch of the worker dismisses it on the
		// UI thread.
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					// Runs off the UI thread in this order: removal on the server, then the
					// UserDao row, then the in-memory map entry keyed by the lowercased username.
					// If the server call throws, local data is not touched.
					EMClient.getInstance().contactManager().deleteContact(tobeDeleteUser.getUsername());
					// 删除db和内存中此用户的数据
					UserDao dao = new UserDao(getActivity());
					dao.deleteContact(tobeDeleteUser.getUsername());
					((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList().remove(tobeDeleteUser.getUsername().toLowerCase());

					// Adapter and footer updates are posted to the UI thread; the footer shows the
					// adapter count after removal, for example 12 before gives "11位联系人".
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							adapter.remove(tobeDeleteUser);
							adapter.notifyDataSetChanged();
							TextView textView = (TextView) footerView.findViewById(R.id.contacts_count_text);
							textView.setText(adapter.getCount() + "位联系人");
						}
					});
				} catch (final Exception e) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							// The toast appends the exception message to the Delete_failed string.
							Toast.makeText(getActivity(), st2 + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});

				}

			}
		}).start();

	}
	
	public void changeFooterData(int downloadCount) {		
		TextView textView = (TextView) footerView.findViewById(R.id.contacts_count_text);
		// For example, 5 gives "5位联系人".
		textView.setText("" + downloadCount + "位联系人");
	}

	/**
	 * 把user移入到黑名单
	 */
	private void moveToBlacklist(final String username) {
		// Blacklists on a worker thread with addUserToBlackList(username, false). On success it
		// shows a toast and refreshes on the UI thread; a HyphenateException shows the failure
		// string instead.
		final ProgressDialog pd = new ProgressDialog(getActivity());
		String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
		final String st2 = getResources().getString(R.string.Move_into_blacklist_success);
		final String st3 = getResources().getString(R.string.Move_into_blacklist_failure);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					EMClient.getInstance().contactManager().addUserToBlackList(username, false);
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getActivity(), st2, Toast.LENGTH_LONG).show();
							refresh();
						}
					});
				} catch (HyphenateException e) {
					e.printStackTrace();
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getActivity(), st3, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();

	}
	
	/**
	 * Callback for the 114 user-list request. A missing body or a negative "code" goes to
	 * ViewUtils.alertMessage. Otherwise each returned user gets a lowercased ID, name, mobile,
	 * header letter and avatar, and its name and avatar are written to UserDao before the list is
	 * rebuilt.
	 */
	public void setResultJsonData(JsonObject value, int apikey) {
		// Error type 4 is set before parsing, so the layout is reset even when the reply is an
		// error.
		mErrorLayout.setErrorType(4);
		JsonObject bodyObject = null;
		if (value != null) {
			bodyObject = (JsonObject) value.get("body");
		}
		// The body must hold "code"; a code of 0 or more counts as success.
		if (bodyObject != null && bodyObject.get("code").getAsInt() >= 0) {
			JsonObject contentJSON = (JsonObject) bodyObject.get("content");
			switch (apikey) {
			case 114:
				List<UserAbstractInfo> userList = Utils.getListFromJson((JsonArray) contentJSON.get("arrUserAbstractInfo"), 
						new TypeToken<ArrayList<UserAbstractInfo>>() {}.getType());
				
				if ((userList != null) && (userList.size() > 0)) {
					String userId, userName, header, avatar;
					String userMobile;
					User user;
					for (int i = 0; i < userList.size(); i++) {
						// The lowercased ID is the key passed to updateContact; the delete path
						// also lowercases usernames for the in-memory map.
						userId = userList.get(i).getUserID().toLowerCase();
						userName = userList.get(i).getUserName();
						userMobile = userList.get(i).getMobile();
						user = new User(userId);
						user.setNiuID(userList.get(i).getUserID());
						user.setNiuName(userName);
						user.setNiuMobile(userMobile);
						//通过汉字转换为拼音类 将汉字准换成拼音
						String pinyin = null;
						if (!TextUtils.isEmpty(userName)) {
							// Only the first character of the converted name is kept, for example
							// a conversion starting "wang" gives "W"; anything outside A-Z becomes
							// "#".
							pinyin = characterParser.getSelling(userName).substring(0, 1).toUpperCase();
						}
						if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Z]")) {
							// 正则表达式判断首字母是否是英文字母
							header = pinyin.toUpperCase();
							user.setHeader(header.toUpperCase());
						} else {
							user.setHeader("#");
						}
						avatar = userList.get(i).getPortraitPhotoUrl();
						user.setAvatar(avatar);
						Context ctx = HXSDKHelper.getInstance().getAppContext();
						ContentValues values = new ContentValues();
						values.put("niuname", user.getNiuName());
						values.put("avatar", user.getAvatar());
						UserDao userDao = new UserDao(ctx);
						// Only niuname and avatar are stored. This User object is not added to
						// contactsList: getContactList reads the rows again and works out the
						// header itself.
						userDao.updateContact(user.getUsername(), values);
						header = user.getHeader(); 
						avatar = user.getAvatar();
						LogUtils.printLog(ContactsFragment.class, userName+"----->"+header+";avatar----->"+avatar);
					}
				}	
				// Turns off the name query for this one rebuild, so contacts still without a name
				// cannot send another 114 request in a loop; the flag is reset right after.
				skipNameQuery = true;
				getContactList();
				skipNameQuery = false;
				break;
			default:
				break;
			}

		} else {
			// Also reached when value is null, with bodyObject null.
			ViewUtils.alertMessage(this, bodyObject);
		}
	}
	
	/**
	 * The header comes from the nick, or else the username. The special "item_new _friends" key
	 * gets "", a leading digit gives "#", and otherwise the first pinyin letter of username is
	 * used, or "#" when it is not A-Z.
	 */
	private static void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new _friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {			
			String pinyin = null;
			if (!TextUtils.isEmpty(username)) {
				pinyin = characterParser.getSelling(username).substring(0, 1).toUpperCase();
			}
			if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Z]")) {
				user.setHeader(pinyin.toUpperCase());
			} else {
				user.setHeader("#");
			}
		}
	}

	/**
	 * Called by the permissions dispatcher once the contacts permission is granted.
	 */
	void showContact() {
	}

	/**
	 * Posts the badge update and the list rebuild to the UI thread, so callers on any thread can
	 * use it. If the fragment has no activity, the exception from getActivity() being null is
	 * caught and printed.
	 */
	public void refresh() {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateUnreadAddressLable();
					getContactList();
					adapter.notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新申请与通知消息数
	 */
	public void updateUnreadAddressLable() {
		// Precondition: the helper's contact map holds "item_new _friends" and
		// "item_trade_purview". Their unread counts drive the two header badges: 3 shows "3", and
		// 0 hides the badge but keeps its space (INVISIBLE).
		User user = ((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get("item_new _friends");
		if (user.getUnreadMsgCount() > 0) {
			headView.findViewById(R.id.unread_msg_number).setVisibility(View.VISIBLE);
			((TextView) headView.findViewById(R.id.unread_msg_number)).setText(
					user.getUnreadMsgCount() + "");
		} else {
			headView.findViewById(R.id.unread_msg_number).setVisibility(View.INVISIBLE);
		}

		User trade_user = ((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get("item_trade_purview");
		if (trade_user.getUnreadMsgCount() > 0) {
			headView.findViewById(R.id.trade_unread_msg_number).setVisibility(View.VISIBLE);
			((TextView) headView.findViewById(R.id.trade_unread_msg_number)).setText(
					trade_user.getUnreadMsgCount() + "");
		} else {
			headView.findViewById(R.id.trade_unread_msg_number).setVisibility(View.INVISIBLE);
		}

	}
	
	/**
	 * Asks for up to 200 user summaries for the comma-separated IDs; the reply comes back through
	 * setResultJsonData with apikey 114.
	 */
	public void userListQryByUserIDs(String userIDs) {
		NiuDataParser dataParser = new NiuDataParser(114);
		dataParser.setData("userIDs", userIDs);
		dataParser.setData("pageSize", 200);
		NiuAsyncHttp httpService = new NiuAsyncHttp(114, this);
		httpService.doCommunicate(dataParser.getData());
	}

	/**
	 * Rebuilds contactsList from the helper's map, skipping the five special entry keys and the
	 * "service" account. Contacts whose UserDao row has a name get a header letter and are added;
	 * the IDs of the rest are gathered. If any were gathered and skipNameQuery is false, the query
	 * is sent and the list is not sorted; otherwise it is sorted and the refresh state is
	 * finished.
	 */
	private void getContactList() {
		contactsList.clear();
		int count = 0;
		String userIDs = "";
			
			// 从内存获取好友列表
			users = ((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList();
			
			
			if((users != null) & (users.size() > 0)){
			for (Map.Entry<String, User> entry : users.entrySet()) {
				LogUtils.printLog(ContactsFragment.class, ";entry.getKey()=" + entry.getKey());
				
				if (!(entry.getKey().equals("item_new _friends")) &&  //申请与通知
						!(entry.getKey().equals("item_colleague")) && //同事圈
						!(entry.getKey().equals("item_paisan")) && //同乡会
						!(entry.getKey().equals("item_trade_purview")) &&
						!(entry.getKey().equals("item_groups"))) {
						String userID = entry.getValue().getUsername();
					// Case-insensitive, so "Service" is skipped too.
					if (!userID.equalsIgnoreCase("service")) {
					UserDao userDao = new UserDao(getActivity());
					// The name comes from the database row, not from the in-memory entry; contacts
					// without a stored name stay out of the list until the reply arrives.
					User curUser = userDao.getContact(userID);					
					String niuName = curUser.getNiuName();
					if(TextUtils.isEmpty(niuName)) {
						// The comma is left out only while count is zero.
						userIDs += ((count == 0) ? "" : ",") + entry.getValue().getUsername();
					} else {
						//通过汉字转换为拼音类 将汉字准换成拼音
						String pinyin = null;
						if (!TextUtils.isEmpty(niuName)) {
							pinyin = characterParser.getSelling(niuName).substring(0, 1).toUpperCase();
						}
						if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Z]")) {
							// 正则表达式判断首字母是否是英文字母
							curUser.setHeader(pinyin.toUpperCase());
						} else {
							curUser.setHeader("#");
						}						
						contactsList.add(curUser);
					}					
					// Counts named contacts and gathered IDs alike, so in the query branch the
					// footer counts all non-service contacts.
					count++;
					}
				}
			}
			}
			// Includes the special entries; used only for the log line.
			int contactSize = users.size();
			LogUtils.printLog(ContactsFragment.class, "contacts size: " + contactSize + ";userIDs=" + userIDs);
			if (!TextUtils.isEmpty(userIDs) && !skipNameQuery) {
				userListQryByUserIDs(userIDs);
			} else {
				// In this branch the footer counts only the contacts shown.
				count = contactsList.size();
				// 按首字母排序，#排在最后
				Collections.sort(contactsList, new Comparator<User>() {
					@Override
					public int compare(User lhs, User rhs) {
						if (lhs.getHeader().equals(rhs.getHeader())) {
							return 0;
						}
						if ((!lhs.getHeader().equals("@")) && (!rhs.getHeader().equals("#"))) {
							if ((!lhs.getHeader().equals("#")) && (!rhs.getHeader().equals("@"))) {
								return lhs.getHeader().compareTo(rhs.getHeader());
							}
							return 1;
						}
						return -1;
					}
				});
				// Ends any pull-to-refresh in progress; the query branch never reaches this, so a
				// refresh ends with the rebuild after the server reply.
				executeOnLoadFinish();		
				adapter.notifyDataSetChanged();
			}			

		TextView textView = (TextView) footerView.findViewById(R.id.contacts_count_text);
		textView.setText("" + count + "位联系人");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results clear the search; a cancelled screen keeps the filter.
		if(resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case CONTACT_ITEM:
		case CONTACT_HEADER_ITEM:
			query.getText().clear();
			hasHeadView = true;			
		    SearchShowHideUtil.showAllItem(headView);
		    			
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		// 点击进入添加朋友页面
		case R.id.btn_add_activity:
			intent = new Intent(getActivity(), AddContactActivity.class);
			intent.putExtra("fromActivity", "ContactsFragment");
			break;
		case R.id.item_add_mobile_layout:
			intent = new Intent(getActivity(), AddMobileContactActivity.class);
			break;
		case R.id.item_new_friend_layout:
			// When logged in and the entry exists, opening it zeroes its unread count, so the next
			// updateUnreadAddressLable hides the badge.
			if(((NiuHXSDKHelper)NiuHXSDKHelper.getInstance()).isLogined()) {
				User user = ((NiuHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get("item_new _friends");
				if(user != null)
					user.setUnreadMsgCount(0);
			}
			intent = new Intent(getActivity(), NewFriendActivity.class);
			// Both this entry and the trade entry open NewFriendActivity; the "Type" extra, a
			// MessageType ordinal, tells them apart.
			intent.putExtra("Type", InviteMessage.MessageType.NEWFRIEND.ordinal());
			break;
		case R.id.item_colleague_layout:
			intent = new Intent(getActivity(), ColleagueActivity.class);
			break;
		case R.id.item_paisan_layout:
			intent = new Intent(getActivity(), PaisanActivity.class);
			break;
		case R.id.item_trade_purview_layout:
			if(((NiuHXSDKHelper)NiuHXSDKHelper.getInstance()).isLogined()) {
				User user = ((NiuHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get("item_trade_purview");
				if(user != null)
					user.setUnreadMsgCount(0);
			}
			intent = new Intent(getActivity(), NewFriendActivity.class);
			intent.putExtra("Type", InviteMessage.MessageType.TRADEFRIEND.ordinal());
			break;
		case R.id.item_groups_layout:
			intent = new Intent(getActivity(), GroupActivity.class);
			break;
		default:
			break;
		}
		// Every click path, header row or add button, comes back with CONTACT_HEADER_ITEM.
		getActivity().startActivityForResult(intent, CONTACT_HEADER_ITEM);
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void onDestroy() {
		// Removes the listener added in initViewOrData so the helper stops calling into a
		// destroyed fragment.
		if (contactSyncListener != null) {
			HXSDKHelper.getInstance().removeSyncContactListener(contactSyncListener);
			contactSyncListener = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Leftover search text would keep the adapter filtered; clearing it runs the empty-text
	    // reset in onTextChanged, and a visible error layout is hidden.
	    if( ! TextUtils.isEmpty(query.getText().toString()) ){
	    	query.getText().clear();
	    	if( (mErrorLayout != null) && (mErrorLayout.getVisibility() == View.VISIBLE) )
	    	    mErrorLayout.setVisibility(View.GONE);
	    }
		if (!hidden) {
			refresh();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
	    super.onHiddenChanged(hidden);
	    // Kept for onResume.
	    this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		((TextView) mMainView.findViewById(R.id.activity_title)).setText("通讯录");
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
		// The cast needs the host to be MainWorldActivity; the "isConflict" flag makes
		// onActivityCreated skip setup when the state is restored.
		if (((MainWorldActivity)getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);			
		} else if (((MainWorldActivity)getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}

	@Override
	public void onRefresh() {		
		// Ignores pulls while a refresh is running; because mState is static, a refresh running in
		// another instance also blocks this one.
		if (mState == STATE_REFRESH) {
			return;
		}		
		// The layout is disabled, so no second pull can start before setSwipeRefreshLoadedState.
		setSwipeRefreshLoadingState();
		mState = STATE_REFRESH;
		if( ! TextUtils.isEmpty(query.getText().toString()) ){
	    	query.getText().clear();
	    	hasHeadView = true;
	    	SearchShowHideUtil.showAllItem(headView);
	    }
		// When synced, a server fetch starts and completion comes later through the sync listener
		// and getContactList; otherwise the spinner stops at once.
		if (HXSDKHelper.getInstance().isContactsSyncedWithServer()) {
			MainWorldActivity.asyncFetchContactsFromServer();
		} else {
			executeOnLoadFinish();
		}
	}	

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

	/** 完成刷新 **/
	protected void executeOnLoadFinish() {
		// Pairs with onRefresh: it re-enables the layout and clears mState so the next pull is
		// accepted.
		setSwipeRefreshLoadedState();
		mState = STATE_NONE; 
	}
	
	/**
	 * Registered with the SDK helper. It returns early when the fragment is detached and refreshes
	 * only on success; both outcomes set error type 4.
	 */
	class HXContactSyncListener implements HXSDKHelper.HXSyncListener {
		@Override
		public void onSyncSucess(final boolean success) {
			LogUtils.printLog(ContactsFragment.class, "on contact list sync success:" + success);
			if (getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The inner post defers the work by one more turn of the UI thread, and
					// getActivity() is read again there.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (success) {
								mErrorLayout.setErrorType(4);
								refresh();
							} else {
								mErrorLayout.setErrorType(4);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Sets error type 4 on the UI thread, then refreshes only on success.
	 */
	class HXContactInfoSyncListener implements HXSDKHelper.HXSyncListener {
		@Override
		public void onSyncSucess(final boolean success) {
			LogUtils.printLog(ContactsFragment.class, "on contactinfo list sync success:" + success);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
							mErrorLayout.setErrorType(4);
							if (success) {
								refresh();
							}
				}
			});
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permissions dispatcher so it can route the outcome to this
        // fragment's permission callbacks.
        ContactsFragmentPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
    }
	
	void showRationaleForContact(final PermissionRequest request) {
		showRationaleDialog(R.string.permission_contact_rationale, request);
    }
    /**
     *  权限被拒绝，显示默认错误信息
     */
    void onContactDenied() {
        Toast.makeText(getActivity(), R.string.permission_contact_denied, Toast.LENGTH_SHORT).show();
    }
    void onContactNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.permission_contact_never_askagain, Toast.LENGTH_SHORT).show();
    }
	/**
	 * Goes on with the request at once without showing a dialog; messageResId is not used.
	 */
	private void showRationaleDialog(int messageResId, final PermissionRequest request) {
		request.proceed();
   }

}
