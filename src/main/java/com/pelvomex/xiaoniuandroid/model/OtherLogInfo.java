/*
 * Holds one log entry attached to a business record: its id, creator, text content, a numeric
 * business type, the business id, the creation date and a list of photos.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherLogInfo implements Serializable{
	private String otherLogID;//日志ID
	private UserSimpleInfo createrInfo;//创建者信息
	private String content;//内容
	/**
	 * Primitive long, so it reads 0 until set.
	 */
	private long bizType;
	private String businessId;
	private String createDate;//创建时间
	/**
	 * Unlike the list fields in the other models, this starts null, so getArrOtherPhoto returns
	 * null until a list is set.
	 */
	private ArrayList<OtherPhotoInfo> arrOtherPhoto;//提货登记的图片
	public String getOtherLogID() {
		return otherLogID;
	}

	public void setOtherLogID(String otherLogID) {
		this.otherLogID = otherLogID;
	}

	public UserSimpleInfo getCreaterInfo() {
		return createrInfo;
	}

	public void setCreaterInfo(UserSimpleInfo createrInfo) {
		this.createrInfo = createrInfo;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Named setContents, but it writes the content field that getContent reads.
	 */
	public void setContents(String content) {
		this.content = content;
	}

	public long getBizType() {
		return bizType;
	}

	public void setBizType(long bizType) {
		this.bizType = bizType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public ArrayList<OtherPhotoInfo> getArrOtherPhoto() {
		return arrOtherPhoto;
	}

	public void setArrOtherPhoto(ArrayList<OtherPhotoInfo> arrOtherPhoto) {
		this.arrOtherPhoto = arrOtherPhoto;
	}
	
}
