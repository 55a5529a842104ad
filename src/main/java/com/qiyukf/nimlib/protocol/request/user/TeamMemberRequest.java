/*
 * Sends a team id with a member list for command 8. Service is 16 when isAdd is true and 17
 * otherwise.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;

import java.util.List;

/**
 * 用户-用户列表请求打包
 */
public class TeamMemberRequest extends Packet {

    private String teamId;
    private List<String> members;
    protected boolean isAdd;

    public TeamMemberRequest(String teamId, List<String> members, boolean isAdd) {

        this.teamId = teamId;
        this.members = members;
        this.isAdd = isAdd;
    }

    @Override
    public byte getService() {
        return isAdd ? (byte) 16 : (byte) 17;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        // The body is the team id followed by the member list. isAdd only picks the service, so
        // both cases send the same layout.
        builder.write(teamId);
        PacketListUtil.write(builder, members);
        return builder;
    }
}
