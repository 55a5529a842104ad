/*
 * Checks the main screen's start-up prompts and what its home, work-desk and me tabs show. A few
 * static helpers tap tabs, gather visible text, search the server's request log and seed orders;
 * received is also used by BackgroundTest. Each test seeds records in the server store, opens the
 * main screen with mainOf or signedInMain, and polls with waitFor until the screen shows what
 * those records imply. Screens opened from the main screen are reached with follow or read from
 * the started intent.
 */
package com.pelvomex.xiaoniuandroid;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchProcessActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NoticeListActivity;
import com.pelvomex.xiaoniuandroid.activity.OilGasActivity;
import com.pelvomex.xiaoniuandroid.activity.PersonAuthenticationActivity;
import com.pelvomex.xiaoniuandroid.activity.SearchActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleAddActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase;
import com.pelvomex.xiaoniuandroid.legacy.MessagesTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bertsir.zbar.QrManager;

import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its start-up checks and its three tabs. */
public class MainScreenTest extends AppTestBase {

    /** Opens a tab the way a user does: a tap on it. */
    static View tab(NewMainActivity main, int index, String tag) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(index).performClick();
        // The 100 ms idle lets the fragment transaction commit; looking the tag up before that
        // could return null. The index counts the tab views inside the tab layout's first child.
        idleFor(100);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The texts a view shows, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown, non-empty TextViews count, and a TextView's own children are never searched;
        // the walk is depth-first, so texts come out in hierarchy order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Whether the server received a call of the service whose body contains the part. */
    static boolean received(String service, String part) {
        // Log entries start with the service name and a space, so "ad/list" does not match a call
        // to "ad/listAll".
        synchronized (server.store) {
            return server.received.stream().anyMatch(r -> r.startsWith(service + " ") && r.contains(part));
        }
    }

    /**
     * Both helpers need the user to carry companyInfo; if a key is missing, getAsJsonObject
     * returns null and the next call throws NullPointerException.
     */
    static JsonObject settings(JsonObject user) {
        return user.getAsJsonObject("companyInfo").getAsJsonObject("companySettingInfo");
    }

    static String companyID(JsonObject user) {
        return user.getAsJsonObject("companyInfo").get("companyID").getAsString();
    }

