/*
 * Holds a PacketFields record by reference and exposes nothing from it.
 */
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.push.packet.property.PacketFields;

public class SessionInfo {
    private final PacketFields fields;

    public SessionInfo(PacketFields fields) {
        this.fields = fields;
    }
}
