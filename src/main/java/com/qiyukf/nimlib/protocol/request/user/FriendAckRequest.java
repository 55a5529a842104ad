/*
 * Answers a relation request. Accepting uses service 21 and rejecting uses 22, both with command
 * 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 关系请求确认打包
 */
public class FriendAckRequest extends Packet {

    private String account;
    private String name;
    private String extra;
    protected boolean isAccept;

    public FriendAckRequest(String account, String name, String extra, boolean isAccept) {

        this.account = account;
        this.name = name;
        this.extra = extra;
        this.isAccept = isAccept;
    }

    @Override
    public byte getService() {
        return isAccept ? (byte) 21 : (byte) 22;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        builder.write(account);
        builder.add(name);
        // Extra is sent only on rejection. For example, an accepted request carries just account
        // and name, while a rejected one appends extra as a third value.
        if (!isAccept) {
            builder.add(extra);
        }
        return builder;
    }
}
