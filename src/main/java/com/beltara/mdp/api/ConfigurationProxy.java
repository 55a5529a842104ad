/*
 * Fetches three server-side settings through authenticated GET requests. Each method builds its
 * URL from the OpenAPI base that ConfigStore holds for the context, builds headers from the token
 * TokenUtil returns, and parses the JSON reply with JsonUtil. Failures are caught and logged,
 * never thrown, so callers must check what comes back. The first two methods fall back to an empty
 * response object and getLongShortDistanceLimit falls back to null.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.response.CollectLocationConfigResponse;
import com.beltara.mdp.response.LocationConfigResponse;
import com.beltara.mdp.response.LogConfigResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Configuration Proxy class
 */
public class ConfigurationProxy {

	public LocationConfigResponse getLocationConfig(Context mContext) {
		String url = new ConfigStore().getOpenApiUrl(mContext)
				+ "/api/v1/openapi/apps/location-config";

		// Starts as an empty object so that a failed request or parse still returns non-null. Once
		// the parse runs, whatever jsonToObject returns replaces this default.
		LocationConfigResponse response = new LocationConfigResponse();
		Type type = new TypeToken<LocationConfigResponse>() {}.getType();

		try {
			String result = HttpUtil.get(url, AuthHeaderUtil.buildHeaders(
					TokenUtil.getToken(mContext)));
			LogUtil.d("ALCT", "Call url:" + url + " , finished");

			// The parse happens inside the try, so malformed JSON is logged and the empty default
			// is kept.
			response = JsonUtil.jsonToObject(result, type);
		} catch (Exception e) {
			LogUtil.e("ALCT",
					"ConfigurationProxy --- loadUploadLocationConfig failed: The error message is "
							+ e.getMessage());
		}

		return response;
	}

	/**
	 * Load upload log configuration.
	 */
	public LogConfigResponse getUploadLogConfig(Context mContext) {
		String url = new ConfigStore().getOpenApiUrl(mContext)
				+ "/api/v1/openapi/apps/upload-log-config";

		// Follows the same default-object pattern as getLocationConfig: this object is returned
		// unchanged if the GET or the parse throws.
		LogConfigResponse response = new LogConfigResponse();

		try {
			String result = HttpUtil.get(url, AuthHeaderUtil.buildHeaders(
					TokenUtil.getToken(mContext)));
			// Parses with the class literal rather than a TypeToken. The target is a plain class,
			// so both forms describe the same type.
			response = JsonUtil.jsonToObject(result, LogConfigResponse.class);

		} catch (Exception e) {
			LogUtil.e("ALCT",
					"ConfigurationProxy --- loadUploadLogConfig failed: The error message is "
							+ e.getMessage());
		}

		return response;
	}

    /**
     * Loads the long/short distance limit setting; null on failure.
     */
	public CollectLocationConfigResponse getLongShortDistanceLimit(Context mContext) {
		String url = new ConfigStore().getOpenApiUrl(mContext)
				+ "/api/v1/openapi/system-setting/long-short-distance-limit";
		Type type = new TypeToken<CollectLocationConfigResponse>() {}.getType();
		// Unlike the other two methods, the default here is null, so callers get null after any
		// exception.
		CollectLocationConfigResponse result = null;

		try {
			String responseString = HttpUtil.get(url, AuthHeaderUtil.buildHeaders(
					TokenUtil.getToken(mContext)));
			result = JsonUtil.jsonToObject(responseString, type);
		} catch (Exception e) {
			LogUtil.e("ALCT", "ConfigurationProxy --- getTokenFromLocalDB failed. The error message is " + e.getMessage());
		}

		return result;
	} 	
}
