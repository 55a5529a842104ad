/*
 * Sends a session id and a state in one field set for service 30, command 8. The field set is
 * built once, in the constructor.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 会话-状态请求打包
 */
public class SessionStateRequest extends Packet {

    private PacketFields packet;

    public SessionStateRequest(String sessionId, Long state, boolean filter) {
        packet = new PacketFields();
        packet.put(0, sessionId);
        // Unboxing state throws a NullPointerException when it is null, so a null state fails at
        // construction.
        packet.put(1, state.longValue());
        // 不过滤时额外写入标记
        if (!filter) {
            // With filter false, the set gains key 2 with value 1. With filter true, only keys 0
            // and 1 are present.
            packet.put(2, 1);
        }
    }

    @Override
    public byte getService() {
        return 30;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        builder.add(packet);
        return builder;
    }
}
