/*
 * Base class for decoding server responses. A handler receives the raw NetPacket through
 * setPacket, and decode then reads the body from a PacketReader and stores typed results in the
 * subclass. Header getters read from the packet and fall back to defaults when none is set: type
 * 0, flag 0 and status 500. The nested Result bundles a copied packet, a code and a reader, and
 * checks the header bounds.
 */
package com.qiyukf.nimlib.protocol.response;

import com.qiyukf.nimlib.push.packet.NetPacket;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

public abstract class ResponseHandler {
    protected NetPacket packet;
    protected int code;

    public NetPacket getPacket() {
        return packet;
    }

    public void setPacket(NetPacket packet) {
        this.packet = packet;
    }

    public boolean isSuccess() {
        // isCustomSuccess is checked first, so a subclass can treat a non-200 reply as success.
        // The base class returns false, which leaves only the status-200 check.
        return isCustomSuccess() || isOk();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Whether the response status is 200.
     */
    public boolean isOk() {
        return packet != null && packet.getStatus() == 200;
    }

    /**
     * Decodes the response body.
     *
     * @param reader the packet reader
     * @return a reader, or {@code null}
     */
    public abstract PacketReader decode(PacketReader reader) throws Exception;

    protected boolean isCustomSuccess() {
        return false;
    }

    public short getType() {
        return packet != null ? packet.getType() : 0;
    }

    public byte getFlag() {
        return packet != null ? packet.getFlag() : 0;
    }

    public short getStatus() {
        // The default of 500 makes a handler with no packet report a failure status.
        return packet != null ? packet.getStatus() : 500;
    }

    /**
     * The packet result
     */
    public final static class Result {
        public NetPacket packet;
        public int code;
        public PacketReader reader;

        public static Result of(NetPacket packet, short type) {
            if (packet == null) {
                return null;
            }
            Result result = new Result();
            // The type is set on the object returned by copy(), not on the packet passed in.
            result.packet = packet.copy();
            result.packet.setType(type);
            return result;
        }

        public boolean isValid() {
            if (packet != null) {
                // check the length
                int length = packet.getLength();
                // The limit is 20 * 1024 * 1024 = 20,971,520. A length of 20,971,521 is rejected
                // here before any header field is checked.
                if (length > 20 * 1024 * 1024) {
                    return false;
                }
                // check the header fields
                return packet.getServiceId() >= 0 && packet.getServiceId() <= 127 &&
                        packet.getFlag() >= 0 && packet.getStatus() >= 0;
            }
            // A Result with no packet is never valid.
            return false;
        }
    }


}
