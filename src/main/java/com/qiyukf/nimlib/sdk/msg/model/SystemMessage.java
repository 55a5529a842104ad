/*
 * A mutable system message whose fields are set one by one. The raw attach text and the attach
 * object are kept separately. SessionHelper.handleFriendMessage expects the attach object to be a
 * JSONObject and replaces it with an AddFriendNotify, so what that field holds depends on which
 * step has run. SessionHelper.storeSystemMessage passes the type along when saving.
 */
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.SystemMessageStatus;

public class SystemMessage {
    private String fromAccount;
    private String targetId;
    private long time;
    private String content;
    private String attach;
    /**
     * Typed as Object because it first holds parsed JSON and later an AddFriendNotify.
     */
    private Object attachObject;
    private SystemMessageStatus status;
    private boolean unread;
    /**
     * Stays 0 until set. storeSystemMessage hands it to SessionManager.saveSystemMessage as a
     * separate argument.
     */
    private int type;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public Object getAttachObject() {
        return attachObject;
    }

    public void setAttachObject(Object attachObject) {
        this.attachObject = attachObject;
    }

    public void setStatus(SystemMessageStatus status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
