package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Shares the SessionBasePacket body under command id 12.
 */
public class SessionQueryPacket extends SessionBasePacket {
    public SessionQueryPacket(String account, SessionTypeEnum sessionType, String to) {
        super(account, sessionType, to);
    }

    @Override
    public byte getCommandId() {
        return 12;
    }
}
