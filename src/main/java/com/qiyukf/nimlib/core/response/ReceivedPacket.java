package com.qiyukf.nimlib.core.response;

import com.qiyukf.nimlib.push.packet.NetPacket;

/**
 * A packet from the server: its header and what its body held.
 */
public class ReceivedPacket {
    private final NetPacket header;

    public ReceivedPacket(NetPacket header) {
        this.header = header;
    }

    public NetPacket getHeader() {
        return header;
    }

    public int getResCode() {
        return header.getStatus();
    }

    public boolean isSuccess() {
        // Only exactly 200 counts as success.
        return getResCode() == 200;
    }
}
