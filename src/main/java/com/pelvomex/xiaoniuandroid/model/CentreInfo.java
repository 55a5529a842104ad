/*
 * Carries the full record for one centre: identity, type, address, contact, opening hours, remark,
 * a public flag and the list of businesses attached to it. Each accessor reads or writes one field
 * directly. Only the business list and the public flag start with a value, so every other field
 * stays null until it is set.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CentreInfo implements Serializable {

    /**
     * 网点ID
     */
    private String centreID;
    /**
     * 网点名称
     */
    private String centreName;
    /**
     * 网点类型
     */
    private String centreType;
    /**
     * 网点类型ID
     */
    private String centreTypeID;
    /**
     * 地址信息
     */
    private AddressInfo addressInfo;
    /**
     * 紧急联系人信息
     */
    private LinkmanInfo linkmanInfo;

    /*-------给网点添加网点业务------*/
    private String bizTime;//营业时间

    private String desc;// 备注

    private boolean isPublic;//是否公开



    /**
     * Starts as an empty list, so getArrCentreBizInfo returns a non-null list on a fresh object.
     * setArrCentreBizInfo stores the reference it is given, including null, so later changes the
     * caller makes to that list show up here.
     */
    private ArrayList<CentreBizInfo> arrCentreBizInfo = new ArrayList<>();

    public void setArrCentreBizInfo(ArrayList<CentreBizInfo> arrCentreBizInfo) {
        this.arrCentreBizInfo = arrCentreBizInfo;
    }

    public void setBizTime(String bizTime) {
        this.bizTime = bizTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Pairs with getIsPublic rather than isPublic or getPublic. The field is a primitive boolean,
     * so it reads false until this is called.
     */
    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public ArrayList<CentreBizInfo> getArrCentreBizInfo() {
        return arrCentreBizInfo;
    }

    public String getBizTime() {
        return bizTime;
    }

    public String getDesc() {
        return desc;
    }

    public boolean getIsPublic() {
        return isPublic;
    }


    public String getCentreID() {
        return centreID;
    }

    public void setCentreID(String id) {

        this.centreID = id;
    }

    public String getCentreName() {
        return centreName;
    }

    public void setCentreName(String centreName) {
        this.centreName = centreName;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public LinkmanInfo getLinkmanInfo() {
        return linkmanInfo;
    }

    public void setLinkmanInfo(LinkmanInfo linkmanInfo) {
        this.linkmanInfo = linkmanInfo;
    }

    public String getCentreType() {
        return centreType;
    }

    public void setCentreType(String centreType) {
        this.centreType = centreType;
    }

    public String getCentreTypeID() {
        return centreTypeID;
    }

    public void setCentreTypeID(String centreTypeID) {
        this.centreTypeID = centreTypeID;
    }
}
