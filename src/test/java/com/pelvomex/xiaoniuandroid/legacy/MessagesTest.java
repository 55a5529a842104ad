package com.pelvomex.xiaoniuandroid.legacy;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.ChatActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchProcessActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bertsir.zbar.QrManager;

import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.call;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.dialog;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.row;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.shows;
import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.started;
import static com.pelvomex.xiaoniuandroid.legacy.ContactsTest.chatName;
import static com.pelvomex.xiaoniuandroid.legacy.ContactsTest.other;
import static com.pelvomex.xiaoniuandroid.legacy.GroupForwardTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15, news and messages: the platform's reminders reach the messages tab over the chat server (fromSource 1)
 * and a join request (109) or a company's invitation (1206) among them is answered there; the tab's scanner checks
 * a waybill's code (98) before opening its departure or signing, and binds a vehicle terminal (3010); the Me tab
 * counts the user's waybills (1228).
 */
public class MessagesTest extends LegacyTestBase {

    /** The user is on the main world and opens the platform's reminder (as the server sends it over the chat server). */
    private static ChatActivity reminder(JsonObject to, int code, String content, String id) {
        MainWorldActivity world = mainWorld(to);
        EMMessage reminder = EMMessage.createSendMessage(EMMessage.Type.TXT);
        reminder.setFrom("xiaoniu");
        reminder.setReceipt(chatName(to));
        reminder.setAttribute("fromSource", 1);
        reminder.addBody(new EMTextMessageBody("{\"type\":3,\"code\":" + code + ",\"content\":\"" + content
                + "\",\"params\":\"{\\\"id\\\":\\\"" + id + "\\\"}\"}"));
        EMClient.getInstance().chatManager().sendMessage(reminder);
        AdapterView<?> conversations = world.findViewById(R.id.msg_list);
        waitFor(() -> conversations.getAdapter().getCount() == 1);
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        ChatActivity chat = follow(world, ChatActivity.class);
        AdapterView<?> messages = chat.findViewById(R.id.chat_list);
        assertTrue(text(messages.getAdapter().getView(0, null, messages)).contains(content));
        return chat;
    }

