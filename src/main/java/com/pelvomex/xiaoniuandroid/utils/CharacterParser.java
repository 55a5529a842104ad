/*
 * Singleton that turns Chinese text into lowercase pinyin with no spaces, using android.icu, which
 * needs API 24 or higher.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音 (小写, 无空格), 其它字符不变
 */
public class CharacterParser {
    private static CharacterParser instance = new CharacterParser();
    private Transliterator transliterator;

    public static CharacterParser getInstance() {
        return instance;
    }

    public synchronized String getSelling(String chs) {
        // The transliterator is built lazily on first use. Calls are synchronized, so only one
        // instance is created and it is used by one thread at a time.
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
        }
        // Latin-ASCII strips tone marks, and spaces are then removed. For example, 张三 becomes
        // "zhangsan".
        return transliterator.transliterate(chs).replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
