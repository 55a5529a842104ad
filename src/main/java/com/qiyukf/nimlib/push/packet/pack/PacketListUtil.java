/*
 * Writes and reads counted lists in packet bodies through PacketBuilder and PacketReader. Each
 * list starts with its count and then its items. putList writes the count as a varint, while
 * write, read and readStringList use a four-byte int. A reader must therefore use the same count
 * form its writer used.
 */
package com.qiyukf.nimlib.push.packet.pack;

import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists in a packet body: a count, then the items (a list of PacketFields counted by a varint, as the sync replies read it).
 */
public class PacketListUtil {

    public static void putList(PacketBuilder builder, List<PacketFields> list) {
        builder.putVarInt(list.size());
        for (PacketFields fields : list) {
            builder.putFields(fields);
        }
    }

    /**
     * Writes a list of strings or of longs.
     */
    public static void write(PacketBuilder builder, Collection<?> items) {
        builder.putInt(items.size());
        for (Object item : items) {
            // Each item is checked on its own, so a mixed collection comes out with longs and
            // strings interleaved. Any item that is not a Long is cast to String, so items of
            // other types throw ClassCastException.
            if (item instanceof Long) {
                builder.putLong((Long) item);
            } else {
                builder.putString((String) item);
            }
        }
    }

    public static void writeStringList(PacketBuilder builder, List<String> items) {
        write(builder, items);
    }

    public static PacketFields read(PacketReader reader) {
        PacketFields fields = new PacketFields();
        // A count of zero or less reads nothing and returns empty fields. A tag read twice keeps
        // the value read last.
        for (int count = reader.readInt(); count > 0; count--) {
            fields.put(reader.readInt(), reader.readString());
        }
        return fields;
    }

    public static PacketFields readFields(PacketReader reader) {
        return read(reader);
    }

    /**
     * Reads the varint form that putList writes. For example, the bytes 0x96 0x01 give 0x16 |
     * (0x01 << 7) = 150.
     */
    public static int readCount(PacketReader reader) {
        return reader.readVarInt();
    }

    public static List<String> readStringList(PacketReader reader) {
        // A negative count makes the ArrayList constructor throw IllegalArgumentException. Any
        // single string may come back null when its length field is negative.
        int count = reader.readInt();
        List<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(reader.readString());
        }
        return list;
    }
}
