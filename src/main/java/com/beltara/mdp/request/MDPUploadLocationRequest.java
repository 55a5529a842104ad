/*
 * Builds a Gson upload body from stored location rows. The constructor maps each row to an
 * MDPLocation, formatting its time as a string and copying longitude, latitude and interval, then
 * sets the device token and driver code.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.model.MDPLocation;
import com.beltara.mdp.util.TimeUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MDPUploadLocationRequest {

    @SerializedName("deviceToken")
    private String deviceToken;
    @SerializedName("locations")
    private List<MDPLocation> locations;
    @SerializedName("driverCode")
    private String driverCode;

    public MDPUploadLocationRequest(String deviceToken, List<LocationDBModel> locationDBModels, String driverCode) {
        // The input order is kept. An empty list yields an empty locations array, and a null list
        // throws NullPointerException.
        List<MDPLocation> mdpLocations = new ArrayList<>();
        for (LocationDBModel locationDBModel : locationDBModels) {
            MDPLocation mdpLocation = new MDPLocation();
            mdpLocation.setTime(TimeUtil.DateFormatter.format(locationDBModel.getTime()));
            mdpLocation.setLongitude(locationDBModel.getLongitude());
            mdpLocation.setLatitude(locationDBModel.getLatitude());
            mdpLocation.setInterval(locationDBModel.getInterval());
            mdpLocations.add(mdpLocation);
        }
        setLocations(mdpLocations);
        setDeviceToken(deviceToken);
        setDriverCode(driverCode);
    }

    @Override
    public String toString() {
        return "MDPUploadLocationRequest(deviceToken=" + getDeviceToken() + ", deviceLocations=" + getLocations()
                + ", driverCode=" + getDriverCode() + ")";
    }
}
