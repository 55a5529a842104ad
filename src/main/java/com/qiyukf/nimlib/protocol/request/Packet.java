package com.qiyukf.nimlib.protocol.request;

import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * Base of the request packets. A sender reads encode(), getServiceId() and getCommandId();
 * the user and event requests override the other names, which these fall back to.
 */
public abstract class Packet {
    private Object transaction;

    /**
     * Override any one level of encode, buildPacket or build. The default body is empty.
     */
    public PacketBuilder encode() {
        return buildPacket();
    }

    public PacketBuilder buildPacket() {
        return build();
    }

    public PacketBuilder build() {
        return new PacketBuilder();
    }

    public byte getServiceId() {
        return getService();
    }

    public byte getCommandId() {
        return getCommand();
    }

    /**
     * A subclass overriding neither naming reports service 0 and command 0.
     */
    public byte getService() {
        return 0;
    }

    public byte getCommand() {
        return 0;
    }

    /**
     * BaseHandler answers only when this is a Transaction.
     */
    public Object getTransaction() {
        return transaction;
    }

    public void setTransaction(Object transaction) {
        this.transaction = transaction;
    }
}
