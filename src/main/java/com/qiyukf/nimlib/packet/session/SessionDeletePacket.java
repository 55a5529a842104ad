/*
 * Sends the shared session key and target under command 13, and exposes the account for reading
 * back.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionDeletePacket extends SessionBasePacket {

    public SessionDeletePacket(String account, SessionTypeEnum sessionType, String to) {
        super(account, sessionType, to);
    }

    public String getAccount() {
        return account;
    }

    @Override
    public byte getCommandId() {
        return 13;
    }
}
