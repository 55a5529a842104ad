/*
 * Decodes a reply of two consecutive field sets: the first builds a MessageKey and the second a
 * SessionInfo. The same parsing serves both command codes in the annotation, and the two reads
 * must stay in wire order.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.sdk.msg.model.MessageKey;
import com.qiyukf.nimlib.session.SessionInfo;

/**
 * 服务器回复的MessageKey和Session
 */
@Reply(service = 23, cmd = {"20", "117"})
public class MessageKeySessionAckReply extends BaseReply {
    private MessageKey messageKey;
    private SessionInfo session;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        PacketFields fields = PacketListUtil.read(packetReader);
        messageKey = new MessageKey(fields);
        // The first set is needed only to build the MessageKey, so the variable is reused for the
        // second set.
        fields = PacketListUtil.read(packetReader);
        session = new SessionInfo(fields);
        return null;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

    public SessionInfo getSession() {
        return session;
    }
}
