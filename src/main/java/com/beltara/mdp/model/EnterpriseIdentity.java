package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * request content for enterprise's check
 */
@Data
public class EnterpriseIdentity {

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
}
