/*
 * Base for handlers of server packets. handleResult takes the pending request with the same
 * service and command from MessageDispatcher and, when that request holds a Transaction, replies
 * with the packet's status code and result.
 */
package com.qiyukf.nimlib.core.handler;

import com.qiyukf.nimlib.core.MessageDispatcher;
import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.invocation.Transaction;
import com.qiyukf.nimlib.protocol.request.Packet;

public abstract class BaseHandler {

    public abstract void handle(ReceivedPacket packet);

    /**
     * The request this packet answers, if it is still pending.
     */
    protected Packet findPending(ReceivedPacket packet) {
        // takePending removes the request, so a second call for the same header finds a later one
        // or null.
        return MessageDispatcher.getInstance().takePending(packet.getHeader());
    }

    protected void handleResult(ReceivedPacket packet, Object result) {
        Packet pending = findPending(packet);
        // A packet with no pending request, or no Transaction, is dropped without a reply.
        if (pending != null && pending.getTransaction() instanceof Transaction) {
            ((Transaction) pending.getTransaction()).setResult(packet.getResCode()).reply(result);
        }
    }
}
