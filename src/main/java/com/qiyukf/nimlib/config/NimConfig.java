/*
 * Static holder for the protocol type number, which is 0 until setProtocolType changes it.
 */
package com.qiyukf.nimlib.config;

public class NimConfig {
    private static int protocolType;

    /**
     * 0: https, otherwise http.
     */
    public static int getProtocolType() {
        return protocolType;
    }

    public static void setProtocolType(int protocolType) {
        NimConfig.protocolType = protocolType;
    }
}
