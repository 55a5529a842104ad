package com.pelvomex.xiaoniuandroid.legacy;

import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.AddContactActivity;
import com.pelvomex.xiaoniuandroid.activity.AddContactVerifyActivity;
import com.pelvomex.xiaoniuandroid.activity.ChatActivity;
import com.pelvomex.xiaoniuandroid.activity.ColleagueActivity;
import com.pelvomex.xiaoniuandroid.activity.PaisanActivity;
import com.pelvomex.xiaoniuandroid.activity.InfoDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;
import com.pelvomex.xiaoniuandroid.activity.NewFriendActivity;
import com.pelvomex.xiaoniuandroid.database.InviteMessgeDao;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 16: the contacts tab of the main world (114, 115) on the chat server's stand-in. */
public class ContactsTest extends LegacyTestBase {

    /** Another user of the platform with a name of its own. */
    static JsonObject other(String name) {
        JsonObject u = newUser("2541010");
        u.addProperty("userName", name);
        return u;
    }

    static String chatName(JsonObject u) {
        return u.get("userID").getAsString().toLowerCase();
    }

    /** Does something on the chat server as the user, as the user's own phone would. */
    static void asChatUser(JsonObject u, ChatAction action) throws Exception {
        EMClient.getInstance().login(chatName(u), chatName(u), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        idleFor(10);
        action.run();
        EMClient.getInstance().logout(true, null);
        idleFor(10);
    }

    interface ChatAction {
        void run() throws Exception;
    }

    static MainWorldActivity contactsTab(JsonObject me) {
        MainWorldActivity world = mainWorld(me);
        tab(world, 1);
        return world;
    }

    static AdapterView<?> contacts(MainWorldActivity world) {
        return (AdapterView<?>) shown(world.findViewById(R.id.fl_container), R.id.listView);
    }

    /** The two are contacts on the chat server. */
    static void befriend(JsonObject me, JsonObject friend) throws Exception {
        asChatUser(friend, () -> EMClient.getInstance().contactManager().addContact(chatName(me), ""));
        asChatUser(me, () -> EMClient.getInstance().contactManager().acceptInvitation(chatName(friend)));
    }

    /** A text message the other user sends to the signed-in user. */
    static void says(JsonObject from, JsonObject to, String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setFrom(chatName(from));
        message.setReceipt(chatName(to));
        message.addBody(new EMTextMessageBody(text));
        EMClient.getInstance().chatManager().sendMessage(message);
        idleFor(10);
    }

    @Test
    public void contactsAreListedWithTheirNamesAndSearchedByName() throws Exception {
        JsonObject me = newUser("2541020");
        JsonObject li = other("李四");
        JsonObject zhao = other("赵六");
        befriend(me, li);
        befriend(me, zhao);
        MainWorldActivity world = contactsTab(me);
        AdapterView<?> list = contacts(world);
        waitFor(() -> text(list.getAdapter().getView(2, null, list)).contains("赵六"));
        assertTrue(text(list.getAdapter().getView(1, null, list)).contains("李四"));
        EditText query = (EditText) shown(world.findViewById(R.id.fl_container), R.id.query);
        query.setText("赵六");
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(text(list.getAdapter().getView(1, null, list)).contains("赵六"));
    }

    @Test
    public void aContactIsSentAndAnswersAMessage() throws Exception {
        JsonObject me = newUser("2541020");
        JsonObject li = other("李四");
        befriend(me, li);
        MainWorldActivity world = contactsTab(me);
        clickRow(contacts(world), "李四");
        InfoDetailActivity info = go(world, InfoDetailActivity.class);
        waitFor(() -> text(info.findViewById(R.id.btnAddOrSendMsg)).contains("发"));
        click(info, R.id.btnAddOrSendMsg);
        ChatActivity chat = go(info, ChatActivity.class);
        type(chat, R.id.et_sendmessage, "明天有车吗");
        click(chat, R.id.btn_send);
        says(li, me, "有，两辆");
        AdapterView<?> messages = chat.findViewById(R.id.chat_list);
        waitFor(() -> messages.getAdapter().getCount() == 2);
        assertTrue(text(messages.getAdapter().getView(1, null, messages)).contains("有，两辆"));
        click(chat, R.id.btn_back_activity);
        gone(chat);
        tab(world, 0);
        says(li, me, "在吗");
        AdapterView<?> conversations = (AdapterView<?>) world.findViewById(R.id.msg_list);
        waitFor(() -> conversations.getAdapter().getCount() == 1);
        assertEquals("1", text(conversations.getAdapter().getView(0, null, conversations).findViewById(R.id.unread_msg_number)).trim());
        asChatUser(li, () -> assertTrue(((EMTextMessageBody) EMClient.getInstance().chatManager().getAllConversations().get(chatName(me))
                .getAllMessages().get(0).getBody()).getMessage().contains("明天有车吗")));
    }

    @Test
    public void aFriendsRequestIsAcceptedUnderNewFriends() throws Exception {
        JsonObject me = newUser("2541020");
        JsonObject friend = other("李四");
        asChatUser(friend, () -> EMClient.getInstance().contactManager().addContact(chatName(me), "我是李四"));
        MainWorldActivity world = contactsTab(me);
        android.view.View header = contacts(world).getAdapter().getView(0, null, contacts(world));
        assertEquals("1", ((TextView) header.findViewById(R.id.unread_msg_number)).getText().toString());
        header.findViewById(R.id.item_new_friend_layout).performClick();
        NewFriendActivity requests = follow(world, NewFriendActivity.class);
        AdapterView<?> list = requests.findViewById(R.id.list);
        waitFor(() -> text(list.getAdapter().getView(0, null, list)).contains("李四"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.user_state).performClick();
        waitFor(() -> {
            try {
                return EMClient.getInstance().contactManager().getAllContactsFromServer().contains(chatName(friend));
            } catch (Exception e) {
                return false;
            }
        });
        requests.findViewById(R.id.btn_back_activity).performClick();
        giveBack(world, requests);
        clickRow(contacts(world), "李四");
        follow(world, InfoDetailActivity.class);
    }

    @Test
    public void aContactIsFoundByMobileAndAsked() throws Exception {
        JsonObject me = newUser("2541020");
        JsonObject wanted = other("王五");
        MainWorldActivity world = contactsTab(me);
        shown(world.findViewById(R.id.fl_container), R.id.btn_add_activity).performClick();
        AddContactActivity add = follow(world, AddContactActivity.class);
        type(add, R.id.query, wanted.get("mobile").getAsString());
        click(add, R.id.btn_search);
        clickRow(add.findViewById(R.id.search_listView), "王五");
        InfoDetailActivity info = follow(add, InfoDetailActivity.class);
        waitFor(() -> info.findViewById(R.id.btnAddOrSendMsg).isShown());
        click(info, R.id.btnAddOrSendMsg);
        AddContactVerifyActivity verify = follow(info, AddContactVerifyActivity.class);
        assertEquals("我是测试用户", text(verify.findViewById(R.id.et_verify_reason)).trim());
        type(verify, R.id.et_verify_reason, "请加我，我是物流公司");
        click(verify, R.id.btn_send_request);
        waitFor(verify::isFinishing);
        // the request reaches the other user when signed in to the chat server
        asChatUser(wanted, () -> idleFor(10));
        assertEquals("请加我，我是物流公司", new InviteMessgeDao(world).getInviteMessage(chatName(me)).getReason());
        // the other accepts; the requester is told when next signed in and lists the new contact
        asChatUser(wanted, () -> EMClient.getInstance().contactManager().acceptInvitation(chatName(me)));
        asChatUser(me, () -> idleFor(10));
        tab(world, 0);
        tab(world, 1);
        clickRow(contacts(world), "王五");
        follow(world, InfoDetailActivity.class);
    }

    @Test
    public void anUnknownMobileFindsNobody() {
        MainWorldActivity world = contactsTab(newUser("2541020"));
        shown(world.findViewById(R.id.fl_container), R.id.btn_add_activity).performClick();
        AddContactActivity add = follow(world, AddContactActivity.class);
        type(add, R.id.query, "13000000000");
        click(add, R.id.btn_search);
        waitFor(() -> ((EmptyLayout) add.findViewById(R.id.error_layout)).getErrorState() == 7);
        assertEquals(0, ((AdapterView<?>) add.findViewById(R.id.search_listView)).getAdapter().getCount());
    }

    @Test
    public void colleaguesAndFellowTownsmenAreListedFromTheHeader() {
        JsonObject me = newUser("2541020");
        me.addProperty("idNumber", "370102199001011234");
        JsonObject colleague = other("钱七");
        colleague.add("companyInfo", me.get("companyInfo"));
        JsonObject townsman = other("孙八");
        townsman.addProperty("idNumber", "370211198505051234");
        other("周九").addProperty("idNumber", "110101198001011234");
        MainWorldActivity world = contactsTab(me);
        AdapterView<?> list = contacts(world);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_colleague_layout).performClick();
        ColleagueActivity colleagues = go(world, ColleagueActivity.class);
        AdapterView<?> rows = list(colleagues.getWindow().getDecorView(), R.id.colleagues_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertTrue(text(rows.getAdapter().getView(1, null, rows)).contains("钱七"));
        click(colleagues, R.id.btn_back_activity);
        giveBack(world, colleagues);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_paisan_layout).performClick();
        PaisanActivity townsmen = follow(world, PaisanActivity.class);
        AdapterView<?> paisans = list(townsmen.getWindow().getDecorView(), R.id.paisans_list);
        waitFor(() -> paisans.getAdapter().getCount() == 2);
        assertTrue(text(paisans.getAdapter().getView(1, null, paisans)).contains("孙八"));
    }
}
