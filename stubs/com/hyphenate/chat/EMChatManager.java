// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages never leave the process: sending stores them straight into the accounts of the sender
 * and receivers held by EMClient, and files are read from local paths, whereas the Hyphenate SDK
 * goes through its server.
 */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void announce(List<EMMessage> messages) {
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }

    /** The signed-in user's conversations by user name or group id (empty when nobody is signed in). */
    public Map<String, EMConversation> getAllConversations() {
        EMClient.Account account = client.current();
        return account == null ? new Hashtable<String, EMConversation>() : account.conversations;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** The conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        // deleteMessages is ignored and the conversation just leaves the in-memory map, whereas
        // the SDK deletes the stored messages only when that flag is true.
        return getAllConversations().remove(username) != null;
    }

    /** Puts a message into the signed-in user's conversations without sending it. */
    public void saveMessage(EMMessage message) {
        EMClient.Account account = client.current();
        if (account != null) {
            store(account, message);
        }
    }

    private static void store(EMClient.Account account, EMMessage message) {
        String id = message.chatType == EMMessage.ChatType.Chat && message.direct == EMMessage.Direct.RECEIVE
                ? message.from : message.to;
        synchronized (account.conversations) {
            EMConversation conversation = account.conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, EMConversation.EMConversationType.values()[message.chatType.ordinal()]);
                account.conversations.put(id, conversation);
            }
            conversation.messages.add(message);
        }
    }

    /**
     * Sends a message from its sender (the signed-in user unless set otherwise) to its receiver,
     * or to every other member of its group, after this call returns; the message's status
     * callback is told the outcome. Those who have blocked the sender get nothing.
     */
    public void sendMessage(final EMMessage message) {
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(message);
                } catch (HyphenateException e) {
                    if (message.callback != null) {
                        message.callback.onError(e.getErrorCode(), e.getMessage());
                    }
                    return;
                }
                if (message.callback != null) {
                    message.callback.onSuccess();
                }
            }
        });
    }

    private void deliver(EMMessage message) throws HyphenateException {
        if (message.from == null || message.to == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "message has no sender or receiver");
        }
        List<String> receivers = Collections.singletonList(message.to);
        if (message.chatType != EMMessage.ChatType.Chat) {
            EMGroup group = client.groupManager().getGroup(message.to);
            if (group == null) {
                throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found: " + message.to);
            }
            receivers = group.getMembers();
        }
        store(client.account(message.from), message);
        List<EMMessage> announced = new ArrayList<EMMessage>();
        for (String receiver : receivers) {
            if (receiver.equals(message.from)) {
                continue;
            }
            EMClient.Account account = client.account(receiver);
            if (account.blackList.contains(message.from)) {
                if (message.chatType == EMMessage.ChatType.Chat) {
                    throw new HyphenateException(EMError.USER_PERMISSION_DENIED, "blocked by " + receiver);
                }
                continue;
            }
            EMMessage copy = message.receivedCopy();
            store(account, copy);
            if (receiver.equals(client.getCurrentUser())) {
                announced.add(copy);
            } else {
                synchronized (account) {
                    account.unannouncedMessages.add(copy);
                }
            }
        }
        if (!announced.isEmpty()) {
            announce(announced);
        }
    }

    /** Copies a file from where a message's sender keeps it ({@link EMFileMessageBody#getRemoteUrl()}). */
    public void downloadFile(final String remoteUrl, final String localPath, Map<String, String> headers, final EMCallBack callback) {
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                File source = new File(remoteUrl);
                File target = new File(localPath);
                if (!source.isFile()) {
                    callback.onError(EMError.FILE_NOT_FOUND, "file not found: " + remoteUrl);
                    return;
                }
                try {
                    if (!source.getCanonicalPath().equals(target.getCanonicalPath())) {
                        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (IOException e) {
                    callback.onError(EMError.GENERAL_ERROR, e.getMessage());
                    return;
                }
                // The whole file is copied at once, so onProgress comes only once, at 100 with a
                // null status, whereas the SDK reports progress while the download runs.
                callback.onProgress(100, null);
                callback.onSuccess();
            }
        });
    }
}
