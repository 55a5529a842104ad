/*
 * Drives the app's background work under Robolectric: the location service, push messages and the
 * connectivity receiver. Each test seeds a user in the test server's store with newUser and
 * reaches a screen through mainOf or signIn. It then polls with waitFor, or advances the looper
 * with idleFor, until the server's tables, its request log or the app's preferences show the
 * effect. Robolectric only records the services the app starts, so a test takes the recorded
 * intent and builds the service itself. Reads of the server store hold the store's lock, the same
 * lock MainScreenTest.received takes.
 */
package com.pelvomex.xiaoniuandroid;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.receiver.NetWorkChangReceiver;
import com.pelvomex.xiaoniuandroid.services.NiuServices;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's background components, started the way the app starts them. */
public class BackgroundTest extends AppTestBase {

    /**
     * The permissions are granted and the GPS fix is simulated before the main screen starts, so
     * the service finds a fix as soon as it runs; the fix's longitude is what the test then looks
     * for on the server.
     */
    @Test
    public void theLocationServiceReportsTheDevicesPosition() {
        NiuApplication app = NiuApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.6512);
        fix.setLongitude(117.1201);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation makes the shadow LocationManager report this fix as the GPS provider's
        // latest location.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        JsonObject user = newUser("2541030");
        mainOf(user);
        // getNextStartedService pops the oldest recorded start, so this asserts the location
        // service was the first service started since the main screen opened.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NiuServices.class.getName(), start.getComponent().getClassName());
        // The service is created with the recorded intent and given one start command, with flags
        // 0 and start id 1.
        Robolectric.buildService(NiuServices.class, start).create().startCommand(0, 1);
        waitFor(() -> {
            synchronized (server.store) {
                // A row counts only if it has this user's ID, the simulated longitude 117.1201 and
                // the user's mobile as its device code; another user's row at the same spot does
                // not match.
                return server.store.table("locations").stream().anyMatch(r -> r.get("userID").equals(user.get("userID"))
                        && r.get("longitude").getAsDouble() == 117.1201 && r.get("deviceCode").equals(user.get("mobile")));
            }
        });
    }

    /**
     * branchVersion 3 on the user is expected to come back as "branchType":3 in the ad/list
     * request the push message triggers.
     */
    @Test
    public void pushBindsTheChannelAndHandlesTheServersMessages() {
        JsonObject user = newUser("2541020");
        user.addProperty("branchVersion", 3);
        signIn(user, MainActivity.class);
        // The user object is polled directly, so binding is seen once the server writes the
        // channel ID onto the stored user.
        waitFor(() -> user.has("thirdChannelID"));
        NiuApplication app = NiuApplication.getInstance();
        String ts = String.valueOf(System.currentTimeMillis());
        // The params value is itself a JSON string, hence the double escaping; code 10000 carries
        // interval 120000 and precision 10, and the interval is checked below.
        PushManager.deliverMessage(app, "{\"type\":5,\"code\":10000,\"params\":\"{\\\"interval\\\":\\\"120000\\\","
                + "\\\"precision\\\":\\\"10\\\",\\\"ts\\\":\\\"" + ts + "\\\"}\"}", null);
        // Lets the main looper handle the delivered message before the preferences are read.
        idleFor(100);
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences shared = app.getSharedPreferences(AppConfig.NIU_DATA_BETWEEN_SERVICE, 0);
        assertEquals(120000L, shared.getLong("interval", 0));
        assertEquals(user.get("mobile").getAsString(), shared.getString("mobile", null));
        // The ts suffix makes each ID unique to this run, so received() cannot match a request
        // left by an earlier test; the AD message should lead to ad/list and the HB message to
        // activity/query with its ID.
        PushManager.deliverMessage(app, "{\"type\":5,\"code\":11001,\"params\":\"{\\\"id\\\":\\\"AD" + ts + "\\\"}\"}", null);
        PushManager.deliverMessage(app, "{\"type\":5,\"code\":11000,\"params\":\"{\\\"id\\\":\\\"HB" + ts + "\\\"}\"}", null);
        waitFor(() -> MainScreenTest.received("ad/list", "\"branchType\":3") && MainScreenTest.received("activity/query", "HB" + ts));
    }

    /**
     * Here nothing signs in again: running the application's onCreate once more, with the main
     * screen already reached, must bind push by itself.
     */
    @Test
    public void onTheCurrentMainScreenPushBindsWhenTheAppStarts() {
        JsonObject user = newUser("2541020");
        mainOf(user);
        // the app starts again, the privacy terms accepted and the user's token saved
        NiuApplication.getInstance().onCreate();
        waitFor(() -> user.has("thirdChannelID"));
        // Push must also be left enabled, not only bound on the server.
        assertTrue(PushManager.isPushEnabled(NiuApplication.getInstance()));
    }

    /** Whether a receiver of connectivity changes hands them to the screen (its callback). */
    private static boolean listening(Object screen) throws ReflectiveOperationException {
        // The receiver keeps its callback in a private field, read by reflection; the check is by
        // identity, so only a receiver wired to this very screen counts.
        Field callback = NetWorkChangReceiver.class.getDeclaredField("mOnNetworkChangedCallback");
        callback.setAccessible(true);
        // Only receivers still registered with the application are listed, so a receiver
        // unregistered on destroy drops out.
        for (ShadowApplication.Wrapper w : shadowOf(NiuApplication.getInstance()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NetWorkChangReceiver && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    && callback.get(w.broadcastReceiver) == screen) {
                return true;
            }
        }
        return false;
    }

    /**
     * The splash screen moves on after a delay; 2500 ms of idle time lets it start the login
     * screen, whose intent is then used to build that screen.
     */
    @Test
    public void aConnectivityChangeReachesTheScreen() throws ReflectiveOperationException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleFor(2500);
        Intent login = shadowOf(splash).getNextStartedActivity();
        ActivityController<UserCenterLoginActivity> screen = Robolectric.buildActivity(UserCenterLoginActivity.class, login).setup();
        assertTrue(listening(screen.get()));
        // Nothing is asserted about the broadcast itself; it has to reach the screen's callback
        // without throwing.
        screen.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        // Destroying the screen must unregister its receiver, else the check below still finds it.
        screen.destroy();
        assertFalse(listening(screen.get()));
    }
}
