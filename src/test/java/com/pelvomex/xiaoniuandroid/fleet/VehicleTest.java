/*
 * Drives the vehicle screens end to end under Robolectric against the in-process server whose
 * store the assertions read. Each test signs in with signedInMain, walks from a work desk tile
 * through list, add, detail and picker screens, and then checks the store's "vehicles" or
 * "emptyCars" tables or its uploaded files. A picker opened by a click is taken up with follow and
 * its result handed back with answer before the next field is touched. Server round trips are
 * awaited by polling a condition with waitFor rather than asserted at once. The three private
 * helpers at the end hold the add-vehicle, licence-screen and open-detail sequences that several
 * tests share.
 */
package com.pelvomex.xiaoniuandroid.fleet;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverListActivity;
import com.pelvomex.xiaoniuandroid.activity.EmptyCarReportActivity;
import com.pelvomex.xiaoniuandroid.activity.EmptyCarReportAddActivity;
import com.pelvomex.xiaoniuandroid.activity.EmptyCarReportDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.MyVehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.RunningConditionActivity;
import com.pelvomex.xiaoniuandroid.activity.SettleSelectorActiviy;
import com.pelvomex.xiaoniuandroid.activity.TrailerSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleAddActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleBizAuthActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamListActivity;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vehicles. */
public class VehicleTest extends FleetTestBase {

    @Test
    public void listMyVehiclesAndDeleteOne() {
        // The list is reached from the "运力排队" tile; the delete starts from a long press on the
        // plate's row rather than a button.
        NewMainActivity main = signedInMain("2541030");
        // The ID is read before the delete because the delete removes this record from the store.
        String id = storedVehicle("京A12345").get("vehicleID").getAsString();
        workTile(main, "运力排队");
        MyVehicleListActivity vehicles = follow(main, MyVehicleListActivity.class);
        ListView list = list(vehicles, R.id.vehicle_list);
        longPress(list, row(list, "京A12345"));
        // The first confirm accepts the delete prompt; the store is then polled until the ID is
        // gone, and a second confirm answers the dialog shown after the delete.
        confirm();
        waitFor(() -> server.store.find("vehicles", "vehicleID", id) == null);
        confirm();
        assertNull(server.store.find("vehicles", "vehicleID", id));
    }

    @Test
    public void aLogisticsCompanyDeletesAVehicleOfATeam() {
        NewMainActivity main = signedInMain("2541020");
        JsonObject v = storedVehicle("京H66666");
        // The stored vehicle is changed in place to put it in the team, so the team's vehicle list
        // shows it without a save through the UI.
        v.add("teamID", storedTeam("二队").get("teamID"));
        workTile(main, "车队管理");
        VehicleTeamListActivity teams = follow(main, VehicleTeamListActivity.class);
        // The vehicle list is opened from the button inside a team row, not from the row itself.
        clickInList((ListView) teams.findViewById(R.id.listview), R.id.btn_activity_vehicle);
        MyVehicleListActivity vehicles = follow(teams, MyVehicleListActivity.class);
        ListView list = list(vehicles, R.id.vehicle_list);
        longPress(list, row(list, "京H66666"));
        confirm();
        // The vehicle ID is read from the live record on each poll, so the wait ends only once the
        // server has dropped the record.
        waitFor(() -> server.store.find("vehicles", "vehicleID", v.get("vehicleID").getAsString()) == null);
    }

