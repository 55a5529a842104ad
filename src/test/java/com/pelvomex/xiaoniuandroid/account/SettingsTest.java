/*
 * Checks the settings screen opened from the Me tab's settingItem entry. Each test signs in a user
 * of a given company type, opens settings and follows one item. The items covered are the two
 * agreement pages, which load in the same web page screen, and the announcement, which needs an
 * agent record the test adds to the store. Also covered are the location guide on a faked
 * manufacturer, logout, and account cancellation for a plain user and for a company admin. Results
 * are checked on the screens, in stored preferences, or by a refused login.
 */
package com.pelvomex.xiaoniuandroid.account;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.AccountOutActivity;
import com.pelvomex.xiaoniuandroid.activity.AnnounceActivity;
import com.pelvomex.xiaoniuandroid.activity.LocationSettingActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.activity.UserSettingActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings reached from the Me tab: agreements, the announcement, logout and cancelling the account. */
public class SettingsTest extends AccountTestBase {

    private static UserSettingActivity settings(NewMainActivity main) {
        return openFromMe(main, R.id.settingItem, UserSettingActivity.class);
    }

    @Test
    public void theAgreementsOpenInTheWebPage() {
        UserSettingActivity settings = settings(signedInMain("2541010"));
        click(settings, R.id.agreementItem);
        // The user agreement is loaded from the test server's base, while the privacy agreement is
        // expected at a fixed address, so the two items build their URLs differently.
        assertEquals(server.base() + "agreement/4360010", loadedUrl(follow(settings, NewsActivity.class), R.id.wb));
        click(settings, R.id.secretItem);
        assertEquals("https://www.logistics.example/api/appApi/platAgreementHtmlQry?app_key=YOUR_APP_KEY&agreementType=4360020",
                loadedUrl(follow(settings, NewsActivity.class), R.id.wb));
    }

    @Test
    public void theAnnouncementShowsWhenTheAgentPublishesRatings() {
        JsonObject user = newUser("2541010");
        JsonObject agent = new JsonObject();
        // The agent row gets a fresh id and its rating-publicity flag set, and the user's company
        // settings then point at it by that id.
        agent.addProperty("agentID", server.store.newId());
        agent.addProperty("showRatingPublicity", true);
        server.store.table("agents").add(agent);
        user.getAsJsonObject("companyInfo").getAsJsonObject("companySettingInfo").add("companyAgentId", agent.get("agentID"));
        NewMainActivity main = mainOf(user);
        // The main screen requests the agent information once it is started; waiting for that
        // request and then idling 500 ms lets the answer be applied before settings are opened.
        waitFor(() -> received("company/agentInfo"));
        idleFor(500);
        UserSettingActivity settings = settings(main);
        click(settings, R.id.announceItem);
        AnnounceActivity announce = follow(settings, AnnounceActivity.class);
        assertEquals(announce.getString(R.string.announce_content), ((TextView) announce.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void onAXiaomiPhoneTheBackgroundLocationGuideOpens() {
        // The manufacturer is set before any screen is built, so the settings screen sees it when
        // the location item is handled.
        ShadowBuild.setManufacturer("Xiaomi");
        UserSettingActivity settings = settings(signedInMain("2541010"));
        click(settings, R.id.locationSettingItem);
        LocationSettingActivity guide = follow(settings, LocationSettingActivity.class);
        assertEquals("持续定位设置", ((TextView) guide.findViewById(R.id.activity_title)).getText().toString());
    }

    @Test
    public void logoutForgetsTheToken() {
        UserSettingActivity settings = settings(signedInMain("2541010"));
        click(settings, R.id.btnLogout);
        follow(settings, UserCenterLoginActivity.class);
        // After logout the stored token reads back as an empty string.
        assertEquals("", NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("token"));
    }

    @Test
    public void aCancelledAccountCanNoLongerLogIn() {
        // A user of type 2541030 without a company is cancelled; the admin case below uses 2541020
        // with a company and is refused instead.
        NewMainActivity main = signedInMain("2541030");
        String mobile = NiuApplication.getInstance().getUserInfo().getMobile();
        UserSettingActivity settings = settings(main);
        click(settings, R.id.accountOutItem);
        AccountOutActivity out = follow(settings, AccountOutActivity.class);
        click(out, R.id.bt_account_out);
        // Cancelling asks for confirmation, and the login screen follows only after it is
        // confirmed.
        confirm();
        UserCenterLoginActivity login = follow(out, UserCenterLoginActivity.class);
        type(login, R.id.Mobile, mobile);
        // The earlier credentials must be refused once the account is cancelled.
        type(login, R.id.Password, "secret1");
        click(login, R.id.btnLogin);
        assertTrue(dialogText().startsWith("手机号或密码错误"));
    }

    @Test
    public void aCompanyAdminMustHandOverBeforeCancelling() {
        JsonObject admin = newUser("2541020");
        // The user gets a company before signing in, and cancelling is then refused with the
        // hand-over dialog with no confirmation step.
        companyOf(admin, "鲁运物流有限公司" + newMobile());
        UserSettingActivity settings = settings(mainOf(admin));
        click(settings, R.id.accountOutItem);
        AccountOutActivity out = follow(settings, AccountOutActivity.class);
        click(out, R.id.bt_account_out);
        assertEquals("请先移交公司管理员身份，再注销账号。", dialogText());
    }
}
