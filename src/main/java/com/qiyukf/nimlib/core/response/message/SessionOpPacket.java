/*
 * Received packet that pairs its header with one set of tagged body fields, which getFields
 * returns as stored.
 */
package com.qiyukf.nimlib.core.response.message;

import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.push.packet.NetPacket;
import com.qiyukf.nimlib.push.packet.property.PacketFields;

public class SessionOpPacket extends ReceivedPacket {
    private final PacketFields fields;

    public SessionOpPacket(NetPacket header, PacketFields fields) {
        super(header);
        this.fields = fields;
    }

    public PacketFields getFields() {
        return fields;
    }
}
