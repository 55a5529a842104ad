/*
 * Tests group chats and message forwarding from the main world screen after an SMS sign-in,
 * reading groups and messages from the chat SDK client. Every test first makes the signed-in user
 * friends with two other users. The group test creates a group from the add menu, opens it from
 * the contacts tab's group list and sends a message in it. The forwarding tests long-press a
 * received message and send it on to one contact. Delivery is checked by running the assertions as
 * the receiving chat user.
 */
package com.pelvomex.xiaoniuandroid.legacy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.ChatActivity;
import com.pelvomex.xiaoniuandroid.activity.GroupActivity;
import com.pelvomex.xiaoniuandroid.activity.GroupDetailsActivity;
import com.pelvomex.xiaoniuandroid.activity.GroupPickContactsActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;
import com.pelvomex.xiaoniuandroid.activity.PickContactsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.pelvomex.xiaoniuandroid.legacy.ContactsTest.asChatUser;
import static com.pelvomex.xiaoniuandroid.legacy.ContactsTest.befriend;
import static com.pelvomex.xiaoniuandroid.legacy.ContactsTest.chatName;
import static com.pelvomex.xiaoniuandroid.legacy.ContactsTest.other;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16, groups (a group chat is started from the messages tab, listed under my groups and chatted in) and forwarding. */
public class GroupForwardTest extends LegacyTestBase {

    /** Clicks the item of the messages tab's add menu. */
    static void menu(MainWorldActivity world, String item) {
        // The container keeps several fragments' views with the same id, so shown picks the
        // visible add button. The menu is the latest popup the app showed, and its children are
        // the text items.
        shown(world.findViewById(R.id.fl_container), R.id.btn_add_activity).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView();
        // Every child whose text matches is clicked; with no match nothing is clicked.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
            }
        }
        idleFor(100);
    }

    @Test
    public void aGroupIsMadeListedAndChattedIn() throws Exception {
        JsonObject me = newUser("2541020");
        JsonObject li = other("李四");
        JsonObject zhao = other("赵六");
        befriend(me, li);
        befriend(me, zhao);
        MainWorldActivity world = mainWorld(me);
        menu(world, "发起群聊");
        GroupPickContactsActivity pick = follow(world, GroupPickContactsActivity.class);
        AdapterView<?> contacts = pick.findViewById(R.id.listView);
        // Every contact row is clicked once, selecting both friends. The row view comes from the
        // adapter because performItemClick is given a view.
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            View row = contacts.getAdapter().getView(i, null, contacts);
            contacts.performItemClick(row, i, i);
        }
        click(pick, R.id.btn_text_activity);
        giveBack(world, pick);
        // Group creation finishes in the background, so the test waits until the client knows
        // exactly one group.
        waitFor(() -> EMClient.getInstance().groupManager().getAllGroups().size() == 1);
        tab(world, 1);
        AdapterView<?> list = (AdapterView<?>) shown(world.findViewById(R.id.fl_container), R.id.listView);
        // The first row of the contacts tab's list is the group entry, and clicking its layout
        // opens the group list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_groups_layout).performClick();
        GroupActivity groups = follow(world, GroupActivity.class);
        AdapterView<?> groupList = groups.findViewById(R.id.group_list);
        assertEquals(1, groupList.getAdapter().getCount());
        groupList.performItemClick(groupList.getAdapter().getView(0, null, groupList), 0, 0);
        ChatActivity chat = follow(groups, ChatActivity.class);
        type(chat, R.id.et_sendmessage, "各位好");
        click(chat, R.id.btn_send);
        // The group id is read from the only group, to find the conversation on the receiving
        // side.
        String groupId = EMClient.getInstance().groupManager().getAllGroups().get(0).getGroupId();
        click(chat, R.id.btn_group_detail);
        AdapterView<?> members = follow(chat, GroupDetailsActivity.class).findViewById(R.id.group_member_list);
        // Three members are expected, the creator and the two picked friends, and the member
        // adapter's items are compared as strings with the first friend's display name.
        waitFor(() -> members.getAdapter().getCount() == 3 && java.util.stream.IntStream.range(0, 3).anyMatch(i -> "李四".equals(members.getAdapter().getItem(i))));
        // Runs as the third user's chat session, whose conversation for the group id must end with
        // the sent text.
        asChatUser(zhao, () -> assertEquals("各位好", ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getAllConversations().get(groupId).getLastMessage().getBody()).getMessage()));
        // Membership is checked by the friend's chat name, not the display name.
        assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(chatName(li)));
    }

    @Test
    public void aMessageIsForwardedToAnotherContact() throws Exception {
        forwards("货已到仓库", false);
    }

    @Test
    public void aMessageIsForwardedToTheContactFoundBySearch() throws Exception {
        forwards("车已出发", true);
    }

    /** 李四's message, long-pressed in its chat, goes to 赵六 picked from the contacts (found by a search if asked). */
    private void forwards(String message, boolean bySearch) throws Exception {
        JsonObject me = newUser("2541020");
        JsonObject li = other("李四");
        JsonObject zhao = other("赵六");
        befriend(me, li);
        befriend(me, zhao);
        MainWorldActivity world = mainWorld(me);
        tab(world, 1);
        AdapterView<?> list = (AdapterView<?>) shown(world.findViewById(R.id.fl_container), R.id.listView);
        // The contacts tab is opened and the test waits until row 2 shows the second friend, so
        // the contacts have loaded before the message arrives.
        waitFor(() -> text(list.getAdapter().getView(2, null, list)).contains("赵六"));
        tab(world, 0);
        // The first friend sends the message, which must become the only conversation on the
        // messages tab.
        ContactsTest.says(li, me, message);
        AdapterView<?> conversations = world.findViewById(R.id.msg_list);
        waitFor(() -> conversations.getAdapter().getCount() == 1);
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        ChatActivity chat = follow(world, ChatActivity.class);
        AdapterView<?> messages = chat.findViewById(R.id.chat_list);
        // The long-press listener is called directly on the first, received message, which starts
        // the contact picker for forwarding.
        messages.getOnItemLongClickListener().onItemLongClick(messages, messages.getAdapter().getView(0, null, messages), 0, 0);
        PickContactsActivity pick = follow(chat, PickContactsActivity.class);
        AdapterView<?> found = pick.findViewById(R.id.listView);
        // With a search, the query is the second friend's chat name, and the list must narrow to
        // one row before the row is clicked by display name.
        if (bySearch) {
            type(pick, R.id.query, chatName(zhao));
            waitFor(() -> found.getAdapter().getCount() == 1);
        }
        clickRow(found, "赵六");
        // The forwarded text must be the last message in the second friend's conversation with the
        // signed-in user.
        follow(pick, ChatActivity.class);
        asChatUser(zhao, () -> assertEquals(message, ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getAllConversations().get(chatName(me)).getLastMessage().getBody()).getMessage()));
    }
}
