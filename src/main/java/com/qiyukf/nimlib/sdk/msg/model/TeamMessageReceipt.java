/*
 * Wraps a TeamMsgAckInfo and exposes its uuid, which ReceiptStore uses as its map key.
 */
package com.qiyukf.nimlib.sdk.msg.model;

public class TeamMessageReceipt {
    private final TeamMsgAckInfo ackInfo;

    public TeamMessageReceipt(TeamMsgAckInfo ackInfo) {
        this.ackInfo = ackInfo;
    }

    public String getUuid() {
        return ackInfo.getUuid();
    }
}
