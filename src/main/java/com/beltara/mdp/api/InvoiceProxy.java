/*
 * Lists and confirms driver invoices for one enterprise, using headers built from the token
 * TokenUtil returns for the context and enterprise code. Both methods turn an
 * UnauthorizedException into a response carrying error code SS000001, so callers can tell an
 * authorization failure from other errors. Other exceptions are logged; getInvoices then returns
 * null and confirmInvoice returns a response with code SS000000.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.ConfirmInvoiceRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.MessageFormat;

/**
 * Invoice Proxy class
 */
public class InvoiceProxy {
    /**
     * Log tag passed to LogUtil.e when a request fails.
     */
    private static final String TAG = "ContentValues";

    /**
     * Builds the URL in two passes. MessageFormat fills {0} and {1} with page size and current
     * page, then String.format fills %s with a path chosen from status. Status 511 selects
     * "unconfirm" and any other value selects "confirmed". Example: pageSize 10, currentPage 2,
     * status 511 gives .../driver-invoices/unconfirm?pageSize=10&currentPage=2.
     */
    public static GetInvoicesResponse getInvoices(Context mContext, String enterpriseCode, int pageSize, int currentPage, int status) { 
        String baseUrl = new ConfigStore().getOpenApiUrl(mContext)
                + "/api/v2/openapi/driver-invoices/%s?pageSize={0}&currentPage={1}";

        Type type = new TypeToken<GetInvoicesResponse>() {}.getType();

        String getInvoicesPath = "";
        if (status == 511) {
            getInvoicesPath = "unconfirm"; 
        } else {
            getInvoicesPath = "confirmed";
        }

        baseUrl = String.format(MessageFormat.format(baseUrl, pageSize, currentPage), getInvoicesPath);

        try {
            String response = HttpUtil.get(baseUrl, AuthHeaderUtil.buildHeaders(
                    TokenUtil.getToken(mContext, enterpriseCode)));

            return JsonUtil.jsonToObject(response, type);

        } catch (UnauthorizedException e) {
            // An authorization failure is not logged; it is reported through code SS000001 on a
            // fresh response object.
            GetInvoicesResponse response = new GetInvoicesResponse();
            response.setErrorCode("SS000001");
            response.setErrorMessage("身份验证已过期");
            return response;
        } catch (Exception e){
            LogUtil.e(TAG, "InvoiceProxy ---  Get invoices failed: The error message is " + e.getMessage());
        }

        // Reached only after a non-authorization exception has been caught and logged.
        return null;
    }

    /**
     * Sends the request as a JSON body in a PUT and returns the parsed reply directly. Errors
     * become a response whose code is SS000001 for authorization and SS000000 otherwise.
     */
    public static BaseResponse confirmInvoice(Context mContext, String enterpriseCode, ConfirmInvoiceRequest confirmInvoiceRequest) {

        Type type = new TypeToken<BaseResponse>() {}.getType();

        String confirmInvoiceUrl = new ConfigStore().getOpenApiUrl(mContext)
                + "/api/v1/openapi/driver-invoices/confirm";

        try {
            String resultJson = HttpUtil.put(confirmInvoiceUrl, AuthHeaderUtil.buildHeaders(
                    TokenUtil.getToken(mContext, enterpriseCode)), JsonUtil.objectToJson(confirmInvoiceRequest));

            return JsonUtil.jsonToObject(resultJson, type);
        } catch (UnauthorizedException e) {
            BaseResponse response = new BaseResponse("SS000001",  "身份验证已过期");
            return response;
        } catch (Exception e){
            LogUtil.e(TAG, "InvoiceProxy ---  confirm invoice failed: The error message is " + e.getMessage());
        }

        // The fallback for every other caught exception, so this method returns a non-null
        // response on every failure it catches.
        BaseResponse response = new BaseResponse("SS000000",  "出了点小问题啦，请稍后重试~");
        return response;
    } 	
}
