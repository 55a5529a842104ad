/*
 * Holds a group of goods records as string fields plus a list of GoodsAbstractInfo4 entries. Each
 * getter and setter returns or stores its value unchanged, and the class is Serializable, so an
 * instance is written out whole, list included. The fields have no access modifier, so other
 * classes in this package can read and write them directly without going through the accessors.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupGoodsAbstractInfo implements Serializable {
	String goodsGroupID;//货源ID
	String goodsGroupCode;
	String groupCompanyID;
	String groupCompanyName;
	String groupUserTel;
	String subcontractGroupID;
	/**
	 * Kept as a String like the other fields, so nothing here parses or checks the number; callers
	 * that do arithmetic with it must parse it themselves.
	 */
	String groupConsignorTotalPrice;
	public String getGroupConsignorTotalPrice() {
		return groupConsignorTotalPrice;
	}
	public void setGroupConsignorTotalPrice(String groupConsignorTotalPrice) {
		this.groupConsignorTotalPrice = groupConsignorTotalPrice;
	}

	/**
	 * Also a String, and nothing in this class keeps it in step with the size of
	 * arrGoodsAbstractInfo.
	 */
	String subGroupCount;
	String groupPrincipalCompanyId;
	/**
	 * Starts as an empty list, so getArrGoodsAbstractInfo returns non-null unless
	 * setArrGoodsAbstractInfo is given null.
	 */
	ArrayList<GoodsAbstractInfo4> arrGoodsAbstractInfo=new ArrayList<GoodsAbstractInfo4>();
	public String getGoodsGroupID() {
		return goodsGroupID;
	}
	public void setGoodsGroupID(String goodsGroupID) {
		this.goodsGroupID = goodsGroupID;
	}
	public String getGoodsGroupCode() {
		return goodsGroupCode;
	}
	public void setGoodsGroupCode(String goodsGroupCode) {
		this.goodsGroupCode = goodsGroupCode;
	}
	public String getGroupCompanyID() {
		return groupCompanyID;
	}
	public void setGroupCompanyID(String groupCompanyID) {
		this.groupCompanyID = groupCompanyID;
	}
	public String getGroupCompanyName() {
		return groupCompanyName;
	}
	public void setGroupCompanyName(String groupCompanyName) {
		this.groupCompanyName = groupCompanyName;
	}
	public String getGroupUserTel() {
		return groupUserTel;
	}
	public void setGroupUserTel(String groupUserTel) {
		this.groupUserTel = groupUserTel;
	}
	public String getSubcontractGroupID() {
		return subcontractGroupID;
	}
	public void setSubcontractGroupID(String subcontractGroupID) {
		this.subcontractGroupID = subcontractGroupID;
	}
	public String getSubGroupCount() {
		return subGroupCount;
	}
	public void setSubGroupCount(String subGroupCount) {
		this.subGroupCount = subGroupCount;
	}
	public String getGroupPrincipalCompanyId() {
		return groupPrincipalCompanyId;
	}
	public void setGroupPrincipalCompanyId(String groupPrincipalCompanyId) {
		this.groupPrincipalCompanyId = groupPrincipalCompanyId;
	}
	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this object's contents.
	 */
	public ArrayList<GoodsAbstractInfo4> getArrGoodsAbstractInfo() {
		return arrGoodsAbstractInfo;
	}
	public void setArrGoodsAbstractInfo(
			ArrayList<GoodsAbstractInfo4> arrGoodsAbstractInfo) {
		this.arrGoodsAbstractInfo = arrGoodsAbstractInfo;
	}
	
	
}
