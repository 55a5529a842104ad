/*
 * Shipment status reply: enterprise and shipment codes, a numeric status and the BaseResponse
 * errors. Lombok's default equals and hashCode compare only these three fields and skip the
 * superclass.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class ShipmentStatusResonse extends BaseResponse implements Serializable {
    @SerializedName("enterpriseCode")
    private String enterpriseCode;

    @SerializedName("shipmentCode")
    private String shipmentCode;

    @SerializedName("statusCode")
    private int statusCode;
}
