/*
 * Token set from the server: an access token, a refresh token, a long expiryIn, and a code and
 * message. It uses the same fields and JSON keys as GetTokenResponse.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class OAuthResponse {

    @SerializedName("token")
    private String token;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("expiryIn")
    private long expiryIn;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
}