    @Test
    public void addAVehicleWithItsTeamAndDriver() {
        NewMainActivity main = signedInMain("2541020");
        // Both IDs are kept to compare with what the save writes into the new vehicle record.
        String teamID = storedTeam("一队").get("teamID").getAsString();
        String driverID = storedDriver("李四", newMobile()).get("driverID").getAsString();
        workTile(main, "车队管理");
        VehicleTeamListActivity teams = follow(main, VehicleTeamListActivity.class);
        clickInList((ListView) teams.findViewById(R.id.listview), R.id.btn_activity_vehicle);
        MyVehicleListActivity vehicles = follow(teams, MyVehicleListActivity.class);
        click(vehicles, R.id.btn_add_activity);
        VehicleAddActivity add = follow(vehicles, VehicleAddActivity.class);
        edit(add, R.id.niVehicleNumber, "京B54321");
        edit(add, R.id.tonnage, "12");
        click(add, R.id.niTransportName);
        // The team field opens the same team list screen as a picker; clicking the row and
        // answering writes the team back into the add form.
        VehicleTeamListActivity teamPicker = follow(add, VehicleTeamListActivity.class);
        clickRow((ListView) teamPicker.findViewById(R.id.listview), "一队");
        answer(add, teamPicker);
        click(add, R.id.niVehicleDefaultDriver);
        DriverListActivity driverPicker = follow(add, DriverListActivity.class);
        clickRow(list(driverPicker, R.id.driver_list), "李四");
        answer(add, driverPicker);
        click(add, R.id.btn_save_activity);
        waitFor(add::isFinishing);
        // The add screen's result is handed back so the list reloads; row is called only to look
        // the new plate up, and its return value is unused.
        answer(vehicles, add);
        row(list(vehicles, R.id.vehicle_list), "京B54321");
        // The newest vehicle is taken as the last entry, since the save appends to the table.
        JsonObject v = server.store.table("vehicles").get(server.store.table("vehicles").size() - 1);
        assertEquals(teamID, v.get("teamID").getAsString());
        // The driver is checked inside the nested defaultDriverInfo object rather than as a flat
        // ID field.
        assertEquals(driverID, v.getAsJsonObject("defaultDriverInfo").get("driverID").getAsString());
    }

    @Test
    public void addATractorWithItsTrailerAndSettleCompany() {
        NewMainActivity main = signedInMain("2541020");
        // Setting the type of a stored vehicle to "半挂车" makes it an option in the trailer selector
        // used below.
        storedVehicle("京F44444").getAsJsonObject("carInfo2").addProperty("type", "半挂车");
        // The registered company's companyInfo.companyID is what the save is expected to store as
        // settleCompanyID.
        JsonObject settle = server.store.register(newMobile(), "secret1", "运通物流", "2541020");
        workTile(main, "车队管理");
        VehicleTeamListActivity teams = follow(main, VehicleTeamListActivity.class);
        clickInList((ListView) teams.findViewById(R.id.listview), R.id.btn_activity_vehicle);
        MyVehicleListActivity vehicles = follow(teams, MyVehicleListActivity.class);
        click(vehicles, R.id.btn_add_activity);
        VehicleAddActivity add = follow(vehicles, VehicleAddActivity.class);
        edit(add, R.id.niVehicleNumber, "京G55555");
        click(add, R.id.niCarType);
        DictSelectorActivity type = follow(add, DictSelectorActivity.class);
        // Choosing "牵引车" as the car type is what makes the trailer and settle company fields part
        // of this save.
        clickRow(list(type, R.id.listView), "牵引车");
        answer(add, type);
        click(add, R.id.trailerChoose);
        TrailerSelectorActivity trailer = follow(add, TrailerSelectorActivity.class);
        clickRow(list(trailer, R.id.listView), "京F44444");
        answer(add, trailer);
        click(add, R.id.selectSettle);
        SettleSelectorActiviy company = follow(add, SettleSelectorActiviy.class);
        // Searching by the name fragment fills the settle list before the full company name is
        // clicked.
        search(company, R.id.searchView, "运通");
        clickRow(list(company, R.id.listView), "运通物流");
        answer(add, company);
        click(add, R.id.btn_save_activity);
        waitFor(add::isFinishing);
        JsonObject v = server.store.table("vehicles").get(server.store.table("vehicles").size() - 1);
        assertEquals("牵引车", v.getAsJsonObject("carInfo2").get("type").getAsString());
        assertEquals("京F44444", v.get("trailerCode").getAsString());
        // The two JsonElements are compared directly, so both the value and its JSON type must
        // match.
        assertEquals(settle.getAsJsonObject("companyInfo").get("companyID"), v.get("settleCompanyID"));
    }

