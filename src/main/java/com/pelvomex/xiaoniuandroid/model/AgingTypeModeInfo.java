/*
 * Serializable pair of an aging-type code and its display text. The four constants are the codes
 * that agingType is compared with.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class AgingTypeModeInfo implements Serializable
{
	public static final String NORMAL = "1161000";
	public static final String EXPRESS = "1161010";
	public static final String SLOW = "1161020";
	public static final String URGENT = "1161030";
	
	/**
	 * Expected to hold one of the constant codes above, with its text in agingTypeDesc.
	 */
	private String agingType;
	private String agingTypeDesc;

	public String getAgingType()
	{
		return agingType;
	}

	public void setAgingType(String agingType)
	{
		this.agingType = agingType;
	}

	public String getAgingTypeDesc()
	{
		return agingTypeDesc;
	}

	public void setAgingTypeDesc(String agingTypeDesc)
	{
		this.agingTypeDesc = agingTypeDesc;
	}
}
