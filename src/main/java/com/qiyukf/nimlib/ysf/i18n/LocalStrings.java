/*
 * Chooses a MessageFormatter for the device locale and caches it in the static instance field, so
 * later calls reuse that first choice. When no context exists yet, the default formatter is the
 * one cached.
 */
package com.qiyukf.nimlib.ysf.i18n;

import android.text.TextUtils;

import com.qiyukf.nimlib.NimCore;
import com.qiyukf.nimlib.ysf.i18n.text.DefaultStrings;
import com.qiyukf.nimlib.ysf.i18n.text.EnStrings;
import com.qiyukf.nimlib.ysf.i18n.text.ZhCnStrings;
import com.qiyukf.nimlib.ysf.i18n.text.ZhTwStrings;

import java.util.Locale;

public class LocalStrings {

	public static MessageFormatter instance;

	public static MessageFormatter getInstance() {
		if (null != instance) {
			return instance;
		}
		if (NimCore.getContext() != null) {
			Locale locale = NimCore.getContext().getResources().getConfiguration().locale;
			String language = locale.getLanguage();
			String region = locale.getCountry();
			if (TextUtils.isEmpty(language)) {
				instance = new DefaultStrings();
			} else if (language.endsWith("zh")) {
				if ("TW".equals(region)) {
					instance = new ZhTwStrings();
				} else {
					instance = new ZhCnStrings();
				}
			} else if (language.endsWith("en")) {
				return new EnStrings();
			} else {
				instance = new DefaultStrings();
			}
		} else {
			instance = new DefaultStrings();
		}
		return instance;
	}
}
