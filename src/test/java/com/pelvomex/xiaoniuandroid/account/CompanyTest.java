/*
 * Exercises company membership from several sides: a new user registering through the login screen
 * and asking to join, the admin answering join requests from its reminder chat and from the legacy
 * message list, registering an unknown company for certification, updating, certifying and
 * quitting from the company detail, managing and inviting colleagues, the company selector's
 * search, and a user's card opened by a scanned code. Most tests build an admin with companyOf,
 * open the company detail through the Me tab, and check the server store's records. The store's
 * records are the objects the tests hold, so a join is checked by identity (companyInfo == co).
 * PhoneContacts answers the contacts screen's query and DeferredQueries delays that query's
 * answer.
 */
package com.pelvomex.xiaoniuandroid.account;

import android.content.AsyncQueryHandler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CompanyCreatActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanyMemberAddActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanySelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanyDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanyUpdateActivity;
import com.pelvomex.xiaoniuandroid.activity.InfoDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.Linkman2Activity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.MessageListActivity;
import com.pelvomex.xiaoniuandroid.activity.MyColleagueActivity;
import com.pelvomex.xiaoniuandroid.activity.MyColleagueDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewUserCenterJoinCompangActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterJoinCompanyActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRegisterActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.legacy.MessagesTest;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAsyncQueryHandler;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bertsir.zbar.QrManager;

import static com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Join or register a company, its detail, update and quit, colleagues, a user's card. */
public class CompanyTest extends AccountTestBase {

    /** Registers a logistics-company user through the login screen; the app then asks which company to join. */
    private static NewUserCenterJoinCompangActivity registered(String mobile, String name) {
        UserCenterLoginActivity login = loginScreen(true);
        click(login, R.id.Register);
        UserCenterRegisterActivity register = follow(login, UserCenterRegisterActivity.class);
        // The register screen opens with the user agreement dialog; the form is only usable after
        // it is accepted, which the wait for the logistics option confirms.
        dialog("请阅读并同意用户协议").findViewById(R.id.btn_confir).performClick();
        waitFor(() -> register.findViewById(R.id.tvLogisticsComapnyRl).isShown());
        type(register, R.id.Mobile, mobile);
        // The code has to be requested before captcha(mobile) can read it for this mobile.
        click(register, R.id.btnCaptcha);
        type(register, R.id.Captcha, captcha(mobile));
        type(register, R.id.UserName, name);
        type(register, R.id.PasswordOne, "abc12345");
        click(register, R.id.tvLogisticsComapny);
        click(register, R.id.btnNextStep);
        // Next asks to confirm the chosen identity; confirming it leads to the screen asking which
        // company to join.
        dialog("您选择的身份为").findViewById(R.id.btn_confir).performClick();
        return follow(register, NewUserCenterJoinCompangActivity.class);
    }

    /** A new user registers and asks to join the company of the admin; the app then asks for a new sign-in. */
    private static JsonObject applies(String name, JsonObject admin, JsonObject co) {
        String mobile = newMobile();
        NewUserCenterJoinCompangActivity join = registered(mobile, name);
        fill(join, R.id.CompanyName, co.get("companyName").getAsString());
        click(join, R.id.btnNext);
        // Once the company is found by name the screen names its admin's mobile; waiting on that
        // shows the request goes to this admin.
        waitFor(() -> ((TextView) join.findViewById(R.id.tvMessage)).getText().toString().contains(admin.get("mobile").getAsString()));
        click(join, R.id.btnFinish);
        assertEquals("您已提交申请，需要重新登录", dialogText());
        confirm();
        follow(join, UserCenterLoginActivity.class);
        // The record the registration created is looked up by the fresh mobile.
        return server.store.userByMobile(mobile);
    }

