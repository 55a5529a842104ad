package com.qiyukf.nimlib.ysf.attach;

/**
 * A class AttachmentParser fills from JSON; it needs a public no-arg constructor.
 */
public interface AttachObject {
}
