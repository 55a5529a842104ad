package com.pelvomex.xiaoniuandroid.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.AppTestBase;
import com.pelvomex.xiaoniuandroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuImagerActivity;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the account, company and charge-collection tests share: the Me tab, the app's dialogs, photos. */
public abstract class AccountTestBase extends AppTestBase {

    /** Pages the code fetches from hard-coded outside hosts (e.g. the OCR service) are refused here, never sent out. */
    @BeforeClass
    public static void noOutsideHosts() {
        // This default is JVM-wide and stays set for the whole run, not just this class. Only the
        // local test server is reached directly. Every other host is sent to a proxy on local port
        // 1, so its requests fail on this machine.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            // Failures are not recorded. The next request to that host gets the same proxy and
            // fails the same way.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    /** Makes the user's own record a registered, certified company it administers (as registering a company leaves it). */
    protected static JsonObject companyOf(JsonObject admin, String name) {
        // The admin's own companyInfo object is changed and stored, not a copy. The user record
        // and the companies table then share one JsonObject, which tests compare with ==.
        JsonObject co = admin.getAsJsonObject("companyInfo");
        co.addProperty("companyName", name);
        co.addProperty("orgType", "2091010");
        co.add("companyAdmin", admin.get("userID"));
        co.addProperty("certificationStatus", 1);
        co.addProperty("colleagueCount", 0);
        co.addProperty("isVip", false);
        JsonObject address = new JsonObject();
        address.addProperty("cityName", "济南市");
        address.addProperty("address", "经十路1号");
        co.add("addressInfo", address);
        // The store is locked around the change, as markCalls and received lock it, so the server
        // never sees the table half changed.
        synchronized (server.store) {
            server.store.table("companies").add(co);
        }
        return co;
    }

    /** Hands the finished child's result to the activity that started it for a result. */
    protected static void giveBack(Activity parent, Activity child) {
        // The result code and intent are only final once the child is finishing.
        waitFor(child::isFinishing);
        // Robolectric does not pass a result back by itself. The child's starting intent
        // identifies the request the parent made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Gives the parent's onActivityResult, and any request it sends, time to run.
        idleFor(100);
    }

    /** Types the text in the search box and presses the keyboard's search key. */
    protected static void search(Activity activity, int id, String text) {
        EditText box = activity.findViewById(id);
        box.setText(text);
        // Setting the text alone does not search. The search runs only on the editor action, as
        // from the keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleFor(100);
    }

    /** Clicks the first row of the list whose views show the text (a dictionary row: its dict_name). */
    protected static void clickRow(AdapterView<?> list, String text) {
        // An array, so the lambda can leave the matched row's index behind for the click below.
        int[] row = new int[1];
        // Retried until the adapter holds a matching row, since lists fill after loading. Each try
        // scans again from row 0.
        waitFor(() -> {
            for (row[0] = 0; row[0] < list.getAdapter().getCount(); row[0]++) {
                Object item = list.getAdapter().getItem(row[0]);
                // Map items (dictionary rows) must equal dict_name exactly. Other rows match if
                // any text in their view contains the text, so the first row containing it wins.
                if (item instanceof Map ? text.equals(((Map<?, ?>) item).get("dict_name"))
                        : texts(list.getAdapter().getView(row[0], null, list)).contains(text)) {
                    return true;
                }
            }
            return false;
        });
        // The row index is passed both as position and as id.
        list.performItemClick(list.getAdapter().getView(row[0], null, list), row[0], row[0]);
        idleFor(100);
    }

    /** All the texts the view shows. */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            // Each text ends with a space so neighbouring texts stay apart, e.g. "张三" and "济南"
            // give "张三 济南 ".
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        // Nested AdapterViews are not entered, so their rows' texts are left out.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof AdapterView) && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    protected static ListView list(Activity activity, int id) {
        // The view must be a PullToRefreshListView, or the cast throws.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Chooses the item in the dictionary selector the host opened. */
    protected static void pickDict(Activity host, String name) {
        DictSelectorActivity selector = follow(host, DictSelectorActivity.class);
        clickRow(selector.findViewById(R.id.listView), name);
        giveBack(host, selector);
    }

    /** The page a web screen's WebView was told to load. */
    protected static String loadedUrl(Activity activity, int webViewId) {
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) activity.findViewById(webViewId);
        // The X5 WebView's getView() must be a platform WebView. Its shadow records the last URL
        // it was told to load.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /** Selects the Me tab (the third) and returns its view. */
    protected static View meTab(NewMainActivity main) {
        // The tab views sit in tab_layout's first child. Index 2 is the third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        idleFor(100);
        // The Me tab's fragment is found under the tag "hot".
        return main.getSupportFragmentManager().findFragmentByTag("hot").getView();
    }

    /**
     * Clicks the view with this id on the Me tab and returns the screen it started, which must be
     * of the expected class.
     */
    protected static <T extends Activity> T openFromMe(NewMainActivity main, int id, Class<T> expected) {
        meTab(main).findViewById(id).performClick();
        return follow(main, expected);
    }

    /** The app's dialog (NiuDialog) once it shows. */
    protected static NiuDialog dialog() {
        return dialog("");
    }

    /** The app's dialog showing this text, once it shows. */
    protected static NiuDialog dialog(String text) {
        NiuDialog[] shown = new NiuDialog[1];
        waitFor(() -> {
            // Every showing NiuDialog must have a textv_content TextView, or the check throws.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof NiuDialog && d.isShowing()
                        && ((TextView) d.findViewById(R.id.textv_content)).getText().toString().contains(text)) {
                    // A later match replaces an earlier one, so the last shown match is returned.
                    shown[0] = (NiuDialog) d;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /**
     * Text of the last showing NiuDialog, waiting until one shows.
     */
    protected static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.textv_content)).getText().toString();
    }

    /** Presses the dialog's confirm button. */
    protected static void confirm() {
        dialog().findViewById(R.id.btn_confir).performClick();
        idleFor(100);
    }

    /**
     * Sets the NiuItem's content directly, without typing. The view must be a NiuItem.
     */
    protected static void fill(Activity activity, int id, String text) {
        ((NiuItem) activity.findViewById(id)).setEditContent(text);
    }

    /** Clicks the view under root that shows exactly this text. */
    protected static boolean clickText(View root, String text) {
        // Unlike texts and dialog, the whole text must match exactly. The search is depth first
        // and stops at the first click.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            idleFor(100);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when nothing matched, so a caller can try another text.
        return false;
    }

    /** Picks a photo for the field: its menu's album choice (or the camera), and the picker answers with an image file. */
    protected static void pickPhoto(Activity activity, View field) {
        field.performClick();
        // The field's click opens the choice menu as the latest dialog.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Album first. The camera is used only when the menu has no album choice.
        if (!clickText(menu, activity.getString(R.string.button_galley))) {
            clickText(menu, activity.getString(R.string.button_camera));
        }
        Intent pick;
        // Started intents without a component are skipped until the explicit one to the picker.
        do {
            pick = shadowOf(activity).getNextStartedActivity();
        } while (pick.getComponent() == null);
        assertEquals(NiuImagerActivity.class.getName(), pick.getComponent().getClassName());
        File file;
        try {
            file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real 16×16 JPEG, so code that decodes the picked file gets a valid image.
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            // Wrapped so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        // The picker's answer carries the file path under IMAGE_PATH.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PATH", file.getPath()));
        idleFor(100);
    }

    /**
     * Index in server.received where the current test's calls begin.
     */
    private static int mark;

    @Before
    public void markCalls() {
        // Code that checks external storage sees it mounted for every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        synchronized (server.store) {
            // Calls received before this point are ignored by received().
            mark = server.received.size();
        }
    }

    /** The calls the server received during this test: "serviceName body" (uploads: "upload field"). */
    protected static boolean received(String prefix) {
        synchronized (server.store) {
            // server.received is read under the same lock as the store. The sublist holds only
            // this test's calls, matched by prefix.
            return server.received.subList(mark, server.received.size()).stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

    /** Waits until the server has received the uploads of these fields and the screen has had the answers. */
    protected static void uploaded(String... fields) {
        for (String field : fields) {
            // Each field's upload is awaited in turn, whatever order they arrive in.
            waitFor(() -> received("upload " + field));
        }
        // The screen gives no sign when the answers are handled, so a fixed 500 ms more passes.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }
}
