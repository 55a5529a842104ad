/*
 * Draws contacts with alphabetical section headers and filters them by name. userList is the same
 * list the ArrayAdapter displays, and copyUserList is a snapshot of it. notifyDataSetChanged
 * refreshes the snapshot unless a filter caused the change, so an empty query can bring back the
 * full list. getFilter builds the searchable pool from the snapshot minus fixed placeholder rows.
 * MyFilter matches on nickname, and publishResults rewrites userList in place and tells
 * ContactsFragment to update its footer or empty state.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.util.EMLog;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.fragment.ContactsFragment;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.utils.CharacterParser;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 联系人adapter
 * 
 */
public class ContactsAdapter extends ArrayAdapter<User> {

	private static final String TAG = "ContactsAdapter";
	/**
	 * Starts at -1 and is set to 0 only when a filter finds no match; it is never set to a
	 * positive count.
	 */
	private int resultSize = -1;
	private LayoutInflater layoutInflater;
	public Map<String, Boolean> checkedMap;
	private List<User> userList;
	/**
	 * Full snapshot used when the query is empty; it is kept apart because filtering replaces the
	 * contents of userList.
	 */
	private List<User> copyUserList;
	private ContactsFragment contactsFragment;
	private CharacterParser characterParser;
	private Filter myFilter;
	private List<String> list;
	private boolean hasHeadView;
	private Context _context;
	/**
	 * True only while publishResults calls notifyDataSetChanged, so the filtered list is not
	 * copied into the snapshot.
	 */
	private boolean notiyfyByFilter;
	private int res;
	private EmptyLayout mErrorLayout;

	public ContactsAdapter(Context context, ContactsFragment contactsFragment, int resource, List<User> objects, EmptyLayout mErrorLayout) {
		// The same list object goes to ArrayAdapter and to userList, so changes made through
		// userList are what the adapter shows.
		super(context, resource, objects);
		res = resource;
		userList = objects;
		this.mErrorLayout = mErrorLayout;
		this.hasHeadView = hasHeadView;
		_context = context;
		this.contactsFragment = contactsFragment;
		copyUserList = new ArrayList<User>();
		copyUserList.addAll(objects);
		layoutInflater = LayoutInflater.from(context);
		characterParser = CharacterParser.getInstance();
	}
	
