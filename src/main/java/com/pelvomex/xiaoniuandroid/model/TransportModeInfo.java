/*
 * Serializable transport mode: a type code and its display description, both read-write and
 * independent of each other.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//运输方式
public class TransportModeInfo implements Serializable {
    private String transportType;
    private String transportTypeDesc;

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getTransportTypeDesc() {
        return transportTypeDesc;
    }

    public void setTransportTypeDesc(String transportTypeDesc) {
        this.transportTypeDesc = transportTypeDesc;
    }
}
