/*
 * Photo slot for a dispatch step: sequence, whether it is required, field, type and the uploaded
 * file ID, which is the only field that can be changed.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//运单执行拍照设置
public class DispatchPhotoInfo implements Serializable {
    private String seq;    //序号
    /**
     * As a Boolean wrapper this can be null as well as true or false.
     */
    private Boolean required;    //是否必传
    private String fileId;    //已上传文件ID
    private String field;    //字段名
    private String type;    //照片类型

    public String getSeq() {
        return seq;
    }

    public Boolean getRequired() {
        return required;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getField() {
        return field;
    }

    public String getType() {
        return type;
    }
}
