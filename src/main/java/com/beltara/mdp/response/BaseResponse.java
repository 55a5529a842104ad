/*
 * Common base for server replies. It maps the JSON keys code and message to errorCode and
 * errorMessage, and decides success from the code.
 */
package com.beltara.mdp.response;

import com.beltara.mdp.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PROTECTED)
public class BaseResponse {
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";

    @SerializedName("code")
    private String errorCode;

    @SerializedName("message")
    private String errorMessage;

    // An empty code, "200" and "0" all mean success.
    public boolean hasError() {
        // Any other non-empty code, for example "500", makes this return true; the comparisons
        // ignore case.
        return !StringUtil.isEmpty(errorCode) && !errorCode.equalsIgnoreCase("200") && !errorCode.equalsIgnoreCase("0");
    }
}
