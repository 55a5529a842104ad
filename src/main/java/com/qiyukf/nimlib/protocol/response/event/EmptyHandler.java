/*
 * Handler for service 14, command 5 whose reply body carries nothing to decode. decode reads no
 * bytes and returns null.
 */
package com.qiyukf.nimlib.protocol.response.event;

import com.qiyukf.nimlib.protocol.response.ResponseHandler;
import com.qiyukf.nimlib.protocol.response.ServiceCommand;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

@ServiceCommand(service = 14, commands = {"5"})
public class EmptyHandler extends ResponseHandler {

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        return null;
    }
}
