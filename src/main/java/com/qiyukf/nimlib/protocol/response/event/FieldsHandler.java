/*
 * Handler for service 14, command 1 that reads a single property set from the body and exposes it
 * through getFields.
 */
package com.qiyukf.nimlib.protocol.response.event;

import com.qiyukf.nimlib.protocol.response.ResponseHandler;
import com.qiyukf.nimlib.protocol.response.ServiceCommand;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

@ServiceCommand(service = 14, commands = {"1"})
public class FieldsHandler extends ResponseHandler {
    private PacketFields fields;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // This is null until decode runs, and it holds whatever readFields returns.
        this.fields = PacketListUtil.readFields(reader);
        return null;
    }

    public PacketFields getFields() {
        return this.fields;
    }
}
