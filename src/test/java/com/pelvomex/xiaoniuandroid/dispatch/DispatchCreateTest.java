/*
 * Tests for creating a waybill from an order. The creator helper walks from the dispatch list to
 * the cargo picker, optionally through the amount screen, and on to the creator form. The main
 * test fills in that form: a first vehicle from the chooser, and an extra vehicle and driver row
 * filled through two selector screens. It then enters the freight and submits. The checks read the
 * stored dispatch, batch and order rows and the list row that appears. The other test submits with
 * nothing chosen and expects the validation toast.
 */
package com.pelvomex.xiaoniuandroid.dispatch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DispatchAddActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchAmountActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchCreatVehicleChooseActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchCreatorActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleSelectorActivity;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Creating a waybill: the order's cargo, a vehicle with its driver, the freight. */
public class DispatchCreateTest extends DispatchTestBase {

    /** The dispatch form for the company's order (all of it, or the tons given). */
    private DispatchCreatorActivity creator(NewMainActivity main, String tons) {
        // The second argument selects which entry opens the dispatch list, as DispatchTestBase
        // defines it.
        DispatchListActivity list = openList(main, 1);
        click(list, R.id.btn_add_activity);
        DispatchAddActivity add = follow(list, DispatchAddActivity.class);
        RecyclerView cargo = add.findViewById(R.id.recyclerView);
        // The cargo rows load asynchronously. Clicking before at least one row exists would fail.
        waitFor(() -> cargo.getAdapter().getItemCount() > 0);
        clickItem(cargo, 0);
        // A null tons dispatches the whole order. Otherwise the amount screen sets a partial
        // quantity for the first cargo row.
        if (tons != null) {
            item(cargo, 0).findViewById(R.id.changRl).performClick();
            DispatchAmountActivity amount = open(add, DispatchAmountActivity.class);
            ((NiuItem) amount.findViewById(R.id.WeightOrVolume)).setEditContent(tons);
            click(amount, R.id.btn_save_activity);
            // Returns from the amount screen to the cargo picker, so that the following click
            // reaches the add screen.
            back(add, amount);
        }
        click(add, R.id.tv_next);
        return follow(add, DispatchCreatorActivity.class);
    }

    /** The row of the added vehicle and driver (the list is redrawn after each choice). */
    private View extra(DispatchCreatorActivity creator) {
        ViewGroup rows = creator.findViewById(R.id.vehicleAndDriverlistView);
        // The rows are rebuilt after every choice, so they are laid out again here. This gives
        // getChildAt(0) a current child rather than a stale one.
        lay(rows);
        return rows.getChildAt(0);
    }

    @Test
    public void dispatchesAnOrdersCargoOnAVehicle() {
        NewMainActivity main = signedInMain("2541020");
        JsonObject driver = newUser("2541030");
        String orderID = order(me());
        // Each vehicle has its own driver. The first plate goes into the main slot and the second
        // into the extra row, with its driver picked separately.
        vehicle(me(), "京A10001", driver);
        JsonObject second = newUser("2541030");
        vehicle(me(), "京A10002", second);
        // Dispatches 15 of the order's cargo. The assertions below expect 5 left in the order's
        // second amount entry, so the order held 20.
        DispatchCreatorActivity creator = creator(main, "15");
        click(creator, R.id.vehicle_selector);
        DispatchCreatVehicleChooseActivity vehicles = open(creator, DispatchCreatVehicleChooseActivity.class);
        // Rows are found by their visible text, here the plate number.
        clickRow(listView(vehicles), "京A10001");
        back(creator, vehicles);
        click(creator, R.id.niAddVehicleAndDriver);
        extra(creator).findViewById(R.id.vehicle_selector).performClick();
        VehicleSelectorActivity selector = open(creator, VehicleSelectorActivity.class);
        clickRow(((PullToRefreshListView) selector.findViewById(R.id.vehicle_selector_list)).getRefreshableView(), "京A10002");
        back(creator, selector);
        extra(creator).findViewById(R.id.driver_selector).performClick();
        DriverSelectorActivity drivers = open(creator, DriverSelectorActivity.class);
        // The extra row's driver is picked by the second user's mobile number, as shown in the
        // driver list.
        clickRow((ListView) drivers.findViewById(R.id.listView), second.get("mobile").getAsString());
        back(creator, drivers);
        ((NiuItem) creator.findViewById(R.id.arrived_payment)).setEditContent("3000");
        click(creator, R.id.btn_forward_activity);
        DispatchListActivity list = follow(creator, DispatchListActivity.class);
        // The dispatch saved for the order leads to its batch through dispatchBatchID.
        JsonObject d = row("dispatches", "orderID", orderID);
        JsonObject batch = row("dispatchBatches", "dispatchBatchID", d.get("dispatchBatchID").getAsString());
        // The list the form returns to must show a row with the new batch's code.
        row(list, d.get("dispatchBatchCode").getAsString());
        // The chief driver comes from the vehicle chosen first, not from the extra row.
        assertEquals(driver.get("userID"), d.getAsJsonObject("chiefDriverAbstractInfo").get("userID"));
        // The extra vehicle is recorded only in the batch's description text.
        assertTrue(batch.get("desc").getAsString().contains("京A10002"));
        JsonObject left = row("orders", "orderID", orderID).getAsJsonArray("arrCargoInfo").get(0).getAsJsonObject().getAsJsonArray("arrAmountInfo").get(1).getAsJsonObject();
        assertEquals(5, left.get("weight").getAsInt());
        assertEquals(3000, batch.getAsJsonArray("arrPaymentModeInfo").get(0).getAsJsonObject().get("money").getAsInt());
    }

    @Test
    public void aVehicleMustBeChosen() {
        NewMainActivity main = signedInMain("2541020");
        order(me());
        DispatchCreatorActivity creator = creator(main, null);
        // No vehicle has been chosen, so submitting must stop at the form with the generic
        // validation toast.
        click(creator, R.id.btn_forward_activity);
        assertEquals("请输入必要的信息，并确保内容格式的正确性", ShadowToast.getTextOfLatestToast());
    }
}
