/*
 * Serializable pair of a car width value and its display text.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CarWidthInfo implements Serializable
{
	private String carWidth;

	private String carWidthDesc;

	public String getCarWidth()
	{
		return carWidth;
	}

	public void setCarWidth(String carWidth)
	{
		this.carWidth = carWidth;
	}

	public String getCarWidthDesc()
	{
		return carWidthDesc;
	}

	public void setCarWidthDesc(String carWidthDesc)
	{
		this.carWidthDesc = carWidthDesc;
	}
}
