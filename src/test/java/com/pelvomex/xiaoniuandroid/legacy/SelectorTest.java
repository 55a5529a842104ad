/*
 * Tests open the selector screens the way a user reaches them and check the choice handed back to
 * the screen that started them: settlement targets and vehicles on the dispatch form, dictionary
 * values, cities, licence photos, the upgrade wait screen and the camera. Helpers save drivers,
 * teams, vehicles and orders through call(me(), ...) into the shared server.store, and
 * dispatchForm and chooseVehicle drive the screens in the order the form needs. Tests read the
 * stored rows back to see what the screens sent. BackendServer.VERSION is static state that one
 * test changes and restores in a finally block.
 */
package com.pelvomex.xiaoniuandroid.legacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CameraActivity;
import com.pelvomex.xiaoniuandroid.activity.CitySelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.CreateNewOrderActivity;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchAddActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchCreatVehicleChooseActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchCreatorActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.LineAddActivity;
import com.pelvomex.xiaoniuandroid.activity.LineSearchActivity;
import com.pelvomex.xiaoniuandroid.activity.LoadingActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.MyVehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuImagerActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterUpdateActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.ViewPagerImageShower;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.NiuImagerHelper;
import com.pelvomex.xiaoniuandroid.services.NiuServiceUpdate;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.widgets.camera.CameraContainer;
import com.pelvomex.xiaoniuandroid.widgets.camera.CameraView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.BackendServer;

import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.call;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.cargo;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.clickItem;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.clickText;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.dialog;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.me;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The selector screens the program starts, reached as a user reaches them, the choice handed
 * back to the screen that started them.
 */
public class SelectorTest extends LegacyTestBase {

    /** A vehicle of the signed-in company in a team, settled with another company, driven by a new driver user. */
    private static String vehicle(String code, String teamName, JsonObject settle, String driverName) {
        // A fresh driver user supplies the mobile that the driver record is saved with. The
        // driver, the team and the vehicle are all saved by the signed-in company, through me().
        JsonObject driver = newUser("2541030");
        String driverID = call(me(), "driver/save", "{\"name\":\"" + driverName + "\",\"mobile\":\"" + driver.get("mobile").getAsString()
                + "\",\"relationType\":0}").get("driverID").getAsString();
        // The bank account given to the team here is the one the settlement test later expects to
        // find in the waybill batch's settlement target.
        String teamID = call(me(), "team/save", "{\"teamName\":\"" + teamName + "\",\"bank\":\"工商银行\",\"bankAccount\":\"6222000011112222\","
                + "\"bankAccountName\":\"" + teamName + "\"}").get("teamID").getAsString();
        // The vehicle links the driver, the single team and the settle company, whose ID is read
        // from settle's companyInfo. The returned vehicleID lets aVehicleGoneMeanwhileIsRefused
        // delete the vehicle from the store later.
        return call(me(), "vehicle/save", "{\"vehicleMode\":\"1071000\",\"driverID\":\"" + driverID + "\",\"arrTeamID\":[\"" + teamID + "\"],"
                + "\"settleCompanyID\":\"" + settle.getAsJsonObject("companyInfo").get("companyID").getAsString() + "\","
                + "\"carInfo\":{\"vehicleCode\":\"" + code + "\",\"tonnage\":\"30\",\"type\":\"厢式货车\"}}").get("vehicleID").getAsString();
    }

    /** An order the signed-in company carries for itself: 20 t of steel from Beijing to Tianjin. */
    private static String order() {
        // The same user ID is sent as both trustor and carrier, which makes the order one that the
        // company carries for itself.
        String me = me().get("userID").getAsString();
        // cargo("钢材", 20) builds the single cargo entry. The returned orderID lets a test find the
        // dispatch created for this order.
        return call(me(), "order/save", "{\"trustorUserID\":\"" + me + "\",\"carrierUserID\":\"" + me + "\","
                + "\"consignorInfo\":{\"name\":\"王发货\",\"addressInfo\":{\"cityCode\":\"110105\",\"cityShortName\":\"北京,朝阳区\",\"address\":\"建国路1号\"}},"
                + "\"consigneeInfo\":{\"name\":\"李收货\",\"addressInfo\":{\"cityCode\":\"120104\",\"cityShortName\":\"天津,南开区\",\"address\":\"黄河道2号\"}},"
                + "\"valuationMode\":\"1131000\",\"freightInfo\":{\"total\":3000},\"arrCargoInfo\":[" + cargo("钢材", 20) + "]}").get("orderID").getAsString();
    }

