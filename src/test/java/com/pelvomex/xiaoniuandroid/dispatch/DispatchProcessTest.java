/*
 * Robolectric tests of picking up and signing for waybills as a driver, a consignor or a carrier.
 * The single-waybill tests open DispatchProcessActivity from a list tile or a scanned QR code,
 * fill in photos, checkboxes or amounts, press btnOK and wait for dispatchStatus or the batch
 * status to change. The batch tests act from the search results that searched() opens instead.
 * pickUp() and pickUpWithAPhoto() share the pick-up steps, and each test sets main before calling
 * them. Several tests also check what LocationOpenApi recorded for the waybill's code, such as
 * start, stop or send.
 */
package com.pelvomex.xiaoniuandroid.dispatch;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DispatchBottomTextActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchProcessActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.QrCodeActivity;
import com.pelvomex.xiaoniuandroid.activity.SearchActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.services.NiuServices;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.KylinSearchView;

import cn.bertsir.zbar.QrManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking up and signing for a waybill. */
public class DispatchProcessTest extends DispatchTestBase {

    /** The driver's pick-up screen of a new waybill, its photo settings shown. */
    private DispatchProcessActivity pickUp(JsonObject batch, int tile) {
        // Location is set up both before the list opens and again on the process screen itself.
        located();
        DispatchListActivity list = openList(main, tile);
        // The row's 装车发运 button leads to the pick-up screen; these tests pass tile 16 for a
        // driver's main screen and tile 1 for the consignor.
        clickIn(listView(list), "装车发运");
        DispatchProcessActivity process = follow(list, DispatchProcessActivity.class);
        located(process);
        // expandLl gets its photo slots only after the waybill loads, so a child count above 0
        // marks the screen as ready.
        waitFor(() -> ((ViewGroup) process.findViewById(R.id.expandLl)).getChildCount() > 0);
        return process;
    }

    /** A photo in the first slot and 确定, until the server has the waybill picked up. */
    private static void pickUpWithAPhoto(DispatchProcessActivity process, JsonObject batch) {
        ((ViewGroup) process.findViewById(R.id.expandLl)).getChildAt(0).findViewById(R.id.iv).performClick();
        takePhoto(process);
        // btnOK is pressed only after the latest dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(process, R.id.btnOK);
        waitFor(() -> "1141010".equals(first(batch).get("dispatchStatus").getAsString()));
    }

    private NewMainActivity main;

    @Test
    public void theDriverPicksTheCargoUpWithAPhoto() {
        main = driverMain(0);
        JsonObject batch = waybill(newUser("2541020"), "京A60001", me());
        DispatchProcessActivity process = pickUp(batch, 16);
        pickUpWithAPhoto(process, batch);
        JsonObject d = first(batch);
        assertEquals("装货", d.getAsJsonArray("arrOtherPhotoInfo").get(0).getAsJsonObject().get("fileName").getAsString());
        // The stored departure longitude must equal 116.4 to within 0.001.
        assertEquals(116.4, d.get("departLongitude").getAsDouble(), 0.001);
        assertEquals("1142020", batch.get("dispatchBatchStatus").getAsString());
        waitFor(() -> LocationOpenApi.recorded(d.get("dispatchCode").getAsString()).contains("start"));
        // A dialog with btn_confir follows the pick-up, and confirming it finishes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir) != null);
        confirm();
        assertTrue(process.isFinishing());
    }

