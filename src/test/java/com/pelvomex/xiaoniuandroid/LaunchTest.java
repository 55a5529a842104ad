package com.pelvomex.xiaoniuandroid;

import android.app.Dialog;

import com.pelvomex.xiaoniuandroid.activity.AgreementSignActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewWebviewActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** The path from the launcher to the main screen (jobs A1-A3). */
public class LaunchTest extends AppTestBase {

    @Test
    public void passwordLoginSignsTheAgreementAndOpensTheMainScreen() {
        String mobile = newMobile();
        server.store.register(mobile, "secret1", "张三", "2541010").addProperty("certificationStatus", 1);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleFor(2500);
        UserCenterLoginActivity login = follow(splash, UserCenterLoginActivity.class);
        // first run: the privacy terms
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.btn_confir).performClick();
        type(login, R.id.Mobile, mobile);
        type(login, R.id.Password, "secret1");
        click(login, R.id.btnLogin);
        NewWebviewActivity agreement = follow(login, NewWebviewActivity.class);
        click(agreement, R.id.bt);
        AgreementSignActivity sign = follow(agreement, AgreementSignActivity.class);
        click(sign, R.id.bt);
        SplashScreenActivity again = follow(sign, SplashScreenActivity.class);
        idleFor(2500);
        NewMainActivity main = follow(again, NewMainActivity.class);
        assertTrue(main.findViewById(R.id.tab_layout).isShown());
    }

    @Test
    public void savedTokenSignsInWithoutTheLoginScreen() {
        NewMainActivity main = signedInMain("2541030");
        assertTrue(main.findViewById(R.id.tab_layout).isShown());
    }
}
