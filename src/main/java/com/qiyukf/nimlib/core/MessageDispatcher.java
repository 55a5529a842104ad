package com.qiyukf.nimlib.core;

import com.qiyukf.nimlib.core.send.SendMode;
import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.NetPacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the requests sent, in order, until the reply with the same service and command takes them.
 * The link that carries them is not part of this tree.
 */
public class MessageDispatcher {
    private static final MessageDispatcher instance = new MessageDispatcher();
    /**
     * Requests in send order. Only takePending removes them, so an unanswered request stays here.
     */
    private final List<Packet> sent = new ArrayList<>();

    public static MessageDispatcher getInstance() {
        return instance;
    }

    public synchronized void send(Packet packet, SendMode mode) {
        sent.add(packet);
    }

    /**
     * Removes and returns the oldest request with the same service and command. Returns null when
     * none matches.
     */
    public synchronized Packet takePending(NetPacket header) {
        for (Iterator<Packet> it = sent.iterator(); it.hasNext(); ) {
            Packet packet = it.next();
            if (packet.getServiceId() == header.getServiceId() && packet.getCommandId() == header.getCommandId()) {
                it.remove();
                return packet;
            }
        }
        return null;
    }
}
