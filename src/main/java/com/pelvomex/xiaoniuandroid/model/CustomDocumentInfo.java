/*
 * Read-only display and required flags for one document field, keyed by objAttr; as primitives
 * both flags default to false.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//自定义单据字段设置（是否显示、是否必填）
public class CustomDocumentInfo implements Serializable {
    private String objAttr;    //字段属性名
    private boolean show;    //是否显示
    private boolean required;    //是否必填

    public String getObjAttr() {
        return objAttr;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isRequired() {
        return required;
    }
}
