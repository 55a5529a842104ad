/*
 * Holds app constants such as external-storage paths and a timeout, plus key-value settings
 * persisted as a Java Properties file in the app's private "config" directory. Each get or set
 * reloads the file from disk, and set rewrites the whole file. There is no in-memory copy, so
 * values written by one instance are visible to the next.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;
import android.os.Environment;

import com.pelvomex.xiaoniuandroid.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用配置: 当前用户的功能权限码 (保存在配置文件中) 和本地路径等常量
 */
public class AppConfig {
    private static final String APP_CONFIG = "config";
    public static final boolean LOG = true;
    /**
     * Evaluates to 30000.
     */
    public static final int TIME_OUT = 30 * 1000;
    public static final String NIU_DATA_BETWEEN_SERVICE = "niu_data_between_service";
    /**
     * Computed once, when the class loads, from the external storage root. Every path below is
     * built on it.
     */
    public static final String NIU_ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "niu";
    public static final String NIU_AD_PATH = NIU_ROOT_PATH + File.separator + "ad";
    public static final String NIU_IMG_PATH = NIU_ROOT_PATH + File.separator + "img";
    public static final String NIU_CIRCLE_IMG_PATH = NIU_ROOT_PATH + File.separator + "circle";
    public static final String NIU_TOKEN_FILE_PATH = NIU_ROOT_PATH + File.separator + "token.txt";
    public static final File PHOTO_DIR = new File(NIU_ROOT_PATH + File.separator + "photo");
    /** 首页默认广告图 */
    public static final String ADV_IMAGE_1 = "drawable://" + R.drawable.adv_1;
    /**
     * Mutable static flag shared across the process; it is not persisted to the config file.
     */
    public static boolean isHaveCollection = false;

    private final File configFile;

    private AppConfig(Context context) {
        // Uses the application context, so holding this object does not keep an Activity alive.
        // The file is named "config" inside the private directory also named "config".
        configFile = new File(context.getApplicationContext().getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }

    /**
     * Returns a new instance on each call. The synchronized methods lock only that instance, so
     * two instances do not block each other.
     */
    public static AppConfig getAppConfig(Context context) {
        return new AppConfig(context);
    }

    /**
     * Reads the whole file on each call; a missing file or key gives null.
     */
    public synchronized String get(String key) {
        return load().getProperty(key);
    }

    /**
     * Read-modify-write: loads all pairs, changes one and stores them all back, so other keys are
     * kept. On an IOException the error is printed and the change is not saved.
     */
    public synchronized void set(String key, String value) {
        Properties props = load();
        props.setProperty(key, value);
        try {
            FileOutputStream fos = new FileOutputStream(configFile);
            props.store(fos, null);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 删除配置文件 (清除全部权限码) */
    public synchronized void deletePropFile() {
        // The next load finds no file and returns empty Properties.
        configFile.delete();
    }

    /**
     * A missing file gives an empty set. A read error is printed, and whatever loaded before it is
     * returned.
     */
    private Properties load() {
        Properties props = new Properties();
        if (configFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(configFile);
                props.load(fis);
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }
}
