/*
 * Two public fields, an enable flag and content text. The class has no logic.
 */
package com.qiyukf.nimlib.sdk.msg.model;

public class NIMAntiSpamOption {
    public boolean enable;
    public String content;
}
