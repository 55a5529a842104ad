/*
 * Gson body holding an NFC id with shipment and driver codes; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CheckNfcRequest {

    @SerializedName("nfcId")
    private String nfcId;

    @SerializedName("shipmentCode")
    private String shipmentCode;

    @SerializedName("driverCode")
    private String driverCode;
}
