/*
 * Serializable position record. The only constructor sets longitude, latitude, time and mode.
 * Address, the first flag and speed start as null and are filled in later through setters.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class LocationInfo implements Serializable {
	/**
	 * Coordinates and speed are plain Strings, so nothing here parses them or checks their range.
	 */
	private String longitude;
	private String latitude;
	private String locationTime;
	private Long locationMode;
	private String addressDetail;
	/**
	 * A Boolean rather than a boolean, so getFirst may return null, and unboxing that null in a
	 * condition throws NullPointerException.
	 */
	private Boolean isFirst;

	private String speed;

	/**
	 * There is no no-argument constructor, so every creation must pass all four values, though any
	 * of them may be null.
	 */
	public LocationInfo(String longitude, String latitude, String locationTime, Long locationMode) {

		this.longitude = longitude;
		this.latitude = latitude;
		this.locationTime = locationTime;
		this.locationMode = locationMode;
	}

	public Boolean getFirst() {
		return isFirst;
	}

	public void setFirst(Boolean first) {
		isFirst = first;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public Long getLocationMode() {
		return locationMode;
	}

	public void setLocationMode(Long locationMode) {
		this.locationMode = locationMode;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocationTime(String locationTime) {
		this.locationTime = locationTime;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLocationTime() {
		return locationTime;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

}
