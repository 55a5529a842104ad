/*
 * Shows the current user's chat groups as a list and opens a group chat when a row is tapped. The
 * activity owns the backing list and hands it to the adapter once in onCreate. onResume clears and
 * refills that same list from the Hyphenate group manager, then notifies the adapter, so the list
 * is reloaded each time the screen comes back to the front. Leaving by the title-bar button or by
 * system back both go through onBackPressed, which reports RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组，点击进入群聊
 */
public class GroupActivity extends NiuBaseActivity {

    /**
     * Shared with the adapter as its data. It is final and changed only in place, so the adapter
     * always holds the same list object.
     */
    private final List<EMGroup> grouplist = new ArrayList<EMGroup>();
    private GroupAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ((TextView) findViewById(R.id.activity_title)).setText(R.string.title_my_groups);
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the result code and exit animation are set in one
                // place.
                onBackPressed();
            }
        });
        ListView groupListView = (ListView) findViewById(R.id.group_list);
        groupAdapter = new GroupAdapter(this, 1, grouplist, false);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the chat in group mode for the tapped group, with a slide-in from the
                // right.
                Intent intent = new Intent(GroupActivity.this, ChatActivity.class);
                intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                intent.putExtra("groupId", groupAdapter.getItem(position).getGroupId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilled on every resume, not only at creation, so groups joined or left while another
        // screen was in front appear here. onCreate always runs before this, so groupAdapter is
        // already set.
        grouplist.clear();
        grouplist.addAll(EMClient.getInstance().groupManager().getAllGroups());
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish() for the caller to receive RESULT_OK. The exit
        // slide mirrors the one used when a chat is opened.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
