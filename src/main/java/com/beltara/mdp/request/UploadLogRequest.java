/*
 * Gson body for a log upload. Only getters are generated, so values come from the two-argument
 * constructor or from Gson, and the no-arg constructor leaves every field null.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@Getter
@ToString
@EqualsAndHashCode
public class UploadLogRequest {

    @SerializedName("driverIdentity")
    private String driverIdentity;

    @SerializedName("FileExt")
    private String fileExt;

    @SerializedName("FileData")
    private String fileData;

    @SerializedName("driverCode")
    private String driverCode;

    public UploadLogRequest(String fileData, String driverCode) {
        this.driverCode = driverCode;
        this.fileData = fileData;
        // The extension is always txt here, and driverIdentity is left null.
        this.fileExt = "txt";
    }
}
