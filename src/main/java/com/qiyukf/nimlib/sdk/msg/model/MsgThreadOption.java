/*
 * An immutable record of the parent message's from and to accounts, time, server id and client id.
 * SessionMessage keeps one as its thread option; while that option is null, isThread returns true.
 */
package com.qiyukf.nimlib.sdk.msg.model;

/**
 * The message a reply in a thread hangs from.
 */
public class MsgThreadOption {
    private final String threadMsgFromAccount;
    private final String threadMsgToAccount;
    private final long threadMsgTime;
    private final long threadMsgIdServer;
    private final String threadMsgIdClient;

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public MsgThreadOption(String threadMsgFromAccount, String threadMsgToAccount, long threadMsgTime,
            long threadMsgIdServer, String threadMsgIdClient) {
        this.threadMsgFromAccount = threadMsgFromAccount;
        this.threadMsgToAccount = threadMsgToAccount;
        this.threadMsgTime = threadMsgTime;
        this.threadMsgIdServer = threadMsgIdServer;
        this.threadMsgIdClient = threadMsgIdClient;
    }

    public String getThreadMsgFromAccount() {
        return threadMsgFromAccount;
    }

    public String getThreadMsgToAccount() {
        return threadMsgToAccount;
    }

    public long getThreadMsgTime() {
        return threadMsgTime;
    }

    public long getThreadMsgIdServer() {
        return threadMsgIdServer;
    }

    public String getThreadMsgIdClient() {
        return threadMsgIdClient;
    }
}
