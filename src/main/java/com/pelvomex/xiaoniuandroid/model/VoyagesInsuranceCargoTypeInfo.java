/*
 * Serializable cargo-insurance goods type with a read-only ID and description.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//货运险货物类型
public class VoyagesInsuranceCargoTypeInfo implements Serializable {
    private String cargoTypeID;
    private String cargoTypeDesc;

    public String getCargoTypeID() {
        return cargoTypeID;
    }

    public String getCargoTypeDesc() {
        return cargoTypeDesc;
    }
}
