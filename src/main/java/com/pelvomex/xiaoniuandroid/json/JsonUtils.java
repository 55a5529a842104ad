/*
 * Parses JSON text with org.json, logging failures rather than throwing them.
 */
package com.pelvomex.xiaoniuandroid.json;

import com.pelvomex.xiaoniuandroid.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON字符串解析工具
 */
public class JsonUtils
{

	/**
	 * 将结果字符串转换为JSONObject对象
	 * 
	 * @param jsonStr
	 *            返回结果字符串
	 * @return 解析失败时返回null
	 */
	public static JSONObject str2JSONObj(String jsonStr)
	{

		// Wrapping lets any JSON value be parsed by the object parser, which accepts the unquoted
		// key; for example "[1,2]" becomes "{jsonStr:[1,2]}" and is read back by key.
		jsonStr = "{" + "jsonStr:" + jsonStr + "}";
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(jsonStr);

			jsonObject = jsonObject.getJSONObject("jsonStr");
		} catch (JSONException e)
		{
			e.printStackTrace();
			LogUtils.printLog(DoResponse.class, "JsonStr:" + jsonStr);
		}
		return jsonObject;
	}

	 /**
	 * 将JSON字符串转化为JSONArray
	 * 
	 * @param jsonStr
	 *            json字符串
	 * @return JSONArray，解析失败时返回null
	 */
	public static JSONArray str2JSONArray(String jsonStr)
	{
		jsonStr = "{" + "jsonStr:" + jsonStr + "}";
		JSONArray jsonArray = null;
		try
		{
			jsonArray = new JSONObject(jsonStr).getJSONArray("jsonStr");
		} catch (JSONException e1)
		{
			e1.printStackTrace();
			LogUtils.printLog(DoResponse.class, "JsonStr:" + jsonStr);
		}
		return jsonArray;
	}

	/**
	 * 解析JSONArray
	 */
	public static ArrayList<JSONObject> resolveJsonArray(JSONArray jsonArray)
	{
		ArrayList<JSONObject> arr = new ArrayList<JSONObject>();
		// The array must be non-null. Entries that are not objects are skipped, so the list can be
		// shorter than the array.
		for (int i = 0; i < jsonArray.length(); i++)
		{
			try
			{
				arr.add(jsonArray.getJSONObject(i));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return arr;
	}

}
