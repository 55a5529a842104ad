/*
 * Tests the fleet screens that the main screen's 车队管理 tile opens, with the server's store as the
 * source and witness of the data. One test seeds two teams, deletes one by long-pressing its row,
 * and checks the store and the list. The other adds a team and is turned back first for an empty
 * name and then for an unregistered manager mobile. It then opens the new team's detail screen and
 * edits its name there. Both tests reach the list through teamList, and each picked or edited
 * screen's result is handed back to the screen that opened it before that screen is checked.
 */
package com.pelvomex.xiaoniuandroid.fleet;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamAddActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamListActivity;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Fleets, reached from the fleet tile. */
public class TeamTest extends FleetTestBase {

    @Test
    public void listFleetsAndDeleteOne() {
        NewMainActivity main = signedInMain("2541020");
        // Both teams are stored before the list screen is opened, so that its first load already
        // holds them.
        String id = storedTeam("一队").get("teamID").getAsString();
        storedTeam("二队");
        VehicleTeamListActivity teams = teamList(main);
        ListView list = (ListView) teams.findViewById(R.id.listview);
        longPress(list, row(list, "一队"));
        // The first confirmation asks for the delete. The second is pressed only after the store
        // has dropped the team, so it answers the dialog that comes after the deletion.
        confirm();
        waitFor(() -> server.store.find("teams", "teamID", id) == null);
        confirm();
        // Only the long-pressed team leaves the list; the other one must still be shown.
        gone(list, "一队");
        row(list, "二队");
    }

    @Test
    public void addViewAndEditAFleet() {
        VehicleTeamListActivity teams = teamList(signedInMain("2541020"));
        JsonObject manager = newUser("2541030");
        click(teams, R.id.btn_add_activity);
        VehicleTeamAddActivity add = follow(teams, VehicleTeamAddActivity.class);
        // The empty-name check runs on the screen itself, so its toast can be read at once without
        // waiting.
        click(add, R.id.btnOK);
        assertEquals("请填写车队名称", ShadowToast.getTextOfLatestToast());
        edit(add, R.id.NiuTeamName, "三队");
        click(add, R.id.NiuRelationType);
        // Item 1 of the relation-type dialog is the choice that the detail screen later shows as
        // 外协车队.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        edit(add, R.id.NiuTeamManagerMobile, newMobile());
        click(add, R.id.btnQuery);
        // newMobile gives a number that no user holds, so the lookup answers with the
        // not-registered toast.
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        edit(add, R.id.NiuTeamManagerMobile, manager.get("mobile").getAsString());
        click(add, R.id.btnQuery);
        // The manager from newUser is registered, so the lookup fills in the name 测试用户.
        waitFor(() -> "测试用户".equals(((NiuItem) add.findViewById(R.id.NiuTeamManagerName)).getExtContentText()));
        click(add, R.id.btnOK);
        waitFor(add::isFinishing);
        // The add screen's result is handed back to the list so that the list reloads before the
        // row 三队 is looked for.
        answer(teams, add);
        clickRow((ListView) teams.findViewById(R.id.listview), "三队");
        VehicleTeamDetailActivity detail = follow(teams, VehicleTeamDetailActivity.class);
        waitFor(() -> "外协车队".equals(((NiuItem) detail.findViewById(R.id.NiuRelationType)).getExtContentText()));
        click(detail, R.id.btnEdit);
        VehicleTeamAddActivity change = follow(detail, VehicleTeamAddActivity.class);
        edit(change, R.id.NiuTeamName, "四队");
        click(change, R.id.btnOK);
        waitFor(change::isFinishing);
        answer(detail, change);
        waitFor(() -> "四队".equals(((NiuItem) detail.findViewById(R.id.NiuTeamName)).getExtContentText()));
    }

    /**
     * Opens the fleet list from the main screen's work tile and returns the screen that the tile
     * started.
     */
    private static VehicleTeamListActivity teamList(NewMainActivity main) {
        workTile(main, "车队管理");
        return follow(main, VehicleTeamListActivity.class);
    }
}
