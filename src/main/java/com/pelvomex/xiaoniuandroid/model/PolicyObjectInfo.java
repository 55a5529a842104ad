/*
 * Serializable policyholder or insured party: organisation type, certificate number, name and an
 * attached contact. All four fields use plain accessors with no validation.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//保单投保人/被保人
public class PolicyObjectInfo implements Serializable {
    private String orgType;    //类型（个人/单位）
    private String certificateNo;    //证件号
    private String name;
    /**
     * Unlike LinkmanInfo.getAddressInfo, the getter below returns this field as is, so it can be
     * null and callers must check.
     */
    private LinkmanInfo linkmanInfo;

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LinkmanInfo getLinkmanInfo() {
        return linkmanInfo;
    }

    public void setLinkmanInfo(LinkmanInfo linkmanInfo) {
        this.linkmanInfo = linkmanInfo;
    }
}
