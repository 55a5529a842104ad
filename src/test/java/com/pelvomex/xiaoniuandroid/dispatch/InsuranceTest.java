/*
 * Drives the insurance screens end to end against the test server as a signed-in carrier whose
 * waybills `waybill` builds. The policy list is started directly, and the add screen is reached
 * through its 添加 button and the waybill list. `steel` and `pick` fill the first add screen,
 * `holders` fills the second with ID numbers, cities and an optional invoice, and `submit` pays on
 * to the detail screen. The tests check the detail fields, filtering the list by insurance kind,
 * payment through the page the detail opens, and that a second policy for one waybill is refused.
 */
package com.pelvomex.xiaoniuandroid.dispatch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CitySelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.InsuranceInvoiceActivity;
import com.pelvomex.xiaoniuandroid.activity.InsurancePolicyAddActivity;
import com.pelvomex.xiaoniuandroid.activity.InsurancePolicyAddNextActivity;
import com.pelvomex.xiaoniuandroid.activity.InsurancePolicyDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.InsurancePolicyListActivity;
import com.pelvomex.xiaoniuandroid.activity.InsurancePolicySearchActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.PolicyAddressStartSelectActivity;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.PolicyInfo;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance (4000–4070): a carrier insures its waybills, reads the policies, lists and finds them. */
public class InsuranceTest extends DispatchTestBase {
    /**
     * One ID number typed as both the social credit number and the ID number of the holders
     * screen.
     */
    private static final String ID_CARD = "11010519491231002X";

    /** The policy list, opened as the host would (nothing in the app starts it). */
    private static InsurancePolicyListActivity policies() {
        // An intent that names only the class, started through Robolectric's full setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsurancePolicyListActivity.class);
        InsurancePolicyListActivity list = Robolectric.buildActivity(InsurancePolicyListActivity.class, intent).setup().get();
        // Waits until the list view itself shows before tests look for rows.
        waitFor(() -> list.findViewById(R.id.dispatch_list).isShown());
        return list;
    }

    /**
     * 添加 opens the waybills to insure; the user picks the batch's waybill. Nothing there opens the add screen,
     * so the test opens it as the host would, with that row's batch.
     */
    private static InsurancePolicyAddActivity addFor(InsurancePolicyListActivity list, JsonObject batch) {
        // The add button leads to the waybill list that the test then reads.
        click(list, R.id.btn_add_activity);
        DispatchListActivity waybills = open(list, DispatchListActivity.class);
        // Waits until the batch's row shows, so getListData holds its item.
        row(waybills, code(batch));
        // Takes the list item with the batch's ID; get() throws if there is none, failing the
        // test.
        DispatchBatchInfo picked = (DispatchBatchInfo) waybills.getListData().stream()
                .filter(b -> ((DispatchBatchInfo) b).getDispatchBatchID().equals(batch.get("dispatchBatchID").getAsString())).findFirst().get();
        Intent intent = new Intent(waybills, InsurancePolicyAddActivity.class).putExtra("dispatchBatchInfo", picked);
        InsurancePolicyAddActivity add = Robolectric.buildActivity(InsurancePolicyAddActivity.class, intent).setup().get();
        // Returns only after the voyage cargo types call was received and its answer had time to
        // reach the add screen.
        loaded("insurance/voyageCargoTypes");
        return add;
    }

