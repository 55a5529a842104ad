/*
 * Robolectric tests that drive the order screens as a shipper or carrier against the in-process
 * server inherited from GoodsOrderBase, whose store the tests both seed and read back. A test
 * signs in, places orders through placeOrder or the quickOrder screens, then walks from the home
 * screen through OrderListActivity into OrderDetailActivity and its child screens. It asserts on
 * toasts, dialogs, started intents and the rows left in server.store. The helpers orders,
 * firstOrderPrompting and firstOrder wrap that walk and block in waitFor until the list or detail
 * has loaded, so later steps act on loaded data.
 */
package com.pelvomex.xiaoniuandroid.order;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CitySelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.CreateNewOrderActivity;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.EvaluateActivity;
import com.pelvomex.xiaoniuandroid.activity.FreightActivity;
import com.pelvomex.xiaoniuandroid.activity.FrequentAddressActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsAccountActivity;
import com.pelvomex.xiaoniuandroid.activity.LocalDataActivity;
import com.pelvomex.xiaoniuandroid.activity.LogActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderContractActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderListActivity;
import com.pelvomex.xiaoniuandroid.activity.PhotoActivity;
import com.pelvomex.xiaoniuandroid.activity.RouteListActivity;
import com.pelvomex.xiaoniuandroid.activity.SettlementRejectActivity;
import com.pelvomex.xiaoniuandroid.activity.UserActionSelectorActivity;
import com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** List, create and act on orders; freight, settlement, logs and ratings. */
public class OrderTest extends GoodsOrderBase {

    /**
     * Taps the home tile that leads to OrderListActivity, takes the screen it starts and polls
     * until the list holds exactly count orders. A caller that passes 0 while orders already exist
     * keeps polling, so count must match what the server holds for the signed-in user.
     */
    private static OrderListActivity orders(NewMainActivity main, int count) {
        tile(main, 0, 3);
        OrderListActivity list = open(main, OrderListActivity.class);
        waitFor(() -> list.getListData().size() == count);
        return list;
    }

    /** The order list's first order, its detail loaded and the prompt it opens with (urge or dispatch) declined. */
    private static OrderDetailActivity firstOrder(NewMainActivity main) {
        OrderDetailActivity detail = firstOrderPrompting(main);
        // The opening prompt is one of two dialogs; '否' is clicked when the dialog shows it,
        // otherwise '取消', which declines whichever prompt opened.
        clickText(dialog(), shows(dialog(), "否") ? "否" : "取消");
        return detail;
    }

    /**
     * Expects exactly one order and opens its detail from the first list row. Returns only after
     * the order code text is filled and one of the two opening prompts shows. The prompt is left
     * open so the caller can answer it, as the urge test does with '催促'.
     */
    private static OrderDetailActivity firstOrderPrompting(NewMainActivity main) {
        OrderListActivity list = orders(main, 1);
        clickRow(((PullToRefreshListView) list.findViewById(R.id.order_list)).getRefreshableView(), 0);
        OrderDetailActivity detail = open(list, OrderDetailActivity.class);
        // A non-empty OrderCode view is taken as the sign that the detail has loaded its order.
        waitFor(() -> ((TextView) detail.findViewById(R.id.OrderCode)).length() > 0);
        waitFor(() -> shows(dialog(), "确定催促承运商吗？") || shows(dialog(), "确定调度该订单吗？"));
        return detail;
    }

    /**
     * Adds a members row straight into the server store, linking owner's company to company under
     * memberType, without going through any screen. quickOrder relies on it so that the carrier
     * picker has exactly one row to wait for.
     */
    private static void member(JsonObject owner, JsonObject company, String memberType) {
        JsonObject m = new JsonObject();
        m.addProperty("companyID", companyID(owner));
        m.addProperty("memberCompanyID", companyID(company));
        m.addProperty("memberType", memberType);
        server.store.table("members").add(m);
    }

