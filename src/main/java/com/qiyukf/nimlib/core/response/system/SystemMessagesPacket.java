/*
 * Received packet that holds a list of tagged field sets from the body. getFields returns the same
 * list the constructor received.
 */
package com.qiyukf.nimlib.core.response.system;

import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.push.packet.NetPacket;
import com.qiyukf.nimlib.push.packet.property.PacketFields;

import java.util.List;

public class SystemMessagesPacket extends ReceivedPacket {
    private final List<PacketFields> fields;

    public SystemMessagesPacket(NetPacket header, List<PacketFields> fields) {
        super(header);
        this.fields = fields;
    }

    public List<PacketFields> getFields() {
        return fields;
    }
}
