/*
 * Header of a packet on the link. Every field is fixed except type, which setType can change after
 * the header is built. ReceivedPacket reads status as the result code, and MessageDispatcher
 * matches pending requests by service and command.
 */
package com.qiyukf.nimlib.push.packet;

/**
 * Header of a packet on the link.
 */
public class NetPacket {
    private final int length;
    private final byte serviceId;
    private final byte commandId;
    private final byte flag;
    private final short status;
    /**
     * Not final, so setType can change it.
     */
    private short type;

    public NetPacket(int length, byte serviceId, byte commandId, byte flag, short status, short type) {
        this.length = length;
        this.serviceId = serviceId;
        this.commandId = commandId;
        this.flag = flag;
        this.status = status;
        this.type = type;
    }

    /**
     * The copy is a separate object, so setting type on it leaves this header unchanged.
     */
    public NetPacket copy() {
        return new NetPacket(length, serviceId, commandId, flag, status, type);
    }

    public int getLength() {
        return length;
    }

    public byte getServiceId() {
        return serviceId;
    }

    public byte getCommandId() {
        return commandId;
    }

    public byte getFlag() {
        return flag;
    }

    public short getStatus() {
        return status;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }
}
