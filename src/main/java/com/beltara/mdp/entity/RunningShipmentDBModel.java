/*
 * Records one shipment in progress as a row of the RunningShipment table, keyed by a generated id
 * and tagged with the enterprise code it belongs to. Instances are built either by ORMLite through
 * the no-arg constructor when reading rows, or by the full constructor before insertion; the
 * explicit setters stand in for the ones @Data would generate.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@DatabaseTable(tableName = "RunningShipment")
@Data
@NoArgsConstructor
public class RunningShipmentDBModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "shipmentCode")
    private String shipmentCode;
    @DatabaseField(columnName = "customerShipmentCode")
    private String customerShipmentCode;
    /**
     * Kept as a String column, so the date's format is whatever the caller passes in; nothing here
     * parses it.
     */
    @DatabaseField(columnName = "firstPickupDate")
    private String firstPickupDate;
    @DatabaseField(columnName = "enterpriseCode")
    private String enterpriseCode;
    @DatabaseField(columnName = "distance")
    private double distance;

    /**
     * Sets every column but id, which stays 0 until ORMLite inserts the row.
     */
    public RunningShipmentDBModel(String shipmentCode, String customerShipmentCode, String firstPickupDate,
                                  String enterpriseCode, double distance){
        this.shipmentCode = shipmentCode;
        this.customerShipmentCode = customerShipmentCode;
        this.firstPickupDate = firstPickupDate;
        this.enterpriseCode = enterpriseCode;
        this.distance = distance;
    }

    public void setDistance(double distance){
        this.distance = distance;
    }

    public void setShipmentCode(String shipmentCode){
        this.shipmentCode = shipmentCode;
    }

    public void setCustomerShipmentCode(String customerShipmentCode){
        this.customerShipmentCode = customerShipmentCode;
    }

    public void setFirstPickupDate(String firstPickupDate){
        this.firstPickupDate = firstPickupDate;
    }

    public void setEnterpriseCode(String enterpriseCode){
        this.enterpriseCode = enterpriseCode;
    }
}
