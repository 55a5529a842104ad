/*
 * Decodes a reply that starts with a long sequence value followed by one field set, which is
 * turned into a PeerSession.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.session.PeerSession;

@Reply(service = 23, cmd = "113")
public class SequenceSessionReply extends BaseReply {

    private long sequence;
    private PeerSession peerSession;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        // The sequence comes before the field set on the wire, so it has to be read first or the
        // set would be misparsed.
        sequence = packetReader.readLong();
        PacketFields fields = PacketListUtil.read(packetReader);
        peerSession = new PeerSession(fields);
        return null;
    }

    public long getSequence() {
        return sequence;
    }

    public PeerSession getPeerSession() {
        return peerSession;
    }
}
