/*
 * Decodes a reply whose body is one long duration value, read by parse and returned by
 * getDuration; it stays 0 until parse has run.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

/**
 * 服务器回复的时长
 */
@Reply(service = 23, cmd = "13")
public class DurationReply extends BaseReply {

    private long duration;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        duration = packetReader.readLong();
        return null;
    }

    public long getDuration() {
        return duration;
    }
}
