/*
 * Int codes for whether the app is running normally or has been recycled.
 */
package com.pelvomex.xiaoniuandroid.model;

public class AppStatus
{
	/** App状态:正常使用  */
	public final static int STATUS_NORMAL = 1;

	/** App状态:回收使用  */
	public final static int STATUS_RECYCLE = -1;
}
