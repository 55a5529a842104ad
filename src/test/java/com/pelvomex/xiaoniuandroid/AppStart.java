package com.pelvomex.xiaoniuandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMImageMessageBody;
import com.pelvomex.xiaoniuandroid.activity.AgreementSignActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewWebviewActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: run it with -Dtest=AppStart): starts the stand-in server, launches the
 * app from its launcher and prints what each screen shows. With -Daccount and -Dpassword (and -Dregister=true to
 * register the account on the server first) it logs in through the login screen as a user would, up to the main
 * screen; without an account it stops at the login screen. With -Dscreen (an activity's simple name) it then starts that
 * activity of the manifest, as the host does for the screens nothing in the app's flow opens, prints it and stops.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        String account = System.getProperty("account");
        String password = System.getProperty("password");
        // Registers only on request and only if that mobile has no user yet, so a second run
        // doesn't register twice.
        if (account != null && Boolean.getBoolean("register") && server.store.userByMobile(account) == null) {
            server.store.register(account, password, System.getProperty("name", account), System.getProperty("companyType", "2541010"));
            System.out.println("[start] registered " + account + " on the stand-in server " + server.base());
        }
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        show(screen);
        // Waits 2500 ms so the splash screen can move on.
        idleFor(2500);
        screen = nextScreen(screen);
        // Stops unless the login screen was reached and an account was given.
        if (!(screen instanceof UserCenterLoginActivity) || account == null) {
            return;
        }
        // The latest dialog here is taken to be the privacy terms. It is accepted before anything
        // is typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir).performClick();
        System.out.println("[start] accepted the privacy terms; logging in as " + account);
        String name = System.getProperty("screen");
        if ("MainWorldActivity".equals(name)) {
            // the app reaches MainWorldActivity after the SMS login, the login that also signs in to the chat server
            System.out.println("[start] logging in with the SMS code the server sent");
            screen = smsLogin((UserCenterLoginActivity) screen, account);
        } else {
            type(screen, R.id.Mobile, account);
            // A missing password is typed as an empty field.
            type(screen, R.id.Password, password == null ? "" : password);
            click(screen, R.id.btnLogin);
        }
        // Follows screens until the main screen. null means an error dialog appeared or no screen
        // came within 20 s.
        while (screen != null && !(screen instanceof NewMainActivity)) {
            if (screen instanceof NewWebviewActivity || screen instanceof AgreementSignActivity) {
                System.out.println("[start] signing the agreement");
                click(screen, R.id.bt);
            } else if (screen instanceof SplashScreenActivity) {
                // The splash screen can come back after login; it gets the same 2500 ms.
                idleFor(2500);
            }
            screen = nextScreen(screen);
        }
        // A named screen is opened only after the main screen was reached.
        if (screen != null && name != null) {
            show(open(screen, name));
        }
    }

    /** Starts the manifest's activity of that simple name as the host would, with the extras its onCreate reads. */
    private Activity open(Activity main, String name) throws Exception {
        for (ActivityInfo info : main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The leading dot makes "MainActivity" match only that simple name, not
            // NewMainActivity. The first match wins.
            if (info.name.endsWith("." + name)) {
                Intent intent = new Intent().setClassName(main, info.name);
                if (name.equals("DriveOrCarRankActivity")) {
                    intent.putExtra("title", "司机排行榜").putExtra("url", Constant.DRIVER_RANK_URL);
                } else if (name.equals("ShowNormalFileActivity")) {
                    File file = new File(main.getCacheDir(), "received.txt");
                    Files.write(file.toPath(), "a file received in a chat".getBytes(StandardCharsets.UTF_8));
                    intent.putExtra("msgbody", new EMImageMessageBody(file));
                }
                System.out.println("[start] the host starts " + info.name);
                Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
                settle();
                return screen;
            }
        }
        // Reached only when no declared activity ends with that name.
        throw new IllegalArgumentException("the manifest declares no activity " + name);
    }

    /** Waits for the next screen the current one starts and prints it; null (after printing it) on an error dialog. */
    private static Activity nextScreen(Activity from) {
        // A 20 s deadline, checked in 10 ms steps.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idleFor(10);
            Intent intent;
            // Drains every started intent. Implicit ones, with no component, are skipped.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    try {
                        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                                .asSubclass(Activity.class), intent).setup().get();
                        // Waits 1500 ms so the new screen can load before it is printed.
                        idleFor(1500);
                        show(screen);
                        return screen;
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            // Checked after the intents, so a started screen takes precedence over an error
            // dialog.
            Dialog error = NiuApplication.getInstance().getNiuDialog();
            if (error != null && error.isShowing()) {
                System.out.println("[start] the screen answers: " + texts(error.getWindow().getDecorView()));
                return null;
            }
        }
        System.out.println("[start] no further screen");
        return null;
    }

    private static void show(Activity screen) {
        System.out.println("[start] ==== " + screen.getClass().getSimpleName() + " «" + screen.getTitle() + "»");
        System.out.println("[start]   " + texts(screen.getWindow().getDecorView()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // Unwraps the dialog's context until it reaches screen, so dialogs of other activities
            // are left out.
            while (owner instanceof ContextWrapper && owner != screen) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == screen) {
                System.out.println("[start]   dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    /** The texts a view shows, in order (an empty field by its hint). */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view and its children add nothing.
        if (!view.isShown()) {
            return texts;
        }
        // EditText is a TextView, so it must be tested first. An empty field shows its hint in
        // brackets.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            texts.add("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
