/*
 * Pairs an Invoice with a chosen flag. The no-argument constructor leaves the invoice null and the
 * flag false, while the two-argument constructor sets both as given.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.beltara.mdp.model.Invoice;

public class InvoiceIncludeChooseInfo {
	Invoice invoiceInfo;
	boolean isChoose=false;
	public InvoiceIncludeChooseInfo(){
		
	}
	public InvoiceIncludeChooseInfo(Invoice invoiceInfo, boolean isChoose) {
		super();
		this.invoiceInfo = invoiceInfo;
		this.isChoose = isChoose;
	}
	public Invoice getInvoiceInfo() {
		return invoiceInfo;
	}
	public void setInvoiceInfo(Invoice invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}
	public boolean isChoose() {
		return isChoose;
	}
	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	
}
