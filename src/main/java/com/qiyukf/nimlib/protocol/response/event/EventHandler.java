/*
 * Handler for service 14, command 9 that decodes an int count followed by that many property sets,
 * turning each into an EventInfo. getEvents exposes them as a new list of Event.
 */
package com.qiyukf.nimlib.protocol.response.event;

import com.qiyukf.nimlib.event.EventInfo;
import com.qiyukf.nimlib.protocol.response.ResponseHandler;
import com.qiyukf.nimlib.protocol.response.ServiceCommand;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.List;

@ServiceCommand(service = 14, commands = {"9"})
public class EventHandler extends ResponseHandler {

    private List<EventInfo> events;

    public EventHandler() {
    }

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // An empty body, or a count of zero or less, leaves events null, and getEvents then
        // returns null instead of an empty list.
        if (reader.available() > 0) {
            int size = reader.readInt();
            if (size > 0) {
                // The initial capacity is capped by the bytes left. A declared size of 1000 with
                // 40 bytes left gives capacity 40, but the loop still runs 1000 times.
                this.events = new ArrayList<>(Math.min(size, reader.available()));
                for (int i = 0; i < size; ++i) {
                    PacketFields fields = PacketListUtil.readFields(reader);
                    this.events.add(new EventInfo(fields));
                }
            }
        }
        return null;
    }

    public ArrayList<Event> getEvents() {
        if (this.events == null) {
            return null;
        }
        // A new list is built on each call, so callers can change it without touching the stored
        // events.
        ArrayList<Event> list = new ArrayList<>(this.events.size());
        for (EventInfo event : this.events) {
            list.add(event);
        }
        return list;
    }
}
