/*
 * Shared base for session requests under service 23 that send a session key and an optional
 * target; the subclasses here supply only the command id.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.session.SessionHelper;

public abstract class SessionBasePacket extends Packet {
    protected final String account;
    protected final SessionTypeEnum sessionType;
    protected final String target;

    public SessionBasePacket(String account, SessionTypeEnum sessionType, String target) {
        this.account = account;
        this.sessionType = sessionType;
        this.target = target;
    }

    @Override
    public PacketBuilder encode() {
        PacketBuilder builder = new PacketBuilder();
        PacketFields fields = new PacketFields();
        // Tag 1 is the key SessionHelper derives from the type and account; target goes to tag 2
        // only when it is non-null.
        fields.put(1, SessionHelper.getSessionKey(sessionType, account));

        if (target != null) {
            fields.put(2, target);
        }

        builder.putFields(fields);
        return builder;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }
}
