/*
 * Tests the line tab of the main screen. The tests cover adding a line through the form with its
 * city and dictionary pickers, the form's check of required fields, changing a stored line's price
 * from its detail, long-pressing a row and searching by departure city. Lines are either created
 * through the app or written straight into the server store's lines table with the fields a saved
 * line has. The list, detail and search screens then read them from the server.
 */
package com.pelvomex.xiaoniuandroid.legacy;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.LineAddActivity;
import com.pelvomex.xiaoniuandroid.activity.LineDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.LineSearchActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 14, lines (301, 303, 304): the line tab of the legacy main screen. */
public class LineTest extends LegacyTestBase {

    private static MainActivity lineTab() {
        MainActivity main = signedInLegacy("2541020", 2);
        click(main, R.id.btn_line_page);
        return main;
    }

    private static ListView lines(MainActivity main) {
        // The line list is a pull-to-refresh list; its inner ListView holds the adapter, header
        // views included.
        return list(main.findViewById(R.id.fragment_container), R.id.line_list);
    }

    /** A line of the signed-in carrier, stored as line/save stores one. */
    private static void storedLine(String from, String fromCode, String to, String toCode) {
        JsonObject line = new JsonObject();
        // Each line gets a fresh store id and the signed-in user's company and person summary, so
        // it is stored as one of that user's lines.
        line.addProperty("lineID", server.store.newId());
        line.add("companyID", user.getAsJsonObject("companyInfo").get("companyID"));
        line.add("userAbstractInfo", person(user));
        line.addProperty("deliveryCity", from);
        line.addProperty("deliveryCityCode", fromCode);
        line.addProperty("destinationCity", to);
        line.addProperty("destinationCityCode", toCode);
        line.addProperty("transportMode", "1");
        line.addProperty("transportModeDesc", "整车");
        line.addProperty("agingType", "1161000");
        line.addProperty("agingTypeDesc", "普通");
        line.add("arrDeliveryModeInfo", new com.google.gson.JsonArray());
        // All three prices start at 100, so a changed heavy price can be counted by its new value.
        for (String price : new String[]{"heavyPrice", "lightPrice", "deadweightPrice"}) {
            line.addProperty(price, 100);
        }
        // Tests call this before opening the line tab, so the tab's first load includes the line.
        server.store.table("lines").add(line);
    }

    @Test
    public void carrierAddsALineAndOpensIt() {
        MainActivity main = lineTab();
        main.findViewById(R.id.app_line_header).findViewById(R.id.btn_add_activity).performClick();
        LineAddActivity add = follow(main, LineAddActivity.class);
        // Each item opens a selector for a result; pickCity walks the levels given and hands the
        // choice back to the form.
        click(add, R.id.niDepart);
        pickCity(add, "北京市", "市辖区", "朝阳区");
        click(add, R.id.niArrive);
        pickCity(add, "天津市", "市辖区", "滨海新区");
        click(add, R.id.niTransportMode);
        pickDict(add, "整车");
        click(add, R.id.niTimeType);
        pickDict(add, "加急");
        ((NiuItem) add.findViewById(R.id.niHeavyCargoUnitPrice)).setEditContent("260");
        click(add, R.id.btn_save_activity);
        giveBack(main, add);
        // After the result comes back, the row is found by the destination district.
        clickRow(lines(main), "滨海新区");
        LineDetailActivity detail = follow(main, LineDetailActivity.class);
        waitFor(() -> text(detail.findViewById(R.id.niTransportMode)).contains("整车"));
        // The detail joins the departure district and the destination city and district with an
        // arrow.
        assertTrue(text(detail.findViewById(R.id.niLogisticLine)).contains("朝阳区 -> 天津市滨海新区"));
        assertTrue(text(detail.findViewById(R.id.niExpressType)).contains("加急"));
        assertTrue(text(detail.findViewById(R.id.niHeavyCargo)).contains("260"));
    }

    @Test
    public void aLineNeedsItsCities() {
        MainActivity main = lineTab();
        main.findViewById(R.id.app_line_header).findViewById(R.id.btn_add_activity).performClick();
        LineAddActivity add = follow(main, LineAddActivity.class);
        // The request count is taken before saving, to prove the empty form stopped the save
        // before any server call and stayed open.
        int calls = server.received.size();
        click(add, R.id.btn_save_activity);
        assertEquals("请输入必要的信息，并确保内容格式的正确性", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(calls, server.received.size());
    }

    @Test
    public void carrierChangesTheLinePrice() {
        MainActivity main = signedInLegacy("2541020", 2);
        storedLine("上海市浦东新区", "310115", "南京市玄武区", "320102");
        click(main, R.id.btn_line_page);
        clickRow(lines(main), "玄武区");
        LineDetailActivity detail = follow(main, LineDetailActivity.class);
        // The modify button shows only once the detail has loaded, so the test waits for it.
        waitFor(() -> detail.findViewById(R.id.btnModify).isShown());
        click(detail, R.id.btnModify);
        LineAddActivity edit = follow(detail, LineAddActivity.class);
        ((NiuItem) edit.findViewById(R.id.niHeavyCargoUnitPrice)).setEditContent("188");
        click(edit, R.id.btn_save_activity);
        // The detail reloads after the edit returns. The store must then hold exactly one line
        // with the new price.
        giveBack(detail, edit);
        waitFor(() -> text(detail.findViewById(R.id.niHeavyCargo)).contains("188"));
        assertEquals(1, server.store.table("lines").stream().filter(l -> l.get("heavyPrice").getAsInt() == 188).count());
    }

    @Test
    public void longPressingALineRowKeepsTheList() {
        MainActivity main = signedInLegacy("2541020", 2);
        storedLine("上海市浦东新区", "310115", "南京市玄武区", "320102");
        click(main, R.id.btn_line_page);
        ListView lines = lines(main);
        // pos is the first position after the headers. The wait needs the count to exceed headers
        // plus footers, so at least one line has loaded.
        int pos = lines.getHeaderViewsCount();
        waitFor(() -> lines.getAdapter().getCount() > pos + lines.getFooterViewsCount());
        // The listener is called directly and must return true, consuming the long press.
        assertTrue(lines.getOnItemLongClickListener().onItemLongClick(lines, lines.getAdapter().getView(pos, null, lines), pos, pos));
    }

    @Test
    public void searchFindsTheLinesFromACity() {
        MainActivity main = signedInLegacy("2541020", 2);
        storedLine("广州市天河区", "440106", "南京市玄武区", "320102");
        storedLine("沈阳市和平区", "210102", "南京市玄武区", "320102");
        click(main, R.id.btn_line_page);
        main.findViewById(R.id.app_line_header).findViewById(R.id.btn_search_activity).performClick();
        LineSearchActivity search = follow(main, LineSearchActivity.class);
        click(search, R.id.Depart);
        // Only the departure is set, so the search should return just the line leaving that city.
        pickCity(search, "辽宁省", "沈阳市");
        click(search, R.id.btnCommit);
        giveBack(main, search);
        clickRow(lines(main), "和平区");
        // Both checks read the adapter, so any header views count toward the 2; the other city's
        // line must not be at row 1.
        assertFalse(text(lines(main).getAdapter().getView(1, null, lines(main))).contains("天河区"));
        assertEquals(2, lines(main).getAdapter().getCount());
    }
}
