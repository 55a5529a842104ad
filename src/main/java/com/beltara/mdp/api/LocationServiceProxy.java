/*
 * Posts a batch of collected locations to the phone-trace endpoint. The request's location list is
 * first replaced by the result of LocationUtil.prepareLocations. The whole request is then
 * serialized with Gson, logged together with the URL, and sent with headers built from the stored
 * token. Any exception during the POST or the parse yields an SS000000 response instead of
 * propagating.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.MDPUploadLocationRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LocationUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LocationServiceProxy {

	/**
	 * Uploads the collected locations of the request to the server.
	 */
	public BaseResponse uploadLocation(Context context, MDPUploadLocationRequest locationRequest) {
		String url = new ConfigStore().getOpenApiUrl(context)
				+ "/api/v1/openapi/apps/phone-trace";

		// Modifies the caller's request object: the prepared list replaces the original, so the
		// serialized body carries the prepared locations.
		locationRequest.setLocations(LocationUtil.prepareLocations(locationRequest.getLocations()));

        Type type = new TypeToken<BaseResponse>(){}.getType(); 
		Gson gson = new Gson();
		// Preparation and serialization run before the try, so an exception from either reaches
		// the caller instead of the fallback response.
		String json = gson.toJson(locationRequest);

		LogUtil.i("ALCT",
				"LocationServiceProxy --- begin execute method: LocationServiceProxy.uploadLocationToServer ");
		LogUtil.i("ALCT",
                "LocationServiceProxy --- uploadLocationToServer request Body is " + json);
		LogUtil.i("ALCT",
				"LocationServiceProxy --- uploadLocationToServer url is " + url);
		
        try {
            String resultJson = HttpUtil.post(url, AuthHeaderUtil.buildHeaders(TokenUtil.getToken(context)),
                    json);
            BaseResponse response =  (BaseResponse) JsonUtil.jsonToObject(resultJson, type);
            return response;
        } catch (Exception e) {
            LogUtil.i("ALCT",
                    "LocationServiceProxy --- uploadLocationToServer failed : The error message is " + e.getMessage());
        }

		// Reached only after the POST or the parse threw; the exception message has already been
		// logged at info level.
		return new BaseResponse("SS000000",  "出了点小问题啦，请稍后重试~");
	} 
}
