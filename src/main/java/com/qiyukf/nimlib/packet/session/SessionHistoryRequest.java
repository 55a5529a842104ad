/*
 * Reuses SessionBasePacket's handling of the account, session type and target, and changes only
 * the service number, to 14.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionHistoryRequest extends SessionBasePacket {

    public SessionHistoryRequest(String account, SessionTypeEnum sessionType, String to) {
        super(account, sessionType, to);
    }

    @Override
    public byte getService() {
        return 14;
    }
}
