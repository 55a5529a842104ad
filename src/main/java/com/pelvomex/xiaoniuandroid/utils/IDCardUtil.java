/*
 * Validates an 18-character ID number in three steps: format, a real birth date, then a weighted
 * mod-11 check character.
 */
package com.pelvomex.xiaoniuandroid.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 居民身份证号码校验 (GB 11643-1999)
 */
public class IDCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 18位号码: 格式、出生日期和校验码 */
    public static boolean isIDCard(String idCard) {
        // Requires exactly 17 digits followed by a digit, X or x. Null and 15-digit numbers are
        // rejected.
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 or February 30 in
        // positions 7 to 14.
        format.setLenient(false);
        try {
            format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight and summed.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 picks the expected check character. For example, a sum of 100 gives 1, which
        // maps to '0', and a remainder of 2 maps to 'X'. Lowercase x is accepted through
        // toUpperCase.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
