/*
 * An empty class that declares no fields or methods.
 */
package com.qiyukf.nimlib.sdk.msg.attachment;

public class AudioAttachment {
}
