/*
 * Holds a PacketFields record. Instances come only from the static from factory, because the
 * constructor is private.
 */
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.push.packet.property.PacketFields;

public class SessionItem {
    private final PacketFields fields;

    private SessionItem(PacketFields fields) {
        this.fields = fields;
    }

    public static SessionItem from(PacketFields fields) {
        return new SessionItem(fields);
    }
}
