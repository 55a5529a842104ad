/*
 * Sends a header field set, a list of strings and a tag for service 1, command 8, all supplied
 * through setters.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;

import java.util.List;

/**
 * 用户-用户列表请求打包
 */
public class ContactListRequest extends Packet {

    private PacketFields header;

    private List<String> list;

    private String tag;

    @Override
    public byte getService() {
        return 1;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        // The header goes first, then the list through PacketListUtil, then the tag. Each of the
        // three setters must have been called, because buildPacket reads the fields as they stand.
        builder.add(header);
        PacketListUtil.write(builder, list);
        builder.add(tag);
        return builder;
    }

    public void setHeader(PacketFields header) {
        this.header = header;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it before buildPacket appear
     * in the packet.
     */
    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
