/*
 * Sends an optional time window and paging options as one field group under service 23, command
 * 11. Boxed fields that are null are left out of the payload, while limit and the reverse flag are
 * always written. enabled is not sent; it is only stored for isEnabled.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class RangeQueryPacket extends Packet {
    private final Long startTime;
    private final Long endTime;
    private final Long minTime;
    private final int limit;
    private final boolean reverse;
    private final Integer count;

    private final boolean enabled;

    public RangeQueryPacket(Long startTime, Long endTime, Long minTime, int limit, boolean reverse,
            Integer count, boolean enabled) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.minTime = minTime;
        this.limit = limit;
        this.reverse = reverse;
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public PacketBuilder encode() {
        PacketBuilder builder = new PacketBuilder();

        PacketFields fields = new PacketFields();
        // Each nullable value has its own tag. For example, startTime, minTime and count null with
        // endTime 9000 send only tags 2, 4 and 5.
        if (startTime != null) {
            fields.put(1, startTime.longValue());
        }
        if (endTime != null) {
            fields.put(2, endTime.longValue());
        }
        if (minTime != null) {
            fields.put(3, minTime.longValue());
        }
        fields.put(4, limit);
        fields.put(5, reverse ? 1 : 0);
        if (count != null) {
            fields.put(6, count.intValue());
        }
        builder.putFields(fields);

        return builder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 11;
    }
}
