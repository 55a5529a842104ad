/*
 * Holds a code and three strings given at construction and encodes them as one field group under
 * service 23, command 8, with tags 2 to 5 in constructor order.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class DeviceAuthPacket extends Packet {
    private int code;
    private String name;
    private String token;
    private String extra;

    public DeviceAuthPacket(int code, String name, String token, String extra) {
        this.code = code;
        this.name = name;
        this.token = token;
        this.extra = extra;
    }

    @Override
    public PacketBuilder encode() {
        // The fields are fixed at construction, so every call to encode builds the same payload.
        PacketBuilder builder = new PacketBuilder();

        PacketFields fields = new PacketFields();
        fields.put(2, code);
        fields.put(3, name);
        fields.put(4, token);
        fields.put(5, extra);
        builder.putFields(fields);
        return builder;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 8;
    }
}
