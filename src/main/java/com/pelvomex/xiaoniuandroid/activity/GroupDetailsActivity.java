/*
 * Lists the members of one chat group and opens a member's profile when a row is tapped. The group
 * is looked up by the groupId extra, and its member account IDs fill the list at first. A batch
 * user query (service 114) is then sent, and setResultJsonData swaps each account for its user
 * name when the reply arrives. members and memberNames stay index-aligned, so list position i
 * always maps to members.get(i). The two static helpers also serve GroupSimpleDetailActivity,
 * which sends the same query and applies its result the same way.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.UserAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组详情：群成员列表，点击成员查看其资料
 */
public class GroupDetailsActivity extends NiuBaseActivity {

    private List<String> members;
    private final ArrayList<String> memberNames = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        // Precondition: the caller passes the groupId of a group known to the group manager,
        // because the returned group is used directly.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(getIntent().getStringExtra("groupId"));
        members = group.getMembers();
        // Starts as a copy of the account IDs. Each row then shows something before the 114 reply,
        // and the names list has the same length and order as members.
        memberNames.addAll(members);
        ((TextView) findViewById(R.id.activity_title)).setText(group.getGroupName() + "(" + members.size() + ")");
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        ListView memberList = (ListView) findViewById(R.id.group_member_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, memberNames);
        memberList.setAdapter(adapter);
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupDetailsActivity.this, InfoDetailActivity.class);
                // Reads from members, not memberNames, so the profile opens by account ID even
                // after the row text has become a user name.
                intent.putExtra("userID", members.get(position));
                intent.putExtra("type", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        // Sent last, after the adapter exists, because handling the reply calls
        // notifyDataSetChanged on it.
        userListQryByUserIDs(this, members);
    }

    /**
     * 通过用户ID批量获取用户信息 (114)
     */
    static void userListQryByUserIDs(Object owner, List<String> userIDs) {
        // All IDs go in one comma-joined string, with a page size of 200. For example, [alice,
        // bob] is sent as alice,bob.
        NiuDataParser dataParser = new NiuDataParser(114);
        dataParser.setData("userIDs", TextUtils.join(",", userIDs));
        dataParser.setData("pageSize", 200);
        new NiuAsyncHttp(114, owner).doCommunicate(dataParser.getData());
    }

    /**
     * 114 的结果换成成员的用户名，未查到的仍显示账号
     */
    static void setMemberNames(JsonObject body, List<String> members, List<String> names) {
        // Requires body.content.arrUserAbstractInfo to be a JSON array of users.
        List<UserAbstractInfo> userList = Utils.getListFromJson((JsonArray) ((JsonObject) body.get("content")).get("arrUserAbstractInfo"),
                new TypeToken<ArrayList<UserAbstractInfo>>() {
                }.getType());
        for (UserAbstractInfo user : userList) {
            // Lower-casing the returned ID is what matches it to a member account. For example,
            // with members [alice, bob], a user "BOB" named "Bob Li" gives index 1, so names
            // becomes [alice, Bob Li]. An unmatched ID or an empty name leaves that slot showing
            // the account.
            int index = members.indexOf(user.getUserID().toLowerCase());
            if (index >= 0 && !TextUtils.isEmpty(user.getUserName())) {
                // Replaces in place, so names must already have the same size as members. Both
                // callers start it as a copy of members.
                names.set(index, user.getUserName());
            }
        }
    }

    public void setResultJsonData(JsonObject value, int apikey) {
        // A missing reply or a negative code takes the alert path. apikey goes unread because this
        // screen sends only the 114 query.
        JsonObject body = value == null ? null : (JsonObject) value.get("body");
        if (body != null && body.get("code").getAsInt() >= 0) {
            setMemberNames(body, members, memberNames);
            // Without this call the list keeps showing account IDs.
            adapter.notifyDataSetChanged();
        } else {
            ViewUtils.alertMessage(this, body);
        }
    }
}
