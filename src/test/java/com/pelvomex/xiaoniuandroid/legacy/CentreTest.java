/*
 * Runs the legacy centre screens against the test server: a signed-in certified user opens the
 * centre list from the Me tab, then adds, edits, searches and pages through centres, or picks one
 * in the selector. Centres are either created through the add form or written straight into the
 * "centres" table with storedCentre. storedCentre reads the signed-in user's company and ID, so
 * each test calls it after signing in. The store is shared between tests, so checks filter by this
 * user's company or by unique names. The row helpers skip the list's header views, so index 0 is
 * the first centre.
 */
package com.pelvomex.xiaoniuandroid.legacy;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CentreAddActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreListActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreSearchActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.model.CentreAbstractInfo;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14, centres (701, 703, 704): the 调度中心 list of the legacy Me screen, its detail, add and search. */
public class CentreTest extends LegacyTestBase {

    /** A certified carrier signed in on the legacy main screen, on its Me tab. */
    private static MainActivity meTab() {
        // The flag is set before signedInLegacy creates the user, so that user's company is
        // certified.
        newUserCompanyCertified = true;
        MainActivity main = signedInLegacy("2541020", 2);
        click(main, R.id.btn_mine_page);
        return main;
    }

    /** Opens the centre list from the Me tab's 调度中心. */
    private static CentreListActivity centres(MainActivity main) {
        click(main, R.id.btn_activity_centre);
        CentreListActivity list = go(main, CentreListActivity.class);
        // The list counts as open once its ListView is shown.
        waitFor(() -> list.findViewById(R.id.centre_list).isShown());
        return list;
    }

    private static CentreListActivity centres() {
        return centres(meTab());
    }

    private static ListView rows(CentreListActivity list) {
        return list(list.getWindow().getDecorView(), R.id.centre_list);
    }

    private static int count(CentreListActivity list) {
        // The adapter count includes the list's header views, so they are subtracted to get the
        // number of centres.
        return rows(list).getAdapter().getCount() - rows(list).getHeaderViewsCount();
    }

    private static View row(CentreListActivity list, int i) {
        // Rows are built straight from the adapter at the header-adjusted position, so they need
        // not be laid out on screen.
        return rows(list).getAdapter().getView(rows(list).getHeaderViewsCount() + i, null, rows(list));
    }

    /** A public centre of the signed-in user's company, stored as centre/save stores one. */
    private static void storedCentre(String name, String city, String cityCode) {
        JsonObject centre = new JsonObject();
        // Each stored centre gets a fresh store ID, so repeated names still make separate rows.
        centre.addProperty("centreID", server.store.newId());
        centre.add("companyID", user.getAsJsonObject("companyInfo").get("companyID"));
        centre.add("userID", user.get("userID"));
        centre.addProperty("centreName", name);
        centre.addProperty("isPublic", true);
        centre.addProperty("centreTypeID", "2791010");
        centre.addProperty("centreType", "自营网点");
        JsonObject address = new JsonObject();
        address.addProperty("cityCode", cityCode);
        address.addProperty("cityName", city);
        address.addProperty("cityShortName", city);
        address.addProperty("address", "1号");
        centre.add("addressInfo", address);
        JsonObject linkman = new JsonObject();
        linkman.addProperty("name", "王站长");
        linkman.addProperty("mobile", "13800000000");
        centre.add("linkmanInfo", linkman);
        centre.add("arrCentreBizInfo", new JsonArray());
        server.store.table("centres").add(centre);
    }

    private static CentreAddActivity addForm(CentreListActivity list, String name) {
        // addForm fills the name, the type "自营网点" and a city in Beijing; callers fill any other
        // fields and press save themselves.
        click(list, R.id.btn_add_activity);
        CentreAddActivity add = follow(list, CentreAddActivity.class);
        ((NiuItem) add.findViewById(R.id.niAddCentreName)).setEditContent(name);
        click(add, R.id.niAddCentreType);
        pickDict(add, "自营网点");
        click(add, R.id.niAddCentreCity);
        pickCity(add, "北京市", "市辖区", "朝阳区");
        return add;
    }