    @Test
    public void theDriverPicksUpAScannedWaybill() {
        main = driverMain(0);
        JsonObject batch = waybill(newUser("2541020"), "京A60009", me());
        located();
        main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.iv_scan).performClick();
        // The scanned URL carries optType=1 and the waybill's dispatchID; the main screen must
        // turn it into an intent for DispatchProcessActivity.
        QrManager.scanned("http://127.0.0.1/api/appApi/dispatch/scan?optType=1&dispatchID=" + first(batch).get("dispatchID").getAsString());
        Intent scanned = started(main, DispatchProcessActivity.class);
        // left before its waybill is loaded
        Robolectric.buildActivity(DispatchProcessActivity.class, scanned).setup().pause().stop().destroy();
        DispatchProcessActivity process = Robolectric.buildActivity(DispatchProcessActivity.class, scanned).setup().get();
        located(process);
        waitFor(() -> ((ViewGroup) process.findViewById(R.id.expandLl)).getChildCount() > 0);
        pickUpWithAPhoto(process, batch);
    }

    @Test
    public void theConsignorConfirmsThePickUpAndShowsTheDriverItsCode() {
        main = signedInMain("2541010");
        JsonObject company = newUser("2541020");
        JsonObject batch = waybill(company, "京A60003", newUser("2541030"), order(company, me()));
        DispatchProcessActivity process = pickUp(batch, 1);
        TextView terms = process.findViewById(R.id.tv_bottom);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        follow(process, DispatchBottomTextActivity.class);
        ((ViewGroup) process.findViewById(R.id.expandLl)).getChildAt(0).findViewById(R.id.iv).performClick();
        takePhoto(process);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(process, R.id.btnOK);
        // For the consignor, OK opens QrCodeActivity instead; its text must equal
        // optType=1&dispatchID= plus the waybill's ID, the same query the scan test feeds in.
        QrCodeActivity code = open(process, QrCodeActivity.class);
        String dispatchID = first(batch).get("dispatchID").getAsString();
        waitFor(() -> ((TextView) code.findViewById(R.id.tv_qrcode)).getText().toString().equals("optType=1&dispatchID=" + dispatchID));
        click(code, R.id.btn_ok);
        // After btn_ok and back(), the status must be the same one pickUpWithAPhoto waits for.
        back(process, code);
        assertEquals("1141010", first(batch).get("dispatchStatus").getAsString());
    }

    @Test
    public void theLoadingPhotoAndTheAuthorisationAreRequired() {
        main = driverMain(0);
        JsonObject batch = waybill(newUser("2541020"), "京A60002", me());
        DispatchProcessActivity process = pickUp(batch, 16);
        // the authorisation, ticked at first, is unticked and then ticked again
        click(process, R.id.iv);
        // Each iv click toggles the authorisation, so the first OK fails on it; once it is ticked
        // again, the missing loading photo is reported instead.
        click(process, R.id.btnOK);
        assertEquals("请选择授权", ShadowToast.getTextOfLatestToast());
        click(process, R.id.iv);
        click(process, R.id.btnOK);
        assertEquals("请上传装货照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLocationServiceReportsAPickedUpWaybillAtTheSameInterval() {
        // Granted up front so the location service started after the pick-up has fine, coarse and
        // background location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        main = driverMain(0);
        JsonObject batch = waybill(newUser("2541020"), "京A60005", me());
        pickUpWithAPhoto(pickUp(batch, 16), batch);
        // Started services are drained until the one for NiuServices turns up; that intent then
        // creates the service and delivers one start command.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!NiuServices.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(NiuServices.class, start).create().startCommand(0, 1);
        String code = first(batch).get("dispatchCode").getAsString();
        // Each round waits for at least `sent` send records, checks the stored interval, then
        // advances the clock by 120000 ms, so the three rounds expect 1, 2 and 3 sends.
        for (int sent = 1; sent <= 3; sent++) {
            // Copies the loop counter into an effectively final variable that the lambda can
            // capture.
            int n = sent;
            waitFor(() -> Collections.frequency(LocationOpenApi.recorded(code), "send") >= n);
            // the platform's interval of one minute and one minute more, each time
            assertEquals(120000L, (long) NiuApplication.getInstance().getSharedPreferencesUtils().loadLongSharedPreference("locationInterval", 0));
            idleFor(120000);
        }
    }

    @Test
    public void theCarrierSignsForTheDeliveryWithABreakage() {
        main = signedInMain("2541020");
        JsonObject driver = newUser("2541030");
        JsonObject batch = waybill(me(), "京A70001", driver);
        depart(batch, driver);
        located();
        DispatchListActivity list = openList(main, 1);
        clickIn(listView(list), "签收");
        DispatchProcessActivity sign = follow(list, DispatchProcessActivity.class);
        waitFor(() -> ((ViewGroup) sign.findViewById(R.id.expandLl)).getChildCount() > 0);
        ((CheckBox) sign.findViewById(R.id.cb_breakage)).setChecked(true);
        click(sign, R.id.btnOK);
        waitFor(() -> "1141030".equals(first(batch).get("dispatchStatus").getAsString()));
        assertEquals("李收货", first(batch).get("signedUserName").getAsString());
        assertEquals("破损", first(batch).getAsJsonArray("arrExecResult").get(0).getAsString());
        assertEquals("1142040", batch.get("dispatchBatchStatus").getAsString());
        waitFor(() -> LocationOpenApi.recorded(first(batch).get("dispatchCode").getAsString()).contains("stop"));
    }

    @Test
    public void theDriverSignsForTheWaybillItPickedUp() {
        main = driverMain(0);
        JsonObject batch = waybill(newUser("2541020"), "京A70003", me());
        depart(batch, me());
        located();
        DispatchListActivity list = openList(main, 16);
        // tv_executing switches the driver's list to the view where the picked-up waybill offers
        // 签收.
        click(list, R.id.tv_executing);
        clickIn(listView(list), "签收");
        DispatchProcessActivity sign = follow(list, DispatchProcessActivity.class);
        waitFor(() -> ((ViewGroup) sign.findViewById(R.id.expandLl)).getChildCount() > 0);
        ((NiuItem) ((ViewGroup) sign.findViewById(R.id.dispatch_process_goods)).getChildAt(0).findViewById(R.id.Quantity)).setEditContent("5.0");
        click(sign, R.id.btnOK);
        waitFor(() -> "1141030".equals(first(batch).get("dispatchStatus").getAsString()));
        JsonObject signed = null;
        // Keeps the last entry whose amountBizType is 8.
        for (JsonElement amount : first(batch).getAsJsonArray("arrCargoInfo").get(0).getAsJsonObject().getAsJsonArray("arrAmountInfo")) {
            signed = amount.getAsJsonObject().get("amountBizType").getAsInt() == 8 ? amount.getAsJsonObject() : signed;
        }
        assertEquals(5, signed.get("quantity").getAsInt());
        waitFor(() -> LocationOpenApi.recorded(first(batch).get("dispatchCode").getAsString()).contains("stop"));
    }

    @Test
    public void theCarrierSignsForAWholeBatchFromTheSearch() {
        main = signedInMain("2541020");
        JsonObject driver = newUser("2541030");
        JsonObject batch = waybill(me(), "京A70002", driver, order(me()), order(me()));
        depart(batch, driver);
        // 批量签收 in the search results signs for the whole batch, and the signer must be the
        // signed-in user.
        clickIn(searched(batch), "批量签收");
        waitFor(() -> "1142040".equals(batch.get("dispatchBatchStatus").getAsString()));
        assertEquals(me().get("userName").getAsString(), first(batch).get("signedUserName").getAsString());
    }

    @Test
    public void theCarrierPicksUpAWholeNewBatchFromTheSearch() {
        main = signedInMain("2541020");
        JsonObject batch = waybill(me(), "京A70004", newUser("2541030"), order(me()), order(me()));
        clickIn(searched(batch), "批量提货");
        waitFor(() -> "1142020".equals(batch.get("dispatchBatchStatus").getAsString()));
    }

    /** The rows the main screen's search finds for the batch's code. */
    private android.view.View searched(JsonObject batch) {
        // Opens SearchActivity from the main screen, types the batch code into the box's EditText,
        // presses the box's second child and returns the results view.
        main.findViewById(R.id.search).performClick();
        SearchActivity search = follow(main, SearchActivity.class);
        KylinSearchView box = search.findViewById(R.id.SearchView);
        findType(box, EditText.class).setText(code(batch));
        box.getChildAt(1).performClick();
        return search.findViewById(R.id.recyclerView);
    }
}