    @Test
    public void shipperListsFiltersAndOpensOrders() {
        NewMainActivity main = signedInMain("2541010");
        String orderID = placeOrder(me(), newUser("2541020"));
        // The new order is the only one, so the list must reach one row; the finished filter then
        // empties it and the all filter brings it back.
        OrderListActivity list = orders(main, 1);
        click(list, R.id.tv_finished);
        waitFor(() -> list.getListData().isEmpty());
        click(list, R.id.tv_all);
        waitFor(() -> list.getListData().size() == 1);
        OrderDetailActivity detail = firstOrder(main);
        // The detail's order code must equal the code the server stored for the placed order.
        assertEquals(row("orders", "orderID", orderID).get("orderCode").getAsString(), ((TextView) detail.findViewById(R.id.OrderCode)).getText().toString());
        // A different home tile opens a second OrderListActivity; there the first row starts
        // DispatchListActivity and hands it the orderID extra.
        tile(main, 1, 10);
        OrderListActivity trace = open(main, OrderListActivity.class);
        waitFor(() -> trace.getListData().size() == 1);
        clickRow(((PullToRefreshListView) trace.findViewById(R.id.order_list)).getRefreshableView(), 0);
        assertEquals(orderID, started(trace, DispatchListActivity.class).getStringExtra("orderID"));
    }

