package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * identity information
 */
@Data
public class Identity {

    /**
     * 企业ID
     */
    @SerializedName("enterpriseCode")
    private String enterpriseCode;

    /**
     * ALCT APP ID
     */
    @SerializedName("appIdentity")
    private String appIdentity;

    /**
     * ALCT APP KEY
     */
    @SerializedName("appKey")
    private String appKey;

    /**
     * 司机身份ID
     */
    @SerializedName("driverIdentity")
    private String driverIdentity;
}
