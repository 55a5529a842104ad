/*
 * Server reply that carries one image as the string fileData, along with the BaseResponse error
 * code and message.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class DownloadImageResponse extends BaseResponse {


    @SerializedName("fileData")
    private String fileData;

}
