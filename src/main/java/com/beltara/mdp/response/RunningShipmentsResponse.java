/*
 * Gson model for a reply holding a list of shipment records under data, plus a code and message.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class RunningShipmentsResponse {
    @SerializedName("data")
    private List<RunningShipmentResponse> data;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
}
