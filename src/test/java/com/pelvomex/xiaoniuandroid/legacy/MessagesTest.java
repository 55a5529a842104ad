package com.pelvomex.xiaoniuandroid.legacy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.ChatActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchProcessActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.bertsir.zbar.QrManager;

import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.call;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.row;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.shows;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.started;
import static com.pelvomex.xiaoniuandroid.legacy.ContactsTest.other;
import static com.pelvomex.xiaoniuandroid.legacy.GroupForwardTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15, news and messages: the platform's reminders reach the messages tab over the chat server (fromSource 1)
 * and a join request (109) or a company's invitation (1206) among them is answered there (CompanyTest makes them on
 * the join and colleague screens; {@link #reminders} opens them); the tab's scanner checks
 * a waybill's code (98) before opening its departure or signing, and binds a vehicle terminal (3010); the Me tab
 * counts the user's waybills (1228).
 */
public class MessagesTest extends LegacyTestBase {

    /**
     * The user is on the main world, where the platform's reminders (which the server sends over the chat server) are
     * one conversation showing the last one's digest, opens it and waits for the given number of reminders.
     */
    public static ChatActivity reminders(JsonObject to, int count) {
        MainWorldActivity world = mainWorld(to);
        AdapterView<?> conversations = world.findViewById(R.id.msg_list);
        // All of the platform's reminders share a single conversation row.
        waitFor(() -> conversations.getAdapter().getCount() == 1);
        View row = conversations.getAdapter().getView(0, null, conversations);
        // The row shows the last reminder's digest after this prefix.
        assertTrue(text(row).contains("小牛提醒:"));
        conversations.performItemClick(row, 0, 0);
        ChatActivity chat = follow(world, ChatActivity.class);
        assertEquals("小牛提醒", text(chat.findViewById(R.id.activity_title)).trim());
        AdapterView<?> messages = chat.findViewById(R.id.chat_list);
        // An exact count: more or fewer reminders make the wait time out.
        waitFor(() -> messages.getAdapter().getCount() == count);
        return chat;
    }

    /** Clicks the button (同意 or 拒绝) of the reminder row that shows the content. */
    public static void answer(AdapterView<?> reminders, String content, int button) {
        // Only the first row showing the content is answered.
        for (int i = 0; i < reminders.getAdapter().getCount(); i++) {
            View row = reminders.getAdapter().getView(i, null, reminders);
            if (text(row).contains(content)) {
                row.findViewById(button).performClick();
                return;
            }
        }
        fail("no reminder " + content);
    }

    /** A waybill the company dispatches to the driver (20 t of steel, Beijing to Tianjin), as its dispatch screens create it. */
    public static JsonObject waybill(JsonObject company, JsonObject driver) {
        String me = company.get("userID").getAsString();
        // The company is both trustor and carrier of its own order.
        call(company, "order/save", "{\"trustorUserID\":\"" + me + "\",\"carrierUserID\":\"" + me + "\","
                + "\"consignorInfo\":{\"userID\":\"" + me + "\",\"name\":\"王发货\",\"addressInfo\":{\"cityCode\":\"110105\",\"cityShortName\":\"北京,朝阳区\",\"address\":\"建国路1号\"}},"
                + "\"consigneeInfo\":{\"name\":\"李收货\",\"mobile\":\"13800000001\",\"addressInfo\":{\"cityCode\":\"120104\",\"cityShortName\":\"天津,南开区\",\"address\":\"黄河道2号\"}},"
                + "\"valuationMode\":\"1131000\",\"freightInfo\":{\"total\":3000},\"arrCargoInfo\":[{\"cargoName\":\"钢材\",\"valuationMode\":\"1131000\","
                + "\"arrAmountInfo\":[{\"amountBizType\":1,\"weight\":20.0,\"weightUnit\":\"吨\",\"weightUnitID\":\"1002000\"}]}]}");
        String driverID = call(company, "driver/save", "{\"name\":\"张司机\",\"mobile\":\"" + driver.get("mobile").getAsString()
                + "\",\"relationType\":0}").get("driverID").getAsString();
        // The plate gets a fresh id so that repeated waybills never share a vehicle code.
        String vehicleID = call(company, "vehicle/save", "{\"vehicleMode\":\"1071000\",\"driverID\":\"" + driverID + "\","
                + "\"carInfo\":{\"vehicleCode\":\"京A" + server.store.newId() + "\",\"tonnage\":\"30\",\"type\":\"厢式货车\"}}").get("vehicleID").getAsString();
        JsonArray plans = call(company, "dispatch/cargoQuery", "{}").getAsJsonArray("arrDispatchCargoInfo");
        // The first plan's first amount goes back with amountBizType 6. The company is new, so
        // cargoQuery lists only this order.
        plans.get(0).getAsJsonObject().getAsJsonArray("arrCargoInfo").get(0).getAsJsonObject().getAsJsonArray("arrAmountInfo")
                .get(0).getAsJsonObject().addProperty("amountBizType", 6);
        String batchID = call(company, "dispatch/create", "{\"arrDispatchPlanInfo\":" + plans + ",\"vehicleID\":\"" + vehicleID
                + "\",\"chiefDriverID\":\"" + driverID + "\"}").get("dispatchBatchID").getAsString();
        // The stored dispatch row of the new batch, with its dispatchID and cargo.
        return row("dispatches", "dispatchBatchID", batchID);
    }

    private static void scan(MainWorldActivity world, String code) {
        menu(world, "扫一扫");
        // Feeds the code to the scanner as if the camera had read it.
        QrManager.scanned(code);
    }

    /** Waits until the server has been asked the service about the text since the request count given. */
    private static void asked(int since, String service, String text) {
        waitFor(() -> {
            // The server appends requests on its own thread; locking the store keeps the list
            // stable while it is read.
            synchronized (server.store) {
                // Only requests made after the given index count; each one must start with the
                // service and mention the text.
                return server.received.subList(since, server.received.size()).stream().anyMatch(r -> r.startsWith(service) && r.contains(text));
            }
        });
    }

    private static String waybillCode(JsonObject waybill, int optType) {
        // In the tests below optType 1 leads to the departure (607) and optType 2 to signing
        // (609).
        return "http://127.0.0.1/api/appApi/dispatch/scan?optType=" + optType + "&dispatchID=" + waybill.get("dispatchID").getAsString();
    }

    /** The waybill screen the scan opened (passing over the others the main world starts, e.g. the vehicle prompt). */
    private static DispatchProcessActivity process(MainWorldActivity world) {
        // started skips the other activities the main world starts and returns the first waybill
        // screen intent.
        return Robolectric.buildActivity(DispatchProcessActivity.class, started(world, DispatchProcessActivity.class)).setup().get();
    }

    private static void noProcessOpened(MainWorldActivity world) {
        Intent intent;
        // Every intent started so far is drained; intents without a component are allowed, but
        // none may open the waybill screen.
        while ((intent = shadowOf(world).getNextStartedActivity()) != null) {
            assertTrue(intent.getComponent() == null || !DispatchProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
        }
    }

    private static boolean dialogShows(String text) {
        // Only dialogs still showing count, not ones dismissed earlier.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), text));
    }

    @Test
    public void aScannedWaybillNotYetPickedUpOpensItsDeparture() {
        JsonObject driver = newUser("2541030");
        JsonObject waybill = waybill(newUser("2541020"), driver);
        MainWorldActivity world = mainWorld(driver);
        scan(world, waybillCode(waybill, 1));
        DispatchProcessActivity departure = process(world);
        assertEquals(607, departure.getIntent().getIntExtra("SERVICE", -1));
        asked(0, "dispatch/processDetail", waybill.get("dispatchID").getAsString());
    }

    @Test
    public void aWaybillIsSignedByScanOnlyOnceUnderWay() throws InterruptedException {
        JsonObject driver = newUser("2541030");
        JsonObject waybill = waybill(newUser("2541020"), driver);
        MainWorldActivity world = mainWorld(driver);
        // not picked up yet: the server refuses and nothing opens
        int before = server.received.size();
        scan(world, waybillCode(waybill, 2));
        asked(before, "dispatch/scanCheck", waybill.get("dispatchID").getAsString());
        // Lets the refused check finish, so that a screen it might open would already be among the
        // started intents.
        settle();
        noProcessOpened(world);
        // picked up: signing opens
        JsonObject exec = new JsonObject();
        exec.add("dispatchID", waybill.get("dispatchID"));
        exec.add("arrCargoInfo", waybill.get("arrCargoInfo"));
        // The driver departs with the waybill's cargo, so it is under way and signing by scan is
        // allowed.
        call(driver, "dispatch/depart", "{\"arrDispatchExecInfo\":[" + exec + "]}");
        scan(world, waybillCode(waybill, 2));
        DispatchProcessActivity sign = process(world);
        assertEquals(609, sign.getIntent().getIntExtra("SERVICE", -1));
        assertEquals(waybill.get("dispatchID").getAsString(), sign.getIntent().getStringExtra("dispatchID"));
        // a code of a waybill the user has nothing to do with is refused too
        JsonObject strangers = waybill(newUser("2541020"), newUser("2541030"));
        before = server.received.size();
        scan(world, waybillCode(strangers, 1));
        asked(before, "dispatch/scanCheck", strangers.get("dispatchID").getAsString());
        settle();
        noProcessOpened(world);
    }

    @Test
    public void aScannedTerminalIsBoundUnlessAnotherUserHasIt() throws InterruptedException {
        JsonObject driver = newUser("2541030");
        // Another user binds the first terminal before the driver scans it.
        call(other("吴十"), "device/bindVehicle", "{\"deviceCode\":\"860000000001\"}");
        MainWorldActivity world = mainWorld(driver);
        int before = server.received.size();
        scan(world, "860000000001");
        asked(before, "device/bindVehicle", "860000000001");
        settle();
        // The second user's scan of that terminal must end without the success dialog.
        assertFalse(dialogShows("绑定成功"));
        scan(world, "860000000002");
        waitFor(() -> dialogShows("绑定成功"));
        // JsonElement equality compares values, so the ids match as strings.
        assertEquals(driver.get("userID"), row("devices", "deviceCode", "860000000002").get("userID"));
        assertTrue(row("devices", "deviceCode", "860000000001").get("userID") != driver.get("userID"));
    }

    @Test
    public void theMeTabCountsTheDriversWaybills() {
        JsonObject driver = newUser("2541030");
        waybill(newUser("2541020"), driver);
        MainWorldActivity world = mainWorld(driver);
        tab(world, 3);
        // Waits for the waybill counts to load: one waiting, none under way.
        waitFor(() -> "待出发(1)".equals(text(shown(world.findViewById(R.id.fl_container), R.id.unexecutedDispatchCount)).trim()));
        assertEquals("执行中(0)", text(shown(world.findViewById(R.id.fl_container), R.id.loadedDiaptchCount)).trim());
        assertEquals("(1)", text(shown(world.findViewById(R.id.fl_container), R.id.activity_dispatch_count)).trim());
    }
}
