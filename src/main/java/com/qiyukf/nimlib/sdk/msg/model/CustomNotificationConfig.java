/*
 * Three public flags that are false until set. The class has no logic.
 */
package com.qiyukf.nimlib.sdk.msg.model;

public class CustomNotificationConfig {
    public boolean enablePush;
    public boolean enablePushNick;
    public boolean enableUnreadCount;
}
