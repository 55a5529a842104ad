/*
 * Serializable proof-of-delivery type carrying only a read-only name.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//回单类型
public class PodType implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
