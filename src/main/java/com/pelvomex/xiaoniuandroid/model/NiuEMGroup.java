/*
 * Subclass of the Hyphenate chat SDK's EMGroup that adds the Serializable marker and is built from
 * an EMAGroup through the parent constructor.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.adapter.EMAGroup;

import java.io.Serializable;

public class NiuEMGroup extends EMGroup implements Serializable{

    public NiuEMGroup(EMAGroup group) {
        super(group);
    }
}
