package com.qiyukf.nimlib.protocol.reply;

import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

/**
 * Subclasses are paired with a service and its commands through the Reply annotation.
 */
public abstract class BaseReply {

    /**
     * Parses the reply body.
     *
     * @param reader the body
     * @return a reader, or {@code null}
     */
    public abstract PacketReader parse(PacketReader reader) throws Exception;
}
