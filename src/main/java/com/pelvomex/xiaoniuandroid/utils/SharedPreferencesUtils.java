/*
 * Wraps one private preferences file, opened by name, with typed save and load calls and fixed
 * defaults. Objects are stored as Java-serialized bytes encoded in Base64 under a string key, and
 * read back the same way.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 读写, 对象以序列化后的 Base64 保存
 */
public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveSharedPreferences(String key, String value) {
        // apply updates memory now and writes to disk in the background, so the value can be read
        // right away.
        preferences.edit().putString(key, value).apply();
    }

    public void saveSharedPreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveSharedPreferences(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveSharedPreferences(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * A missing key gives null here; the loaders without a default give false or 0 instead.
     */
    public String loadStringSharedPreference(String key) {
        return preferences.getString(key, null);
    }

    public String loadStringSharedPreference(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean loadBooleanSharedPreference(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean loadBooleanSharedPreference(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int loadIntSharedPreference(String key) {
        return preferences.getInt(key, 0);
    }

    public Long loadLongSharedPreference(String key) {
        return preferences.getLong(key, 0L);
    }

    public Long loadLongSharedPreference(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void setObject(String key, Object object) {
        // Null removes the key, so a later getObject gives null.
        if (object == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // The object and everything it refers to must be Serializable; otherwise the exception
            // is printed and nothing is saved.
            oos.writeObject(object);
            oos.close();
            saveSharedPreferences(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            // The cast is unchecked, so a wrong type only fails with ClassCastException where the
            // caller assigns the result.
            return (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Any decode or deserialization error gives null, the same as a missing key.
            return null;
        }
    }
}
