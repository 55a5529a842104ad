/*
 * Writes each message to logcat and appends a timestamped line to a shared in-memory buffer.
 * LogCleanDao reads the buffer with getLog and, after an upload, trims it with removeLog. All
 * buffer access goes through synchronized static methods, so threads logging at the same time do
 * not interleave lines.
 */
package com.beltara.mdp.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK日志：输出到logcat，并缓存在内存中，由日志上传任务（LogCleanDao）上传后清除
 */
public class LogUtil {

    private static final String TAG = "ALCT";
    // 缓存超过此长度时丢弃较早的一半
    private static final int MAX_LOG_LENGTH = 1024 * 1024;
    /**
     * Shared by all threads and touched only inside synchronized methods.
     */
    private static final StringBuilder LOG = new StringBuilder();

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message print "null" instead of throwing.
        Log.d(tag, String.valueOf(msg));
        append("D", tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        append("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        append("W", tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        append("E", tag, msg);
    }

    /**
     * 取出尚未上传的日志
     */
    public static synchronized String getLog() {
        return LOG.toString();
    }

    /**
     * 删除已上传的日志（前length个字符）
     */
    public static synchronized void removeLog(int length) {
        // Capped at the current length, so asking to remove more than is buffered simply empties
        // it.
        LOG.delete(0, Math.min(length, LOG.length()));
    }

    private static synchronized void append(String level, String tag, String msg) {
        // Checked before appending: a buffer of 1,048,577 characters loses its first 524,288, and
        // then the new line is added, so the buffer can exceed the cap by at most one line.
        if (LOG.length() > MAX_LOG_LENGTH) {
            LOG.delete(0, LOG.length() / 2);
        }
        // Each line reads "time level/tag: message" and ends with a newline.
        LOG.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                .append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
    }
}
