/*
 * Decodes a reply whose body is one long uid, read by parse and returned by getUid; the value is 0
 * before parsing.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

/**
 * 服务器回复的UID
 */
@Reply(service = 23, cmd = "15")
public class UidReply extends BaseReply {

    private long uid;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        uid = packetReader.readLong();
        return null;
    }

    public long getUid() {
        return uid;
    }
}
