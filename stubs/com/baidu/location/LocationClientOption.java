// Stands in for the Baidu location SDK options; only the GPS switch matters to the stand-in client.
package com.baidu.location;

/**
 * Only openGps is read; the mode, coordinate type, scan span, address and direction settings are
 * stored but ignored.
 */
public class LocationClientOption {
    public enum LocationMode {
        Device_Sensors
    }

    boolean openGps;
    private LocationMode locationMode;
    private String coorType;
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean needDeviceDirect;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }
}