    @Test
    public void carrierAddsACentreAndOpensIt() {
        CentreListActivity list = centres();
        CentreAddActivity add = addForm(list, "朝阳中转站");
        click(add, R.id.niAddCentreBizInfo);
        DictSelectorActivity biz = follow(add, DictSelectorActivity.class);
        clickRow(biz.findViewById(R.id.listView), "提货");
        clickRow(biz.findViewById(R.id.listView), "仓储");
        // Both business types are picked in the multi-select dictionary, and btn_ok_activity hands
        // them back together.
        click(biz, R.id.btn_ok_activity);
        giveBack(add, biz);
        ((NiuItem) add.findViewById(R.id.niAddCentreAddress)).setEditContent("建国路88号");
        ((NiuItem) add.findViewById(R.id.niAddCentreContacts)).setEditContent("李调度");
        ((NiuItem) add.findViewById(R.id.niAddCentreMobile)).setEditContent("13911112222");
        click(add, R.id.btn_save_activity);
        // Saving returns to the list, whose rows then include the new centre by name.
        giveBack(list, add);
        clickRow(rows(list), "朝阳中转站");
        CentreDetailActivity detail = follow(list, CentreDetailActivity.class);
        // The detail's type text fills in after its request returns, so it is awaited before the
        // other items are read.
        waitFor(() -> text(detail.findViewById(R.id.niCentreType)).contains("自营网点"));
        assertTrue(text(detail.findViewById(R.id.niCentreAddress)).contains("建国路88号"));
        // The two business types chosen above are shown joined by " | " in the order they were
        // picked.
        assertTrue(text(detail.findViewById(R.id.niCentreBizInfo)).contains("提货 | 仓储"));
        assertTrue(text(detail.findViewById(R.id.niCentreName)).contains("李调度"));
        assertTrue(text(detail.findViewById(R.id.niCentreMobile)).contains("13911112222"));
    }

    /** Nothing in the app opens the centre selector: the host starts it, as a form would for a result. */
    @Test
    public void theSelectorOffersTheCentresAddedAndGivesBackTheOneChosen() {
        CentreListActivity list = centres();
        String mine = user.get("userID").getAsString();
        // Each name ends with the signed-in user's ID, so it cannot collide with same-named
        // centres stored in the shared table.
        for (String name : new String[]{"顺义仓" + mine, "通州仓" + mine}) {
            CentreAddActivity add = addForm(list, name);
            click(add, R.id.btn_save_activity);
            giveBack(list, add);
        }
        CentreSelectorActivity selector = Robolectric.buildActivity(CentreSelectorActivity.class).setup().get();
        ListView rows = selector.findViewById(R.id.listView);
        // The newest centre is listed first, so 通州仓, saved second, is row 0 and 顺义仓 is row 1.
        waitFor(() -> rows.getAdapter().getCount() > 1 && text(rows.getAdapter().getView(0, null, rows)).contains("通州仓" + mine));
        assertTrue(text(rows.getAdapter().getView(1, null, rows)).contains("顺义仓" + mine));
        clickRow(rows, "顺义仓" + mine);
        // Choosing a row finishes the selector with result code 1 and the chosen centre serialized
        // under the "CENTRE" extra.
        assertEquals(1, shadowOf(selector).getResultCode());
        assertEquals("顺义仓" + mine, ((CentreAbstractInfo) shadowOf(selector).getResultIntent().getSerializableExtra("CENTRE")).getCentreName());
    }

    @Test
    public void carrierChangesItsCentreFromTheDetail() {
        MainActivity main = meTab();
        // The centre is stored before the list opens, so the first load already contains it.
        storedCentre("望京东站", "北京市朝阳区", "110105");
        CentreListActivity list = centres(main);
        clickRow(rows(list), "望京东站");
        CentreDetailActivity detail = go(list, CentreDetailActivity.class);
        waitFor(() -> text(detail.findViewById(R.id.niCentreType)).contains("自营网点"));
        click(detail, R.id.btn_edit_activity);
        // The edit reuses CentreAddActivity, opened from the detail.
        CentreAddActivity edit = follow(detail, CentreAddActivity.class);
        ((NiuItem) edit.findViewById(R.id.niAddCentreDesc)).setEditContent("夜间不收货");
        click(edit, R.id.btn_save_activity);
        giveBack(detail, edit);
        waitFor(() -> text(detail.findViewById(R.id.tvCentreDesc)).contains("夜间不收货"));
        JsonObject stored = server.store.table("centres").stream().filter(c -> c.get("centreName").getAsString().equals("望京东站")).findFirst().get();
        // Only the description was edited, yet the stored city code and type ID are unchanged, so
        // the edit form re-sends the values it was opened with.
        assertEquals("110105", stored.getAsJsonObject("addressInfo").get("cityCode").getAsString());
        assertEquals("2791010", stored.get("centreTypeID").getAsString());
    }

