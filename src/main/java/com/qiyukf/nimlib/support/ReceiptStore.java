/*
 * The single shared instance keeps receipts in a map, and saving is synchronized on that instance.
 */
package com.qiyukf.nimlib.support;

import com.qiyukf.nimlib.sdk.msg.model.TeamMessageReceipt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The latest team receipt of each message, by message uuid.
 */
public class ReceiptStore {
    private static final ReceiptStore instance = new ReceiptStore();
    private final Map<String, TeamMessageReceipt> receipts = new HashMap<>();

    public static ReceiptStore getInstance() {
        return instance;
    }

    /**
     * Receipts are put in list order, so when one batch holds two receipts for the same uuid the
     * later one stays. An empty list changes nothing.
     */
    public synchronized void save(List<TeamMessageReceipt> list) {
        for (TeamMessageReceipt receipt : list) {
            receipts.put(receipt.getUuid(), receipt);
        }
    }
}
