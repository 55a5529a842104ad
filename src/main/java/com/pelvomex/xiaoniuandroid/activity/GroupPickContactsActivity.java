/*
 * Lets the user pick contacts to add to a group, either a new group or the existing group named by
 * the "groupId" extra, and returns the chosen usernames to the caller. onCreate loads the existing
 * members, then initView builds the sorted contact list with initData and wires the search box,
 * letter side bar, contact list and the horizontal strip of picked contacts. Each pick is kept in
 * two places that must stay in step: the adapter's checkedMap (username to checked flag) and
 * checkedList, which backs the strip and the count on the confirm label. On confirm, picked names
 * that are not already members are returned as a String array under "newmembers" with RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.databridge.CheckedImgAdapter;
import com.pelvomex.xiaoniuandroid.databridge.GroupAdapter;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.utils.CharacterParser;
import com.pelvomex.xiaoniuandroid.utils.PinyinComparator;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;
import com.pelvomex.xiaoniuandroid.widgets.HorizontalListView;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.widgets.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class GroupPickContactsActivity extends NiuBaseActivity implements AdapterView.OnItemClickListener {

	private EditText query;
	private ImageButton clearSearch;
	private ListView contacts_listview;
	private PickContactAdapter adapter;
	private List<User> contactsList;
	/**
	 * Static and set in initView; MyFilter reads it too when matching search text.
	 */
	private static CharacterParser characterParser;
	private CheckedImgAdapter checkedAdapter;
	private HorizontalListView checkedContack;
	private LinearLayout horizontalLayout;
	/**
	 * Picked users in the order they were picked; each entry is a new User built in
	 * addToCheckedList, not the contact object from contactsList.
	 */
	private ArrayList<User> checkedList;
	private TextView tv_confirm;
	public PinyinComparator pinyinComparator;
	private boolean isSignleChecked;
	private View btn_confirm_activity;
	/**
	 * Members of the group being edited; they show a gray, always-checked box and row clicks on
	 * them are ignored.
	 */
	private List<String> exitingMembers;
	private ProgressDialog pd  = null;

	protected boolean isCreatingNewGroup;
	private LinearLayout groupLayout;
	private MiniListView groupListView = null;
	private GroupAdapter groupAdapter = null;
	private boolean hasMeasured = false;
	private int maxCount = 5;
	private int countChecked = 0;
	protected List<EMGroup> grouplist;
	private boolean progressShow;
	private final static int HANDLER_SHARE_SUCCESS = 0;
	private final static int HANDLER_SHARE_FAIL = 1;
	private SideBar sideBar = null;
	private TextView dialog = null;

	/**
	 * Shows a long toast for each of the two share-result codes and ignores any other message
	 * code.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_SHARE_SUCCESS:
				Toast.makeText(GroupPickContactsActivity.this, "分享成功!", Toast.LENGTH_LONG).show();
				break;
			case HANDLER_SHARE_FAIL:
				Toast.makeText(GroupPickContactsActivity.this, "分享失败!", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		String st1 = getIntent().getStringExtra("groupId");
		// With no "groupId" extra a new group is being created and exitingMembers stays null until
		// initView replaces it with an empty list.
		if (st1 == null) {
			isCreatingNewGroup = true;
		} else {
			EMGroup group = EMClient.getInstance().groupManager().getGroup(st1);
			exitingMembers = group.getMembers();
		}
		initView();
	}

	public void initView() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		TextView titleTextView = (TextView) findViewById(R.id.activity_title);
		titleTextView.setText(getTitle());
		findViewById(R.id.btn_cancel_activity).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TDevice.hideSoftKeyboard(v);
				GroupPickContactsActivity.this.finish();
				GroupPickContactsActivity.this.overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
			}
		});
		btn_confirm_activity = findViewById(R.id.btn_text_activity);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);

		// The confirm button starts gray and unclickable; addToCheckedList and removeByName switch
		// it as the picked count moves above or back to zero.
		tv_confirm.setTextColor(getResources().getColor(R.color.flag_gray));
		btn_confirm_activity.setClickable(false);
		btn_confirm_activity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoginDialog();
				
				List<String> newmembers = getToBeAddMembers();
				// Nothing is returned and the screen stays open when every picked name is already
				// a member.
				if (newmembers != null && newmembers.size() > 0) {
					setResult(RESULT_OK, new Intent().putExtra("newmembers", newmembers.toArray(new String[0])));
					if (!isFinishing()&&pd.isShowing()) {
						pd.dismiss();
					}
					finish();
					GroupPickContactsActivity.this.overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_right_out);
				}
			}
		});
		query = (EditText) findViewById(R.id.query);
		query.setHint(R.string.search);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		query.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit feeds the adapter's filter, which rewrites the shown rows; the clear
				// button is visible only while the box has text.
				adapter.getFilter().filter(s);
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query.getText().clear();
				TDevice.hideSoftKeyboard(v);
			}
		});
		/** 弹出字母栏 **/
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					contacts_listview.setSelection(position);
				}

			}
		});
		contacts_listview = (ListView) findViewById(R.id.listView);
		contactsList = new ArrayList<User>();
		// initData must fill contactsList before the adapter is built, because the adapter copies
		// the list and seeds checkedMap from it.
		initData();
		adapter = new PickContactAdapter(GroupPickContactsActivity.this, R.layout.row_contact_with_checkbox, contactsList);
		contacts_listview.setAdapter(adapter);
		contacts_listview.setOnItemClickListener(this);
		
		horizontalLayout = (LinearLayout) findViewById(R.id.horizontalLayout);
		checkedContack = (HorizontalListView) findViewById(R.id.imgList);
		checkedList = new ArrayList<User>();
		// Defaulted to an empty list so the contains checks in onItemClick, getView and
		// getToBeAddMembers also work when creating a new group.
		if (exitingMembers == null) {
			exitingMembers = new ArrayList<String>();
		}
		checkedAdapter = new CheckedImgAdapter(this, checkedList);
		checkedContack.setAdapter(checkedAdapter);
		/* NOTE 移除已选联系人 **/
		checkedContack.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				User user = checkedList.get(position);
				Map<String, Boolean> mCheckedTags = adapter.getCheckedMap();
				String username = user.getUsername();
				// An entry named "default" is left in place; for any other name the contact's box
				// is unchecked and the strip entry removed, keeping checkedMap and checkedList in
				// step.
				if (!username.equals("default")) {
					mCheckedTags.put(username, false);
					adapter.notifyDataSetChanged();
					removeByName(username);
				}
				checkedAdapter.notifyDataSetChanged();

			}
		});

	}

	/**
	 * Shows a modal progress dialog; cancelling it only clears progressShow.
	 */
	private void showLoginDialog() {
		progressShow = true;
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.loading_create_group));
		pd.show();
	}

	/**
	 * Walks checkedList in pick order and keeps names whose checkedMap flag is true and that are
	 * not already members; e.g. picks [a, b] with b already a member return [a].
	 */
	private List<String> getToBeAddMembers() {
		List<String> members = new ArrayList<String>();
		for (int i = 0; i < checkedList.size(); i++) {
			String username = checkedList.get(i).getUsername();
			if (adapter.getCheckedMap().get(username) && !exitingMembers.contains(username)) {
				members.add(username);
			}
		}
		return members;
	}

	/**
	 * Rebuilds contactsList from the SDK helper's contact map, skipping the fixed title entries
	 * and giving each contact a checkbox, a nickname and a one-letter section header.
	 */
	public void initData() {
		contactsList.removeAll(contactsList);
		((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList();
		if (((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList() != null) {
			for (User user : ((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList().values()) {
				/* NOTE 排除title显示****/
				if (!user.getUsername().equals("item_new _friends")
						&& !user.getUsername().equals("item_colleague")
						&& !user.getUsername().equals("item_paisan")
						&& !user.getUsername().equals("item_trade_purview")
						&& !user.getUsername().equals("item_groups")) {
					user.setIsShowCheckBox(true);
					/* NOTE 设置统一用户昵称 */
					String nickname = UserUtils.getUserNicK(GroupPickContactsActivity.this, user.getUsername().toLowerCase());
					user.setNiuName(nickname);
					// The header is the first character of getSelling(nickname), upper-cased; if
					// that is a single letter A–Z it is used, otherwise (including an empty
					// nickname) the header is "#".
					String pinyin = null;
					if (!TextUtils.isEmpty(nickname)) {
						pinyin = characterParser.getSelling(nickname).substring(0, 1).toUpperCase();
					}
					if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Z]")) {
						user.setHeader(pinyin.toUpperCase());
					} else {
						user.setHeader("#");
					}
					contactsList.add(user);
				}
			}
		}
		// Orders by header: equal headers tie, "@" sorts first, "#" sorts last and other headers
		// compare as strings. E.g. compare("#", "B") reaches the third branch and returns 1, so
		// "B" comes before "#".
		Collections.sort(contactsList, new Comparator<User>() {
			@Override
			public int compare(User lhs, User rhs) {
				if (lhs.getHeader().equals(rhs.getHeader())) {
					return 0;
				} else if (lhs.getHeader().equals("@") || rhs.getHeader().equals("#")) {
					return -1;
				} else if (lhs.getHeader().equals("#") || rhs.getHeader().equals("@")) {
					return 1;
				} else {
					return lhs.getHeader().compareTo(rhs.getHeader());
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// contactsList is the adapter's own backing list, which the filter rewrites, so position
		// indexes the rows currently shown, filtered or not.
		User user = contactsList.get(position);
		String username = user.getUsername();
		LinearLayout checkedLayout = (LinearLayout) view;
		String nickname = user.getNiuName();
		String imgUrl = user.getAvatar();
		if (!exitingMembers.contains(username)) {
			// Reads the current box state from the row view: the second child of the row layout,
			// then its first child. This assumes the layout of row_contact_with_checkbox.
			LinearLayout childLayout = (LinearLayout) checkedLayout.getChildAt(1);
			Map<String, Boolean> mCheckedTags = adapter.getCheckedMap();
			CheckBox cb = (CheckBox) childLayout.getChildAt(0);
			// A checked box unpicks the contact; an unchecked one picks it. Both paths update
			// checkedMap and checkedList together, then redraw both lists.
			if (cb.isChecked()) {
				mCheckedTags.put(username, false);
				removeByName(username);
				checkedAdapter.notifyDataSetChanged();

			} else {
				btn_confirm_activity.setClickable(true);
				checkedContack.setSelection(adapter.getCount() - 1);
				mCheckedTags.put(username, true);
				addToCheckedList(nickname, username, imgUrl);
				checkedAdapter.notifyDataSetChanged();
				checkedContack.setSelection(checkedAdapter.getCount() - 1);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the strip and sets the confirm label to the picked count, e.g. three picks give
	 * "确定(3)", in the enabled color.
	 */
	private void addToCheckedList(String nickName, String userName, String userAvatar) {
		horizontalLayout.setVisibility(View.VISIBLE);
		User user = new User(userName);
		user.setNiuName(nickName);
		user.setAvatar(userAvatar);
		checkedList.add(user);
		tv_confirm.setText("确定(" + checkedList.size() + ")");
		tv_confirm.setTextColor(getResources().getColor(R.color.flag_green));
	}

	/**
	 * When the last pick is removed the strip is hidden and the confirm button goes back to its
	 * gray, unclickable state.
	 */
	private void removeByName(String name) {
		int position = findCheckedPositionByName(name);
		checkedList.remove(position);
		if (checkedList.size() == 0) {
			tv_confirm.setText("确定");
			btn_confirm_activity.setClickable(false);
			horizontalLayout.setVisibility(View.GONE);
			tv_confirm.setTextColor(getResources().getColor(R.color.flag_gray));
		} else {
			tv_confirm.setText("确定(" + checkedList.size() + ")");
			btn_confirm_activity.setClickable(true);
		}
	}

	@SuppressWarnings("unused")
	private User findContactsByName(String name) {
		User resultUser = null;
		for (User user2 : contactsList) {
			if (name.equals(user2.getUsername())) {
				resultUser = user2;
			}
		}
		return resultUser;
	}

	/**
	 * position starts at -1 and is raised before each comparison, so the first element yields 0;
	 * -1 is returned when the name is not in checkedList.
	 */
	private int findCheckedPositionByName(String name) {
		int position = -1;
		for (User user2 : checkedList) {
			position++;
			if (name.equals(user2.getUsername())) {
				return position;
			}
		}
		return -1;
	}

	/**
	 * Adapter over the activity's contactsList that holds the checked flags per username and a
	 * search filter which replaces the list contents in place.
	 */
	private class PickContactAdapter extends ArrayAdapter<User> {

		private int res;
		private LayoutInflater layoutInflater;
		public Map<String, Boolean> checkedMap;
		private List<User> userList;
		/**
		 * Mirror of userList that notifyDataSetChanged keeps in sync except when the refresh comes
		 * from a filter result.
		 */
		private List<User> copyUserList;
		private Filter myFilter;
		private boolean notiyfyByFilter;

		public PickContactAdapter(Context context, int resource, List<User> objects) {
			super(context, resource, objects);
			res = resource;
			userList = objects;
			copyUserList = new ArrayList<User>();
			copyUserList.addAll(userList);
			// Every contact is seeded as unchecked; getView later forces existing members to true.
			checkedMap = new Hashtable<String, Boolean>(); // 用于存放CheckBox的选中状态
			layoutInflater = LayoutInflater.from(context);
			setCheckedData();// NOTE 初始化选中状态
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
		public Filter getFilter() {
			if (myFilter == null) {
				List<User> filterDateList = new ArrayList<User>();
				for (User user : userList) {
					/* NOTE 排除title显示***** */
					if (!user.getUsername().equals("item_new _friends")
							&& !user.getUsername().equals("item_colleague")
							&& !user.getUsername().equals("item_paisan")
							&& !user.getUsername().equals("item_trade_purview")
							&& !user.getUsername().equals("item_groups")) {
						filterDateList.add(user);
					}
				}
				myFilter = new MyFilter(filterDateList);
			}
			return myFilter;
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
		public View getView(int position, View convertView, ViewGroup parent) {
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
			/* NOTE 设置昵称和用户名***** */
			String nickname = getItem(position).getNiuName();
			String username = getItem(position).getUsername();
			if (getItem(position).isShowCheckBox()) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			String header = user.getHeader();
			/* NOTE 设置标示头***** */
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
			/* NOTE 显示好友**** */
			holder.nameTextview.setText(nickname);
			UserUtils.setUserAvatar(getContext(), username, holder.avatar);
			/* NOTE 设置checkbox样式**** */
			if (exitingMembers != null && exitingMembers.contains(username)) {
				holder.checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
			} else {
				holder.checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
			}
			/* NOTE 设置item选中**** */
			if (holder.checkBox != null) {
				// The box never takes touches itself; checking is driven by the row click in
				// onItemClick and drawn from checkedMap here.
				holder.checkBox.setClickable(false);
				holder.checkBox.setEnabled(false);
				if (exitingMembers.contains(username)) {
					// Existing members are written as checked into checkedMap, so
					// getToBeAddMembers must still exclude them by the exitingMembers check.
					checkedMap.put(username, true);
					holder.checkBox.setChecked(checkedMap.get(username));
				} else {
					holder.checkBox.setChecked(checkedMap.get(username));
				}
			}
			return convertView;
		}

		public int getPositionForSection(int section) {
			// Linear scan over the rows now shown; compares the upper-cased first character of
			// each non-empty header with the section character.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = userList.get(i).getHeader();
				if (!TextUtils.isEmpty(sortStr)) {
					char firstChar = sortStr.toUpperCase().charAt(0);
					if (firstChar == section) {
						return i;
					}
				}
			}
			return -1;
		}

		/***** 自定义Filter类 **/
		private class MyFilter extends Filter {
			List<User> mOriginalList = null;

			public MyFilter(List<User> myList) {
				this.mOriginalList = myList;
			}

			@Override
			protected synchronized FilterResults performFiltering(CharSequence charSequence) {
				FilterResults results = new FilterResults();
				if (mOriginalList == null) {
					mOriginalList = new ArrayList<User>();
				}
				// An empty or null query restores the full snapshot taken when the filter was
				// built.
				if (charSequence == null || charSequence.length() == 0) {
					results.values = mOriginalList;
					results.count = mOriginalList.size();
				} else {
					// The query is lower-cased; a contact matches when its nickname contains it,
					// or when getSelling(nickname) starts with it.
					String prefixString = charSequence.toString().toLowerCase();
					final int count = mOriginalList.size();
					final ArrayList<User> newValues = new ArrayList<User>();
					for (int i = 0; i < count; i++) {
						final User user = mOriginalList.get(i);
						/* 获取昵称 */
						String nickname = user.getNiuName();

						// 昵称包含输入内容或拼音以输入内容开头
						if (!TextUtils.isEmpty(nickname) && nickname.indexOf(prefixString.toString()) != -1
								|| characterParser.getSelling(nickname).startsWith(prefixString.toString())) {
							/* 添加到集合中进行筛选 */
							newValues.add(user);
							// The matches are re-sorted by header after each addition, using the
							// same order as initData, so the result is in section order.
							Collections.sort(newValues, new Comparator<User>() {
								@Override
								public int compare(User lhs, User rhs) {
									if (lhs.getHeader().equals(rhs.getHeader())) {
										return 0;
									} else if (lhs.getHeader().equals("@") || rhs.getHeader().equals("#")) {
										return -1;
									} else if (lhs.getHeader().equals("#") || rhs.getHeader().equals("@")) {
										return 1;
									} else {
										return lhs.getHeader().compareTo(rhs.getHeader());
									}
								}
							});
						}
					}
					results.values = newValues;
					results.count = newValues.size();
				}
				return results;
			}

			/***** 刷新datesetadapter **/
			@Override
			protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
				// Overwrites the adapter's list, which is also the activity's contactsList, so
				// item clicks and the side bar see the filtered rows. With zero matches the list
				// is emptied and the view invalidated instead of refreshed.
				userList.clear();
				userList.addAll((List<User>) results.values);
				if (results.count > 0) {
					notiyfyByFilter = true;
					notifyDataSetChanged();
					notiyfyByFilter = false;
				} else {
					notifyDataSetInvalidated();
				}
			}
		}

	}

	/**
	 * Caches the row's child views in the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	private static class ViewHolder {
		/** 头像 */
		ImageView avatar;
		/** 昵称 */
		TextView nameTextview;
		/** 未读消息数 */
		TextView unreadMsgView;
		/** 标示头 */
		TextView tvHeader;
		CheckBox checkBox;
	}
}
