/*
 * Subscription result that keeps the field set it was built with and has no accessors here.
 */
package com.qiyukf.nimlib.event;

import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.sdk.event.model.EventSubscribeResult;

public class SubscribeEventResult implements EventSubscribeResult {
    private final PacketFields fields;

    public SubscribeEventResult(PacketFields fields) {
        this.fields = fields;
    }
}
