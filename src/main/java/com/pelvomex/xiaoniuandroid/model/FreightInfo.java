/*
 * Carries a freight charge record between screens or through serialization: a list of fee entries,
 * a total, and several charge-related values kept as strings. Everything is a plain field behind
 * getters and setters, except that getTotal substitutes zero for an unset total. Because the class
 * is Serializable, its FeesInfo elements must also be serializable, or writing the object fails.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class FreightInfo implements Serializable {

    /**
     * Starts as an empty list so reads work before any set, but setArrFeesInfo stores whatever it
     * receives, including null, and getArrFeesInfo returns the live field rather than a copy.
     */
    private ArrayList<FeesInfo> arrFeesInfo = new ArrayList<>();

    private String freightID;
    private BigDecimal total;
    public String getFreightID() {
        return freightID;
    }

    public void setFreightID(String freightID) {
        this.freightID = freightID;
    }

    public ArrayList<FeesInfo> getArrFeesInfo() {
        return arrFeesInfo;
    }

    public void setArrFeesInfo(ArrayList<FeesInfo> arrFeesInfo) {
        this.arrFeesInfo = arrFeesInfo;
    }

    public BigDecimal getTotal() {
        // Returns BigDecimal.ZERO while total is null, so callers can add or compare without a
        // null check; an unset total and a real zero therefore look the same.
        return total == null ? BigDecimal.ZERO : total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * These values are kept as raw strings and are never parsed here, so any numeric use must
     * convert them first.
     */
    private String valueInsured;
    private String chargeTemplateID;
    private String premiumRate;
    private String insurance;
    private String paymentCollection;
    private String advance;
    private String feesOfCollection;

    public String getValueInsured() {
        return valueInsured;
    }

    public void setValueInsured(String valueInsured) {
        this.valueInsured = valueInsured;
    }

    public String getChargeTemplateID() {
        return chargeTemplateID;
    }

    public void setChargeTemplateID(String chargeTemplateID) {
        this.chargeTemplateID = chargeTemplateID;
    }

    public String getPremiumRate() {
        return premiumRate;
    }

    public void setPremiumRate(String premiumRate) {
        this.premiumRate = premiumRate;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getPaymentCollection() {
        return paymentCollection;
    }

    public void setPaymentCollection(String paymentCollection) {
        this.paymentCollection = paymentCollection;
    }

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public String getFeesOfCollection() {
        return feesOfCollection;
    }

    public void setFeesOfCollection(String feesOfCollection) {
        this.feesOfCollection = feesOfCollection;
    }
}
