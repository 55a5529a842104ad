/*
 * Finishes a sent message once the server answers its send request. On success it takes the server
 * time tag, server id and extra server data from the packet and advances the shared server clock.
 * It then finds the pending request, acks and replies to its transaction, and uses that request's
 * first argument as the sent message. It updates the stored message, its recent session and the
 * in-memory copy, then notifies listeners. If the success packet carries field 112, it also
 * records a team receipt.
 */
package com.qiyukf.nimlib.receive.handler;

import com.qiyukf.nimlib.core.ServerClock;
import com.qiyukf.nimlib.core.handler.BaseHandler;
import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.core.response.message.MessageStatusPacket;
import com.qiyukf.nimlib.invocation.Notifier;
import com.qiyukf.nimlib.invocation.Transaction;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.TeamMessageReceipt;
import com.qiyukf.nimlib.sdk.msg.model.TeamMsgAckInfo;
import com.qiyukf.nimlib.session.MessageEntity;
import com.qiyukf.nimlib.session.RecentSessionCache;
import com.qiyukf.nimlib.session.SessionHelper;
import com.qiyukf.nimlib.session.SessionManager;
import com.qiyukf.nimlib.support.ReceiptStore;

import java.util.ArrayList;
import java.util.List;

public class MessageStatusHandler extends BaseHandler {

    @Override
    public void handle(ReceivedPacket packet) {
        PacketFields fields = ((MessageStatusPacket) packet).getFields();
        // On failure these stay at 0, 0 and null, and are still written onto the message further
        // down.
        long timeTag = 0;
        long bid = 0;
        String qChatServerId = null;
        if (packet.isSuccess()) {
            timeTag = fields.getLong(7);
            bid = fields.getLong(12);
            qChatServerId = fields.getString(40);
            ServerClock.updateTimeTag(timeTag);
        }

        MsgStatusEnum status = packet.isSuccess() ? MsgStatusEnum.success : MsgStatusEnum.fail;
        int code = status.getValue();
        Packet pending = findPending(packet);
        MessageEntity message = null;
        // With no matching request, or a request that has no transaction, message stays null and
        // the packet changes nothing after the clock update.
        if (pending != null) {
            if (pending.getTransaction() != null && pending.getTransaction() instanceof Transaction) {
                Transaction req = (Transaction) pending.getTransaction();
                // Precondition: whoever sent the request put the outgoing MessageEntity as the
                // transaction's first argument.
                message = (MessageEntity) req.getArgs()[0];
                SessionHelper.onMessageAck(message, packet.getResCode());
                // The reply carries the raw result code, so the waiting caller can see why a send
                // failed, not just that it did.
                req.setResult(packet.getResCode()).reply();
            }
        }
        if (message != null) {
            String sessionId = message.getSessionId();
            SessionTypeEnum to = message.getSessionType();
            if (status != MsgStatusEnum.fail) {
                SessionManager.updateMessageStatus(message.getMessageId(), code, timeTag, bid);
                // If this message is the one the stored recent session was built from, the whole
                // recent session is rebuilt from it; otherwise only the recent status for this
                // uuid is changed.
                if (SessionManager.queryRecentSession(sessionId, to.getValue()).getUuid().equals(message.getUuid())) {
                    SessionHelper.updateRecentSession(message, MsgStatusEnum.statusOfValue(code), timeTag);
                } else {
                    SessionManager.updateRecentStatus(message.getUuid(), code, timeTag);
                }
                SessionManager.updateServerData(message.getMessageId(), qChatServerId);
            } else {
                // Only this result code marks the message as blocked, both in storage and on the
                // in-memory object; other failures just get the fail status.
                if (packet.getResCode() == 7101) {
                    SessionManager.updateBlocked(message.getMessageId(), true);
                    message.setBlocked(true);
                }
            }

            message.setStatus(status);
            // A failure leaves timeTag at 0, so the message keeps its local time tag instead of
            // being zeroed.
            if (timeTag > 0) {
                message.setTimeTag(timeTag);
            }
            message.setServerId(bid);

            message.setServerData(qChatServerId);
            Notifier.notifyMessageStatus(message);

            // The cached recent-session entry for this uuid is dropped after the status change.
            RecentSessionCache.getInstance().remove(message.getUuid());

            if (status == MsgStatusEnum.success && fields != null) {
                if (fields.has(112)) {
                    int manageType = fields.getInteger(112);
                    // A negative value in field 112 means no receipt is saved or sent.
                    if (manageType >= 0) {
                        TeamMessageReceipt ackInfo = new TeamMessageReceipt(new TeamMsgAckInfo(
                                message.getSessionId(), message.getUuid(), 0, manageType));
                        List<TeamMessageReceipt> ackInfoList = new ArrayList<>(1);
                        ackInfoList.add(ackInfo);
                        ReceiptStore.getInstance().save(ackInfoList);
                        Notifier.notifyTeamReceipts(ackInfoList);
                    }
                }
            }
        }
    }

}
