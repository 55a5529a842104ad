/*
 * Holds a parsed response's header and body as json2Response fills them.
 */
package com.pelvomex.xiaoniuandroid.json;

public class Response {
	public static String RES_KEY_HEADER = "header";
	public static String RES_KEY_BODY = "body";
	
	// 对应JSONObject 或者 JSONArray
	public Object header;
	public Object body;
}
