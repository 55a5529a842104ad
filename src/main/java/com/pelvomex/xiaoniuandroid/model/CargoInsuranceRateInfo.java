/*
 * Serializable holder for one cargo category's insurance rate: an ID, a name, a description, a
 * broad and a detailed category, and a premium rate, all kept as strings with plain accessors and
 * no validation or parsing.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CargoInsuranceRateInfo implements Serializable{

	/**
	 * The fields are package-private, so classes in this package can read or write them without
	 * the accessors. premiumRate is text, and callers must parse it for any arithmetic.
	 */
	String cargoTypeRateID;
	String cargoTypeName;
	String cargoTypeDesc;
	String cargoBigType;
	String cargoDetailType;
	String premiumRate;
	public String getCargoTypeRateID() {
		return cargoTypeRateID;
	}
	public void setCargoTypeRateID(String cargoTypeRateID) {
		this.cargoTypeRateID = cargoTypeRateID;
	}
	public String getCargoTypeName() {
		return cargoTypeName;
	}
	public void setCargoTypeName(String cargoTypeName) {
		this.cargoTypeName = cargoTypeName;
	}
	public String getCargoTypeDesc() {
		return cargoTypeDesc;
	}
	public void setCargoTypeDesc(String cargoTypeDesc) {
		this.cargoTypeDesc = cargoTypeDesc;
	}
	public String getCargoBigType() {
		return cargoBigType;
	}
	public void setCargoBigType(String cargoBigType) {
		this.cargoBigType = cargoBigType;
	}
	public String getCargoDetailType() {
		return cargoDetailType;
	}
	public void setCargoDetailType(String cargoDetailType) {
		this.cargoDetailType = cargoDetailType;
	}
	public String getPremiumRate() {
		return premiumRate;
	}
	public void setPremiumRate(String premiumRate) {
		this.premiumRate = premiumRate;
	}
	
}
