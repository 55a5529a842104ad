/*
 * Serializable list entry holding value, image URL, description, type and ID strings, a
 * detail-image flag, sort letters and an ItemStatus. The accessors store and return each value
 * exactly as given.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

/**
 * @说明：
 * 		用于存储每条联系人信息
 *
 *
 */
public class ListItemInfo implements Serializable {
	/**
	 * Field names start with a capital letter, so the setters below can assign them without this:
	 * the lowercase parameter names do not shadow them.
	 */
	private String ItemValue;
	private String ItemImgUrl;
	private String ItemDesc;
	private String ItemType;
	private String ItemID;
	private boolean isShowDetailImg;
	private String sortLetters;
	/**
	 * Stays null until setStatus is called, so switching on getStatus() for a new item throws
	 * NullPointerException.
	 */
	private ItemStatus status;
	
	/**
	 * Java serialization writes enum constants by name, so renaming a constant breaks reading
	 * objects that were serialized earlier. Reordering the constants changes their ordinal()
	 * values.
	 */
	public enum ItemStatus{
		/**
		 * 已添加
		 */
		ADDED,
		/**
		 * 未添加
		 */
		UNADD,
		/**
		 * 自己
		 */
		OWN,
		/**
		 * 未知
		 */
		UNKNOW,
		/**
		 * 无身份
		 */
		NOINFO
	}
	
	public String getItemValue() {
		return ItemValue;
	}

	public void setItemValue(String itemValue) {
		ItemValue = itemValue;
	}

	public String getItemImgUrl() {
		return ItemImgUrl;
	}

	public void setItemImgUrl(String itemImgUrl) {
		ItemImgUrl = itemImgUrl;
	}

	public String getItemDesc() {
		return ItemDesc;
	}

	public void setItemDesc(String itemDesc) {
		ItemDesc = itemDesc;
	}

	public String getItemType() {
		return ItemType;
	}

	public void setItemType(String itemType) {
		ItemType = itemType;
	}

	public String getItemID() {
		return ItemID;
	}

	public void setItemID(String itemID) {
		ItemID = itemID;
	}

	public boolean isShowDetailImg() {
		return isShowDetailImg;
	}

	public void setIsShowDetailImg(boolean isShowDetailImg) {
		this.isShowDetailImg = isShowDetailImg;
	}

	/**
	 * 获取该联系人姓名的拼音第一个首字母
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	/**
	 * 设置该联系人姓名的拼音第一个首字母
	 */
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * 获取该联系人的关联状态
	 */
	public ItemStatus getStatus() {
		return status;
	}
	/**
	 * 设置该联系人的关联状态
	 */
	public void setStatus(ItemStatus status) {
		this.status = status;
	}

}
