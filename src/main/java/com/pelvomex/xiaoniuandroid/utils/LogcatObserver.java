/*
 * Callback that receives log text lines and status messages pushed from a background log reader.
 */
package com.pelvomex.xiaoniuandroid.utils;

public interface LogcatObserver {

	void handleLog(String log);
}
