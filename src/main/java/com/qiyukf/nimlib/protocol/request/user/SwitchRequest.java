/*
 * Sends an account, a name and an enabled switch for service 18, command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 开关请求打包
 */
public class SwitchRequest extends Packet {

    private String account;
    private String name;
    private boolean enabled;

    public SwitchRequest(String account, String name, boolean enabled) {

        this.account = account;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public byte getService() {
        return 18;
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
        // enabled is passed to the builder as a boolean after account and name, so the body has
        // exactly three values.
        builder.add(enabled);
        return builder;
    }
}
