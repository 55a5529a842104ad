/*
 * Decodes a reply that carries a single int result code, read by parse and returned by getCode.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

/**
 * 服务器回复的返回码
 */
@Reply(service = 23, cmd = "9")
public class CodeReply extends BaseReply {

    /**
     * Stays 0 until parse has run, so a reply that was never parsed reports code 0.
     */
    private int code = 0;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        code = packetReader.readInt();
        return null;
    }

    public int getCode() {
        return code;
    }
}
