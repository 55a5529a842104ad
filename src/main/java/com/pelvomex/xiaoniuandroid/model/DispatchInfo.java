/*
 * Holds a full dispatch record: identity and status, driver and vehicle summaries, planned and
 * actual dates, consignor and consignee contacts, cargo list, batch, carrier, order references,
 * and loading and arrival photo URLs. Fields are read and written through plain accessors.
 * getDispatchAbstractInfo builds a smaller DispatchAbstractInfo2 from a subset of these fields. It
 * reads their values at call time, so call it after those fields are set.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

//调度信息类
public class DispatchInfo implements Serializable{
	//运单ID
	private String dispatchID;
    //运单编号
	private String dispatchCode;
	//司机简要信息
	private DriverAbstractInfo driverAbstractInfo;
	//车辆简要信息
	private VehicleAbstractInfo2 vehicleAbstractInfo;
	//运单状态
	private String dispatchStatus;	
	//计划装货日期
	private String deliveryDate;
	//更新时间
	private String updateTime;
	//实际到达日期(用于显示：货物到达时间)
	private String destinationDate;
	//实际卸货日期
	private String signedDate;
	//计划到达日期
	private String planDestinationDate;
	//计划卸货日期
	private String planDeliveryDate;

	//收货人信息
	private LinkmanInfo consigneeInfo;
	
	//发货人信息
	private LinkmanInfo consignorInfo;
	
	//货物列表 
	private ArrayList<CargoInfo> arrCargoInfo;

	//调度批次ID
	private String dispatchBatchID;

	public String getDispatchBatchID() {
		return dispatchBatchID;
	}

	//到货回执照片
	private String recordPhotoUrl;

	//到货现场照片
	private String recordGroupPhotoUrl;

	//到货车体照片
	private String arvSidePhotoUrl;

	//到货车门照片
	private String arvBackPhotoUrl;

	//发货车体照片
	private String dptSidePhotoUrl;

	//发货车门照片
	private String dptBackPhotoUrl;
	public void setDispatchBatchID(String dispatchBatchID) {
		this.dispatchBatchID = dispatchBatchID;
	}
	//货运承运商信息
	private UserInfo carrierInfo;
	
	//货单号
	private String orderCode;
	
	//货单ID
	private String orderID;
	
	public void setCarrierInfo(UserInfo carrierInfo) {
		this.carrierInfo = carrierInfo;
	}
	
	/**
	 * Carrier details, null unless setCarrierInfo was called.
	 */
	public UserInfo getCarrierInfo() {
		return carrierInfo;
	}
	
	public void setOrderCode(String orderCode){
		this.orderCode=orderCode;
	}
	
	public String getOrderCode() {
		return orderCode;
	}
	
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	
	public String getOrderID() {
		return orderID;
	}

	/**
	 * All six photo URL getters return null until their setters run, and nothing here checks the
	 * URL format.
	 */
	public String getArvBackPhotoUrl() {
		return arvBackPhotoUrl;
	}

	public String getArvSidePhotoUrl() {
		return arvSidePhotoUrl;
	}

	/**
	 * Actual arrival date. planDestinationDate holds the planned arrival, so keep the two apart
	 * when displaying.
	 */
	public String getDestinationDate() {
		return destinationDate;
	}

	public String getDptBackPhotoUrl() {
		return dptBackPhotoUrl;
	}

	public String getDptSidePhotoUrl() {
		return dptSidePhotoUrl;
	}

	/**
	 * Planned unloading date, not to be confused with deliveryDate, which holds the planned
	 * loading date.
	 */
	public String getPlanDeliveryDate() {
		return planDeliveryDate;
	}

	public String getPlanDestinationDate() {
		return planDestinationDate;
	}

	public String getRecordGroupPhotoUrl() {
		return recordGroupPhotoUrl;
	}

	public String getRecordPhotoUrl() {
		return recordPhotoUrl;
	}

	public String getSignedDate() {
		return signedDate;
	}

	public void setArvBackPhotoUrl(String arvBackPhotoUrl) {
		this.arvBackPhotoUrl = arvBackPhotoUrl;
	}

	public void setArvSidePhotoUrl(String arvSidePhotoUrl) {
		this.arvSidePhotoUrl = arvSidePhotoUrl;
	}

	public void setDestinationDate(String destinationDate) {
		this.destinationDate = destinationDate;
	}

	public void setDptBackPhotoUrl(String dptBackPhotoUrl) {
		this.dptBackPhotoUrl = dptBackPhotoUrl;
	}

	public void setDptSidePhotoUrl(String dptSidePhotoUrl) {
		this.dptSidePhotoUrl = dptSidePhotoUrl;
	}

	public void setPlanDeliveryDate(String planDeliveryDate) {
		this.planDeliveryDate = planDeliveryDate;
	}

	public void setPlanDestinationDate(String planDestinationDate) {
		this.planDestinationDate = planDestinationDate;
	}

	public void setRecordGroupPhotoUrl(String recordGroupPhotoUrl) {
		this.recordGroupPhotoUrl = recordGroupPhotoUrl;
	}

	public void setRecordPhotoUrl(String recordPhotoUrl) {
		this.recordPhotoUrl = recordPhotoUrl;
	}

	public void setSignedDate(String signedDate) {
		this.signedDate = signedDate;
	}

	/**
	 * Unlike in DispatchCargoInfo and DispatchExecInfo, the cargo list here starts as null, so
	 * getArrCargoInfo returns null until this setter runs.
	 */
	public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
		this.arrCargoInfo = arrCargoInfo;
	}
	
	public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
		this.consigneeInfo = consigneeInfo;
	}
	
	public void setConsignorInfo(LinkmanInfo consignorInfo) {
		this.consignorInfo = consignorInfo;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public void setDispatchCode(String dispatchCode) {
		this.dispatchCode = dispatchCode;
	}

	public void setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
	}

	/**
	 * Status is a free string, and no allowed values are checked here.
	 */
	public void setDispatchStatus(String dispatchStatus) {
		this.dispatchStatus = dispatchStatus;
	}

	public void setDriverAbstractInfo(DriverAbstractInfo driverAbstractInfo) {
		this.driverAbstractInfo = driverAbstractInfo;
	}

	public void setVehicleAbstractInfo(VehicleAbstractInfo2 vehicleAbstractInfo) {
		this.vehicleAbstractInfo = vehicleAbstractInfo;
	}

	public ArrayList<CargoInfo> getArrCargoInfo() {
		return arrCargoInfo;
	}
	
	public DriverAbstractInfo getDriverAbstractInfo() {
		return driverAbstractInfo;
	}
	
	/**
	 * Returns the field as it is, null included. Unlike DispatchCargoInfo, no empty LinkmanInfo is
	 * substituted, so callers must check for null. getConsignorInfo behaves the same way.
	 */
	public LinkmanInfo getConsigneeInfo() {
		
		return consigneeInfo;
	}

	public LinkmanInfo getConsignorInfo() {
		return consignorInfo;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public String getDispatchCode() {
		return dispatchCode;
	}

	public String getDispatchID() {
		return dispatchID;
	}

	public String getDispatchStatus() {
		return dispatchStatus;
	}

	public VehicleAbstractInfo2 getVehicleAbstractInfo() {
		return vehicleAbstractInfo;
	}
	
	//获取调度简要信息
	public DispatchAbstractInfo2 getDispatchAbstractInfo(){
		// Builds a new summary on each call from nine fields. Actual and planned arrival and
		// unloading dates, update time, photos, carrier, batch and order fields are left out, so
		// the summary cannot show them.
		DispatchAbstractInfo2 info=new DispatchAbstractInfo2();
		info.setVehicleAbstractInfo(vehicleAbstractInfo);
		// driverAbstractInfo is passed as the chief driver, since this class holds only one
		// driver.
		info.setChiefDriverAbstractInfo(driverAbstractInfo);
		info.setDispatchStatus(dispatchStatus);
		info.setDeliveryDate(deliveryDate);
		info.setConsigneeInfo(consigneeInfo);
		info.setConsignorInfo(consignorInfo);
		// Passes the list reference held here, which is null if setArrCargoInfo was never called.
		info.setArrCargoInfo(arrCargoInfo);
		info.setDispatchCode(dispatchCode);
		info.setDispatchID(dispatchID);
		return info;
	}
	
}
