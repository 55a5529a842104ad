/*
 * Read-only dictionary entry pairing an id with its display name.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//数据字典项
public class DictionaryInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
