/*
 * Robolectric tests of a waybill's detail screen: following its trace, correcting the loaded
 * amount, showing a quick order's amounts with their unit, rejecting an empty amount, replacing
 * and adding photos, and cancelling it. Most tests call start() to sign in a main screen and
 * create a driver and a waybill. They then call detail() to open that waybill from list tile 1 and
 * wait until its code shows. Each test drives the screens and then polls with waitFor until the
 * waybill's data or the screen shows the expected change.
 */
package com.pelvomex.xiaoniuandroid.dispatch;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CargoAmountAdjustActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.TraceDetailActivity;
import com.pelvomex.xiaoniuandroid.order.OrderTest;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A waybill's detail: its trace, the loaded amount corrected, its photo replaced, cancelling it. */
public class DispatchDetailTest extends DispatchTestBase {

    /**
     * Shared by start(), detail() and the tests; each test sets it before use.
     */
    private JsonObject driver;

    /** The company's waybill detail (of a waybill the driver has picked up, if asked). */
    private DispatchDetailActivity detail(JsonObject batch, boolean departed) {
        // With departed, depart() runs for this test's driver before the list opens; the amount
        // and photo tests pass true, while the trace and cancel tests pass false.
        if (departed) {
            depart(batch, driver);
        }
        located();
        DispatchListActivity list = openList(main, 1);
        MiniListView waybills = row(list, code(batch)).findViewById(R.id.dispatchlistView);
        // The first child of the batch row's inner list is the waybill; clicking it starts
        // DispatchDetailActivity, which follow() then builds.
        waybills.performItemClick(waybills.getChildAt(0), 0, 0);
        DispatchDetailActivity detail = follow(list, DispatchDetailActivity.class);
        // The code is filled in asynchronously, so the wait ends only once DispatchCode contains
        // the waybill's dispatchCode.
        waitFor(() -> ((TextView) detail.findViewById(R.id.DispatchCode)).getText().toString().contains(first(batch).get("dispatchCode").getAsString()));
        return detail;
    }

    private com.pelvomex.xiaoniuandroid.activity.NewMainActivity main;

    /**
     * Signs in a main screen with that code, creates the driver and returns a new waybill of the
     * signed-in user for the given vehicle and driver.
     */
    private JsonObject start(String vehicle) {
        main = signedInMain("2541020");
        driver = newUser("2541030");
        return waybill(me(), vehicle, driver);
    }

