/*
 * Holds payment-mode code strings and maps four of them to short Chinese labels. It also serves as
 * a serializable record of one payment: its mode code, label, settle date, voucher type and
 * amount. The static lookup and the instance fields are independent, and nothing here fills
 * paymentModeDesc from paymentMode, so a caller must set both.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentModeInfo implements Serializable
{
	/**
	 * These code strings are static but not final, so any class can reassign them, and
	 * getPaymentModeDesc compares against their current values.
	 */
	public static String payment_type_readymoney = "2413000";// 现款
	public static String principal_cash_payment = "1021000";// 委托方现金支付
	public static String consignee_cash_panyment = "1021020";// 收货方现金支付
	public static String monthly_statement_payment = "1021030";// 月结支付
	public static String arrived_payment = "1021040";// 到付

	/**
	 * Matches ignoring case against four of the constants. payment_type_readymoney has no branch,
	 * so "2413000" returns null, as does any unknown code. A null argument throws
	 * NullPointerException, because equalsIgnoreCase is called on it.
	 */
	public static String getPaymentModeDesc(String strPaymentMode)
	{
		if (strPaymentMode.equalsIgnoreCase(principal_cash_payment))
		{
			return "现付";

		}
		else if (strPaymentMode.equalsIgnoreCase(consignee_cash_panyment))
		{
			return "回单付";

		}
		else if (strPaymentMode.equalsIgnoreCase(monthly_statement_payment))
		{
			return "月结";
		}
		else if (strPaymentMode.equalsIgnoreCase(arrived_payment))
		{
			return "到付";
		}
		
		return null;
	}

	private String paymentMode;
	private String paymentModeDesc;
	private String settleDate;
	private String voucherType;
	private BigDecimal money;//支付金额
	
	
	public String getSettleDate() {
		return settleDate;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public String getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}

	public String getPaymentMode()
	{
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode)
	{
		this.paymentMode = paymentMode;
	}

	public String getPaymentModeDesc()
	{
		return paymentModeDesc;
	}

	public void setPaymentModeDesc(String paymentModeDesc)
	{
		this.paymentModeDesc = paymentModeDesc;
	}

	/**
	 * Never returns null: an unset amount reads as zero, so callers can add or compare without a
	 * null check.
	 */
	public BigDecimal getMoney() {
		if(this.money==null){
			return new BigDecimal(0);
		}else{
			return money;
		}
		
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}
	

}
