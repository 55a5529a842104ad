/*
 * Serializable, cloneable measure of an amount of goods: quantity, weight and volume, each with a
 * unit id and unit text, tagged with a business-type code from the constants below. The numeric
 * getters hide unset values as zero.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class AmountInfo implements Serializable, Cloneable
{
	public static final int BIZ_TYPE_GOODS = 1;
	public static final int BIZ_TYPE_ORDER = 2;
	public static final int BIZ_TYPE_NON_ORDER = 3;
	public static final int BIZ_TYPE_WILL_TRANS = 4;
	public static final int BIZ_TYPE_MAX_DISPATCH = 5;
	public static final int BIZ_TYPE_DISPATCH = 6;
	public static final int BIZ_TYPE_TRANS = 7;
	public static final int BIZ_TYPE_SIGNED = 8;
	public static final int BIZ_TYPE_PS = 9;
	public static final int BIZ_TYPE_QS = 10;

	/**
	 * New instances default to BIZ_TYPE_GOODS until setAmountBizType changes it.
	 */
	private int amountBizType = BIZ_TYPE_GOODS;
	private Long quantity;
	private String quantityUnitID;
	private String quantityUnit;
	private Double weight;
	private String weightUnitID;
	private String weightUnit;
	private Double volume;
	private String volumeUnitID;
	private String volumeUnit;

	public int getAmountBizType()
	{
		return amountBizType;
	}

	public void setAmountBizType(int amountBizType)
	{
		this.amountBizType = amountBizType;
	}

	public Long getQuantity()
	{
		// A null quantity reads as 0, so callers cannot tell an unset value from a real zero
		// through this getter.
		return quantity == null ? 0 : quantity;
	}

	public void setQuantity(Long quantity)
	{
		this.quantity = quantity;
	}

	public String getQuantityUnitID()
	{
		return quantityUnitID;
	}

	public void setQuantityUnitID(String quantityUnitID)
	{
		this.quantityUnitID = quantityUnitID;
	}

	public String getQuantityUnit()
	{
		return quantityUnit;
	}

	public void setQuantityUnit(String quantityUnit)
	{
		this.quantityUnit = quantityUnit;
	}

	public Double getWeight()
	{
		// Null weight reads as 0.0 in the same way.
		return weight == null ? 0 : weight;
	}

	public void setWeight(Double weight)
	{
		this.weight = weight;
	}

	public String getWeightUnitID()
	{
		return weightUnitID;
	}

	public void setWeightUnitID(String weightUnitID)
	{
		this.weightUnitID = weightUnitID;
	}

	public String getWeightUnit()
	{
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit)
	{
		this.weightUnit = weightUnit;
	}

	public Double getVolume()
	{
		// Null volume reads as 0.0 in the same way.
		return volume == null ? 0 : volume;
	}

	public void setVolume(Double volume)
	{
		this.volume = volume;
	}

	public String getVolumeUnitID()
	{
		return volumeUnitID;
	}

	public void setVolumeUnitID(String volumeUnitID)
	{
		this.volumeUnitID = volumeUnitID;
	}

	public String getVolumeUnit()
	{
		return volumeUnit;
	}

	public void setVolumeUnit(String volumeUnit)
	{
		this.volumeUnit = volumeUnit;
	}
	
	/**
	 * Shallow copy by Object.clone; every field is a primitive or an immutable Long, Double or
	 * String, so the copy shares no mutable state with the original.
	 */
	@Override
	public AmountInfo clone()
	{
		AmountInfo o = null;
		try
		{
			o = (AmountInfo) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// The class implements Cloneable, so this branch is not reached in practice; if it
			// were, clone would return null.
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public String toString()
	{
		// Fields are printed raw, so an unset quantity shows as "null" here while getQuantity
		// returns 0.
		return "AmountInfo{" + "amountBizType=" + amountBizType + ", quantity="
				+ quantity + ", quantityUnitID='" + quantityUnitID + '\''
				+ ", quantityUnit='" + quantityUnit + '\'' + ", weight="
				+ weight + ", weightUnitID='" + weightUnitID + '\''
				+ ", weightUnit='" + weightUnit + '\'' + ", volume=" + volume
				+ ", volumeUnitID='" + volumeUnitID + '\'' + ", volumeUnit='"
				+ volumeUnit + '\'' + '}';
	}
}
