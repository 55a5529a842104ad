/*
 * Orders contacts by their sort letters, placing "@" before everything and "#" after everything,
 * with the rest in String.compareTo order.
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<LinkmanInfo> {


    @Override
    public int compare(LinkmanInfo o1, LinkmanInfo o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
