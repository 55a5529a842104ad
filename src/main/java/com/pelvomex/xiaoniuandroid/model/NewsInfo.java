/*
 * Carries one news record: a media id, an update time kept as text, and the content that holds the
 * news items.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class NewsInfo implements Serializable {

    private String media_id;

    private String updateTime;

    private NewContent content;

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Never returns null. With no content set, it returns a new empty NewContent that is not
     * stored, so changes made to that object are lost.
     */
    public NewContent getContent() {
        if (content == null) {
            return new NewContent();
        }
        return content;
    }

    public void setContents(NewContent content) {
        this.content = content;
    }
}
