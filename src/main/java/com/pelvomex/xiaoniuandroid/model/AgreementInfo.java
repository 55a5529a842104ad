/*
 * Serializable record of one agreement: its id, type code, text, effective and issue times, and
 * version, exposed by getters and setters.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class AgreementInfo implements Serializable
{
	/**
	 * The two constants are the codes compared with agreementType to tell the agreement kinds
	 * apart.
	 */
	public static final String REGIST_AGREEMENT = "4360010";
	public static final String PRIVACY_AGREEMENT = "4360020";

	/**
	 * These fields have no access modifier, so other classes in this package can read and write
	 * them without the accessors.
	 */
	String agreementID;
	String agreementType;
	String agreement;
	String effectiveTime;
	String issueTime;
	String ver;

	public String getAgreementID()
	{
		return agreementID;
	}

	public void setAgreementID(String agreementID)
	{
		this.agreementID = agreementID;
	}

	public String getAgreementType()
	{
		return agreementType;
	}

	public void setAgreementType(String agreementType)
	{
		this.agreementType = agreementType;
	}

	public String getAgreement()
	{
		return agreement;
	}

	public void setAgreement(String agreement)
	{
		this.agreement = agreement;
	}

	public String getEffectiveTime()
	{
		return effectiveTime;
	}

	public void setEffectiveTime(String effectiveTime)
	{
		this.effectiveTime = effectiveTime;
	}

	public String getIssueTime()
	{
		return issueTime;
	}

	public void setIssueTime(String issueTime)
	{
		this.issueTime = issueTime;
	}

	public String getVer()
	{
		return ver;
	}

	public void setVer(String ver)
	{
		this.ver = ver;
	}
}
