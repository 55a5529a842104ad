/*
 * Sends a single account string for service 12, command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 名称请求打包
 */
public class AccountRequest extends Packet {

    private String account;

    @Override
    public byte getService() {
        return 12;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        builder.write(account);
        return builder;
    }

    /**
     * This is the only way to set the account. A request built without calling it passes a null
     * account to the builder.
     */
    public void setAccount(String account) {
        this.account = account;
    }
}
