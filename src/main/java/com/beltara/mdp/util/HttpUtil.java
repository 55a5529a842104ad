/*
 * Synchronous OkHttp calls for the open API, all made through one shared client. get, post, put
 * and delete each go through execute. execute builds the request from a header map, logs the
 * method, the URL and the status code, and returns the response body as a string. A 401 status
 * becomes UnauthorizedException; every other status, errors included, returns its body to the
 * caller.
 */
package com.beltara.mdp.util;

import com.beltara.mdp.exception.UnauthorizedException;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * open API 的 HTTP 调用，返回响应体；401 时抛出 UnauthorizedException
 */
public class HttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every call, so connections and threads are pooled and shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpUtil() {
    }

    public static String get(String url, Map<String, String> headers) throws Exception {
        return execute("GET", url, headers, null);
    }

    public static String post(String url, Map<String, String> headers, String body) throws Exception {
        // A null body becomes an empty JSON body, because OkHttp requires a body for POST and PUT.
        return execute("POST", url, headers, RequestBody.create(JSON, body == null ? "" : body));
    }

    public static String put(String url, Map<String, String> headers, String body) throws Exception {
        return execute("PUT", url, headers, RequestBody.create(JSON, body == null ? "" : body));
    }

    public static String delete(String url, Map<String, String> headers, String body) throws Exception {
        // DELETE may be sent without a body, so a null body stays null.
        return execute("DELETE", url, headers, body == null ? null : RequestBody.create(JSON, body));
    }

    private static String execute(String method, String url, Map<String, String> headers, RequestBody body)
            throws Exception {
        Request request = new Request.Builder().url(url).headers(Headers.of(headers)).method(method, body).build();
        // try-with-resources closes the response on every path, including the 401 throw.
        try (Response response = CLIENT.newCall(request).execute()) {
            LogUtil.i("ALCT", method + " " + url + " : " + response.code());
            if (response.code() == 401) {
                throw new UnauthorizedException();
            }
            // Read inside the try, because the body can no longer be read once the response is
            // closed.
            return response.body().string();
        }
    }
}
