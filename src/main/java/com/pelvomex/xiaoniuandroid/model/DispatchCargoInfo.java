/*
 * Holds one order's loading and unloading details within a dispatch: consignor and consignee
 * contacts, delivery and destination centre flags and IDs, the cargo list, execution percentage,
 * arrival date, and valuation and operation modes. Fields are set and read through plain accessors
 * with no validation. The two contact getters are the exception, because they return an empty
 * LinkmanInfo instead of null. When it is serialized, any non-null LinkmanInfo and CargoInfo
 * values it holds are serialized with it.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

//调度装卸货信息类
public class DispatchCargoInfo implements Serializable{
	/**
	 * Receiver contact. It may stay null, but getConsigneeInfo hides that from callers.
	 */
	private LinkmanInfo consigneeInfo;

	public String getOuterCode() {
		return outerCode;
	}

	public void setOuterCode(String outerCode) {
		this.outerCode = outerCode;
	}

	private String deliveryCentreID;
	private String outerCode;

	public LinkmanInfo getConsignorInfo() {
		// When consignorInfo is null, a new empty LinkmanInfo is returned but not stored, so edits
		// made to it are lost; call setConsignorInfo to keep one. Each null-case call returns a
		// different object.
		return consignorInfo == null ? (new LinkmanInfo()):consignorInfo;
	}

	public String getDeliveryCentreID() {
		return deliveryCentreID;
	}

	public String getDestinationCentreID() {
		return destinationCentreID;
	}

	public void setConsigneeInfo(LinkmanInfo consignee) {
		this.consigneeInfo = consignee;
	}

	public void setConsignorInfo(LinkmanInfo consignor) {
		this.consignorInfo = consignor;
	}

	//发货人信息
	private LinkmanInfo consignorInfo;

	/**
	 * Boolean setters drop the "is" prefix (setDeliveryCentre, setDestinationCentre, setChoose)
	 * while the getters keep it.
	 */
	public void setDeliveryCentre(boolean isDeliveryCentre) {
		this.isDeliveryCentre = isDeliveryCentre;
	}

	public void setDeliveryCentreID(String deliveryCentreID) {
		this.deliveryCentreID = deliveryCentreID;
	}

	public void setDestinationCentre(boolean isDestinationCentre) {
		this.isDestinationCentre = isDestinationCentre;
	}

	public void setDestinationCentreID(String destinationCentreID) {
		this.destinationCentreID = destinationCentreID;
	}

	private boolean isDeliveryCentre;
	
	public LinkmanInfo getConsigneeInfo() {
		// Same null rule as getConsignorInfo: callers never get null, but they must pass the
		// object to setConsigneeInfo to save changes to it.
		return consigneeInfo==null?(new LinkmanInfo()):consigneeInfo;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean choose) {
		isChoose = choose;
	}




	public boolean isDeliveryCentre() {
		return isDeliveryCentre;
	}

	public boolean isDestinationCentre() {
		return isDestinationCentre;
	}

	private boolean isDestinationCentre;
	
	private String destinationCentreID;
	
	//运单ID
	private String dispatchID;
	
	public String getDispatchID() {
		return dispatchID;
	}

	public void setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
	}

	//货单号
	private String orderCode;

	/**
	 * Selection flag, false until setChoose(true) is called.
	 */
	private boolean isChoose;
	//货单ID
	private String orderID;
	
	//货物列表 
	private ArrayList<CargoInfo> arrCargoInfo=new ArrayList<CargoInfo>();

	//执行百分比 如：10.50%
	private Double executePercent;
	
	//货物到达日期
	private String arrivalDate;
	
	public void setOrderCode(String orderCode){
		this.orderCode=orderCode;
	}
	
	public String getOrderCode() {
		return orderCode;
	}
	
	/**
	 * Replaces the list reference. Passing null removes the empty-list default, so getArrCargoInfo
	 * can then return null.
	 */
	public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
		this.arrCargoInfo = arrCargoInfo;
	}


	public void setExecutePercent(Double executePercent) {
		this.executePercent = executePercent;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	
	/**
	 * Returns the live list, so adding or removing items changes this object's cargo.
	 */
	public ArrayList<CargoInfo> getArrCargoInfo() {
		return arrCargoInfo;
	}
	
	/**
	 * Boxed Double that stays null until set, so unboxing it directly can throw
	 * NullPointerException.
	 */
	public Double getExecutePercent() {
		return executePercent;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}
	
	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	private String valuationMode;	//计费方式
	private String operationMode;	//作业方式

	public String getValuationMode() {
		return valuationMode;
	}

	public void setValuationMode(String valuationMode) {
		this.valuationMode = valuationMode;
	}

	public String getOperationMode() {
		return operationMode;
	}

	public void setOperationMode(String operationMode) {
		this.operationMode = operationMode;
	}
}
