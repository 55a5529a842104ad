/*
 * Shows a group's name and members fetched from the Hyphenate server, and lets a user who is not a
 * member apply to join. onCreate starts a background fetch that fills the shared group and members
 * fields. Its done() shows the raw member IDs, reveals the join button only for non-members and
 * asks for the members' user info. The JSON answer to that request arrives in setResultJsonData,
 * which replaces the IDs with names. Both the fetch and the join request go through inBackground,
 * which runs a Job's network call off the main thread and its done() on it.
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
        ((TextView) findViewById(R.id.activity_title)).setText(R.string.title_group_simple_detail);
        tvMembers = (TextView) findViewById(R.id.tv_group_members);
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        final View btnJoin = findViewById(R.id.btn_join_group);
        // Hidden until done() checks membership, so the button cannot be pressed before group has
        // been loaded.
        btnJoin.setVisibility(View.GONE);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabled at once to stop duplicate applications; inBackground re-enables it only
                // when the request fails, so after a success it stays disabled.
                v.setEnabled(false);
                inBackground(new Job() {
                    public void run() throws HyphenateException {
                        // 需群主同意
                        EMClient.getInstance().groupManager().applyJoinToGroup(group.getGroupId(),
                                getString(R.string.Apply_to_the_group_of) + group.getGroupName());
                    }

                    public void done() {
                        Toast.makeText(GroupSimpleDetailActivity.this, R.string.send_join_group_request, Toast.LENGTH_SHORT).show();
                    }
                }, v);
            }
        });
        // 非群成员本地没有该群，从服务器获取
        inBackground(new Job() {
            public void run() throws HyphenateException {
                group = EMClient.getInstance().groupManager().getGroupFromServer(getIntent().getStringExtra("groupId"));
            }

            public void done() {
                members = group.getMembers();
                ((TextView) findViewById(R.id.tv_group_name)).setText(group.getGroupName());
                // The IDs are shown first, joined with 、; setResultJsonData swaps them for names
                // when the lookup answers.
                tvMembers.setText(TextUtils.join("、", members));
                // Visible only when the current user's ID is not in the member list.
                btnJoin.setVisibility(members.contains(EMClient.getInstance().getCurrentUser()) ? View.GONE : View.VISIBLE);
                GroupDetailsActivity.userListQryByUserIDs(GroupSimpleDetailActivity.this, members);
            }
        }, null);
    }

    /** 环信的网络请求 */
    private interface Job {
        /**
         * Runs on the worker thread and may throw; done() is called only if it returns normally.
         */
        void run() throws HyphenateException;

        void done();
    }

    /** Runs the job off the main thread, then done() on it; a failure is shown and re-enables the button. */
    private void inBackground(final Job job, final View button) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    job.run();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            job.done();
                        }
                    });
                } catch (final HyphenateException e) {
                    // On failure done() is skipped and the exception's message is shown; button is
                    // null for the initial fetch, so nothing is re-enabled then.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(GroupSimpleDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            if (button != null) {
                                button.setEnabled(true);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void setResultJsonData(JsonObject value, int apikey) {
        // A null value, a missing body or a negative code all fall to the alert branch.
        JsonObject body = value == null ? null : (JsonObject) value.get("body");
        if (body != null && body.get("code").getAsInt() >= 0) {
            // names begins as a copy of the member IDs in the same order and is passed to
            // setMemberNames together with members; only names is then shown, so members keeps the
            // raw IDs.
            List<String> names = new ArrayList<String>(members);
            GroupDetailsActivity.setMemberNames(body, members, names);
            tvMembers.setText(TextUtils.join("、", names));
        } else {
            ViewUtils.alertMessage(this, body);
        }
    }
}
