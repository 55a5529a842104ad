package com.pelvomex.xiaoniuandroid.fleet;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverListActivity;
import com.pelvomex.xiaoniuandroid.activity.EmptyCarReportActivity;
import com.pelvomex.xiaoniuandroid.activity.EmptyCarReportAddActivity;
import com.pelvomex.xiaoniuandroid.activity.EmptyCarReportDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.MyVehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.SettleSelectorActiviy;
import com.pelvomex.xiaoniuandroid.activity.TrailerSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleAddActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamListActivity;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Vehicles (jobs F1-F4). */
public class VehicleTest extends FleetTestBase {

    @Test
    public void listMyVehiclesAndDeleteOne() {
        NewMainActivity main = signedInMain("2541030");
        String id = storedVehicle("京A12345").get("vehicleID").getAsString();
        workTile(main, "运力排队");
        MyVehicleListActivity vehicles = follow(main, MyVehicleListActivity.class);
        ListView list = list(vehicles, R.id.vehicle_list);
        longPress(list, row(list, "京A12345"));
        confirm();
        waitFor(() -> server.store.find("vehicles", "vehicleID", id) == null);
        confirm();
        assertNull(server.store.find("vehicles", "vehicleID", id));
    }





    @Test
    public void reportAnEmptyVehicleThenCancelIt() {
        NewMainActivity main = signedInMain("2541030");
        JsonObject v = storedVehicle("京D22222");
        VehicleDetailActivity detail = openVehicle(main, "京D22222");
        waitFor(() -> detail.findViewById(R.id.container).isShown());
        click(detail, R.id.btnCarReport);
        EmptyCarReportActivity reports = follow(detail, EmptyCarReportActivity.class);
        waitFor(() -> reports.findViewById(R.id.noDataTxt).isShown());
        click(reports, R.id.btn_add_activity);
        EmptyCarReportAddActivity add = follow(reports, EmptyCarReportAddActivity.class);
        edit(add, R.id.tonnage, "20");
        click(add, R.id.btn_ok_activity);
        assertEquals("空载吨位不能大于核定吨位", ShadowToast.getTextOfLatestToast());
        edit(add, R.id.tonnage, "6");
        pickDate(add, R.id.startTime, 2090, 1, 1);
        pickDate(add, R.id.endTime, 2090, 1, 5);
        click(add, R.id.btn_ok_activity);
        waitFor(add::isFinishing);
        answer(reports, add);
        waitFor(() -> "排队中".equals(text(reports, R.id.tvState)));
        click(reports, R.id.rlContent);
        EmptyCarReportDetailActivity report = follow(reports, EmptyCarReportDetailActivity.class);
        waitFor(() -> "6".equals(((NiuItem) report.findViewById(R.id.tonnage)).getExtContentText()));
        click(report, R.id.btnCarReport);
        waitFor(report::isFinishing);
        assertTrue(server.store.table("emptyCars").stream().noneMatch(q -> q.get("vehicleID").equals(v.get("vehicleID"))));
    }

    private static VehicleDetailActivity openVehicle(NewMainActivity main, String code) {
        workTile(main, "运力排队");
        MyVehicleListActivity vehicles = follow(main, MyVehicleListActivity.class);
        clickRow(list(vehicles, R.id.vehicle_list), code);
        return follow(vehicles, VehicleDetailActivity.class);
    }
}
