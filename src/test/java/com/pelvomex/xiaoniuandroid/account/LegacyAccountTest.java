package com.pelvomex.xiaoniuandroid.account;

import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterJoinCompanyActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRegisterTwoActivity;
import com.pelvomex.xiaoniuandroid.activity.UserLoginSmsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The legacy account screens: completing a user without identity on the legacy main screen, SMS login's other paths. */
public class LegacyAccountTest extends AccountTestBase {

    /** A user the platform registered without choosing its identity (company type), on a legacy branch. */
    private static JsonObject withoutIdentity() {
        JsonObject user = newUser("");
        user.addProperty("branchVersion", 1);
        return user;
    }

    @Test
    public void theLegacyMainScreenAsksForTheIdentity() {
        JsonObject user = withoutIdentity();
        UserCenterRegisterTwoActivity identity = follow(signIn(user, MainActivity.class), UserCenterRegisterTwoActivity.class);
        type(identity, R.id.UserName, "");
        click(identity, R.id.btnShipper);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        type(identity, R.id.UserName, "王五");
        click(identity, R.id.btnShipper);
        follow(identity, UserCenterJoinCompanyActivity.class);
        assertEquals("2541010", user.get("companyType").getAsString());
        assertEquals("王五", user.get("userName").getAsString());
    }

    @Test
    public void smsLoginAsksForTheIdentityThenOpensTheLegacyMainScreen() {
        JsonObject user = withoutIdentity();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleFor(2500);
        UserCenterLoginActivity login = follow(splash, UserCenterLoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir).performClick();
        click(login, R.id.btnSmsLogin);
        UserLoginSmsActivity sms = follow(login, UserLoginSmsActivity.class);
        waitFor(() -> ((ImageView) sms.findViewById(R.id.img_photo_code)).getDrawable() != null);
        List<JsonObject> images = server.store.table("imageCaptcha");
        String mobile = user.get("mobile").getAsString();
        type(sms, R.id.et_Mobile, mobile);
        type(sms, R.id.et_photo_code, images.get(images.size() - 1).get("randomCode").getAsString());
        click(sms, R.id.btnCaptcha);
        type(sms, R.id.et_sms_code, captcha(mobile));
        click(sms, R.id.btnLogin);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvDriver) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDriver).performClick();
        SplashScreenActivity again = follow(sms, SplashScreenActivity.class);
        assertEquals("2541030", user.get("companyType").getAsString());
        idleFor(2500);
        follow(again, MainActivity.class);
    }
}
