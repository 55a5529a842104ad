/*
 * Exercises the password reset reached from the user centre. resetScreen signs in, opens the
 * centre from the Me tab's header photo, follows to the reset screen and prefills the mobile. One
 * test completes the reset with the captcha the server issued. It then shows at the login screen
 * that the earlier password is refused and the new one reaches the main screen. The other test
 * submits a wrong captcha and expects the server's refusal dialog.
 */
package com.pelvomex.xiaoniuandroid.account;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterPasswordActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Change the password from the user centre, then only the new one logs in. */
public class PasswordTest extends AccountTestBase {

    /**
     * A null mobile means the signed-in user's own mobile, read from the application's user info
     * after signing in; any other value is typed as given.
     */
    private UserCenterPasswordActivity resetScreen(String mobile) {
        NewMainActivity main = signedInMain("2541010");
        UserCenterActivity center = openFromMe(main, R.id.headerIv, UserCenterActivity.class);
        click(center, R.id.UpdatePassword);
        UserCenterPasswordActivity reset = follow(center, UserCenterPasswordActivity.class);
        type(reset, R.id.Mobile, mobile == null ? NiuApplication.getInstance().getUserInfo().getMobile() : mobile);
        return reset;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneIsRefused() {
        UserCenterPasswordActivity reset = resetScreen(null);
        String mobile = NiuApplication.getInstance().getUserInfo().getMobile();
        // The captcha has to be requested before captcha(mobile) can read it, so the button is
        // clicked first.
        click(reset, R.id.btnCaptcha);
        type(reset, R.id.Captcha, captcha(mobile));
        type(reset, R.id.PasswordOne, "newpass88");
        click(reset, R.id.btnPassword);
        confirm();
        UserCenterLoginActivity login = follow(reset, UserCenterLoginActivity.class);
        type(login, R.id.Mobile, mobile);
        // secret1 is the password the account had before the reset, so this attempt must be
        // refused.
        type(login, R.id.Password, "secret1");
        click(login, R.id.btnLogin);
        assertTrue(dialogText().startsWith("手机号或密码错误"));
        confirm();
        type(login, R.id.Password, "newpass88");
        click(login, R.id.btnLogin);
        follow(login, NewMainActivity.class);
    }

    @Test
    public void aWrongCaptchaIsRefused() {
        UserCenterPasswordActivity reset = resetScreen(null);
        click(reset, R.id.btnCaptcha);
        // The issued captcha is read and discarded, so that one exists on the server before the
        // wrong value 1 is submitted.
        captcha(NiuApplication.getInstance().getUserInfo().getMobile());
        type(reset, R.id.Captcha, "1");
        type(reset, R.id.PasswordOne, "newpass88");
        click(reset, R.id.btnPassword);
        assertEquals("验证码错误", dialogText());
    }
}
