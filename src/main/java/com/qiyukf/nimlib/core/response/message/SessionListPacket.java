/*
 * Received packet that holds one summary field set and a list with one field set per session. Both
 * are returned as the same objects the constructor received.
 */
package com.qiyukf.nimlib.core.response.message;

import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.push.packet.NetPacket;
import com.qiyukf.nimlib.push.packet.property.PacketFields;

import java.util.List;

public class SessionListPacket extends ReceivedPacket {
    private final PacketFields summary;
    private final List<PacketFields> sessions;

    public SessionListPacket(NetPacket header, PacketFields summary, List<PacketFields> sessions) {
        super(header);
        this.summary = summary;
        this.sessions = sessions;
    }

    public PacketFields getSummary() {
        return summary;
    }

    public List<PacketFields> getSessions() {
        return sessions;
    }
}
