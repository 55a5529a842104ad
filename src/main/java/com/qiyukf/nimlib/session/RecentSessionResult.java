/*
 * An immutable page of recent sessions with a flag saying whether more exist. The list is kept by
 * reference.
 */
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.sdk.msg.model.RecentSession;

import java.util.List;

public class RecentSessionResult {
    private final boolean hasMore;
    private final List<RecentSession> sessions;

    public RecentSessionResult(boolean hasMore, List<RecentSession> sessions) {
        this.hasMore = hasMore;
        this.sessions = sessions;
    }
}
