/*
 * Serializable description of a line. It holds the origin and destination cities with their codes,
 * delivery, transport and aging modes with their descriptions, a plan-date text, three prices, a
 * list of delivery modes and user info. Most accessors pass values straight through. The three
 * price getters instead turn a null price into 0.0, so callers never receive null from them even
 * though the fields themselves may hold null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LineInfo implements Serializable {
	private String lineID;
	private String deliveryCity;
	private String destinationCityCode;
	private String destinationCity;
	private String deliveryMode;
	private String deliveryModeDesc;
	private String planDateDesc;
	/**
	 * These fields may stay null; only the getters substitute zero, so serialization still writes
	 * null for an unset price.
	 */
	private Double heavyPrice;
	private Double lightPrice;
	private Double deadweightPrice;
	private String deliveryCityCode;
	/**
	 * Has no initializer, so getArrDeliveryModeInfo returns null until a list is set.
	 */
	private ArrayList<DeliveryModeInfo> arrDeliveryModeInfo;
	private String desc;
	private String transportMode;
	private String transportModeDesc;
	private String agingType;
	private String agingTypeDesc;
	private UserAbstractInfo userAbstractInfo;

	public String getLineID() {
		return lineID;
	}

	public void setLineID(String lineID) {
		this.lineID = lineID;
	}

	public String getDeliveryCity() {
		return deliveryCity;
	}

	public void setDeliveryCity(String deliveryCity) {
		this.deliveryCity = deliveryCity;
	}

	public String getDestinationCityCode() {
		return destinationCityCode;
	}

	public void setDestinationCityCode(String destinationCityCode) {
		this.destinationCityCode = destinationCityCode;
	}

	public String getDestinationCity() {
		return destinationCity;
	}

	public void setDestinationCity(String destinationCity) {
		this.destinationCity = destinationCity;
	}

	public String getDeliveryMode() {
		return deliveryMode;
	}

	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	public String getDeliveryModeDesc() {
		return deliveryModeDesc;
	}

	public void setDeliveryModeDesc(String deliveryModeDesc) {
		this.deliveryModeDesc = deliveryModeDesc;
	}

	public String getPlanDateDesc() {
		return planDateDesc;
	}

	public void setPlanDateDesc(String planDateDesc) {
		this.planDateDesc = planDateDesc;
	}

	/**
	 * A new LineInfo returns 0.0 here, while after setHeavyPrice(12.5) it returns 12.5. A stored
	 * zero and a missing price look the same to callers.
	 */
	public Double getHeavyPrice() {

		if (heavyPrice == null) {
			// Parses the string "0" into a Double of 0.0 on each call where the field is null.
			return Double.valueOf("0");
		} else {
			return heavyPrice;
		}

	}

	public void setHeavyPrice(Double heavyPrice) {
		this.heavyPrice = heavyPrice;
	}

	/**
	 * Follows the same null-to-zero rule as getHeavyPrice.
	 */
	public Double getLightPrice() {
		if (lightPrice == null) {
			return Double.valueOf("0");
		} else {
			return lightPrice;
		}

	}

	public void setLightPrice(Double lightPrice) {
		this.lightPrice = lightPrice;
	}

	/**
	 * Same null-to-zero rule; passing null to setDeadweightPrice makes this getter return 0.0
	 * again.
	 */
	public Double getDeadweightPrice() {
		if (deadweightPrice == null) {
			return Double.valueOf("0");
		} else {
			return deadweightPrice;
		}

	}

	public void setDeadweightPrice(Double deadweightPrice) {
		this.deadweightPrice = deadweightPrice;
	}

	public String getDeliveryCityCode() {
		return deliveryCityCode;
	}

	public void setDeliveryCityCode(String deliveryCityCode) {
		this.deliveryCityCode = deliveryCityCode;
	}

	public ArrayList<DeliveryModeInfo> getArrDeliveryModeInfo() {
		return arrDeliveryModeInfo;
	}

	public void setArrDeliveryModeInfo(
			ArrayList<DeliveryModeInfo> arrDeliveryModeInfo) {
		this.arrDeliveryModeInfo = arrDeliveryModeInfo;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTransportMode() {
		return transportMode;
	}

	public void setTransportMode(String transportMode) {
		this.transportMode = transportMode;
	}

	public String getTransportModeDesc() {
		return transportModeDesc;
	}

	public void setTransportModeDesc(String transportModeDesc) {
		this.transportModeDesc = transportModeDesc;
	}

	public String getAgingType() {
		return agingType;
	}

	public void setAgingType(String agingType) {
		this.agingType = agingType;
	}

	public String getAgingTypeDesc() {
		return agingTypeDesc;
	}

	public void setAgingTypeDesc(String agingTypeDesc) {
		this.agingTypeDesc = agingTypeDesc;
	}

	public UserAbstractInfo getUserAbstractInfo() {
		return userAbstractInfo;
	}

	public void setUserAbstractInfo(UserAbstractInfo userAbstractInfo) {
		this.userAbstractInfo = userAbstractInfo;
	}
}
