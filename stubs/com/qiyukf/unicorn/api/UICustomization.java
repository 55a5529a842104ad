// Stands in for the Qiyu SDK chat-window customisation.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String leftAvatar;
    public String rightAvatar;
}
