/*
 * Serializable holder for a list of NewItemInfo entries.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewContent implements Serializable {
    private ArrayList<NewItemInfo> news_item;

    public ArrayList<NewItemInfo> getNews_item() {
        // Null yields a new, unstored empty list per call, so additions to it are lost.
        if (news_item == null) {
            return new ArrayList<>();
        }
        return news_item;
    }

    public void setNews_item(ArrayList<NewItemInfo> news_item) {
        this.news_item = news_item;
    }
}
