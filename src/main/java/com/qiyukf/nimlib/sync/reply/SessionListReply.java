/*
 * Decodes a session list made of a long sequence, a boolean flag and, only when the flag is true,
 * a count followed by that many field sets. Each set is turned into a SessionItem through
 * SessionItem.from. The sessions list is never left null once parse has run.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.session.SessionItem;

import java.util.ArrayList;

/**
 * 服务器回复的会话列表数据
 */
@Reply(service = 23, cmd = "21")
public class SessionListReply extends BaseReply {

    private long sequence;
    private boolean sessionFlag;
    private ArrayList<SessionItem> sessions;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        sequence = packetReader.readLong();
        // The flag is read before any count, and a false flag ends parsing with sequence already
        // set.
        sessionFlag = packetReader.readBoolean();
        // 标志为false时后面没有会话列表
        if (!sessionFlag) {
            sessions = new ArrayList<>(0);
            return null;
        }
        // Unlike the other list replies here, this count comes from PacketListUtil.readCount
        // rather than readVarInt.
        int count = PacketListUtil.readCount(packetReader);
        sessions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            PacketFields list1 = PacketListUtil.read(packetReader);
            SessionItem session = SessionItem.from(list1);
            sessions.add(session);
        }
        return null;
    }

    public long getSequence() {
        return sequence;
    }

    public boolean isSessionFlag() {
        return sessionFlag;
    }

    public ArrayList<SessionItem> getSessions() {
        return sessions;
    }
}
