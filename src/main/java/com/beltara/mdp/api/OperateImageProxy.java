/*
 * Manages shipment images through the shipments images and image-names endpoints: upload by POST,
 * delete by DELETE, and download and listing by GET. Each request uses headers built from the
 * token for the given enterprise. Query strings are assembled by hand; encodeUrl is applied to the
 * shipment code, while image type and file name are appended as given. In every method an
 * UnauthorizedException becomes a response with code SS000001. Other failures give SS000000 for
 * upload and delete, null for download, and null or an empty wrapper for getImageNames.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.OperateImageRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.response.DownLoadImageNamesResponse;
import com.beltara.mdp.response.DownloadImageResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Operate upload image Proxy class
 */
public class OperateImageProxy {

	// 上传图片
	public BaseResponse uploadImage(Context mContext,
									OperateImageRequest operateImageRequest, String enterpriseCode) {
		// After the next two lines, baseUrl ends in /api/v1/openapi/shipments/images.
		String baseUrl = new ConfigStore().getOpenApiUrl(mContext)
				+ "/api/v1/openapi/shipments/";
		String getInvoicesPath = "images";
		baseUrl += getInvoicesPath;

		String response;
		try {
			response = HttpUtil.post(baseUrl, AuthHeaderUtil.buildHeaders(
					TokenUtil.getToken(mContext, enterpriseCode)),
					JsonUtil.objectToJson(operateImageRequest));
		} catch (UnauthorizedException e) {
			// Code SS000001 marks an authorization failure, matching the other proxies.
			return new BaseResponse("SS000001",  "身份验证已过期");
		} catch (Exception e) {
			LogUtil.e("ALCT", "OperateImageProxy ---  uploadImage failed: The error message is "
					+ e.getMessage());
            // Returns from inside the catch, so a failed POST never reaches the parse below.
            return new BaseResponse("SS000000",  "出了点小问题啦，请稍后重试~");
		}

		// The parse sits outside the try, so a JSON error here propagates to the caller instead of
		// becoming SS000000. The parsed value, which may be null, is returned as is.
		BaseResponse destResponse = JsonUtil.jsonToObject(response, BaseResponse.class);
		LogUtil.i("ALCT", "Import response:" + destResponse + "response is null?" + (destResponse == null));

		return destResponse;
	} 

	// 删除图片
	public BaseResponse deleteImage(Context mContext, String shipmentCode,
			String enterpriseCode, String fileName, String fileNameSuffix,
			String imageType) {
		String url = new ConfigStore().getOpenApiUrl(mContext)
				+ "/api/v1/openapi/shipments/";
		String imagePath = "images";
		
		String encodedShipmentCode = encodeUrl(shipmentCode);
		// Example: imageType "A", shipmentCode "S 1", fileName "f" and suffix "jpg" give
		// images?imageType=A&shipmentCode=S+1&fileName=f.jpg. URLEncoder turns the space into "+".
		url += imagePath + "?" 
				+ "imageType" +"="+ imageType 
				+ "&" + "shipmentCode" +"="+ encodedShipmentCode 
				+ "&" + "fileName" +"="+ fileName + "." + fileNameSuffix;
		
		String response;
		try {

			// DELETE is sent with a null body; all parameters travel in the query string.
			response = HttpUtil.delete(url,
					AuthHeaderUtil.buildHeaders(TokenUtil.getToken(mContext, enterpriseCode)),
					null);

		} catch (UnauthorizedException e) {
			return new BaseResponse("SS000001",  "身份验证已过期");
		} catch (Exception e) {
			LogUtil.e("ALCT", "OperateImageProxy ---  deleteImage failed: The error message is "
					+ e.getMessage());
            return new BaseResponse("SS000000",  "出了点小问题啦，请稍后重试~");
		}

		// As in uploadImage, the parse is outside the try, so parse errors reach the caller.
		return JsonUtil.jsonToObject(response, BaseResponse.class);
	} 

