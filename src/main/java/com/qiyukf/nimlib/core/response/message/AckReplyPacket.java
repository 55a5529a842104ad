/*
 * Received packet that carries only its header, so it offers just the status code.
 */
package com.qiyukf.nimlib.core.response.message;

import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.push.packet.NetPacket;

public class AckReplyPacket extends ReceivedPacket {

    public AckReplyPacket(NetPacket header) {
        super(header);
    }
}
