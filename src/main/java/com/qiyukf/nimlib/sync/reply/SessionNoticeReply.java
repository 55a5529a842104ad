/*
 * Decodes one field set into a Session, read by parse and returned by getSession. The body layout
 * matches SessionReply and differs only in the command code it is registered for.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.session.Session;

/**
 * 服务器回复的Session数据
 */
@Reply(service = 23, cmd = "10")
public class SessionNoticeReply extends BaseReply {

    /**
     * Null until parse runs.
     */
    private Session session;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        PacketFields list = PacketListUtil.read(packetReader);
        session = new Session(list);
        return null;
    }

    public Session getSession() {
        return session;
    }
}
