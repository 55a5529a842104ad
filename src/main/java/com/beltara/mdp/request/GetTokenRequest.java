/*
 * Gson body of enterprise code, app identity, app key and driver identity, each written under the
 * name in its annotation; Lombok @Data supplies accessors and toString.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class GetTokenRequest {

    @SerializedName("enterpriseCode")
    private String enterpriseCode;

    @SerializedName("appIdentity")
    private String appIdentity;

    @SerializedName("appKey")
    private String appKey;

    @SerializedName("driverIdentity")
    private String driverIdentity;
}
