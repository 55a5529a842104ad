/*
 * Request whose body is the id list written by PacketListUtil. Its service and command bytes are
 * whatever the setters set, and MessageDispatcher matches the reply by those two values.
 */
package com.qiyukf.nimlib.core.request.ack;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;

import java.util.List;

/**
 * Acknowledges the given message ids.
 */
public class AckRequest extends Packet {
    /**
     * Both ids are 0 until the setters set them.
     */
    private byte serviceId;
    private byte commandId;
    private List<Long> ids;

    @Override
    public PacketBuilder encode() {
        PacketBuilder builder = new PacketBuilder();
        // ids is null until setIds is called.
        PacketListUtil.write(builder, ids);
        return builder;
    }

    @Override
    public byte getServiceId() {
        return serviceId;
    }

    public void setServiceId(byte serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public byte getCommandId() {
        return commandId;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
