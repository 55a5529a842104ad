/*
 * Builds the header maps for open API calls: JSON Content-Type and Accept headers, plus an
 * Authorization header when a token is given.
 */
package com.beltara.mdp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * open API 请求头
 */
public class AuthHeaderUtil {

    private AuthHeaderUtil() {
    }

    public static Map<String, String> buildDefaultHeaders() {
        // A new map on every call, so a caller can add headers without affecting other calls.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * token 已带 "Bearer " 前缀
     */
    public static Map<String, String> buildHeaders(String token) {
        Map<String, String> headers = buildDefaultHeaders();
        // The token is stored exactly as given; the caller supplies the scheme prefix.
        headers.put("Authorization", token);
        return headers;
    }

    public static Map<String, String> buildAuthHeader(String token) {
        // Gives the same result as buildHeaders.
        return buildHeaders(token);
    }
}
