/*
 * Serializable data holder for one entry of the group list kept by GoodsInfo. It stores dates,
 * identifiers, prices held as text, cargo and vehicle-need lists, and consignor and consignee
 * contacts with their centre flags and IDs. Every member is a plain getter or setter with no
 * validation or conversion, so callers may read and write fields in any order.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsGroupInfo implements Serializable {
	 private String deliveryDate;
	 private String arrivalDate;
	 private String goodsID; 
	 private String outerCode;
	 private String quotationID;
     private String comment;
     
     /**
      * Starts as an empty list, so a new object can be iterated without a null check.
      * setArrCargoInfo replaces the reference, and passing null there brings the null back.
      */
     private ArrayList<CargoInfo> arrCargoInfo = new ArrayList<CargoInfo>();
     
     /**
      * Prices are held as text, so any arithmetic on them needs parsing first, e.g. new
      * BigDecimal(getTotalPrice()).
      */
     private String totalPrice;
     
     private String groupConsignorTotalPrice;
     private ArrayList<VehicleNeedsInfo> arrVehicleNeedsInfo =new ArrayList<VehicleNeedsInfo>();
     private LinkmanInfo consignorInfo;
     /**
      * Boxed Boolean, so the flag can be unset (null) as well as true or false. getDeliveryCentre
      * returns it unchanged, so unboxing the result in an if throws NullPointerException when it
      * is unset.
      */
     private Boolean isDeliveryCentre;
     private String deliveryCentreID;
     private LinkmanInfo consigneeInfo;
     /**
      * Same three-state Boolean as isDeliveryCentre; getDestinationCentre can return null.
      */
     private Boolean isDestinationCentre;
     private String destinationCentreID;
     
     
     public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getGroupConsignorTotalPrice() {
		return groupConsignorTotalPrice;
	}
	public void setGroupConsignorTotalPrice(String groupConsignorTotalPrice) {
		this.groupConsignorTotalPrice = groupConsignorTotalPrice;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * Returns the stored list itself rather than a copy, so adding to the result changes this
	 * object's contents.
	 */
	public ArrayList<VehicleNeedsInfo> getArrVehicleNeedsInfo() {
		return arrVehicleNeedsInfo;
	}
	public void setArrVehicleNeedsInfo(
			ArrayList<VehicleNeedsInfo> arrVehicleNeedsInfo) {
		this.arrVehicleNeedsInfo = arrVehicleNeedsInfo;
	}
	public LinkmanInfo getConsignorInfo() {
		return consignorInfo;
	}
	public void setConsignorInfo(LinkmanInfo consignorInfo) {
		this.consignorInfo = consignorInfo;
	}
	/**
	 * The getter and setter drop the "is" of the field name, so the JavaBeans property is
	 * deliveryCentre rather than isDeliveryCentre.
	 */
	public Boolean getDeliveryCentre() {
		return isDeliveryCentre;
	}
	public void setDeliveryCentre(Boolean isDeliveryCentre) {
		this.isDeliveryCentre = isDeliveryCentre;
	}
	public String getDeliveryCentreID() {
		return deliveryCentreID;
	}
	public void setDeliveryCentreID(String deliveryCentreID) {
		this.deliveryCentreID = deliveryCentreID;
	}
	public LinkmanInfo getConsigneeInfo() {
		return consigneeInfo;
	}
	public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
		this.consigneeInfo = consigneeInfo;
	}
	public Boolean getDestinationCentre() {
		return isDestinationCentre;
	}
	public void setDestinationCentre(Boolean isDestinationCentre) {
		this.isDestinationCentre = isDestinationCentre;
	}
	public String getDestinationCentreID() {
		return destinationCentreID;
	}
	public void setDestinationCentreID(String destinationCentreID) {
		this.destinationCentreID = destinationCentreID;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public String getArrivalDate() {
		return arrivalDate;
	}
	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}
	public ArrayList<CargoInfo> getArrCargoInfo() {
		return arrCargoInfo;
	}
	public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
		this.arrCargoInfo = arrCargoInfo;
	}
	public String getQuotationID() {
		return quotationID;
	}
	public void setQuotationID(String quotationID) {
		this.quotationID = quotationID;
	}
	public String getGoodsID() {
		return goodsID;
	}
	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}
	public String getOuterCode() {
		return outerCode;
	}
	public void setOuterCode(String outerCode) {
		this.outerCode = outerCode;
	}
}
