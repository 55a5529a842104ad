// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.EMAGroup;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    final EMAGroup group;

    public EMGroup(EMAGroup group) {
        this.group = group;
    }

    public String getGroupId() {
        return group.id;
    }

    public String getGroupName() {
        return group.name;
    }

    public List<String> getMembers() {
        synchronized (group.members) {
            return new ArrayList<String>(group.members);
        }
    }
}
