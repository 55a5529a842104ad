/*
 * Process-wide set of friend accounts. Both methods lock on the class, and adding an account that
 * is already present leaves one entry.
 */
package com.qiyukf.nimlib.friend;

import java.util.HashSet;
import java.util.Set;

public class FriendCache {
    private static final Set<String> friends = new HashSet<>();

    public static synchronized void onFriendAdded(String account) {
        friends.add(account);
    }

    public static synchronized void onFriendDeleted(String account) {
        friends.remove(account);
    }
}