    /** The logistics company's dispatch form for its order: waybills tile, "+", the order's first cargo, next. */
    private static DispatchCreatorActivity dispatchForm(NewMainActivity main) {
        // Tile (1, 1) on the new main screen opens the waybill list, and its add button opens the
        // dispatch add screen.
        tile(main, 1, 1);
        DispatchListActivity list = follow(main, DispatchListActivity.class);
        click(list, R.id.btn_add_activity);
        DispatchAddActivity add = follow(list, DispatchAddActivity.class);
        RecyclerView cargo = add.findViewById(R.id.recyclerView);
        // The cargo list fills from the server after the screen opens, so the wait keeps clickItem
        // from running on an empty adapter.
        waitFor(() -> cargo.getAdapter().getItemCount() > 0);
        clickItem(cargo, 0);
        click(add, R.id.tv_next);
        return go(add, DispatchCreatorActivity.class);
    }

    /**
     * Opens the vehicle chooser from the form, picks the row that shows the plate code and hands
     * the result back with giveBack. The form then holds a vehicle before the settlement selector
     * is opened.
     */
    private static void chooseVehicle(DispatchCreatorActivity creator, String code) {
        click(creator, R.id.vehicle_selector);
        DispatchCreatVehicleChooseActivity vehicles = follow(creator, DispatchCreatVehicleChooseActivity.class);
        // The chooser's list is a pull-to-refresh wrapper, so rows are matched in its inner
        // refreshable ListView.
        clickRow(((PullToRefreshListView) vehicles.findViewById(R.id.dispatch_list)).getRefreshableView(), code);
        giveBack(creator, vehicles);
    }

    /** 5020: the settlement targets of the chosen vehicle; the team chosen is shown and goes with the waybill. */
    @Test
    public void dispatcherSettlesTheWaybillWithTheVehiclesTeam() {
        // A second company, 运通物流, is registered so that it can be the vehicle's settlement
        // company. The order and the vehicle are saved before the form is opened so that the form
        // can list them.
        NewMainActivity main = signedInMain("2541020");
        JsonObject settle = server.store.register(newMobile(), "secret1", "运通物流", "2541020");
        String orderID = order();
        vehicle("京B20001", "第一车队", settle, "赵师傅");
        DispatchCreatorActivity creator = dispatchForm(main);
        chooseVehicle(creator, "京B20001");
        click(creator, R.id.settlement_selector);
        DictSelectorActivity selector = follow(creator, DictSelectorActivity.class);
        ListView targets = selector.findViewById(R.id.listView);
        // Three targets are expected for one vehicle. The first row shows the driver 赵师傅 and the
        // second the settlement company 运通物流. The team 第一车队 is picked by its text.
        waitFor(() -> targets.getAdapter().getCount() == 3);
        assertTrue(text(targets.getAdapter().getView(0, null, targets)).contains("赵师傅"));
        assertTrue(text(targets.getAdapter().getView(1, null, targets)).contains("运通物流"));
        clickRow(targets, "第一车队");
        giveBack(creator, selector);
        // After giveBack, the selector's field shows the chosen team's name.
        assertTrue(text(creator.findViewById(R.id.settlement_selector)).contains("第一车队"));
        ((NiuItem) creator.findViewById(R.id.arrived_payment)).setEditContent("2000");
        // An arrival payment of 2000 has been entered before saving. Saving returns to the waybill
        // list, and the waybill is then looked up in the store by its orderID.
        click(creator, R.id.btn_forward_activity);
        follow(creator, DispatchListActivity.class);
        JsonObject d = server.store.find("dispatches", "orderID", orderID);
        // The dispatch row points to its batch by dispatchBatchID, and the batch holds the
        // settlement target under the key settlemtTargetInfo, spelled as the store keys it.
        JsonObject target = server.store.find("dispatchBatches", "dispatchBatchID", d.get("dispatchBatchID").getAsString())
                .getAsJsonObject("settlemtTargetInfo");
        // The target's type, name and bank account must match the chosen team. The account is the
        // one given in vehicle() when the team was saved.
        assertEquals("2741030", target.get("settlementTargetType").getAsString());
        assertEquals("第一车队", target.get("settlementTargetName").getAsString());
        assertEquals("6222000011112222", target.get("bankAccount").getAsString());
    }

