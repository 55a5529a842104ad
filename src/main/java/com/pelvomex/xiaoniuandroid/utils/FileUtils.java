/*
 * File helpers: recursive delete, time-based image names, writing a bitmap as JPEG, writing UTF-8
 * text, and listing ad images whose display count is kept in SharedPreferences under the file
 * name.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.graphics.Bitmap;

import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /** 删除文件或目录 (含其中的文件) */
    public static void deleteFile(File file) {
        // Depth-first: children are deleted before their parent, since a directory must be empty
        // before File.delete succeeds.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read. That case is skipped, and
            // the delete below then fails quietly.
            if (files != null) {
                for (File child : files) {
                    deleteFile(child);
                }
            }
        }
        // The boolean result is ignored, so failures are silent.
        file.delete();
    }

    /** 以时间命名的临时图片文件名 */
    public static String getImageFileTempName(String suffix) {
        // Second precision, so two calls within one second return the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + "." + suffix;
    }

    public static boolean bitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // The path must include a parent directory; a bare file name has no parent and throws
        // here. The mkdirs result is not checked.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. The result reflects compress, but an
            // IOException on close gives false.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 目录中还有展示次数的广告图片: url 与 dispalyCount (下载时记在 SharedPreferences 中)
     */
    public static ArrayList<HashMap<String, String>> getFiles(String path) {
        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        // A missing or unreadable directory gives null, which is returned as an empty list.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            // The count is looked up by file name, so renaming a file loses its count.
            int count = NiuApplication.getInstance().getSharedPreferencesUtils().loadIntSharedPreference(file.getName());
            // Subdirectories and files with a count of 0 or below are left out.
            if (file.isFile() && count > 0) {
                HashMap<String, String> item = new HashMap<String, String>();
                // Consumers must read these exact keys, including the spelling "dispalyCount".
                item.put("url", "file://" + file.getAbsolutePath());
                item.put("dispalyCount", String.valueOf(count));
                result.add(item);
            }
        }
        return result;
    }

    public static void writeFileSdcard(String path, String content) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Overwrites any existing file; text is written as UTF-8 bytes.
            fos.write(content.getBytes("UTF-8"));
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
