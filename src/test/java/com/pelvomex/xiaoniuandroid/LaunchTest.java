/*
 * Walks the launch path from the splash and login screens to the main screen, and the forced
 * upgrade. Tests fill and tap the login screens with the base class's helpers, answer dialogs
 * through ShadowDialog, and check both the screen reached and the records the test server ends
 * with. Asynchronous work is awaited with waitFor and the splash delay with idleFor(2500). Two
 * tests change process-wide state, the security manager and BackendServer.VERSION, and restore it
 * in finally so later tests see the defaults.
 */
package com.pelvomex.xiaoniuandroid;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.activity.AgreementSignActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewUserCenterJoinCompangActivity;
import com.pelvomex.xiaoniuandroid.activity.NewWebviewActivity;
import com.pelvomex.xiaoniuandroid.activity.ShowUrlActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRegisterActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.services.NiuServiceUpdate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import standin.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The path from the launcher to the main screen and the upgrade. */
public class LaunchTest extends AppTestBase {

    /** The launcher without a saved token opens the login screen with the first-run privacy terms. */
    private static void passwordLogin(UserCenterLoginActivity login, String mobile, String password) {
        // Fills the mobile and password fields and taps login; callers follow the result
        // themselves, since what opens next depends on the account.
        type(login, R.id.Mobile, mobile);
        type(login, R.id.Password, password);
        click(login, R.id.btnLogin);
    }

    /**
     * A fresh mobile registered straight into the store with certificationStatus 1 leads through
     * the agreement page and the signature screen before the splash screen opens again.
     */
    @Test
    public void passwordLoginSignsTheAgreementAndOpensTheMainScreen() {
        String mobile = newMobile();
        server.store.register(mobile, "secret1", "张三", "2541010").addProperty("certificationStatus", 1);
        UserCenterLoginActivity login = loginScreen(true);
        passwordLogin(login, mobile, "secret1");
        NewWebviewActivity agreement = follow(login, NewWebviewActivity.class);
        click(agreement, R.id.bt);
        AgreementSignActivity sign = follow(agreement, AgreementSignActivity.class);
        click(sign, R.id.bt);
        SplashScreenActivity again = follow(sign, SplashScreenActivity.class);
        // Lets the reopened splash screen's delay pass so it starts the main screen.
        idleFor(2500);
        NewMainActivity main = follow(again, NewMainActivity.class);
        assertTrue(main.findViewById(R.id.tab_layout).isShown());
    }

    @Test
    public void savedTokenSignsInWithoutTheLoginScreen() {
        // The user's saved token takes the launch straight to the main screen.
        NewMainActivity main = signedInMain("2541030");
        assertTrue(main.findViewById(R.id.tab_layout).isShown());
    }

