/*
 * Passes a session operation packet to SessionUtil; for command 101 it first overwrites field 0
 * with 2 in the packet's own fields.
 */
package com.qiyukf.nimlib.receive.handler;

import com.qiyukf.nimlib.core.handler.BaseHandler;
import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.core.response.message.SessionOpPacket;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.session.SessionUtil;

public class SessionOpHandler extends BaseHandler {

    @Override
    public void handle(ReceivedPacket packet) {
        SessionOpPacket p = (SessionOpPacket) packet;
        PacketFields fields = p.getFields();
        if (packet.getHeader().getCommandId() == 101) {
            fields.put(0, 2);
        }
        SessionUtil.handleSessionOperation(fields);
    }

}
