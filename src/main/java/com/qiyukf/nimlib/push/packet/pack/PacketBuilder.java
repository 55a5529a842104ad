package com.qiyukf.nimlib.push.packet.pack;

import com.qiyukf.nimlib.push.packet.property.PacketFields;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes a packet body: little-endian ints and longs, a boolean as one byte, a string as its UTF-8
 * length (-1 for null) and bytes, a PacketFields as its count and (tag, value) pairs, a list's count as a varint.
 * The write/add names are the ones the user requests use for the same values.
 */
public class PacketBuilder {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public PacketBuilder putInt(int value) {
        // For example, 1 is written as 01 00 00 00.
        return put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
    }

    /** A count as a variable-length int (see PacketReader.readVarInt). */
    public PacketBuilder putVarInt(int value) {
        // Seven bits per byte, low bits first, with the high bit set on every byte but the last.
        // For example, 300 gives AC 02. The unsigned shift makes a negative value take five bytes.
        while ((value & ~0x7f) != 0) {
            out.write((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    public PacketBuilder putLong(long value) {
        return put(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
    }

    public PacketBuilder putBoolean(boolean value) {
        out.write(value ? 1 : 0);
        return this;
    }

    public PacketBuilder putString(String value) {
        if (value == null) {
            // Null writes only the length -1 and no bytes.
            return putInt(-1);
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length counts UTF-8 bytes, not chars.
        putInt(bytes.length);
        return put(bytes);
    }

    public PacketBuilder putFields(PacketFields fields) {
        // Writes the count as a fixed 4-byte int, not a varint. The pairs follow in the map's
        // iteration order.
        putInt(fields.getValues().size());
        for (Map.Entry<Integer, String> entry : fields.getValues().entrySet()) {
            putInt(entry.getKey());
            putString(entry.getValue());
        }
        return this;
    }

    /**
     * The write and add overloads only alias the put methods, for callers that use those names.
     */
    public PacketBuilder write(String value) {
        return putString(value);
    }

    public PacketBuilder write(int value) {
        return putInt(value);
    }

    public PacketBuilder add(String value) {
        return putString(value);
    }

    public PacketBuilder add(int value) {
        return putInt(value);
    }

    public PacketBuilder add(long value) {
        return putLong(value);
    }

    public PacketBuilder add(boolean value) {
        return putBoolean(value);
    }

    public PacketBuilder add(PacketFields fields) {
        return putFields(fields);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private PacketBuilder put(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
        return this;
    }
}
