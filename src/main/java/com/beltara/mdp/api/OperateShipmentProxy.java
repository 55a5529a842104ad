/*
 * Drives shipment operations for an enterprise's driver. operateShipment sends a PUT to a URL
 * ending in the request's own operation type, and checkNfc posts an NFC check. Two GETs read the
 * driver's executing shipments and one shipment's detail. Every request uses headers built from
 * the token for the given enterprise code. operateShipment and checkNfc map UnauthorizedException
 * to code SS000001; otherwise operateShipment returns SS000000, checkNfc throws BaseException, and
 * the two reads log and return their default.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.BaseException;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.CheckNfcRequest;
import com.beltara.mdp.request.OperateShipmentRequest;
import com.beltara.mdp.response.CheckNfcResponse;
import com.beltara.mdp.response.OperateShipmentResponse;
import com.beltara.mdp.response.RunningShipmentResponse;
import com.beltara.mdp.response.ShipmentStatusResonse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import lombok.SneakyThrows;

/**
 * Operate Shipment Proxy class
 */
public class OperateShipmentProxy {

    public OperateShipmentResponse operateShipment(Context mContext,
                                                   OperateShipmentRequest operateShipmentRequest, String enterpriseCode) {
        String baseUrl = new ConfigStore().getOpenApiUrl(mContext);
        String parthUrl = "/api/v1/openapi/shipments/";
        // The operation type picks both the version prefix and the last path segment. "pickup"
        // goes to /api/v2/openapi/shipments/pickup, and any other type, such as "x", goes to
        // /api/v1/openapi/shipments/x. The comparison is exact and case-sensitive.
        if ("pickup".equals(operateShipmentRequest.getOperationType())) {
            parthUrl = "/api/v2/openapi/shipments/";
        }
        // One object serves both error paths; on success, the parsed reply is returned instead.
        OperateShipmentResponse operateShipmentResponse = new OperateShipmentResponse();
        Type type = new TypeToken<OperateShipmentResponse>(){}.getType();
        try {
            String response = HttpUtil.put(baseUrl + parthUrl + operateShipmentRequest.getOperationType(), AuthHeaderUtil.buildHeaders(
                    TokenUtil.getToken(mContext, enterpriseCode)),
                    JsonUtil.objectToJson(operateShipmentRequest));

            LogUtil.i("ALCT", operateShipmentRequest.getOperationType() + " shipment result is " + response);
            // Returns the parse result directly, so a reply that parses to null is passed on as
            // null.
            return JsonUtil.jsonToObject(response, type);

        } catch (UnauthorizedException e) {
            operateShipmentResponse.setErrorCode("SS000001");
            operateShipmentResponse.setErrorMessage("身份验证已过期");
            return operateShipmentResponse;
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  operateShipment failed: The error message is "
                    + e.getMessage());
        }

        // Reached only after a non-authorization exception has been logged.
        operateShipmentResponse.setErrorCode("SS000000");
        operateShipmentResponse.setErrorMessage("出了点小问题啦，请稍后重试~");
        return operateShipmentResponse;
    }

    @SneakyThrows
    public CheckNfcResponse checkNfc(Context mContext,
                                     CheckNfcRequest checkNfcRequest, String enterpriseCode) throws BaseException {
        String baseUrl = new ConfigStore().getOpenApiUrl(mContext)
                + "/api/v1/openapi/shipments/";
        String parthUrl = "nfc-check";
        baseUrl += parthUrl;

        Type type = new TypeToken<CheckNfcResponse>() {}.getType();

        CheckNfcResponse checkNfcResponse;
        try {
            String response = HttpUtil.post(baseUrl, AuthHeaderUtil.buildHeaders(
                    TokenUtil.getToken(mContext, enterpriseCode)),
                    JsonUtil.objectToJson(checkNfcRequest));
            // On success, checkNfcResponse is always assigned here. Every catch branch either
            // returns or throws, which the compiler's definite-assignment rule requires before the
            // use below.
            checkNfcResponse = JsonUtil.jsonToObject(response, type);
        } catch (UnauthorizedException e) {
            CheckNfcResponse unauthorizedResponse = new CheckNfcResponse();
            unauthorizedResponse.setErrorCode("SS000001");
            unauthorizedResponse.setErrorMessage("身份验证已过期");
            return unauthorizedResponse;
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  checkNfc failed: The error message is "
                    + e.getMessage());
            // Unlike the response-code fallbacks elsewhere in this class, non-authorization
            // failures are thrown as BaseException, so callers must catch it.
            throw new BaseException();
        }

        LogUtil.i("ALCT", "CheckNfcTask result is " + checkNfcResponse.isValidated());
        return checkNfcResponse;
    }

    /**
     * Gets the shipments the driver is currently executing.
     */
    public RunningShipmentResponse getRunningShipments(Context mContext, String enterpriseCode) {

        LogUtil.i("ALCT","getRunningShipmentsByEnterpriseCode, enterpriseCode is " + enterpriseCode);

        String baseUrl = new ConfigStore().getOpenApiUrl(mContext)
                + "/api/v1/openapi/shipments/driver-executing-shipment";
        // This empty response is returned if the GET or the parse throws. A successful parse
        // replaces it with whatever jsonToObject returns.
        RunningShipmentResponse result = new RunningShipmentResponse();
        Type type = new TypeToken<RunningShipmentResponse>() { }.getType();

        try {
            String runningShipments = HttpUtil.get(baseUrl, AuthHeaderUtil.buildHeaders(
                    TokenUtil.getToken(mContext, enterpriseCode)));
            LogUtil.i("ALCT", "runningShipments is " +runningShipments);

            result = JsonUtil.jsonToObject(runningShipments, type);

        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  getImage failed: The error message is "
                    + e.getMessage());
        }

        return result;
    }

    public ShipmentStatusResonse getShipmentStatus(Context mContext, String enterpriseCode, String shipmentCode) {
        LogUtil.i("ALCT","getShipmentStatus, enterpriseCode is " + enterpriseCode + ", + shipmentCode " + shipmentCode);
        String baseUrl = new ConfigStore().getOpenApiUrl(mContext)
                + "/api/v1/openapi/shipments/detail/" + shipmentCode;

        Type type = new TypeToken<ShipmentStatusResonse>() {}.getType();

        // Stays null unless both the GET and the parse succeed.
        ShipmentStatusResonse destResponse = null;
        try {
            String resultJson = HttpUtil.get(baseUrl, AuthHeaderUtil.buildHeaders(
                    TokenUtil.getToken(mContext, enterpriseCode)));

            destResponse = JsonUtil.jsonToObject(resultJson, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  getImage failed: The error message is "
                    + e.getMessage());
        }

        return destResponse;
    }
}
