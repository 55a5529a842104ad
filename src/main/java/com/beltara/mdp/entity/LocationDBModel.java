/*
 * Holds one recorded position sample as a row of the Location table; Lombok @Data supplies getters
 * for all columns and setters for those without an explicit one.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@DatabaseTable(tableName = "Location")
@Data
public class LocationDBModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Left at 0 on new instances and filled in by ORMLite on insert.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "longitude")
    private double longitude;

    @DatabaseField(columnName = "latitude")
    private double latitude;

    @DatabaseField(columnName = "altitude")
    private double altitude;

    @DatabaseField(columnName = "speed")
    private float speed;

    @DatabaseField(columnName = "direction")
    private float direction;

    @DatabaseField(columnName = "time")
    private Date time;

    /**
     * The column default of 60000 is part of the table schema; a Java instance still starts with
     * interval 0 until setInterval is called.
     */
    @DatabaseField(columnName = "interval", defaultValue = "60000")
    private int interval;

    public void setLongitude(double longitude){
        this.longitude = longitude;
    }

    public void setInterval(int interval){
        this.interval = interval;
    }

    public void setTime(Date time){
        this.time = time;
    }

    public void setLatitude(double latitude){
        this.latitude = latitude;
    }
}
