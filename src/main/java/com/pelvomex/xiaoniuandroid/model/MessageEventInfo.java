/*
 * Event object carrying a single text message that is fixed at construction and read-only
 * afterwards.
 */
package com.pelvomex.xiaoniuandroid.model;

//EventBus 消息
public class MessageEventInfo {
    private String message;

    public MessageEventInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
