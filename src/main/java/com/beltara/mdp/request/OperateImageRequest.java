/*
 * Gson body that extends Image with a shipment code, image type and driver code. Gson writes the
 * inherited Image fields alongside these.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Image;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class OperateImageRequest extends Image {

    @SerializedName("shipmentCode")
    private String shipmentCode;

    @SerializedName("imageType")
    private String imageType;

    @SerializedName("driverCode")
    private String driverCode;

    @Override
    public String toString() {
        return "OperateImageRequest(shipmentCode=" + getShipmentCode() + ", operationType=" + getImageType()
                + ", driverCode=" + getDriverCode() + ")";
    }
}
