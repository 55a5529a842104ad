/*
 * Keeps the native-to-Flutter channel name in one shared String constant.
 */
package com.pelvomex.xiaoniuandroid.model;

/**
 * CHANNEL_NATIVE是原生向flutter发消息
 */
public class FlutterCommonInfo {
    public static final String CHANNEL_NATIVE = "connectNativeChannel";
}
