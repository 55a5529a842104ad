// Stands in for the Baidu OCR SDK bank card result (never produced here: nothing is recognised).
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
