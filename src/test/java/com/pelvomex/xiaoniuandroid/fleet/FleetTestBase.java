package com.pelvomex.xiaoniuandroid.fleet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.AppTestBase;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the vehicle, driver and fleet tests: tabs, tiles, list rows, dialogs and starting data. */
@Config(qualifiers = "h2000dp")
abstract class FleetTestBase extends AppTestBase {

    /** Opens the work-desk tab and clicks the tile (scrolling the tiles until it shows). */
    static void workTile(NewMainActivity main, String label) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        idleFor(100);
        View work = main.getSupportFragmentManager().findFragmentByTag("discovery").getView();
        RecyclerView tiles = work.findViewById(R.id.recyclerView);
        for (int p = 0; findText(tiles, label) == null && p < tiles.getAdapter().getItemCount(); p++) {
            tiles.scrollToPosition(p);
            idleFor(100);
        }
        clickText(tiles, label);
    }

    /** Waits until the list no longer shows the text. */
    static void gone(ListView list, String text) {
        waitFor(() -> {
            layout(list);
            return findText(list, text) == null;
        });
    }

    /** Clicks the nearest clickable view around the first text that reads so. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idleFor(100);
    }

    static View findText(View v, String text) {
        if (v.getVisibility() == View.GONE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ListView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof ListView ? (ListView) v : (ListView) ((ViewGroup) v).getChildAt(0);
    }

    /** Waits until the list shows the text in one of its rows. */
    static View row(ListView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            layout(list);
            found[0] = findText(list, text);
            return found[0] != null;
        });
        View v = found[0];
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void layout(View v) {
        v.measure(0, 0);
        v.layout(0, 0, 480, 4000);
    }

    /** Clicks a view of the list's header. */
    static void clickInList(ListView list, int id) {
        layout(list);
        list.findViewById(id).performClick();
        idleFor(100);
    }

    static void longPress(ListView list, View row) {
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        idleFor(100);
    }

    /** The latest message dialog (NiuDialog) still shown, or null. */
    static Dialog niuDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.textv_content) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static void confirm() {
        waitFor(() -> niuDialog() != null);
        niuDialog().findViewById(R.id.btn_confir).performClick();
        idleFor(100);
    }

    /** Clicks the list row that shows the text (waiting until it is shown). */
    static void clickRow(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        idleFor(100);
    }

    /** Hands the picker's answer back to the screen that opened it. */
    static void answer(Activity from, Activity picker) {
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleFor(100);
    }

    /** Types into the search box and presses its search button. */
    static void search(Activity a, int id, String text) {
        ViewGroup box = a.findViewById(id);
        ((TextView) box.getChildAt(0)).setText(text);
        box.getChildAt(1).performClick();
        idleFor(100);
    }

    static void edit(Activity a, int id, String text) {
        ((NiuItem) a.findViewById(id)).getEditText().setText(text);
    }

    /** Picks a date in the date pop-up the click opens. */
    static void pickDate(Activity a, int id, int year, int month, int day) {
        click(a, id);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) ((ViewGroup) popup).getChildAt(1)).updateDate(year, month - 1, day);
        clickText(popup, "确定");
    }

    /** Takes a photo for the field: its menu's camera choice, and the camera answers with an image file. */
    static void pickPhoto(Activity a, int id) throws IOException {
        pickPhoto(a, a.findViewById(id));
    }

    /** Picks a photo through the image menu that a tap on the view opens. */
    static void pickPhoto(Activity a, View view) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        view.performClick();
        idleFor(100);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.button_camera));
        Intent pick = shadowOf(a).getNextStartedActivity();
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PATH", file.getPath()));
        idleFor(100);
    }

    /** The message of the latest dialog (NiuDialog). */
    static String dialogText() {
        return niuDialog() == null ? null : ((TextView) niuDialog().findViewById(R.id.textv_content)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject me() {
        return server.store.userByMobile(NiuApplication.getInstance().getUserInfo().getMobile());
    }

    /** A vehicle of the signed-in user's company, as the vehicle job stores it. */
    static JsonObject storedVehicle(String code) {
        JsonObject car = new JsonObject();
        car.addProperty("vehicleCode", code);
        car.addProperty("type", "厢式货车");
        car.addProperty("tonnage", "10");
        JsonObject v = new JsonObject();
        v.addProperty("vehicleID", server.store.newId());
        v.addProperty("vehicleMode", "1071000");
        v.add("carInfo2", car);
        v.addProperty("isFree", true);
        v.addProperty("isCertification", false);
        return stored("vehicles", v);
    }

    static JsonObject storedDriver(String name, String mobile) {
        JsonObject d = new JsonObject();
        d.addProperty("driverID", server.store.newId());
        d.addProperty("name", name);
        d.addProperty("mobile", mobile);
        d.addProperty("relationType", 2);
        d.addProperty("gender", 1);
        d.addProperty("certificationStatus", 0);
        return stored("drivers", d);
    }

    static JsonObject storedTeam(String name) {
        JsonObject t = new JsonObject();
        t.addProperty("teamID", server.store.newId());
        t.addProperty("teamName", name);
        t.addProperty("relationType", 1);
        JsonObject manager = new JsonObject();
        manager.add("userID", me().get("userID"));
        manager.add("userName", me().get("userName"));
        manager.add("mobile", me().get("mobile"));
        t.add("manager", manager);
        return stored("teams", t);
    }

    private static JsonObject stored(String table, JsonObject row) {
        row.add("companyID", me().getAsJsonObject("companyInfo").get("companyID"));
        row.add("userID", me().get("userID"));
        server.store.table(table).add(row);
        return row;
    }
}
