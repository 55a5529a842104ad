/*
 * Carries the options for one photo request: the source (take a photo, the album or the custom
 * album), how to crop, whether to add a watermark, how many photos to take, and the result's file
 * path. Source constants run 1 to 3 and crop constants 10 to 12, so the two sets never share a
 * value. A new instance defaults to taking a photo with no crop, no watermark, a count of 0 and a
 * null path. Callers set the options through the setters and read them back through the getters.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class NiuImagerHelper implements Serializable {

    /**
     * 拍照
     */
    public static final int TAKE_PHOTO = 1;
    /**
     * 相册
     */
    public static final int ALBUM = 2;

    /**
     * 自定义相册
     */
    public static final int CUSTOM_ALBUM = 3;

    /**
     * 裁剪无
     */
    public static final int CROP_NONE = 10;
    /**
     * 裁剪正方形
     */
    public static final int CROP_SQUARE = 11;
    /**
     * 裁剪长方型
     */
    public static final int CROP_RECTANGLE = 12;
    /**
     * 是否打水印
     */
    private boolean mWatermark = false;

    /**
     * Starts at 0, and the setter stores any value it is given.
     */
    private int takePhotoCount = 0;
    /**
     * 拍照类型：TAKE_PHOTO、ALBUM、CUSTOM_ALBUM
     */
    private int nTakeType = TAKE_PHOTO;
    /**
     * 照片文件路径
     */
    private String strFilePath = null;
    /**
     * 照片裁剪类型：CROP_NONE 、CROP_SQUARE 、CROP_RECTANGLE
     */
    private int nCropType = CROP_NONE;

    /**
     * 拍摄照片数量
     *
     * @return
     */
    public int getTakePhotoCount() {
        return takePhotoCount;
    }

    public void setTakePhotoCount(int takePhotoCount) {
        this.takePhotoCount = takePhotoCount;
    }

    /**
     * 设置拍照类型：TAKE_PHOTO、ALBUM、CUSTOM_ALBUM
     *
     * @param nTakeType
     */
    public void setTakeType(int nTakeType) {
        // Any int is stored, and nothing checks it against TAKE_PHOTO, ALBUM or CUSTOM_ALBUM.
        this.nTakeType = nTakeType;
    }

    /**
     * 设置是否打水印
     */
    public void setWatermark(boolean watermark) {
        mWatermark = watermark;
    }

    /**
     * 获取打水印标识
     */
    public boolean getWatermark() {
        return mWatermark;
    }

    /**
     * 设置照片文件路径
     *
     * @param strFilePath
     */
    public void setFilePath(String strFilePath) {
        // Null is accepted and is also the starting value, so a reader must handle a missing path.
        this.strFilePath = strFilePath;
    }

    /**
     * 设置照片裁剪类型：CROP_NONE 、CROP_SQUARE 、CROP_RECTANGLE
     *
     * @param nCropType
     */
    public void setCropType(int nCropType) {
        // Any int is stored, and nothing checks it against the three CROP_ constants.
        this.nCropType = nCropType;
    }

    /**
     * 获取拍照类型：TAKE_PHOTO、ALBUM、CUSTOM_ALBUM
     *
     * @return
     */
    public int getTakeType() {
        return nTakeType;
    }

    /**
     * 获取照片文件路径
     *
     * @return
     */
    public String getFilePath() {
        return strFilePath;
    }

    /**
     * 照片裁剪类型：CROP_NONE 、CROP_SQUARE 、CROP_RECTANGLE
     *
     * @return
     */
    public int getCropType() {
        return nCropType;
    }

}
