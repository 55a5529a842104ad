/*
 * Checks that Utils.encryption32 gives an uppercase hex digest that keeps its leading 0 and so
 * stays 32 characters long.
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The request signature's digest. */
public class UtilsTest extends AppTestBase {

    @Test
    public void aDigestStartingWithZeroKeepsAllItsThirtyTwoDigits() {
        assertEquals("07AE153A4F9E087201EDBDD5A4C12D5E", Utils.encryption32("a27"));
    }
}
