/*
 * Holds a third-party channel ID and a third-party user ID as two plain strings, each with its own
 * getter and setter.
 */
package com.pelvomex.xiaoniuandroid.model;

public class ReportMessageDeviceID
{
	private String thirdChannelID;
	private String thirdUserID;
	public String getThirdChannelID() {
		return thirdChannelID;
	}
	public void setThirdChannelID(String thirdChannelID) {
		this.thirdChannelID = thirdChannelID;
	}
	public String getThirdUserID() {
		return thirdUserID;
	}
	public void setThirdUserID(String thirdUserID) {
		this.thirdUserID = thirdUserID;
	}
}
