/*
 * Tests a driver's freight collection settings through the Me tab, the relations lists and the
 * order detail. driver builds a certified driver user with the company switch on and a matching
 * drivers row. The mode it is given decides what the Me tab item shows and which list the add
 * button leads to. Collectors are plain users found by searching their unique names. Screens
 * started for a result are returned to their parents by giveBack, innermost first. Assertions read
 * the server's tables, such as drivers and chargeCollections, as well as the screens.
 */
package com.pelvomex.xiaoniuandroid.charge;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.account.AccountTestBase;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionAddListActivity;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionListActivity;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionPersonSettingActivity;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionTypeActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderListActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleListSearchActivity;
import com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase;
import com.pelvomex.xiaoniuandroid.view.MineNiuItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A driver's freight collection (运费代收): its mode, the relations per shipper or vehicle, the collector. */
public class ChargeCollectionTest extends AccountTestBase {

    /** A certified driver whose platform switches freight collection on; its driver record is the certification form's. */
    private static JsonObject driver(String mode) {
        // The driver is created with company type 2541030, and freightSettleSwitch "1" on its
        // company settings is the platform switch that turns freight collection on.
        JsonObject user = newUser("2541030");
        JsonObject company = user.getAsJsonObject("companyInfo");
        company.getAsJsonObject("companySettingInfo").addProperty("freightSettleSwitch", "1");
        JsonObject d = new JsonObject();
        d.addProperty("driverID", server.store.newId());
        // The driver row copies userID and mobile from the user, and its name from userName, so
        // the row belongs to this user.
        for (String key : new String[]{"userID", "mobile"}) {
            d.add(key, user.get(key));
        }
        d.add("name", user.get("userName"));
        d.add("companyID", company.get("companyID"));
        // The given mode is stored as it is; a null mode becomes a JSON null through Gson, which
        // the Me tab shows as 未设置 in theDriverChoosesCollectionByShipper.
        d.addProperty("certificationStatus", 1);
        d.addProperty("chargeCollectionType", mode);
        // The store is shared with the test server, so rows are added under its lock.
        synchronized (server.store) {
            server.store.table("drivers").add(d);
        }
        // driverID is also put on the user object, which is how row finds the driver record later.
        user.add("driverID", d.get("driverID"));
        return user;
    }

    private static JsonObject row(JsonObject driver) {
        return server.store.find("drivers", "driverID", driver.get("driverID").getAsString());
    }

    /** The Me tab's 运费代收 item, once the driver's mode is known. */
    private static ChargeCollectionTypeActivity modeScreen(JsonObject driver, String shown) {
        NewMainActivity main = mainOf(driver);
        MineNiuItem item = meTab(main).findViewById(R.id.freightCollectionItem);
        // The item's text is filled only after the driver's mode has loaded, so waiting for the
        // expected 未设置 or 已设置 also proves the mode was read.
        waitFor(() -> shown.equals(item.getContentText()));
        item.performClick();
        ChargeCollectionTypeActivity mode = follow(main, ChargeCollectionTypeActivity.class);
        // The mode screen loads its current value asynchronously; an empty extra text means it has
        // not arrived yet.
        waitFor(() -> !((NiuItem) mode.findViewById(R.id.charge_collection_type)).getExtContentText().isEmpty());
        return mode;
    }

    /** A user the driver can name as its collector. */
    private static String collector() {
        JsonObject u = newUser("2541010");
        // The name includes the fresh mobile, so each collector's name is unique and a search for
        // it can match exactly one row.
        u.addProperty("userName", "代收人" + u.get("mobile").getAsString());
        return u.get("userName").getAsString();
    }

    private static void chooseCollector(ChargeCollectionPersonSettingActivity setting, String name) {
        search(setting, R.id.search_view, name);
        ListView rows = list(setting, R.id.driver_list);
        // the search's answer replaces the rows (and what was checked): choose among its rows
        waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        clickRow(rows, name);
        click(setting, R.id.okLl);
    }

    @Test
    public void theDriverChoosesCollectionByShipper() {
        JsonObject driver = driver(null);
        ChargeCollectionTypeActivity mode = modeScreen(driver, "未设置");
        click(mode, R.id.charge_collection_type);
        pickDict(mode, "货主代收");
        // Choosing 货主代收 must store the string 4380010 on the driver row; JsonPrimitive equality
        // compares value and kind, so a stored number would not match.
        waitFor(() -> new JsonPrimitive("4380010").equals(row(driver).get("chargeCollectionType")));
        // The description item, which leads to the relations list, is shown once a mode is set.
        assertTrue(mode.findViewById(R.id.charge_collection_type_desc).isShown());
    }

