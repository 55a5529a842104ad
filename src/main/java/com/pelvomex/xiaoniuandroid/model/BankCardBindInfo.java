/*
 * Read-only, serializable bank card binding: bank name, account holder, account number, city and
 * opening branch, exposed only through getters.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//绑定的银行卡信息
public class BankCardBindInfo implements Serializable {
    private String bankName;    //银行名称
    private String userName;    //开户名
    /**
     * The account number is a string, so leading zeros and long digit runs are kept as given.
     */
    private String bankAccount;    //银行账号
    private String bankCity;    //开户城市
    private String openingBank;    //开户行

    public String getBankName() {
        return bankName;
    }

    public String getUserName() {
        return userName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getOpeningBank() {
        return openingBank;
    }
}
