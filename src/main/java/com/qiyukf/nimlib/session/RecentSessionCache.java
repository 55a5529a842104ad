/*
 * The single shared instance holds recent sessions in a HashMap keyed by message uuid, and removal
 * is synchronized on that instance.
 */
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.sdk.msg.model.RecentSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Recent sessions of messages not yet acknowledged, by message uuid.
 */
public class RecentSessionCache {
    private static final RecentSessionCache instance = new RecentSessionCache();
    private final Map<String, RecentSession> sessions = new HashMap<>();

    public static RecentSessionCache getInstance() {
        return instance;
    }

    /**
     * Removing an absent uuid, or null, leaves the map unchanged.
     */
    public synchronized void remove(String uuid) {
        sessions.remove(uuid);
    }
}
