/*
 * Serializable news item holding only a title, readable but never set by this class.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//资讯条目
public class NewItemInfo implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
