/*
 * A token response that adds the token, refresh token and expiry to the BaseResponse fields, with
 * Lombok @Data accessors.
 */
package com.beltara.mdp.model;

import com.beltara.mdp.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Oauth extends BaseResponse {

  @SerializedName("token")
  private String token;
  @SerializedName("refreshToken")
  private String refreshToken;
  @SerializedName("expiryIn")
  private long expiryIn;


}
