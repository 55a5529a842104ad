/*
 * Describes one centre type as an ID, a display value and a separate id field, all plain strings.
 * Nothing here keeps centreTypeId and id in step; each one is set and read on its own.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CentreTypeInfo implements Serializable {
    private String centreTypeId;
    private String centreTypeValue;
    private String id;


    public String getCentreTypeId() {
        return centreTypeId;
    }

    public void setCentreTypeId(String centreTypeId) {
        this.centreTypeId = centreTypeId;
    }

    public String getCentreTypeValue() {
        return centreTypeValue;
    }

    public void setCentreTypeValue(String centreTypeValue) {
        this.centreTypeValue = centreTypeValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
