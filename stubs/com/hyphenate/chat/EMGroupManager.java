// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.chat.adapter.EMAGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** The groups on the chat server, shared by every user of this process. */
public class EMGroupManager {
    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style;
    }

    public enum EMGroupStyle {
        EMGroupStylePublicJoinNeedApproval
    }

    private final EMClient client;
    private final Map<String, EMGroup> groups = new Hashtable<String, EMGroup>();
    private final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Creates a group owned by the signed-in user; the members given join it at once. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        String owner = client.requireCurrent().name;
        EMAGroup data = new EMAGroup(String.valueOf(lastId.incrementAndGet()), groupName, desc, owner);
        data.members.add(owner);
        for (String member : allMembers) {
            if (!data.members.contains(member)) {
                data.members.add(member);
            }
        }
        if (data.members.size() > option.maxUsers) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "more than " + option.maxUsers + " members");
        }
        EMGroup group = new EMGroup(data);
        groups.put(data.id, group);
        return group;
    }

    /** The groups the signed-in user is a member of. */
    public List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<EMGroup>();
        String user = client.getCurrentUser();
        for (EMGroup group : new ArrayList<EMGroup>(groups.values())) {
            if (group.getMembers().contains(user)) {
                list.add(group);
            }
        }
        return list;
    }

    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** The group as the server holds it, member or not. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found: " + groupId);
        }
        return group;
    }

    /** The groups are kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** Join requests waiting for the group's owner: "groupId user" to the reason. */
    final Map<String, String> applications = new Hashtable<String, String>();

    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        String user = client.requireCurrent().name;
        if (!groups.containsKey(groupId)) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found: " + groupId);
        }
        applications.put(groupId + " " + user, reason == null ? "" : reason);
    }

    /** The group's owner lets a user join it. */
    public void acceptApplication(String username, String groupId) throws HyphenateException {
        String user = client.requireCurrent().name;
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found: " + groupId);
        }
        if (!user.equals(group.group.owner)) {
            throw new HyphenateException(EMError.USER_PERMISSION_DENIED, "only the owner accepts applications");
        }
        applications.remove(groupId + " " + username);
        synchronized (group.group.members) {
            if (!group.group.members.contains(username)) {
                group.group.members.add(username);
            }
        }
    }
}
