/*
 * Sends an account, a list of names, a title and content for service 5, command 8. Every part is
 * set through a setter, so all four should be filled in before buildPacket runs.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;

import java.util.List;

public class ProfileRequest extends Packet {

    private String account;

    private List<String> names;

    private String title;

    private String content;

    @Override
    public byte getService() {
        return 5;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        // The order is account, names list, title, content. The list sits between the account and
        // the two strings, so reordering these appends shifts every later value.
        builder.write(account);
        PacketListUtil.write(builder, names);
        builder.add(title);
        builder.add(content);
        return builder;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
