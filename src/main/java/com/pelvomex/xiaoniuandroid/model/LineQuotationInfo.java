/*
 * Serializable quotation made of three prices and two lists, one of target companies and one of
 * target members. Every accessor passes values through, so all fields, both lists included, start
 * as null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LineQuotationInfo implements Serializable {
	/**
	 * Unlike LineInfo, these getters do not substitute zero, so a price that was never set is
	 * returned as null.
	 */
	private Double heavyPrice;
	private Double lightPrice;
	private Double deadweightPrice;
	private ArrayList<CompanyAbstractInfo> arrTargetCompanyInfo;
	private ArrayList<MemberAbstractInfo> arrTargetMemberInfo;

	/**
	 * Returns the stored list reference, so changes made through it affect this quotation.
	 */
	public ArrayList<CompanyAbstractInfo> getArrTargetCompanyInfo() {
		return arrTargetCompanyInfo;
	}

	public void setArrTargetCompanyInfo(
			ArrayList<CompanyAbstractInfo> arrTargetCompanyInfo) {
		this.arrTargetCompanyInfo = arrTargetCompanyInfo;
	}

	public ArrayList<MemberAbstractInfo> getArrTargetMemberInfo() {
		return arrTargetMemberInfo;
	}

	public void setArrTargetMemberInfo(
			ArrayList<MemberAbstractInfo> arrTargetMemberInfo) {
		this.arrTargetMemberInfo = arrTargetMemberInfo;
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
