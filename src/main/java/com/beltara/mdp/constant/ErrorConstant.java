/*
 * Paired error code and user-facing message constants; each code is meant to travel with its
 * matching message, as TokenUtil does when it reports a missing login token to a listener through
 * onFailure.
 */
package com.beltara.mdp.constant;

/**
 * 错误常量类
 */

public class ErrorConstant {
    // 获取位置权限失败
    public static final String NO_LOCATION_PERMISSION_CODE = "OP000001";
    public static final String NO_LOCATION_PERMISSION_MESSAGE = "没有定位权限";

    // 获取存储权限失败
    public static final String NO_STORAGE_PERMISSION_CODE = "OP000002";
    public static final String NO_STORAGE_PERMISSION_MESSAGE = "没有存储权限";

    // 上传文件过大
    public static final String FILE_TOO_LARGE_ERROR_CODE = "SS000002";
    public static final String FILE_TOO_LARGE_ERROR_MESSAGE = "文件过大";

    // 未登陆/认证
    public static final String UNAUTHORIZED_ERROR_CODE = "SS000001";
    public static final String UNAUTHORIZED_ERROR_MESSAGE = "身份验证已过期";

    // 其他错误
    public static final String SYSTEM_ERROR_CODE = "SS000000";
    public static final String SYSTEM_ERROR_MESSAGE = "出了点小问题啦，请稍后重试~";

    /** 运单不存在 */
    public static final String SHIPMENT_NOT_EXIST_ERROR_CODE = "OB010503";
    public static final String SHIPMENT_NOT_EXIST_ERROR_MESSAGE = "运单不存在";

    /**
     * NFC与运单不匹配
     */
    public static final String NFC_MATCH_FAILED_CODE = "OB010502";
    public static final String NFC_MATCH_FAILED_MESSAGE = "NFC与运单不匹配";
}
