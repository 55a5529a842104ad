/*
 * Serializable container record for a drop-and-hook ledger: account name, container owner, number,
 * size, seal number, total and container weights, and frame. Each field has a setter;
 * containerSize has no getter in this class.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//甩挂货物台账（集装箱）
public class DropGoodsAccount implements Serializable {
    private String goodsAccountName;
    private String containerOwner;    //箱主
    /**
     * The container number is kept as given, with no format check.
     */
    private String containerNo;    //箱号
    private String containerSize;    //箱型
    private String sealNumber;    //封号
    /**
     * Weights are strings, so total and container weight are not added, subtracted or range
     * checked here.
     */
    private String totalWeight;    //总重
    private String containerWeight;    //箱重
    private String frame;    //车架

    public String getGoodsAccountName() {
        return goodsAccountName;
    }

    public void setGoodsAccountName(String goodsAccountName) {
        this.goodsAccountName = goodsAccountName;
    }

    public String getContainerOwner() {
        return containerOwner;
    }

    public void setContainerOwner(String containerOwner) {
        this.containerOwner = containerOwner;
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    public void setContainerSize(String containerSize) {
        this.containerSize = containerSize;
    }

    public String getSealNumber() {
        return sealNumber;
    }

    public void setSealNumber(String sealNumber) {
        this.sealNumber = sealNumber;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getContainerWeight() {
        return containerWeight;
    }

    public void setContainerWeight(String containerWeight) {
        this.containerWeight = containerWeight;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }
}
