/*
 * Gson body pairing one driver identity with a list of enterprise identities, serialized as
 * appAuthentications; Lombok @Data supplies accessors and equality.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.EnterpriseIdentity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class MultipleRegisterRequest {

    @SerializedName("driverIdentity")
    private String driverIdentity;

    @SerializedName("appAuthentications")
    private List<EnterpriseIdentity> appAuthentications;

    @Override
    public String toString() {
        return "MultipleRegisterReuqest(driverIdentity=" + getDriverIdentity() + ", enterpriseIdentities="
                + getAppAuthentications() + ")";
    }
}
