/*
 * Serializable summary of a vehicle's type, length and width. Each attribute is kept as an id and
 * display text pair.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CarAbstractInfo implements Serializable
{
	/**
	 * Each attribute pairs an id field with a text field, and setters do not keep the two in step.
	 */
	private String typeID;
	private String type;
	private String lengthID;
	private String length;
	private String widthID;
	private String width;

	public String getTypeID()
	{
		return typeID;
	}

	public void setTypeID(String typeID)
	{
		this.typeID = typeID;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getLengthID()
	{
		return lengthID;
	}

	public void setLengthID(String lengthID)
	{
		this.lengthID = lengthID;
	}

	public String getLength()
	{
		return length;
	}

	public void setLength(String length)
	{
		this.length = length;
	}

	public String getWidthID()
	{
		return widthID;
	}

	public void setWidthID(String widthID)
	{
		this.widthID = widthID;
	}

	public String getWidth()
	{
		return width;
	}

	public void setWidth(String width)
	{
		this.width = width;
	}
}
