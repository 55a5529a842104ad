/*
 * Generates file names from the current time.
 */
package com.pelvomex.xiaoniuandroid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileOperateUtil {

    /** 以当前时间命名的文件名 */
    public static String createFileNmae(String extension) {
        // 17 digits at millisecond precision plus "." and the extension. Two calls in the same
        // millisecond return the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + "." + extension;
    }
}
