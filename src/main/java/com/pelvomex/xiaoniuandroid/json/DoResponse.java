/*
 * Turns a raw response string into structured objects. json2Response splits it into header and
 * body, and getJsonContentObject maps that body through Gson into Body to reach its Content.
 */
package com.pelvomex.xiaoniuandroid.json;

import android.content.Context;

import com.google.gson.Gson;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoResponse {
	// 将数据结构化
	public static Response json2Response(String jsonStr) {
		Response r = new Response();
		JSONObject jsonObj = JsonUtils.str2JSONObj(jsonStr);
		if (jsonObj == null) {
			return r;
		}
		Object header = null;
		Object body = null;
		// If either key is missing or holds an array, both keys are read again as arrays. A value
		// the fallback cannot read keeps what the first attempt set, possibly null.
		try {
			// 解析JsonObject
			header = jsonObj.getJSONObject(Response.RES_KEY_HEADER);
			body = jsonObj.getJSONObject(Response.RES_KEY_BODY);
		} catch (JSONException e) {
			// 按JSONArray解析
			try {
				header = jsonObj.getJSONArray(Response.RES_KEY_HEADER);
				body = jsonObj.getJSONArray(Response.RES_KEY_BODY);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// 组装数据结构
		r.header = header;
		r.body = body;
		return r;
	}
	/**
	 * 得到content数据
	 */
	public static Content getJsonContentObject(String jsonStr,Context context){
		Response obj = json2Response(jsonStr);
		Gson gson = new Gson();
		Content content=null;
		Body body;
		// json2Response always returns a Response, so only the body decides the branch. When the
		// body is present but its content is null, this returns null without an alert.
		if (obj!=null&&obj.body!=null) {
			//解析出content对象
			body = gson.fromJson(obj.body.toString(), Body.class);
			if (body!=null&&body.getContent()!=null) {
				content =  body.getContent();
			}
		}else{
			ViewUtils.alertMessage(context, context.getResources().getString(R.string.desc_unknow_error));
		}
		return content;
	}
}