    /**
     * loginScreen(false) leaves the terms dialog open to be refused; refusing calls System.exit,
     * which a throwing checkExit turns into a SecurityException so the JVM keeps running.
     */
    @Test
    public void refusingThePrivacyTermsExits() {
        UserCenterLoginActivity login = loginScreen(false);
        Dialog terms = ShadowDialog.getLatestDialog();
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission allows every other check, including the later call that
            // removes this manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> terms.findViewById(R.id.btn_cancel).performClick());
        } finally {
            // Restoring null in finally keeps the throwing manager from reaching later tests, even
            // when the assertion fails.
            System.setSecurityManager(null);
        }
        // The login screen must already be finishing, even though the exit itself was blocked.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        JsonObject user = newUser("2541010");
        UserCenterLoginActivity login = loginScreen(true);
        passwordLogin(login, user.get("mobile").getAsString(), "wrong99");
        // The server's error text is shown in the dialog the application holds, so the test waits
        // for that dialog to exist.
        waitFor(() -> NiuApplication.getInstance().getNiuDialog() != null);
        TextView message = NiuApplication.getInstance().getNiuDialog().findViewById(R.id.textv_content);
        // startsWith allows the app to append more text after the server's message.
        assertTrue(message.getText().toString().startsWith("手机号或密码错误"));
    }

    @Test
    public void anEmptyCompanyTypeIsChosenAtLogin() {
        // A user with an empty company type is made to choose a role after login.
        String mobile = newUser("").get("mobile").getAsString();
        UserCenterLoginActivity login = loginScreen(true);
        passwordLogin(login, mobile, "secret1");
        // Polls until the role dialog is the latest dialog, since login runs asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvDriver) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDriver).performClick();
        NewMainActivity main = follow(login, NewMainActivity.class);
        // Choosing the driver option must store company type 2541030 both on the server and in the
        // app's company info.
        assertEquals("2541030", server.store.userByMobile(mobile).get("companyType").getAsString());
        assertEquals("2541030", NiuApplication.getInstance().getCompanyInfo().getCompanyType());
    }

    @Test
    public void smsCodeLoginOpensTheMainScreen() {
        String mobile = newUser("2541020").get("mobile").getAsString();
        UserCenterLoginActivity login = loginScreen(true);
        // After the code login the splash screen opens again, and after its delay the main screen.
        SplashScreenActivity splash = follow(smsLogin(login, mobile), SplashScreenActivity.class);
        idleFor(2500);
        assertTrue(follow(splash, NewMainActivity.class).findViewById(R.id.tab_layout).isShown());
    }

    @Test
    public void registerHandsOnToJoiningACompany() {
        String mobile = newMobile();
        UserCenterLoginActivity login = loginScreen(true);
        click(login, R.id.Register);
        UserCenterRegisterActivity register = follow(login, UserCenterRegisterActivity.class);
        // The register screen opens with a dialog that must be confirmed; the form appears only
        // after that, which the wait below checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir).performClick();
        waitFor(() -> register.findViewById(R.id.tvShipperRl).isShown());
        click(register, R.id.agreement_detail_link);
        ShowUrlActivity terms = follow(register, ShowUrlActivity.class);
        // The terms page sits in a wrapper view whose getView returns the platform WebView, whose
        // shadow records the last URL loaded.
        assertEquals("https://www.logistics.example/api/appApi/getRegisterAgreemt?app_key=YOUR_APP_KEY",
                shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) terms.findViewById(R.id.wv_webview)).getView()).getLastLoadedUrl());
        type(register, R.id.Mobile, mobile);
        click(register, R.id.btnCaptcha);
        // captcha(mobile) reads the code the server issued for this mobile after the captcha tap.
        type(register, R.id.Captcha, captcha(mobile));
        type(register, R.id.UserName, "王五");
        type(register, R.id.PasswordOne, "abc12345");
        // The shipper option is what makes the server store company type 2541010, as checked at
        // the end.
        click(register, R.id.tvShipper);
        click(register, R.id.btnNextStep);
        // A second confirmation dialog follows the next step before the join-company screen opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir).performClick();
        follow(register, NewUserCenterJoinCompangActivity.class);
        assertEquals("2541010", server.store.userByMobile(mobile).get("companyType").getAsString());
    }

    @Test
    public void anIncompatibleServerVersionDownloadsAndInstallsTheUpgrade() throws Exception {
        String mobile = newUser("2541010").get("mobile").getAsString();
        // Raising the server's version to 4.4.0 is what prompts the upgrade; finally puts back
        // 4.3.7 for the other tests.
        BackendServer.VERSION = "4.4.0";
        try {
            UserCenterLoginActivity login = loginScreen(true);
            passwordLogin(login, mobile, "secret1");
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir) != null
                    && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir).performClick();
            NiuApplication app = NiuApplication.getInstance();
            // peek leaves the intent queued, so getNextStartedService below still returns it.
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(NiuServiceUpdate.class.getName(), download.getComponent().getClassName());
            Robolectric.buildService(NiuServiceUpdate.class, download).create().startCommand(0, 1);
            // A one-element array lets the lambda keep the found intent, since a lambda can only
            // capture effectively final locals.
            Intent[] install = new Intent[1];
            waitFor(() -> {
                Intent i;
                // Every queued activity start is drained and the last ACTION_VIEW kept, so other
                // screens queued before the installer do not hide it.
                while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                    if (Intent.ACTION_VIEW.equals(i.getAction())) {
                        install[0] = i;
                    }
                }
                return install[0] != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            String url = app.getSoftUploadUrl();
            // The stored file is looked up by the last path segment of the upgrade URL; a URL
            // ending in /files/app.apk gives app.apk.
            byte[] served = server.store.file(url.substring(url.lastIndexOf('/') + 1));
            // The installer's URI must resolve to exactly the bytes the server served.
            assertArrayEquals(served, RuntimeEnvironment.getApplication().getContentResolver()
                    .openInputStream(install[0].getData()).readAllBytes());
        } finally {
            BackendServer.VERSION = "4.3.7";
        }
    }
}
