/*
 * Bundles what a goods detail view needs: the goods record, its cargo list, consignor and
 * consignee contacts, extra supply data, and a flag for whether contacts are shown. All members
 * are independent fields with plain accessors.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodDetailShowInfo implements Serializable {

    private GoodsInfo goodsInfo;

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * Defaults to false until setShowLinkmanInfos is called; the setter's name drops the is prefix
     * while the getter keeps it.
     */
    private boolean isShowLinkmanInfos;
    /**
     * Starts empty, but the setter can replace it with null.
     */
    private ArrayList<CargoInfo> arrCargoInfo = new ArrayList<>();

    public boolean isShowLinkmanInfos() {
        return isShowLinkmanInfos;
    }

    public void setShowLinkmanInfos(boolean showLinkmanInfos) {
        isShowLinkmanInfos = showLinkmanInfos;
    }

    public ArrayList<CargoInfo> getArrCargoInfo() {
        return arrCargoInfo;
    }

    public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
        this.arrCargoInfo = arrCargoInfo;
    }

    private LinkmanInfo consignorInfo;

    public LinkmanInfo getConsignorInfo() {
        return consignorInfo;
    }

    public void setConsignorInfo(LinkmanInfo consignorInfo) {
        this.consignorInfo = consignorInfo;
    }

    private LinkmanInfo consigneeInfo;

    public LinkmanInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    private OrderExtInfo goodsSupplyExtInfo;

    public OrderExtInfo getGoodsSupplyExtInfo() {
        return goodsSupplyExtInfo;
    }

    public void setGoodsSupplyExtInfo(OrderExtInfo goodsSupplyExtInfo) {
        this.goodsSupplyExtInfo = goodsSupplyExtInfo;
    }
}
