package com.pelvomex.xiaoniuandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.activity.UserLoginSmsActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The one base of the app's tests: starts the stand-in server once and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test class in the JVM; it is started once and never stopped here.
     */
    protected static BackendServer server;
    private static final Random random = new Random();

    @BeforeClass
    public static void startServer() throws IOException {
        // Later test classes reuse the server already listening on the fixed port instead of
        // starting a second one.
        if (server == null) {
            server = BackendServer.start(BackendServer.PORT);
        }
    }

    /** Lets the answers still on their way reach this test's screens, so that none arrives in the next test. */
    @After
    public void settle() throws InterruptedException {
        // Runs until a pass sees no new request at the server, or for at most 5 seconds. `seen`
        // starts at -1, which no size can equal, so at least one pass always runs.
        long end = System.currentTimeMillis() + 5000;
        for (int seen = -1; seen != server.received.size() && System.currentTimeMillis() < end; ) {
            seen = server.received.size();
            // Idling both before and after the sleep runs the callbacks that answers posted while
            // this thread slept.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A mobile number no other test has used. */
    protected static String newMobile() {
        // nextInt(89999999) gives 0..89999998, so the suffix is 10000000..99999998. It always has
        // eight digits, giving an 11-digit number such as "13910000000".
        return "139" + (10000000 + random.nextInt(89999999));
    }

    /**
     * A certified user of the given company type who has signed the agreements, signed in by the saved-token
     * path the launcher takes: Splash, 112, 1501, 7020, 7136, then the main screen.
     */
    protected static NewMainActivity signedInMain(String companyType) {
        return mainOf(newUser(companyType));
    }

    /** Signs the given user in through the saved-token launch path. */
    protected static NewMainActivity mainOf(JsonObject user) {
        return signIn(user, NewMainActivity.class);
    }

    /** The launcher with the user's saved token opens this main screen (the legacy one when its branch is not 4). */
    protected static <T extends Activity> T signIn(JsonObject user, Class<T> main) {
        return follow(launch(user), main);
    }

    /** The launcher started with the user's saved token, its start-up calls made. */
    protected static SplashScreenActivity launch(JsonObject user) {
        // Turning the privacy dialog off and saving a token the store issued sends the launcher
        // down the saved-token path.
        NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("isShowSecretDialog", false);
        NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("token", server.store.issueToken(user));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the main looper's clock so the launcher's delayed start-up steps run before the
        // caller looks for the next screen.
        idleFor(2500);
        return splash;
    }

    /** A new user who has signed the agreements (password "secret1"), certified with its company. */
    protected static JsonObject newUser(String companyType) {
        // The edits below go into the object the store returned. The tests expect the server's
        // answers to reflect them and the server's own writes to appear on it.
        JsonObject user = server.store.register(newMobile(), "secret1", "测试用户", companyType);
        user.addProperty("certificationStatus", 1);
        user.getAsJsonObject("companyInfo").addProperty("certificationStatus", 1);
        JsonObject signed = new JsonObject();
        // Each agreement is marked signed at the store's current "ver", so start-up finds nothing
        // newer to sign. Removing one of these entries makes start-up ask for it.
        for (String type : new String[]{"4360010", "4360020"}) {
            signed.addProperty(type, server.store.data.getAsJsonObject("agreements").getAsJsonObject(type).get("ver").getAsString());
        }
        user.add("signedAgreements", signed);
        return user;
    }

    /** The launcher's login screen on a phone where nobody has signed in yet, its privacy terms accepted or left open. */
    protected static UserCenterLoginActivity loginScreen(boolean accept) {
        // An empty token and the privacy dialog switched on reproduce a phone where nobody has
        // signed in and the app runs for the first time.
        NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("token", "");
        NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("isShowSecretDialog", true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleFor(2500);
        UserCenterLoginActivity login = follow(splash, UserCenterLoginActivity.class);
        if (accept) {
            // The latest dialog is taken to be the privacy terms; its confirm button accepts them.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir).performClick();
        }
        return login;
    }

    /** The SMS code the server sent to the mobile (as the user reads it on the phone). */
    protected static String captcha(String mobile) {
        // A one-element array, because the lambda can only capture effectively final locals.
        String[] code = new String[1];
        waitFor(() -> {
            // The server's threads write the table, so it is read under the same lock.
            synchronized (server.store) {
                for (JsonObject o : server.store.table("captcha")) {
                    if (o.get("mobile").getAsString().equals(mobile)) {
                        // Rows are not left early, so when several codes exist for the mobile, the
                        // last one in table order wins.
                        code[0] = o.get("captcha").getAsString();
                    }
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** The SMS-code login from the login screen: picture code, SMS code, then 登录. */
    protected static UserLoginSmsActivity smsLogin(UserCenterLoginActivity login, String mobile) {
        click(login, R.id.btnSmsLogin);
        UserLoginSmsActivity sms = follow(login, UserLoginSmsActivity.class);
        // The picture has loaded only after the server created its code, so the newest
        // imageCaptcha row is the one on this screen.
        waitFor(() -> ((ImageView) sms.findViewById(R.id.img_photo_code)).getDrawable() != null);
        List<JsonObject> images = server.store.table("imageCaptcha");
        type(sms, R.id.et_Mobile, mobile);
        type(sms, R.id.et_photo_code, images.get(images.size() - 1).get("randomCode").getAsString());
        click(sms, R.id.btnCaptcha);
        // Waits for the SMS code the tap on btnCaptcha asked for.
        type(sms, R.id.et_sms_code, captcha(mobile));
        click(sms, R.id.btnLogin);
        return sms;
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds and fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idles before each check so answers posted from the server's threads are handled
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep lets the server's threads make progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the activity starts (passing over implicit intents), once it is started. */
    protected static Intent next(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // Drains the started activities. Implicit intents (no component) are consumed and
            // dropped, and the first explicit one is returned.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Waits until the activity starts the expected one (passing over implicit intents), then builds it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = next(from);
        // The screen is built from the same intent, so it gets the extras the app passed.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs whatever the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