    /**
     * Join requests reach the company's admin as the platform's reminders: the admin agrees to one and refuses the other
     * in the 小牛提醒 chat; the legacy Me tab's message list holds them too, where the one already answered is refused;
     * the member's next sign-in has the company.
     */
    @Test
    public void joinRequestsAreAnsweredFromTheAdminsReminders() {
        JsonObject admin = newUser("2541020");
        JsonObject co = companyOf(admin, "鲁运物流有限公司" + newMobile());
        JsonObject qian = applies("钱七", admin, co);
        JsonObject sun = applies("孙八", admin, co);
        // MessagesTest.reminders opens the admin's reminder chat, holding both requests.
        AdapterView<?> reminders = MessagesTest.reminders(admin, 2).findViewById(R.id.chat_list);
        MessagesTest.answer(reminders, "钱七申请加入贵公司", R.id.tv_btn_agree);
        // Agreeing puts the company's own record object into the applicant's companyInfo, hence
        // the identity check.
        waitFor(() -> qian.getAsJsonObject("companyInfo") == co);
        MessagesTest.answer(reminders, "孙八申请加入贵公司", R.id.tv_btn_reject);
        // Refusing removes the applicant's join request from the table; the wait polls until no
        // row names this applicant.
        waitFor(() -> server.store.table("joinRequests").stream().noneMatch(r -> r.get("applicantUserID").equals(sun.get("userID"))));
        assertTrue(sun.getAsJsonObject("companyInfo") != co);
        admin.addProperty("branchVersion", 2);
        MainActivity main = signIn(admin, MainActivity.class);
        click(main, R.id.btn_mine_page);
        click(main, R.id.btn_activity_message);
        // The message list is built from the intent the main screen started rather than followed,
        // so it is set up here by hand.
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, started(main, MessageListActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.listView)).getRefreshableView();
        // The request was already refused in the chat, so agreeing to it here is refused with a
        // dialog; the guard reads the dialog text only once a dialog is showing.
        MessagesTest.answer(list, "孙八申请加入贵公司", R.id.tv_btn_agree);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && dialogText().contains("没有待审核的申请"));
        // the member's next sign-in has the company
        launch(qian);
        // Signing the member in again loads its company into the application, which must now be
        // the admin's company.
        assertEquals(co.get("companyName").getAsString(), NiuApplication.getInstance().getCompanyInfo().getCompanyName());
    }

    @Test
    public void anUnknownCompanyIsRegisteredForCertification() {
        NewUserCenterJoinCompangActivity join = registered(newMobile(), "王五");
        String name = "新建物流有限公司" + newMobile();
        fill(join, R.id.CompanyName, name);
        click(join, R.id.btnNext);
        CompanyCreatActivity create = follow(join, CompanyCreatActivity.class);
        fill(create, R.id.openingBank, "工商银行");
        fill(create, R.id.bankcardNumber, "6222000011112222");
        click(create, R.id.btnNext);
        // Next without the business licence photo is refused with a toast.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        pickPhoto(create, create.findViewById(R.id.businessLicenseRl));
        pickPhoto(create, create.findViewById(R.id.roadTransportRl));
        uploaded("bizLicensePhotoFileID", "roadTransportBusinessLicensePhotoID");
        click(create, R.id.btnNext);
        assertEquals("您已提交认证请重新登录", dialogText());
        confirm();
        // After the confirmation the app restarts from the splash screen, as the dialog asked for
        // a new sign-in.
        follow(create, SplashScreenActivity.class);
        JsonObject co = server.store.find("companies", "companyName", name);
        // Registering for certification leaves the new company with certificationStatus 2, the
        // typed bank account and a licence photo link.
        assertEquals(2, co.get("certificationStatus").getAsInt());
        assertEquals("6222000011112222", co.get("bankAccount").getAsString());
        assertTrue(co.has("bizLicensePhotoUrl"));
    }

    private static CompanyDetailActivity detail(JsonObject user) {
        return openFromMe(mainOf(user), R.id.tvCompanyName, CompanyDetailActivity.class);
    }

    /**
     * btn_more opens a menu dialog; the item is clicked by its exact text in the latest dialog.
     */
    private static void menu(CompanyDetailActivity detail, String item) {
        click(detail, R.id.btn_more);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    @Test
    public void theAdminUpdatesTheCompanysBankAccount() {
        JsonObject admin = newUser("2541020");
        JsonObject co = companyOf(admin, "鲁运物流有限公司" + newMobile());
        CompanyDetailActivity detail = detail(admin);
        assertEquals(co.get("companyName").getAsString(), ((TextView) detail.findViewById(R.id.CompanyName)).getText().toString());
        menu(detail, "修改");
        CompanyUpdateActivity update = follow(detail, CompanyUpdateActivity.class);
        fill(update, R.id.OpeningBank, "建设银行");
        fill(update, R.id.BankAccount, "6217000022223333");
        click(update, R.id.btnSave);
        // Saving asks for confirmation before the update is sent.
        confirm();
        waitFor(update::isFinishing);
        // The update screen's result is handed back by hand once it finishes; the detail then
        // shows the new account.
        shadowOf(detail).receiveResult(update.getIntent(), shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("6217000022223333", ((NiuItem) detail.findViewById(R.id.BankAccount)).getExtContentText());
        assertEquals("建设银行", co.get("openingBank").getAsString());
    }

    @Test
    public void theAdminOfACompanyWithoutAnAddressUpdatesItsBankAccount() {
        JsonObject admin = newUser("2541020");
        JsonObject co = companyOf(admin, "鲁运物流有限公司" + newMobile());
        // The company record loses its addressInfo, so the update must save without any address.
        co.remove("addressInfo");
        CompanyDetailActivity detail = detail(admin);
        menu(detail, "修改");
        CompanyUpdateActivity update = follow(detail, CompanyUpdateActivity.class);
        fill(update, R.id.BankAccount, "6217000022223333");
        click(update, R.id.btnSave);
        confirm();
        waitFor(update::isFinishing);
        assertEquals("6217000022223333", co.get("bankAccount").getAsString());
    }

    @Test
    public void theAdminSubmitsItsCompanyForCertificationFromItsDetail() {
        JsonObject admin = newUser("2541020");
        JsonObject co = companyOf(admin, "鲁运物流有限公司" + newMobile());
        // With status 0 the main screen starts the company creation screen first; the test follows
        // it, then opens the detail from the same main screen.
        co.addProperty("certificationStatus", 0);
        NewMainActivity main = mainOf(admin);
        follow(main, CompanyCreatActivity.class);
        CompanyDetailActivity detail = openFromMe(main, R.id.tvCompanyName, CompanyDetailActivity.class);
        menu(detail, "实名认证");
        UserCenterJoinCompanyActivity certify = follow(detail, UserCenterJoinCompanyActivity.class);
        click(certify, R.id.btnRegCompany);
        // Submitting without a licence photo is refused with a toast; after the photo the same
        // button sends the request.
        assertEquals("营业执照不能为空!上传营业执照有利于您公司的认证", ShadowToast.getTextOfLatestToast());
        pickPhoto(certify, certify.findViewById(R.id.bizLicensePhoto));
        click(certify, R.id.btnRegCompany);
        assertEquals(certify.getString(R.string.msg_join_company), dialogText());
        // The company record moves to certificationStatus 2 and has the licence photo link.
        assertEquals(2, co.get("certificationStatus").getAsInt());
        assertTrue(co.has("bizLicensePhotoUrl"));
    }

    @Test
    public void aMemberQuitsTheCompany() {
        JsonObject admin = newUser("2541020");
        JsonObject co = companyOf(admin, "鲁运物流有限公司" + newMobile());
        JsonObject member = newUser("2541020");
        // The member shares the company record object with the admin.
        member.add("companyInfo", co);
        CompanyDetailActivity detail = detail(member);
        menu(detail, "退出公司");
        confirm();
        // Quitting restarts the app from the splash screen; the member's companyInfo then has
        // orgType 2091000, no longer the company's.
        follow(detail, SplashScreenActivity.class);
        assertEquals("2091000", member.getAsJsonObject("companyInfo").get("orgType").getAsString());
    }

    @Test
    public void theAdminCannotQuitWhileItHasColleagues() {
        JsonObject admin = newUser("2541020");
        JsonObject co = companyOf(admin, "鲁运物流有限公司" + newMobile());
        // One colleague besides the admin is enough for the quit to be refused.
        newUser("2541020").add("companyInfo", co);
        menu(detail(admin), "退出公司");
        confirm();
        assertEquals("请先移交公司管理员身份，再退出公司", dialogText());
    }

    /** The phone's contacts, as Android's contacts provider answers them. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Set by the test before the provider is registered; each query reads them when it runs.
         */
        static String name;
        static String mobile;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The selection, arguments and order are ignored, so any query returns this one row;
            // its seven values match the projection by position, and MatrixCursor.addRow throws if
            // the projection has a different number of columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, name, mobile, name, 1, 0L, "k1"});
            return cursor;
        }

        /**
         * The remaining operations return null or zero and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** As on a device, the contacts query answers after the screen is created (Robolectric's answers at once). */
    @Implements(AsyncQueryHandler.class)
    public static class DeferredQueries extends ShadowAsyncQueryHandler {
        @Override
        @Implementation
        protected void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection, String[] args, String order) {
            // The real query runs from a later main-looper message, so its answer comes after the
            // work in progress, such as creating the screen, has finished.
            new Handler(Looper.getMainLooper()).post(() -> super.startQuery(token, cookie, uri, projection, selection, args, order));
        }
    }

    @Test
    @Config(shadows = DeferredQueries.class)
    public void theAdminSeesRemovesAndInvitesColleagues() {
        JsonObject admin = newUser("2541020");
        JsonObject co = companyOf(admin, "鲁运物流有限公司" + newMobile());
        JsonObject member = newUser("2541020");
        member.addProperty("userName", "赵六");
        member.add("companyInfo", co);
        CompanyDetailActivity detail = detail(admin);
        click(detail, R.id.ＭyColleague);
        MyColleagueActivity colleagues = follow(detail, MyColleagueActivity.class);
        ListView list = colleagues.findViewById(R.id.listView);
        // The member is the only row expected; its description shows the member's registration
        // time.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("注册时间：" + member.get("createTime").getAsString(),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.UserDesc)).getText().toString());
        shadowOf(list).performItemClick(0);
        MyColleagueDetailActivity card = follow(colleagues, MyColleagueDetailActivity.class);
        assertEquals("赵六", ((TextView) card.findViewById(R.id.Name)).getText().toString());
        // Edit mode shows a delete control on each row; populateItems lays the rows out so the
        // first child exists.
        click(colleagues, R.id.btn_edit_activity);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.del_layout).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Removing the member gives it orgType 2091000, the same as quitting does.
        assertEquals("2091000", member.getAsJsonObject("companyInfo").get("orgType").getAsString());

        PhoneContacts.name = "赵六";
        PhoneContacts.mobile = member.get("mobile").getAsString();
        // Registered under the contacts authority, PhoneContacts answers the contacts screen's
        // queries.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        click(colleagues, R.id.toContactsLayout);
        Linkman2Activity contacts = follow(colleagues, Linkman2Activity.class);
        ListView people = contacts.findViewById(R.id.listView);
        // The adapter stays null until the delayed query has answered.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        shadowOf(people).populateItems();
        ((CheckBox) people.getChildAt(0).findViewById(R.id.checked)).setChecked(true);
        click(contacts, R.id.btn_ok_activity);
        waitFor(() -> "邀请成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The invitation is stored under the invited mobile and carries the company's ID.
        assertEquals(co.get("companyID"), server.store.find("companyInvitations", "mobile", PhoneContacts.mobile).get("companyID"));
        // the invited user is reminded and agrees
        AdapterView<?> reminders = MessagesTest.reminders(member, 1).findViewById(R.id.chat_list);
        MessagesTest.answer(reminders, co.get("companyName").getAsString() + "邀请您加入公司", R.id.tv_btn_agree);
        // Agreeing to the invitation puts the company's record object back into the member's
        // companyInfo.
        waitFor(() -> member.getAsJsonObject("companyInfo") == co);
    }

    /** Nothing in the app opens the company selector: the host starts it; its add screen finds companies by name. */
    @Test
    public void companiesFoundByNameBecomeMembersToChooseFrom() {
        // A fresh mobile used as a shared suffix makes both company names unique to this run, and
        // one search finds both.
        String mark = newMobile();
        for (String name : new String[]{"顺达物流", "通达物流"}) {
            server.store.register(newMobile(), "secret1", name + mark, "2541020");
        }
        // The selector is built directly, inside the session of the user signed in here.
        signedInMain("2541010");
        CompanySelectorActivity selector = Robolectric.buildActivity(CompanySelectorActivity.class).setup().get();
        click(selector, R.id.AddNewMember);
        CompanyMemberAddActivity add = follow(selector, CompanyMemberAddActivity.class);
        ((SearchView) add.findViewById(R.id.search_view)).setQuery(mark, true);
        ListView found = add.findViewById(R.id.listView);
        waitFor(() -> found.getAdapter().getCount() == 2);
        // Both results are clicked to choose them; OK then asks for confirmation before the choice
        // goes back to the selector.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
        click(add, R.id.btn_ok_activity);
        dialog().findViewById(R.id.btn_confir).performClick();
        giveBack(selector, add);
        ListView members = list(selector, R.id.driver_list);
        // The selector's member list must end with two rows naming companies from this run.
        waitFor(() -> java.util.stream.IntStream.range(0, members.getAdapter().getCount())
                .filter(i -> texts(members.getAdapter().getView(i, null, members)).contains("物流" + mark)).count() == 2);
    }

    @Test
    public void aScannedCardShowsTheUser() {
        JsonObject other = newUser("2541030");
        NewMainActivity main = signedInMain("2541010");
        main.findViewById(R.id.iv_scan).performClick();
        QrManager.scanned("http://127.0.0.1/mapOr/index.html?optType=3&userID=" + other.get("userID").getAsString());
        InfoDetailActivity card = follow(main, InfoDetailActivity.class);
        // The card loads its data after opening, so the wait on the name comes before the mobile
        // is read.
        waitFor(() -> "测试用户".equals(((TextView) card.findViewById(R.id.Name)).getText().toString()));
        assertEquals(other.get("mobile").getAsString(), ((NiuItem) card.findViewById(R.id.userinfo_Mobile)).getExtContentText());
    }
}
