/*
 * Serializable holder for a line's ID, the names and codes of its origin and destination cities,
 * three prices and an attached UserAbstractInfo. Every accessor stores or returns its field as-is,
 * with no defaults and no checks.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class LineAbstractInfo implements Serializable {
	private String lineID;
	private String deliveryCityCode;
	private String deliveryCity;
	private String destinationCityCode;
	private String destinationCity;
	/**
	 * The three prices are boxed Double values, and these getters do not replace null, so a price
	 * that was never set comes back as null. Unboxing it into a double then throws
	 * NullPointerException.
	 */
	private Double heavyPrice;
	private Double lightPrice;
	private Double deadweightPrice;
	/**
	 * When this field is non-null it is serialized along with the line, so UserAbstractInfo must
	 * be Serializable for writing to succeed.
	 */
	private UserAbstractInfo userAbstractInfo;

	public UserAbstractInfo getUserAbstractInfo() {
		return userAbstractInfo;
	}

	public void setUserAbstractInfo(UserAbstractInfo userAbstractInfo) {
		this.userAbstractInfo = userAbstractInfo;
	}

	public String getLineID() {
		return lineID;
	}

	public void setLineID(String lineID) {
		this.lineID = lineID;
	}

	public String getDeliveryCityCode() {
		return deliveryCityCode;
	}

	public void setDeliveryCityCode(String deliveryCityCode) {
		this.deliveryCityCode = deliveryCityCode;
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

	public Double getHeavyPrice() {
		return heavyPrice;
	}

	public void setHeavyPrice(Double heavyPrice) {
		this.heavyPrice = heavyPrice;
	}

	public Double getLightPrice() {
		return lightPrice;
	}

	public void setLightPrice(Double lightPrice) {
		this.lightPrice = lightPrice;
	}

	public Double getDeadweightPrice() {
		return deadweightPrice;
	}

	public void setDeadweightPrice(Double deadweightPrice) {
		this.deadweightPrice = deadweightPrice;
	}
}
