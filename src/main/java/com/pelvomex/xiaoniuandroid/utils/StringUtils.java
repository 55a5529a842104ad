/*
 * String checks, number extraction, regex highlighting and time helpers built around the
 * yyyy-MM-dd HH:mm:ss format.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(String str) {
        // Strings made only of whitespace also count as empty.
        return TextUtils.isEmpty(str) || str.trim().length() == 0;
    }

    /** 空、null 或字符串 "null" */
    public static boolean isEmptyOrNullOrNullStr(String str) {
        // Example: " NULL " is treated as empty.
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /** 为空时显示空串 */
    public static String getString(String str) {
        return getString(str, "");
    }

    public static String getString(String str, String defValue) {
        return isEmptyOrNullOrNullStr(str) ? defValue : str;
    }

    /** 取出字符串中的数字部分 (可带小数), 如 "12.5kg" 得 "12.5" */
    public static String getDecimal(String str) {
        if (str == null) {
            return null;
        }
        // The fraction needs at least one digit after the point, so "3.kg" gives "3"; a string
        // with no digits gives an empty string.
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(str);
        return matcher.find() ? matcher.group() : "";
    }

    /** 取出字符串中的数字 */
    public static String getNumbers(String str) {
        // Example: "a1.5b" gives "15", since the point is dropped too.
        return str == null ? "" : str.replaceAll("[^0-9]", "");
    }

    /** 把匹配正则的部分标为高亮色 */
    public static CharSequence highlight(String text, String regex) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            // Every match gets its own span; the regex is compiled again on each call.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3F9FE0")), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static String getCurTimeStr() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /** 两个时间相差的秒数 */
    public static long calDateDifferent(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        try {
            // Example: 10:00:00 to 10:01:30 on the same day gives 90; an end before the start
            // gives a negative number.
            return (format.parse(endTime).getTime() - format.parse(startTime).getTime()) / 1000;
        } catch (ParseException e) {
            // A time that cannot be parsed gives 0, the same as two equal times.
            return 0;
        }
    }
}