	public List<User> getData() {
		return userList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(res, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.avatar);
			holder.unreadMsgView = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.nameTextview = (TextView) convertView
					.findViewById(R.id.name);
			holder.tvHeader = (TextView) convertView
					.findViewById(R.id.header);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
			holder.tvBottom = (TextView) convertView.findViewById(R.id.contacts_count_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		User user = getItem(position);
		if (user == null) {
			LogUtils.printLog(ContactsAdapter.class, "ContactAdapter", position+"");
		}
		user.getUsername();
		// 获取首字母用于分类显示
		String header = user.getHeader();
		String avaterUrl=user.getAvatar();
		// A header is shown only on the first row of each group: at position 0, or when it differs
		// from the previous row's header. A null or empty header is hidden. For example, headers
		// A, A, B show on rows 0 and 2 only.
		if (position == 0 || header == null || !header.equals(getItem(position - 1).getHeader())) {
			if (TextUtils.isEmpty(header)) {
				holder.tvHeader.setVisibility(View.GONE);
			} else {
				holder.tvHeader.setVisibility(View.VISIBLE);
				holder.tvHeader.setText(header);
			}
		} else {
			holder.tvHeader.setVisibility(View.GONE);
		}
		// 设置头像
		holder.nameTextview.setText(user.getNiuName());
		UserUtils.setUserAvaterUrl(getContext(), avaterUrl, holder.avatar);
		if(holder.unreadMsgView!=null){
			// The unread badge is always hidden here; the check covers layouts without that view.
			holder.unreadMsgView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Scans for the first row whose upper-cased header starts with the section character; for
	 * example, section 'B' matches a header "b". Returns -1 when no row matches, including on an
	 * empty list.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = userList.get(i).getHeader();
			if (!TextUtils.isEmpty(sortStr) && sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public User getItem(int position) {
		return super.getItem(position);
	}
	

	private static class ViewHolder {
		ImageView avatar;
		TextView unreadMsgView;
		TextView nameTextview;
		TextView tvHeader;
		CheckBox checkBox;
		TextView tvBottom;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Filter getFilter() {
		// Rows with these fixed usernames are left out of the searchable pool, though an empty
		// query still returns them through copyUserList.
		List<User> del = new ArrayList<>();
		for (User u : copyUserList) {
			if (u.getUsername().equals("item_new _friends")
					|| u.getUsername().equals("item_colleague")
					|| u.getUsername().equals("item_paisan")
					|| u.getUsername().equals("item_trade_purview")
					|| u.getUsername().equals("item_groups")) {
				continue;
			} else {
				del.add(u);
			}
		}
		// One filter instance is kept and its pool is replaced on each call, so the pool follows
		// the current snapshot.
		if (myFilter == null) {
			myFilter = new MyFilter(del);
		} else {
			((MyFilter) myFilter).mOriginalList = del;
		}
		return myFilter;
	}

	public int getUserListCount() {
		return userList.size();
	}

	public int getResultSize() {
		return resultSize;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Only outside changes refresh the snapshot; a filtered result must not overwrite the full
		// list.
		if (notiyfyByFilter == false) {
			copyUserList.clear();
			copyUserList.addAll(userList);
		}
	}

	private class MyFilter extends Filter {
		List<User> mOriginalList = null;

		public MyFilter(List<User> myList) {
			this.mOriginalList = myList;
		}

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (mOriginalList == null) {
				mOriginalList = new ArrayList<User>();
			}
			EMLog.d(TAG, "contacts original size: " + mOriginalList.size());
			EMLog.d(TAG, "contacts copy size: " + copyUserList.size());

			// An empty or null query returns the whole snapshot, placeholder rows included.
			if (prefix == null || prefix.length() == 0) {
				results.values = copyUserList;
				results.count = copyUserList.size();
			} else {
				String prefixString = prefix.toString().toLowerCase();
				EMLog.d(TAG, "prefixString: " + prefixString);
				final List<User> source = mOriginalList;
				final int count = source.size();
				final ArrayList<User> newValues = new ArrayList<User>();

				for (int i = 0; i < count; i++) {
					final User user = source.get(i);
					final String value = user.getNiuName();

					// A user matches when the lower-cased query occurs in the nickname, or when
					// the string characterParser.getSelling returns for the nickname starts with
					// it.
					if (!TextUtils.isEmpty(value) && value.indexOf(prefixString.toString()) != -1 || ((characterParser.getSelling(value).startsWith(prefixString.toString())))) {
						newValues.add(user);
						// Keeps matches ordered by header: "@" first, "#" last, others by string
						// order. For example, headers "#", "C", "@" end up as "@", "C", "#". A
						// missing header counts as an empty string.
						Collections.sort(newValues, new Comparator<User>() {

							@Override
							public int compare(User arg0, User arg1) {
								String h0 = arg0.getHeader() == null ? "" : arg0.getHeader();
								String h1 = arg1.getHeader() == null ? "" : arg1.getHeader();
								if (h0.equals(h1)) {
									return 0;
								} else if (h0.equals("@") || h1.equals("#")) {
									return -1;
								} else if (h0.equals("#") || h1.equals("@")) {
									return 1;
								} else {
									return h0.compareTo(h1);
								}
							}

						});
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			EMLog.d(TAG, "contacts filter results size: " + results.count);
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// userList is cleared and refilled in place because it is the ArrayAdapter's own list.
			userList.clear();
			userList.addAll((List<User>) results.values);
			EMLog.d(TAG, "publish contacts filter results size: " + results.count + ">>>" + userList.size());
			// With no matches, both the empty layout and the footer are hidden, and the list is
			// invalidated instead of being notified of a change.
			if (results.count == 0) {
				resultSize = 0;// empty view
				contactsFragment.hideEmptyLayout();
				contactsFragment.hideFooterData();
			}
			if (results.count > 0) {
				// The flag brackets the call so the snapshot keeps the unfiltered users.
				notiyfyByFilter = true;
				notifyDataSetChanged();
				notiyfyByFilter = false;
				contactsFragment.changeFooterData(results.count);
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

}
