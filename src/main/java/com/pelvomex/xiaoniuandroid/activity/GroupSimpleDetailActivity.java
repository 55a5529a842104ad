/*
 * Shows a group's name and its members as one joined line, and lets a user who is not yet a member
 * ask to join. Like GroupDetailsActivity, it first shows account IDs and sends the shared 114
 * batch query. On a good reply it rebuilds the line from a fresh copy of members, with the known
 * user names swapped in. The join button is hidden for current members and disabled once a request
 * succeeds.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组简介：群名称、成员，非成员可申请加入
 */
public class GroupSimpleDetailActivity extends NiuBaseActivity {

    private EMGroup group;
    private List<String> members;
    private TextView tvMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_simple_details);
        group = EMClient.getInstance().groupManager().getGroup(getIntent().getStringExtra("groupId"));
        // Kept as a field because both the join-button check at creation and the name mapping in
        // setResultJsonData read it.
        members = group.getMembers();
        ((TextView) findViewById(R.id.activity_title)).setText(R.string.title_group_simple_detail);
        ((TextView) findViewById(R.id.tv_group_name)).setText(group.getGroupName());
        tvMembers = (TextView) findViewById(R.id.tv_group_members);
        // Members are joined with the ideographic enumeration comma. For example, [a, b, c] shows
        // as a、b、c.
        tvMembers.setText(TextUtils.join("、", members));
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        View btnJoin = findViewById(R.id.btn_join_group);
        // Visibility is decided once, at creation, from the current user's account. It does not
        // change while this screen stays open.
        btnJoin.setVisibility(members.contains(EMClient.getInstance().getCurrentUser()) ? View.GONE : View.VISIBLE);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success toast and the disabling run only if applyJoinToGroup returns without
                // throwing. On HyphenateException its message is shown and the button stays
                // enabled for another try.
                try {
                    // 需群主同意
                    EMClient.getInstance().groupManager().applyJoinToGroup(group.getGroupId(),
                            getString(R.string.Apply_to_the_group_of) + group.getGroupName());
                    Toast.makeText(GroupSimpleDetailActivity.this, R.string.send_join_group_request, Toast.LENGTH_SHORT).show();
                    // v is the join button itself. Disabling it keeps a second request from being
                    // sent from this screen after a success.
                    v.setEnabled(false);
                } catch (HyphenateException e) {
                    Toast.makeText(GroupSimpleDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Reuses the static helper from GroupDetailsActivity. The reply is handled in
        // setResultJsonData below.
        GroupDetailsActivity.userListQryByUserIDs(this, members);
    }

    public void setResultJsonData(JsonObject value, int apikey) {
        JsonObject body = value == null ? null : (JsonObject) value.get("body");
        if (body != null && body.get("code").getAsInt() >= 0) {
            // A new copy on each reply, so any member not found in the reply stays shown by
            // account ID.
            List<String> names = new ArrayList<String>(members);
            GroupDetailsActivity.setMemberNames(body, members, names);
            tvMembers.setText(TextUtils.join("、", names));
        } else {
            ViewUtils.alertMessage(this, body);
        }
    }
}