    /** Lets the answer to a call the server received reach the screen. */
    private static void loaded(String service) {
        // Received entries start with the service name and a space, so "insurance/voyage" alone
        // would not match "insurance/voyageCargoTypes ...".
        waitFor(() -> {
            synchronized (server.store) {
                return server.received.stream().anyMatch(r -> r.startsWith(service + " "));
            }
        });
        // Ten rounds of idleFor(50) and a 50 ms sleep, at least 500 ms of sleeping in all, give
        // the answer time to arrive.
        for (int i = 0; i < 10; i++) {
            idleFor(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set instead of dropping it; the loop still goes on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Chooses the item showing the text in the selector the add screen's item opens. */
    private static void pick(InsurancePolicyAddActivity add, int item, String text) {
        click(add, item);
        PolicyAddressStartSelectActivity selector = open(add, PolicyAddressStartSelectActivity.class);
        RecyclerView rv = selector.findViewById(R.id.rv_form);
        // Clicks the ll view of the first row containing the text; with no match, no row is
        // clicked.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (find(item(rv, i), text) != null) {
                item(rv, i).findViewById(R.id.ll).performClick();
                break;
            }
        }
        back(add, selector);
    }

    /** Starts today, goes on to the policy holders and fills in their ID numbers and cities, and maybe an invoice. */
    private static InsurancePolicyAddNextActivity holders(InsurancePolicyAddActivity add, boolean invoice) {
        // Opens the start-time pop-up and confirms the date it already shows.
        click(add, R.id.startTime);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        click(add, R.id.btnNext);
        InsurancePolicyAddNextActivity next = open(add, InsurancePolicyAddNextActivity.class);
        // btbPerson is filled by the screen itself; once it is, the typed fields below are not
        // overwritten by the screen's own loading.
        waitFor(() -> !((NiuItem) next.findViewById(R.id.btbPerson)).getEditContent().isEmpty());
        ((NiuItem) next.findViewById(R.id.socialCreditNumber)).setEditContent(ID_CARD);
        ((NiuItem) next.findViewById(R.id.idNumber)).setEditContent(ID_CARD);
        click(next, R.id.city);
        // The two cities, e.g. 北京,朝阳区 with code 110105, are those of the order's start and end
        // addresses.
        answer(next, CitySelectorActivity.class, city("北京,朝阳区", "110105"));
        click(next, R.id.bdCity);
        answer(next, CitySelectorActivity.class, city("天津,南开区", "120104"));
        // The invoice form is only filled when asked for; after saving it, `back` returns to the
        // holders screen.
        if (invoice) {
            click(next, R.id.bdInvoice);
            InsuranceInvoiceActivity form = open(next, InsuranceInvoiceActivity.class);
            click(form, R.id.invoiceRequest);
            // Chooses the 普通发票 invoice kind, which the first test later finds on the detail
            // screen.
            answer(form, DictSelectorActivity.class, dict("1031060", "普通发票"));
            ((NiuItem) form.findViewById(R.id.invoiceRise)).setEditContent("京钢物流有限公司");
            ((NiuItem) form.findViewById(R.id.registAddress)).setEditContent("北京市朝阳区建国路1号");
            ((NiuItem) form.findViewById(R.id.registPhone)).setEditContent("010-66668888");
            ((NiuItem) form.findViewById(R.id.bankDeposit)).setEditContent("工商银行朝阳支行");
            ((NiuItem) form.findViewById(R.id.bankAccount)).setEditContent("6222000011112222");
            click(form, R.id.btn_edit_activity);
            back(next, form);
        }
        return next;
    }

    /** Submits the policy; the app shows it. */
    private static InsurancePolicyDetailActivity submit(InsurancePolicyAddActivity add, boolean invoice) {
        // btnPay submits the policy; on success the detail screen opens.
        InsurancePolicyAddNextActivity next = holders(add, invoice);
        click(next, R.id.btnPay);
        InsurancePolicyDetailActivity detail = open(next, InsurancePolicyDetailActivity.class);
        // The status text stays empty until the detail has loaded.
        waitFor(() -> !status(detail).isEmpty());
        return detail;
    }

    /** Ordinary goods worth 100000 yuan. */
    private static InsurancePolicyAddActivity steel(InsurancePolicyListActivity list, JsonObject batch) {
        // Each call opens a new add screen for the batch, so a second call for the same batch
        // tries to insure it again.
        InsurancePolicyAddActivity add = addFor(list, batch);
        pick(add, R.id.insuranceGoodsType, "普通货物");
        ((NiuItem) add.findViewById(R.id.Amount)).setEditContent("100000");
        return add;
    }

    private static String status(InsurancePolicyDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.status)).getText().toString();
    }

    private static String shown(InsurancePolicyDetailActivity detail, int id) {
        return ((NiuItem) detail.findViewById(id)).getExtContentText();
    }

    private static int count(InsurancePolicyListActivity list) {
        ListView rows = listView(list);
        // Counts only data rows: the adapter's count includes header and footer views, e.g. 4
        // entries with one header and one footer are 2 policies.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    @Test
    public void aCarrierInsuresTwoWaybillsAndFindsItsPolicies() {
        signedInMain("2541020");
        // Each waybill comes with its own new order, vehicle and driver user.
        JsonObject steel = waybill(me(), "京H91001", newUser("2541030"));
        JsonObject cold = waybill(me(), "京H91002", newUser("2541030"));
        InsurancePolicyListActivity list = policies();

        InsurancePolicyAddActivity cargo = steel(list, steel);
        pick(cargo, R.id.startAddress, "北京");
        // 100000 yuan of ordinary goods give a premium of 100.00 on the add screen, shown as 100元
        // on the detail.
        assertEquals("100.00", ((NiuItem) cargo.findViewById(R.id.insurancePremium)).getExtContentText());
        InsurancePolicyDetailActivity one = submit(cargo, true);
        assertEquals("待支付", status(one));
        assertEquals(code(steel), shown(one, R.id.dispatchCode));
        assertEquals("钢材", shown(one, R.id.goodsName));
        // The start address joins the order's consignor city and street without the comma.
        assertEquals("北京朝阳区建国路1号", shown(one, R.id.startAddress));
        assertEquals("100000元", shown(one, R.id.eclarationdValue));
        assertEquals("100元", shown(one, R.id.premium));
        assertEquals("京钢物流有限公司", shown(one, R.id.invoiceRise));
        assertEquals("普通发票", shown(one, R.id.invoiceRequest));

        // Switches the insurance kind to 公路货运航次责任险 before the cargo type and the limit are picked.
        InsurancePolicyAddActivity voyage = addFor(list, cold);
        click(voyage, R.id.insuranceName);
        answer(voyage, DictSelectorActivity.class, dict("4001010", "公路货运航次责任险"));
        pick(voyage, R.id.insuranceGoodsType, "冷藏货物");
        pick(voyage, R.id.insuranceLimitHc, "100万");
        InsurancePolicyDetailActivity two = submit(voyage, false);
        assertEquals(code(cold), shown(two, R.id.dispatchCode));
        // With a limit of 100万 the premium is 50元, and the rate row is hidden.
        assertEquals("50元", shown(two, R.id.premium));
        assertEquals(View.GONE, two.findViewById(R.id.rate).getVisibility());

        // Pulls the list to refresh so both new policies are loaded.
        PullToRefreshListView pull = list.findViewById(R.id.dispatch_list);
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull.setRefreshing();
        waitFor(() -> count(list) == 2);
        click(list, R.id.btn_search_activity);
        InsurancePolicySearchActivity search = open(list, InsurancePolicySearchActivity.class);
        click(search, R.id.OrderType);
        answer(search, DictSelectorActivity.class, dict("4001010", "公路货运航次责任险"));
        // Filtering by the voyage insurance kind leaves only the cold waybill's policy.
        click(search, R.id.btnCommit);
        back(list, search);
        waitFor(() -> count(list) == 1);
        assertEquals(code(cold), ((PolicyInfo) list.getListData().get(0)).getDispatchBatchCode());
    }

    @Test
    public void thePolicyIsInsuredOncePaidOnThePaymentPage() throws IOException {
        signedInMain("2541020");
        // A policy just submitted, still 待支付.
        InsurancePolicyDetailActivity detail = submit(steel(policies(), waybill(me(), "京H91003", newUser("2541030"))), false);
        click(detail, R.id.btnPay);
        // The pay button starts NewsActivity with the payment page's address under url.
        String page = started(detail, NewsActivity.class).getStringExtra("url");
        // Restarting the detail loads the policy again; while unpaid it toasts 保单尚未支付 and stays
        // 待支付.
        restart(detail);
        waitFor(() -> "保单尚未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待支付", status(detail));
        // the user pays on the page: its form posts back to the page's address
        HttpURLConnection pay = (HttpURLConnection) new URL(page).openConnection();
        pay.setRequestMethod("POST");
        assertTrue(new String(pay.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("支付成功"));
        // After payment a restart shows 已承保 and toasts 支付成功.
        restart(detail);
        waitFor(() -> "已承保".equals(status(detail)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWaybillIsInsuredOnce() {
        signedInMain("2541020");
        JsonObject batch = waybill(me(), "京H91004", newUser("2541030"));
        InsurancePolicyListActivity list = policies();
        // The first policy for the batch is stored; the second attempt below goes through a fresh
        // add screen.
        submit(steel(list, batch), false);
        InsurancePolicyAddNextActivity next = holders(steel(list, batch), false);
        click(next, R.id.btnPay);
        // The server's refusal comes as a message dialog rather than a detail screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("该运单已投保", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textv_content)).getText().toString());
        // The holders screen stays open behind the dialog.
        assertFalse(next.isFinishing());
        // Exactly one policy row refers to the batch, so the refused attempt stored nothing.
        assertEquals(1, server.store.table("policies").stream().filter(p -> p.get("dispatchBatchID").equals(batch.get("dispatchBatchID"))).count());
    }
}
