/*
 * Encodes a message key and a set of per-session values under service 23, command 3, as two field
 * groups. The first group is built from the session message, with the session type written as a
 * decimal string. The second carries id, optional text, the extended and enabled flags and, when
 * extended is set, any non-null remark, local name and serialized props. SessionUpdatePacket
 * writes the same layout under command 4.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.session.SessionMessage;
import com.qiyukf.nimlib.session.SessionHelper;
import com.qiyukf.nimlib.session.SessionUtil;

import java.util.Map;

public class SessionSyncPacket extends Packet {
    private final SessionMessage session;
    private final long id;

    private final String text;

    private final boolean extended;

    private final boolean enabled;

    private final String remark;

    private final String localName;

    private final Map<String, Object> props;

    public SessionSyncPacket(SessionMessage session, long id, String text, boolean extended, boolean enabled,
            String remark, String localName, Map<String, Object> props) {
        this.session = session;
        this.id = id;
        this.text = text;
        this.extended = extended;
        this.enabled = enabled;
        this.remark = remark;
        this.localName = localName;
        this.props = props;
    }

    @Override
    public PacketBuilder encode() {
        PacketBuilder builder = new PacketBuilder();

        PacketFields fields = new PacketFields();
        // Unlike the key packets, which put the int value, this group writes the session type in
        // string form, e.g. 1 becomes "1".
        fields.put(0, String.valueOf(session.getSessionType().getValue()));
        fields.put(2, session.getFromAccount());
        fields.put(1, SessionUtil.getSessionId(session));
        fields.put(7, session.getTime());
        fields.put(12, session.getServerId());
        fields.put(11, session.getUuid());
        builder.putFields(fields);

        fields = new PacketFields();
        fields.put(2, id);
        if (text != null) {
            fields.put(4, text);
        }
        // Both flags are always sent as 1 or 0, even when extended is 0 and tags 7 to 9 are left
        // out.
        fields.put(5, extended ? 1 : 0);
        fields.put(6, enabled ? 1 : 0);
        // 仅当 extended 为 true 时写入 7、8、9 字段
        if (extended) {
            if (remark != null) {
                fields.put(7, remark);
            }
            if (localName != null) {
                fields.put(8, localName);
            }
            if (props != null) {
                // props is sent as the single value SessionHelper.serializeMap produces, not as
                // separate fields.
                fields.put(9, SessionHelper.serializeMap(props));
            }
        }
        builder.putFields(fields);

        return builder;
    }

    public SessionMessage getSession() {
        return session;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 3;
    }
}
