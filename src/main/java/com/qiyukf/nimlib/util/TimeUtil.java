/*
 * Returns the system wall-clock time in milliseconds since the Unix epoch.
 */
package com.qiyukf.nimlib.util;

public class TimeUtil {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
