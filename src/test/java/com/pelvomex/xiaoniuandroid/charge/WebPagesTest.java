/*
 * Robolectric tests for the app's web-page screens. Each test signs a user in, or builds a main
 * screen for a user, and seeds the shared test server with an account or an order. It then clicks
 * through to a page activity and asserts the URL its web view loaded. The bridge helper stands in
 * for the page's own script. It finds the object the page registered under "myObj" through the
 * shadow of the platform web view, then invokes one of its methods by name using reflection. Tests
 * that check a bridge call's effect look at whether the activity is finishing, or at the server
 * requests received after markCalls.
 */
package com.pelvomex.xiaoniuandroid.charge;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.account.AccountTestBase;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderListActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase;
import com.pelvomex.xiaoniuandroid.view.MineNiuItem;

import org.junit.Test;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balances and the account pages, paying an order, feedback; pages and their JavaScript bridge. */
public class WebPagesTest extends AccountTestBase {

    /** Calls a method of the page's bridge object, as the page's script does. */
    private static Object bridge(Activity web, String method, Object... args) throws Exception {
        // The X5 view wraps a platform WebView, which getView returns. The cast on the next line
        // depends on that, because only the platform view has a Robolectric shadow that records
        // its JavaScript interfaces.
        com.tencent.smtt.sdk.WebView view = web.findViewById(R.id.wb);
        Object bridge = shadowOf((android.webkit.WebView) view.getView()).getJavascriptInterface("myObj");
        // Methods are matched by name alone, so the first declared method with that name is
        // invoked whatever its parameters. The arguments passed must fit that method's signature,
        // or invoke throws.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                // Needed so that bridge methods that aren't public can still be invoked.
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        // Reached when no method matches. getDeclaredMethods lists only the bridge class's own
        // methods, so inherited ones are never found.
        throw new AssertionError("no bridge method " + method);
    }

    @Test
    public void theMeTabShowsTheBalancesAndOpensTheAccountPage() {
        JsonObject driver = newUser("2541030");
        JsonObject account = new JsonObject();
        account.add("userID", driver.get("userID"));
        account.addProperty("totalAccountBalance", "1280.50");
        account.addProperty("balance", "99.5");
        account.addProperty("url", "huaXiaBank/account");
        // The add holds the store's monitor, so it can't interleave with any other code that
        // synchronizes on the same store.
        synchronized (server.store) {
            server.store.table("accounts").add(account);
        }
        NewMainActivity main = mainOf(driver);
        View me = meTab(main);
        TextView balance = me.findViewById(R.id.accountBalance);
        // The label is filled in asynchronously, so the test polls for it. It is built from the
        // "balance" field (99.5). The totalAccountBalance field (1280.50) feeds the
        // capital-account item checked next.
        waitFor(() -> balance.getText().toString().startsWith("账户余额：¥99.5"));
        waitFor(() -> "¥1280.50".equals(((MineNiuItem) me.findViewById(R.id.capitalAccountItem)).getContentText()));
        balance.performClick();
        // The account's relative url "huaXiaBank/account" must end up appended to the app API
        // base, giving the full URL asserted here.
        assertEquals("https://www.freight-app.example/api/appApi/huaXiaBank/account", loadedUrl(follow(main, NewsActivity.class), R.id.wb));
    }

    @Test
    public void feedbackOpensTheComplaintPageWhichReadsTheUserAndCloses() throws Exception {
        NewMainActivity main = signedInMain("2541010");
        String userID = NiuApplication.getInstance().getCurrentUserID();
        meTab(main).findViewById(R.id.adviseItem).performClick();
        NewsActivity page = follow(main, NewsActivity.class);
        // The complaint page's URL ends with the ID of the user who is signed in.
        assertEquals("https://www.freight-app.example/api/appApi/complaint/manage/" + userID, loadedUrl(page, R.id.wb));
        // The page reads its user data through the bridge. The string returned must contain that
        // same user ID.
        assertTrue(((String) bridge(page, "getBaseUserData")).contains(userID));
        // The page's close call must finish the hosting activity, which the next line checks.
        bridge(page, "jsonPageFinish");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOrdersContractOpensFromItsDetail() {
        NewMainActivity main = signedInMain("2541010");
        String orderID = GoodsOrderBase.placeOrder(GoodsOrderBase.me(), newUser("2541020"));
        // Clicks the home tile that the order list is reached from; the tile arguments are as
        // GoodsOrderBase defines them.
        GoodsOrderBase.tile(main, 0, 3);
        OrderListActivity list = GoodsOrderBase.open(main, OrderListActivity.class);
        waitFor(() -> list.getListData().size() == 1);
        GoodsOrderBase.clickRow(((PullToRefreshListView) list.findViewById(R.id.order_list)).getRefreshableView(), 0);
        OrderDetailActivity detail = GoodsOrderBase.open(list, OrderDetailActivity.class);
        // The contract entry only becomes visible once the order detail has loaded, so clicking
        // earlier would do nothing.
        waitFor(() -> detail.findViewById(R.id.contract_detail).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.contract_detail).performClick();
        // The contract URL is the server base, then "econtract/", then the order's ID.
        assertEquals(server.base() + "econtract/" + orderID, loadedUrl(follow(detail, NewsActivity.class), R.id.wb));
    }

    @Test
    public void aPaidOrderIsReloaded() throws Exception {
        NewMainActivity main = signedInMain("2541010");
        JsonObject me = GoodsOrderBase.me();
        JsonObject order = server.store.find("orders", "orderID", GoodsOrderBase.placeOrder(me, newUser("2541020")));
        // These status and amount fields are set before the list is opened, so that the detail
        // shows the order in this state. The amount 3000 comes back as verificationAmount in the
        // payment URL.
        order.addProperty("verificationStatus", "1134000");
        order.addProperty("receivePayAuditStatus", "2522200");
        order.addProperty("verificationAmount", "3000");
        GoodsOrderBase.tile(main, 0, 3);
        OrderListActivity list = GoodsOrderBase.open(main, OrderListActivity.class);
        waitFor(() -> list.getListData().size() == 1);
        GoodsOrderBase.clickRow(((PullToRefreshListView) list.findViewById(R.id.order_list)).getRefreshableView(), 0);
        OrderDetailActivity detail = GoodsOrderBase.open(list, OrderDetailActivity.class);
        // A dialog appears when the detail opens. Its dismiss button may read either "否" or "取消",
        // so the test waits for either one and clicks whichever is shown.
        waitFor(() -> GoodsOrderBase.shows(GoodsOrderBase.dialog(), "否") || GoodsOrderBase.shows(GoodsOrderBase.dialog(), "取消"));
        GoodsOrderBase.clickText(GoodsOrderBase.dialog(), GoodsOrderBase.shows(GoodsOrderBase.dialog(), "否") ? "否" : "取消");
        click(detail, R.id.btn_more);
        GoodsOrderBase.choose("支付");
        NewsActivity pay = follow(detail, NewsActivity.class);
        // The payment URL carries the order's ID and code, a fixed documentType and the
        // verificationAmount of 3000 set above.
        assertEquals("https://app.example/api/appApi/huaXiaBank/payment?documentId=" + order.get("orderID").getAsString() + "&documentCode="
                + order.get("orderCode").getAsString() + "&documentType=1133000&verificationAmount=3000", loadedUrl(pay, R.id.wb));
        // Starts a fresh record of requests, so that received only counts calls made after the
        // payment callback.
        markCalls();
        // The payment page reports success through the bridge. The detail must then request
        // order/detail again, and the test waits for that.
        bridge(pay, "getPaySuccessJs");
        waitFor(() -> received("order/detail"));
    }
}
