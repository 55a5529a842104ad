/*
 * Serializable holder for one photo or file record: a sequence number, an ID, a file name, a
 * category, a URL, an integer business type and a file type. Each field is read and written
 * through its own getter and setter, with no checks or conversion.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class OtherPhotoInfo implements Serializable{

	/**
	 * fileSeqNo and bizType are primitive ints, so they read as 0 until set, while every String
	 * field reads as null.
	 */
	private int fileSeqNo;
	private String fileID;
	private String fileName;
	private String photoCategory;
	private String otherPhotoUrl;
	private int bizType;	
	private String fileType;
	
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getPhotoCategory() {
		return photoCategory;
	}
	public void setPhotoCategory(String photoCategory) {
		this.photoCategory = photoCategory;
	}
	public String getFileID() {
		return fileID;
	}
	public void setFileID(String fileID) {
		this.fileID = fileID;
	}
	public String getOtherPhotoUrl() {
		return otherPhotoUrl;
	}
	public void setOtherPhotoUrl(String otherPhotoUrl) {
		this.otherPhotoUrl = otherPhotoUrl;
	}
	public int getFileSeqNo() {
		return fileSeqNo;
	}
	public void setFileSeqNo(int fileSeqNo) {
		this.fileSeqNo = fileSeqNo;
	}
	
	public void setBizType(int bizType) {
		this.bizType = bizType;
	}
	public int getBizType() {
		return bizType;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	
}
