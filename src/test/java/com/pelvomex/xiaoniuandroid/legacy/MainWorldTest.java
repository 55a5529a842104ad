/*
 * Checks that a new user's main world opens on the messages tab (title 消息) and that tab 1 shows
 * the contacts title 通讯录. Tab 3 then shows 测试用户 and hides the conversation list.
 */
package com.pelvomex.xiaoniuandroid.legacy;

import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 14: AdActivity hands on to MainWorldActivity, a tab host of messages, contacts, goods and me. */
public class MainWorldTest extends LegacyTestBase {

    @Test
    public void skippingTheAdOpensTheMainWorldWithItsFourTabs() {
        MainWorldActivity world = mainWorld(newUser("2541020"));
        assertEquals("消息", ((TextView) shown(world.findViewById(R.id.fl_container), R.id.activity_title)).getText().toString());
        tab(world, 1);
        assertEquals("通讯录", ((TextView) shown(world.findViewById(R.id.fl_container), R.id.activity_title)).getText().toString());
        tab(world, 3);
        // Tab 3's content fills in asynchronously, so the test waits for the text before asserting
        // that msg_list is no longer shown.
        waitFor(() -> text(world.findViewById(R.id.fl_container)).contains("测试用户"));
        assertFalse(world.findViewById(R.id.msg_list).isShown());
    }
}
