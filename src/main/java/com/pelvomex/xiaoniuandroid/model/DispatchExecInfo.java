/*
 * Pairs a dispatch ID and business type with that dispatch's cargo list.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

//运单执行信息类
public class DispatchExecInfo implements Serializable{

	//运单ID
	private String dispatchID;
	//业务类型
	private String businessType;
	
	public String getDispatchID() {
		return dispatchID;
	}

	public void setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
	}
	
	public String getBusinessType() {
		return businessType;
	}
	
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	//货物列表 
	private ArrayList<CargoInfo> arrCargoInfo=new ArrayList<CargoInfo>();

	/**
	 * Returns the live list, which is empty by default. After setArrCargoInfo replaces it, null
	 * becomes possible.
	 */
	public ArrayList<CargoInfo> getArrCargoInfo() {
		return arrCargoInfo;
	}
	
	public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
		this.arrCargoInfo = arrCargoInfo;
	}
}
