/*
 * Plain holder for one rating label setting: its ID, agent ID, description, enable status and
 * rating type, all kept as strings.
 */
package com.pelvomex.xiaoniuandroid.model;

public class RatingSettingInfo
{

	// 标签ID
	private String ratingSettingID;
	// 代理商ID
	private String agentID;

	// 标签描述
	private String settingDesc;

	// 标签状态
	private String enableStatus;
	//评价类型 
	private String ratingExtSort;
	public String getRatingSettingID()
	{
		return ratingSettingID;
	}
	public void setRatingSettingID(String ratingSettingID)
	{
		this.ratingSettingID = ratingSettingID;
	}
	public String getRatingExtSort()
	{
		return ratingExtSort;
	}
	public void setRatingExtSort(String ratingExtSort)
	{
		this.ratingExtSort = ratingExtSort;
	}
	public String getAgentID()
	{
		return agentID;
	}
	public void setAgentID(String agentID)
	{
		this.agentID = agentID;
	}
	public String getSettingDesc()
	{
		return settingDesc;
	}
	public void setSettingDesc(String settingDesc)
	{
		this.settingDesc = settingDesc;
	}
	/**
	 * Substitutes "0" for an unset status, so callers never get null from this getter, even though
	 * setEnableStatus(null) still stores null in the field.
	 */
	public String getEnableStatus()
	{
		if (null == enableStatus)
		{
			return "0";
		}
		return enableStatus;
	}
	public void setEnableStatus(String enableStatus)
	{
		this.enableStatus = enableStatus;
	}

}
