/*
 * Server reply to an NFC check that adds the isValidated flag to the inherited code and message.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class CheckNfcResponse extends BaseResponse {


    @SerializedName("isValidated")
    private boolean isValidated;

}
