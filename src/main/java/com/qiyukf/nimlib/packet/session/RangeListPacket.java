/*
 * Encodes a list of long pairs as a field list under service 23, command 9, one field group per
 * pair with first at tag 1 and second at tag 6.
 */
package com.qiyukf.nimlib.packet.session;

import android.util.Pair;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;

import java.util.ArrayList;
import java.util.List;

public class RangeListPacket extends Packet {
    private final List<Pair<Long, Long>> ranges;

    public RangeListPacket(List<Pair<Long, Long>> ranges) {
        // A null list is replaced by an empty one, so getRanges never returns null and encode
        // writes an empty list.
        this.ranges = ranges == null ? new ArrayList<Pair<Long, Long>>(0) : ranges;
    }

    @Override
    public PacketBuilder encode() {
        PacketBuilder builder = new PacketBuilder();
        List<PacketFields> listFields = new ArrayList<>(ranges.size());
        for (Pair<Long, Long> range : ranges) {
            PacketFields fields = new PacketFields();
            // Both halves of every pair must be non-null, as longValue unboxes them.
            fields.put(1, range.first.longValue());
            fields.put(6, range.second.longValue());
            listFields.add(fields);
        }
        PacketListUtil.putList(builder, listFields);
        return builder;
    }

    public List<Pair<Long, Long>> getRanges() {
        return ranges;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 9;
    }
}
