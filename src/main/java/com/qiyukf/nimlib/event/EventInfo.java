/*
 * Event that keeps the field set it was built with and has no accessors here.
 */
package com.qiyukf.nimlib.event;

import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.sdk.event.model.Event;

public class EventInfo implements Event {
    private final PacketFields fields;

    public EventInfo(PacketFields fields) {
        this.fields = fields;
    }
}
