package com.qiyukf.nimlib.receive.handler;

import com.qiyukf.nimlib.core.handler.BaseHandler;
import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.core.response.team.TeamReceiptPacket;
import com.qiyukf.nimlib.sdk.msg.model.TeamMessageReceipt;
import com.qiyukf.nimlib.sdk.msg.model.TeamMsgAckInfo;
import com.qiyukf.nimlib.support.ReceiptProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns team read-receipt info from a pushed packet, or from other callers of sendReceipts, into
 * TeamMessageReceipt objects and hands them to ReceiptProcessor. Packets of any other type are
 * ignored.
 */
public class TeamReceiptHandler extends BaseHandler {

    @Override
    public void handle(ReceivedPacket packet) {
        if (packet instanceof TeamReceiptPacket) {
            handleReceipt((TeamReceiptPacket) packet);
        }
    }

    private void handleReceipt(TeamReceiptPacket p) {
        sendReceipts(p.getAckInfos());
    }

    /**
     * Synchronized on the class, so concurrent callers are processed one after another. A null
     * list does nothing, while an empty list still reaches the processor as an empty list.
     */
    public static synchronized void sendReceipts(List<TeamMsgAckInfo> ids) {
        if (ids != null) {
            List<TeamMessageReceipt> list = new ArrayList<>(ids.size());
            for (TeamMsgAckInfo info : ids) {
                list.add(new TeamMessageReceipt(info));
            }
            ReceiptProcessor.getInstance().process(list);
        }
    }

}
