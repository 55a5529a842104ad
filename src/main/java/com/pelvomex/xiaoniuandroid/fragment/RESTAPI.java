/*
 * Builds the access URL with the mobile number as a query parameter, runs a blocking GET with
 * OkHttp and returns the trimmed response text.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 万金油（扫码加油）接口。url 为其页面和接口的根地址（取自应用的服务地址设置），
 * 这些页面打开时注入 JS 接口 api
 */
public class RESTAPI {
    /**
     * Computed once, when the class loads, from the app's string resource, so the application
     * context must exist before first use.
     */
    public static String url = NiuApplication.context().getString(R.string.server_url) + "wanjinyou/";

    /**
     * 按手机号取该用户的万金油页面地址（网络请求，勿在主线程调用）
     */
    public static String invoke(String mobile) throws IOException {
        HttpUrl httpUrl = HttpUrl.get(url + "access").newBuilder().addQueryParameter("mobile", mobile).build();
        return new OkHttpClient().newCall(new Request.Builder().url(httpUrl).build()).execute().body().string().trim();
    }
}
