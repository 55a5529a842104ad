/*
 * Serializable summary of one quotation: its ID, creation time, an int status and the user summary
 * attached to it.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class QuotationAbstractInfo implements Serializable
{
	//正在报价
	public static final int quoting = 1;
	//已经委派
	public static final int delegate = 2;
	
	private String quotationID;
	private String createTime;
	/*
	 * 1:表示quoting
	 * 2：表示delegate
	 */
	private int status;
	private UserAbstractInfo userAbstractInfo; 
	
	public void setUserAbstractInfo(UserAbstractInfo userAbstractInfo) {
		this.userAbstractInfo = userAbstractInfo;
	}
	public UserAbstractInfo getUserAbstractInfo() {
		return userAbstractInfo;
	}
	/**
	 * Returns 0 until setStatus is called, which matches neither quoting (1) nor delegate (2).
	 * setStatus accepts any int without checking.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public String getQuotationID()
	{
		return quotationID;
	}
	public void setQuotationID(String quotationID)
	{
		this.quotationID = quotationID;
	}

	public String getCreateTime()
	{
		return createTime;
	}
	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}
}
