/*
 * Read-only advertisement image entry: an image URL and a display count, which as an Integer may
 * be null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//广告图片信息
public class AdvImageInfo implements Serializable {
    private String imgURL;    //图片地址
    private Integer displayCount;    //展示次数

    public String getImgURL() {
        return imgURL;
    }

    public Integer getDisplayCount() {
        return displayCount;
    }
}
