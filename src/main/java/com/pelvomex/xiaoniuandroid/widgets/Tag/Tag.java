/*
 * Serializable data holder for a topic tag with an id, a title and a checked flag; it has no logic
 * of its own.
 */
package com.pelvomex.xiaoniuandroid.widgets.Tag;

import java.io.Serializable;

/**
 * 热门话题标签
 */
public class Tag implements Serializable {
    /**
     * Written through setId; no getter exists in this class.
     */
    private int id;
    private boolean checked;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