    @Test
    public void aShippersCollectorIsAddedAndRemoved() {
        JsonObject admin = newUser("2541010");
        String company = companyOf(admin, "鲁货商贸有限公司" + newMobile()).get("companyName").getAsString();
        String collector = collector();
        ChargeCollectionTypeActivity mode = modeScreen(driver("4380010"), "已设置");
        click(mode, R.id.charge_collection_type_desc);
        ChargeCollectionListActivity relations = follow(mode, ChargeCollectionListActivity.class);
        click(relations, R.id.AddNewMember);
        ChargeCollectionAddListActivity companies = follow(relations, ChargeCollectionAddListActivity.class);
        search(companies, R.id.search_view, company);
        clickRow(list(companies, R.id.driver_list), company);
        ChargeCollectionPersonSettingActivity setting = follow(companies, ChargeCollectionPersonSettingActivity.class);
        click(setting, R.id.okLl);
        // Confirming with no collector chosen is refused with a toast, before any relation is
        // saved.
        assertEquals("请选择代收人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        chooseCollector(setting, collector);
        // Results are returned innermost first: the setting screen to the company list, then the
        // company list to the relations list.
        giveBack(companies, setting);
        giveBack(relations, companies);
        ListView rows = list(relations, R.id.driver_list);
        clickRow(rows, collector);
        follow(relations, ChargeCollectionPersonSettingActivity.class);
        // Row 1 is the first data row after the list's header; deleting it leaves only the header,
        // so a count of 1 means the relation is gone.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvDel).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void aVehiclesCollectorIsSetThenChanged() {
        // With mode 4380020 the add button leads to the vehicle search instead of the company
        // list.
        JsonObject driver = driver("4380020");
        JsonObject v = new JsonObject();
        v.addProperty("vehicleID", server.store.newId());
        v.add("companyID", driver.getAsJsonObject("companyInfo").get("companyID"));
        v.addProperty("vehicleMode", "1071000");
        v.addProperty("isCertification", false);
        v.addProperty("certificationStatus", 0);
        JsonObject car = new JsonObject();
        // The plate ends with the mobile from its seventh character on, e.g. 13800001234 gives
        // 01234, so each test driver gets a distinct plate.
        car.addProperty("vehicleCode", "鲁A" + driver.get("mobile").getAsString().substring(6));
        v.add("carInfo2", car);
        synchronized (server.store) {
            server.store.table("vehicles").add(v);
        }
        // Two collectors are made, so the relation can be set to the first and then changed to the
        // second.
        String first = collector();
        String second = collector();
        ChargeCollectionTypeActivity mode = modeScreen(driver, "已设置");
        click(mode, R.id.charge_collection_type_desc);
        ChargeCollectionListActivity relations = follow(mode, ChargeCollectionListActivity.class);
        click(relations, R.id.AddNewMember);
        VehicleListSearchActivity vehicles = follow(relations, VehicleListSearchActivity.class);
        clickRow(list(vehicles, R.id.driver_list), car.get("vehicleCode").getAsString());
        ChargeCollectionPersonSettingActivity setting = follow(vehicles, ChargeCollectionPersonSettingActivity.class);
        chooseCollector(setting, first);
        giveBack(vehicles, setting);
        giveBack(relations, vehicles);
        ListView rows = list(relations, R.id.driver_list);
        clickRow(rows, first);
        setting = follow(relations, ChargeCollectionPersonSettingActivity.class);
        chooseCollector(setting, second);
        // The change is made straight from the relations list, so only one result is given back
        // this time.
        giveBack(relations, setting);
        clickRow(rows, second);
        // The chargeCollections row for this vehicle must name the second collector, showing that
        // the change replaced the first rather than adding a row.
        assertEquals(second, server.store.table("chargeCollections").stream().filter(r -> r.get("vehicleID").equals(v.get("vehicleID")))
                .findFirst().get().get("collectionUserName").getAsString());
    }

    @Test
    public void anOrdersCollectorIsSetFromTheOrder() {
        JsonObject driver = driver("4380030");
        String collector = collector();
        // An order between a new shipper and this driver is placed first, because with mode
        // 4380030 the collector is set from the order detail.
        GoodsOrderBase.placeOrder(newUser("2541010"), driver);
        NewMainActivity main = mainOf(driver);
        GoodsOrderBase.tile(main, 1, 3);
        OrderListActivity list = GoodsOrderBase.open(main, OrderListActivity.class);
        waitFor(() -> list.getListData().size() == 1);
        GoodsOrderBase.clickRow(list(list, R.id.order_list), 0);
        OrderDetailActivity detail = GoodsOrderBase.open(list, OrderDetailActivity.class);
        NiuItem person = detail.findViewById(R.id.charge_collection_person);
        // The collector item is shown only once the detail has loaded.
        waitFor(person::isShown);
        person.performClick();
        ChargeCollectionPersonSettingActivity setting = follow(detail, ChargeCollectionPersonSettingActivity.class);
        chooseCollector(setting, collector);
        giveBack(detail, setting);
        waitFor(() -> collector.equals(person.getExtContentText()));
    }

    @Test
    public void withoutTheBanksAuthorisationTheBankPageOpens() {
        JsonObject driver = driver("4380010");
        JsonObject account = new JsonObject();
        account.add("userID", driver.get("userID"));
        // The driver's accounts row carries the relative url that the bank page is expected to
        // open at.
        account.addProperty("url", "nsBank/account");
        synchronized (server.store) {
            server.store.table("accounts").add(account);
        }
        JsonObject admin = newUser("2541010");
        String company = companyOf(admin, "鲁货商贸有限公司" + newMobile()).get("companyName").getAsString();
        String collector = collector();
        ChargeCollectionTypeActivity mode = modeScreen(driver, "已设置");
        click(mode, R.id.charge_collection_type_desc);
        ChargeCollectionListActivity relations = follow(mode, ChargeCollectionListActivity.class);
        click(relations, R.id.AddNewMember);
        ChargeCollectionAddListActivity companies = follow(relations, ChargeCollectionAddListActivity.class);
        search(companies, R.id.search_view, company);
        clickRow(list(companies, R.id.driver_list), company);
        ChargeCollectionPersonSettingActivity setting = follow(companies, ChargeCollectionPersonSettingActivity.class);
        // The setting screen requests the bank balance once it is started; the test waits for that
        // request so its answer is in before the collector is chosen.
        waitFor(() -> received("account/bankBalance"));
        chooseCollector(setting, collector);
        // Instead of saving, choosing the collector shows the authorisation dialog; confirming it
        // opens the web page at the account's url joined to the platform's address.
        assertEquals(setting.getString(R.string.collection_dialog_show), dialogText());
        confirm();
        assertEquals("https://www.logistics-platform.example/api/appApi/nsBank/account", loadedUrl(follow(setting, NewsActivity.class), R.id.wb));
    }
}
