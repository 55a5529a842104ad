/*
 * Drives the goods form reached from the shipper's work desk and checks the record the server
 * keeps in its "goods" table. openForm signs in, opens the form and answers both city pickers, so
 * each test starts with the cities set; the tests then fill the first cargo row, answer the
 * payment mode picker and choose a range before pressing btnGo. Pickers are either answered at
 * once with a canned entry from dict or city, or opened with open, used, and closed with back. The
 * newest goods record is read as the last entry of the table.
 */
package com.pelvomex.xiaoniuandroid.goods;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CitySelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsAddActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsCompanySelectActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsCreatCompanyListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.fragment.GoodsSelectCompanyFragment;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Publish goods from the work desk, to everyone or to member companies. */
public class GoodsPublishTest extends GoodsOrderBase {

    @Test
    public void shipperPublishesPublicGoodsWithAPhoto() throws Exception {
        GoodsAddActivity add = openForm();
        // The cargo section's first child is the first cargo row, which holds the name and weight
        // fields.
        ViewGroup cargo = (ViewGroup) ((ViewGroup) add.findViewById(R.id.cargeInfoView)).getChildAt(0);
        ((NiuItem) cargo.findViewById(R.id.CargoName)).setEditContent("钢材");
        ((NiuItem) cargo.findViewById(R.id.WeightOrVolume)).setEditContent("30");
        click(add, R.id.PaymentMode);
        // The payment mode is answered with a canned dictionary entry instead of picking a row on
        // the picker.
        answer(add, DictSelectorActivity.class, dict("1021000", "现付"));
        click(add, R.id.publicGoods);
        // the first of the custom image fields "装货照片" and "卸货照片" (910 upload)
        add.findViewById(R.id.expandLl).findViewById(R.id.imgItem).performClick();
        // takePhoto supplies the photo for the image field clicked just before it, and the form
        // uploads it.
        takePhoto(add);
        // the second of the choice fields "装车方式" and "运输方式" offers its own options and shows the one picked
        ViewGroup fields = add.findViewById(R.id.expandLl);
        // Child 3 of expandLl is the second choice field; the picker it opens must list exactly
        // two options.
        fields.getChildAt(3).findViewById(R.id.textClickItem).performClick();
        DictSelectorActivity picker = open(add, DictSelectorActivity.class);
        ListView options = picker.findViewById(R.id.listView);
        assertEquals(2, options.getAdapter().getCount());
        // Row index 1 is the second option, which the form then shows as "零担".
        clickRow(options, 1);
        back(add, picker);
        assertEquals("零担", ((NiuItem) fields.getChildAt(3).findViewById(R.id.textClickItem)).getExtContentText());
        click(add, R.id.btnGo);
        waitFor(add::isFinishing);
        JsonObject goods = server.store.table("goods").get(server.store.table("goods").size() - 1);
        assertEquals(companyID(me()), goods.get("companyID").getAsString());
        assertEquals("钢材", goods.getAsJsonArray("arrCargoInfo").get(0).getAsJsonObject().get("cargoName").getAsString());
        assertTrue(goods.get("publicGoods").getAsBoolean());
        // arrExpansionFieldColumn follows the order of expandLl's children: entry 0 holds the
        // uploaded photo's file URL and entry 3 the chosen text.
        assertTrue(goods.getAsJsonArray("arrExpansionFieldColumn").get(0).getAsJsonObject().get("columnValue").getAsString().contains("/files/"));
        assertEquals("零担", goods.getAsJsonArray("arrExpansionFieldColumn").get(3).getAsJsonObject().get("columnValue").getAsString());
    }

    @Test
    public void goodsWithoutACargoNameAreNotPublished() {
        GoodsAddActivity add = openForm();
        ViewGroup cargo = (ViewGroup) ((ViewGroup) add.findViewById(R.id.cargeInfoView)).getChildAt(0);
        ((NiuItem) cargo.findViewById(R.id.WeightOrVolume)).setEditContent("30");
        click(add, R.id.PaymentMode);
        answer(add, DictSelectorActivity.class, dict("1021000", "现付"));
        click(add, R.id.publicGoods);
        // Without a cargo name the form refuses at once with a toast, and no goods record is
        // awaited.
        click(add, R.id.btnGo);
        assertEquals("请输入必要的信息，并确保内容格式的正确性", ShadowToast.getTextOfLatestToast());
    }

    /** The shipper's work desk tile 9, with the cities picked. */
    private GoodsAddActivity openForm() {
        // Each city is answered right after its own click, so sender and receiver get their own
        // city and code.
        NewMainActivity main = signedInMain("2541010");
        tile(main, 1, 9);
        GoodsAddActivity add = open(main, GoodsAddActivity.class);
        click(add, R.id.ConsignorCity);
        answer(add, CitySelectorActivity.class, city("北京,朝阳区", "110105"));
        click(add, R.id.ConsigneeCity);
        answer(add, CitySelectorActivity.class, city("天津,南开区", "120104"));
        return add;
    }

    @Test
    public void shipperAppointsAMemberLogisticsCompany() {
        // The carrier is created before the form opens, and its company is made a member directly
        // in the store so the member list has exactly one entry.
        JsonObject carrier = newUser("2541020");
        GoodsAddActivity add = openForm();
        JsonObject member = new JsonObject();
        member.addProperty("companyID", companyID(me()));
        member.addProperty("memberCompanyID", companyID(carrier));
        member.addProperty("memberType", "2505030");
        server.store.table("members").add(member);
        ViewGroup cargo = (ViewGroup) ((ViewGroup) add.findViewById(R.id.cargeInfoView)).getChildAt(0);
        ((NiuItem) cargo.findViewById(R.id.CargoName)).setEditContent("钢材");
        ((NiuItem) cargo.findViewById(R.id.WeightOrVolume)).setEditContent("30");
        click(add, R.id.PaymentMode);
        answer(add, DictSelectorActivity.class, dict("1021000", "现付"));
        // Pressing btnGo before any range is chosen only gives the toast; the form stays open.
        click(add, R.id.btnGo);
        assertEquals("请选择发布范围！", ShadowToast.getTextOfLatestToast());
        click(add, R.id.AppointTo);
        GoodsCompanySelectActivity select = open(add, GoodsCompanySelectActivity.class);
        RecyclerView members = fragment(select, GoodsSelectCompanyFragment.class).getView().findViewById(R.id.recyclerView);
        // The member list is filled asynchronously, so the click waits for its single entry.
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        clickItem(members, 0);
        // The platform company search is also run, and its results are awaited before the
        // selection is confirmed.
        fragment(select, GoodsSelectCompanyFragment.class).getView().findViewById(R.id.AddNewMember).performClick();
        GoodsCreatCompanyListActivity platform = open(select, GoodsCreatCompanyListActivity.class);
        ViewGroup search = platform.findViewById(R.id.searchView);
        ((TextView) search.getChildAt(0)).setText("测试");
        search.getChildAt(1).performClick();
        waitFor(() -> ((RecyclerView) platform.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        click(select, R.id.add_img);
        back(add, select);
        click(add, R.id.btnGo);
        waitFor(add::isFinishing);
        JsonObject goods = server.store.table("goods").get(server.store.table("goods").size() - 1);
        // The first company stored for the goods must be the member picked from the list.
        assertEquals(companyID(carrier), goods.getAsJsonArray("arrCompanyInfo").get(0).getAsJsonObject().get("companyID").getAsString());
    }
}
