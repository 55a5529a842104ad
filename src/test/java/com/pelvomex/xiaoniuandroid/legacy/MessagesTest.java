package com.pelvomex.xiaoniuandroid.legacy;

import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.ChatActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.pelvomex.xiaoniuandroid.legacy.ContactsTest.chatName;
import static com.pelvomex.xiaoniuandroid.legacy.ContactsTest.other;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 15, news and messages: the platform's reminders reach the messages tab over the chat server (fromSource 1);
 * a join request among them is approved there (109).
 */
public class MessagesTest extends LegacyTestBase {

    @Test
    public void aJoinRequestReminderIsApprovedFromTheMessages() {
        JsonObject admin = newUser("2541020");
        JsonObject company = admin.getAsJsonObject("companyInfo");
        company.add("companyAdmin", admin.get("userID"));
        server.store.table("companies").add(company);
        JsonObject applicant = other("钱七");
        JsonObject request = new JsonObject();
        request.add("companyID", company.get("companyID"));
        request.add("applicantUserID", applicant.get("userID"));
        request.add("applicantName", applicant.get("userName"));
        request.add("mobile", applicant.get("mobile"));
        server.store.table("joinRequests").add(request);
        MainWorldActivity world = mainWorld(admin);
        // the platform's reminder, as the server sends it over the chat server
        EMMessage reminder = EMMessage.createSendMessage(EMMessage.Type.TXT);
        reminder.setFrom("xiaoniu");
        reminder.setReceipt(chatName(admin));
        reminder.setAttribute("fromSource", 1);
        reminder.addBody(new EMTextMessageBody("{\"type\":3,\"code\":1031,\"content\":\"钱七申请加入贵公司\",\"params\":\"{\\\"id\\\":\\\""
                + applicant.get("userID").getAsString() + "\\\"}\"}"));
        EMClient.getInstance().chatManager().sendMessage(reminder);
        AdapterView<?> conversations = world.findViewById(R.id.msg_list);
        waitFor(() -> conversations.getAdapter().getCount() == 1);
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        ChatActivity chat = follow(world, ChatActivity.class);
        AdapterView<?> messages = chat.findViewById(R.id.chat_list);
        assertTrue(text(messages.getAdapter().getView(0, null, messages)).contains("钱七申请加入贵公司"));
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_btn_agree).performClick();
        waitFor(() -> applicant.getAsJsonObject("companyInfo") == company);
        waitFor(() -> "您的操作已受理成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store.table("joinRequests").stream().filter(r -> r == request).count());
    }
}
