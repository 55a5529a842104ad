/*
 * Gson target for a response body, holding code and desc strings and a nested Content, which
 * DoResponse fills by field name.
 */
package com.pelvomex.xiaoniuandroid.json;

import com.pelvomex.xiaoniuandroid.utils.LogUtils;

public class Body {
	
	private String code;//Restful状态码
	private String desc;//返回状态描述
	private Content content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Content getContent() {
		return content;
	}

	public void setContents(Content content) {
		this.content = content;
	}

	@Override
	public String toString() {
		super.toString();
		
		// Logs the bracketed text and returns an empty string; content must be non-null here.
		String bodyStr = "["+code+";"+desc+";"+content.toString()+"]";
		LogUtils.printLog(Body.class, bodyStr);

		return "";
	}

}
