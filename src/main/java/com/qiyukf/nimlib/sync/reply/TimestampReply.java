/*
 * Decodes a reply whose body is a single long timestamp, read by parse and returned by
 * getTimestamp; it is 0 until parse has run.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

/**
 * 服务器回复时间戳
 */
@Reply(service = 23, cmd = "17")
public class TimestampReply extends BaseReply {

    private long timestamp;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        timestamp = packetReader.readLong();
        return null;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