    @Test
    public void aCentreNeedsItsTypeAndCity() {
        CentreListActivity list = centres();
        click(list, R.id.btn_add_activity);
        CentreAddActivity add = follow(list, CentreAddActivity.class);
        ((NiuItem) add.findViewById(R.id.niAddCentreName)).setEditContent("无城市站");
        // The count of requests the server has received is taken before saving; the same count
        // afterwards means the missing type and city stopped the save in the app, with no request
        // sent.
        int calls = server.received.size();
        click(add, R.id.btn_save_activity);
        assertEquals("请输入必要的信息，并确保内容格式的正确性", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(calls, server.received.size());
    }

    @Test
    public void aSecondCentreOfTheSameNameIsRefused() {
        CentreListActivity list = centres();
        storedCentre("朝阳中转站", "北京市朝阳区", "110105");
        CentreAddActivity add = addForm(list, "朝阳中转站");
        click(add, R.id.btn_save_activity);
        // The server reports the duplicate name in a dialog that appears asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("场站名称已存在", ((TextView) dialog.findViewById(R.id.textv_content)).getText().toString());
        assertFalse(add.isFinishing());
        // The form stays open with its save button enabled, so the name can be changed and saved
        // again.
        assertTrue(add.findViewById(R.id.btn_save_activity).isEnabled());
        // Only one centre of that name exists for this company; the company filter ignores
        // same-named centres that other tests stored.
        assertEquals(1, server.store.table("centres").stream().filter(c -> c.get("centreName").getAsString().equals("朝阳中转站")
                && c.get("companyID").equals(user.getAsJsonObject("companyInfo").get("companyID"))).count());
    }

    @Test
    public void theListComesInPagesOfTen() {
        MainActivity main = meTab();
        // Twelve centres for one company: more than one page of ten, with two left over.
        for (int i = 1; i <= 12; i++) {
            storedCentre("分拨站" + i, "上海市浦东新区", "310115");
        }
        CentreListActivity list = centres(main);
        waitFor(() -> count(list) == 10);
        // Newest first, so 分拨站12 heads page one; the trailing space keeps "分拨站1" at row 11 from
        // matching 分拨站10 to 分拨站12.
        assertTrue(text(row(list, 0)).contains("分拨站12 "));
        PullToRefreshListView pull = list.findViewById(R.id.centre_list);
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Refreshing in PULL_FROM_END mode acts like pulling up at the list's end, which asks for
        // the next page instead of reloading the first.
        pull.setRefreshing();
        // the second page adds the last two of them, then the public centres other tests' companies added
        waitFor(() -> count(list) >= 12);
        // Row 11, the twelfth centre, is 分拨站1, the oldest of the twelve.
        assertTrue(text(row(list, 11)).contains("分拨站1 "));
    }

    @Test
    public void searchFindsTheCentresOfACityByName() {
        CentreListActivity list = centres();
        storedCentre("沈阳北站", "沈阳市和平区", "210102");
        storedCentre("沈阳南库", "沈阳市和平区", "210102");
        // 沈阳北站 matches both the city and the name, 沈阳南库 only the city and 广州北站 only the name, so a
        // correct search returns exactly one centre.
        storedCentre("广州北站", "广州市天河区", "440106");
        click(list, R.id.btn_search_activity);
        CentreSearchActivity search = follow(list, CentreSearchActivity.class);
        click(search, R.id.LocationCity);
        // The city is picked at province and city level only, with no district.
        pickCity(search, "辽宁省", "沈阳市");
        ((NiuItem) search.findViewById(R.id.CentreName)).setEditContent("北站");
        click(search, R.id.btnCommit);
        // Committing the search hands its criteria back to the list, which reloads filtered.
        giveBack(list, search);
        clickRow(rows(list), "沈阳北站");
        assertEquals(1, count(list));
    }
}
