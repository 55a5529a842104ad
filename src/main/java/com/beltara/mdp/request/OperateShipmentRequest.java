/*
 * Gson body that extends Location with a shipment code, operation type, a goods list sent as
 * signDetails, and a driver code. Gson also writes the inherited Location fields, but Lombok's
 * equals ignores them.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Location;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class OperateShipmentRequest extends Location {

    @SerializedName("shipmentCode")
    private String shipmentCode;

    @SerializedName("operationType")
    private String operationType;

    @SerializedName("signDetails")
    private List<Goods> signDetails;

    @SerializedName("driverCode")
    private String driverCode;
}
