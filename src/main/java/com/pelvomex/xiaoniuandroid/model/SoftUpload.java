package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//升级包信息
public class SoftUpload implements Serializable {
    /**
     * Download address of the upgrade package. It has no setter here.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
