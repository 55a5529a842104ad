/*
 * A message interface that exposes a quick-comment update time and an attachment object.
 */
package com.qiyukf.nimlib.sdk.msg.model;

public interface IMMessage {

    long getQuickCommentUpdateTime();

    Object getAttachment();
}
