/*
 * Handles sign-in and identity calls. login and multipleLogin post a JSON request with default
 * headers and return the parsed reply, or null on any failure. refreshToken trades a refresh token
 * for a new Oauth and throws UnauthorizedException whenever it cannot produce a usable token.
 * getDriverInfo reads the current driver with the stored token and returns null on failure.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.model.Oauth;
import com.beltara.mdp.request.GetTokenRequest;
import com.beltara.mdp.request.MultipleRegisterRequest;
import com.beltara.mdp.response.GetDriverInfoResponse;
import com.beltara.mdp.response.GetTokenResponse;
import com.beltara.mdp.response.MultipleRegisterResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import lombok.SneakyThrows;

/**
 * Login Proxy class
 */
public class LoginProxy {
    /**
     * Uses buildDefaultHeaders rather than buildHeaders, so no stored token is attached to the
     * login request.
     */
    public GetTokenResponse login(Context mContext, GetTokenRequest tokenRequest) {
        String getTokenUrl = new ConfigStore().getOpenApiUrl(mContext)
                + "/api/v1/openapi/apps/login";

        Type type = new TypeToken<GetTokenResponse>() {}.getType();

        // Stays null unless both the POST and the parse succeed, so a null return covers network,
        // server and parse failures alike.
        GetTokenResponse getTokenResponse = null;
        try {
            String getTokenResponseJson = HttpUtil.post(getTokenUrl, AuthHeaderUtil.buildDefaultHeaders(),
                    JsonUtil.objectToJson(tokenRequest));

            getTokenResponse = JsonUtil.jsonToObject(getTokenResponseJson, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "getTokenFromLocalDB failed. The error message is " + e.getMessage());
        }
        return getTokenResponse;
    }

    /**
     * Follows the same pattern as login against the multiple-login endpoint: default headers, a
     * JSON body, and null on any exception.
     */
    public MultipleRegisterResponse multipleLogin(Context mContext, MultipleRegisterRequest request) {
        String multiLoginUrl = new ConfigStore().getOpenApiUrl(mContext)
                + "/api/v1/openapi/apps/multiple-login";

        Type type = new TypeToken<MultipleRegisterResponse>() {}.getType();

        MultipleRegisterResponse multipleRegisterResponse = null;
        try {
            String multipleRegisterStr = HttpUtil.post(multiLoginUrl, AuthHeaderUtil.buildDefaultHeaders(),
                                                     JsonUtil.objectToJson(request));

            multipleRegisterResponse = JsonUtil.jsonToObject(multipleRegisterStr, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "getTokenFromLocalDB failed. The error message is " + e.getMessage());
        }
        return multipleRegisterResponse;
    }

    @SneakyThrows
    public static Oauth refreshToken(Context mContext, String token, String refreshToken) {

        // The refresh token travels as the last path segment, while the current token goes into
        // the authorization headers. The POST has no body.
        String url = new ConfigStore().getOpenApiUrl(mContext)
                + "/api/v1/openapi/apps/refresh-token/" + refreshToken;

        Oauth oauth = null;

        try {
            String result = HttpUtil.post(url, AuthHeaderUtil.buildHeaders(token), null);
            oauth = JsonUtil.jsonToObject(result, Oauth.class);
        } catch (UnauthorizedException e) {
            // Rethrown so that an authorization failure reported during the call reaches the
            // caller unchanged rather than only being logged.
            throw e;
        } catch (Exception e) {
            LogUtil.e("ALCT", "refreshToken failed, error is: " + e.getMessage());
        }

        // Every other failure ends here: a logged exception, a null parse, an error flagged by
        // hasError, or a token that StringUtil.isEmpty rejects. Each of these becomes
        // UnauthorizedException, so a normal return always carries a token that passed these
        // checks.
        if (oauth == null || oauth.hasError() || StringUtil.isEmpty(oauth.getToken())) {
            throw new UnauthorizedException();
        }

        return oauth;
    }

    /**
     * Static and without an enterprise code: the headers use TokenUtil.getToken(context) alone.
     */
    public static GetDriverInfoResponse getDriverInfo(Context context) {

        String url = new ConfigStore().getOpenApiUrl(context)
                + "/api/v1/openapi/apps/driver";

        GetDriverInfoResponse response = null;

        try {
            String result = HttpUtil.get(url, AuthHeaderUtil.buildHeaders(TokenUtil.getToken(context)));
            response = JsonUtil.jsonToObject(result, GetDriverInfoResponse.class);
        } catch (Exception e) {
            LogUtil.e("getDriverInfo failed. The error message is " + e.getMessage());
        }

        return response;
    }
}
