/*
 * Sends one account followed by a list of account strings for service 6, command 8. Both are
 * filled in through setters, so setAccount and setAccounts must run before buildPacket, or the
 * body carries null values.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;

import java.util.List;

/**
 * 名称列表信息请求打包
 */
public class AccountListRequest extends Packet {

    private String account;

    private List<String> accounts;

    @Override
    public byte getService() {
        return 6;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        builder.write(account);
        // The list is handed to PacketListUtil after the single account is written, so it follows
        // the account in the body.
        PacketListUtil.write(builder, accounts);
        return builder;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }

}
