/*
 * Serializes a running-status request to JSON and posts it to the configured open API base URL
 * plus a fixed path, with an auth header built from the stored token.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.UploadAppRunningStatusRequest;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.Gson;

import java.util.Map;

public class AppStatusUploader {

    public static void uploadAppStatus(Context context, UploadAppRunningStatusRequest request){
        // The URL lookup and JSON serialization run outside the try, so their exceptions reach the
        // caller.
        String apiUrl = new ConfigStore().getOpenApiUrl(context);
        Gson gson = new Gson();
        String content = gson.toJson(request);
        // Failures in token lookup, header building or the post are only logged, and the caller
        // gets no error.
        try {
            String token = TokenUtil.getToken(context);
            Map<String, String> header = AuthHeaderUtil.buildAuthHeader(token);
            String url = apiUrl + "/api/v1/openapi/apps/app-running-status";
            HttpUtil.post(url, header, content);
        } catch (Exception e) {
            LogUtil.e("ALCT", "uploadAppStatus failed, error is: " + e.getMessage());
        }
    }
}
