// Stands in for the Baidu OCR SDK ID card result (never produced here: nothing is recognised).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private String idCardSide;
    private Word name;
    private Word idNumber;
    private Word gender;
    private Word signDate;
    private Word expiryDate;

    public String getIdCardSide() {
        return idCardSide;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getGender() {
        return gender;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}
