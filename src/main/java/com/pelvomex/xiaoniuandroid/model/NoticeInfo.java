/*
 * Serializable notice with an issuer, content and issue time, all read-only through this class.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//公告信息
public class NoticeInfo implements Serializable {
    private String issuer;    //发布人
    private String content;
    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    private String issueTime;

    public String getIssuer() {
        return issuer;
    }

    public String getContent() {
        return content;
    }

    public String getIssueTime() {
        return issueTime;
    }
}
