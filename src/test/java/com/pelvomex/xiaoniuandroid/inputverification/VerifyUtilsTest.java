/*
 * Calls VerifyUtils directly with the application context. doVerifyRequired and doVerifyOptional
 * return whether input passes, doVerifyRequired's messages are read from the latest toast, and
 * verify reports bad input or a bad rule as a VerifyResult.
 */
package com.pelvomex.xiaoniuandroid.inputverification;

import org.robolectric.RuntimeEnvironment;

import com.pelvomex.xiaoniuandroid.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input checks the forms rest on: a required field, an optional one, a malformed rule. */
public class VerifyUtilsTest extends AppTestBase {

    @Test
    public void requiredFieldIsRefusedWhenBlankOrMalformedWithItsOwnMessage() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertFalse(VerifyUtils.doVerifyRequired(context, "", "^1[0-9]{10}$", "手机号不能为空", "手机号格式不正确"));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // "12345" has five digits where the rule needs 11 digits starting with 1, so the format
        // message is shown instead of the blank one.
        assertFalse(VerifyUtils.doVerifyRequired(context, "12345", "^1[0-9]{10}$", "手机号不能为空", "手机号格式不正确"));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // "13912345678" is 11 digits starting with 1, so it matches and passes.
        assertTrue(VerifyUtils.doVerifyRequired(context, "13912345678", "^1[0-9]{10}$", "手机号不能为空", "手机号格式不正确"));
    }

    @Test
    public void optionalFieldPassesWhenBlankAndRuleErrorsAreUnknown() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A blank optional field passes without its rule being applied.
        assertTrue(VerifyUtils.doVerifyOptional(context, "", "^[0-9]+$", "格式不正确"));
        assertFalse(VerifyUtils.doVerifyOptional(context, "abc", "^[0-9]+$", "格式不正确"));
        assertEquals(VerifyResult.UNKNOWN_ERROR, VerifyUtils.verify(null, "^[0-9]+$"));
        // "([" is not a valid pattern; it is reported as UNKNOWN_ERROR, the same as a null input,
        // rather than as a failed match.
        assertEquals(VerifyResult.UNKNOWN_ERROR, VerifyUtils.verify("1", "(["));
    }
}
