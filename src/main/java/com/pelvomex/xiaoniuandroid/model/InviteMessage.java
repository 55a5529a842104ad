/*
 * Serializable friend or group invitation message: sender account, nickname, avatar, reason,
 * optional group, time, status and type. Every field has a getter and setter; the two nested enums
 * supply the status and message type values.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//好友/群组邀请消息（存于本地库 new_friends_msgs / trade_msgs）
public class InviteMessage implements Serializable {
    /**
     * As a primitive int it reads 0 until an ID is set.
     */
    private int id;    //库中的ID
    private String from;    //发送者的环信账号
    private String niuname;    //发送者昵称
    private String avatar;    //发送者头像
    private String reason;    //申请理由
    /**
     * groupId and groupName stay null unless set.
     */
    private String groupId;    //群ID（加群申请/邀请时）
    private String groupName;
    /**
     * A long with no unit fixed by this class; it reads 0 until set.
     */
    private long time;
    /**
     * status and type may be null, since enum fields default to null.
     */
    private InviteMesageStatus status;
    private MessageType type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getNiuname() {
        return niuname;
    }

    public void setNiuname(String niuname) {
        this.niuname = niuname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    //消息状态（按序号存库）
    public enum InviteMesageStatus {
        //被邀请
        BEINVITEED,
        //对方同意
        BEAGREED,
        //对方申请
        BEAPPLYED,
        //我同意了对方的请求
        AGREED,
        //我拒绝了对方的请求
        REFUSED,
        //等待对方处理
        WAIT
    }

    //消息类型（新朋友 / 同行）
    public enum MessageType {
        /**
         * NEWFRIEND has ordinal 0 and TRADEFRIEND 1; reordering or inserting constants changes
         * those positions for any code that relies on ordinal().
         */
        NEWFRIEND,
        TRADEFRIEND
    }
}
