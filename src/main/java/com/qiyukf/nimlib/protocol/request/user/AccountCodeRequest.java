/*
 * Sends an account with an integer code for service 32, command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 账号编号请求
 */
public class AccountCodeRequest extends Packet {

    private String account;

    private int code;

    public AccountCodeRequest(String account, int code) {
        this.account = account;
        this.code = code;
    }

    @Override
    public byte getService() {
        return 32;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        // The body is the account followed by the code. The order of these appends fixes the
        // layout, so swapping them changes what is sent.
        builder.write(account);
        builder.add(code);
        return builder;
    }
}
