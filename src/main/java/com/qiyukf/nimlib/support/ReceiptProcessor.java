/*
 * The single shared instance stores each batch of team receipts first and then hands the same list
 * to Notifier.
 */
package com.qiyukf.nimlib.support;

import com.qiyukf.nimlib.invocation.Notifier;
import com.qiyukf.nimlib.sdk.msg.model.TeamMessageReceipt;

import java.util.List;

public class ReceiptProcessor {
    private static final ReceiptProcessor instance = new ReceiptProcessor();

    public static ReceiptProcessor getInstance() {
        return instance;
    }

    public void process(List<TeamMessageReceipt> receipts) {
        // Storing before notifying means ReceiptStore already holds the batch when Notifier runs.
        ReceiptStore.getInstance().save(receipts);
        Notifier.notifyTeamReceipts(receipts);
    }
}
