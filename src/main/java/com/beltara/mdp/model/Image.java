package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 图片
 * <p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Image extends Location {

    /**
     * 文件名
     */
    @SerializedName("fileName")
    private String fileName;

    /**
     * 图片数据
     */
    @SerializedName("fileData")
    private String fileData;

    /**
     * 图片后缀
     */
    @SerializedName("fileExt")
    private String fileExt;

    /**
     * 图片拍摄日期
     */
    @SerializedName("imageTakenDate")
    private String imageTakenDate;
}
