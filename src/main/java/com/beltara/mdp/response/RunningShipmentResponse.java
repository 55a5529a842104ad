/*
 * Gson-mapped shipment record with a code and message, shipment identifiers, pickup date,
 * enterprise code and distance; Lombok @Data generates its accessors.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class RunningShipmentResponse {
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("shipmentCode")
    private String shipmentCode;
    @SerializedName("customerShipmentCode")
    private String customerShipmentCode;
    @SerializedName("pickupDate")
    private String pickupDate;
    @SerializedName("enterpriseCode")
    private String enterpriseCode;
    /**
     * A primitive double, so a reply without this key leaves it at 0.0.
     */
    @SerializedName("distance")
    private double distance;
    /**
     * The data key maps to a list of this same type, so records can nest.
     */
    @SerializedName("data")
    private List<RunningShipmentResponse> shipments;
}
