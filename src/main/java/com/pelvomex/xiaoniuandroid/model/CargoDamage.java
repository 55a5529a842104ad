/*
 * Carries the figures for one cargo damage record as a serializable bean with private fields:
 * cargo price, damage and loss totals, a numeric unit code and a unit label. No value is derived
 * here. Each setter stores its argument on its own, so keeping the totals consistent with one
 * another is left to the caller.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CargoDamage implements Serializable {

	private String id; // 货物残损id
	/**
	 * Primitive doubles default to 0.0, so an amount that was never set reads as zero rather than
	 * as missing.
	 */
	private double cargoPrice; // 货品价格
	private double damageTotal; // 残损量总计
	/**
	 * The primitive int defaults to 0, which matches neither code 1 nor code 2 in the comment, so
	 * an unset unit can be told apart from both.
	 */
	private int unit; // 单位 (张 1 , 持 2)
	/**
	 * This free-text unit label is stored separately from the numeric unit code, and nothing in
	 * the class ties the two together.
	 */
	private String goodsUnit; // 货物单位
	private double damagePrice; // 货品残损单价
	private double cargoDamageTotal; // 货品残损总计
	private double exceedDamageTotal; // 超标残损量总计
	private double reasonableLossTotal; // 合理耗量总计

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getCargoPrice() {
		return cargoPrice;
	}

	public void setCargoPrice(double cargoPrice) {
		this.cargoPrice = cargoPrice;
	}

	public double getDamageTotal() {
		return damageTotal;
	}

	public void setDamageTotal(double damageTotal) {
		this.damageTotal = damageTotal;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public double getDamagePrice() {
		return damagePrice;
	}

	public void setDamagePrice(double damagePrice) {
		this.damagePrice = damagePrice;
	}

	public String getGoodsUnit() {
		return goodsUnit;
	}

	public void setGoodsUnit(String goodsUnit) {
		this.goodsUnit = goodsUnit;
	}

	public double getCargoDamageTotal() {
		return cargoDamageTotal;
	}

	public void setCargoDamageTotal(double cargoDamageTotal) {
		this.cargoDamageTotal = cargoDamageTotal;
	}

	public double getExceedDamageTotal() {
		return exceedDamageTotal;
	}

	public void setExceedDamageTotal(double exceedDamageTotal) {
		this.exceedDamageTotal = exceedDamageTotal;
	}

	public double getReasonableLossTotal() {
		return reasonableLossTotal;
	}

	public void setReasonableLossTotal(double reasonableLossTotal) {
		this.reasonableLossTotal = reasonableLossTotal;
	}
}
