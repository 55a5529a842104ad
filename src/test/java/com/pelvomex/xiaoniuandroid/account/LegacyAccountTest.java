/*
 * Drives the legacy-branch account screens against the test server, starting from a user stored
 * with an empty company type. The checks read back the same user object to find the chosen
 * identity and name. The first test goes from the legacy main screen through the identity choice
 * to registering a new company for certification. The second takes the SMS login path, picks the
 * driver identity from a dialog, and expects the splash screen and then the legacy main screen.
 */
package com.pelvomex.xiaoniuandroid.account;


import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterJoinCompanyActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRegisterTwoActivity;
import com.pelvomex.xiaoniuandroid.activity.UserLoginSmsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;

/** The legacy account screens: completing a user without identity on the legacy main screen, SMS login's other paths. */
public class LegacyAccountTest extends AccountTestBase {

    /** A user the platform registered without choosing its identity (company type), on a legacy branch. */
    private static JsonObject withoutIdentity() {
        // The empty company type leaves the identity unchosen, and branchVersion 1 puts the user
        // on the legacy branch rather than the newer main screen.
        JsonObject user = newUser("");
        user.addProperty("branchVersion", 1);
        return user;
    }

    @Test
    public void theLegacyMainScreenAsksForTheIdentity() {
        JsonObject user = withoutIdentity();
        UserCenterRegisterTwoActivity identity = follow(signIn(user, MainActivity.class), UserCenterRegisterTwoActivity.class);
        // An empty name is tried first, so the empty-name toast is checked before the valid
        // submission.
        type(identity, R.id.UserName, "");
        click(identity, R.id.btnShipper);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        type(identity, R.id.UserName, "王五");
        click(identity, R.id.btnShipper);
        UserCenterJoinCompanyActivity join = follow(identity, UserCenterJoinCompanyActivity.class);
        // These checks read the user object created above, where pressing the shipper button is
        // expected to have recorded company type 2541010 and the typed name.
        assertEquals("2541010", user.get("companyType").getAsString());
        assertEquals("王五", user.get("userName").getAsString());
        // a company not yet registered is created, with its licence, for certification
        String name = "王五商贸有限公司" + newMobile();
        fill(join, R.id.CompanyName, name);
        click(join, R.id.btnNext);
        // The register button is shown only after the company name has been looked up, so the
        // licence photo is picked only once it appears.
        waitFor(() -> join.findViewById(R.id.btnRegCompany).isShown());
        pickPhoto(join, join.findViewById(R.id.bizLicensePhoto));
        click(join, R.id.btnRegCompany);
        assertEquals("公司资料已提交，请等待认证审核", dialogText());
        // Besides the review dialog, the stored company row must hold certification status 2.
        assertEquals(2, server.store.find("companies", "companyName", name).get("certificationStatus").getAsInt());
    }

    @Test
    public void smsLoginAsksForTheIdentityThenOpensTheLegacyMainScreen() {
        JsonObject user = withoutIdentity();
        UserLoginSmsActivity sms = smsLogin(loginScreen(true), user.get("mobile").getAsString());
        // The identity dialog appears some time after the SMS login, so the test polls until its
        // driver option exists before clicking it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvDriver) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDriver).performClick();
        SplashScreenActivity again = follow(sms, SplashScreenActivity.class);
        assertEquals("2541030", user.get("companyType").getAsString());
        // Idling 2500 ms lets the splash screen's wait run out before the legacy main screen is
        // expected.
        idleFor(2500);
        follow(again, MainActivity.class);
    }
}