    @Test
    public void aWrongOrTakenPlateIsRefused() {
        NewMainActivity main = signedInMain("2541030");
        storedVehicle("京E33333");
        workTile(main, "运力排队");
        MyVehicleListActivity vehicles = follow(main, MyVehicleListActivity.class);
        click(vehicles, R.id.btn_add_activity);
        VehicleAddActivity add = follow(vehicles, VehicleAddActivity.class);
        // A too-short plate is refused on the device with a toast; no store change is awaited for
        // it.
        edit(add, R.id.niVehicleNumber, "京E3");
        click(add, R.id.btn_save_activity);
        assertEquals("请检查输入的车牌是否正确", ShadowToast.getTextOfLatestToast());
        edit(add, R.id.niVehicleNumber, "京E33333");
        // The full plate reaches the server, which refuses it with a dialog because a vehicle with
        // this plate was stored earlier in the test.
        click(add, R.id.btn_save_activity);
        waitFor(() -> "车牌号京E33333已存在".equals(dialogText()));
    }

    @Test
    public void aPlateIsTypedOnThePlateKeyboard() {
        NewMainActivity main = signedInMain("2541030");
        workTile(main, "运力排队");
        MyVehicleListActivity vehicles = follow(main, MyVehicleListActivity.class);
        click(vehicles, R.id.btn_add_activity);
        VehicleAddActivity add = follow(vehicles, VehicleAddActivity.class);
        EditText plate = ((NiuItem) add.findViewById(R.id.niVehicleNumber)).getEditText();
        // A single ACTION_DOWN on the plate field opens a popup keyboard, which the next line
        // reads from the latest popup window.
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The keys are pressed in order, ending with "完成", and the field must then hold exactly
        // the six characters typed before it.
        for (String key : new String[]{"京", "A", "1", "2", "3", "4", "5", "完成"}) {
            clickText(keys, key);
        }
        assertEquals("京A12345", plate.getText().toString());
    }

    @Test
    public void viewAVehicleStopTakingOrdersAndEditIt() {
        NewMainActivity main = signedInMain("2541030");
        JsonObject v = storedVehicle("京C11111");
        VehicleDetailActivity detail = openVehicle(main, "京C11111");
        // The detail is used only once it shows the plate and the edit button is visible; clicking
        // earlier would act before the vehicle is loaded.
        waitFor(() -> "京C11111".equals(text(detail, R.id.vehicleCode)) && detail.findViewById(R.id.btn_edit_activity).isShown());
        click(detail, R.id.vehicleStatusBtn);
        // The stored record is live, so its isFree flag turns false once the server has handled
        // the status button.
        waitFor(() -> !v.get("isFree").getAsBoolean());
        waitFor(() -> "已停止接单".equals(text(detail, R.id.vehicleStatusDesc)));
        click(detail, R.id.btn_edit_activity);
        VehicleAddActivity change = follow(detail, VehicleAddActivity.class);
        edit(change, R.id.tonnage, "15");
        click(change, R.id.btn_save_activity);
        waitFor(change::isFinishing);
        // Handing the edit result back makes the detail reload, and the wait below sees the new
        // tonnage of 15.
        answer(detail, change);
        waitFor(() -> "15".equals(((NiuItem) detail.findViewById(R.id.tonnage)).getExtContentText()));
    }