    private static void agree(ChatActivity chat) {
        AdapterView<?> messages = chat.findViewById(R.id.chat_list);
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_btn_agree).performClick();
    }

    /** A logistics company with its admin, as the server keeps it. */
    private static JsonObject company(JsonObject admin) {
        JsonObject company = admin.getAsJsonObject("companyInfo");
        company.add("companyAdmin", admin.get("userID"));
        server.store.table("companies").add(company);
        return company;
    }

    /** A waybill the company dispatches to the driver (20 t of steel, Beijing to Tianjin), as its dispatch screens create it. */
    public static JsonObject waybill(JsonObject company, JsonObject driver) {
        String me = company.get("userID").getAsString();
        call(company, "order/save", "{\"trustorUserID\":\"" + me + "\",\"carrierUserID\":\"" + me + "\","
                + "\"consignorInfo\":{\"userID\":\"" + me + "\",\"name\":\"王发货\",\"addressInfo\":{\"cityCode\":\"110105\",\"cityShortName\":\"北京,朝阳区\",\"address\":\"建国路1号\"}},"
                + "\"consigneeInfo\":{\"name\":\"李收货\",\"mobile\":\"13800000001\",\"addressInfo\":{\"cityCode\":\"120104\",\"cityShortName\":\"天津,南开区\",\"address\":\"黄河道2号\"}},"
                + "\"valuationMode\":\"1131000\",\"freightInfo\":{\"total\":3000},\"arrCargoInfo\":[{\"cargoName\":\"钢材\",\"valuationMode\":\"1131000\","
                + "\"arrAmountInfo\":[{\"amountBizType\":1,\"weight\":20.0,\"weightUnit\":\"吨\",\"weightUnitID\":\"1002000\"}]}]}");
        String driverID = call(company, "driver/save", "{\"name\":\"张司机\",\"mobile\":\"" + driver.get("mobile").getAsString()
                + "\",\"relationType\":0}").get("driverID").getAsString();
        String vehicleID = call(company, "vehicle/save", "{\"vehicleMode\":\"1071000\",\"driverID\":\"" + driverID + "\","
                + "\"carInfo\":{\"vehicleCode\":\"京A" + server.store.newId() + "\",\"tonnage\":\"30\",\"type\":\"厢式货车\"}}").get("vehicleID").getAsString();
        JsonArray plans = call(company, "dispatch/cargoQuery", "{}").getAsJsonArray("arrDispatchCargoInfo");
        plans.get(0).getAsJsonObject().getAsJsonArray("arrCargoInfo").get(0).getAsJsonObject().getAsJsonArray("arrAmountInfo")
                .get(0).getAsJsonObject().addProperty("amountBizType", 6);
        String batchID = call(company, "dispatch/create", "{\"arrDispatchPlanInfo\":" + plans + ",\"vehicleID\":\"" + vehicleID
                + "\",\"chiefDriverID\":\"" + driverID + "\"}").get("dispatchBatchID").getAsString();
        return row("dispatches", "dispatchBatchID", batchID);
    }

    private static void scan(MainWorldActivity world, String code) {
        menu(world, "扫一扫");
        QrManager.scanned(code);
    }

    /** Waits until the server has been asked the service about the text since the request count given. */
    private static void asked(int since, String service, String text) {
        waitFor(() -> {
            synchronized (server.store) {
                return server.received.subList(since, server.received.size()).stream().anyMatch(r -> r.startsWith(service) && r.contains(text));
            }
        });
    }

    private static String waybillCode(JsonObject waybill, int optType) {
        return "http://127.0.0.1/api/appApi/dispatch/scan?optType=" + optType + "&dispatchID=" + waybill.get("dispatchID").getAsString();
    }

    /** The waybill screen the scan opened (passing over the others the main world starts, e.g. the vehicle prompt). */
    private static DispatchProcessActivity process(MainWorldActivity world) {
        return Robolectric.buildActivity(DispatchProcessActivity.class, started(world, DispatchProcessActivity.class)).setup().get();
    }

    private static void noProcessOpened(MainWorldActivity world) {
        Intent intent;
        while ((intent = shadowOf(world).getNextStartedActivity()) != null) {
            assertTrue(intent.getComponent() == null || !DispatchProcessActivity.class.getName().equals(intent.getComponent().getClassName()));
        }
    }

    private static boolean dialogShows(String text) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), text));
    }

    @Test
    public void aJoinRequestReminderIsApprovedFromTheMessages() {
        JsonObject admin = newUser("2541020");
        JsonObject company = company(admin);
        JsonObject applicant = other("钱七");
        JsonObject request = new JsonObject();
        request.add("companyID", company.get("companyID"));
        request.add("applicantUserID", applicant.get("userID"));
        request.add("applicantName", applicant.get("userName"));
        request.add("mobile", applicant.get("mobile"));
        server.store.table("joinRequests").add(request);
        agree(reminder(admin, 1031, "钱七申请加入贵公司", applicant.get("userID").getAsString()));
        waitFor(() -> applicant.getAsJsonObject("companyInfo") == company);
        waitFor(() -> "您的操作已受理成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store.table("joinRequests").stream().filter(r -> r == request).count());
    }

    @Test
    public void aJoinRequestNoLongerPendingIsRefusedWithTheServersMessage() {
        JsonObject admin = newUser("2541020");
        company(admin);
        JsonObject applicant = other("孙八");
        agree(reminder(admin, 1031, "孙八申请加入贵公司", applicant.get("userID").getAsString()));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), "没有待审核的申请"));
        assertTrue(applicant.getAsJsonObject("companyInfo") != admin.getAsJsonObject("companyInfo"));
    }

    @Test
    public void aCompanysInvitationReminderIsAcceptedFromTheMessages() {
        JsonObject admin = newUser("2541020");
        JsonObject company = company(admin);
        JsonObject invited = other("周九");
        call(admin, "invitation/colleague", "{\"arrInvitationInfo\":[{\"name\":\"周九\",\"mobile\":\"" + invited.get("mobile").getAsString() + "\"}]}");
        agree(reminder(invited, 1032, "邀请您加入公司", company.get("companyID").getAsString()));
        waitFor(() -> invited.getAsJsonObject("companyInfo") == company);
        waitFor(() -> company.get("companyID").getAsString().equals(NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyID()));
        assertTrue(server.store.table("companyInvitations").stream().noneMatch(r -> r.get("mobile").equals(invited.get("mobile"))));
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
        settle();
        noProcessOpened(world);
        // picked up: signing opens
        JsonObject exec = new JsonObject();
        exec.add("dispatchID", waybill.get("dispatchID"));
        exec.add("arrCargoInfo", waybill.get("arrCargoInfo"));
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
        call(other("吴十"), "device/bindVehicle", "{\"deviceCode\":\"860000000001\"}");
        MainWorldActivity world = mainWorld(driver);
        int before = server.received.size();
        scan(world, "860000000001");
        asked(before, "device/bindVehicle", "860000000001");
        settle();
        assertFalse(dialogShows("绑定成功"));
        scan(world, "860000000002");
        waitFor(() -> dialogShows("绑定成功"));
        assertEquals(driver.get("userID"), row("devices", "deviceCode", "860000000002").get("userID"));
        assertTrue(row("devices", "deviceCode", "860000000001").get("userID") != driver.get("userID"));
    }

    @Test
    public void theMeTabCountsTheDriversWaybills() {
        JsonObject driver = newUser("2541030");
        waybill(newUser("2541020"), driver);
        MainWorldActivity world = mainWorld(driver);
        tab(world, 3);
        waitFor(() -> "待出发(1)".equals(text(shown(world.findViewById(R.id.fl_container), R.id.unexecutedDispatchCount)).trim()));
        assertEquals("执行中(0)", text(shown(world.findViewById(R.id.fl_container), R.id.loadedDiaptchCount)).trim());
        assertEquals("(1)", text(shown(world.findViewById(R.id.fl_container), R.id.activity_dispatch_count)).trim());
    }
}
