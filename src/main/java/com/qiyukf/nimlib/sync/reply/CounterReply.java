/*
 * Decodes a reply whose body is a single long counter, read by parse and returned by getCounter;
 * the value is 0 until parse has run.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

/**
 * 服务器回复的计数器
 */
@Reply(service = 23, cmd = "3")
public class CounterReply extends BaseReply {

    private long counter;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        counter = packetReader.readLong();
        return null;
    }

    public long getCounter() {
        return counter;
    }
}
