package com.pelvomex.xiaoniuandroid.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvomex.xiaoniuandroid.AppTestBase;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuImagerActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.NiuImagerHelper;
import com.pelvomex.xiaoniuandroid.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the goods and order tests share: the main screen's tiles, the pickers' answers and starting data. */
public abstract class GoodsOrderBase extends AppTestBase {
    /**
     * Maps each screen opened by open() to its starting intent and its controller. Activities keep
     * identity equality, so entries are looked up by the very instance.
     */
    private static final java.util.Map<Activity, Object[]> opened = new java.util.HashMap<>();

    /** Clicks the tile with the given id on the work desk (tab 1) or the home tab's top row (tab 0). */
    public static void tile(NewMainActivity main, int tab, int id) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        idleFor(100);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab == 0 ? "home" : "discovery");
        RecyclerView rv = f.getView().findViewById(tab == 0 ? R.id.topRecyclerView : R.id.recyclerView);
        // Tile positions come from the same Constant lists that the company type selects. This
        // assumes the adapter position equals the index in that list.
        String type = NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType();
        List<DeskItem> items = tab == 0 ? Constant.getMainColume(type) : Constant.getWorkRv(type);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                clickItem(rv, i);
                return;
            }
        }
        // The company type's desk has no tile with this id.
        throw new AssertionError("no tile " + id);
    }

    public static void clickItem(RecyclerView rv, int position) {
        item(rv, position).performClick();
        idleFor(100);
    }

    /** The laid-out view of a recycler view's item. */
    public static View item(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // An exact 1080x1920 measure and layout makes the recycler view bind the item it scrolled
        // to. Without it, findViewHolderForAdapterPosition gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a row of a list (after its header rows, if any). */
    public static void clickRow(AdapterView<?> lv, int row) {
        // Skips the header rows. For example, with one header, row 0 is position 1, which the
        // ListView's header-wrapping adapter also counts.
        int pos = (lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0) + row;
        // A fresh item view is built from the adapter, so the row needn't be on screen.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
        idleFor(100);
    }

    /** Chooses the item showing the text in the latest dialog's grid or list (menus, action sheets). */
    public static void choose(String text) {
        AdapterView<?> grid = adapterView(dialog());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds each item's view only to search its text.
            if (find(grid.getAdapter().getView(i, null, grid), text) != null) {
                clickRow(grid, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static AdapterView<?> adapterView(View v) {
        if (v instanceof AdapterView) {
            return (AdapterView<?>) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> found = adapterView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits until the expected screen is started and gives back its intent, passing over the others started
     * meanwhile (e.g. the main screen's certification prompt).
     */
    public static Intent started(Activity from, Class<?> expected) {
        final Intent[] next = new Intent[1];
        // Drains the started intents. Those passed over are taken off the queue, so a later call
        // won't see them.
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                // Intents without a component are passed over.
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Answers a picker (city, dictionary, address, photo) the screen started, as the picker does. */
    public static void answer(Activity from, Class<?> picker, Intent data) {
        // The answer always carries RESULT_OK.
        shadowOf(from).receiveResult(started(from, picker), Activity.RESULT_OK, data);
        idleFor(100);
    }

    public static Intent city(String name, String code) {
        return new Intent().putExtra("CITES_NAME", name).putExtra("CITY_CODE", code);
    }

    /** A dictionary picker's answer: the chosen item. */
    public static Intent dict(String id, String name) {
        // A HashMap is serializable, so the item travels as a serializable extra. The id is used
        // as both dict_id and dict_code.
        java.util.HashMap<String, Object> item = new java.util.HashMap<>();
        item.put("dict_id", id);
        item.put("dict_code", id);
        item.put("dict_name", name);
        return new Intent().putExtra("DICT_CHECKED_ITEM", item);
    }

    /** Calls a service of the stand-in server as the user, as the app does; gives back body.content. */
    public static JsonObject call(JsonObject user, String service, String body) {
        try {
            // The body is pasted in as raw JSON text, and the service name is not escaped.
            String param = "{\"header\":{\"serviceName\":\"" + service + "\"},\"body\":" + body + "}";
            HttpURLConnection http = (HttpURLConnection) new URL(server.base() + "api").openConnection();
            // Setting output makes the request a POST with a form-encoded access token and param.
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(("access_token=" + server.store.issueToken(user) + "&param="
                        + URLEncoder.encode(param, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseString(new String(http.getInputStream().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("body");
            // A negative code fails the test with the whole body as the message.
            assertTrue(answer.toString(), answer.get("code").getAsInt() >= 0);
            // Gives null when the content is JSON null.
            return answer.get("content").isJsonNull() ? null : answer.getAsJsonObject("content");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Goods the shipper publishes (public or appointed to a company): 30 t of steel from Beijing to Tianjin. */
    public static String publish(JsonObject shipper, String appointTo) {
        // Two cargos, 30 t of steel and 20 t of cement, so 50 t in all. This is the weight quote()
        // bids for. A null appointTo publishes the goods to everyone.
        return call(shipper, "goods/save", "{\"consignorInfo\":{\"addressInfo\":{\"cityCode\":\"110105\",\"cityShortName\":\"北京,朝阳区\"}},"
                + "\"consigneeInfo\":{\"addressInfo\":{\"cityCode\":\"120104\",\"cityShortName\":\"天津,南开区\"}},"
                + "\"arrCargoInfo\":[" + cargo("钢材", 30) + "," + cargo("水泥", 20) + "],"
                + "\"valuationMode\":\"1131000\",\"priceMode\":\"1171010\",\"priceType\":\"1181000\",\"limitHighestPrice\":\"5000\",\"paymentMode\":\"1021000\","
                + (appointTo == null ? "\"publicGoods\":true}" : "\"publicGoods\":false,\"appointToCompanies\":\"" + appointTo + "\"}"))
                .get("goodsID").getAsString();
    }

    /** Clicks the first view under root that shows the text (dialog buttons, menu items, action sheets). */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
        idleFor(100);
    }

    /** Whether a view under root shows the text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            // Gives back a matching TextView if it is clickable, otherwise its parent, whether or
            // not that parent is clickable. Hidden views are searched too.
            return v.isClickable() || !(v.getParent() instanceof View) ? v : (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen's fragment of the given type (also inside other fragments). */
    public static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        // Idles first so that pending fragment transactions are committed.
        idleFor(100);
        T found = fragment(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Searches child fragment managers depth-first.
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the latest NiuDialog's confirm button. */
    public static void confirm() {
        // Doesn't wait: the latest dialog must already be a NiuDialog.
        dialog().findViewById(R.id.btn_confir).performClick();
        idleFor(100);
    }

    /** The latest dialog's content. */
    public static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Takes a photo from the screen's image menu: the camera leaves a small JPEG where the imager asked. */
    public static void takePhoto(Activity from) {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        clickText(dialog(), "拍照");
        Intent imager = started(from, NiuImagerActivity.class);
        // The imager's helper names the file the screen will read, so the photo is written there.
        NiuImagerHelper helper = (NiuImagerHelper) imager.getSerializableExtra("NiuImagerHelper");
        try {
            java.io.File f = new java.io.File(helper.getFilePath());
            // The folder may not exist yet.
            f.getParentFile().mkdirs();
            // RGB without alpha, which the JDK's JPEG writer accepts.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(from).receiveResult(imager, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PATH", helper.getFilePath())
                .putExtra("takePhotoCount", helper.getTakePhotoCount()));
        idleFor(100);
    }

    /** Like follow, keeping what is needed to hand the opened screen's result back or to restart its caller. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent intent = started(from, expected);
        // setup() runs create, start, post-create, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        opened.put(controller.get(), new Object[]{intent, controller});
        return controller.get();
    }

    /** Hands the finished screen's result back to the one that opened it. */
    public static void back(Activity to, Activity finished) {
        // The finished screen must have come from open(), or there is no recorded intent.
        shadowOf(to).receiveResult((Intent) opened.get(finished)[0], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idleFor(100);
    }

    /** The screen comes back to the front after another one (onRestart). */
    public static void restart(Activity activity) {
        ((ActivityController<?>) opened.get(activity)[1]).pause().stop().restart().start().resume();
        idleFor(100);
    }

    /** The signed-in user as the server keeps it. */
    public static JsonObject me() {
        return server.store.userByMobile(NiuApplication.getInstance().getUserInfo().getMobile());
    }

    public static String cargo(String name, int tons) {
        // The cargo name is pasted into the JSON without escaping.
        return "{\"cargoName\":\"" + name + "\",\"valuationMode\":\"1131000\",\"arrAmountInfo\":[{\"amountBizType\":1,\"weight\":" + tons
                + ",\"weightUnit\":\"吨\",\"weightUnitID\":\"1002000\"}]}";
    }

    /** The carrier's quotation for all 50 t of the goods. */
    public static void quote(JsonObject carrier, String goodsID, int price) {
        // 50 t matches the 30 t plus 20 t that publish() offers.
        call(carrier, "quotation/save", "{\"goodsID\":\"" + goodsID + "\",\"priceType\":\"1181000\",\"totalPrice\":" + price
                + ",\"amountInfo\":{\"amountBizType\":1,\"weight\":50,\"weightUnit\":\"吨\",\"weightUnitID\":\"1002000\"}}");
    }

    /** An order the trustor gives the carrier: 30 t of steel from Beijing to Tianjin for 3000 yuan. */
    public static String placeOrder(JsonObject trustor, JsonObject carrier) {
        // Two cargos, 30 t and 20 t, for a freight total of 3000.
        return call(trustor, "order/save", "{\"trustorUserID\":\"" + trustor.get("userID").getAsString() + "\",\"carrierUserID\":\""
                + carrier.get("userID").getAsString() + "\",\"consignorInfo\":{\"name\":\"张三\",\"addressInfo\":{\"cityCode\":\"110105\",\"cityShortName\":\"北京,朝阳区\",\"address\":\"朝阳路1号\"}},"
                + "\"consigneeInfo\":{\"name\":\"李四\",\"addressInfo\":{\"cityCode\":\"120104\",\"cityShortName\":\"天津,南开区\",\"address\":\"南开路2号\"}},"
                + "\"arrCargoInfo\":[" + cargo("钢材", 30) + "," + cargo("水泥", 20) + "],\"valuationMode\":\"1131000\",\"transportMode\":\"1041000\","
                + "\"deliveryMode\":\"1011000\",\"freightInfo\":{\"total\":3000}}").get("orderID").getAsString();
    }

    public static JsonObject row(String table, String idField, String id) {
        return server.store.find(table, idField, id);
    }

    public static String companyID(JsonObject user) {
        return user.getAsJsonObject("companyInfo").get("companyID").getAsString();
    }
}
