/*
 * Builds the waybill tests' starting data through `call` as the company or driver, and finds views
 * in the screens that show it. `order` and `vehicle` post saves and return the new IDs. `waybill`
 * chains them, fetches the dispatchable cargo, marks the chosen orders' first amount and posts
 * dispatch/create, then reads the stored batch back for `depart` and `first`. The view helpers lay
 * a subtree out at a fixed 1080 by 6000 size and walk it depth first for a shown text. `clickIn`,
 * `row` and `clickRow` wait until that text appears before they act.
 */
package com.pelvomex.xiaoniuandroid.dispatch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.utils.Constant;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** What the waybill tests share: starting data (order, vehicle, driver, waybill) and list rows. */
abstract class DispatchTestBase extends GoodsOrderBase {

    /** An order the company carries for the trustor (the consignor): 20 t of steel from Beijing to Tianjin. */
    static String order(JsonObject company, JsonObject trustor) {
        // The trustor's user ID serves both as trustorUserID and as the consignor's userID, so the
        // trustor is the party that ships the goods.
        String consignor = trustor.get("userID").getAsString();
        // Posts order/save as the company, which is also the carrier, and returns the orderID of
        // the answer; the one cargo has a single amount entry (amountBizType 1) of 20 tonnes.
        return call(company, "order/save", "{\"trustorUserID\":\"" + consignor + "\",\"carrierUserID\":\"" + company.get("userID").getAsString() + "\","
                + "\"consignorInfo\":{\"userID\":\"" + consignor + "\",\"name\":\"王发货\",\"addressInfo\":{\"cityCode\":\"110105\",\"cityName\":\"北京,朝阳区\",\"cityShortName\":\"北京,朝阳区\",\"address\":\"建国路1号\"}},"
                + "\"consigneeInfo\":{\"name\":\"李收货\",\"mobile\":\"13800000001\",\"addressInfo\":{\"cityCode\":\"120104\",\"cityName\":\"天津,南开区\",\"cityShortName\":\"天津,南开区\",\"address\":\"黄河道2号\"}},"
                + "\"valuationMode\":\"1131000\",\"freightInfo\":{\"total\":3000},\"arrCargoInfo\":[{\"cargoName\":\"钢材\",\"valuationMode\":\"1131000\","
                + "\"arrAmountInfo\":[{\"amountBizType\":1,\"weight\":20.0,\"weightUnit\":\"吨\",\"weightUnitID\":\"1002000\"}]}]}").get("orderID").getAsString();
    }

    /**
     * Shortcut where the company orders from itself: it is trustor, consignor and carrier at once.
     */
    static String order(JsonObject company) {
        return order(company, company);
    }

    /** A vehicle of the company whose default driver is the driver user. */
    static String vehicle(JsonObject company, String code, JsonObject driver) {
        // First saves a driver record with the driver user's name and mobile, so the vehicle can
        // refer to its driverID.
        String driverID = call(company, "driver/save", "{\"name\":\"" + driver.get("userName").getAsString() + "\",\"mobile\":\""
                + driver.get("mobile").getAsString() + "\",\"relationType\":0}").get("driverID").getAsString();
        // Returns the vehicleID of a 30-tonne van saved with that driverID.
        return call(company, "vehicle/save", "{\"vehicleMode\":\"1071000\",\"driverID\":\"" + driverID + "\","
                + "\"carInfo\":{\"vehicleCode\":\"" + code + "\",\"tonnage\":\"30\",\"type\":\"厢式货车\"}}").get("vehicleID").getAsString();
    }

