/*
 * Read-only file upload result; toString prints it as [fileID;fileUrl], e.g. [null;null] when
 * nothing was filled.
 */
package com.pelvomex.xiaoniuandroid.json;

/**
 * 文件上传返回的内容 (body.content)
 */
public class Content {

	private String fileID;//文件ID
	private String fileUrl;//文件地址

	public String getFileID() {
		return fileID;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	@Override
	public String toString() {
		return "[" + fileID + ";" + fileUrl + "]";
	}
}
