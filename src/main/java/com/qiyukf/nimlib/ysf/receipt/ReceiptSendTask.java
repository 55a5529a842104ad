/*
 * Sends the system notification acknowledgement as one AckRequest with service id 100 and command
 * 3, carrying the given ids.
 */
package com.qiyukf.nimlib.ysf.receipt;

import com.qiyukf.nimlib.core.MessageDispatcher;
import com.qiyukf.nimlib.receive.handler.SystemNotifyHandler;
import com.qiyukf.nimlib.core.request.ack.AckRequest;
import com.qiyukf.nimlib.core.send.SendMode;

import java.util.List;

public class ReceiptSendTask extends SystemNotifyHandler {
    @Override
    protected void sendSystemMessageAck(List<Long> msgIds) {
        byte group = 100;
        byte cmd = 3;
        // version copies group, so the service id that is sent is 100.
        byte version = group;
        AckRequest ack = new AckRequest();
        ack.setServiceId(version);
        ack.setCommandId(cmd);
        ack.setIds(msgIds);
        MessageDispatcher.getInstance().send(ack, SendMode.DEFAULT);
    }
}
