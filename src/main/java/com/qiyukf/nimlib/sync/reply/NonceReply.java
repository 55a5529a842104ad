/*
 * Decodes a reply whose body is a single long nonce, read by parse and returned by getNonce; the
 * value is 0 before parsing.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

/**
 * 服务器发回的nonce
 */
@Reply(service = 23, cmd = "4")
public class NonceReply extends BaseReply {
    private long nonce;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        nonce = packetReader.readLong();
        return null;
    }

    public long getNonce() {
        return nonce;
    }
}
