/*
 * Serializable pairing of a vehicle code with that vehicle's weight record.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class TraceWeightOut implements Serializable {
	private String vehicleCode;
	private WeightInfo weightInfo;

	public String getVehicleCode() {
		return vehicleCode;
	}

	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

	public WeightInfo getWeightInfo() {
		// Returns a new empty weight object when none is set, without storing it, so changes made
		// to that object are lost.
		return weightInfo == null ? new WeightInfo() : weightInfo;
	}

	public void setWeightInfo(WeightInfo weightInfo) {
		this.weightInfo = weightInfo;
	}
}
