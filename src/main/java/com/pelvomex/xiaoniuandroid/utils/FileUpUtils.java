package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;

/**
 * 单独上传一个文件 (910 已登录 / 911 注册认证), 结果交给 owner 的 setResultJsonData(json, 910|911),
 * 返回的 header.privateField 即传入的 privateField
 */
public class FileUpUtils {

    /**
     * isAuth true selects request code 910, and false selects 911.
     */
    public static void upLoadFile(NiuAsyncHttp http, String filePath, int bizCode, String privateField, Object owner, boolean isAuth) {
        // The http argument is replaced by a new instance. The caller's own reference still points
        // to the old one.
        http = new NiuAsyncHttp(isAuth ? 910 : 911, owner);
        http.doCommunicateFile(filePath, bizCode, privateField);
    }
}
