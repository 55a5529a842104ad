// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Told, on the main thread, of the messages that reach the signed-in user. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
