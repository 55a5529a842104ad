/*
 * Acknowledges selected message ids from a batch of packet headers. handleProperties gathers the
 * id stored under key 12 of each header whose key 0 holds 2. It sends those ids together in one
 * AckRequest with service id 100 and command 2.
 */
package com.qiyukf.nimlib.ysf.receipt;

import com.qiyukf.nimlib.core.MessageDispatcher;
import com.qiyukf.nimlib.core.handler.message.BatchMessageHandler;
import com.qiyukf.nimlib.core.request.ack.AckRequest;
import com.qiyukf.nimlib.core.response.ProtocolResponse;
import com.qiyukf.nimlib.core.send.SendMode;
import com.qiyukf.nimlib.push.packet.property.PacketFields;

import java.util.ArrayList;
import java.util.List;

public class ReadReceiptHandler extends BatchMessageHandler {

    @Override
    protected void prepareProperty(PacketFields header) {
        // Key 0 receives 2, the same value handleProperties requires before it acknowledges an id.
        int cmd = 0;
        int version = 2;
        header.put(cmd, version);
    }

    @Override
    protected void handleProperties(List<PacketFields> headers, int compressedSize) {
        List<Long> msgIds = new ArrayList<>();
        for (PacketFields header : headers) {
            long msgId = header.getLong(12);
            // only entries whose field 0 holds 2 are acknowledged
            if (header.getInteger(0) == 2) {
                msgIds.add(msgId);
            }
        }
        // When nothing was selected, no request is sent at all.
        if (!msgIds.isEmpty()) {
            AckRequest ack = new AckRequest();
            ack.setServiceId((byte) 100);
            ack.setCommandId((byte) 2);
            ack.setIds(msgIds);
            MessageDispatcher.getInstance().send(ack, SendMode.DEFAULT);
        }
    }

    @Override
    protected boolean checkResponse(ProtocolResponse response) {
        // Every response is accepted without inspection.
        return true;
    }
}
