package com.pelvomex.xiaoniuandroid.legacy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.AppTestBase;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CitySelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.AdActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The legacy screens' tests: a user whose branch version (from the server) is not 4 starts on MainActivity. */
public abstract class LegacyTestBase extends AppTestBase {
    /**
     * The user last signed in by signedInLegacy or mainWorld; storedLine in LineTest reads its
     * company and person from here.
     */
    protected static JsonObject user;
    /** Whether the next signed-in user's company is certified. */
    protected static boolean newUserCompanyCertified;

    /** Saved-token launch of a certified user of the given company type and branch version. */
    protected static MainActivity signedInLegacy(String companyType, int branch) {
        // The company type is passed to newUser unchanged; the flag below turns into
        // certificationStatus 1, otherwise 0.
        user = newUser(companyType);
        user.addProperty("branchVersion", branch);
        user.getAsJsonObject("companyInfo").addProperty("certificationStatus", newUserCompanyCertified ? 1 : 0);
        // The flag is cleared after each sign-in, so a test must set it again before every
        // certified user it wants.
        newUserCompanyCertified = false;
        return signIn(user, MainActivity.class);
    }

    /**
     * The user signs in with an SMS code (the login that also signs in to the chat server), skips the ad screen
     * and is on MainWorldActivity. Only SplashScreenActivity.onActivityResult(3001) opens AdActivity and nothing
     * starts the splash for that result, so the test opens AdActivity as that code does.
     */
    protected static MainWorldActivity mainWorld(JsonObject u) {
        user = u;
        // The SMS login hands on to the splash screen again; the 2.5 s idle below lets its timed
        // step run before NewMainActivity is followed.
        SplashScreenActivity again = follow(smsLogin(loginScreen(true), u.get("mobile").getAsString()), SplashScreenActivity.class);
        idleFor(2500);
        follow(again, NewMainActivity.class);
        // One ad image in the form AdActivity reads from its arrImage extra; the keys must stay
        // spelled as that screen reads them.
        HashMap<String, String> ad = new HashMap<>();
        ad.put("url", "file:///sdcard/niu/ad/1.png");
        ad.put("dispalyCount", "2");
        ArrayList<HashMap<String, String>> images = new ArrayList<>();
        images.add(ad);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class);
        intent.putExtra("arrImage", images);
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        click(adActivity, R.id.skip_btn);
        MainWorldActivity world = go(adActivity, MainWorldActivity.class);
        // The messages list exists only once the main world's first tab has been built.
        waitFor(() -> world.findViewById(R.id.msg_list) != null);
        return world;
    }

    /** Clicks the main world's tab (0 messages, 1 contacts, 2 goods, 3 me). */
    protected static void tab(MainWorldActivity world, int index) {
        ((ViewGroup) ((ViewGroup) world.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(index).performClick();
        idleFor(100);
    }

    /** The user as the server's lists show a person (UserAbstractInfo). */
    protected static JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"userID", "userName", "mobile"}) {
            p.add(key, u.get(key));
        }
        JsonObject company = u.getAsJsonObject("companyInfo");
        JsonObject c = new JsonObject();
        for (String key : new String[]{"companyID", "companyName", "certificationStatus"}) {
            c.add(key, company.get(key));
        }
        p.add("companyAbstractInfo", c);
        return p;
    }

    /**
     * Only activities built by go are kept, keyed by the activity itself; gone removes them.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** As follow, keeping the new activity's controller so that coming back to it pauses and resumes it. */
    protected static <T extends Activity> T go(Activity from, Class<T> expected) {
        Intent next = next(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Ends a finished activity's life (built by go), as the system does after finish(). */
    protected static void gone(Activity finished) {
        waitFor(finished::isFinishing);
        // An activity not built by go has no controller here, so remove returns null and this
        // throws a NullPointerException.
        controllers.remove(finished).pause().stop().destroy();
    }

    /** Hands the finished child's result to the activity that started it for a result, which then resumes. */
    protected static void giveBack(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        ActivityController<? extends Activity> controller = controllers.get(parent);
        if (controller != null) {
            // Pausing before the result and resuming after it keeps Android's order, where
            // onActivityResult runs before onResume. An activity without a controller gets only
            // the result.
            controller.pause();
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        if (controller != null) {
            controller.resume();
        }
        idleFor(100);
    }

    /** Clicks the row of an adapter view whose text (or map's dict_name) is the given one. */
    protected static void clickRow(AdapterView<?> list, String text) {
        // Rows load asynchronously, so wait for the row, then find its index again.
        waitFor(() -> row(list, text) >= 0);
        int i = row(list, text);
        // A fresh row view is built from the adapter; the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idleFor(100);
    }

    private static int row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Map rows (dictionary items) match dict_name exactly; other rows match any part of
            // their shown texts.
            if (item instanceof Map ? text.equals(((Map<?, ?>) item).get("dict_name")) : text(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** All the texts shown in the view. */
    protected static String text(View view) {
        if (view instanceof android.widget.TextView) {
            // The trailing space keeps the texts of neighbouring views apart; callers trim where
            // they compare whole strings.
            return ((android.widget.TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        // Nested adapter views are not read here; row builds their rows from the adapter instead.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The shown view of the given id under root (fragments hidden in one container keep views of the same id). */
    protected static View shown(View root, int id) {
        // Depth first, returning the first match whose view and ancestors are all visible, so
        // hidden fragments with the same id are passed over.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static ListView list(View parent, int id) {
        // The id names the pull-to-refresh wrapper; the inner ListView holds the adapter, headers
        // and footers.
        return ((PullToRefreshListView) parent.findViewById(id)).getRefreshableView();
    }

    /** Chooses a city level by level in the city selector the host opened. */
    protected static void pickCity(Activity host, String... names) {
        CitySelectorActivity selector = follow(host, CitySelectorActivity.class);
        for (String name : names) {
            // Each name is a row of the level now shown in the container, from province down; a
            // click replaces the list with the next level.
            clickRow((AdapterView<?>) ((ViewGroup) selector.findViewById(R.id.city_fragment_container)).getChildAt(0), name);
        }
        giveBack(host, selector);
    }

    /** Chooses one item in the dictionary selector the host opened. */
    protected static void pickDict(Activity host, String name) {
        DictSelectorActivity selector = follow(host, DictSelectorActivity.class);
        clickRow(selector.findViewById(R.id.listView), name);
        giveBack(host, selector);
    }
}
