/*
 * Pairs a delivery address with a destination address as plain mutable fields; both may be null,
 * and being package-private they can be read without the accessors.
 */
package com.pelvomex.xiaoniuandroid.model;

public class FrequentOrderAddress {
    AddressInfo deliveryAddress;
    AddressInfo destinationAddress;

    public AddressInfo getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(AddressInfo deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public AddressInfo getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(AddressInfo destinationAddress) {
        this.destinationAddress = destinationAddress;
    }
}
