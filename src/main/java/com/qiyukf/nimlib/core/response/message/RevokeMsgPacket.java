package com.qiyukf.nimlib.core.response.message;

import com.qiyukf.nimlib.push.packet.NetPacket;
import com.qiyukf.nimlib.push.packet.property.PacketFields;

/**
 * The same body as RevokeNotifyPacket, in answer to a request.
 */
public class RevokeMsgPacket extends RevokeNotifyPacket {

    /**
     * Reads the same five tags; only the class tells a reply from a push.
     */
    public RevokeMsgPacket(NetPacket header, PacketFields fields) {
        super(header, fields);
    }
}
