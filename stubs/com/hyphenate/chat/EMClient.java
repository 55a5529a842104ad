// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat client. The chat server is stood in for by the accounts kept in this process: what is
 * sent to a user is put in that user's store, whether or not that user is the one signed in, and
 * what reached a user while signed out is announced to the listeners when that user signs in.
 * Callbacks and listeners are called on the main thread.
 */
public class EMClient {
    private static EMClient instance;

    private final Map<String, Account> accounts = new Hashtable<String, Account>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private volatile String currentUser;

    /** What the server keeps for one user. */
    static class Account {
        final String name;
        final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
        final Set<String> contacts = Collections.synchronizedSet(new HashSet<String>());
        final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());
        /** Friend requests not yet accepted: inviter to reason. */
        final Map<String, String> invitations = new Hashtable<String, String>();
        /** Messages and friend requests that came while the user was signed out. */
        final List<EMMessage> unannouncedMessages = new ArrayList<EMMessage>();
        final List<String> unannouncedInvitations = new ArrayList<String>();
        /** Users who accepted this user's friend requests while it was signed out. */
        final List<String> unannouncedContacts = new ArrayList<String>();
        String nick;

        Account(String name) {
            this.name = name;
        }
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * The SDK calls callbacks and listeners on its own worker threads; everything posted here runs
     * on the main thread instead.
     */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    synchronized Account account(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account(name);
            accounts.put(name, account);
        }
        return account;
    }

    /** The signed-in user's account, or null. */
    Account current() {
        String user = currentUser;
        return user == null ? null : account(user);
    }

    Account requireCurrent() throws HyphenateException {
        Account account = current();
        if (account == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return account;
    }

    /** Nothing to start: the chat store lives in this process. */
    public void init(android.content.Context context, EMOptions options) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        // True only within this process: the sign-in is not kept, unlike the SDK, which remembers
        // it across restarts.
        return currentUser != null;
    }

    /**
     * Signs in. This stands in for the chat server's sign-in, so any account name is accepted
     * (the app's own backend is what checks passwords).
     */
    public void login(final String username, String password, final EMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username)) {
                    callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
                    return;
                }
                currentUser = username;
                Account account = account(username);
                callback.onSuccess();
                List<EMMessage> messages;
                List<String> invitations;
                List<String> contacts;
                synchronized (account) {
                    messages = new ArrayList<EMMessage>(account.unannouncedMessages);
                    invitations = new ArrayList<String>(account.unannouncedInvitations);
                    contacts = new ArrayList<String>(account.unannouncedContacts);
                    account.unannouncedMessages.clear();
                    account.unannouncedInvitations.clear();
                    account.unannouncedContacts.clear();
                }
                for (String inviter : invitations) {
                    contactManager.announceInvitation(inviter, account.invitations.get(inviter));
                }
                for (String contact : contacts) {
                    contactManager.announceContact(contact);
                }
                if (!messages.isEmpty()) {
                    chatManager.announce(messages);
                }
            }
        });
    }

    /** Signs out; what the user has stays on the server for the next sign-in. */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                // unbindToken is ignored; there is no push token here.
                currentUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Sets the name shown for the signed-in user; false when nobody is signed in. */
    public boolean updateCurrentUserNick(String nick) {
        Account account = current();
        if (account == null) {
            return false;
        }
        account.nick = nick;
        return true;
    }
}
