/*
 * Immutable acknowledgement counts for one message in one session. Only the uuid has a getter, and
 * TeamMessageReceipt reads it.
 */
package com.qiyukf.nimlib.sdk.msg.model;

public class TeamMsgAckInfo {
    private final String sessionId;
    private final String uuid;
    private final int ackCount;
    private final int unAckCount;

    public TeamMsgAckInfo(String sessionId, String uuid, int ackCount, int unAckCount) {
        this.sessionId = sessionId;
        this.uuid = uuid;
        this.ackCount = ackCount;
        this.unAckCount = unAckCount;
    }

    public String getUuid() {
        return uuid;
    }
}