    /** A waybill as the company's dispatch screens create it: all of the orders (or a new one) on a new vehicle the driver drives. */
    static JsonObject waybill(JsonObject company, String code, JsonObject driver, String... orders) {
        // With no orders given, one fresh order of the company is made; otherwise only the given
        // order IDs are dispatched.
        List<String> orderIDs = Arrays.asList(orders.length > 0 ? orders : new String[]{order(company)});
        // Reads the stored vehicle row back, because the chief driver is taken from its
        // defaultDriverInfo below.
        JsonObject v = row("vehicles", "vehicleID", vehicle(company, code, driver));
        JsonArray plans = new JsonArray();
        // Goes through the cargo entries dispatch/cargoQuery answers for the company and keeps
        // those of the chosen orders as dispatch plans.
        for (JsonElement e : call(company, "dispatch/cargoQuery", "{}").getAsJsonArray("arrDispatchCargoInfo")) {
            if (orderIDs.contains(e.getAsJsonObject().get("orderID").getAsString())) {
                // Sets amountBizType 6 on the first amount of the first cargo in the entry itself
                // before it is sent; any further cargos or amounts of the order keep their type.
                e.getAsJsonObject().getAsJsonArray("arrCargoInfo").get(0).getAsJsonObject().getAsJsonArray("arrAmountInfo")
                        .get(0).getAsJsonObject().addProperty("amountBizType", 6);
                plans.add(e);
            }
        }
        // Creates one batch holding all the plans on the new vehicle, with its default driver as
        // chief, and keeps the dispatchBatchID of the answer.
        String batchID = call(company, "dispatch/create", "{\"arrDispatchPlanInfo\":" + plans + ",\"vehicleID\":\"" + v.get("vehicleID").getAsString()
                + "\",\"chiefDriverID\":\"" + v.getAsJsonObject("defaultDriverInfo").get("driverID").getAsString() + "\"}")
                .get("dispatchBatchID").getAsString();
        // Returns the stored batch row rather than the create answer, so `depart` and `first` can
        // read its arrDispatchAbstractInfo.
        return row("dispatchBatches", "dispatchBatchID", batchID);
    }

    /**
     * The code tests use to look up the batch's row in waybill lists.
     */
    static String code(JsonObject batch) {
        return batch.get("dispatchBatchCode").getAsString();
    }

    /** A signed-in driver whose company has its drivers confirm waybills (1) or not (0). */
    static NewMainActivity driverMain(int confirm) {
        // Signs in first, then sets driversReceiveOrder to the given value in the company settings
        // of the row `me()` returns.
        NewMainActivity main = signedInMain("2541030");
        me().getAsJsonObject("companyInfo").getAsJsonObject("companySettingInfo").addProperty("driversReceiveOrder", confirm);
        return main;
    }

    /** The driver picks the batch's cargo up at Beijing, with a photo (starting data of the later jobs). */
    static void depart(JsonObject batch, JsonObject driver) {
        // One exec entry per waybill of the batch, each with its dispatchID and cargo.
        JsonArray execs = new JsonArray();
        for (JsonElement e : batch.getAsJsonArray("arrDispatchAbstractInfo")) {
            JsonObject exec = new JsonObject();
            exec.add("dispatchID", e.getAsJsonObject().get("dispatchID"));
            // Copies the cargo so the batch row passed in is left as it was.
            JsonArray cargos = e.getAsJsonObject().getAsJsonArray("arrCargoInfo").deepCopy();
            JsonArray amounts = cargos.get(0).getAsJsonObject().getAsJsonArray("arrAmountInfo");
            // Appends a copy of the first amount with amountBizType 7, e.g. a 20 t entry of type 6
            // is followed by a 20 t entry of type 7.
            JsonObject loaded = amounts.get(0).getAsJsonObject().deepCopy();
            loaded.addProperty("amountBizType", 7);
            amounts.add(loaded);
            exec.add("arrCargoInfo", cargos);
            execs.add(exec);
        }
        // Saves a one-byte file directly in the server store and uses its fileID for the photo.
        String photo = server.store.saveFile(new byte[]{1}).get("fileID").getAsString();
        // Posts dispatch/depart as the driver at the same coordinates `located` sets, with the
        // photo attached as bizType 6.
        call(driver, "dispatch/depart", "{\"arrDispatchExecInfo\":" + execs + ",\"longitude\":116.4,\"latitude\":39.9,\"sourceType\":\"4350010\","
                + "\"arrOtherPhotoInfo\":[{\"fileID\":\"" + photo + "\",\"fileName\":\"装货\",\"fileSeqNo\":1,\"bizType\":6}]}");
    }

    /** The geocoder knows every address (at Beijing) and the device, with its permissions granted, is located there. */
    static void located(Context... screens) {
        // The single address the geocoder will return: latitude 39.9, longitude 116.4.
        Address a = new Address(Locale.CHINA);
        a.setLatitude(39.9);
        a.setLongitude(116.4);
        a.setAddressLine(0, "北京市朝阳区建国路1号");
        Context app = RuntimeEnvironment.getApplication();
        // Feeds this address to the shadow of the Geocoder that GeocodeSearch.getGeocoder gives
        // for the application, so reverse lookups answer with it.
        shadowOf(GeocodeSearch.getGeocoder(app)).setFromLocation(Collections.singletonList(a));
        // Grants the location, storage and phone-state permissions up front, so the app's
        // permission checks pass.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        // Simulates the fix on the application's location manager.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Each screen passed in also gets the fix on the location manager taken from its own
        // context.
        for (Context screen : screens) {
            shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(fix);
        }
    }

