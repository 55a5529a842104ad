/*
 * Gson body naming a driver invoice with its enterprise and driver codes; Lombok @Data generates
 * accessors, equality and toString.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ConfirmInvoiceRequest {

    @SerializedName("driverInvoiceCode")
    private String driverInvoiceCode;

    @SerializedName("enterpriseCode")
    private String enterpriseCode;

    @SerializedName("driverCode")
    private String driverCode;
}
