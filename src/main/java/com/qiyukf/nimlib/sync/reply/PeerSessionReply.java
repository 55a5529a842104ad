/*
 * Decodes a single field set into a PeerSession. The same parsing serves all four command codes in
 * the annotation, so each of them must carry exactly that one set as its body.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.session.PeerSession;

/**
 * 服务器回复的PeerSession
 */
@Reply(service = 23, cmd = {"12", "112", "14", "114"})
public class PeerSessionReply extends BaseReply {

    // Null until parse has run.
    private PeerSession peerSession;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        PacketFields list = PacketListUtil.read(packetReader);
        peerSession = new PeerSession(list);
        return null;
    }

    public PeerSession getPeerSession() {
        return peerSession;
    }
}
