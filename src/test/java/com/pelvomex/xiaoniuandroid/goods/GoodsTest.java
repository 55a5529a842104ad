/*
 * Covers what happens to goods after publishing: finding them by code and on the home tab, viewing
 * the cargo account and voiding them, quoting against a price cap, accepting a quotation into an
 * order, and deleting them from the legacy list. Goods and quotations are created through the
 * base's publish and quote helpers, and the checks read the test server's store, either a table's
 * newest row or the row with a given goods ID. goodsList and openFirstGoods wait for asynchronous
 * loads before returning, so callers can click straight away. Tests that open the first goods rely
 * on the goods just published being listed first.
 */
package com.pelvomex.xiaoniuandroid.goods;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DeskGoodsViewPagerActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsAccountActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsQuoteAddActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsQuoteDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsQuoteListActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderAddActivity;
import com.pelvomex.xiaoniuandroid.fragment.ChooseMoreFragment;
import com.pelvomex.xiaoniuandroid.fragment.GoodsListFragment;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browse goods, view and void them, quote on them, accept a quotation; the legacy lists. */
public class GoodsTest extends GoodsOrderBase {

    /** The work desk's goods tile: the goods list, loaded. */
    private static GoodListActivity goodsList(NewMainActivity main) {
        tile(main, 1, 2);
        GoodListActivity list = open(main, GoodListActivity.class);
        // The adapter is filled by a request, so waiting for a non-empty adapter is what makes
        // item 0 clickable for callers.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return list;
    }

    /** The list's first goods, its detail loaded. */
    private static GoodsDetailActivity openFirstGoods(NewMainActivity main) {
        GoodListActivity list = goodsList(main);
        clickItem(list.findViewById(R.id.recyclerView), 0);
        GoodsDetailActivity detail = open(list, GoodsDetailActivity.class);
        // TrustorCompany becoming visible marks the detail's data as loaded, so callers can press
        // its buttons right after.
        waitFor(() -> detail.findViewById(R.id.TrustorCompany).isShown());
        return detail;
    }

