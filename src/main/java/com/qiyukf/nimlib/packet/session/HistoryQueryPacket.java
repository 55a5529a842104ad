/*
 * Builds a history query from an anchor message. The constructor resolves which message key and
 * which time window to send, and encode writes them as two field groups under service 23, command
 * 1. The first group is the key of the anchor, or of the thread message it points to. The second
 * carries the window, the last server id, the limit and the direction flag. includeThread is not
 * encoded and is only read back through isIncludeThread.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.util.TimeUtil;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.MsgThreadOption;
import com.qiyukf.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.qiyukf.nimlib.session.SessionMessage;
import com.qiyukf.nimlib.session.SessionUtil;

public class HistoryQueryPacket extends Packet {
    private final String fromAccount;
    private final String sessionId;
    private final long time;
    private final long serverId;
    private final String uuid;
    private final SessionTypeEnum sessionType;
    private final long lastServerId;
    private final int limit;
    private final boolean newest;
    private final long beginTime;
    private final long endTime;
    private final boolean includeThread;

    public HistoryQueryPacket(SessionMessage session, long beginTime, long endTime, int limit,
            QueryDirectionEnum direction, boolean includeThread) {
        // When isThread is true the session's own key is used; otherwise the key is copied from
        // its thread option, so getThreadOption must return non-null on that path.
        if (session.isThread()) {
            this.fromAccount = session.getFromAccount();
            this.sessionId = SessionUtil.getSessionId(session);
            this.time = session.getTime();
            this.serverId = session.getServerId();
            this.uuid = session.getUuid();
        } else {
            MsgThreadOption threadOption = session.getThreadOption();
            this.fromAccount = threadOption.getThreadMsgFromAccount();
            this.sessionId = threadOption.getThreadMsgToAccount();
            this.time = threadOption.getThreadMsgTime();
            this.serverId = threadOption.getThreadMsgIdServer();
            this.uuid = threadOption.getThreadMsgIdClient();
        }

        this.sessionType = session.getSessionType();
        // lastServerId always comes from the session itself, even when the key above came from the
        // thread option.
        this.lastServerId = session.getServerId();
        this.limit = limit;
        this.newest = (direction == QueryDirectionEnum.QUERY_NEW);
        // The session time bounds the side the query starts from. For QUERY_NEW, begin becomes the
        // session time and endTime is kept; for any other direction, end becomes the session time
        // and beginTime is kept. Example: session time 5000, QUERY_OLD and beginTime 1000 give the
        // window 1000 to 5000.
        this.beginTime = newest ? session.getTime() : beginTime;
        this.endTime = (!newest ? session.getTime() : endTime);

        this.includeThread = includeThread;
    }

    @Override
    public PacketBuilder encode() {
        PacketBuilder builder = new PacketBuilder();

        PacketFields fields = new PacketFields();
        fields.put(0, sessionType.getValue());
        fields.put(2, fromAccount);
        fields.put(1, sessionId);
        fields.put(7, time);
        fields.put(12, serverId);
        fields.put(11, uuid);
        builder.putFields(fields);

        fields = new PacketFields();
        fields.put(1, beginTime);
        // 未指定结束时间时取当前时间后一小时
        fields.put(2, endTime <= 0 ? TimeUtil.currentTimeMillis() + 3600 * 1000 : endTime);
        fields.put(3, lastServerId);
        fields.put(4, limit);
        fields.put(5, newest ? 1 : 0);
        builder.putFields(fields);

        return builder;
    }

    public boolean isIncludeThread() {
        return includeThread;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 1;
    }
}
