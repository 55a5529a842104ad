/*
 * Serializable bean for one vehicle entry: code, type id and label, tonnage, ship id, and zone id
 * and label. All are private strings behind plain setters and getters that do no checks.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class ShipInfo implements Serializable{
	private String vehicleCode;
	private String typeID;
	private String type;
	/**
	 * Tonnage is text; any numeric use needs parsing by the caller.
	 */
	private String tonnage;
	private String shipID;
	/**
	 * Zone label and zone id are set independently, so nothing keeps the label matching the id.
	 */
	private String zone;
	private String zoneID;

	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTonnage(String tonnage) {
		this.tonnage = tonnage;
	}

	public void setShipID(String shipID) {
		this.shipID = shipID;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public void setZoneID(String zoneID) {
		this.zoneID = zoneID;
	}

	public String getVehicleCode() {
		return vehicleCode;
	}

	public String getTypeID() {
		return typeID;
	}

	public String getType() {
		return type;
	}

	public String getTonnage() {
		return tonnage;
	}

	public String getShipID() {
		return shipID;
	}

	public String getZone() {
		return zone;
	}

	public String getZoneID() {
		return zoneID;
	}

	

}
