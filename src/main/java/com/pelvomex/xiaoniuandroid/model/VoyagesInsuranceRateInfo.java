/*
 * Carries one voyage insurance rate: its ID, the claim limit and the premium, all kept as strings
 * with plain accessors. No defaults are applied, so unset fields read as null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class VoyagesInsuranceRateInfo implements Serializable {
    /**
     * These fields have package access, so classes in this package can read and write them
     * directly without the accessors.
     */
    String voyagesInsuranceRateID;//航次保险费率ID
    String indemnityLimit;//理赔限额
    String premium;//保费

    public String getVoyagesInsuranceRateID() {
        return voyagesInsuranceRateID;
    }

    public void setVoyagesInsuranceRateID(String voyagesInsuranceRateID) {
        this.voyagesInsuranceRateID = voyagesInsuranceRateID;
    }

    public String getIndemnityLimit() {
        return indemnityLimit;
    }

    public void setIndemnityLimit(String indemnityLimit) {
        this.indemnityLimit = indemnityLimit;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }
}
