/*
 * Holds balance figures and a URL as strings, exactly as received. No parsing or arithmetic
 * happens here, so callers convert the values to numbers themselves and must handle null or
 * non-numeric text.
 */
package com.pelvomex.xiaoniuandroid.model;

public class VasBalanceInfo {

    private String balance;         //电子货券数量
    private String totalConsumableBalance;  //总可提现牛钱
    private String totalAccountBalance;     //总牛钱
    private String url;         //充值牛钱界面

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalConsumableBalance() {
        return totalConsumableBalance;
    }

    public void setTotalConsumableBalance(String totalConsumableBalance) {
        this.totalConsumableBalance = totalConsumableBalance;
    }

    public String getTotalAccountBalance() {
        return totalAccountBalance;
    }

    public void setTotalAccountBalance(String totalAccountBalance) {
        this.totalAccountBalance = totalAccountBalance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