    @Test
    public void driverFindsPublicGoodsOnTheWorkDeskAndTheHomeTab() {
        String goodsID = publish(newUser("2541010"), null);
        // The goods code is read from the stored row because the filter below searches by code,
        // not by ID.
        String code = row("goods", "goodsID", goodsID).get("goodsCode").getAsString();
        NewMainActivity main = signedInMain("2541030");
        GoodListActivity list = goodsList(main);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        click(list, R.id.four_layout);
        View more = fragment(list, ChooseMoreFragment.class).getView();
        ((TextView) more.findViewById(R.id.et_order_number)).setText(code);
        // Confirming the more-filter with the goods code in its order number field narrows the
        // list to exactly this goods.
        more.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        clickItem(rv, 0);
        GoodsDetailActivity detail = open(list, GoodsDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.btnQuotation).isShown());
        // The detail is opened with the goods ID as an intent extra, which ties the clicked row to
        // the published goods.
        assertEquals(goodsID, detail.getIntent().getStringExtra("goodsID"));
        // The home tab's goods pages must also list the newly published public goods first.
        tile(main, 0, 2);
        GoodsListFragment home = fragment(open(main, DeskGoodsViewPagerActivity.class), GoodsListFragment.class);
        waitFor(() -> !home.getListData().isEmpty());
        assertEquals(goodsID, ((GoodsAbstractInfo4) home.getListData().get(0)).getGoodsID());
    }

    @Test
    public void shipperViewsCargoDetailsAndVoidsGoods() {
        NewMainActivity main = signedInMain("2541010");
        String goodsID = publish(me(), null);
        GoodsDetailActivity detail = openFirstGoods(main);
        item(detail.findViewById(R.id.recyclerViewGoods), 0).findViewById(R.id.showInfoDetail).performClick();
        GoodsAccountActivity account = open(detail, GoodsAccountActivity.class);
        ListView rows = account.findViewById(R.id.goods_account_list);
        // Rows are built through the adapter directly, without layout; row 1 must name the cargo
        // "水泥" and row 2 carry the total "合计".
        assertTrue(shows(rows.getAdapter().getView(1, null, rows), "水泥"));
        assertTrue(shows(rows.getAdapter().getView(2, null, rows), "合计"));
        click(detail, R.id.btn_more);
        choose("取消");
        confirm();
        // Choosing "取消" from the more menu and confirming voids the goods; the stored row is
        // polled because the request is asynchronous, until its status reads 2131020.
        waitFor(() -> "2131020".equals(row("goods", "goodsID", goodsID).get("goodsStatus").getAsString()));
    }

    @Test
    public void carrierQuotesWithinTheShippersHighestPrice() {
        String goodsID = publish(newUser("2541010"), null);
        GoodsDetailActivity detail = openFirstGoods(signedInMain("2541020"));
        click(detail, R.id.btnQuotation);
        GoodsQuoteAddActivity add = open(detail, GoodsQuoteAddActivity.class);
        click(add, R.id.btn_save_activity);
        // Saving with no price fails the form's check and shows the generic toast.
        assertEquals("请输入必要的信息，并确保内容格式的正确性", ShadowToast.getTextOfLatestToast());
        ((NiuItem) add.findViewById(R.id.TotalPrice)).setEditContent("6000");
        click(add, R.id.btn_save_activity);
        // 6000 is above the 5000 cap named in the message, so the save is refused in a dialog and
        // the form stays open for another price.
        waitFor(() -> shows(dialog(), "报价不能高于货主限定的最高价5000元"));
        ((NiuItem) add.findViewById(R.id.TotalPrice)).setEditContent("4800");
        click(add, R.id.btn_save_activity);
        // 4800 is under the cap, so the form finishes once the quotation is stored.
        waitFor(add::isFinishing);
        JsonObject quotation = server.store.table("quotations").get(server.store.table("quotations").size() - 1);
        assertEquals(goodsID, quotation.get("goodsID").getAsString());
        // me() is now the signed-in carrier, so the quotation is recorded under the carrier's
        // company, not the shipper's.
        assertEquals(companyID(me()), quotation.get("companyID").getAsString());
        // The quotation's amount info carries a weight of 50, compared with zero tolerance.
        assertEquals(50, quotation.getAsJsonObject("amountInfo").get("weight").getAsDouble(), 0);
    }

    @Test
    public void carrierSeesTheQuotationDeadlineOfOrdinaryGoods() {
        String goodsID = publish(newUser("2541010"), null);
        // The closing time is written straight into the stored goods row, so the detail request
        // returns it without any form input.
        row("goods", "goodsID", goodsID).addProperty("quotationClosingTime", "2020-01-01 00:00:00");
        GoodsDetailActivity detail = openFirstGoods(signedInMain("2541020"));
        assertEquals("2020-01-01 00:00:00", ((NiuItem) detail.findViewById(R.id.deadline)).getExtContentText());
        // With this closing time set, the carrier's detail hides the quotation button.
        assertFalse(detail.findViewById(R.id.btnQuotation).isShown());
    }

    @Test
    public void shipperAcceptsAQuotationAndPlacesTheOrder() {
        NewMainActivity main = signedInMain("2541010");
        String goodsID = publish(me(), null);
        JsonObject carrier = newUser("2541020");
        // The quotation is made through the helper as the carrier, before the shipper opens the
        // detail, so the detail counts it.
        quote(carrier, goodsID, 4800);
        GoodsDetailActivity detail = openFirstGoods(main);
        assertEquals("共收到1个报价", ((NiuItem) detail.findViewById(R.id.quoteItem)).getDescText());
        click(detail, R.id.quoteItemRl);
        GoodsQuoteListActivity quotes = open(detail, GoodsQuoteListActivity.class);
        ListView lv = quotes.findViewById(R.id.Quote);
        // The quotation list loads asynchronously; one row is expected since only one carrier
        // quoted.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        clickRow(lv, 0);
        GoodsQuoteDetailActivity quote = open(quotes, GoodsQuoteDetailActivity.class);
        click(quote, R.id.btnGo);
        OrderAddActivity order = open(quote, OrderAddActivity.class);
        // The order form is prefilled with the accepted quotation's price, 4800, as freight.
        assertEquals("4800", ((NiuItem) order.findViewById(R.id.Freight)).getEditContent());
        // a save the server refuses leaves the quotation open, so the corrected one goes through
        ((NiuItem) order.findViewById(R.id.Freight)).setEditContent("-4800");
        click(order, R.id.btn_save_activity);
        // The negative freight is refused in a dialog asking for the freight, and the goods keep
        // status 2131000.
        waitFor(() -> shows(dialog(), "请填写运费"));
        assertEquals("2131000", row("goods", "goodsID", goodsID).get("goodsStatus").getAsString());
        ((NiuItem) order.findViewById(R.id.Freight)).setEditContent("4800");
        click(order, R.id.btn_save_activity);
        waitFor(order::isFinishing);
        JsonObject placed = server.store.table("orders").get(server.store.table("orders").size() - 1);
        assertEquals(companyID(carrier), placed.getAsJsonObject("carrierInfo").getAsJsonObject("companyInfo").get("companyID").getAsString());
        // Once the order is saved, the goods move to status 2131010 and the newest quotation to
        // status 2.
        assertEquals("2131010", row("goods", "goodsID", goodsID).get("goodsStatus").getAsString());
        assertEquals(2, server.store.table("quotations").get(server.store.table("quotations").size() - 1).get("status").getAsInt());
    }

    @Test
    public void legacyCarrierListsAndDeletesItsGoods() {
        JsonObject shipper = newUser("2541020");
        // branchVersion is set to 2 on the user before launch, and the launch then leads to the
        // legacy MainActivity.
        shipper.addProperty("branchVersion", 2);
        String kept = publish(shipper, null);
        // Published second, so it is the newest and listed first; that first row is the one
        // long-clicked below.
        String deleted = publish(shipper, null);
        MainActivity main = open(launch(shipper), MainActivity.class);
        click(main, R.id.btn_goods_page);
        GoodsListFragment goods = fragment(main, GoodsListFragment.class);
        waitFor(() -> goods.getListData().size() > 1 && deleted.equals(((GoodsAbstractInfo4) goods.getListData().get(0)).getGoodsID()));
        ListView lv = ((PullToRefreshListView) goods.getView().findViewById(R.id.goods_list)).getRefreshableView();
        // ListView positions count header views, so passing getHeaderViewsCount() as the position
        // targets the first data row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, lv.getHeaderViewsCount(), 0);
        confirm();
        // The row must be gone from the store and the success dialog "删除成功" showing before the
        // test dismisses it.
        waitFor(() -> row("goods", "goodsID", deleted) == null && shows(dialog(), "删除成功"));
        confirm();
        // After the dialog closes, the list reloads and the kept goods head it.
        waitFor(() -> !goods.getListData().isEmpty() && kept.equals(((GoodsAbstractInfo4) goods.getListData().get(0)).getGoodsID()));
    }
}
