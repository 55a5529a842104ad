/*
 * Wraps one shared static AsyncHttpClient. get puts a fixed server base in front of the path. post
 * sends to the URL exactly as given, with a caller-built entity and content type. Responses reach
 * the supplied handler asynchronously.
 */
package com.pelvomex.xiaoniuandroid.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;

public class HttpUtil {

    private static final String basicUrl = "http://203.0.113.10:8014/paopaoserver/";

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) { // urlString 为相对于服务器地址的路径
        client.get(getAbsulateUrl(urlString), params, res);
    }

    public static void post(Context context, String urlString, HttpEntity entity, String contentType, AsyncHttpResponseHandler res) { // urlString 原样使用，不拼接服务器地址
        client.post(context, urlString, entity, contentType, res);
    }

    /**
     * Plain concatenation after a base that ends in a slash, so a path like "a/b" joins cleanly,
     * while "/a/b" would produce a double slash.
     */
    private static String getAbsulateUrl(String relativeUrl) {
        return basicUrl + relativeUrl;
    }
}
