/*
 * Pairs the text of one centre business with its ID. Both are plain strings, null until set and
 * returned unchanged, and nothing links the two.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CentreBizInfo implements Serializable {
    private String centreBiz;


    private String centreBizID;

    public void setCentreBiz(String centreBiz) {
        this.centreBiz = centreBiz;
    }

    public void setCentreBizID(String centreBizID) {
        this.centreBizID = centreBizID;
    }

    public String getCentreBiz() {
        return this.centreBiz;
    }

    public String getCentreBizID() {
        return this.centreBizID;
    }
}
