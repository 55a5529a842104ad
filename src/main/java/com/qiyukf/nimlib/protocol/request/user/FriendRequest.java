/*
 * Sends a relation request for an account and name with command 8. Service is 14 when isAccept is
 * true and 15 otherwise.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 关系请求打包
 */
public class FriendRequest extends Packet {

    private String account;
    private String name;
    private String extra;
    protected boolean isAccept;

    public FriendRequest(String account, String name, String extra, boolean isAccept) {

        this.account = account;
        this.name = name;
        this.extra = extra;
        this.isAccept = isAccept;
    }

    @Override
    public byte getService() {
        return isAccept ? (byte) 14 : (byte) 15;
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
        // Only the isAccept false case appends extra. With isAccept true, the extra passed to the
        // constructor is never sent.
        if (!isAccept) {
            builder.add(extra);
        }
        return builder;
    }
}
