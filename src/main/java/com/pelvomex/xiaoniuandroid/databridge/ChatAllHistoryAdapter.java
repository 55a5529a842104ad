/*
 * Conversation list adapter whose backing list is the very list the caller passed in, so clearing
 * or refilling conversationList changes what is shown. getView draws a group row with the group
 * icon and group name, or a contact row with nick and avatar, plus the unread count and the last
 * message. For filtering, copyConversationList holds the unfiltered source. publishResults and the
 * overridden notifyDataSetChanged coordinate through notifyByFilter, so a filtered subset never
 * replaces that source but changes from outside do.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话列表：对方（或群）的名称、头像、未读数、最后一条消息及时间；可按名称过滤
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
    private List<EMConversation> conversationList;
    //过滤前的全部会话
    private List<EMConversation> copyConversationList;
    //上次过滤的结果
    private final List<EMConversation> published = new ArrayList<EMConversation>();
    private EmptyLayout errorLayout;
    private Filter conversationFilter;
    /**
     * True only between a filter publishing its result and the next notifyDataSetChanged, which
     * then leaves the unfiltered copy alone.
     */
    private boolean notifyByFilter;

    public ChatAllHistoryAdapter(Context context, int resource, List<EMConversation> objects, EmptyLayout errorLayout) {
        super(context, resource, objects);
        this.conversationList = objects;
        this.copyConversationList = new ArrayList<EMConversation>(objects);
        this.errorLayout = errorLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
        }
        EMConversation conversation = getItem(position);
        String username = conversation.getUserName();
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        // The group may be null; in that case the name falls back to the conversation's user name.
        EMGroup group = conversation.isGroup() ? EMClient.getInstance().groupManager().getGroup(username) : null;
        if (conversation.isGroup()) {
            name.setText(group != null ? group.getGroupName() : username);
            avatar.setImageResource(R.drawable.group_chat);
        } else {
            name.setText(UserUtils.getUserNicK(getContext(), username));
            UserUtils.setUserAvatar(getContext(), username, avatar);
        }
        TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
        if (conversation.getUnreadMsgCount() > 0) {
            unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unread.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space. Recycled rows must be reset here or they would
            // keep an old count.
            unread.setVisibility(View.INVISIBLE);
        }
        EMMessage lastMessage = conversation.getLastMessage();
        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        if (lastMessage != null) {
            message.setText(Utils.getMessageDigest(lastMessage, getContext()));
            time.setText(DateUtils.getStringByDate(new Date(lastMessage.getMsgTime())));
        } else {
            // A conversation with no messages clears both fields, so a recycled row shows no stale
            // text.
            message.setText("");
            time.setText("");
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (conversationFilter == null) {
            conversationFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    // Returns empty results; publishResults ignores them and does all the matching
                    // itself.
                    return new FilterResults();
                }

                //在主线程按最新的会话过滤: 会话表被重新读取过时 (与上次过滤结果不同) 以它为过滤的数据源
                @Override
                protected void publishResults(CharSequence prefix, FilterResults results) {
                    // Example: after filtering to [A], a reload that sets the list to [A, B] no
                    // longer equals published, so [A, B] becomes the source. On the first filter
                    // published is empty, so any non-empty list is taken.
                    if (!published.equals(conversationList)) {
                        copyConversationList.clear();
                        copyConversationList.addAll(conversationList);
                    }
                    List<EMConversation> values = new ArrayList<EMConversation>();
                    // Matching is a case-insensitive substring test on the id or the nick. Key
                    // 'ab' matches id 'Abc', and also a contact whose nick is 'Tab'. A null or
                    // blank prefix keeps every conversation.
                    String key = prefix == null ? "" : prefix.toString().trim().toLowerCase();
                    for (EMConversation conversation : copyConversationList) {
                        String username = conversation.getUserName();
                        if (key.length() == 0 || username.toLowerCase().contains(key)
                                || UserUtils.getUserNicK(getContext(), username).toLowerCase().contains(key)) {
                            values.add(conversation);
                        }
                    }
                    conversationList.clear();
                    conversationList.addAll(values);
                    published.clear();
                    published.addAll(values);
                    // Set before notifying, so the override below leaves copyConversationList
                    // holding the full list rather than this subset.
                    notifyByFilter = true;
                    notifyDataSetChanged();
                    // When nothing matches, the error layout gets the no-matching text and type 3;
                    // otherwise it is switched to type 4.
                    if (values.isEmpty()) {
                        errorLayout.setNoDataContent(getContext().getString(R.string.desc_no_matching_data));
                        errorLayout.setErrorType(3);
                    } else {
                        errorLayout.setErrorType(4);
                    }
                }
            };
        }
        return conversationFilter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        //列表不是因过滤而变化时，更新过滤的数据源
        if (!notifyByFilter) {
            // The caller may have reloaded conversationList in place; copying it here keeps later
            // filters working on the full, current data.
            copyConversationList.clear();
            copyConversationList.addAll(conversationList);
        }
        // Cleared every time, so only the one notify that follows a filter is skipped.
        notifyByFilter = false;
    }
}
