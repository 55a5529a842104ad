/*
 * Sends an account, a string value and a flag for service 25, command 8, and keeps all three
 * readable through getters.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class AccountFlagRequest extends Packet {

    private String account;
    private String value;
    private boolean flag;

    public AccountFlagRequest(String account, String value, boolean flag) {
        this.account = account;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public byte getService() {
        return 25;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        builder.write(account);
        builder.add(value);
        // The flag is sent as the integer 1 for true and 0 for false, after account and value. A
        // request built with flag true therefore ends with 1.
        builder.add(flag ? 1 : 0);
        return builder;
    }


    public String getAccount() {
        return account;
    }

    public String getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }
}
