/*
 * Holds one device's trace data for a dispatch: device code, dispatch id, location mode label and
 * id, and a list of schedules, all behind plain setters and getters. Unlike the other beans here
 * it does not implement Serializable.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.util.ArrayList;

public class TraceInfo {
	/**
	 * The schedule list has no default, so its getter returns null until set and otherwise returns
	 * the stored list itself.
	 */
	private ArrayList<ScheduleInfo> arrScheduleInfo;
	private String deviceCode;
	private String dispatchID;
	private String locationMode;
	private String locationModeID;
	public void setArrScheduleInfo(ArrayList<ScheduleInfo> arrScheduleInfo) {
		this.arrScheduleInfo = arrScheduleInfo;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public void setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
	}

	public void setLocationMode(String locationMode) {
		this.locationMode = locationMode;
	}

	public void setLocationModeID(String locationModeID) {
		this.locationModeID = locationModeID;
	}
	

	public ArrayList<ScheduleInfo> getArrScheduleInfo() {
		return arrScheduleInfo;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public String getDispatchID() {
		return dispatchID;
	}

	public String getLocationMode() {
		return locationMode;
	}

	public String getLocationModeID() {
		return locationModeID;
	}
}
