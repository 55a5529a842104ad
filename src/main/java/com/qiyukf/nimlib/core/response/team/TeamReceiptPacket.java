/*
 * Received packet that holds the team acknowledgement entries. getAckInfos returns the same list
 * the constructor received.
 */
package com.qiyukf.nimlib.core.response.team;

import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.push.packet.NetPacket;
import com.qiyukf.nimlib.sdk.msg.model.TeamMsgAckInfo;

import java.util.List;

public class TeamReceiptPacket extends ReceivedPacket {
    private final List<TeamMsgAckInfo> ackInfos;

    public TeamReceiptPacket(NetPacket header, List<TeamMsgAckInfo> ackInfos) {
        super(header);
        this.ackInfos = ackInfos;
    }

    public List<TeamMsgAckInfo> getAckInfos() {
        return ackInfos;
    }
}
