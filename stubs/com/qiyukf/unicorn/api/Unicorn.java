// Stands in for the Qiyu customer-service SDK entry: no chat service here, so opening a consultation is only recorded.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    /** The consultations opened in this process, oldest first. */
    public static final List<ConsultSource> consultations = new ArrayList<>();

    /** Options kept as given; no customer-service connection is made here. */
    public static YSFOptions options;

    public static void init(Context context, String appKey, YSFOptions ysfOptions, Object imageLoader) {
        options = ysfOptions;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        consultations.add(source);
    }

    public static void logout() {
        // no customer-service account is signed in here
    }
}
