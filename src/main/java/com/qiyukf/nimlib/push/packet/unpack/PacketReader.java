package com.qiyukf.nimlib.push.packet.unpack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads back what a PacketBuilder wrote.
 */
public class PacketReader {
    private final ByteBuffer buffer;

    public PacketReader(byte[] data) {
        // Every multi-byte number is little-endian. Reading past the end throws
        // BufferUnderflowException.
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public int available() {
        return buffer.remaining();
    }

    public int readInt() {
        return buffer.getInt();
    }

    /**
     * A count, written as a variable-length int: 7 bits a byte, low bits first, the high bit set while more follow.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buffer.get();
            // For example, bytes 0xAC 0x02 give 0x2C | (0x02 << 7) = 44 + 256 = 300.
            value |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public long readLong() {
        return buffer.getLong();
    }

    public boolean readBoolean() {
        return buffer.get() != 0;
    }

    public String readString() {
        // The length is a 4-byte int, not a varint. A negative length reads back as null, not as
        // an empty string.
        int length = readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
