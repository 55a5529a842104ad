/*
 * Gson body reporting device state: network, permission and GPS switch flags, last GPS
 * coordinates, app version, pending location count, collection service state and driver code.
 * Lombok @Data supplies accessors.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class UploadAppRunningStatusRequest {

    @SerializedName("deviceToken")
    private String deviceToken;

    @SerializedName("network")
    private String network;

    /**
     * The primitive booleans, doubles and int default to false and zero, so unset fields are still
     * sent rather than left out as nulls.
     */
    @SerializedName("networkPermission")
    private boolean networkPermission;

    @SerializedName("gpsSwitch")
    private boolean gpsSwitch;

    @SerializedName("locationPermission")
    private boolean locationPermission;

    @SerializedName("storageWritePermission")
    private boolean storageWritePermission;

    @SerializedName("photoPermission")
    private boolean photoPermission;

    @SerializedName("gpsLatitude")
    private double gpsLatitude;

    @SerializedName("gpsLongitude")
    private double gpsLongitude;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("gpsPendingLocations")
    private int gpsPendingLocations;

    @SerializedName("collectionServiceStatus")
    private boolean collectionServiceStatus;

    @SerializedName("driverCode")
    private String driverCode;
}
