/*
 * Carries a dispatch route's two ends, each as a city name plus a city code, through plain setters
 * and getters; it is serializable and every field is a String, so it needs no other type to
 * serialize.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class DispatchRouteInfo implements Serializable {

    private String deliveryCity;
    /**
     * Name and code are stored separately; no setter keeps a city's code in step with its name.
     */
    private String deliveryCityCode;
    private String destinationCity;
    private String destinationCityCode;

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public void setDeliveryCityCode(String deliveryCityCode) {
        this.deliveryCityCode = deliveryCityCode;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public void setDestinationCityCode(String destinationCityCode) {
        this.destinationCityCode = destinationCityCode;
    }


    public String getDeliveryCity() {
        return deliveryCity;
    }

    public String getDeliveryCityCode() {
        return deliveryCityCode;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getDestinationCityCode() {
        return destinationCityCode;
    }
}