    /**
     * certificationStatus 0 and removing agreement 4360020 from the signed set make start-up ask
     * for that agreement; confirming it signs it as "1" and sends the user to person
     * authentication.
     */
    @Test
    public void startUpSignsTheNewerAgreementAndSendsTheUncertifiedToCertification() {
        JsonObject user = newUser("2541010");
        user.getAsJsonObject("companyInfo").addProperty("certificationStatus", 0);
        user.getAsJsonObject("signedAgreements").remove("4360020");
        NewMainActivity main = mainOf(user);
        String ask = main.getString(R.string.title_secret_dialog_context);
        // Dialogs are picked by the prompt text, since more than one may be shown at start-up.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains(ask)));
        ShadowDialog.getShownDialogs().stream().filter(d -> texts(d.getWindow().getDecorView()).contains(ask)).findFirst().get()
                .findViewById(R.id.btn_confir).performClick();
        assertEquals(PersonAuthenticationActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("1", user.getAsJsonObject("signedAgreements").get("4360020").getAsString());
        // Start-up must also set the onlinePhone preference.
        assertTrue(NiuApplication.getInstance().getSharedPreferencesUtils().loadBooleanSharedPreference("onlinePhone"));
    }

    /**
     * The driver record is added by hand and linked through driverID; with no vehicle row, the
     * main screen must open vehicle adding with that driver's ID.
     */
    @Test
    public void aDriverWithoutAVehicleIsSentToAddOne() {
        JsonObject user = newUser("2541030");
        JsonObject driver = new JsonObject();
        driver.addProperty("driverID", server.store.newId());
        driver.add("userID", user.get("userID"));
        driver.add("mobile", user.get("mobile"));
        driver.addProperty("companyID", companyID(user));
        server.store.table("drivers").add(driver);
        user.add("driverID", driver.get("driverID"));
        Intent add = next(mainOf(user));
        assertEquals(VehicleAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(driver.get("driverID").getAsString(), add.getStringExtra("driverId"));
    }

    /** An order the user's company placed with itself, as the order screens store it. */
    static JsonObject order(JsonObject user, String freight) {
        // The user is both trustor and carrier, through one deep-copied party, so later edits to
        // the user leave the order unchanged; order(user, "1200.50") stores orderCode "DD" plus
        // the new ID, status 1121010 and freight total "1200.50".
        JsonObject party = new JsonObject();
        for (String key : new String[]{"userID", "userName", "mobile", "companyInfo"}) {
            party.add(key, user.get(key).deepCopy());
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderID", server.store.newId());
        order.addProperty("orderCode", "DD" + order.get("orderID").getAsString());
        JsonObject status = new JsonObject();
        status.addProperty("orderStatus", "1121010");
        status.addProperty("orderStatusDesc", "待调度");
        order.add("orderStatusInfo", status);
        order.addProperty("createTime", "2024-05-06 08:30:00");
        order.add("trustorInfo", party);
        order.add("carrierInfo", party);
        order.add("settlementFreightInfo", new JsonObject());
        order.getAsJsonObject("settlementFreightInfo").addProperty("total", freight);
        order.addProperty("companyID", companyID(user));
        order.add("userID", user.get("userID"));
        server.store.table("orders").add(order);
        return order;
    }

    @Test
    public void theHomeTabShowsTheCompanysFigures() {
        JsonObject user = newUser("2541020");
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vehicleID", server.store.newId());
        vehicle.addProperty("companyID", companyID(user));
        JsonObject car = new JsonObject();
        // The plate takes the mobile's digits from index 6 on, which keeps it distinct per user.
        car.addProperty("vehicleCode", "鲁A" + user.get("mobile").getAsString().substring(6));
        vehicle.add("carInfo2", car);
        server.store.table("vehicles").add(vehicle);
        order(user, "1200.50");
        View home = tab(mainOf(user), 0, "home");
        waitFor(() -> home.findViewById(R.id.counLl).isShown());
        // The third figure shows the seeded freight with a ¥ sign and its two decimals as stored.
        assertEquals(Arrays.asList("1", "0", "¥1200.50"), Arrays.asList(((TextView) home.findViewById(R.id.tvOneCount)).getText().toString(),
                ((TextView) home.findViewById(R.id.tvTwoCount)).getText().toString(), ((TextView) home.findViewById(R.id.tvThreeCount)).getText().toString()));
    }

    @Test
    public void searchFindsAnOrderByItsNumber() {
        JsonObject user = newUser("2541010");
        String code = order(user, "300").get("orderCode").getAsString();
        NewMainActivity main = mainOf(user);
        tab(main, 0, "home").findViewById(R.id.search).performClick();
        SearchActivity search = follow(main, SearchActivity.class);
        ViewGroup box = search.findViewById(R.id.SearchView);
        ((TextView) box.getChildAt(0)).setText(code.substring(2));
        box.getChildAt(1).performClick();
        waitFor(() -> texts(search.findViewById(R.id.recyclerView)).contains(code));
    }

    @Test
    public void scanningAWaybillCodeOpensItsDeparture() {
        JsonObject driver = newUser("2541030");
        String id = MessagesTest.waybill(newUser("2541020"), driver).get("dispatchID").getAsString();
        NewMainActivity main = mainOf(driver);
        View home = tab(main, 0, "home");
        // Each scan is preceded by a tap on the scan icon before QrManager.scanned supplies the
        // scanned text.
        home.findViewById(R.id.iv_scan).performClick();
        QrManager.scanned("http://127.0.0.1/api/appApi/route/batch?type=app");
        // The route-batch code must open the dispatch list filtered to status 1141010.
        Intent list = started(main, DispatchListActivity.class);
        assertEquals("1141010", list.getStringExtra("dispatchStatus"));
        home.findViewById(R.id.iv_scan).performClick();
        QrManager.scanned("http://127.0.0.1/api/appApi/dispatch/scan?optType=1&dispatchID=" + id);
        // The dispatch code with optType=1 must open the process screen with SERVICE 607 and the
        // scanned dispatch ID.
        Intent departure = started(main, DispatchProcessActivity.class);
        assertEquals(607, departure.getIntExtra("SERVICE", -1));
        assertEquals(id, departure.getStringExtra("dispatchID"));
    }

    @Test
    public void theWorkDeskShowsTheTilesOfTheDriversPermissionsAndTheNotice() {
        JsonObject user = newUser("2541030");
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeID", server.store.newId());
        notice.addProperty("issuer", "平台");
        notice.addProperty("content", "五一期间正常发车 " + notice.get("noticeID").getAsString());
        notice.addProperty("issueTime", "2024-04-30 09:00:00");
        notice.add("receiveMobile", user.get("mobile"));
        // The notice reaches the user through receiveMobile matching the user's mobile.
        server.store.table("notices").add(notice);
        NewMainActivity main = mainOf(user);
        View work = tab(main, 1, "discovery");
        waitFor(() -> work.findViewById(R.id.noticeItem).isShown());
        List<String> tiles = new ArrayList<>();
        RecyclerView grid = work.findViewById(R.id.recyclerView);
        // Tiles are built by calling the adapter directly, so off-screen tiles are read too; each
        // holder is created for its position's view type and bound before its label is read.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder tile = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(tile, i);
            tiles.add(((TextView) tile.itemView.findViewById(R.id.tv)).getText().toString());
        }
        // The six labels must come out in this order for a driver account.
        assertEquals(Arrays.asList("运单执行", "货源抢单", "查看订单", "查看货源", "运力排队", "加油加气"), tiles);
        assertEquals(notice.get("content").getAsString(), ((TextView) work.findViewById(R.id.tvContent)).getText().toString());
        work.findViewById(R.id.noticeItem).performClick();
        NoticeListActivity notices = follow(main, NoticeListActivity.class);
        waitFor(() -> texts(notices.findViewById(R.id.listview)).contains(notice.get("content").getAsString()));
    }

    @Test
    public void theFuelTileListsThePlatformsFillingStations() {
        NewMainActivity main = signedInMain("2541030");
        GoodsOrderBase.tile(main, 1, 7);
        OilGasActivity stations = follow(main, OilGasActivity.class);
        // The server is expected to list exactly two stations.
        waitFor(() -> stations.getListData().size() == 2);
        ListView lv = ((PullToRefreshListView) stations.findViewById(R.id.dispatch_list)).getRefreshableView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Positions skip the list's header views, since its adapter places them before the
            // data rows.
            View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
            for (int id : new int[]{R.id.companySupplyName, R.id.oilGasPrice, R.id.address}) {
                shown.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        // The list is passed as the message so a failure shows what the rows held.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("中油朝阳北路加油站", "¥7.52", "中石化京津高速加油站", "北京市通州区京津高速台湖段")));
    }

    @Test
    public void customerServiceDialsTheAgentsPhone() {
        JsonObject agent = new JsonObject();
        agent.addProperty("agentID", server.store.newId());
        // The phone ends with the first six characters of the agent ID, so each run's number
        // differs.
        agent.addProperty("companyTel", "0531-8" + agent.get("agentID").getAsString().substring(0, 6));
        server.store.table("agents").add(agent);
        JsonObject user = newUser("2541010");
        // companyAgentId links the user's company to this agent, and the main screen then saves
        // its phone in preferences.
        settings(user).add("companyAgentId", agent.get("agentID"));
        NewMainActivity main = mainOf(user);
        String tel = agent.get("companyTel").getAsString();
        waitFor(() -> tel.equals(NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("phone")));
        tab(main, 2, "hot").findViewById(R.id.customerItem).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        String choice = "电话联系：" + tel;
        assertTrue(texts(sheet.getWindow().getDecorView()).contains(choice));
        // The sheet's content view holds the choices in its first child, and the phone choice
        // comes first.
        ViewGroup items = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        items.getChildAt(0).performClick();
        assertEquals("tel:" + tel, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theMeTabShowsTheDriversAccounts() {
        JsonObject user = newUser("2541030");
        JsonObject account = new JsonObject();
        account.add("userID", user.get("userID"));
        account.addProperty("totalAccountBalance", "88.00");
        account.addProperty("balance", "1666.5");
        server.store.table("accounts").add(account);
        View me = tab(mainOf(user), 2, "hot");
        waitFor(() -> me.findViewById(R.id.accountBalance).isShown());
        // A balance stored as "1666.5" is shown with two decimals, as ¥1666.50.
        assertEquals("账户余额：¥1666.50", ((TextView) me.findViewById(R.id.accountBalance)).getText().toString());
        assertTrue(texts(me.findViewById(R.id.capitalAccountItem)).contains("¥88.00"));
        assertTrue(texts(me).contains(user.get("mobile").getAsString()));
    }
}
