/*
 * Tests the driver screens reached from the fleet tile: listing, deleting and searching stored
 * drivers, adding one with a photo and relation type, and viewing, favouriting, reading ratings of
 * and editing one. Drivers and ratings are put straight into the server store, the rest goes
 * through the screens. Each step waits on list rows, dialog text or the store before the next one,
 * and picker screens hand their result back with `answer`.
 */
package com.pelvomex.xiaoniuandroid.fleet;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverAddActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverListActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverSearchActivity;
import com.pelvomex.xiaoniuandroid.activity.ListViewDataActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamListActivity;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** Drivers, reached from the fleet tile's "all drivers". */
public class DriverTest extends FleetTestBase {

    @Test
    public void listSearchAndDeleteDrivers() {
        NewMainActivity main = signedInMain("2541020");
        // Three drivers with fresh mobiles; only 王五's ID is kept, to check the deletion in the
        // store.
        String id = storedDriver("王五", newMobile()).get("driverID").getAsString();
        storedDriver("赵六", newMobile());
        storedDriver("钱七", newMobile());
        DriverListActivity drivers = driverList(main);
        ListView list = list(drivers, R.id.driver_list);
        // A long press asks to delete; the first confirm agrees, and once the store no longer
        // holds the driver a second dialog is confirmed.
        longPress(list, row(list, "王五"));
        confirm();
        waitFor(() -> server.store.find("drivers", "driverID", id) == null);
        confirm();
        gone(list, "王五");
        click(drivers, R.id.btn_search_activity);
        DriverSearchActivity search = follow(drivers, DriverSearchActivity.class);
        // Searching for the name part 钱 should keep 钱七 and drop 赵六.
        edit(search, R.id.DriverName, "钱");
        click(search, R.id.btnCommit);
        // Hands the search screen's result back to the driver list so it shows the filtered rows.
        answer(drivers, search);
        gone(list, "赵六");
        row(list, "钱七");
    }

    @Test
    public void addADriverWithPhotoAndRelation() throws IOException {
        DriverListActivity drivers = driverList(signedInMain("2541020"));
        click(drivers, R.id.btn_add_activity);
        DriverAddActivity add = follow(drivers, DriverAddActivity.class);
        edit(add, R.id.niDriverName, "孙七");
        String mobile = newMobile();
        edit(add, R.id.niDriverMobile, mobile);
        // A first save without a portrait is refused with a toast.
        click(add, R.id.btn_save_activity);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        pickPhoto(add, R.id.headerRl);
        // headLl hides once the photo is in place.
        waitFor(() -> !add.findViewById(R.id.headLl).isShown());
        click(add, R.id.btn_save_activity);
        // The second save is refused with a dialog asking for the driver type.
        waitFor(() -> "请选择司机类型".equals(dialogText()));
        confirm();
        click(add, R.id.niDriverRelationType);
        DictSelectorActivity relation = follow(add, DictSelectorActivity.class);
        clickRow(list(relation, R.id.listView), "外协司机");
        answer(add, relation);
        click(add, R.id.btn_save_activity);
        waitFor(add::isFinishing);
        answer(drivers, add);
        row(list(drivers, R.id.driver_list), "孙七");
        // The last row of the drivers table is the one just saved.
        JsonObject d = server.store.table("drivers").get(server.store.table("drivers").size() - 1);
        assertEquals(mobile, d.get("mobile").getAsString());
        // The 外协司机 choice is stored as relationType 1.
        assertEquals(1, d.get("relationType").getAsInt());
        // The portrait URL is the store's base address, then files/ and the file ID.
        assertEquals(server.store.base + "files/" + d.get("portraitPhotoFileID").getAsString(), d.get("portraitPhotoUrl").getAsString());
    }

    @Test
    public void viewADriverFavouriteItReadItsRatingsAndEditIt() throws IOException {
        NewMainActivity main = signedInMain("2541020");
        JsonObject driverUser = newUser("2541030");
        // The driver record gets the driver user's mobile and userID, the same userID the rating
        // below targets.
        JsonObject d = storedDriver("周八", driverUser.get("mobile").getAsString());
        d.add("userID", driverUser.get("userID"));
        server.store.table("ratings").add(rating(driverUser, "准时送达"));
        DriverListActivity drivers = driverList(main);
        clickRow(list(drivers, R.id.driver_list), "周八");
        DriverDetailActivity detail = follow(drivers, DriverDetailActivity.class);
        // Waits for both the name with its title and the edit button before acting on the detail.
        waitFor(() -> "周八/先生".equals(((NiuItem) detail.findViewById(R.id.Name)).getExtContentText())
                && detail.findViewById(R.id.btn_edit_activity).isShown());
        click(detail, R.id.btnCollect);
        // Favouriting answers with a dialog that names the driver.
        waitFor(() -> "周八已经成功收藏到我的司机。".equals(dialogText()));
        confirm();
        click(detail, R.id.comment);
        ListViewDataActivity ratings = follow(detail, ListViewDataActivity.class);
        row(list(ratings, R.id.listView), "准时送达");
        click(detail, R.id.btn_edit_activity);
        DriverAddActivity change = follow(detail, DriverAddActivity.class);
        edit(change, R.id.niDriverName, "周九");
        pickPhoto(change, R.id.headerRl);
        waitFor(() -> !change.findViewById(R.id.headLl).isShown());
        click(change, R.id.btn_save_activity);
        waitFor(change::isFinishing);
        // Hands the edit screen's result back so the detail shows the new name.
        answer(detail, change);
        waitFor(() -> "周九/先生".equals(((NiuItem) detail.findViewById(R.id.Name)).getExtContentText()));
    }

    /**
     * Opens the fleet tile 车队管理, then the drivers button in the team list's header.
     */
    private static DriverListActivity driverList(NewMainActivity main) {
        workTile(main, "车队管理");
        VehicleTeamListActivity teams = follow(main, VehicleTeamListActivity.class);
        clickInList((ListView) teams.findViewById(R.id.listview), R.id.btn_activity_driver);
        return follow(teams, DriverListActivity.class);
    }

    /** A rating of the driver as the waybill job stores it. */
    private static JsonObject rating(JsonObject target, String comment) {
        // The rater is the signed-in user together with its company.
        JsonObject rater = new JsonObject();
        rater.add("userID", me().get("userID"));
        rater.add("companyAbstractInfo", me().get("companyInfo"));
        JsonObject r = new JsonObject();
        r.addProperty("ratingID", server.store.newId());
        r.add("ratingTargetID", target.get("userID"));
        r.addProperty("ratingType", 1);
        r.addProperty("busiType", 2);
        r.addProperty("comment", comment);
        r.add("ratingUserAbstractInfo", rater);
        return r;
    }
}