    @Test
    public void reportAnEmptyVehicleThenCancelIt() {
        NewMainActivity main = signedInMain("2541030");
        JsonObject v = storedVehicle("京D22222");
        VehicleDetailActivity detail = openVehicle(main, "京D22222");
        waitFor(() -> detail.findViewById(R.id.container).isShown());
        click(detail, R.id.btnCarReport);
        EmptyCarReportActivity reports = follow(detail, EmptyCarReportActivity.class);
        // The report list first shows its no-data text, so the new report is the only entry
        // afterwards.
        waitFor(() -> reports.findViewById(R.id.noDataTxt).isShown());
        click(reports, R.id.btn_add_activity);
        EmptyCarReportAddActivity add = follow(reports, EmptyCarReportAddActivity.class);
        edit(add, R.id.tonnage, "20");
        // A tonnage of 20 is refused on the device with a toast, while 6 is later accepted, so the
        // stored vehicle's approved tonnage is at least 6 and below 20.
        click(add, R.id.btn_ok_activity);
        assertEquals("空载吨位不能大于核定吨位", ShadowToast.getTextOfLatestToast());
        edit(add, R.id.tonnage, "6");
        // Start and end dates are picked as year, month and day, with the end after the start.
        pickDate(add, R.id.startTime, 2090, 1, 1);
        pickDate(add, R.id.endTime, 2090, 1, 5);
        click(add, R.id.btn_ok_activity);
        waitFor(add::isFinishing);
        answer(reports, add);
        // Once the list has the result, the new report shows the state "排队中".
        waitFor(() -> "排队中".equals(text(reports, R.id.tvState)));
        click(reports, R.id.rlContent);
        EmptyCarReportDetailActivity report = follow(reports, EmptyCarReportDetailActivity.class);
        waitFor(() -> "6".equals(((NiuItem) report.findViewById(R.id.tonnage)).getExtContentText()));
        // On the report's detail the btnCarReport button cancels the report, and the screen closes
        // when that is done.
        click(report, R.id.btnCarReport);
        waitFor(report::isFinishing);
        // No emptyCars entry may still reference the vehicle, compared as JSON elements.
        assertTrue(server.store.table("emptyCars").stream().noneMatch(q -> q.get("vehicleID").equals(v.get("vehicleID"))));
    }

