/*
 * Tests for the dispatch list, seen both by a carrier company and by a driver. The carrier side
 * lists two waybills, filters them by plate through the search panel, then switches to the
 * finished tab. The driver side works through the list's buttons. It confirms a waybill, accepts
 * the collection agreement shown in a web-page dialog before pick-up, and pauses and then restarts
 * tracking. The checks use the stored batch fields and the calls recorded by the LocationOpenApi
 * test double.
 */
package com.pelvomex.xiaoniuandroid.dispatch;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchProcessActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;

import org.junit.Test;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The waybill list: list and search, a driver's confirmation, the agent-collection agreement, pause and restart. */
public class DispatchListTest extends DispatchTestBase {

    @Test
    public void listsTheCompanysWaybillsAndFindsOneByVehicle() {
        NewMainActivity main = signedInMain("2541020");
        String one = code(waybill(me(), "京A20001", newUser("2541030")));
        String two = code(waybill(me(), "京A20002", newUser("2541030")));
        DispatchListActivity list = openList(main, 1);
        row(list, one);
        row(list, two);
        // Opens the filter panel, where the plate entered below narrows the list.
        click(list, R.id.four_layout);
        ((TextView) list.findViewById(R.id.et_shipper)).setText("京A20002");
        click(list, R.id.tv_sure);
        // The filter must drop the other plate's waybill. The second waybill's row is then checked
        // to still be there.
        waitFor(() -> find(listView(list), one) == null);
        row(list, two);
        click(list, R.id.tv_finished);
        // The finished tab must not list the waybill, which hasn't been completed.
        waitFor(() -> find(listView(list), two) == null);
    }

    @Test
    public void theDriverConfirmsAWaybillSentToHim() {
        NewMainActivity main = driverMain(1);
        JsonObject batch = waybill(newUser("2541020"), "京A30001", me());
        // The driver reaches the list through a different entry from the carrier's.
        DispatchListActivity list = openList(main, 16);
        clickIn(listView(list), "确认接单");
        confirm();
        // Once confirmed, the waybill moves to the received tab and offers the pick-up action.
        click(list, R.id.tv_received);
        row(list, "装车发运");
        assertEquals("1142080", batch.get("dispatchBatchStatus").getAsString());
    }

    @Test
    public void theDriverAcceptsTheAgentCollectionAgreementBeforePickUp() {
        NewMainActivity main = driverMain(0);
        JsonObject company = newUser("2541020");
        JsonObject fee = new JsonObject();
        // Setting an info-fee pay method on the company makes pick-up show the agreement dialog
        // first.
        fee.addProperty("infoFeePayMethod", "4900010");
        company.getAsJsonObject("companyInfo").add("businessInfoFeeSetInfo", fee);
        JsonObject batch = waybill(company, "京A40001", me());
        DispatchListActivity list = openList(main, 16);
        clickIn(listView(list), "装车发运");
        WebView page = findType(dialog(), WebView.class);
        // The agreement page is loaded for this batch by its ID.
        assertEquals("https://www.freight-platform.example/api/appApi/delegateAgreementQry/" + batch.get("dispatchBatchID").getAsString(),
                shadowOf(page).getLastLoadedUrl());
        // The list activity itself is registered as the page's script bridge.
        assertEquals(list, shadowOf(page).getJavascriptInterface("myObj"));
        confirm();
        follow(list, DispatchProcessActivity.class);
        // Confirming the dialog stores the agreement's file URL on the batch and opens the pick-up
        // screen.
        assertTrue(batch.getAsJsonObject("businessInfoFeeSetInfo").get("paymentAgreementFileUrl").getAsString().contains("/files/"));
    }

    @Test
    public void theDriverPausesTrackingToChangeVehicleAndRestartsIt() {
        NewMainActivity main = driverMain(0);
        JsonObject batch = waybill(newUser("2541020"), "京A50001", me());
        depart(batch, me());
        located();
        DispatchListActivity list = openList(main, 16);
        click(list, R.id.tv_executing);
        // Departed waybills appear under the executing tab, where the row's more button offers the
        // vehicle change.
        row(list, code(batch)).findViewById(R.id.tv_more).performClick();
        clickIn(dialog(), "申请更换载具");
        confirm();
        // After the pause, the row reads "已暂停", and its menu offers "继续".
        row(list, "已暂停").findViewById(R.id.tv_more).performClick();
        clickIn(dialog(), "继续");
        waitFor(() -> LocationOpenApi.recorded(first(batch).get("dispatchCode").getAsString()).contains("restart"));
        // Exactly two tracking calls must be recorded, pause followed by restart.
        assertEquals(Arrays.asList("pause", "restart"), LocationOpenApi.recorded(first(batch).get("dispatchCode").getAsString()));
        assertEquals("10000011", batch.get("pauseType").getAsString());
        // The pause type is kept after restarting, and the pause flag reads 0.
        assertEquals(0, batch.get("pause").getAsInt());
    }
}
