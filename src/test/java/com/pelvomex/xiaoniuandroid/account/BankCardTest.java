/*
 * Drives the legacy main screen's bank card page through two submissions on the same screen: the
 * first binds a card, the second changes it and goes through SMS verification. bankCardScreen
 * signs in a user marked with branchVersion 1 and opens the page from the Me page; fillCard runs
 * the bank dictionary picker, the three-level city selector and the text fields, then presses
 * next. The test ends by checking the card held in the server's store.
 */
package com.pelvomex.xiaoniuandroid.account;

import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.BindBankCardActivity;
import com.pelvomex.xiaoniuandroid.activity.CitySelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.SecureVerifyActivity;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Bind a bank card from the legacy Me page, then change it with the SMS code. */
public class BankCardTest extends AccountTestBase {

    private static BindBankCardActivity bankCardScreen(JsonObject user) {
        user.addProperty("branchVersion", 1);
        MainActivity main = signIn(user, MainActivity.class);
        // The Me page has to be opened first; its account button then starts the bind-card screen,
        // which follow returns.
        click(main, R.id.btn_mine_page);
        click(main, R.id.btn_activity_account);
        return follow(main, BindBankCardActivity.class);
    }

    private static void fillCard(BindBankCardActivity screen, String bank, String number) {
        click(screen, R.id.bankName);
        pickDict(screen, bank);
        click(screen, R.id.bankCardAddress);
        CitySelectorActivity cities = follow(screen, CitySelectorActivity.class);
        // The list is looked up again for each level rather than held once, since the container's
        // first child may be a new list after each choice; clickRow waits until the named row is
        // there.
        for (String name : new String[]{"山东省", "济南市", "历下区"}) {
            clickRow((AdapterView<?>) ((ViewGroup) cities.findViewById(R.id.city_fragment_container)).getChildAt(0), name);
        }
        // giveBack waits for the selector to finish and passes its result, the chosen place, back
        // to the card screen.
        giveBack(screen, cities);
        fill(screen, R.id.bankCardName, "张三");
        fill(screen, R.id.bankCardNumber, number);
        fill(screen, R.id.bank_deposit, "济南分行");
        click(screen, R.id.btnNext);
    }

    @Test
    public void aCardIsBoundThenChangedWithTheSmsCode() {
        JsonObject user = newUser("2541010");
        BindBankCardActivity screen = bankCardScreen(user);
        fillCard(screen, "中国工商银行", "6222000011112222");
        assertEquals(screen.getString(R.string.msg_bind_bank_card_success), dialogText());
        confirm();
        // After the bind, the address item shows province and city only ("山东济南"), without the
        // district that was picked; the wait also means the screen has reloaded the bound card
        // before the second fill.
        waitFor(() -> "山东济南".equals(((NiuItem) screen.findViewById(R.id.bankCardAddress)).getExtContentText()));
        // With a card already bound, the same form now leads to the verification screen instead of
        // the success dialog.
        fillCard(screen, "招商银行", "6225000033334444");
        SecureVerifyActivity verify = follow(screen, SecureVerifyActivity.class);
        // A wrong code comes first, to check the error dialog and that the screen takes a second
        // try once it is dismissed.
        type(verify, R.id.Captcha, "1");
        click(verify, R.id.btnOk);
        assertEquals("验证码错误", dialogText());
        confirm();
        type(verify, R.id.Captcha, captcha(user.get("mobile").getAsString()));
        click(verify, R.id.btnOk);
        giveBack(screen, verify);
        assertEquals(screen.getString(R.string.msg_modify_bank_card_success), dialogText());
        // The stored card is found by the user's ID and must now hold the second bank and number.
        JsonObject card = server.store.find("bankCards", "userID", user.get("userID").getAsString());
        assertEquals("招商银行", card.get("bankName").getAsString());
        assertEquals("6225000033334444", card.get("bankAccount").getAsString());
    }
}
