/*
 * Describes one file to upload: the request parameter name, the local file path, and a business
 * code telling which kind of object the file is bound to. The FILE_BIZ_CODE_ constants give codes
 * 1 to 9 for photo, ID card, certificates, vehicle, cargo, order, other and post. There is no
 * no-argument constructor, so every instance starts with a name, a path and a code. The optional
 * file name and index come from the five-argument constructor or from their setters.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class NiuFileInfo implements Serializable {

    /**
     * 文件绑定业务对象
     * 头像
     */
    public static final int FILE_BIZ_CODE_PHOTO = 1;
    /**
     * 身份证
     */
    public static final int FILE_BIZ_CODE_IDCARD = 2;
    /**
     * 从业资格证
     */
    public static final int FILE_BIZ_CODE_DRIVER = 3;
    /**
     * 道路运输证
     */
    public static final int FILE_BIZ_CODE_RUNNING = 4;

    /**
     * 机动车
     */
    public static final int FILE_BIZ_CODE_VEHICLE = 5;
    /**
     * 货物
     */
    public static final int FILE_BIZ_CODE_CARGO = 6;
    /**
     * 订单
     */
    public static final int FILE_BIZ_CODE_ORDER = 7;
    /**
     * 广告
     */
    public static final int FILE_BIZ_CODE_OTHER = 8;
    /**
     * 帖子
     */
    public static final int FILE_BIZ_CODE_CIRCLE = 9;

    /**
     * 参数名称	文件名称
     */
    private String paramName;
    /**
     * 上传文件路径
     */
    private String filePath;
    /**
     * 文件绑定业务对象
     */
    private int bizCode;
    /**
     * This field is optional and stays null when the three-argument constructor is used.
     */
    private String fileName;
    /**
     * The index is kept as a String, not a number, and stays null unless the five-argument
     * constructor or setIndex supplies it.
     */
    private String index;

    public NiuFileInfo(String strParamName, String strFilePath, int nBizCode) {
        this.paramName = strParamName;
        this.filePath = strFilePath;
        this.bizCode = nBizCode;
    }

    /**
     * Sets all five fields at once; passing null for the name or index gives the same state as the
     * three-argument constructor.
     */
    public NiuFileInfo(String strParamName, String strFilePath, int nBizCode, String strFileFileName, String index) {
        this.paramName = strParamName;
        this.filePath = strFilePath;
        this.bizCode = nBizCode;
        this.fileName = strFileFileName;
        this.index = index;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Any int is stored, and nothing checks it against the FILE_BIZ_CODE_ constants.
     */
    public void setBizCode(int nBizCode) {
        this.bizCode = nBizCode;
    }

    public void setFilePath(String strFilePath) {
        this.filePath = strFilePath;
    }

    public void setParamName(String strParamName) {
        this.paramName = strParamName;
    }

    public int getBizCode() {
        return bizCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getParamName() {
        return paramName;
    }
}
