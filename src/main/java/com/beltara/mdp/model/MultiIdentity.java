/*
 * Pairs a driver identity string with a list of enterprise identities, mapped by Gson with Lombok
 * accessors.
 */
package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class MultiIdentity {

  @SerializedName("enterpriseIdentities")
  private List<EnterpriseIdentity> enterpriseIdentities;
  @SerializedName("driverIdentity")
  private String driverIdentity;

}
