package com.pelvomex.xiaoniuandroid.json;

/**
 * 返回的报文头 (header)
 */
public class Header {

	private String privateField;//请求时带上的私有字段, 原样返回

	/**
	 * There is no setter. The value is null until a parsed response fills it.
	 */
	public String getPrivateField() {
		return privateField;
	}
}
