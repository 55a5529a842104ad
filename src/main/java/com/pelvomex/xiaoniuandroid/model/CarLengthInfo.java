/*
 * Serializable pair of a car length value and its display text.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CarLengthInfo implements Serializable
{
	private String carLength;

	private String carLengthDesc;

	public String getCarLength()
	{
		return carLength;
	}

	public void setCarLength(String carLength)
	{
		this.carLength = carLength;
	}

	public String getCarLengthDesc()
	{
		return carLengthDesc;
	}

	public void setCarLengthDesc(String carLengthDesc)
	{
		this.carLengthDesc = carLengthDesc;
	}
}
