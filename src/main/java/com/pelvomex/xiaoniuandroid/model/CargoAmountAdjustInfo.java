/*
 * Holds the values of one cargo amount adjustment as a mutable, serializable bean: the dispatch,
 * order, cargo and operator identifiers, the new quantity, weight and volume, container details,
 * and a flag for adjusting the settlement price. The class only stores and returns what callers
 * set. It does no parsing, validation or calculation, so every amount stays as the text it was
 * given.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

/**
 * Instances can be written through Java serialization because every field is a String or a
 * Boolean, both serializable; adding a field of a non-serializable type would make writing an
 * instance fail.
 */
public class CargoAmountAdjustInfo implements Serializable {

	/**
	 * These fields have no access modifier, so other classes in this package can read and write
	 * them directly without going through the accessors.
	 */
	String dispatchID;// 调度ID
	String orderID;// 订单 ID
	String cargoID;// 货品ID
	/**
	 * Amounts are kept as strings, so callers must parse them before doing arithmetic; a null or
	 * non-numeric value is stored and returned unchanged.
	 */
	String quantity;
	String weight;
	String volume;
	/**
	 * This is a boxed Boolean, so it stays null until set, and unboxing an unset value into a
	 * primitive boolean throws NullPointerException.
	 */
	Boolean adjustSettlePrice; // 是否调整结算价格
	String containerNo;// 集装箱编号
	String containerOwner;// 箱主
	String containerWeight;// 箱型
	String containerQuantity;// 箱数
	String frame;// 车框
	String sealNumber;// 封号
	String totalWeight;// 总重量
	String createrUserId;// 操作人ID
	
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getCargoID() {
		return cargoID;
	}

	public void setCargoID(String cargoID) {
		this.cargoID = cargoID;
	}

	public String getDispatchID() {
		return dispatchID;
	}

	public void setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * Returns null when the flag was never set, which callers must treat separately from false.
	 */
	public Boolean getAdjustSettlePrice() {
		return adjustSettlePrice;
	}

	public void setAdjustSettlePrice(Boolean adjustSettlePrice) {
		this.adjustSettlePrice = adjustSettlePrice;
	}

	public String getContainerNo() {
		return containerNo;
	}

	public void setContainerNo(String containerNo) {
		this.containerNo = containerNo;
	}

	public String getContainerOwner() {
		return containerOwner;
	}

	public void setContainerOwner(String containerOwner) {
		this.containerOwner = containerOwner;
	}

	public String getContainerWeight() {
		return containerWeight;
	}

	public void setContainerWeight(String containerWeight) {
		this.containerWeight = containerWeight;
	}

	public String getContainerQuantity() {
		return containerQuantity;
	}

	public void setContainerQuantity(String containerQuantity) {
		this.containerQuantity = containerQuantity;
	}

	public String getFrame() {
		return frame;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

	public String getSealNumber() {
		return sealNumber;
	}

	public void setSealNumber(String sealNumber) {
		this.sealNumber = sealNumber;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public String getCreaterUserId() {
		return createrUserId;
	}

	public void setCreaterUserId(String createrUserId) {
		this.createrUserId = createrUserId;
	}
}
