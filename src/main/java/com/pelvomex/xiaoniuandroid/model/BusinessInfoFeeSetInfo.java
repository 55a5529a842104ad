/*
 * Serializable setting for who pays the information fee, as one of the two method codes below,
 * plus a URL for the payment agreement file.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class BusinessInfoFeeSetInfo implements Serializable
{
	/**货车司机支付*/
	public static final String PayMethodDriver = "4900010";
	
	/**信息部收款*/
	public static final String PayMethodPlatfoem = "4900020";

	/**
	 * Expected to hold PayMethodDriver or PayMethodPlatfoem.
	 */
	private String infoFeePayMethod;
	private String paymentAgreementFileUrl;

	public String getInfoFeePayMethod()
	{
		return infoFeePayMethod;
	}

	public void setInfoFeePayMethod(String infoFeePayMethod)
	{
		this.infoFeePayMethod = infoFeePayMethod;
	}

	public String getPaymentAgreementFileUrl()
	{
		return paymentAgreementFileUrl;
	}

	public void setPaymentAgreementFileUrl(String paymentAgreementFileUrl)
	{
		this.paymentAgreementFileUrl = paymentAgreementFileUrl;
	}
}
