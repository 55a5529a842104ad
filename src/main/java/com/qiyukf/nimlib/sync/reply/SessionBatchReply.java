/*
 * Decodes a batch of sessions: a long sequence, a variable-length count, then that many field
 * sets, each built into a Session. getSessions returns the list in the order the sets were read.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.session.Session;

import java.util.ArrayList;

/**
 * 服务器回复的session批量内容数据
 */
@Reply(service = 23, cmd = "11")
public class SessionBatchReply extends BaseReply {

    private long sequence;
    private ArrayList<Session> sessions;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        // With no reader the reply is treated as empty: sessions becomes an empty list and
        // sequence stays 0.
        if (packetReader == null) {
            sessions = new ArrayList<>(0);
            return null;
        }
        sequence = packetReader.readLong();
        int count = packetReader.readVarInt();
        // A count of 0 also leaves an empty, non-null list.
        sessions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            PacketFields list = PacketListUtil.read(packetReader);
            sessions.add(new Session(list));
        }
        return null;
    }


    public long getSequence() {
        return sequence;
    }

    public ArrayList<Session> getSessions() {
        return sessions;
    }
}
