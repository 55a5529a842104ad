/*
 * Upload interval and collection period settings, kept in public fields that can also be read
 * through the generated getters.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class LocationConfigResponse {
    @SerializedName("sdkUploadInterval")
    public int sdkUploadInterval;
    @SerializedName("sdkCollectLocationPeriod")
    public int sdkCollectLocationPeriod;
}
