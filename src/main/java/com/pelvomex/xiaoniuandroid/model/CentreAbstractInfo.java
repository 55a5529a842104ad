/*
 * Holds a short summary of one centre: its ID, name, address and emergency contact. Each field is
 * read and written directly with no defaults or checks, so any of them can be null. Because the
 * class implements Serializable, Java serialization of an instance also needs any non-null
 * AddressInfo and LinkmanInfo to be serializable.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CentreAbstractInfo implements Serializable {
    private String centreID;
    private String centreName;
    private AddressInfo addressInfo;
    private LinkmanInfo linkmanInfo;

    public String getCentreID() {
        return centreID;
    }

    public String getCentreName() {
        return centreName;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public LinkmanInfo getLinkmanInfo() {
        return linkmanInfo;
    }


    public void setCentreID(String centreID) {
        this.centreID = centreID;
    }

    public void setCentreName(String centreName) {
        this.centreName = centreName;
    }

    public void setLinkmanInfo(LinkmanInfo linkmanInfo) {
        this.linkmanInfo = linkmanInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
