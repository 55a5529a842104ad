package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.push.packet.property.PacketFields;

public class SessionUtil {

    public static String getSessionId(SessionMessage message) {
        return message.getSessionId();
    }

    /**
     * Applies a session operation: 0 the operation (2: the session was deleted), 1 the session key.
     */
    public static void handleSessionOperation(PacketFields fields) {
        // Only operation 2 acts; a missing tag 0 reads as 0 and is ignored. Tag 1 must be a key in
        // getSessionKey's form, such as "p2p|id".
        if (fields.getInteger(0) == 2) {
            SessionManager.removeRecentSession(fields.getString(1));
        }
    }
}
