/*
 * Carries one company telephone string, which classes in this package can also reach directly.
 */
package com.pelvomex.xiaoniuandroid.model;

public class PlatformGetIndexSetting
{
	String companyTel;

	public String getCompanyTel()
	{
		return companyTel;
	}

	public void setCompanyTel(String companyTel)
	{
		this.companyTel = companyTel;
	}

}