    @Test
    public void aDriverOpensItsWaybillFromTheFormerHomeScreen() {
        driver = newUser("2541030");
        driver.addProperty("branchVersion", 3);
        JsonObject batch = waybill(newUser("2541020"), "京A80009", driver);
        MainActivity home = signIn(driver, MainActivity.class);
        // the home screen's 调度单详情, tapped until the driver's waybills are loaded
        Intent[] opened = new Intent[1];
        // Each round clicks again and drains every started intent, keeping the last one aimed at
        // DispatchListActivity; the wait ends once such an intent has been seen.
        waitFor(() -> {
            click(home, R.id.dispatchDetail);
            for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                opened[0] = DispatchListActivity.class.getName().equals(i.getComponent().getClassName()) ? i : opened[0];
            }
            return opened[0] != null;
        });
        // The list screen is built by hand from the captured intent, because Robolectric only
        // records started activities and does not launch them.
        DispatchListActivity list = Robolectric.buildActivity(DispatchListActivity.class, opened[0]).setup().get();
        DispatchDetailActivity detail = open(list, DispatchDetailActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.DispatchCode)).getText().toString().contains(first(batch).get("dispatchCode").getAsString()));
    }

    @Test
    public void theCarrierFollowsTheWaybillOnItsTrace() {
        JsonObject batch = start("京A80001");
        depart(batch, driver);
        // A single location report is sent after departure; the trace list is then expected to
        // hold exactly 2 entries.
        call(driver, "trace/report", "{\"locationMode\":\"1111000\",\"deviceCode\":\"" + driver.get("mobile").getAsString()
                + "\",\"longitude\":117.0,\"latitude\":39.4,\"speed\":60}");
        DispatchDetailActivity detail = detail(batch, false);
        click(detail, R.id.Trace);
        TraceDetailActivity trace = follow(detail, TraceDetailActivity.class);
        waitFor(() -> ((ListView) trace.findViewById(R.id.lvTrace)).getAdapter().getCount() == 2);
    }

    @Test
    public void theCarrierCorrectsTheLoadedAmount() {
        JsonObject batch = start("京A80002");
        DispatchDetailActivity detail = detail(batch, true);
        click(detail, R.id.transAmount);
        CargoAmountAdjustActivity adjust = open(detail, CargoAmountAdjustActivity.class);
        ((NiuItem) adjust.findViewById(R.id.WeightOrVolume)).setEditContent("19");
        click(adjust, R.id.btn_text_activity);
        waitFor(adjust::isFinishing);
        // back() delivers the adjust screen's result to the detail, which must then show the new
        // amount.
        back(detail, adjust);
        waitFor(() -> ((NiuItem) detail.findViewById(R.id.transAmount)).getExtContentText().contains("19"));
        // Entry 1 of the first cargo's arrAmountInfo is the entry the correction must change to
        // 19.
        assertEquals(19, first(batch).getAsJsonArray("arrCargoInfo").get(0).getAsJsonObject().getAsJsonArray("arrAmountInfo")
                .get(1).getAsJsonObject().get("weight").getAsInt());
    }

    /** The waybill of a quick order made on the screens shows its amounts with their unit on the home, in the detail and in the list. */
    @Test
    public void aQuickOrdersWaybillShowsItsAmountsWithTheirUnit() {
        JsonObject carrier = newUser("2541020");
        String orderID = OrderTest.quickOrder(signedInMain("2541010"), carrier, "20");
        driver = newUser("2541030");
        JsonObject batch = waybill(carrier, "京A80006", driver, orderID);
        depart(batch, driver);
        located();
        main = mainOf(carrier);
        // Here the waybill is opened from the home fragment by clicking its dispatchCode text
        // rather than through the list.
        clickIn(main.getSupportFragmentManager().findFragmentByTag("home").getView(), first(batch).get("dispatchCode").getAsString());
        DispatchDetailActivity detail = follow(main, DispatchDetailActivity.class);
        waitFor(() -> "20吨".equals(((NiuItem) detail.findViewById(R.id.dispatchAmount)).getExtContentText()));
        click(detail, R.id.transAmount);
        open(detail, CargoAmountAdjustActivity.class);
        // row() on list tile 1 must find a row reading 钢材：20吨, the cargo with its amount and unit.
        row(openList(main, 1), "钢材：20吨");
    }

    @Test
    public void anAmountCannotBeLeftEmpty() {
        DispatchDetailActivity detail = detail(start("京A80003"), true);
        click(detail, R.id.transAmount);
        CargoAmountAdjustActivity adjust = open(detail, CargoAmountAdjustActivity.class);
        ((NiuItem) adjust.findViewById(R.id.WeightOrVolume)).setEditContent("");
        click(adjust, R.id.btn_text_activity);
        assertEquals("请输入必要的信息，并确保内容格式的正确性", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCarrierReplacesThePickUpPhoto() {
        JsonObject batch = start("京A80005");
        DispatchDetailActivity detail = detail(batch, true);
        String old = first(batch).getAsJsonArray("arrOtherPhotoInfo").get(0).getAsJsonObject().get("fileID").getAsString();
        // Tapping the first photo opens a dialog whose 修改照片 option starts a new capture;
        // afterwards the fileID in slot 0 must differ from old.
        clickRow((MiniListView) detail.findViewById(R.id.com_photo_list), 0);
        clickIn(dialog(), "修改照片");
        takePhoto(detail);
        waitFor(() -> !old.equals(first(batch).getAsJsonArray("arrOtherPhotoInfo").get(0).getAsJsonObject().get("fileID").getAsString()));
    }

    @Test
    public void theCarrierAddsTheSignedPhotoInItsEmptySlot() {
        JsonObject batch = start("京A80007");
        DispatchDetailActivity detail = detail(batch, true);
        // No menu is chosen for this slot: the click is followed straight by the photo capture.
        click(detail, R.id.SignedPhotoOne);
        takePhoto(detail);
        waitFor(() -> first(batch).has("recordPhotoUrl"));
    }

    @Test
    public void theCarrierCancelsAWaybillBeforePickUp() {
        JsonObject batch = start("京A80004");
        DispatchDetailActivity detail = detail(batch, false);
        click(detail, R.id.btn_more);
        // 作废 asks for confirmation; once dispatchStatus becomes 1141040 a second dialog shows, and
        // confirming that one finishes the detail.
        choose("作废");
        confirm();
        waitFor(() -> "1141040".equals(first(batch).get("dispatchStatus").getAsString()) && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertTrue(detail.isFinishing());
        assertEquals("1143050", batch.get("dispatchBatchStatus").getAsString());
        JsonObject order = row("orders", "orderID", first(batch).get("orderID").getAsString());
        // After cancelling, entry 1 of the order's first cargo must hold weight 20.
        assertEquals(20, order.getAsJsonArray("arrCargoInfo").get(0).getAsJsonObject().getAsJsonArray("arrAmountInfo")
                .get(1).getAsJsonObject().get("weight").getAsInt());
    }
}
