/*
 * Serializable bean for one invoice profile: an invoice ID, a type code with its display
 * description, the title company, tax code, address, phone, opening bank and bank account. Every
 * field is a plain String kept exactly as set, with no checks, so null or empty values pass
 * through unchanged.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//发票信息
public class InvoiceInfo implements Serializable {
    private String invoiceID;
    /**
     * The type code and its description are stored separately, so setting one never updates the
     * other. Callers must keep the pair consistent.
     */
    private String invoiceType;
    private String invoiceTypeDesc;
    private String companyName;    //抬头
    private String taxCode;    //税号
    private String address;
    private String tel;
    /**
     * The bank where the account below is held, paired with bankAccount.
     */
    private String openingBank;
    private String bankAccount;

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTypeDesc() {
        return invoiceTypeDesc;
    }

    public void setInvoiceTypeDesc(String invoiceTypeDesc) {
        this.invoiceTypeDesc = invoiceTypeDesc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