    /** The form asks for a vehicle or a driver before it opens the settlement targets. */
    @Test
    public void settlementTargetsNeedAVehicleOrDriver() {
        // No vehicle or driver is chosen on this form, so a tap on the settlement selector is
        // expected only to toast.
        NewMainActivity main = signedInMain("2541020");
        order();
        DispatchCreatorActivity creator = dispatchForm(main);
        // The request count taken before the tap shows that the refusal is made on the device,
        // with no call to the server.
        int calls = server.received.size();
        click(creator, R.id.settlement_selector);
        assertEquals("请选择载具或者司机", ShadowToast.getTextOfLatestToast());
        // Every intent the form started must lack a component, so no selector screen was opened.
        for (android.content.Intent i; (i = shadowOf(creator).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
        assertEquals(calls, server.received.size());
    }

    /** A vehicle removed meanwhile: the selector shows the server's refusal and lists nothing. */
    @Test
    public void aVehicleGoneMeanwhileIsRefused() {
        NewMainActivity main = signedInMain("2541020");
        JsonObject settle = server.store.register(newMobile(), "secret1", "顺达物流", "2541020");
        order();
        // The vehicle is saved and chosen first. It is then deleted from the store under the
        // store's lock, so the form still holds a vehicleID that the server no longer has.
        String vehicleID = vehicle("京B20002", "第二车队", settle, "钱师傅");
        DispatchCreatorActivity creator = dispatchForm(main);
        chooseVehicle(creator, "京B20002");
        // Locking server.store keeps the removal from interleaving with a server thread that may
        // be reading the same table.
        synchronized (server.store) {
            server.store.table("vehicles").remove(server.store.find("vehicles", "vehicleID", vehicleID));
        }
        click(creator, R.id.settlement_selector);
        DictSelectorActivity selector = follow(creator, DictSelectorActivity.class);
        // The selector still opens, and the server's refusal text 车辆不存在 arrives in a showing
        // dialog. The target list is then expected to be empty.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("车辆不存在"));
        assertEquals(0, ((ListView) selector.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /** 7091 (transport_mode): the shipper's quick order takes the transport mode chosen from the server's dictionary. */
    @Test
    public void shipperChoosesTheTransportModeOfAQuickOrder() {
        // Tile (1, 12) opens the quick order form for a shipper-type user. The form starts with 整车
        // as its transport mode.
        NewMainActivity main = signedInMain("2541010");
        tile(main, 1, 12);
        CreateNewOrderActivity form = go(main, CreateNewOrderActivity.class);
        assertTrue(text(form.findViewById(R.id.TransportMode)).contains("整车"));
        click(form, R.id.TransportMode);
        // pickDict chooses 零担 from the dictionary selector. The form then shows the new text and
        // keeps the dictionary code "2" as the field's tag.
        pickDict(form, "零担");
        assertTrue(text(form.findViewById(R.id.TransportMode)).contains("零担"));
        assertEquals("2", form.findViewById(R.id.TransportMode).getTag());
    }

    /** The legacy line tab's search screen (2 city levels, the choice not forced). */
    private static LineSearchActivity lineSearch() {
        MainActivity main = signedInLegacy("2541020", 2);
        click(main, R.id.btn_line_page);
        // The search button is reached through the line tab's header view, app_line_header, rather
        // than through the activity's own view tree.
        main.findViewById(R.id.app_line_header).findViewById(R.id.btn_search_activity).performClick();
        return go(main, LineSearchActivity.class);
    }

    /**
     * The selector's current level is the first child of its fragment container. clickRow on that
     * adapter view picks a province, city or district by its text.
     */
    private static AdapterView<?> cities(CitySelectorActivity selector) {
        return (AdapterView<?>) ((ViewGroup) selector.findViewById(R.id.city_fragment_container)).getChildAt(0);
    }

    /** Where the city is not forced, a tap outside the selector takes the province chosen so far, or nothing. */
    @Test
    public void aTapOutsideTheCitySelectorTakesTheProvinceSoFar() {
        LineSearchActivity search = lineSearch();
        click(search, R.id.Depart);
        CitySelectorActivity selector = follow(search, CitySelectorActivity.class);
        // Only a province is chosen. A click on the selector's root view, activity_city_selector,
        // serves as the tap outside.
        clickRow(cities(selector), "辽宁省");
        click(selector, R.id.activity_city_selector);
        giveBack(search, selector);
        assertTrue(text(search.findViewById(R.id.Depart)).contains("辽宁"));
        // The arrive text is kept so the test can show that an outside tap with nothing chosen
        // leaves the field unchanged and finishes the selector with RESULT_CANCELED.
        String arrive = text(search.findViewById(R.id.Arrive));
        click(search, R.id.Arrive);
        CitySelectorActivity again = follow(search, CitySelectorActivity.class);
        click(again, R.id.activity_city_selector);
        giveBack(search, again);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertEquals(arrive, text(search.findViewById(R.id.Arrive)));
    }

    /** Where the form needs the city (a new line), neither a tap outside nor the back key closes the selector. */
    @Test
    public void aNeededCityCannotBeLeftOut() {
        // The same two-level legacy sign-in is used, but the add button opens a new-line form,
        // whose departure city must be given.
        MainActivity main = signedInLegacy("2541020", 2);
        click(main, R.id.btn_line_page);
        main.findViewById(R.id.app_line_header).findViewById(R.id.btn_add_activity).performClick();
        LineAddActivity add = follow(main, LineAddActivity.class);
        click(add, R.id.niDepart);
        CitySelectorActivity selector = follow(add, CitySelectorActivity.class);
        // An outside tap and then the back key are both tried. After 100 ms of idling, the
        // selector must still not be finishing.
        click(selector, R.id.activity_city_selector);
        selector.onBackPressed();
        idleFor(100);
        assertFalse(selector.isFinishing());
        // A needed city goes down three levels, 上海市, then 市辖区, then 浦东新区. Only then is the choice
        // handed back and shown on the form.
        clickRow(cities(selector), "上海市");
        clickRow(cities(selector), "市辖区");
        clickRow(cities(selector), "浦东新区");
        giveBack(add, selector);
        assertTrue(text(add.findViewById(R.id.niDepart)).contains("浦东新区"));
    }

    /** A vehicle's licence photos open in the photo viewer at the one tapped (ViewPagerImageShower). */
    @Test
    public void driverOpensTheVehicleLicencePhotos() {
        NewMainActivity main = signedInMain("2541030");
        // Two files are stored so the vehicle has two licence photo URLs, in the order photo then
        // front. The same order is expected in the viewer's URL list.
        String photo = server.store.saveFile(new byte[]{1, 2, 3}).get("fileUrl").getAsString();
        String front = server.store.saveFile(new byte[]{4, 5, 6}).get("fileUrl").getAsString();
        call(me(), "vehicle/save", "{\"vehicleMode\":\"1071000\",\"carInfo\":{\"vehicleCode\":\"京C30003\",\"tonnage\":\"10\",\"type\":\"厢式货车\"},"
                + "\"drivingLicenseInfo\":{\"drivingLicensePhotoUrl\":\"" + photo + "\",\"driveringLicenseFrontUrl\":\"" + front + "\"}}");
        tile(main, 1, 5);
        MyVehicleListActivity vehicles = follow(main, MyVehicleListActivity.class);
        View list = vehicles.findViewById(R.id.vehicle_list);
        // The vehicle list view may be the ListView itself or a group wrapping it as its first
        // child. The plate row is clicked in whichever one it is.
        clickRow(list instanceof ListView ? (ListView) list : (ListView) ((ViewGroup) list).getChildAt(0), "京C30003");
        VehicleDetailActivity detail = follow(vehicles, VehicleDetailActivity.class);
        // IMAGES fills as the detail loads, so both photos must be present before the front photo
        // is tapped.
        waitFor(() -> detail.IMAGES.size() == 2);
        click(detail, R.id.driveringLicenseFrontID);
        ViewPagerImageShower shower = follow(detail, ViewPagerImageShower.class);
        // The front photo is second in the list. Tapping it opens the viewer with both URLs,
        // current item 1, shown as 2/2. The back button then finishes the viewer.
        assertEquals(Arrays.asList(photo, front), shower.getIntent().getStringArrayListExtra("BigImgUrlList"));
        assertEquals(1, ((ViewPager) shower.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("2/2", text(shower.findViewById(R.id.indicator)).trim());
        click(shower, R.id.btn_back_activity);
        assertTrue(shower.isFinishing());
    }

    /**
     * An incompatible server version: the upgrade shows the download wait screen (LoadingActivity), which the back
     * key does not close; when the download fails it closes, so that the user goes on in the app.
     */
    @Test
    public void aFailedUpgradeDownloadClosesTheWaitScreen() {
        // The login below types this user's mobile with the password secret1.
        String mobile = newUser("2541010").get("mobile").getAsString();
        JsonObject release = new JsonObject();
        release.addProperty("version", "4.4.1");
        release.addProperty("fileUrl", server.base() + "files/0");
        // A release 4.4.1 that points at the server's files/0 is stored, and the server's version
        // is raised to match. VERSION is static and shared with other tests, so the finally block
        // puts it back to 4.3.7 whatever happens.
        server.store.table("releases").add(release);
        BackendServer.VERSION = "4.4.1";
        try {
            UserCenterLoginActivity login = loginScreen(true);
            type(login, R.id.Mobile, mobile);
            type(login, R.id.Password, "secret1");
            click(login, R.id.btnLogin);
            // Login shows the upgrade dialog, and the dialog's btn_confir starts the upgrade.
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir).performClick();
            NiuApplication app = NiuApplication.getInstance();
            // The wait screen is started from the application, so its intent is looked for among
            // the application's started activities. The one-slot array lets the lambda hand the
            // intent out once it has been found.
            Intent[] wait = new Intent[1];
            waitFor(() -> {
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(LoadingActivity.class.getName())) {
                        wait[0] = i;
                    }
                }
                return wait[0] != null;
            });
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, wait[0]).setup().get();
            assertEquals(app.getString(R.string.desc_download_1), text(loading.findViewById(R.id.tipTextView)).trim());
            // The back key goes straight to onKeyDown. It must return false and leave the wait
            // screen open.
            assertFalse(loading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertFalse(loading.isFinishing());
            // The download service that the upgrade started is built and run by hand. When its
            // download fails, the wait screen is expected to finish.
            Intent download = shadowOf(app).getNextStartedService();
            Robolectric.buildService(NiuServiceUpdate.class, download).create().startCommand(0, 1);
            waitFor(loading::isFinishing);
        } finally {
            BackendServer.VERSION = "4.3.7";
        }
    }

    /**
     * The camera of a photo field (the photo menu's 拍照 opens NiuImagerActivity, which opens CameraActivity): the
     * flash button turns the flash off; when the camera gives no picture the screen stays, its shutter ready again.
     */
    @Test
    public void theCameraStaysOpenWithoutAPicture() {
        // The third tab of the tab layout shows the fragment tagged hot, and its header image
        // leads to the user centre and then to its edit screen.
        NewMainActivity main = signedInMain("2541010");
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(2).performClick();
        idleFor(100);
        main.getSupportFragmentManager().findFragmentByTag("hot").getView().findViewById(R.id.headerIv).performClick();
        UserCenterActivity center = follow(main, UserCenterActivity.class);
        click(center, R.id.btn_edit_activity);
        UserCenterUpdateActivity update = follow(center, UserCenterUpdateActivity.class);
        // External storage is set to mounted before the photo menu is opened and its camera entry
        // chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        update.findViewById(R.id.layout_modify_icon).performClick();
        clickText(dialog(), update.getString(R.string.button_camera));
        NiuImagerActivity imager = follow(update, NiuImagerActivity.class);
        CameraActivity camera = follow(imager, CameraActivity.class);
        // The camera's EXTRA_OUTPUT must be the file path of the NiuImagerHelper that the imager
        // was started with.
        assertEquals(((NiuImagerHelper) imager.getIntent().getSerializableExtra("NiuImagerHelper")).getFilePath(),
                camera.getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT));
        // One press of the flash button must leave the container's flash mode at OFF.
        click(camera, R.id.btn_flash_mode);
        assertEquals(CameraView.FlashMode.OFF, ((CameraContainer) camera.findViewById(R.id.container)).getFlashMode());
        // The shutter gives no picture here. The camera screen must stay open, with the shutter
        // clickable again.
        click(camera, R.id.btn_shutter_camera);
        assertFalse(camera.isFinishing());
        assertTrue(camera.findViewById(R.id.btn_shutter_camera).isClickable());
    }
}
