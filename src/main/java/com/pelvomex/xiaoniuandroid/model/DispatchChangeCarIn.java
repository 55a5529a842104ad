/*
 * Carries the data for changing a dispatch's vehicle: the dispatch ID, the car yard's name, ID and
 * contact, the factory address, and arrival and delivery dates. It is a plain Serializable holder
 * whose getters return exactly what the setters stored, with no defaults or checks.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class DispatchChangeCarIn implements Serializable{
	
	//运单Id
	private String dispatchID;
	
	//车场名称
	private String carYardName;
	
	//车场ID
	private String carYardID;
	
	//车场联系人姓名
	private String carYardContactName;
	
	//车场联系人手机
	private String carYardContactMobile;
	
	//工厂地址信息
	private AddressInfo factoryAddressInfo;

	//到达日期
	private String arrivalDate;

	/**
	 * Delivery date, kept as a string like arrivalDate. No format is enforced here.
	 */
	private String deliveryDate;
	
	public String getDispatchID() {
		return dispatchID;
	}

	public void setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
	}
	public String getCarYardName() {
		return carYardName;
	}
	
	public void setCarYardName(String carYardName) {
		this.carYardName = carYardName;
	}
	
	public String getCarYardID() {
		return carYardID;
	}
	
	public void setCarYardID(String carYardID) {
		this.carYardID = carYardID;
	}
	
	public String getCarYardContactName() {
		return carYardContactName;
	}
	
	public void setCarYardContactName(String carYardContactName) {
		this.carYardContactName = carYardContactName;
	}
	
	public String getCarYardContactMobile() {
		return carYardContactMobile;
	}
	
	public void setCarYardContactMobile(String carYardContactMobile) {
		this.carYardContactMobile = carYardContactMobile;
	}
	
	/**
	 * Returns null until setFactoryAddressInfo is called. Once set, the address is serialized
	 * together with this object.
	 */
	public AddressInfo getFactoryAddressInfo() {
		return factoryAddressInfo;
	}
	
	public void setFactoryAddressInfo(AddressInfo factoryAddressInfo) {
		this.factoryAddressInfo = factoryAddressInfo;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}


	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
}
