/*
 * Handler for service 14, commands 3 and 4, which share one layout: a string list read by
 * PacketListUtil.readStringList. getNames returns a copy of the stored list.
 */
package com.qiyukf.nimlib.protocol.response.event;

import com.qiyukf.nimlib.protocol.response.ResponseHandler;
import com.qiyukf.nimlib.protocol.response.ServiceCommand;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

import java.util.ArrayList;
import java.util.List;

@ServiceCommand(service = 14,
        commands = {"3", "4"})
public class StringListHandler extends ResponseHandler {
    private List<String> names;

    public StringListHandler() {
    }

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        List<String> list = PacketListUtil.readStringList(reader);
        this.names = list;
        return null;
    }

    // This returns null before decode has stored a list. Otherwise it returns a fresh copy, so
    // callers cannot change the stored names.
    public ArrayList<String> getNames() {
        if (this.names == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(this.names.size());
        list.addAll(this.names);
        return list;
    }
}
