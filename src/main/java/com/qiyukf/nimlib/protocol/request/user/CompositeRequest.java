/*
 * Wraps a field set built by the caller as the whole body. Service is 19 when isAdd is true and 20
 * otherwise, with command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 复合请求打包
 */
public class CompositeRequest extends Packet {

    private PacketFields packet;

    private boolean isAdd;

    public CompositeRequest(boolean isAdd) {
        this.isAdd = isAdd;
    }

    @Override
    public byte getService() {
        return isAdd ? (byte) 19 : (byte) 20;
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

    /**
     * Must be called before buildPacket. Without it, the stored field set is still null when it is
     * handed to the builder.
     */
    public void setPacket(PacketFields packet) {
        this.packet = packet;
    }
}
