/*
 * Turns a list of messages into quick-comment update entries under service 23, command 7. The
 * constructor filters and converts the messages once, and encode only writes the prepared entries
 * as a list. The original list is kept for getMessages, including messages that were filtered out.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.core.ServerClock;
import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.session.SessionMessage;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.MessageKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuickCommentUpdatePacket extends Packet {
    private final List<IMMessage> messages;
    private final List<PacketFields> entries;

    public QuickCommentUpdatePacket(List<IMMessage> messages) {
        this.messages = messages;

        // A null list gives no entries, while messages stays null for getMessages.
        if (messages == null) {
            entries = Collections.emptyList();
            return;
        }

        entries = new ArrayList<>(messages.size());
        for (IMMessage msg : messages) {
            // Only SessionMessage instances are kept, and only when their update time is not later
            // than the server clock's current time. For example, an update time of 2000 with the
            // clock at 1500 is skipped.
            if (msg instanceof SessionMessage && msg.getQuickCommentUpdateTime() <= ServerClock.getCurrentTime()) {
                entries.add(buildEntry(((SessionMessage) msg).toMessageKey(), msg.getQuickCommentUpdateTime()));
            }
        }
    }

    @Override
    public PacketBuilder encode() {
        PacketBuilder builder = new PacketBuilder();
        PacketListUtil.putList(builder, entries);
        return builder;
    }

    /**
     * A null session type, null accounts and a null uuid are left out, while time, server id and
     * the update time at tag 100 are always written.
     */
    private PacketFields buildEntry(MessageKey key, long updateTime) {
        PacketFields fields = new PacketFields();
        if (key.getSessionType() != null) {
            fields.put(1, key.getSessionType().getValue());
        }
        if (key.getFromAccount() != null) {
            fields.put(2, key.getFromAccount());
        }
        if (key.getToAccount() != null) {
            fields.put(3, key.getToAccount());
        }
        fields.put(4, key.getTime());
        fields.put(5, key.getServerId());
        if (key.getUuid() != null) {
            fields.put(6, key.getUuid());
        }
        fields.put(100, updateTime);
        return fields;
    }

    public List<IMMessage> getMessages() {
        return messages;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 7;
    }
}
