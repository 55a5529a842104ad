/*
 * Shows one Hyphenate conversation and sends text, picture and forwarded messages into it.
 * onCreate picks the target (a user ID for single chat, a group ID otherwise), chooses the
 * adapter, registers for incoming messages and may immediately forward a message named in the
 * intent. refresh rebuilds the shared message lists from the conversation and is rerun on the UI
 * thread after every received or successfully sent message. When fromsouce is 1 the page is
 * read-only and shows messages parsed as MessageInfo through NiuAdapter, whose accept or reject
 * requests report back through setResultJsonData.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.model.MessageInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 聊天页面：单聊、群聊(chatType 2)、聊天室(chatType 3)；小牛提醒(fromsouce 1)的消息可同意或拒绝申请
 */
public class ChatActivity extends NiuBaseActivity implements EMMessageListener, View.OnClickListener {

    /**
     * Values of the chatType extra; 1 is the default, and any value other than 1 is handled as a
     * group or chat room keyed by the groupId extra.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    /**
     * Request code for NiuImager's picture result, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_PICTURE = 1;

    /**
     * Static reference to the live page: set in onCreate and cleared in onDestroy only when it
     * still points at the page being destroyed.
     */
    public static ChatActivity activityInstance = null;

    private int chatType;
    private int fromSource;
    private String toChatUsername;
    private ListView listView;
    private EditText editText;
    /**
     * messages backs the ArrayAdapter and the forwarding long-press; messageInfos backs NiuAdapter
     * in reminder mode. The adapters hold these same list objects, so refresh clears and refills
     * them in place rather than replacing them.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private final ArrayList<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activityInstance = this;
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
        fromSource = getIntent().getIntExtra("fromsouce", -1);
        TextView title = (TextView) findViewById(R.id.activity_title);
        // Single chat title: the reminder label in reminder mode, else the userName extra, else a
        // nickname looked up from the user ID.
        if (chatType == CHATTYPE_SINGLE) {
            toChatUsername = getIntent().getStringExtra("userId");
            String userName = getIntent().getStringExtra("userName");
            title.setText(fromSource == 1 ? getString(R.string.xiaoniu_prompt)
                    : TextUtils.isEmpty(userName) ? UserUtils.getUserNicK(this, toChatUsername) : userName);
        } else {
            toChatUsername = getIntent().getStringExtra("groupId");
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            // If the group is not known to the local group manager, the group ID itself becomes
            // the title.
            title.setText(group != null ? group.getGroupName() : toChatUsername);
            View groupDetail = findViewById(R.id.btn_group_detail);
            groupDetail.setVisibility(View.VISIBLE);
            groupDetail.setOnClickListener(this);
        }
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_picture).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        listView = (ListView) findViewById(R.id.chat_list);
        // Reminder mode hides the input bar, so nothing can be typed or sent from this page.
        if (fromSource == 1) {
            // 小牛提醒只读，申请类消息由 NiuAdapter 提供同意/拒绝 (109, 1206)
            findViewById(R.id.ll_chat_input).setVisibility(View.GONE);
            adapter = new NiuAdapter(1001, messageInfos, this);
        } else {
            // Each row shows the sender in text1 (the current user's nickname for sent messages)
            // and a digest of the message in text2.
            adapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    EMMessage message = getItem(position);
                    ((TextView) view.findViewById(android.R.id.text1)).setText(message.direct() == EMMessage.Direct.SEND
                            ? UserUtils.getCurrentUserNick() : UserUtils.getUserNicK(getContext(), message.getFrom()));
                    ((TextView) view.findViewById(android.R.id.text2)).setText(Utils.getMessageDigest(message, getContext()));
                    return view;
                }
            };
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // 转发消息：选择联系人后以 forward_msg_id 重新打开聊天页
                    Intent intent = new Intent(ChatActivity.this, PickContactsActivity.class);
                    // position indexes messages, the same list this adapter displays.
                    intent.putExtra("forward_msg_id", messages.get(position).getMsgId());
                    startActivity(intent);
                    return true;
                }
            });
        }
        listView.setAdapter(adapter);
        // Registered only after the adapter is set, because onMessageReceived calls refresh, which
        // uses it; the listener is removed in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
        // Forwarding runs after the first refresh, and the successful send triggers another
        // refresh that shows the forwarded message.
        String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
        if (!TextUtils.isEmpty(forwardMsgId)) {
            forwardMessage(forwardMsgId);
        }
    }

    /**
     * 读取会话的全部消息并标为已读
     */
    private void refresh() {
        // The conversation is looked up by the partner's or group's ID; if none exists yet, both
        // lists end up empty and the list shows nothing.
        EMConversation conversation = EMClient.getInstance().chatManager().getAllConversations().get(toChatUsername);
        messages.clear();
        messageInfos.clear();
        if (conversation != null) {
            // Opening the page marks every message in the conversation as read.
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        if (fromSource == 1) {
            for (EMMessage message : messages) {
                try {
                    // Only text bodies holding MessageInfo JSON are kept; a non-text body throws
                    // ClassCastException, a RuntimeException, and is skipped like any parse
                    // failure.
                    messageInfos.add(Utils.getObjectFromJson(((EMTextMessageBody) message.getBody()).getMessage(), MessageInfo.class));
                } catch (RuntimeException e) {
                    // 非提醒格式的消息不显示
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the last row; with an empty list the position is -1.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // refresh touches the adapter and list view, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_activity:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.id.btn_send:
                String content = editText.getText().toString();
                // Whitespace-only input is not sent; other text is sent untrimmed, and the box is
                // cleared right away, before the send completes.
                if (!TextUtils.isEmpty(content.trim())) {
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    message.addBody(new EMTextMessageBody(content));
                    sendMessage(message);
                    editText.setText("");
                }
                break;
            case R.id.btn_picture:
                // The permission dispatcher checks the camera permission and, when granted, calls
                // showCamera; the denial paths land in onCameraDenied or onCameraNeverAskAgain.
                ChatActivityPermissionsDispatcher.showCameraWithCheck(this);
                break;
            case R.id.btn_group_detail:
                EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
                // Members open the full group details; non-members, or a group unknown locally,
                // open the simple details page.
                boolean isMember = group != null && group.getMembers().contains(EMClient.getInstance().getCurrentUser());
                Intent intent = new Intent(this, isMember ? GroupDetailsActivity.class : GroupSimpleDetailActivity.class);
                intent.putExtra("groupId", toChatUsername);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void sendMessage(EMMessage message) {
        // Single chat leaves the message's default chat type in place.
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // The receipt is the recipient: the user ID or group ID this page was opened for.
        message.setReceipt(toChatUsername);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // UI work from the status callbacks is posted to the main thread; success
                // refreshes the list so the sent message shows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, getString(R.string.send_fail) + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The status callback is attached before sending, so no status change is missed.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 把另一条消息的内容发给当前会话
     */
    private void forwardMessage(String forwardMsgId) {
        // Scans every local conversation for the ID; the first match is resent here with the same
        // type and body, and an unknown ID sends nothing.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            for (EMMessage forwardMsg : conversation.getAllMessages()) {
                if (forwardMsgId.equals(forwardMsg.getMsgId())) {
                    EMMessage message = EMMessage.createSendMessage(forwardMsg.getType());
                    message.addBody(forwardMsg.getBody());
                    sendMessage(message);
                    return;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NiuImager returns the chosen file path in the IMAGE_PATH extra; a cancelled pick or
        // missing data sends nothing.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK && data != null) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
            message.addBody(new EMImageMessageBody(new File(data.getStringExtra("IMAGE_PATH"))));
            sendMessage(message);
        }
    }

    /**
     * 109 同意加入公司的申请, 1206 答复公司邀请
     */
    public void setResultJsonData(JsonObject root, int communicationCMD) {
        // A missing body or negative code shows the server's message; otherwise a toast confirms,
        // and for 1206 a non-null content replaces the application's current user info with
        // content.userInfo.
        JsonObject body = root != null ? (JsonObject) root.get("body") : null;
        if (body != null && body.get("code").getAsInt() >= 0) {
            Toast.makeText(this, R.string.operation_accepted, Toast.LENGTH_LONG).show();
            if (communicationCMD == 1206 && !(body.get("content") instanceof JsonNull)) {
                NiuApplication.getInstance().setUserInfo(Utils.getObjectFromJson(((JsonObject) body.get("content")).get("userInfo"), UserInfo.class));
            }
        } else {
            ViewUtils.alertMessage(this, body);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showCamera() {
        new NiuImager(this, REQUEST_CODE_PICTURE).popImagerMenu();
    }

    void showRationaleForCamera(PermissionRequest request) {
        // The rationale step shows nothing and goes straight on to the system permission request.
        request.proceed();
    }

    void onCameraDenied() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    void onCameraNeverAskAgain() {
        Toast.makeText(this, R.string.permission_never_askagain, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // The listener is removed first, so no refresh runs on a destroyed page.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        // A newer ChatActivity may already hold the static reference, so it is cleared only if it
        // still points here.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }
}
