// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate;

/** Told, on the main thread, of the signed-in user's friend requests and contact changes. */
public interface EMContactListener {
    void onContactInvited(String username, String reason);

    void onContactAdded(String username);

    void onContactDeleted(String username);
}
