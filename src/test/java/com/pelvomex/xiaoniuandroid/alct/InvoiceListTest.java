package com.pelvomex.xiaoniuandroid.alct;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltara.mdp.MdpTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.InvoiceListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * InvoiceListActivity lists the ALCT driver's unconfirmed invoices and confirms one. The screen is reached by
 * the work-desk tile 15 only when Utils.isContain() (always false: meant) and by MineFragment's btn_activity_fp only
 * in the legacy MainActivity (branch version is always 4), so it is started here from the main screen as
 * MineFragment does.
 */
public class InvoiceListTest extends MdpTestBase {

    @Test
    public void confirmingAnInvoiceTakesItOffTheList() {
        NewMainActivity main = signedInMain("2541030");
        // Without registered(), loading the list fails with the SDK error, as the last test shows.
        registered();
        // Both invoices start with statusCode 511. Confirming one moves it to 512.
        String invoice = "{driverInvoiceCode:'%s', driverCode:'%s', invoiceReceiverName:'受票企业', totalAmount:100, statusCode:511}";
        put("alctInvoices", invoice, "F1-" + driverCode, driverCode);
        put("alctInvoices", invoice, "F2-" + driverCode, driverCode);
        InvoiceListActivity screen = open(main);
        // The list loads asynchronously. The first data row must show F1 before it is chosen.
        waitFor(() -> firstCode(screen).equals("发票编号：F1-" + driverCode));
        // Position 1 is F1, because position 0 is the header.
        list(screen).performItemClick(null, 1, 0);
        click(screen, R.id.btnConfirm);
        // After confirming, the list reloads and F2 becomes the first data row, which proves F1
        // left.
        waitFor(() -> firstCode(screen).equals("发票编号：F2-" + driverCode));
        assertEquals("开票成功", ShadowToast.getTextOfLatestToast());
        assertEquals(512, server.store.find("alctInvoices", "driverInvoiceCode", "F1-" + driverCode).get("statusCode").getAsInt());
    }

    @Test
    public void confirmingWithoutChoosingAsksForAnInvoice() {
        registered();
        InvoiceListActivity screen = open(signedInMain("2541030"));
        click(screen, R.id.btnConfirm);
        assertEquals("请选择待开票", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutRegisteringTheSdkTheListShowsTheError() {
        // initialize() alone leaves the SDK unregistered, so loading the list answers with the
        // expired-identity error toast.
        initialize();
        open(signedInMain("2541030"));
        waitFor(() -> "SS000001身份验证已过期".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static InvoiceListActivity open(NewMainActivity main) {
        // The screen is started with a plain Intent from the main screen. setup() runs it through
        // to resumed.
        return Robolectric.buildActivity(InvoiceListActivity.class, new Intent(main, InvoiceListActivity.class)).setup().get();
    }

    private static ListView list(InvoiceListActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.driver_list)).getRefreshableView();
    }

    /** The invoice code the list's first row shows (the list's row 0 is its header). */
    private static String firstCode(InvoiceListActivity screen) {
        ListView list = list(screen);
        // A count below 2 means only the header is there. The empty string keeps waitFor polling.
        if (list.getAdapter().getCount() < 2) {
            return "";
        }
        // getView builds the row straight from the adapter, so no layout pass is needed to read
        // it.
        View row = list.getAdapter().getView(1, null, list);
        return ((TextView) row.findViewById(R.id.orderCode)).getText().toString();
    }
}