    /** Waits until a shown view under root has exactly that text, then clicks the nearest clickable view around it. */
    static void clickIn(View root, String text) {
        // A one-element array lets the lambda hand the found view out.
        View[] found = new View[1];
        waitFor(() -> {
            // Lays the tree out on each poll so views added since the last poll are measured and
            // placed.
            lay(root);
            found[0] = find(root, text, true);
            return found[0] != null;
        });
        View v = found[0];
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idleFor(100);
    }

    /**
     * Depth-first search for the first view of the type, v itself included; gives null if there is
     * none.
     */
    static <T extends View> T findType(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The loop only runs when v is a ViewGroup; any other view ends the search on its branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = findType(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first waybill of the batch as the server keeps it. */
    static JsonObject first(JsonObject batch) {
        JsonArray list = batch.getAsJsonArray("arrDispatchAbstractInfo");
        // Reads the first waybill from the server's dispatches table by its dispatchID, not from
        // the batch's abstract entry.
        return row("dispatches", "dispatchID", list.get(0).getAsJsonObject().get("dispatchID").getAsString());
    }

    /** The waybill list, opened from the work-desk tile (1, or 16 for a driver). */
    static DispatchListActivity openList(NewMainActivity main, int tile) {
        // Counts the calls the server had received before the list opens, so the wait below only
        // looks at later calls.
        int asked = server.received.size();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        idleFor(100);
        // After the second tab is clicked, the fragment tagged discovery holds the work-desk tiles
        // in its recycler view.
        RecyclerView desk = main.getSupportFragmentManager().findFragmentByTag("discovery").getView().findViewById(R.id.recyclerView);
        // Looks the tile up in Constant.getWorkRv for the signed-in company's type, taking its
        // index as the adapter position.
        List<DeskItem> items = Constant.getWorkRv(NiuApplication.getInstance().getCompanyInfo().getCompanyType());
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == tile) {
                // Scrolls to the tile and lays the desk out so its view holder exists before the
                // click; a tile id missing from the list clicks nothing.
                desk.scrollToPosition(i);
                lay(desk);
                desk.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        DispatchListActivity list = follow(main, DispatchListActivity.class);
        // the rows show the actions of the company's settings once these are in: the user taps the status tab again
        waitFor(() -> {
            // Reads the received log under the store's lock, since the server may be adding to it
            // meanwhile.
            synchronized (server.store) {
                return server.received.subList(asked, server.received.size()).stream().anyMatch(r -> r.startsWith("company/settingQuery"));
            }
        });
        idleFor(100);
        // Tile 16 leads to the unconfirmed tab, any other tile to the all tab.
        click(list, tile == 16 ? R.id.tv_unconfirmed : R.id.tv_all);
        return list;
    }

    /** Waits until the list shows a row with the text; gives back that row. */
    static View row(Activity a, String text) {
        // Searches the ListView inside the activity's pull-to-refresh view.
        return row(listView(a), text);
    }

    static View row(ListView lv, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            lay(lv);
            found[0] = find(lv, text);
            return found[0] != null;
        });
        View v = found[0];
        // Climbs from the matching text view to the list's direct child, the row view that
        // getPositionForView accepts.
        while (v.getParent() != lv) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(ListView lv, String text) {
        View r = row(lv, text);
        // Clicks with the row's list position, headers counted, and the adapter's item id at that
        // position, as a real tap would.
        int p = lv.getPositionForView(r);
        lv.performItemClick(r, p, lv.getItemIdAtPosition(p));
        idleFor(100);
    }

    static ListView listView(Activity a) {
        // dispatch_list is a PullToRefreshListView; the ListView it wraps holds the rows.
        return ((PullToRefreshListView) a.findViewById(R.id.dispatch_list)).getRefreshableView();
    }

    static void lay(View v) {
        // Measures and places v at exactly 1080 by 6000 pixels, so a list binds rows for all of
        // that height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /**
     * Matches text that contains the given one, e.g. "京H9" matches a row showing "京H91001".
     */
    static View find(View v, String text) {
        return find(v, text, false);
    }

    /** The first shown text view under v that shows the text (exactly, or containing it). */
    static View find(View v, String text, boolean exact) {
        // Only TextView and its subclasses give a text; other views are only searched through.
        String shown = v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : null;
        // isShown is false when v or an ancestor is not visible, so views under a hidden tab do
        // not match.
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text)) && v.isShown()) {
            return v;
        }
        // Children are tried in order and depth first, so the first match in layout order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
