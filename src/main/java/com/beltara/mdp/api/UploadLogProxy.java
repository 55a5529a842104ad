/*
 * Uploads a log request, serialized with Gson, to the upload-log endpoint using the stored token,
 * and maps failures to response codes. An OutOfMemoryError raised while building or sending the
 * body gives SS000002, and any other exception gives SS000000 after logging.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.UploadLogRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Upload log Proxy.
 */
public class UploadLogProxy {

    public static BaseResponse uploadLog(Context context,
                                         UploadLogRequest uploadLogRequest) {
        LogUtil.i("ALCT", "UploadLogProxy ------  begin to upload log");

        String url = new ConfigStore().getOpenApiUrl(context)
                + "/api/v1/openapi/apps/upload-log";

        Type type = new TypeToken<BaseResponse>(){}.getType();

        try {
            Gson gson = new Gson();
            // Serialization sits inside the try, so memory exhausted while building the body is
            // caught as SS000002.
            String requestBody = gson.toJson(uploadLogRequest);

            String resultJson = HttpUtil.post(url, AuthHeaderUtil.buildHeaders(
                    TokenUtil.getToken(context)), requestBody);
            return  (BaseResponse) JsonUtil.jsonToObject(resultJson, type);
        } catch (java.lang.OutOfMemoryError e) {
            return new BaseResponse("SS000002",  "文件过大");
        } catch (Exception e){
            LogUtil.e("ALCT", "uploadLog failed : The error message is " + e.getMessage());
        }

        // Reached only after an Exception has been caught and logged.
        return new BaseResponse("SS000000",  "出了点小问题啦，请稍后重试~");
    }
}
