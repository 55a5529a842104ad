// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate.chat.adapter;

import java.util.ArrayList;
import java.util.List;

/** The data of a group as the chat server keeps it. */
public class EMAGroup {
    public final String id;
    public final String name;
    public final String description;
    public final String owner;
    public final List<String> members = new ArrayList<String>();

    public EMAGroup(String id, String name, String description, String owner) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.owner = owner;
    }
}
