/*
 * Describes one status entry in the top strip of a dispatch details list. Through MultiItemEntity,
 * getItemType lets a BaseRecyclerViewAdapterHelper multi-type adapter choose the row layout from
 * FIRST_TYPE, SECOND_TYPE or NORMAL_TYPE. itemStatus holds STATUS_BLUE or STATUS_GREY, and
 * textShow is an extra int.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//顶部调度状态条目 （0:蓝色、1:灰色）
public class DispatchDetailsTopInfo implements MultiItemEntity{
	private int itemType;
	private int itemStatus;
	
	public static final int FIRST_TYPE = 1;
	public static final int SECOND_TYPE = 2;
	//一般状态
	public static final int NORMAL_TYPE = 3;

	public static final int STATUS_BLUE = 0;
	public static final int STATUS_GREY = 1;
	
	private int textShow;
	/**
	 * Accepts any ints; values outside the declared constants are stored unchecked.
	 */
	public DispatchDetailsTopInfo(int itemType, int itemStatus,int textShow) {
		super();
		this.itemType = itemType;
		this.itemStatus = itemStatus;
		this.textShow = textShow;
	}

	public int getTextShow() {
		return textShow;
	}

	public void setTextShow(int textShow) {
		this.textShow = textShow;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getItemStatus() {
		return itemStatus;
	}
	public void setItemStatus(int itemStatus) {
		this.itemStatus = itemStatus;
	}

	
}
