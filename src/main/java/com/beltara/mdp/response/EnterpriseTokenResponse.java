/*
 * Pairs an enterprise code with its OAuthResponse token set; MultipleRegisterResponse holds a list
 * of these.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class EnterpriseTokenResponse {
    @SerializedName("enterpriseCode")
    private String enterpriseCode;
    @SerializedName("oauthResponse")
    private OAuthResponse oauthResponse;
}
