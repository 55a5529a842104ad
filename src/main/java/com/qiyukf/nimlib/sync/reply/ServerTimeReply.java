/*
 * Decodes a reply whose body is one long server time value, read by parse and returned by
 * getServerTime; it is 0 until parse has run.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

/**
 * 服务器时间
 */
@Reply(service = 23, cmd = "16")
public class ServerTimeReply extends BaseReply {

    private long serverTime;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        serverTime = packetReader.readLong();
        return null;
    }

    public long getServerTime() {
        return serverTime;
    }
}
