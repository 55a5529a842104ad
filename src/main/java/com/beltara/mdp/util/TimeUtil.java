/*
 * Time helpers for the Baidu time format. parseTime turns strings into Dates and falls back to
 * epoch 0 when parsing fails; the difference methods subtract the millisecond values of two times.
 */
package com.beltara.mdp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类，时间格式与百度定位时间一致：yyyy-MM-dd HH:mm:ss
 */
public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final SimpleDateFormat DateFormatter = new SimpleDateFormat(PATTERN, Locale.CHINA);

    private TimeUtil() {
    }

    public static Date getCurrentTime() {
        return new Date();
    }

    /**
     * 解析百度定位时间，无法解析时视为很久以前
     */
    public static Date parseTime(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (Exception e) {
            LogUtil.e("ALCT", "parseTime failed, time is " + time);
            // A null or malformed time also ends up here and gives epoch 0.
            return new Date(0);
        }
    }

    /**
     * 两个时间相差的毫秒数（first - second）
     */
    public static long getTimeDiff(Date first, Date second) {
        // Positive when first is later: if first is 5 seconds after second, the result is 5000.
        return first.getTime() - second.getTime();
    }

    public static long timeDifference(String first, String second) {
        // A string that fails to parse counts as epoch 0, so the difference becomes the full
        // millisecond value of the other time.
        return getTimeDiff(parseTime(first), parseTime(second));
    }
}
