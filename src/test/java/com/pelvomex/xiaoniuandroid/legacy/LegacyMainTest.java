/*
 * Checks the main screen that a saved-token launch opens for different company types and branch
 * versions from the test server. The tests cover which menus and tabs show, the screens started
 * from the me tab or right after launch, and a campaign push whose reward is paid once.
 * signedInLegacy clears the certified flag, so a test that needs a certified company sets it just
 * before signing in.
 */
package com.pelvomex.xiaoniuandroid.legacy;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CentreListActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.MessageListActivity;
import com.baidu.android.pushservice.PushManager;
import com.pelvomex.xiaoniuandroid.activity.ShowRewardActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRealnameActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleAddActivity;

import org.junit.Test;

import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the legacy main screen, opened from the launcher when the server gives the user a branch version other than 4. */
public class LegacyMainTest extends LegacyTestBase {

    @Test
    public void certifiedCarrierUsesTheCarrierMenuAndTabs() {
        newUserCompanyCertified = true;
        MainActivity main = signedInLegacy("2541020", 2);
        assertTrue(main.findViewById(R.id.nav_branch_carrier).isShown());
        assertFalse(main.findViewById(R.id.nav_branch_trustor).isShown());
        click(main, R.id.lineList);
        assertTrue(main.findViewById(R.id.app_line_header).isShown());
        click(main, R.id.btn_mine_page);
        // The me tab's content comes from the server, so the test waits for the user's name. After
        // switching tabs the line header must be hidden.
        waitFor(() -> text(main.findViewById(R.id.fragment_container)).contains("测试用户"));
        assertFalse(main.findViewById(R.id.app_line_header).isShown());
    }

    @Test
    public void theMeTabOpensTheCentresAndTheMessages() {
        newUserCompanyCertified = true;
        MainActivity main = signedInLegacy("2541020", 2);
        click(main, R.id.btn_mine_page);
        click(main, R.id.btn_activity_centre);
        started(main, CentreListActivity.class);
        click(main, R.id.btn_activity_message);
        started(main, MessageListActivity.class);
    }

    @Test
    public void uncertifiedShipperIsAskedForItsRealName() {
        // An uncertified company gets the real-name screen started right after launch.
        MainActivity main = signedInLegacy("2541010", 1);
        assertTrue(main.findViewById(R.id.nav_branch_trustor).isShown());
        follow(main, UserCenterRealnameActivity.class);
    }

    @Test
    public void naturalCarrierWithoutVehicleIsAskedToAddOne() {
        // This company type with no vehicle gets the vehicle form started, while the vehicle list
        // shows behind it.
        MainActivity main = signedInLegacy("2541030", 3);
        follow(main, VehicleAddActivity.class);
        assertTrue(main.findViewById(R.id.vehicle_list).isShown());
    }

    @Test
    public void aCampaignPushShowsItsRewardOnce() {
        newUserCompanyCertified = true;
        MainActivity main = signedInLegacy("2541020", 2);
        // The params field of the push is itself a JSON string, escaped inside the outer JSON,
        // carrying the campaign id.
        String push = "{\"type\":5,\"code\":11000,\"params\":\"{\\\"id\\\":\\\"NEWYEAR\\\"}\"}";
        PushManager.deliverMessage(main, push, null);
        ShowRewardActivity reward = follow(main, ShowRewardActivity.class);
        assertTrue(text(reward.findViewById(R.id.tv_money)).contains("20"));
        // The reward screen's amount matches what the server credited to the user record.
        assertEquals(20, user.get("niudun").getAsInt());
        PushManager.deliverMessage(main, push, null);
        // The second delivery still queries the campaign, so the wait counts two such requests.
        // After a further idle, the balance is unchanged and no second reward screen was started.
        waitFor(() -> server.received.stream().filter(r -> r.startsWith("activity/query") && r.contains("NEWYEAR")).count() == 2);
        idleFor(1000);
        assertEquals(20, user.get("niudun").getAsInt());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
