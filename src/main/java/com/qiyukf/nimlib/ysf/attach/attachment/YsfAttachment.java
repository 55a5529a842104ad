/*
 * An attach object with a single content field that is read from the JSON key content and stays
 * null if it is never filled.
 */
package com.qiyukf.nimlib.ysf.attach.attachment;

import com.qiyukf.nimlib.ysf.attach.AttachObject;
import com.qiyukf.nimlib.ysf.attach.annotation.AttachTag;

public class YsfAttachment implements AttachObject {
    @AttachTag(key = "content")
    private String content;

    public String getContent() {
        return content;
    }
}
