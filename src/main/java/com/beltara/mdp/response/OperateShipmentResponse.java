/*
 * Gson model whose data key holds one running-shipment record, extending BaseResponse.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class OperateShipmentResponse extends BaseResponse{
    @SerializedName("data")
    private RunningShipmentResponse data;
}
