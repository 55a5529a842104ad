/*
 * Holds one process-wide Context. It is null until setContext is called.
 */
package com.qiyukf.nimlib;

import android.content.Context;

public class NimCore {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        NimCore.context = context;
    }
}
