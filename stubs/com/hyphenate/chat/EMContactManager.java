// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's contacts, friend requests and blacklist. */
public class EMContactManager {
    private final EMClient client;
    private volatile EMContactListener contactListener;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    void announceInvitation(String inviter, String reason) {
        if (contactListener != null) {
            contactListener.onContactInvited(inviter, reason);
        }
    }

    void announceContact(String username) {
        if (contactListener != null) {
            contactListener.onContactAdded(username);
        }
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        EMClient.Account me = client.requireCurrent();
        synchronized (me.contacts) {
            return new ArrayList<String>(me.contacts);
        }
    }

    /** Sends a friend request; the user is told of it when signed in. */
    public void addContact(String username, String reason) throws HyphenateException {
        EMClient.Account me = client.requireCurrent();
        if (username.equals(me.name)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "can't add yourself");
        }
        EMClient.Account invitee = client.account(username);
        synchronized (invitee) {
            invitee.invitations.put(me.name, reason == null ? "" : reason);
            invitee.unannouncedInvitations.remove(me.name);
            invitee.unannouncedInvitations.add(me.name);
        }
    }

    /** Accepts a friend request made to the signed-in user: both become each other's contacts; the requester is told when signed in. */
    public void acceptInvitation(final String username) throws HyphenateException {
        EMClient.Account me = client.requireCurrent();
        if (me.invitations.remove(username) == null) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no friend request from " + username);
        }
        me.contacts.add(username);
        EMClient.Account requester = client.account(username);
        synchronized (requester) {
            requester.contacts.add(me.name);
            // The requester hears of this through onContactAdded here; the SDK tells the requester
            // through onFriendRequestAccepted instead.
            requester.unannouncedContacts.add(me.name);
        }
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                if (contactListener != null) {
                    contactListener.onContactAdded(username);
                }
            }
        });
    }

    public void deleteContact(final String username) throws HyphenateException {
        EMClient.Account me = client.requireCurrent();
        me.contacts.remove(username);
        client.account(username).contacts.remove(me.name);
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                if (contactListener != null) {
                    contactListener.onContactDeleted(username);
                }
            }
        });
    }

    /** Messages from a blocked user no longer reach the signed-in user. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        // both is ignored: only messages from the user are stopped.
        client.requireCurrent().blackList.add(username);
    }
}
