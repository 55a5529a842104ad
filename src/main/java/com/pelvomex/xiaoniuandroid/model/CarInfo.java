/*
 * Serializable vehicle record: id, size, type, tonnage, volume, plate code with its color, energy
 * type, tyre and axle counts, and engine, chassis and nameplate codes. Several values come as a
 * code plus a description field. Every value is a String held by plain getters and setters.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CarInfo implements Serializable
{
	/**
	 * Identifier of this vehicle record.
	 */
	private String carID;
	/**卡车长度代码*/
	private String length;
	/**卡车长度代码ID*/
	private String lengthID;
	/**卡车类型代码*/
	private String type;
	/**卡车类型代码ID*/
	private String typeID;
	/**卡车吨位代码*/
	private String tonnage;
	/**
	 * Width as text with its id, like the length and type pairs above.
	 */
	private String width;
	private String widthID;
	/**
	 * Volume is held as text, not as a number.
	 */
	private String volume;
	/**
	 * Plate code for the vehicle, paired with its color in the next two fields.
	 */
	private String vehicleCode;
	/**
	 * Color code of the plate, with its display text in vehicleCodeColorDesc.
	 */
	private String vehicleCodeColor;
	private String vehicleCodeColorDesc;
	/**
	 * Energy-type code, with its display text in vehicleEnergyTypeDesc.
	 */
	private String vehicleEnergyType;
	private String vehicleEnergyTypeDesc;
	
	/**轮胎数*/
	private String tyreNumber;
	
	/**轮胎数描述*/
	private String tyreNumberDesc;
	
	/**轴数*/
	private String axisNumber;
	
	/**轴数描述*/
	private String axisNumberDesc;

	/**发动机号*/
	private String engine_code;

	/**车架号*/
	private String chassis_code;
	
	/**车辆铭牌号*/
	private String carriage_code;
	
	public String getTyreNumberDesc() {
		return tyreNumberDesc;
	}

	public void setTyreNumberDesc(String tyreNumberDesc) {
		this.tyreNumberDesc = tyreNumberDesc;
	}

	public String getAxisNumberDesc() {
		return axisNumberDesc;
	}

	public void setAxisNumberDesc(String axisNumberDesc) {
		this.axisNumberDesc = axisNumberDesc;
	}

	public String getAxisNumber() {
		return axisNumber;
	}

	public void setAxisNumber(String axisNumber) {
		this.axisNumber = axisNumber;
	}

	public String getTyreNumber() {
		return tyreNumber;
	}

	public void setTyreNumber(String tyreNumber) {
		this.tyreNumber = tyreNumber;
	}

	public String getVehicleEnergyTypeDesc() {
		return vehicleEnergyTypeDesc;
	}

	public void setVehicleEnergyTypeDesc(String vehicleEnergyTypeDesc) {
		this.vehicleEnergyTypeDesc = vehicleEnergyTypeDesc;
	}

	public String getVehicleCodeColorDesc() {
		return vehicleCodeColorDesc;
	}

	public void setVehicleCodeColorDesc(String vehicleCodeColorDesc) {
		this.vehicleCodeColorDesc = vehicleCodeColorDesc;
	}

	public String getVolume()
	{
		return volume;
	}

	public void setVolume(String volume)
	{
		this.volume = volume;
	}

	public String getVehicleCodeColor() {
		return vehicleCodeColor;
	}

	public void setVehicleCodeColor(String vehicleCodeColor) {
		this.vehicleCodeColor = vehicleCodeColor;
	}
	
	public String getVehicleEnergyType()
	{
		return vehicleEnergyType;
	}

	public void setVehicleEnergyType(String vehicleEnergyType)
	{
		this.vehicleEnergyType = vehicleEnergyType;
	}

	public void setCarID(String carID)
	{
		this.carID = carID;
	}

	public void setLength(String length)
	{
		this.length = length;
	}

	public void setLengthID(String lengthID)
	{
		this.lengthID = lengthID;
	}

	/**
	 * Tonnage is a code string, not a numeric weight.
	 */
	public void setTonnage(String tonnage)
	{
		this.tonnage = tonnage;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setTypeID(String typeID)
	{
		this.typeID = typeID;
	}
	
	public void setVehicleCode(String vehicleCode)
	{
		this.vehicleCode = vehicleCode;
	}

	public String getCarID()
	{
		return carID;
	}

	public String getLength()
	{
		return length;
	}

	public String getLengthID()
	{
		return lengthID;
	}

	public String getTonnage()
	{
		return tonnage;
	}

	public String getType()
	{
		return type;
	}

	public String getTypeID()
	{
		return typeID;
	}
	
	public String getVehicleCode()
	{
		// Unlike the other getters, this one turns a null plate code into "", so callers can show
		// or compare it without a null check.
		return vehicleCode==null?"":vehicleCode;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getWidthID() {
		return widthID;
	}

	public void setWidthID(String widthID) {
		this.widthID = widthID;
	}

	public String getEngine_code() {
		return engine_code;
	}

	public void setEngine_code(String engine_code) {
		this.engine_code = engine_code;
	}

	public String getCarriage_code() {
		return carriage_code;
	}

	public void setCarriage_code(String carriage_code) {
		this.carriage_code = carriage_code;
	}

	public String getChassis_code() {
		return chassis_code;
	}

	public void setChassis_code(String chassis_code) {
		this.chassis_code = chassis_code;
	}
}
