/*
 * Deprecated static entry point that passes its context and tag straight to
 * MDPLocationCollectionManager initialization.
 */
package com.beltara.mdp.health;

import android.content.Context;

import com.beltara.mdp.MDPLocationCollectionManager;

/**
 * ALCT司机SDK初始化类，委托给 MDPLocationCollectionManager
 */
public class ALCTSDKHealth {
    @Deprecated
    public static void initialize(Context context, String tag) {
        MDPLocationCollectionManager.initialize(context, tag);
    }
}