    /**
     * Nothing opens the running condition and business licence screens: the test starts them as the host would,
     * the licence screen with the vehicle its detail screen holds (as its edit button hands it on).
     */
    @Test
    public void runningConditionShowsTheFirstVehicleAndALicenceIsSubmittedWithItsPhotos() throws IOException {
        // The vehicles are added along the team path, under a second company role.
        NewMainActivity main = signedInMain("2541020");
        workTile(main, "车队管理");
        VehicleTeamListActivity teams = follow(main, VehicleTeamListActivity.class);
        clickInList((ListView) teams.findViewById(R.id.listview), R.id.btn_activity_vehicle);
        MyVehicleListActivity vehicles = follow(teams, MyVehicleListActivity.class);
        addVehicle(vehicles, "京J10001");
        addVehicle(vehicles, "京J10002");
        // The running condition screen is built with no extras; the wait shows it picks up the
        // plate added last, which is the first vehicle its list gets.
        RunningConditionActivity running = Robolectric.buildActivity(RunningConditionActivity.class).setup().get();
        TextView car = running.findViewById(R.id.layout_car).findViewById(R.id.tv_right);
        waitFor(() -> "京J10002".equals(car.getText().toString()));
        // The licence screen is opened for the earlier vehicle, not the one the running condition
        // shows.
        VehicleBizAuthActivity auth = bizAuth(vehicles, "京J10001");
        pickPhoto(auth, R.id.VehicleLicenseImg);
        pickPhoto(auth, R.id.VehicleFrontImg);
        click(auth, R.id.btnBizAuth);
        // dialogText is wrapped in String.valueOf so the poll sees "null" rather than throwing
        // while no dialog is open.
        waitFor(() -> String.valueOf(dialogText()).startsWith("您的车船认证信息已提交成功"));
        confirm();
        // A fresh licence screen for the same vehicle shows the pending text on its button and
        // loads the two saved photo URLs.
        VehicleBizAuthActivity again = bizAuth(vehicles, "京J10001");
        assertEquals("我们将尽快完成审核,请稍候", text(again, R.id.btnBizAuth));
        assertEquals(2, again.IMAGES.size());
        for (String url : again.IMAGES) {
            assertTrue(url, url.contains("/files/"));
            // Each URL is fetched and must give at least one byte, which shows the file was stored
            // and not only its link; try-with-resources closes the stream.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(url, in.read() >= 0);
            }
        }
    }

    @Test
    public void theArchivesCertificatesShowEachInItsOwnPlace() throws IOException {
        NewMainActivity main = signedInMain("2541030");
        workTile(main, "运力排队");
        MyVehicleListActivity vehicles = follow(main, MyVehicleListActivity.class);
        click(vehicles, R.id.btn_add_activity);
        VehicleAddActivity add = follow(vehicles, VehicleAddActivity.class);
        edit(add, R.id.niVehicleNumber, "京K10001");
        edit(add, R.id.tonnage, "10");
        GridView slots = add.findViewById(R.id.picList);
        // The loop waits inside each pass, so the second photo is picked only after the first
        // upload's dialog has closed.
        for (int slot : new int[]{4, 5}) { // *机动车登记证, *车辆合格证, each uploaded before the next
            pickPhoto(add, slots.getChildAt(slot).findViewById(R.id.rl));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        click(add, R.id.btn_save_activity);
        waitFor(add::isFinishing);
        // The archive block is read from the newest vehicle before the list reloads.
        JsonObject archive = server.store.table("vehicles").get(server.store.table("vehicles").size() - 1).getAsJsonObject("vehicleArchivesInfo");
        answer(vehicles, add);
        clickRow(list(vehicles, R.id.vehicle_list), "京K10001");
        VehicleDetailActivity detail = follow(vehicles, VehicleDetailActivity.class);
        // The detail holds both certificate URLs in IMAGES only after it has loaded them, so the
        // tags below are read after that wait.
        waitFor(() -> detail.IMAGES.size() == 2);
        View registration = detail.findViewById(R.id.registraterCertificateID).findViewById(R.id.container);
        View inspection = detail.findViewById(R.id.inspectionCertificateID).findViewById(R.id.container);
        // Each certificate's container carries as its tag an index into IMAGES; the URL at that
        // index must be the one saved for that same certificate, so swapped images fail.
        assertEquals(archive.get("registraterCertificateUrl").getAsString(), detail.IMAGES.get((Integer) registration.getTag()));
        assertEquals(archive.get("inspectionCertificateUrl").getAsString(), detail.IMAGES.get((Integer) inspection.getTag()));
    }

    /**
     * Fills only a plate and a tonnage of 10, saves, waits for the form to close, hands its result
     * back and looks the plate up in the reloaded list.
     */
    private static void addVehicle(MyVehicleListActivity vehicles, String code) {
        click(vehicles, R.id.btn_add_activity);
        VehicleAddActivity add = follow(vehicles, VehicleAddActivity.class);
        edit(add, R.id.niVehicleNumber, code);
        edit(add, R.id.tonnage, "10");
        click(add, R.id.btn_save_activity);
        waitFor(add::isFinishing);
        answer(vehicles, add);
        row(list(vehicles, R.id.vehicle_list), code);
    }

    /**
     * Opens the vehicle's detail and presses its edit button once the detail is loaded, then
     * builds the licence screen itself from the extras of the intent that the button started, read
     * with next.
     */
    private static VehicleBizAuthActivity bizAuth(MyVehicleListActivity vehicles, String code) {
        clickRow(list(vehicles, R.id.vehicle_list), code);
        VehicleDetailActivity detail = follow(vehicles, VehicleDetailActivity.class);
        waitFor(() -> code.equals(text(detail, R.id.vehicleCode)) && detail.findViewById(R.id.btn_edit_activity).isShown());
        click(detail, R.id.btn_edit_activity);
        Intent intent = new Intent(detail, VehicleBizAuthActivity.class).putExtras(next(detail));
        return Robolectric.buildActivity(VehicleBizAuthActivity.class, intent).setup().get();
    }

    /**
     * Opens the plate's detail screen from the "运力排队" list.
     */
    private static VehicleDetailActivity openVehicle(NewMainActivity main, String code) {
        workTile(main, "运力排队");
        MyVehicleListActivity vehicles = follow(main, MyVehicleListActivity.class);
        clickRow(list(vehicles, R.id.vehicle_list), code);
        return follow(vehicles, VehicleDetailActivity.class);
    }
}