    /** Nothing in the app opens the route list: the host starts it; the carrier's orders are its routes. */
    @Test
    public void carrierListsItsOrdersAsRoutes() {
        signedInMain("2541020");
        String first = placeOrder(newUser("2541010"), me());
        String second = placeOrder(newUser("2541010"), me());
        // setup() takes the activity through create, start and resume, so it loads its list
        // without any other screen starting it.
        RouteListActivity routes = Robolectric.buildActivity(RouteListActivity.class).setup().get();
        // Both orders name the signed-in user as carrier, so both appear, and the title counts
        // them.
        waitFor(() -> routes.getListData().size() == 2);
        assertEquals("全部路线（2）", ((TextView) routes.findViewById(R.id.activity_title)).getText().toString());
        ListView lv = ((PullToRefreshListView) routes.findViewById(R.id.order_list)).getRefreshableView();
        // Adapter positions count the pull-to-refresh header views, so the first order row sits at
        // getHeaderViewsCount(). A null convertView makes the adapter build a fresh row to
        // inspect.
        View top = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        // The order placed second is listed first.
        assertEquals(row("orders", "orderID", second).get("orderCode").getAsString(), ((TextView) top.findViewById(R.id.orderCode)).getText().toString());
        assertEquals("剩余50.0吨", ((TextView) top.findViewById(R.id.cargoInfoAmountDesc)).getText().toString());
        assertTrue(shows(lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv), row("orders", "orderID", first).get("orderCode").getAsString()));
    }

    /** The quick order the signed-in shipper makes on its screens for the member carrier: the tons of steel from Beijing to Tianjin, 100 yuan a ton. */
    public static String quickOrder(NewMainActivity main, JsonObject carrier, String tons) {
        // Makes the carrier a member of the shipper's company first; the carrier picker below
        // waits for exactly that one row.
        member(me(), carrier, "2505030");
        // Expects the shipper to have no orders yet, so that after saving the list can be waited
        // on to reach one.
        OrderListActivity list = orders(main, 0);
        click(list, R.id.btn_add_activity);
        CreateNewOrderActivity form = open(list, CreateNewOrderActivity.class);
        click(form, R.id.niAddOrderConsignor);
        FrequentAddressActivity carriers = open(form, FrequentAddressActivity.class);
        ListView rows = carriers.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        clickRow(rows, 0);
        back(form, carriers);
        // Each address fills name and mobile, picks the city by answering CitySelectorActivity
        // with the given result, then types the street on LocalDataActivity.
        address(form, R.id.ConsignorName, R.id.ConsignorMobile, R.id.ConsignorCity, R.id.ConsignorStreet, "张三", city("北京,朝阳区", "110105"));
        address(form, R.id.ConsigneeName, R.id.ConsigneeMobile, R.id.ConsigneeCity, R.id.ConsigneeStreet, "李四", city("天津,南开区", "120104"));
        // The cargo container starts with one cargo row as its first child; the name and the tons
        // go into that row.
        android.view.ViewGroup cargo = (android.view.ViewGroup) ((android.view.ViewGroup) form.findViewById(R.id.cargeInfoView)).getChildAt(0);
        ((NiuItem) cargo.findViewById(R.id.CargoName)).setEditContent("钢材");
        ((NiuItem) cargo.findViewById(R.id.WeightOrVolume)).setEditContent(tons);
        // The contract screen sets a unit price of 100, so 30 tons gives the 3000 total asserted
        // by the test below.
        click(form, R.id.OrderContract);
        OrderContractActivity contract = open(form, OrderContractActivity.class);
        type(contract, R.id.et_unit_price, "100");
        click(contract, R.id.btn_ok);
        back(form, contract);
        // The first save is made before any date is picked and must raise the '请选择发货时间' dialog;
        // both dates are then picked and the form is saved again.
        click(form, R.id.btn_ok_activity);
        waitFor(() -> shows(dialog(), "请选择发货时间"));
        click(form, R.id.DeliveryTime);
        pickDate();
        click(form, R.id.ArrivalTime);
        pickDate();
        click(form, R.id.btn_ok_activity);
        // The form finishes once the save succeeds, and the reloaded list must then hold the one
        // new order.
        waitFor(form::isFinishing);
        waitFor(() -> list.getListData().size() == 1);
        // The new order is taken as the last row of the orders table.
        return server.store.table("orders").get(server.store.table("orders").size() - 1).get("orderID").getAsString();
    }

    @Test
    public void shipperCreatesAQuickOrderForAMemberCarrierAndOpensItFromTheHome() {
        // The carrier user exists before the shipper signs in; quickOrder links the two as
        // members.
        JsonObject carrier = newUser("2541020");
        JsonObject order = row("orders", "orderID", quickOrder(signedInMain("2541010"), carrier, "30"));
        // The carrier chosen on the picker is the one stored on the order, and 30 tons at 100 a
        // ton gives a total of 3000.
        assertEquals(companyID(carrier), order.getAsJsonObject("carrierInfo").getAsJsonObject("companyInfo").get("companyID").getAsString());
        assertEquals(3000, order.getAsJsonObject("contractFreightInfo").get("total").getAsInt());
        // A main screen for the same user is built so its home fragment loads the order that now
        // exists.
        NewMainActivity main = mainOf(me());
        View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        // findViewsWithText appends matches to shown, so polling stops at the first poll that
        // finds the order code anywhere in the home view.
        waitFor(() -> {
            home.findViewsWithText(shown, order.get("orderCode").getAsString(), View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        // The matched text view sits inside a row; the loop climbs parents to the first clickable
        // view, whose click must start the detail for this order.
        View row = shown.get(0);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals(order.get("orderID").getAsString(), started(main, OrderDetailActivity.class).getStringExtra("orderID"));
    }

    @Test
    public void addedCargoRowsAreTypedAndDeletedWhereTheyStand() {
        // A fresh form starts with one cargo row; three clicks on addGoods make four, indexed 0 to
        // 3.
        OrderListActivity list = orders(signedInMain("2541010"), 0);
        click(list, R.id.btn_add_activity);
        CreateNewOrderActivity form = open(list, CreateNewOrderActivity.class);
        android.view.ViewGroup rows = form.findViewById(R.id.cargeInfoView);
        for (int i = 0; i < 3; i++) {
            click(form, R.id.addGoods);
        }
        // Tapping row 1's type starts DictSelectorActivity. The result sent back carries the INDEX
        // the form put on the request, so the chosen type lands in row 1.
        rows.getChildAt(1).findViewById(R.id.cargoType).performClick();
        android.content.Intent picker = started(form, DictSelectorActivity.class);
        shadowOf(form).receiveResult(picker, android.app.Activity.RESULT_OK, dict("4590200", "钢材").putExtra("INDEX", picker.getIntExtra("INDEX", -1)));
        // Deleting at index 2 twice removes the row there and then the row that moves up into its
        // place, leaving rows 0 and 1: two rows, with row 1 still holding '钢材'.
        rows.getChildAt(2).findViewById(R.id.ivDel).performClick();
        rows.getChildAt(2).findViewById(R.id.ivDel).performClick();
        assertEquals(2, rows.getChildCount());
        assertEquals("钢材", ((NiuItem) rows.getChildAt(1).findViewById(R.id.cargoType)).getExtContentText());
    }

    /**
     * Fills one party's contact on the order form; every party gets the same mobile, and the
     * street typed is the name followed by '家'.
     */
    private static void address(CreateNewOrderActivity form, int name, int mobile, int city, int street, String who, android.content.Intent picked) {
        ((NiuItem) form.findViewById(name)).setEditContent(who);
        ((NiuItem) form.findViewById(mobile)).setEditContent("13800000000");
        click(form, city);
        answer(form, CitySelectorActivity.class, picked);
        click(form, street);
        LocalDataActivity local = open(form, LocalDataActivity.class);
        type(local, R.id.edit, who + "家");
        click(local, R.id.btn_ok_activity);
        back(form, local);
    }

    /** Confirms the date picker's current date and time. */
    private static void pickDate() {
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
    }

    @Test
    public void trustorUrgesTheCarrierSeesCargoAndCancelsTheOrder() {
        NewMainActivity main = signedInMain("2541010");
        String orderID = placeOrder(me(), newUser("2541020"));
        // Uses the prompting variant so the open prompt can be answered with '催促' instead of being
        // declined.
        OrderDetailActivity detail = firstOrderPrompting(main);
        clickText(dialog(), "催促");
        // Urging shows this toast and appends one entry to the order's urgeTimes array on the
        // server.
        waitFor(() -> "已发送催促短信至承运人，请耐心等待！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, row("orders", "orderID", orderID).getAsJsonArray("urgeTimes").size());
        click(detail, R.id.show_cargo_detail);
        open(detail, GoodsAccountActivity.class);
        // Choosing '取消' from the more menu and confirming changes the stored order status to the
        // value polled below, after which the detail starts UserActionSelectorActivity.
        click(detail, R.id.btn_more);
        choose("取消");
        confirm();
        waitFor(() -> "1121050".equals(row("orders", "orderID", orderID).getAsJsonObject("orderStatusInfo").get("orderStatus").getAsString()));
        open(detail, UserActionSelectorActivity.class);
    }

    @Test
    public void partiesSeeTheFreightAndTheTrustorRejectsTheSettlement() {
        NewMainActivity main = signedInMain("2541010");
        String orderID = placeOrder(me(), newUser("2541020"));
        OrderDetailActivity detail = firstOrder(main);
        // The contract freight screen shows the order's total with a currency sign and two
        // decimals.
        click(detail, R.id.ContractFreight);
        FreightActivity freight = open(detail, FreightActivity.class);
        assertEquals("￥3000.00", ((NiuItem) freight.findViewById(R.id.Total)).getExtContentText());
        click(detail, R.id.btn_not_agree_closing);
        SettlementRejectActivity reject = open(detail, SettlementRejectActivity.class);
        // Rejecting with no reason only raises a toast; with a reason typed the screen finishes
        // and the reason is stored as the order's rejectDesc.
        click(reject, R.id.btnReject);
        assertEquals("请填写结算驳回的理由!", ShadowToast.getTextOfLatestToast());
        type(reject, R.id.context, "运费有误");
        click(reject, R.id.btnReject);
        waitFor(reject::isFinishing);
        assertEquals("运费有误", row("orders", "orderID", orderID).get("rejectDesc").getAsString());
    }

    @Test
    public void carrierAppliesForTheSettlementAndAgreeingShowsItsButton() {
        JsonObject carrier = newUser("2541020");
        // Organisation type and bank details are set on the carrier's company object before its
        // main screen is built.
        JsonObject co = carrier.getAsJsonObject("companyInfo");
        co.addProperty("orgType", "2091010");
        co.addProperty("openingBank", "工商银行");
        co.addProperty("bankAccount", "6222000011112222");
        NewMainActivity main = mainOf(carrier);
        // The carrier is placed on both sides of the order, so the one signed-in user sees both
        // the apply and the agree buttons.
        String orderID = placeOrder(carrier, carrier);
        OrderDetailActivity detail = firstOrder(main);
        click(detail, R.id.btn_apply_closing);
        FreightActivity apply = open(detail, FreightActivity.class);
        // Saving the apply screen sets the stored settleStatus to 'applied'; the agree button then
        // opens a FreightActivity that shows btnAgreeClosing.
        click(apply, R.id.btnSave);
        waitFor(apply::isFinishing);
        assertEquals("applied", row("orders", "orderID", orderID).get("settleStatus").getAsString());
        click(detail, R.id.btn_agree_closing);
        FreightActivity agree = open(detail, FreightActivity.class);
        assertTrue(agree.findViewById(R.id.btnAgreeClosing).isShown());
    }

    @Test
    public void carrierKeepsALogAndDeletesIt() {
        JsonObject shipper = newUser("2541010");
        NewMainActivity main = signedInMain("2541020");
        String orderID = placeOrder(shipper, me());
        OrderDetailActivity detail = firstOrder(main);
        click(detail, R.id.logdeal);
        LogActivity log = open(detail, LogActivity.class);
        // Saving with no text is refused with a toast, before any photo is added.
        click(log, R.id.btn_save_activity);
        assertEquals("请填写日志内容!", ShadowToast.getTextOfLatestToast());
        // a photo is picked, looked at and taken out again
        GridView photos = log.findViewById(R.id.noScrollgridview);
        // With no photo, grid position 0 starts taking a photo; afterwards the grid has two
        // entries and position 0 opens the photo in PhotoActivity.
        clickRow(photos, 0);
        takePhoto(log);
        restart(log);
        assertEquals(2, photos.getAdapter().getCount());
        clickRow(photos, 0);
        PhotoActivity photo = open(log, PhotoActivity.class);
        // Deleting from PhotoActivity finishes it, and the saved log later holds only the photo
        // taken after this.
        click(photo, R.id.photo_bt_del);
        assertTrue(photo.isFinishing());
        restart(log);
        // the log goes with another photo, uploaded first
        clickRow(photos, 0);
        takePhoto(log);
        restart(log);
        type(log, R.id.log_content, "已装货");
        click(log, R.id.btn_save_activity);
        ListView logs = log.findViewById(R.id.com_log_list);
        waitFor(() -> logs.getAdapter() != null && logs.getAdapter().getCount() == 1);
        // The saved log is the last row of the logs table, tied to the order through businessId
        // and holding one photo whose stored file is non-empty.
        JsonObject saved = server.store.table("logs").get(server.store.table("logs").size() - 1);
        assertEquals(orderID, saved.get("businessId").getAsString());
        assertEquals(1, saved.getAsJsonArray("arrOtherPhoto").size());
        assertTrue(server.store.file(saved.getAsJsonArray("arrOtherPhoto").get(0).getAsJsonObject().get("fileID").getAsString()).length > 0);
        // The row's cancel view deletes the log once confirmed; the test waits until the store no
        // longer finds its otherLogID.
        logs.getAdapter().getView(0, null, logs).findViewById(R.id.cancel).performClick();
        confirm();
        waitFor(() -> server.store.find("logs", "otherLogID", saved.get("otherLogID").getAsString()) == null);
    }

    @Test
    public void anAutoClosedOrderOpensWithoutTheRatingScreen() {
        NewMainActivity main = signedInMain("2541010");
        String orderID = placeOrder(me(), newUser("2541020"));
        // The status is changed in the server store before the list opens, so the detail loads the
        // order with that status.
        row("orders", "orderID", orderID).getAsJsonObject("orderStatusInfo").addProperty("orderStatus", "1121060");
        OrderListActivity list = orders(main, 1);
        clickRow(((PullToRefreshListView) list.findViewById(R.id.order_list)).getRefreshableView(), 0);
        OrderDetailActivity detail = open(list, OrderDetailActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.OrderCode)).length() > 0);
        // Drains every activity the detail started. Intents with no component pass, and none may
        // target UserActionSelectorActivity.
        for (android.content.Intent i; (i = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !UserActionSelectorActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void trustorRatesTheCarrierOnce() {
        NewMainActivity main = signedInMain("2541010");
        JsonObject carrier = newUser("2541020");
        String orderID = placeOrder(me(), carrier);
        OrderDetailActivity detail = firstOrder(main);
        click(detail, R.id.btn_more);
        choose("评价");
        // The rating screen saves a ratings row whose recordID is the order and whose target is
        // the carrier's company ID.
        UserActionSelectorActivity rate = open(detail, UserActionSelectorActivity.class);
        type(rate, R.id.context, "准时送达");
        click(rate, R.id.btnQuotation);
        waitFor(rate::isFinishing);
        JsonObject rating = server.store.table("ratings").get(server.store.table("ratings").size() - 1);
        assertEquals(orderID, rating.get("recordID").getAsString());
        assertEquals(companyID(carrier), rating.get("ratingTargetID").getAsString());
        // The second '评价' is tapped inside waitFor, retrying on each poll until the '已添加过评论' toast
        // shows that a second rating is refused.
        back(detail, rate);
        waitFor(() -> {
            click(detail, R.id.btn_more);
            choose("评价");
            return "已添加过评论".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void carrierComplainsAboutTheTrustor() {
        JsonObject shipper = newUser("2541010");
        NewMainActivity main = signedInMain("2541020");
        String orderID = placeOrder(shipper, me());
        OrderDetailActivity detail = firstOrder(main);
        click(detail, R.id.btn_more);
        choose("评价");
        UserActionSelectorActivity action = open(detail, UserActionSelectorActivity.class);
        // Choosing the complaint option and submitting with no text raises the '请填写投诉内容' dialog;
        // with text typed the complaint is saved as ratingType 2 against the shipper's company.
        click(action, R.id.radioTwoComplaint);
        click(action, R.id.btnQuotation);
        waitFor(() -> shows(dialog(), "请填写投诉内容"));
        type(action, R.id.context, "装货时间拖延");
        click(action, R.id.btnQuotation);
        waitFor(action::isFinishing);
        JsonObject complaint = server.store.table("ratings").get(server.store.table("ratings").size() - 1);
        assertEquals(2, complaint.get("ratingType").getAsInt());
        assertEquals(companyID(shipper), complaint.get("ratingTargetID").getAsString());
        assertEquals(orderID, complaint.get("recordID").getAsString());
    }

    @Test
    public void carrierReadsItsRatingsAndOpensTheOrder() {
        JsonObject shipper = newUser("2541010");
        NewMainActivity main = signedInMain("2541020");
        String orderID = placeOrder(shipper, me());
        // The shipper rates the signed-in carrier through the server API rather than the screens,
        // with recordID set to the order.
        call(shipper, "rating/submit", "{\"ratingTargetID\":\"" + companyID(me()) + "\",\"ratingType\":1,\"busiType\":1,\"recordID\":\""
                + orderID + "\",\"score\":5,\"comment\":\"服务好\"}");
        ((android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(2).performClick();
        // After the third tab of the tab layout is tapped, idleFor(100) lets its 'hot' fragment
        // show before its commitItem is clicked to open EvaluateActivity.
        idleFor(100);
        main.getSupportFragmentManager().findFragmentByTag("hot").getView().findViewById(R.id.commitItem).performClick();
        EvaluateActivity ratings = open(main, EvaluateActivity.class);
        ListView lv = ((PullToRefreshListView) ratings.findViewById(R.id.list)).getRefreshableView();
        // The adapter count includes header and footer views, so this waits until at least one
        // rating row is present.
        waitFor(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        assertTrue(shows(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), "服务好"));
        // The rating row opens the order's detail with its orderID.
        clickRow(lv, 0);
        assertEquals(orderID, open(ratings, OrderDetailActivity.class).getIntent().getStringExtra("orderID"));
    }
}
