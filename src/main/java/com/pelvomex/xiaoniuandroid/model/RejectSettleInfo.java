/*
 * Serializable record of one settlement rejection, holding its ID, the rejection description and
 * the rejection time as strings with plain getters and setters.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class RejectSettleInfo implements Serializable
{
	
	private String rejectSettleID;
	private String rejectDesc;	
	/**
	 * The time is kept as text, and no format is enforced here.
	 */
	private String rejectTime;
	
	
	
	public String getRejectSettleID() {
		return rejectSettleID;
	}
	public void setRejectSettleID(String rejectSettleID) {
		this.rejectSettleID = rejectSettleID;
	}
	public String getRejectDesc()
	{
		return rejectDesc;
	}
	public void setRejectDesc(String rejectDesc)
	{
		this.rejectDesc = rejectDesc;
	}

	public String getRejectTime()
	{
		return rejectTime;
	}
	public void setRejectTime(String rejectTime)
	{
		this.rejectTime = rejectTime;
	}
	
	
}