	// 下载照片
	public DownloadImageResponse downloadImage(Context mContext, String shipmentCode,
			String enterpriseCode, String fileName, String fileNameSuffix, String imageType) {
		String baseUrl = new ConfigStore().getOpenApiUrl(mContext)
				+ "/api/v1/openapi/shipments/";
		String getInvoicesPath = "images";
		baseUrl += getInvoicesPath;

		Type type = new TypeToken<DownloadImageResponse>() {}.getType();

		String encodedShipmentCode = encodeUrl(shipmentCode);
		// Builds the same query as deleteImage, sent here as a GET.
		baseUrl += "?" + "imageType" +"="+ imageType
				+ "&" + "shipmentCode" +"="+ encodedShipmentCode 
				+ "&" + "fileName" +"="+ fileName + "." + fileNameSuffix;
		try {
			String response = HttpUtil.get(baseUrl, AuthHeaderUtil.buildHeaders(
					TokenUtil.getToken(mContext, enterpriseCode)));

			return JsonUtil.jsonToObject(response, type);
		} catch (UnauthorizedException e) {
			DownloadImageResponse response = new DownloadImageResponse();
			response.setErrorCode("SS000001");
			response.setErrorMessage("身份验证已过期");
			return response;
		} catch (Exception e) {
			LogUtil.e("ALCT", "OperateImageProxy ---  downloadImage failed: The error message is "
					+ e.getMessage());
		}

		// Reached only after a non-authorization exception has been logged.
		return null;
	}

	// 查询存在的图片
	public DownLoadImageNamesResponse getImageNames(Context mContext, String shipmentCode,
			String enterpriseCode, String imageType) {
		String baseUrl = new ConfigStore().getOpenApiUrl(mContext)
				+ "/api/v1/openapi/shipments/";
		String imagePath = "image-names";
		baseUrl += imagePath;

		// Describes a bare JSON array of strings and is used only by the fallback parse below.
		Type type = new TypeToken<ArrayList<String>>() {}.getType();

		String encodedShipmentCode = encodeUrl(shipmentCode);
		baseUrl += "?" + "imageType" +"="+ imageType
				+ "&" + "shipmentCode" +"="+ encodedShipmentCode;

		DownLoadImageNamesResponse downLoadImageNamesResponse = null;
		try {
			String response = HttpUtil.get(baseUrl, AuthHeaderUtil.buildHeaders(
					TokenUtil.getToken(mContext, enterpriseCode)));

			// The first attempt reads the body as a DownLoadImageNamesResponse object, and a
			// non-null result is returned immediately.
			downLoadImageNamesResponse = JsonUtil.jsonToObject(response, DownLoadImageNamesResponse.class);
			LogUtil.i("ALCT", "import get image names, response:" + downLoadImageNamesResponse
					+ ", response is null? " + (downLoadImageNamesResponse == null));

			if (downLoadImageNamesResponse != null) {
				return downLoadImageNamesResponse;
			}

			// Fall back to a plain list of names
			downLoadImageNamesResponse = new DownLoadImageNamesResponse();
			// The same body is parsed a second time as a plain string list and wrapped. Both reply
			// shapes therefore reach the caller as a DownLoadImageNamesResponse.
			ArrayList<String> names = JsonUtil.jsonToObject(response, type);
			downLoadImageNamesResponse.setImageNames(names);
		} catch (UnauthorizedException e) {
			DownLoadImageNamesResponse response = new DownLoadImageNamesResponse();
			response.setErrorCode("SS000001");
			response.setErrorMessage("身份验证已过期");
			return response;
		} catch (Exception e) {
			LogUtil.e("ALCT", "OperateImageProxy ---  downloadImage failed: The error message is "
					+ e.getMessage());
		}

		// If an exception hit before the wrapper was created, this is null. If it hit during the
		// fallback parse, this is the empty wrapper.
		return downLoadImageNamesResponse;
	}

    /**
     * Returns null for null input. If UnsupportedEncodingException is thrown (UTF-8 is required on
     * every Java platform), the raw string is returned unencoded.
     */
    private String encodeUrl(String s){
    	try {
    		return s != null ? URLEncoder.encode(s, "UTF-8") : s;
		} catch (UnsupportedEncodingException e) {
			LogUtil.e("ALCT", "URLEncoder failed");
		}
    	
    	return s;
    }
}
