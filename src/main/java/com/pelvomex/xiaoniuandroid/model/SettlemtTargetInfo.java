/*
 * Describes who a settlement is paid to: a target type, id and name plus bank, account holder and
 * account number, each a private string with a plain getter and setter and no checks.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class SettlemtTargetInfo implements Serializable {

    /**
     * Three type codes held as strings. Nothing in the setter limits settlementTargetType to them,
     * so any text can be stored, and comparisons need equals.
     */
    public final static String SETTLE_DRIVER = "2741010";//司机
    public final static String SETTLE_OUTLINKMAN = "2741020";//对外联系人
    public final static String SETTLE_TEAM = "2741030";//车队独立核算

   private String settlementTargetType;
    private String settlementTargetID;
    private String settlementTargetName;
    /**
     * Bank details are kept as text, so an account number keeps any leading zeros that a numeric
     * type would drop.
     */
    private String openingBankName;
    private String accountName;
    private String bankAccount;

    public String getSettlementTargetType() {
        return settlementTargetType;
    }

    public void setSettlementTargetType(String settlementTargetType) {
        this.settlementTargetType = settlementTargetType;
    }

    public String getSettlementTargetID() {
        return settlementTargetID;
    }

    public void setSettlementTargetID(String settlementTargetID) {
        this.settlementTargetID = settlementTargetID;
    }

    public String getSettlementTargetName() {
        return settlementTargetName;
    }

    public void setSettlementTargetName(String settlementTargetName) {
        this.settlementTargetName = settlementTargetName;
    }

    public String getOpeningBankName() {
        return openingBankName;
    }

    public void setOpeningBankName(String openingBankName) {
        this.openingBankName = openingBankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
