/*
 * Sends a session setting as six values for service 24, command 8: session id, time, server id,
 * extra, type and an enabled flag.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 会话设置请求打包
 */
public class SessionSettingRequest extends Packet {

    private long sessionId;
    private long time;
    private long idServer;
    private String extra;
    private int type;
    private boolean enabled;

    public SessionSettingRequest(long sessionId, long time, long idServer, String extra, int type, boolean enabled) {

        this.sessionId = sessionId;
        this.time = time;
        this.idServer = idServer;
        this.extra = extra;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public byte getService() {
        return 24;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        // Each value is appended in constructor order. enabled goes to the builder as a boolean
        // and is not converted to 1 or 0 as in AccountFlagRequest.
        builder.add(sessionId);
        builder.add(time);
        builder.add(idServer);
        builder.add(extra);
        builder.add(type);
        builder.add(enabled);
        return builder;
    }
}
